/*
 * Holds one tour or activity listing as plain mutable fields. The fields are filled by one of four
 * constructors that each take a different subset of values, or by setters after the no-argument
 * constructor. Any field a constructor does not take stays null. No constructor sets Latitude or
 * Longitude, so those come only from their setters. Each getter returns its field exactly as
 * stored, with no conversion or checks.
 */
package com.wi.guiddoo.pojo;

public class ToursAndActivitiesPoJo  {
	
	String imageURL;
	/**
	 * Both counts are kept as strings exactly as passed in; nothing here parses them into numbers.
	 */
	String Max_Person,Minimum_Adults;
	String Title;
	String TourId;
	String TourName;
	String Currency;
	/**
	 * A boxed Float, so it stays null after the no-argument constructor until setRating is called.
	 */
	Float Rating;
	String webViewURL;
	String resourceImage;
	/**
	 * Price is kept as text alongside Currency; this class does no arithmetic or formatting on it.
	 */
	String Price;
	String isFromViator;
	String providerLogo;
	Double Latitude;
	Double Longitude;
	String distance;

	/**
	 * Stores the image, title, currency, rating, web view URL, resource image and price. Every
	 * other field stays null, including isFromViator and providerLogo.
	 */
	public ToursAndActivitiesPoJo(String URL,String title,String currency,Float Rating,String webviewurl,String resImage,String price,String isFromViator,String providerLogo)
	{

		this.imageURL=URL;
		
		this.Title=title;
		
		this.Currency=currency;
		
		this.Rating=Rating;
		
		this.webViewURL=webviewurl;
		
		this.resourceImage=resImage;
		
		this.Price=price;
	}

	/**
	 * Fills every field except Max_Person, Latitude and Longitude, which stay null.
	 */
	public ToursAndActivitiesPoJo(String URL,String TourId,String TourName,String title,String currency,Float Rating,String webviewurl,String resImage,String price,String Minimum_Adults,String isFromViator,String providerLogo,String distance)
	{

		this.imageURL=URL;
		
		this.Title=title;
		
		this.TourId=TourId;
		
		this.TourName=TourName;
		
		this.Currency=currency;
		
		this.Rating=Rating;
		
		this.webViewURL=webviewurl;
		
		this.resourceImage=resImage;
		
		this.Price=price;
		
		this.Minimum_Adults=Minimum_Adults;
		
		this.isFromViator=isFromViator;
		
		this.providerLogo=providerLogo;
		
		this.distance=distance;
	}
	
  /**
   * The primitive reviewAverageScore is auto-boxed into Rating, so Rating is never null after this
   * constructor. TourId, TourName and the other tour fields stay null.
   */
  public ToursAndActivitiesPoJo(String photoURL, String title,
			String currency, float reviewAverageScore, String url,
			String resImage, String price) {

		this.imageURL=photoURL;
		
		this.Title=title;
		
		this.Currency=currency;
		
		
		this.webViewURL=url;
		
		this.resourceImage=resImage;
		
		this.Price=price;
		
		this.Rating = reviewAverageScore;
	}

	/**
	 * The fullest constructor, where website is stored as webViewURL. Only Latitude and Longitude
	 * are left null.
	 */
	public ToursAndActivitiesPoJo(String imageURL, String tourId, String tourName,
			String title, String currency, Float rating, String website,
			String resImage, String price, String minimum_Adults,
			String max_person,String isFromViator, String providerLogo,String distance) {
		
		this.imageURL=imageURL;
		
		this.Title=title;
		
		this.TourId=tourId;
		
		this.TourName=tourName;
		
		this.Currency=currency;
		
		this.Rating=rating;
		
		this.webViewURL=website;
		
		this.resourceImage=resImage;
		
		this.Price=price;
		
		this.Minimum_Adults=minimum_Adults;
		
		this.Max_Person=max_person;
		
		this.isFromViator=isFromViator;
		
		this.providerLogo=providerLogo;
		
		this.distance=distance;
		
	}

	/**
	 * Leaves every field null, for filling through the setters.
	 */
	public ToursAndActivitiesPoJo() {
	}

	public String getMax_Person() {
		return Max_Person;
	}

	public void setMax_Person(String max_Person) {
		Max_Person = max_Person;
	}

	public String getMinimum_Adults() {
		return Minimum_Adults;
	}

	public void setMinimum_Adults(String minimum_Adults) {
		Minimum_Adults = minimum_Adults;
	}

	public String getTourId() {
		return TourId;
	}

	public void setTourId(String tourId) {
		TourId = tourId;
	}

	public String getTourName() {
		return TourName;
	}

	public void setTourName(String tourName) {
		TourName = tourName;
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
		this.Title = title;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		this.Currency = currency;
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

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getIsFromViator() {
		return isFromViator;
	}

	public void setIsFromViator(String isFromViator) {
		this.isFromViator = isFromViator;
	}

	public String getProviderLogo() {
		return providerLogo;
	}

	public void setProviderLogo(String providerLogo) {
		this.providerLogo = providerLogo;
	}

	/**
	 * Returns null unless setLatitude has been called, since no constructor assigns it.
	 */
	public Double getLatitude() {
		return Latitude;
	}

	public void setLatitude(Double latitude) {
		Latitude = latitude;
	}

	public Double getLongitude() {
		return Longitude;
	}

	public void setLongitude(Double longitude) {
		Longitude = longitude;
	}

	/**
	 * Distance is already text and is returned as stored, with no unit conversion.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}



}
