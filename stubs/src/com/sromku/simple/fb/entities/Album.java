package com.sromku.simple.fb.entities;

/** Stand-in for the Simple Facebook library (com.sromku.simple.fb), which no registry serves here. */
public class Album {
	private String id, name;

	/**
	 * Nothing sets these, so both stay null.
	 */
	public String getId() { return id; }
	public String getName() { return name; }
}
