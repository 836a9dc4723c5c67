package com.sromku.simple.fb.entities;

import java.util.LinkedHashSet;
import java.util.Set;

import com.sromku.simple.fb.utils.Attributes;

/** Stand-in for the Simple Facebook library (com.sromku.simple.fb), which no registry serves here. The one local user of the sign-in stand-in. */
public class Profile {
	private String id, firstName, lastName, email, gender, birthday, picture;

	/**
	 * Each field is fixed here; the library fills a Profile from the Graph API response.
	 */
	public static Profile localUser() {
		Profile p = new Profile();
		p.id = "100000000000001";
		p.firstName = "Alex";
		p.lastName = "Traveller";
		p.email = "alex.traveller@example.com";
		p.gender = "female";
		p.birthday = "01/15/1990";
		p.picture = System.getProperty("guiddoo.graph", "https://graph.facebook.com") + "/" + p.id + "/picture";
		return p;
	}

	public String getId() { return id; }
	public String getFirstName() { return firstName; }
	public String getLastName() { return lastName; }
	public String getName() { return firstName + " " + lastName; }
	public String getEmail() { return email; }
	public String getUsername() { return email; }
	public String getGender() { return gender; }
	public String getBirthday() { return birthday; }
	public String getPicture() { return picture; }
	public String getHometown() { return "{\"id\":\"106000000000001\",\"name\":\"Ankara, Turkey\"}"; }
	public Location getLocation() { return new Location(); }

	public static class Location {
		public String getName() { return "Istanbul, Turkey"; }
	}

	public static class Properties {
		public static final String ID = "id", FIRST_NAME = "first_name", LAST_NAME = "last_name", BIRTHDAY = "birthday",
				EMAIL = "email", NAME = "name", GENDER = "gender", PICTURE = "picture", HOMETOWN = "hometown",
				LOCATION = "location", LANGUAGES = "languages", AGE_RANGE = "age_range", BIO = "bio";
		final Set<String> names;

		Properties(Set<String> names) {
			this.names = names;
		}

		public static class Builder {
			private final Set<String> names = new LinkedHashSet<String>();

			public Builder add(String name) {
				names.add(name);
				return this;
			}

			/**
			 * The attributes are ignored in this stub, so picture size settings change nothing.
			 */
			public Builder add(String name, Attributes attributes) {
				return add(name);
			}

			public Properties build() {
				return new Properties(names);
			}
		}
	}
}
