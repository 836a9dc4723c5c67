/*
 * A serializable record for one key-sight image: its path, its own id, a display number and the id
 * of the key sight it belongs to.
 */
package com.wi.guiddoo.entity;

public class KeySightImagesEntity implements java.io.Serializable {

	int Display_Number;

	String Image_Path;

	/**
	 * The owning key sight is referred to by id only, and no object reference is held.
	 */
	int Keysite_Id;

	int Keysite_Image_Id;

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

	public int getKeysite_Id() {
		return Keysite_Id;
	}

	public void setKeysite_Id(int keysite_Id) {
		Keysite_Id = keysite_Id;
	}

	public int getKeysite_Image_Id() {
		return Keysite_Image_Id;
	}

	public void setKeysite_Image_Id(int keysite_Image_Id) {
		Keysite_Image_Id = keysite_Image_Id;
	}
}
