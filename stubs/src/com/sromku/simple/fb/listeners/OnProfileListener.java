package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Profile;

/** Stand-in for the Simple Facebook library (com.sromku.simple.fb), which no registry serves here. */
public abstract class OnProfileListener {
	public void onThinking() {
	}

	public void onException(Throwable throwable) {
	}

	public void onFail(String reason) {
	}

	public void onComplete(Profile response) {
	}
}
