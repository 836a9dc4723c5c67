/*
 * A serializable record for one attraction image: its path, its own id, a display number and the
 * id of the attraction it belongs to.
 */
package com.wi.guiddoo.entity;

public class AttractionImagesEntity implements java.io.Serializable {

	/**
	 * The owning attraction is linked by id only, and no reference to the AttractionEntity object
	 * is held.
	 */
	int Attraction_Id;

	int Attraction_Image_Id;

	String Image_Path;

	int Display_Number;

	public int getAttraction_Id() {
		return Attraction_Id;
	}

	public void setAttraction_Id(int attraction_Id) {
		Attraction_Id = attraction_Id;
	}

	public int getAttraction_Image_Id() {
		return Attraction_Image_Id;
	}

	public void setAttraction_Image_Id(int attraction_Image_Id) {
		Attraction_Image_Id = attraction_Image_Id;
	}

	public int getDisplay_Number() {
		return Display_Number;
	}

	public void setDisplay_Number(int display_Number) {
		Display_Number = display_Number;
	}

	public String getImage_Path() {
		return Image_Path;
	}

	public void setImage_Path(String image_Path) {
		Image_Path = image_Path;
	}
}
