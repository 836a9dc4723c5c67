/*
 * Holds the fields of one tour review, all kept as strings, through getters and setters.
 */
package com.wi.guiddoo.entity;

/**
 * One traveller review of a tour.
 */
public class BMGTourReviewsEntity {

	String Name;

	String Data;

	/**
	 * Date is kept as text in whatever form it was set; nothing here parses it.
	 */
	String Date;

	String Id;

	/**
	 * Rating is text, so a caller must parse it before using it as a number; parsing throws on
	 * null or non-numeric input.
	 */
	String Rating;

	String Testimonial;

	String ContriLvl;

	String Location;

	/**
	 * Review_image is a string read back through getReview_image; nothing here checks its form.
	 */
	String Review_image;

	String Review_url;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getRating() {
		return Rating;
	}

	public void setRating(String rating) {
		Rating = rating;
	}

	public String getTestimonial() {
		return Testimonial;
	}

	public void setTestimonial(String testimonial) {
		Testimonial = testimonial;
	}

	public String getContriLvl() {
		return ContriLvl;
	}

	public void setContriLvl(String contriLvl) {
		ContriLvl = contriLvl;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getReview_image() {
		return Review_image;
	}

	public void setReview_image(String review_image) {
		Review_image = review_image;
	}

	public void setReview_url(String review_url) {
		Review_url = review_url;
	}
}
