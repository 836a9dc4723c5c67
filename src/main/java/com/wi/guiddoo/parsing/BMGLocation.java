/*
 * Holds a product's city, country and state names along with the city and country ids; the fields
 * are package-private, and only the country has a getter.
 */
package com.wi.guiddoo.parsing;

/**
 * Where a catalogue product takes place.
 */
public class BMGLocation {

	String City;

	String CityUuid;

	String Country;

	String CountryUuid;

	String State;

	public void setCity(String city) {
		City = city;
	}

	public void setCityUuid(String cityUuid) {
		CityUuid = cityUuid;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public void setCountryUuid(String countryUuid) {
		CountryUuid = countryUuid;
	}

	public void setState(String state) {
		State = state;
	}
}
