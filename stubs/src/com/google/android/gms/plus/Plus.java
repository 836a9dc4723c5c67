package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

/** Stand-in for Google Play services, which no registry serves here. The People API answers with the one local user while the client is connected. */
public final class Plus {
	public static final Api API = new Api("Plus.API");
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");

	public static final class PeopleApi {
		public static Person getCurrentPerson(GoogleApiClient client) {
			return client.isConnected() ? Person.localUser() : null;
		}
	}

	public static final class AccountApi {
		/**
		 * Empty here; Play services clears the default account.
		 */
		public static void clearDefaultAccount(GoogleApiClient client) {
		}
	}
}
