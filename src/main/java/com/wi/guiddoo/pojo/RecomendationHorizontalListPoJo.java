/*
 * Holds only an int image resource id, set by the constructor and replaceable through its setter.
 */
package com.wi.guiddoo.pojo;

public class RecomendationHorizontalListPoJo {

	int ImageId;

	public RecomendationHorizontalListPoJo(int imageResource) {
		this.ImageId = imageResource;
	}
	
	public int getImageId() {
		return ImageId;
	}

	public void setImageId(int imageId) {
		ImageId = imageId;
	}

	
	
	
}
