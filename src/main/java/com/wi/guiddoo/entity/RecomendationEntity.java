/*
 * One top recommendation for a city: its title, icon path, ids and display number, plus a public
 * list of the locations grouped under it. CityData holds a list of these, and each location is a
 * full LocationEntity with its own nested categories.
 */
package com.wi.guiddoo.entity;

import java.util.ArrayList;
import java.util.List;

public class RecomendationEntity {

	/**
	 * This detail id is a String, while Top_Recomendation_Id is an int.
	 */
	String City_Recomendation_Detail_Id;

	String Icon_Path;

	String Top_Recomendation;

	int Top_Recomendation_Id;

	int Display_Number;

	/**
	 * This list is public, starts empty and has no accessors, so it is filled in place and keeps
	 * insertion order rather than Display_Number order.
	 */
	public List<LocationEntity> location = new ArrayList<LocationEntity>();

	public String getCity_Recomendation_Detail_Id() {
		return City_Recomendation_Detail_Id;
	}

	public void setCity_Recomendation_Detail_Id(
			String city_Recomendation_Detail_Id) {
		City_Recomendation_Detail_Id = city_Recomendation_Detail_Id;
	}

	public int getDisplay_Number() {
		return Display_Number;
	}

	public void setDisplay_Number(int display_Number) {
		Display_Number = display_Number;
	}

	public String getIcon_Path() {
		return Icon_Path;
	}

	public void setIcon_Path(String icon_Path) {
		Icon_Path = icon_Path;
	}

	public String getTop_Recomendation() {
		return Top_Recomendation;
	}

	public void setTop_Recomendation(String top_Recomendation) {
		Top_Recomendation = top_Recomendation;
	}

	public int getTop_Recomendation_Id() {
		return Top_Recomendation_Id;
	}

	public void setTop_Recomendation_Id(int top_Recomendation_Id) {
		Top_Recomendation_Id = top_Recomendation_Id;
	}
}
