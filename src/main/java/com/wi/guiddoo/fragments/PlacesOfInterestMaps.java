package com.wi.guiddoo.fragments;

/**
 * Where a tour takes place, on the same page as the other maps.
 */
public class PlacesOfInterestMaps extends RecomendationPagerSectionMap {

	public PlacesOfInterestMaps() {
	}

	/**
	 * The heading always reads "Map", whatever the place.
	 */
	public PlacesOfInterestMaps(double latitude, double longitude) {
		super(latitude, longitude, "Map");
	}
}
