package com.wi.guiddoo.entity;

/**
 * One time slot of a tour day.
 */
public class BMGToursTimeEntity {

	/**
	 * Both times are text, kept in whatever form they were set.
	 */
	String FromTime;

	String ToTime;

	public String getFromTime() {
		return FromTime;
	}

	public void setFromTime(String fromTime) {
		FromTime = fromTime;
	}

	public String getToTime() {
		return ToTime;
	}

	public void setToTime(String toTime) {
		ToTime = toTime;
	}
}
