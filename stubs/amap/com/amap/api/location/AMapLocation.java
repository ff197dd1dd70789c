// Stand-in for the AMap location SDK's result: an Android Location plus its address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city = "";
    private String street = "";
    private String streetNum = "";
    private final int errorCode;

    /** A fix (errorCode 0), or a failed request with no place (any other code). */
    AMapLocation(Location fix, int errorCode) {
        super(fix);
        this.errorCode = errorCode;
    }

    void setAddress(String city, String street, String streetNum) {
        this.city = city == null ? "" : city;
        this.street = street == null ? "" : street;
        this.streetNum = streetNum == null ? "" : streetNum;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
