/*
 * Holds an address split into building, road, street, township, district, city and province, plus
 * latitude and longitude, all as strings. Every field starts as an empty string, and every setter
 * rejects null before assigning. So no getter can return null, and an unset part reads as empty
 * text.
 */
package com.galravel.insurance.module.main.bean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Declared final, so it cannot be subclassed. With no constructor declared, Java's implicit
 * no-argument one creates a location with every part empty.
 */
public final class LocationBean {
    private String building = "";
    private String city = "";
    private String district = "";
    /**
     * Latitude and longitude are kept as text. Callers must parse them and handle the empty
     * default, which is not a number.
     */
    private String latitude = "";
    private String longitude = "";
    private String province = "";
    private String road = "";
    private String street = "";
    private String township = "";

    public final String getBuilding() {
        return this.building;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getDistrict() {
        return this.district;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final String getProvince() {
        return this.province;
    }

    public final String getRoad() {
        return this.road;
    }

    public final String getStreet() {
        return this.street;
    }

    public final String getTownship() {
        return this.township;
    }

    public final void setBuilding(String building) {
        // Each setter passes its value to Intrinsics.checkNotNullParameter before assigning it, as
        // the constructor of InsuranceCompany does.
        Intrinsics.checkNotNullParameter(building, "<set-?>");
        this.building = building;
    }

    public final void setCity(String city) {
        Intrinsics.checkNotNullParameter(city, "<set-?>");
        this.city = city;
    }

    public final void setDistrict(String district) {
        Intrinsics.checkNotNullParameter(district, "<set-?>");
        this.district = district;
    }

    /**
     * Accepts any non-null string, including empty or non-numeric text; only null is rejected.
     */
    public final void setLatitude(String latitude) {
        Intrinsics.checkNotNullParameter(latitude, "<set-?>");
        this.latitude = latitude;
    }

    public final void setLongitude(String longitude) {
        Intrinsics.checkNotNullParameter(longitude, "<set-?>");
        this.longitude = longitude;
    }

    public final void setProvince(String province) {
        Intrinsics.checkNotNullParameter(province, "<set-?>");
        this.province = province;
    }

    public final void setRoad(String road) {
        Intrinsics.checkNotNullParameter(road, "<set-?>");
        this.road = road;
    }

    public final void setStreet(String street) {
        Intrinsics.checkNotNullParameter(street, "<set-?>");
        this.street = street;
    }

    public final void setTownship(String township) {
        Intrinsics.checkNotNullParameter(township, "<set-?>");
        this.township = township;
    }
}
