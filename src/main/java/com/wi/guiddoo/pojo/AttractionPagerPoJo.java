/*
 * Holds one attraction's text, URL, info text, image resource id and contact string, all set
 * through the constructor and replaceable through setters.
 */
package com.wi.guiddoo.pojo;

public class AttractionPagerPoJo  {

	String strAttractionText;
	int ImageId;
	String strInfo;
	String strURL;
	String Contact;
	
	/**
	 * Parameter order (text, url, info, image id, contact) differs from the field order, and three
	 * Strings come first. Swapping text, url or info still compiles, so callers must match the
	 * positions exactly.
	 */
	public AttractionPagerPoJo(String strAttractionText,String strUrl,String strAttractionInfo,int imageResource,String ContactNumber) {
		super();
		this.strAttractionText = strAttractionText;
		this.ImageId = imageResource;
		this.strURL=strUrl;
		this.strInfo=strAttractionInfo;
		this.Contact=ContactNumber;
		
	}
	
	public String getStrURL() {
		return strURL;
	}
	public void setStrURL(String strURL) {
		this.strURL = strURL;
	}
	public String getContact() {
		return Contact;
	}
	public void setContact(String contact) {
		Contact = contact;
	}
	public String getStrInfo() {
		return strInfo;
	}
	public void setStrInfo(String strInfo) {
		this.strInfo = strInfo;
	}
	public int getImageId() {
		return ImageId;
	}
	public void setImageId(int imageId) {
		ImageId = imageId;
	}
	public String getStrAttractionText() {
		return strAttractionText;
	}
	public void setStrAttractionText(String strAttractionText) {
		this.strAttractionText = strAttractionText;
	}
	
	
	
}
