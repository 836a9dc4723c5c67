package com.sromku.simple.fb.entities;

/** Stand-in for the Simple Facebook library (com.sromku.simple.fb), which no registry serves here. */
public class Photo {
	private String source;

	public String getSource() { return source; }
}
