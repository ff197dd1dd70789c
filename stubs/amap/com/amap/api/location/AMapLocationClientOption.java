// Stand-in for the AMap location SDK's options: the mode picks the Android location providers asked.
package com.amap.api.location;

import android.location.LocationManager;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving(LocationManager.NETWORK_PROVIDER),
        Device_Sensors(LocationManager.GPS_PROVIDER),
        Hight_Accuracy(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);

        final String[] providers;

        AMapLocationMode(String... providers) {
            this.providers = providers;
        }
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean onceLocationLatest;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        if (mode != null) locationMode = mode;
        return this;
    }

    /** true: one result per startLocation; false: a result every interval until stopLocation. */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    /** true: the newest fix of all providers; false: the first provider that has one. */
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        onceLocationLatest = latest;
        return this;
    }

    AMapLocationMode getLocationMode() {
        return locationMode;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }
}
