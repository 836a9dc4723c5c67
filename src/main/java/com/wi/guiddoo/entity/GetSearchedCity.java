/*
 * Holds a searched city's name and its numeric id.
 */
package com.wi.guiddoo.entity;

/**
 * A city found by GetSearchedCities.
 */
public class GetSearchedCity {

	String CityName;

	int Id;

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}
}
