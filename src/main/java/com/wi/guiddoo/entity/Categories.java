/*
 * A serializable category with its name, icon path, id and display number, plus a list of
 * attractions and a list of LocationEntity key sights. LocationEntity in turn holds a list of
 * Categories, so the two types nest inside each other, and both lists are Serializable types, so
 * the whole nesting serializes together.
 */
package com.wi.guiddoo.entity;

import java.util.ArrayList;
import java.util.List;

public class Categories implements java.io.Serializable {

	String Category;

	/**
	 * This detail id is held as a String, while the other ids in this class are ints.
	 */
	String Location_category_Detail_Id;

	String Icon_Path;

	int Category_Id;

	int Display_Number;

	/**
	 * The list starts empty, but setAttractionsEntity stores the caller's list reference instead
	 * of a copy, so later changes to that list show up here. Passing null there would make
	 * getAttractionsEntity return null.
	 */
	public List<AttractionEntity> attractionsEntity = new ArrayList<AttractionEntity>();
	
	/**
	 * This list is handled the same way as attractionsEntity: it starts empty and its setter
	 * replaces the reference as given.
	 */
	public List<LocationEntity> locationKeySight = new ArrayList<LocationEntity>();

	public String getCategory() {
		return Category;
	}

	public void setCategory(String category) {
		Category = category;
	}

	public int getCategory_Id() {
		return Category_Id;
	}

	public void setCategory_Id(int category_Id) {
		Category_Id = category_Id;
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

	public String getLocation_category_Detail_Id() {
		return Location_category_Detail_Id;
	}

	public void setLocation_category_Detail_Id(
			String location_category_Detail_Id) {
		Location_category_Detail_Id = location_category_Detail_Id;
	}

	public List<AttractionEntity> getAttractionsEntity() {
		return attractionsEntity;
	}

	public void setAttractionsEntity(List<AttractionEntity> attractionsEntity) {
		this.attractionsEntity = attractionsEntity;
	}

	public List<LocationEntity> getLocationKeySight() {
		return locationKeySight;
	}

	public void setLocationKeySight(List<LocationEntity> locationKeySight) {
		this.locationKeySight = locationKeySight;
	}

}
