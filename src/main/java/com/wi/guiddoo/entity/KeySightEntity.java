/*
 * A serializable key sight: its ids, name, description, thumbnail, background and audio paths, a
 * guides string and a display number, plus a public list of its images. KeySightImagesEntity is
 * also Serializable, so serializing a key sight carries its images along with it.
 */
package com.wi.guiddoo.entity;

import java.util.ArrayList;
import java.util.List;

public class KeySightEntity implements java.io.Serializable {

	/**
	 * This detail id and Keysite_Id are two separate ints with their own accessors, and nothing
	 * here keeps them in step.
	 */
	int Attraction_Keysite_Detail_Id;

	String Thumbnail_Path;

	String guides;

	String Description;

	int Display_Number;

	int Keysite_Id;

	String Background_Path;

	String Audio_Path;

	String Keysite_Name;
	
	/**
	 * This list is public, starts empty and has no accessor, so images are added in place and keep
	 * insertion order rather than Display_Number order.
	 */
	public List<KeySightImagesEntity> keysSightsImages = new ArrayList<KeySightImagesEntity>();

	public int getAttraction_Keysite_Detail_Id() {
		return Attraction_Keysite_Detail_Id;
	}

	public String getAudio_Path() {
		return Audio_Path;
	}

	public void setAudio_Path(String audio_Path) {
		Audio_Path = audio_Path;
	}

	public void setAttraction_Keysite_Detail_Id(int attraction_Keysite_Detail_Id) {
		Attraction_Keysite_Detail_Id = attraction_Keysite_Detail_Id;
	}

	public String getBackground_Path() {
		return Background_Path;
	}

	public void setBackground_Path(String background_Path) {
		Background_Path = background_Path;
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

	public int getKeysite_Id() {
		return Keysite_Id;
	}

	public void setKeysite_Id(int keysite_Id) {
		Keysite_Id = keysite_Id;
	}

	public String getKeysite_Name() {
		return Keysite_Name;
	}

	public void setKeysite_Name(String keysite_Name) {
		Keysite_Name = keysite_Name;
	}

	public String getThumbnail_Path() {
		return Thumbnail_Path;
	}

	public void setThumbnail_Path(String thumbnail_Path) {
		Thumbnail_Path = thumbnail_Path;
	}

	public String getGuides() {
		return guides;
	}

	public void setGuides(String guides) {
		this.guides = guides;
	}
}
