/*
 * A serializable location record: city, country, name, ids, description, audio, video, thumbnail,
 * background and two floor-plan paths, coordinates, things-to-do text, type, rating, tour-guide
 * text and a viator flag, plus lists of categories and images. RecomendationEntity and Categories
 * both hold lists of this type, while its own categories hold attractions and further locations,
 * so one location can root a deep tree of categories, attractions, key sights and images. Every
 * class in that tree implements Serializable, so the whole tree serializes together.
 */
package com.wi.guiddoo.entity;

import java.util.ArrayList;
import java.util.List;

public class LocationEntity implements java.io.Serializable {

	String City;

	String Audio_Path;

	String Country;

	String Video_Path;

	String Description;

	int Display_Number;

	/**
	 * The two floor-plan paths, this one and Floor_Plan_VR_Path, are independent strings, each
	 * with its own getter and setter.
	 */
	String Floor_Plan_HR_Path;

	String Thumbnail_Path;

	/**
	 * Latitude and Longitude default to 0.0 until set, so an unset location cannot be told apart
	 * from the point 0,0.
	 */
	double Latitude;

	int Location_Id;

	String Location_Name;

	int Location_Recomendation_Detail_Id;

	String Background_Path;

	double Longitude;

	String Things_To_Do;

	/**
	 * This flag is a String, not a boolean, so any test of it must compare text; if it was never
	 * set, it is null.
	 */
	String IsFromViator;

	String TourGuide;

	String Type;

	/**
	 * The rating is text too, so no numeric range is enforced here.
	 */
	String Rating;

	String Floor_Plan_VR_Path;

	/**
	 * Categories holds LocationEntity lists in turn, which makes this type recursive, and code
	 * that walks the tree by hand must expect nesting to any depth.
	 */
	public List<Categories> categories = new ArrayList<Categories>();

	/**
	 * This list starts empty, but setLocationImages stores the caller's list by reference, so
	 * later changes to that list show up here.
	 */
	public List<LocationImagesEntity> locationImages = new ArrayList<LocationImagesEntity>();

	public String getAudio_Path() {
		return Audio_Path;
	}

	public void setAudio_Path(String audio_Path) {
		Audio_Path = audio_Path;
	}

	public String getBackground_Path() {
		return Background_Path;
	}

	public void setBackground_Path(String background_Path) {
		Background_Path = background_Path;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getDisplay_Number() {
		return Display_Number;
	}

	public void setDisplay_Number(int display_Number) {
		Display_Number = display_Number;
	}

	public String getFloor_Plan_HR_Path() {
		return Floor_Plan_HR_Path;
	}

	public void setFloor_Plan_HR_Path(String floor_Plan_HR_Path) {
		Floor_Plan_HR_Path = floor_Plan_HR_Path;
	}

	public String getFloor_Plan_VR_Path() {
		return Floor_Plan_VR_Path;
	}

	public void setFloor_Plan_VR_Path(String floor_Plan_VR_Path) {
		Floor_Plan_VR_Path = floor_Plan_VR_Path;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public int getLocation_Id() {
		return Location_Id;
	}

	public void setLocation_Id(int location_Id) {
		Location_Id = location_Id;
	}

	public String getLocation_Name() {
		return Location_Name;
	}

	public void setLocation_Name(String location_Name) {
		Location_Name = location_Name;
	}

	public int getLocation_Recomendation_Detail_Id() {
		return Location_Recomendation_Detail_Id;
	}

	public void setLocation_Recomendation_Detail_Id(
			int location_Recomendation_Detail_Id) {
		Location_Recomendation_Detail_Id = location_Recomendation_Detail_Id;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public String getThings_To_Do() {
		return Things_To_Do;
	}

	public void setThings_To_Do(String things_To_Do) {
		Things_To_Do = things_To_Do;
	}

	public String getThumbnail_Path() {
		return Thumbnail_Path;
	}

	public void setThumbnail_Path(String thumbnail_Path) {
		Thumbnail_Path = thumbnail_Path;
	}

	public String getTourGuide() {
		return TourGuide;
	}

	public void setTourGuide(String tourGuide) {
		TourGuide = tourGuide;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getVideo_Path() {
		return Video_Path;
	}

	public void setVideo_Path(String video_Path) {
		Video_Path = video_Path;
	}

	public String getIsFromViator() {
		return IsFromViator;
	}

	public void setIsFromViator(String isFromViator) {
		IsFromViator = isFromViator;
	}

	public String getRating() {
		return Rating;
	}

	public void setRating(String rating) {
		Rating = rating;
	}

	public List<Categories> getCategories() {
		return categories;
	}

	/**
	 * The setter assigns the reference as given, so passing null replaces the empty default and
	 * getCategories then returns null.
	 */
	public void setCategories(List<Categories> categories) {
		this.categories = categories;
	}

	public List<LocationImagesEntity> getLocationImages() {
		return locationImages;
	}

	public void setLocationImages(List<LocationImagesEntity> locationImages) {
		this.locationImages = locationImages;
	}

}
