// Stand-in for the AMap location SDK's result: an Android Location plus its address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city = "";
    private String street = "";
    private String streetNum = "";

    AMapLocation(Location fix) {
        super(fix);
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
}
