package com.wi.guiddoo.entity;

/**
 * One background picture of a place of interest.
 */
public class PlacesOfInterestBackgroundImageEntity {

	String ImagePath;

	int Display_Position;

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	/**
	 * Display_Position has no getter; only code in this package can read it.
	 */
	public void setDisplay_Position(int display_Position) {
		Display_Position = display_Position;
	}
}
