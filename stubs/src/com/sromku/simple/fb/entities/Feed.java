package com.sromku.simple.fb.entities;

/** Stand-in for the Simple Facebook library (com.sromku.simple.fb), which no registry serves here. A post to the feed, kept by the stand-in's publish. */
public class Feed {
	public String message, description, link, place;

	public static class Builder {
		private final Feed feed = new Feed();

		public Builder setMessage(String message) { feed.message = message; return this; }
		public Builder setDescription(String description) { feed.description = description; return this; }
		public Builder setLink(String link) { feed.link = link; return this; }
		public Builder setPlace(String place) { feed.place = place; return this; }

		public Feed build() {
			return feed;
		}
	}
}
