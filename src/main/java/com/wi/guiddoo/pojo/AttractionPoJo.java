/*
 * Pairs an attraction's display text with an int image resource id; both are set in the
 * constructor, can be replaced through setters, and no other state is held.
 */
package com.wi.guiddoo.pojo;

public class AttractionPoJo {

	String strAttractionText;
	int ImageId;

	public AttractionPoJo(String strAttractionText,int imageResource) {
		super();
		this.strAttractionText = strAttractionText;
		this.ImageId = imageResource;
	}

	public String getStrAttractionText() {
		return strAttractionText;
	}

	public void setStrAttractionText(String strAttractionText) {
		this.strAttractionText = strAttractionText;
	}

	public int getImageId() {
		return ImageId;
	}

	public void setImageId(int imageId) {
		ImageId = imageId;
	}

	
	
	
}
