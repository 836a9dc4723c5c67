/*
 * Holds one entry's monument name, currency name, currency value, background image id and an int
 * rating, all set by the constructor and mutable afterwards.
 */
package com.wi.guiddoo.pojo;

public class BeMyGuidePoJo {

	String strMonument;
	String strCurrencyName;
	String strCurrency;
	int BgImageId;
	int ratingBar;
	
	/**
	 * The three Strings come first, in the order monument, currency name, currency, so swapping
	 * them compiles unnoticed; RatingBarValue is stored as given, with no range check.
	 */
	public BeMyGuidePoJo(String strMonument,String strCurrencyName,String strCurrency, int BgImageId,int RatingBarValue) {
		super();
		this.strMonument = strMonument;
		this.strCurrencyName = strCurrencyName;
		this.strCurrency = strCurrency;
		this.BgImageId=BgImageId;
		this.ratingBar=RatingBarValue;
	}
	
	public int getBgImageId() {
		return BgImageId;
	}

	public int getRatingBar() {
		return ratingBar;
	}
	public void setRatingBar(int ratingBar) {
		this.ratingBar = ratingBar;
	}
	public void setBgImageId(int bgImageId) {
		BgImageId = bgImageId;
	}
	public String getStrMonument() {
		return strMonument;
	}

	public void setStrMonument(String strMonument) {
		this.strMonument = strMonument;
	}

	public String getStrCurrencyName() {
		return strCurrencyName;
	}

	public void setStrCurrencyName(String strCurrencyName) {
		this.strCurrencyName = strCurrencyName;
	}

	public String getStrCurrency() {
		return strCurrency;
	}

	public void setStrCurrency(String strCurrency) {
		this.strCurrency = strCurrency;
	}

	

}
