/*
 * Mutable holder for two int positions, a recommendation position and a location position, both 0
 * until set; it is marked Serializable.
 */
package com.wi.guiddoo.pojo;

public class AttractionLocationPoJo implements java.io.Serializable {

	int RecomendationPosition;
	int LocationPosition;

	public int getRecomendationPosition() {
		return RecomendationPosition;
	}
	public void setRecomendationPosition(int recomendationPosition) {
		RecomendationPosition = recomendationPosition;
	}
	public int getLocationPosition() {
		return LocationPosition;
	}
	public void setLocationPosition(int locationPosition) {
		LocationPosition = locationPosition;
	}
	
	
}
