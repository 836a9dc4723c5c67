/*
 * Holds one tour or activity as plain string fields, plus five lists for its reviews, pictures,
 * run days, itinerary and vendors. The lists are public and start empty, so the code filling the
 * entity adds to them directly rather than through setters. Numeric values such as prices,
 * coordinates, rating, minimum adults and distance stay as text, so readers parse them where they
 * need numbers.
 */
package com.wi.guiddoo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One tour or activity of the city, as the GetToursandActivities reply gives it.
 */
public class BMGToursandActivitiesEntity {

	String Currency;

	String Address;

	String CityId;

	String Contact;

	String Description;

	String Email;

	String Highlights;

	/**
	 * Latitude and Longitude are strings. Convert them with Double.parseDouble before using them
	 * as coordinates; that call fails on null or non-numeric text.
	 */
	String Latitude;

	String Longitude;

	String Minimum_Adults;

	/**
	 * Both prices are text, and any currency symbol or format in them is kept as given.
	 */
	String AdultPrice;

	String ChildPrice;

	/**
	 * Rating is text here, unlike GetYourGuideEntity, whose rating is a double.
	 */
	String Rating;

	String ThumbnailImage;

	String TourId;

	String TourName;

	String TourType;

	String Website;

	String Discount;

	String Duration;

	String Max_person;

	/**
	 * IsSameDay and IsFromViator are flags held as text, so a check on them compares strings
	 * rather than testing a boolean.
	 */
	String IsSameDay;

	String ActivityPerPerson;

	String IsFromViator;

	String ProviderLogo;

	/**
	 * Distance is stored as text, with whatever unit was set alongside the number.
	 */
	String Distance;

	/**
	 * CouponCode and CouponValue have getters but no setters. Only code in this package that
	 * writes the package-private fields can fill them; otherwise they stay null.
	 */
	String CouponCode;

	String CouponValue;

	/**
	 * Each list is created empty along with the entity, so it is not null unless it is reassigned.
	 * A tour with no reviews has an empty list.
	 */
	public List<BMGTourReviewsEntity> bmgTourReviews = new ArrayList<BMGTourReviewsEntity>();

	public List<BMGToursImagesEntity> bmgTourImages = new ArrayList<BMGToursImagesEntity>();

	/**
	 * Each BMGToursDayEntity carries its own list of time slots, so the schedule is two levels
	 * deep: days first, then the times within each day.
	 */
	public List<BMGToursDayEntity> bmgTourDay = new ArrayList<BMGToursDayEntity>();

	public List<BMGToursItineraryEntity> bmgTourItinerary = new ArrayList<BMGToursItineraryEntity>();

	public List<BMGTourVendorEntity> bmgTourVendors = new ArrayList<BMGTourVendorEntity>();

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public String getContact() {
		return Contact;
	}

	public void setContact(String contact) {
		Contact = contact;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getHighlights() {
		return Highlights;
	}

	public void setHighlights(String highlights) {
		Highlights = highlights;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getMinimum_Adults() {
		return Minimum_Adults;
	}

	public void setMinimum_Adults(String minimum_Adults) {
		Minimum_Adults = minimum_Adults;
	}

	public String getAdultPrice() {
		return AdultPrice;
	}

	public void setAdultPrice(String adultPrice) {
		AdultPrice = adultPrice;
	}

	public void setChildPrice(String childPrice) {
		ChildPrice = childPrice;
	}

	public String getRating() {
		return Rating;
	}

	public void setRating(String rating) {
		Rating = rating;
	}

	public String getThumbnailImage() {
		return ThumbnailImage;
	}

	public void setThumbnailImage(String thumbnailImage) {
		ThumbnailImage = thumbnailImage;
	}

	public String getTourId() {
		return TourId;
	}

	public void setTourId(String tourId) {
		TourId = tourId;
	}

	public String getTourName() {
		return TourName;
	}

	public void setTourName(String tourName) {
		TourName = tourName;
	}

	public void setTourType(String tourType) {
		TourType = tourType;
	}

	public String getWebsite() {
		return Website;
	}

	public void setWebsite(String website) {
		Website = website;
	}

	public void setDiscount(String discount) {
		Discount = discount;
	}

	public String getDuration() {
		return Duration;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

	public String getMax_person() {
		return Max_person;
	}

	public void setMax_person(String max_person) {
		Max_person = max_person;
	}

	public void setIsSameDay(String isSameDay) {
		IsSameDay = isSameDay;
	}

	public String getActivityPerPerson() {
		return ActivityPerPerson;
	}

	public void setActivityPerPerson(String activityPerPerson) {
		ActivityPerPerson = activityPerPerson;
	}

	public String getIsFromViator() {
		return IsFromViator;
	}

	public void setIsFromViator(String isFromViator) {
		IsFromViator = isFromViator;
	}

	public String getProviderLogo() {
		return ProviderLogo;
	}

	public void setProviderLogo(String providerLogo) {
		ProviderLogo = providerLogo;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getCouponCode() {
		return CouponCode;
	}

	public String getCouponValue() {
		return CouponValue;
	}
}
