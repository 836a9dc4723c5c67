/*
 * Holds one traveller's profile as text fields, with background pictures as a list of URLs.
 * Nothing converts the numeric-looking values, so latitude, distance and age stay strings as
 * received.
 */
package com.wi.guiddoo.letsmeet.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A traveller near the user. The field names are the keys of the search and push JSON, so Gson
 * reads a push payload straight into it; it is Serializable so Drawer can receive it as an extra.
 */
public class NearbyPeopleProfileModel implements Serializable {

	/**
	 * Fixed so that the serialized extra written by the sender matches the class the receiver
	 * reads it into.
	 */
	private static final long serialVersionUID = 1L;

	private String firstname;

	private String lastname;

	private String gender;

	private String imageUrl;

	private String email;

	private String gcmId;

	/**
	 * Starts as "" instead of null. Gson keeps that value when a payload has no message key, since
	 * it builds the object through this class's default constructor.
	 */
	private String message = "";

	private String region;

	private String latitude;

	private String longitude;

	private String distance;

	private String age;

	private String userid;

	/**
	 * A string flag, not a boolean, so callers compare its text.
	 */
	private String isAlreadyLiked;

	/**
	 * Written in snake case to match its JSON key, unlike the accessors below.
	 */
	private ArrayList<String> background_urls;

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGcmId() {
		return gcmId;
	}

	public void setGcmId(String gcmId) {
		this.gcmId = gcmId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * Latitude and longitude, like gender, are only written here; the class has no getter for
	 * them.
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAge() {
		return age;
	}

	/**
	 * Stores age; the getter is getAge.
	 */
	public void setAage(String age) {
		this.age = age;
	}

	/**
	 * Reads the userid field.
	 */
	public String getuserId() {
		return userid;
	}

	public void setuserId(String userid) {
		this.userid = userid;
	}

	public String getIsAlreadyLiked() {
		return isAlreadyLiked;
	}

	public void setIsAlreadyLiked(String isAlreadyLiked) {
		this.isAlreadyLiked = isAlreadyLiked;
	}

	public ArrayList<String> getBackgroundUrls() {
		return background_urls;
	}

	public void setBackgroundUrls(ArrayList<String> background_urls) {
		this.background_urls = background_urls;
	}
}
