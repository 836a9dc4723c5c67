/*
 * The top-level record for one city: name, country, id, background image, local transport text,
 * section headers, a timestamp and coordinates. It also holds three public lists: recommendations,
 * place-of-interest categories and viator location entries. It does not implement Serializable,
 * and its lists have no getters or setters, so code reads and fills them directly.
 */
package com.wi.guiddoo.entity;

import java.util.ArrayList;
import java.util.List;

public class CityData {

	String Country;

	String Place_of_Interest_Header;

	String Top_Recomendation_Header;

	String Background_Image_Path;

	String City_Name;

	String Useful_Info_Header;

	String City_Id;

	/**
	 * The timestamp is kept as a raw string, and nothing here parses or compares it.
	 */
	String Timestamp;

	/**
	 * Longitude and latitude are doubles that default to 0.0 when never set, which looks the same
	 * as a real point at 0,0.
	 */
	double Longitude;

	String Local_Transport;

	double Latitude;

	/**
	 * The three lists start empty rather than null, so callers can loop over them straight away;
	 * entries keep the order they were added in.
	 */
	public List<RecomendationEntity> recomendation = new ArrayList<RecomendationEntity>();

	public List<PlacesOfInterestCategoriesEntity> placesOfInterest = new ArrayList<PlacesOfInterestCategoriesEntity>();

	public List<ViatorLocationListEntity> viatorData = new ArrayList<ViatorLocationListEntity>();

	public String getBackground_Image_Path() {
		return Background_Image_Path;
	}

	public void setBackground_Image_Path(String background_Image_Path) {
		Background_Image_Path = background_Image_Path;
	}

	public String getCity_Id() {
		return City_Id;
	}

	public void setCity_Id(String city_Id) {
		City_Id = city_Id;
	}

	public String getCity_Name() {
		return City_Name;
	}

	public void setCity_Name(String city_Name) {
		City_Name = city_Name;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public String getLocal_Transport() {
		return Local_Transport;
	}

	public void setLocal_Transport(String local_Transport) {
		Local_Transport = local_Transport;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public String getPlace_of_Interest_Header() {
		return Place_of_Interest_Header;
	}

	public void setPlace_of_Interest_Header(String place_of_Interest_Header) {
		Place_of_Interest_Header = place_of_Interest_Header;
	}

	public String getTimestamp() {
		return Timestamp;
	}

	public void setTimestamp(String timestamp) {
		Timestamp = timestamp;
	}

	public String getTop_Recomendation_Header() {
		return Top_Recomendation_Header;
	}

	public void setTop_Recomendation_Header(String top_Recomendation_Header) {
		Top_Recomendation_Header = top_Recomendation_Header;
	}

	public String getUseful_Info_Header() {
		return Useful_Info_Header;
	}

	public void setUseful_Info_Header(String useful_Info_Header) {
		Useful_Info_Header = useful_Info_Header;
	}
}
