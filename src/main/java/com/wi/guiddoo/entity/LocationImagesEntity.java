/*
 * A serializable holder for one location image: its id, path and display number. Unlike the
 * attraction and key-sight image records, it keeps no id of its owner.
 */
package com.wi.guiddoo.entity;

public class LocationImagesEntity implements java.io.Serializable {

	int Display_Number;

	int Image_Id;

	String Image_Path;

	public int getDisplay_Number() {
		return Display_Number;
	}

	public void setDisplay_Number(int display_Number) {
		Display_Number = display_Number;
	}

	public int getImage_Id() {
		return Image_Id;
	}

	public void setImage_Id(int image_Id) {
		Image_Id = image_Id;
	}

	public String getImage_Path() {
		return Image_Path;
	}

	public void setImage_Path(String image_Path) {
		Image_Path = image_Path;
	}
}
