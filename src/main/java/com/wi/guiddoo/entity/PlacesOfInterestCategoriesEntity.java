/*
 * One place-of-interest category for a city: its name, icon path, category id, display number and
 * a per-city detail id, all stored as plain values. It has no child list and does not implement
 * Serializable.
 */
package com.wi.guiddoo.entity;

public class PlacesOfInterestCategoriesEntity {

	/**
	 * This detail id and Place_of_Interest_Category_Id are separate ints with their own accessors,
	 * and nothing keeps them consistent.
	 */
	int City_Place_of_Interest_Detail_Id;

	/**
	 * Int fields default to 0 when never set, so a 0 here cannot be told apart from a missing
	 * value.
	 */
	int Display_Number;

	String Icon_Path;

	String Place_of_Int_Category;

	int Place_of_Interest_Category_Id;

	public int getCity_Place_of_Interest_Detail_Id() {
		return City_Place_of_Interest_Detail_Id;
	}

	public void setCity_Place_of_Interest_Detail_Id(
			int city_Place_of_Interest_Detail_Id) {
		City_Place_of_Interest_Detail_Id = city_Place_of_Interest_Detail_Id;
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

	public String getPlace_of_Int_Category() {
		return Place_of_Int_Category;
	}

	public void setPlace_of_Int_Category(String place_of_Int_Category) {
		Place_of_Int_Category = place_of_Int_Category;
	}

	public int getPlace_of_Interest_Category_Id() {
		return Place_of_Interest_Category_Id;
	}

	public void setPlace_of_Interest_Category_Id(
			int place_of_Interest_Category_Id) {
		Place_of_Interest_Category_Id = place_of_Interest_Category_Id;
	}
}
