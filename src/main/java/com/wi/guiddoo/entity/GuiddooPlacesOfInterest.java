/*
 * Holds one place of interest: name, id, address, contact, costs, the type fields for the
 * different kinds of place, timing and description, with its coordinates stored as doubles. Four
 * public lists, created empty, carry its background pictures, thumbnails, reviews and opening
 * times.
 */
package com.wi.guiddoo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One place of interest (restaurant, mall, night life, spa) of the city.
 */
public class GuiddooPlacesOfInterest {

	/**
	 * Rating is text and needs parsing before it can be used as a number.
	 */
	String Rating;

	/**
	 * The coordinates are doubles here, unlike in the tour entities, so they can be used directly.
	 * An unset coordinate reads as 0.0, which is a real position and not an error marker.
	 */
	double Latitude;

	double Longitude;

	String PhotoURL;

	String PlaceofInterst;

	String PlaceofInterstId;

	String Address;

	String ContactNo;

	String Cost;

	String CostForTwoPeople;

	/**
	 * Cuisine, MassageType, MusicType and ShoppingType each suit one kind of place, so for a given
	 * place the others may be left unset and read as null.
	 */
	String Cuisine;

	String MassageType;

	String MusicType;

	String ShoppingType;

	/**
	 * Timing is a single text, while the timings list below holds PlacesOfInterestTimingEntity
	 * entries. The two are set separately and nothing keeps them in step.
	 */
	String Timing;

	String Description;

	/**
	 * Each list is created empty along with the object, so a place without pictures or reviews
	 * gives an empty list rather than null.
	 */
	public List<PlacesOfInterestBackgroundImageEntity> backgroundPath = new ArrayList<PlacesOfInterestBackgroundImageEntity>();

	public List<PlacesOfInterestThumbnailImagesEntity> thumbnailPath = new ArrayList<PlacesOfInterestThumbnailImagesEntity>();

	public List<PlacesOfInterestReviewEntity> reviews = new ArrayList<PlacesOfInterestReviewEntity>();

	public List<PlacesOfInterestTimingEntity> timings = new ArrayList<PlacesOfInterestTimingEntity>();

	public String getRating() {
		return Rating;
	}

	public void setRating(String rating) {
		Rating = rating;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public String getPhotoURL() {
		return PhotoURL;
	}

	public void setPhotoURL(String photoURL) {
		PhotoURL = photoURL;
	}

	public String getPlaceofInterst() {
		return PlaceofInterst;
	}

	public void setPlaceofInterst(String placeofInterst) {
		PlaceofInterst = placeofInterst;
	}

	public void setPlaceofInterstId(String placeofInterstId) {
		PlaceofInterstId = placeofInterstId;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getContactNo() {
		return ContactNo;
	}

	public void setContactNo(String contactNo) {
		ContactNo = contactNo;
	}

	public String getCost() {
		return Cost;
	}

	public void setCost(String cost) {
		Cost = cost;
	}

	public String getCostForTwoPeople() {
		return CostForTwoPeople;
	}

	public void setCostForTwoPeople(String costForTwoPeople) {
		CostForTwoPeople = costForTwoPeople;
	}

	public String getCuisine() {
		return Cuisine;
	}

	public void setCuisine(String cuisine) {
		Cuisine = cuisine;
	}

	public String getMassageType() {
		return MassageType;
	}

	public void setMassageType(String massageType) {
		MassageType = massageType;
	}

	public String getMusicType() {
		return MusicType;
	}

	public void setMusicType(String musicType) {
		MusicType = musicType;
	}

	public String getShoppingType() {
		return ShoppingType;
	}

	public void setShoppingType(String shoppingType) {
		ShoppingType = shoppingType;
	}

	public String getTiming() {
		return Timing;
	}

	public void setTiming(String timing) {
		Timing = timing;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}
}
