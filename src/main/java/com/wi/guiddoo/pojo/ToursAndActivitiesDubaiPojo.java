/*
 * Holds one tour or activity for display: image URL, title, currency, rating, web view URL, a
 * resource image string and a price, all replaceable through setters.
 */
package com.wi.guiddoo.pojo;

public class ToursAndActivitiesDubaiPojo {
	
	String imageURL;
	String Title;
	String Currency;
	/**
	 * Rating and Price are boxed Float, so they may be null, and unboxing a null into a float
	 * throws NullPointerException.
	 */
	Float Rating;
	String webViewURL;
	String resourceImage;
	Float Price;
	
	/**
	 * Parameter order is imageURL, Title, Currency, Rating, webViewURL, resourceimage, price. The
	 * three leading Strings can be swapped with each other without a compile error, and so can the
	 * two after Rating.
	 */
	public ToursAndActivitiesDubaiPojo(String imageURL, String Title,String Currency,Float Rating,String webViewURL,String resourceimage,Float price)
	{
		this.imageURL = imageURL;
		this.Title=Title;
		this.Currency=Currency;
		this.Rating=Rating;
		this.webViewURL=webViewURL;
		this.resourceImage=resourceimage;
		this.Price=price;
	}
	
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public Float getRating() {
		return Rating;
	}
	public void setRating(Float rating) {
		Rating = rating;
	}
	public String getWebViewURL() {
		return webViewURL;
	}

	public void setWebViewURL(String webViewURL) {
		this.webViewURL = webViewURL;
	}

	public String getResourceImage() {
		return resourceImage;
	}

	public void setResourceImage(String resourceImage) {
		this.resourceImage = resourceImage;
	}

	public Float getPrice() {
		return Price;
	}

	public void setPrice(Float price) {
		Price = price;
	}

	
}
