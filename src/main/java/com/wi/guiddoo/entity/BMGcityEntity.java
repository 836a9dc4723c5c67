/*
 * Holds one tour product as text. Title, description, highlights and additional info each come in
 * a plain and a translated form, alongside coordinates, base price, review score, type, links and
 * currency fields. Photos, categories and locations sit in three public lists, created empty, of
 * the parsing package's BMGPhoto, BMGCategories and BMGLocation types.
 */
package com.wi.guiddoo.entity;

import com.wi.guiddoo.parsing.BMGCategories;
import com.wi.guiddoo.parsing.BMGLocation;
import com.wi.guiddoo.parsing.BMGPhoto;
import java.util.ArrayList;
import java.util.List;

/**
 * One product of a third-party tour catalogue.
 */
public class BMGcityEntity {

	String Uuid;

	String Title;

	/**
	 * Each Translated field sits beside its plain twin. Setting one does not change the other, so
	 * each must be filled separately.
	 */
	String TitleTranslated;

	String Description;

	String DescriptionTranslated;

	String Highlights;

	String HighlightsTranslated;

	String AdditionalInfo;

	String AdditionalInfoTranslated;

	/**
	 * The coordinates are strings, so they need parsing before any distance or map use; parsing
	 * fails on null or non-numeric text.
	 */
	String Latitude;

	String Longitude;

	String BasePrice;

	String ReviewAverageScore;

	String TypeName;

	String TypeUuid;

	String PhotosUrl;

	String Url;

	String Code;

	String Symbol;

	String Currencyuuid;

	/**
	 * ReviewCount is the only int. Every other scalar field, BasePrice and ReviewAverageScore
	 * included, is text, and an unset count reads as 0.
	 */
	int ReviewCount;

	/**
	 * The three lists start empty with the entity, so the code filling it appends items directly,
	 * and a product without photos has an empty list rather than null.
	 */
	public List<BMGPhoto> bmgPhotoList = new ArrayList<BMGPhoto>();

	public List<BMGCategories> bmgCategoryList = new ArrayList<BMGCategories>();

	public List<BMGLocation> bmgLocationList = new ArrayList<BMGLocation>();

	public void setUuid(String uuid) {
		Uuid = uuid;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setTitleTranslated(String titleTranslated) {
		TitleTranslated = titleTranslated;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setDescriptionTranslated(String descriptionTranslated) {
		DescriptionTranslated = descriptionTranslated;
	}

	public String getHighlights() {
		return Highlights;
	}

	public void setHighlights(String highlights) {
		Highlights = highlights;
	}

	public void setHighlightsTranslated(String highlightsTranslated) {
		HighlightsTranslated = highlightsTranslated;
	}

	public void setAdditionalInfo(String additionalInfo) {
		AdditionalInfo = additionalInfo;
	}

	public void setAdditionalInfoTranslated(String additionalInfoTranslated) {
		AdditionalInfoTranslated = additionalInfoTranslated;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public void setBasePrice(String basePrice) {
		BasePrice = basePrice;
	}

	public void setReviewAverageScore(String reviewAverageScore) {
		ReviewAverageScore = reviewAverageScore;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public void setTypeUuid(String typeUuid) {
		TypeUuid = typeUuid;
	}

	public void setPhotosUrl(String photosUrl) {
		PhotosUrl = photosUrl;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setSymbol(String symbol) {
		Symbol = symbol;
	}

	public void setCurrencyuuid(String currencyuuid) {
		Currencyuuid = currencyuuid;
	}

	public void setReviewCount(int reviewCount) {
		ReviewCount = reviewCount;
	}
}
