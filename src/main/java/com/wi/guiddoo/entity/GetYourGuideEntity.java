/*
 * Holds one tour card's title, link, rating, price, currency and image URL.
 */
package com.wi.guiddoo.entity;

/**
 * A GetYourGuide tour card.
 */
public class GetYourGuideEntity {

	String Title;

	String WebViewUrl;

	/**
	 * Rating is a double, while Price stays text and is shown as given. An unset rating reads as
	 * 0.0.
	 */
	double Rating;

	String Price;

	String Currency;

	String ImageUrl;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setWebViewUrl(String webViewUrl) {
		WebViewUrl = webViewUrl;
	}

	public double getRating() {
		return Rating;
	}

	public void setRating(double rating) {
		Rating = rating;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
}
