package com.sromku.simple.fb;

/** Stand-in for the Simple Facebook library (com.sromku.simple.fb), which no registry serves here. */
public enum Permission {
	EMAIL, PUBLISH_ACTION, USER_ABOUT_ME, USER_BIRTHDAY, USER_RELATIONSHIP_DETAILS, USER_FRIENDS,
	USER_RELATIONSHIPS, USER_LOCATION, USER_STATUS, USER_LIKES, USER_INTERESTS;

	public enum Type {
		READ, PUBLISH
	}
}
