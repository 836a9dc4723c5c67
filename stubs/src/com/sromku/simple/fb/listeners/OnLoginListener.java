package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

/** Stand-in for the Simple Facebook library (com.sromku.simple.fb), which no registry serves here. */
public abstract class OnLoginListener {
	public void onThinking() {
	}

	public void onException(Throwable throwable) {
	}

	public void onFail(String reason) {
	}

	public void onLogin() {
	}
	public void onNotAcceptingPermissions(Permission.Type type) {
	}
}
