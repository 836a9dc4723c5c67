package com.sromku.simple.fb.utils;

/** Stand-in for the Simple Facebook library (com.sromku.simple.fb), which no registry serves here. */
public class Attributes {
	public static PictureAttributes createPictureAttributes() {
		return new PictureAttributes();
	}
}
