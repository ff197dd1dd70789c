// Stand-in for the AMap location SDK's options: Hight_Accuracy reads the last fixes of the GPS and network providers.
package com.amap.api.location;

import android.location.LocationManager;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);

        final String[] providers;

        AMapLocationMode(String... providers) {
            this.providers = providers;
        }
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocationLatest;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    /** The stand-in always gives one result per startLocation. */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    /** true: the newest fix of all providers; false: the first provider that has one. */
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        onceLocationLatest = latest;
        return this;
    }
}
