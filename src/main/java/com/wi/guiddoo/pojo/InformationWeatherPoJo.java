/*
 * Holds one weather row: the date and day as Strings, an image text, and a high temperature and
 * speed as ints, all mutable.
 */
package com.wi.guiddoo.pojo;

public class InformationWeatherPoJo {

	String date;
	String day;
	String imageText;
	int highTemp;
	int speed;
	
	/**
	 * Order is date, day, imageText, highTemp, speed; the date is stored as the String given, with
	 * no parsing, and the ints have no range check.
	 */
	public InformationWeatherPoJo(String date, String day, String imageText,int highTemp,int speed) {
		super();
		this.date = date;
		this.day = day;
		this.imageText = imageText;
		this.highTemp=highTemp;
		this.speed=speed;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getImageText() {
		return imageText;
	}
	public void setImageText(String imageText) {
		this.imageText = imageText;
	}
	public int getHighTemp() {
		return highTemp;
	}
	public void setHighTemp(int highTemp) {
		this.highTemp = highTemp;
	}
	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	
}
