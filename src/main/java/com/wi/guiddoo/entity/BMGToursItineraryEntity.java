/*
 * Holds one itinerary entry as a title and a description string with plain getters and setters;
 * there are no checks, so null passes through unchanged.
 */
package com.wi.guiddoo.entity;

public class BMGToursItineraryEntity {
    String itinerary_title;

    String itinerary_description;

    public String getItinerary_title() {
        return itinerary_title;
    }

    public void setItinerary_title(String itinerary_title) {
        this.itinerary_title = itinerary_title;
    }

    public String getItinerary_description() {
        return itinerary_description;
    }

    public void setItinerary_description(String itinerary_description) {
        this.itinerary_description = itinerary_description;
    }
}
