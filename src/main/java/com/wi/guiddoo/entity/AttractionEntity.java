/*
 * A serializable record for one attraction, holding its name, ids, description, audio, background
 * and thumbnail paths, a guides string and a display number, plus public lists of key sights and
 * images. KeySightEntity, its image type and AttractionImagesEntity all implement Serializable, so
 * serializing an attraction carries its whole subtree of key sights and images along with it.
 */
package com.wi.guiddoo.entity;

import java.util.ArrayList;
import java.util.List;

public class AttractionEntity implements java.io.Serializable {
	String Audio_Path;

	String Description;

	String Background_Path;

	int Location_Category_Attraction_Detail_Id;

	String Attraction_Name;

	int Attraction_Id;

	String Thumbnail_Path;

	String guides;

	/**
	 * The display number is only stored here, and nothing in this class sorts or compares by it.
	 */
	int Display_Number;

	/**
	 * This list is public and starts empty, so readers can loop over it without a null check; it
	 * has no setter and is filled in place.
	 */
	public List<KeySightEntity> keySights = new ArrayList<KeySightEntity>();
	
	/**
	 * Entries keep the order they were added in, not the order of their Display_Number values.
	 */
	public List<AttractionImagesEntity> attractionImages = new ArrayList<AttractionImagesEntity>();

	public int getAttraction_Id() {
		return Attraction_Id;
	}

	public void setAttraction_Id(int attraction_Id) {
		Attraction_Id = attraction_Id;
	}

	public String getAudio_Path() {
		return Audio_Path;
	}

	public void setAudio_Path(String audio_Path) {
		Audio_Path = audio_Path;
	}

	public String getAttraction_Name() {
		return Attraction_Name;
	}

	public void setAttraction_Name(String attraction_Name) {
		Attraction_Name = attraction_Name;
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

	public int getLocation_Category_Attraction_Detail_Id() {
		return Location_Category_Attraction_Detail_Id;
	}

	public void setLocation_Category_Attraction_Detail_Id(
			int location_Category_Attraction_Detail_Id) {
		Location_Category_Attraction_Detail_Id = location_Category_Attraction_Detail_Id;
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
