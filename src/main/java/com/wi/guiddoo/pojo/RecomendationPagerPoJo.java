/*
 * Holds one pager page: an int background image id and its recommendation text, both replaceable
 * through setters.
 */
package com.wi.guiddoo.pojo;

public class RecomendationPagerPoJo {

	int recomedationBackgroundImage;
	String strRecomendationText;

	/**
	 * Takes the image id first, then the text; the two differ in type, so a call with them swapped
	 * fails to compile.
	 */
	public RecomendationPagerPoJo(int imageResource,String strRecomendationText) {
		super();
		this.recomedationBackgroundImage = imageResource;
		this.strRecomendationText = strRecomendationText;
	}

	public int getRecomedationBackgroundImage() {
		return recomedationBackgroundImage;
	}

	public void setRecomedationBackgroundImage(int recomedationBackgroundImage) {
		this.recomedationBackgroundImage = recomedationBackgroundImage;
	}

	public String getStrRecomendationText() {
		return strRecomendationText;
	}

	public void setStrRecomendationText(String strRecomendationText) {
		this.strRecomendationText = strRecomendationText;
	}


	
	
	
}
