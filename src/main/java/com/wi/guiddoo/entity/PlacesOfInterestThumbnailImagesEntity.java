/*
 * Holds one thumbnail image path and its display position; the position is a plain int that
 * defaults to 0 and is not range-checked.
 */
package com.wi.guiddoo.entity;

public class PlacesOfInterestThumbnailImagesEntity {

	String ImagePath;

	int Display_Position;

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public int getDisplay_Position() {
		return Display_Position;
	}

	public void setDisplay_Position(int display_Position) {
		Display_Position = display_Position;
	}
}
