/*
 * A plain holder for one tour vendor: name, rating, adult and child prices, extra info, a
 * recommendation flag and a website, all as strings. Unlike most entity classes here, it does not
 * implement Serializable.
 */
package com.wi.guiddoo.entity;

public class BMGTourVendorEntity {

    /**
     * The fields are public and also have getters and setters, so callers can read or write them
     * either way.
     */
    public String vendorName;
    public String vendorRating;

    /**
     * Prices are text, so any currency or formatting is kept as given and no arithmetic is done on
     * them here.
     */
    public String vendorAdultPrice;
    public String vendorChildPrice;

    public String extraInfo;
    /**
     * This flag is a String, not a boolean, so any test of it must compare text; if it was never
     * set, it is null.
     */
    public String isRecommended;

    public String vendorWebsite;

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorRating() {
        return vendorRating;
    }

    public void setVendorRating(String vendorRating) {
        this.vendorRating = vendorRating;
    }

    public String getVendorAdultPrice() {
        return vendorAdultPrice;
    }

    public void setVendorAdultPrice(String vendorAdultPrice) {
        this.vendorAdultPrice = vendorAdultPrice;
    }

    public String getVendorChildPrice() {
        return vendorChildPrice;
    }

    public void setVendorChildPrice(String vendorChildPrice) {
        this.vendorChildPrice = vendorChildPrice;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getIsRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(String isRecommended) {
        this.isRecommended = isRecommended;
    }

    public String getVendorWebsite() {
        return vendorWebsite;
    }

    public void setVendorWebsite(String vendorWebsite) {
        this.vendorWebsite = vendorWebsite;
    }
}
