package com.google.android.gms.common.api;

/** Stand-in for Google Play services, which no registry serves here. An API a GoogleApiClient can be built with. */
public final class Api {
	final String name;

	public Api(String name) {
		this.name = name;
	}
}
