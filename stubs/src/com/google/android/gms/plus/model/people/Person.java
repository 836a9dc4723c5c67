package com.google.android.gms.plus.model.people;

/** Stand-in for Google Play services, which no registry serves here. The one local user of the sign-in stand-in. */
public class Person {
	public static final int GENDER_FEMALE = 1;

	public static Person localUser() {
		return new Person();
	}

	/**
	 * Fixed values, not the signed-in account's, as Play services gives.
	 */
	public String getId() { return "110000000000000000001"; }
	public String getDisplayName() { return "Sam Wanderer"; }
	public String getUrl() { return ""; }
	public int getGender() { return GENDER_FEMALE; }
	public Image getImage() { return new Image(); }
	public Name getName() { return new Name(); }

	public static class Image {
		public String getUrl() {
			return System.getProperty("guiddoo.googleusercontent", "https://lh3.googleusercontent.com") + "/110000000000000000001/photo.jpg";
		}
	}

	public static class Name {
		public String getGivenName() { return "Sam"; }
		public String getFamilyName() { return "Wanderer"; }
	}
}
