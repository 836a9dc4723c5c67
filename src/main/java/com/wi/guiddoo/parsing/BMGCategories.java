package com.wi.guiddoo.parsing;

/**
 * A category tag of a catalogue product.
 */
public class BMGCategories {

	String Name;

	String Uuid;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	/**
	 * The uuid has no getter; it is only stored.
	 */
	public void setUuid(String uuid) {
		Uuid = uuid;
	}
}
