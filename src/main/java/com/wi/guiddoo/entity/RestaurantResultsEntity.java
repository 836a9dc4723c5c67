/*
 * Holds one nearby-place result. Icon, ids, name, rating, reference, scope, vicinity, open state,
 * photo reference and width are text fields, and the coordinates are doubles.
 */
package com.wi.guiddoo.entity;

/**
 * One result of a nearby-places search.
 */
public class RestaurantResultsEntity {

	String Icon;

	String Id;

	String Name;

	String Place_id;

	String Ratring;

	String Reference;

	String Scope;

	String Vicinity;

	/**
	 * Open_now is text rather than a boolean, so it is compared as a string.
	 */
	String Open_now;

	String Photo_reference;

	String Width;

	/**
	 * Lat and Lng are doubles and read as 0.0 until they are set.
	 */
	double Lat;

	double Lng;

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPlace_id(String place_id) {
		Place_id = place_id;
	}

	public void setRatring(String ratring) {
		Ratring = ratring;
	}

	public void setReference(String reference) {
		Reference = reference;
	}

	public void setScope(String scope) {
		Scope = scope;
	}

	public void setVicinity(String vicinity) {
		Vicinity = vicinity;
	}

	public void setOpen_now(String open_now) {
		Open_now = open_now;
	}

	public void setPhoto_reference(String photo_reference) {
		Photo_reference = photo_reference;
	}

	public String getWidth() {
		return Width;
	}

	public void setWidth(String width) {
		Width = width;
	}

	public void setLat(double lat) {
		Lat = lat;
	}

	public void setLng(double lng) {
		Lng = lng;
	}
}
