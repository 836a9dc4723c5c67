/*
 * Pairs a city name with a uuid string, and both are stored as given with no check on the uuid's
 * format.
 */
package com.wi.guiddoo.entity;

public class BMGUUIDentity {

    String cityName;
    String uuid;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
