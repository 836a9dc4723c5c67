package com.sromku.simple.fb.utils;

/** Stand-in for the Simple Facebook library (com.sromku.simple.fb), which no registry serves here. */
public class PictureAttributes extends Attributes {
	public enum PictureType {
		SQUARE, SMALL, NORMAL, LARGE
	}

	/**
	 * Stores nothing, unlike the library.
	 */
	public void setHeight(int height) {
	}

	public void setWidth(int width) {
	}

	public void setType(PictureType type) {
	}
}
