/*
 * Holds one review's text, rating, date and reviewer name, all as strings.
 */
package com.wi.guiddoo.entity;

/**
 * One review of a place of interest.
 */
public class PlacesOfInterestReviewEntity {

	String Description;

	/**
	 * Rating and Review_date are text, and nothing here checks their format; a caller that needs a
	 * number or a date must parse them itself.
	 */
	String Rating;

	String Review_date;

	String Reviewer_name;

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getRating() {
		return Rating;
	}

	public void setRating(String rating) {
		Rating = rating;
	}

	public String getReview_date() {
		return Review_date;
	}

	public void setReview_date(String review_date) {
		Review_date = review_date;
	}

	public String getReviewer_name() {
		return Reviewer_name;
	}

	public void setReviewer_name(String reviewer_name) {
		Reviewer_name = reviewer_name;
	}
}
