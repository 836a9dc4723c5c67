/*
 * Holds one place's image URL, title, rating, coordinates, distance, list position and several
 * descriptive Strings such as cuisine and cost. All fields are set by one 14-argument constructor.
 * Most have getters and setters, but Cost, Massage, Music and Shopping have only getters, so they
 * can be set only through the constructor.
 */
package com.wi.guiddoo.pojo;

public class RestaurantPoJo {
	String imageURL;
	String Title;
	double Rating;
	double lat;
	double lng;
	String distance;
	/**
	 * Numeric distance held next to the String distance; the class sets the two independently and
	 * never derives one from the other.
	 */
	double sortDistance;
 int position;
 String CostOfTwoPeople;
 String Cuisine;
 String Massage;
 String Music;
 String Cost;
 String Shopping;
 
	/**
	 * Arguments are positional: distance is a String and sortDistance a double. The last six are
	 * consecutive Strings (CostOfTwoPeople, Cuisine, Massage, Music, Cost, Shopping), so swapping
	 * any of them compiles silently.
	 */
	public RestaurantPoJo(String imageURL, String Title,double Rating,double lat,double lng,String distance,double sortDistance,int position,String CostOfTwoPeople,String Cuisine,String Massage,String Music,String Cost,String Shopping) {
		super();
		this.imageURL = imageURL;
		this.Title=Title;
		this.Rating=Rating;
		this.lat=lat;
		this.lng=lng;
		this.distance=distance;
		this.sortDistance=sortDistance;
		this.position=position;
		this.CostOfTwoPeople=CostOfTwoPeople;
		this.Cuisine=Cuisine;
		this.Massage=Massage;
		this.Music=Music;
		this.Cost=Cost;
		this.Shopping=Shopping;
		
	}
	public String getCost() {
		return Cost;
	}
	/**
	 * Getter names differ from the fields: getShoppingType, getMassageType and getMusicType return
	 * Shopping, Massage and Music.
	 */
	public String getShoppingType() {
		return Shopping;
	}
	public String getMassageType() {
		return Massage;
	}
	public String getMusicType() {
		return Music;
	}
	public void setCostOfTwoPeople(String CostOfTwoPeople) {
		this.CostOfTwoPeople=CostOfTwoPeople;
	}
	public String getCostOfTwoPeople()
	{
		return CostOfTwoPeople;
	}
	public void setCuisine(String Cuisine)
	{
		this.Cuisine=Cuisine;
	}
	public String getCuisine()
	{
		return Cuisine;
	}
	public double getRating() {
		return Rating;
	}
	public void setRating(double rating) {
		Rating = rating;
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
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public double getSortDistance() {
		return sortDistance;
	}
	public void setSortDistance(double sortDistance) {
		this.sortDistance = sortDistance;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	
	
}
