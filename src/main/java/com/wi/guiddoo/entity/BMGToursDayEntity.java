package com.wi.guiddoo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A day a tour runs ("Mon" ... or "Daily") with its time slots.
 */
public class BMGToursDayEntity {

	String Day;

	/**
	 * Public and empty rather than null, so slots are added to it directly.
	 */
	public List<BMGToursTimeEntity> bmgTourTime = new ArrayList<BMGToursTimeEntity>();

	public String getDay() {
		return Day;
	}

	public void setDay(String day) {
		Day = day;
	}
}
