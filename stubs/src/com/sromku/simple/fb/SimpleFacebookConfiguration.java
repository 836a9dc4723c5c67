package com.sromku.simple.fb;

/** Stand-in for the Simple Facebook library (com.sromku.simple.fb), which no registry serves here. */
public class SimpleFacebookConfiguration {
	final String appId;
	final Permission[] permissions;

	SimpleFacebookConfiguration(Builder builder) {
		appId = builder.appId;
		permissions = builder.permissions;
	}

	public static class Builder {
		private String appId;
		private Permission[] permissions = new Permission[0];

		public Builder setAppId(String appId) {
			this.appId = appId;
			return this;
		}

		public Builder setPermissions(Permission[] permissions) {
			this.permissions = permissions;
			return this;
		}

		public SimpleFacebookConfiguration build() {
			return new SimpleFacebookConfiguration(this);
		}
	}
}
