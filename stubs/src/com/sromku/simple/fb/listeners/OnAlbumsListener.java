package com.sromku.simple.fb.listeners;

import java.util.List;
import com.sromku.simple.fb.entities.Album;

/** Stand-in for the Simple Facebook library (com.sromku.simple.fb), which no registry serves here. */
public abstract class OnAlbumsListener {
	public void onThinking() {
	}

	public void onException(Throwable throwable) {
	}

	public void onFail(String reason) {
	}

	public void onComplete(List<Album> albums) {
	}
}
