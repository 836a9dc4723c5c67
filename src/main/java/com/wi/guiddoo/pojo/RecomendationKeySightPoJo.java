/*
 * Holds a title, an int background image id and a background URL for one key sight, all mutable.
 */
package com.wi.guiddoo.pojo;

public class RecomendationKeySightPoJo {

	String Title;
	int imageBG;
	String backgroundURL;

	/**
	 * The int image id comes first, then the title and the URL; the two Strings are adjacent, so
	 * swapping them still compiles.
	 */
	public RecomendationKeySightPoJo(int backgroundImage, String title, String bgURL) {
		super();
		this.Title = title;
		this.imageBG = backgroundImage;
		this.backgroundURL=bgURL;
	}
	
	public int getImageBG() {
		return imageBG;
	}

	public void setImageBG(int imageBG) {
		this.imageBG = imageBG;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}
	
	public String getBackgroundURL() {
		return backgroundURL;
	}

	public void setBackgroundURL(String backgroundURL) {
		this.backgroundURL = backgroundURL;
	}

	
}
