/*
 * Wraps a single timings string, stored as given with no parsing.
 */
package com.wi.guiddoo.entity;

public class PlacesOfInterestTimingEntity {

	String timings;

	public String getTimings() {
		return timings;
	}

	public void setTimings(String timings) {
		this.timings = timings;
	}
}
