/*
 * Carries a booking's tour, time, date, party and amount as one Serializable object, so it can be
 * put in an Intent or a Bundle as a Serializable extra. Every field is set by the constructor, and
 * there are no setters.
 */
package com.wi.guiddoo.entity;

/**
 * A booking handed from the booking dialog to checkout and payment.
 */
public class ToursActivitesPaymentEntity implements java.io.Serializable {

	String tourId;

	String tourName;

	String checkintime;

	String noOfPersons;

	/**
	 * amount is an int, so any fractional part is lost before the value reaches this object.
	 */
	int amount;

	String checkInDate;

	String noOfChild;

	String noOfAdults;

	String currency;

	/**
	 * Nine arguments, eight of them strings, so swapping two string arguments still compiles;
	 * check the order at each call.
	 */
	public ToursActivitesPaymentEntity(String tourId, String tourName, String checkintime, String noOfPersons, int amount, String checkInDate, String noOfChild, String noOfAdults, String currency) {
		this.tourId = tourId;
		this.tourName = tourName;
		this.checkintime = checkintime;
		this.noOfPersons = noOfPersons;
		this.amount = amount;
		this.checkInDate = checkInDate;
		this.noOfChild = noOfChild;
		this.noOfAdults = noOfAdults;
		this.currency = currency;
	}

	public String getTourId() {
		return tourId;
	}

	public String getTourName() {
		return tourName;
	}

	public String getCheckintime() {
		return checkintime;
	}

	public int getAmount() {
		return amount;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public String getNoOfChild() {
		return noOfChild;
	}

	public String getNoOfAdults() {
		return noOfAdults;
	}

	public String getCurrency() {
		return currency;
	}
}
