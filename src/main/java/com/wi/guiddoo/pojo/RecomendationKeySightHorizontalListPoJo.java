/*
 * Holds a footer name plus two image sources, an int resource id and a URL string, each
 * replaceable through its setter.
 */
package com.wi.guiddoo.pojo;

public class RecomendationKeySightHorizontalListPoJo {

	int backgroundImage;
	String footerName;
	String backgroundImageURL;

	/**
	 * Takes the footer name first, then the URL, then the image id, which is not the field order;
	 * the two Strings can be swapped without a compile error.
	 */
	public RecomendationKeySightHorizontalListPoJo( String footerName2,String url, int imageResource) {
		this.backgroundImage= imageResource;
		this.footerName = footerName2;
		this.backgroundImageURL=url;

	}

	public String getBackgroundImageURL() {
		return backgroundImageURL;
	}

	public void setBackgroundImageURL(String backgroundImageURL) {
		this.backgroundImageURL = backgroundImageURL;
	}

	public int getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(int backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public String getFooterName() {
		return footerName;
	}

	public void setFooterName(String footerName) {
		this.footerName = footerName;
	}

}
