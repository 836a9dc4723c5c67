/*
 * Wraps a single background image URL string, set by the constructor and replaceable through the
 * setter.
 */
package com.wi.guiddoo.pojo;

public class LocationImage {
	String backgroundImageURL;

public LocationImage(String bgRecommendationInner)
{
	this.backgroundImageURL=bgRecommendationInner;
	
}
  public String getBackgroundImageURL() {
	return backgroundImageURL;
}
public void setBackgroundImageURL(String backgroundImageURL) {
	this.backgroundImageURL = backgroundImageURL;
}

}
