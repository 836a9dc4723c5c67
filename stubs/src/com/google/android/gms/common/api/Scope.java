package com.google.android.gms.common.api;

/** Stand-in for Google Play services, which no registry serves here. */
public final class Scope {
	final String uri;

	public Scope(String uri) {
		this.uri = uri;
	}
}
