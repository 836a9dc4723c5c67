/*
 * Holds one product's search row as package-private fields with no accessors, so only classes in
 * this package read them. Prices and savings come both as raw text and as a formatted version,
 * while photo count, destination id, rating, review count and rrp are numbers.
 */
package com.wi.guiddoo.pojo;

/**
 * One Viator product as the tour searches return it.
 */
public class ToursAndActivity {

	String bookingEngineId;

	String code;

	String currencyCode;

	String duration;

	String merchantCancellable;

	String merchantNetPriceFrom;

	String merchantNetPriceFromFormatted;

	String onRequestPeriod;

	String panoramaCount;

	int photoCount;

	String price;

	String priceFormatted;

	int primaryDestinationId;

	String primaryDestinationName;

	float rating;

	int reviewCount;

	/**
	 * The recommended price is kept as an int, with its display text in rrpformatted.
	 */
	int rrp;

	String rrpformatted;

	String savingAmount;

	String savingAmountFormated;

	String shortDescription;

	String shortTitle;

	String sortOrder;

	String specialOfferAvailable;

	String specialReservation;

	String supplierCode;

	String supplierName;

	String thumbnailHiResURL;

	String thumbnailURL;

	String title;

	String translationLevel;

	String videoCount;

	String webURL;

	String searchType;

	String sortOrderData;

	/**
	 * Takes all 35 values positionally, in the order the fields are declared. Most of them are
	 * strings next to each other, so two swapped string arguments still compile and land in the
	 * wrong fields. The only type checks are on photoCount, primaryDestinationId, reviewCount and
	 * rrp as int and on rating as float. Each value is stored as passed, with no conversion or
	 * null check.
	 */
	public ToursAndActivity(String bookingEngineId, String code, String currencyCode, String duration, String merchantCancellable, String merchantNetPriceFrom, String merchantNetPriceFromFormatted, String onRequestPeriod, String panoramaCount, int photoCount, String price, String priceFormatted, int primaryDestinationId, String primaryDestinationName, float rating, int reviewCount, int rrp, String rrpformatted, String savingAmount, String savingAmountFormated, String shortDescription, String shortTitle, String sortOrder, String specialOfferAvailable, String specialReservation, String supplierCode, String supplierName, String thumbnailHiResURL, String thumbnailURL, String title, String translationLevel, String videoCount, String webURL, String searchType, String sortOrderData) {
		this.bookingEngineId = bookingEngineId;
		this.code = code;
		this.currencyCode = currencyCode;
		this.duration = duration;
		this.merchantCancellable = merchantCancellable;
		this.merchantNetPriceFrom = merchantNetPriceFrom;
		this.merchantNetPriceFromFormatted = merchantNetPriceFromFormatted;
		this.onRequestPeriod = onRequestPeriod;
		this.panoramaCount = panoramaCount;
		this.photoCount = photoCount;
		this.price = price;
		this.priceFormatted = priceFormatted;
		this.primaryDestinationId = primaryDestinationId;
		this.primaryDestinationName = primaryDestinationName;
		this.rating = rating;
		this.reviewCount = reviewCount;
		this.rrp = rrp;
		this.rrpformatted = rrpformatted;
		this.savingAmount = savingAmount;
		this.savingAmountFormated = savingAmountFormated;
		this.shortDescription = shortDescription;
		this.shortTitle = shortTitle;
		this.sortOrder = sortOrder;
		this.specialOfferAvailable = specialOfferAvailable;
		this.specialReservation = specialReservation;
		this.supplierCode = supplierCode;
		this.supplierName = supplierName;
		this.thumbnailHiResURL = thumbnailHiResURL;
		this.thumbnailURL = thumbnailURL;
		this.title = title;
		this.translationLevel = translationLevel;
		this.videoCount = videoCount;
		this.webURL = webURL;
		this.searchType = searchType;
		this.sortOrderData = sortOrderData;
	}
}
