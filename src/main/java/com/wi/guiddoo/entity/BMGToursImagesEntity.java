/*
 * Holds one tour picture's path and its display position, both as strings.
 */
package com.wi.guiddoo.entity;

/**
 * One picture of a tour.
 */
public class BMGToursImagesEntity {

	String ImagePath;

	String DisplayPosition;

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public void setDisplayPosition(String displayPosition) {
		DisplayPosition = displayPosition;
	}
}
