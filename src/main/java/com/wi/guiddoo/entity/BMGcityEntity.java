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

	String TitleTranslated;

	String Description;

	String DescriptionTranslated;

	String Highlights;

	String HighlightsTranslated;

	String AdditionalInfo;

	String AdditionalInfoTranslated;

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

	int ReviewCount;

	public List<BMGPhoto> bmgPhotoList = new ArrayList<BMGPhoto>();

	public List<BMGCategories> bmgCategoryList = new ArrayList<BMGCategories>();

	public List<BMGLocation> bmgLocationList = new ArrayList<BMGLocation>();

	public String getUuid() {
		return Uuid;
	}

	public void setUuid(String uuid) {
		Uuid = uuid;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTitleTranslated() {
		return TitleTranslated;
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

	public String getDescriptionTranslated() {
		return DescriptionTranslated;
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

	public String getHighlightsTranslated() {
		return HighlightsTranslated;
	}

	public void setHighlightsTranslated(String highlightsTranslated) {
		HighlightsTranslated = highlightsTranslated;
	}

	public String getAdditionalInfo() {
		return AdditionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		AdditionalInfo = additionalInfo;
	}

	public String getAdditionalInfoTranslated() {
		return AdditionalInfoTranslated;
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

	public String getBasePrice() {
		return BasePrice;
	}

	public void setBasePrice(String basePrice) {
		BasePrice = basePrice;
	}

	public String getReviewAverageScore() {
		return ReviewAverageScore;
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

	public String getTypeUuid() {
		return TypeUuid;
	}

	public void setTypeUuid(String typeUuid) {
		TypeUuid = typeUuid;
	}

	public String getPhotosUrl() {
		return PhotosUrl;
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

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getSymbol() {
		return Symbol;
	}

	public void setSymbol(String symbol) {
		Symbol = symbol;
	}

	public String getCurrencyuuid() {
		return Currencyuuid;
	}

	public void setCurrencyuuid(String currencyuuid) {
		Currencyuuid = currencyuuid;
	}

	public int getReviewCount() {
		return ReviewCount;
	}

	public void setReviewCount(int reviewCount) {
		ReviewCount = reviewCount;
	}
}
