package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for Google Play services, which no registry serves here. Builds a plain share intent. */
public class PlusShare {
	public static class Builder {
		private final Intent intent = new Intent(Intent.ACTION_SEND);

		public Builder(Context context) {
		}

		public Builder setType(String type) {
			intent.setType(type);
			return this;
		}

		public Builder setText(CharSequence text) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder setContentUrl(Uri uri) {
			intent.putExtra(Intent.EXTRA_SUBJECT, uri.toString());
			return this;
		}

		/**
		 * No target app is set, unlike Play services.
		 */
		public Intent getIntent() {
			return intent;
		}
	}
}
