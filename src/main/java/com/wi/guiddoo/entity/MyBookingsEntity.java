/*
 * Holds one booking's tour, status, date, time, party size, currency and amount, with every field
 * stored as text.
 */
package com.wi.guiddoo.entity;

/**
 * One booking of the logged-in user, as Getbookingdetails gives it.
 */
public class MyBookingsEntity {

	String Tour_id;

	String Tour_name;

	String Status;

	String Date;

	String Time;

	/**
	 * Adults and Child are counts held as strings. Parse them before adding them up; parsing fails
	 * on null or non-numeric text.
	 */
	String Adults;

	String Child;

	String Currency;

	/**
	 * Amount is text here, while ToursActivitesPaymentEntity keeps its amount as an int.
	 */
	String Amount;

	public void setTour_id(String tour_id) {
		Tour_id = tour_id;
	}

	public String getTour_name() {
		return Tour_name;
	}

	public void setTour_name(String tour_name) {
		Tour_name = tour_name;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getAdults() {
		return Adults;
	}

	public void setAdults(String adults) {
		Adults = adults;
	}

	public String getChild() {
		return Child;
	}

	public void setChild(String child) {
		Child = child;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}
}
