package com.sromku.simple.fb.listeners;

/** Stand-in for the Simple Facebook library (com.sromku.simple.fb), which no registry serves here. */
public abstract class OnPublishListener {
	public void onThinking() {
	}

	public void onException(Throwable throwable) {
	}

	public void onFail(String reason) {
	}

	public void onComplete(String postId) {
	}
}
