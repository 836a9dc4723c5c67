package com.wi.guiddoo.entity;

/**
 * One Viator entry of the city data.
 */
public class ViatorLocationListEntity {

	/**
	 * Position has a getter but no setter; only code in this package can assign it.
	 */
	String Position;

	public String getPosition() {
		return Position;
	}

}
