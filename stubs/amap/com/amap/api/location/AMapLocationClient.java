// Stand-in for the AMap location client: the device's last known fix from Android's LocationManager,
// its city and street from Android's Geocoder, delivered on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocationClientOption opt = option;
        // Geocoder may block on the network, so the address is looked up off the main thread.
        new Thread(() -> {
            final AMapLocation result = lookUp(opt);
            mainHandler.post(() -> {
                if (listener != null) listener.onLocationChanged(result);
            });
        }).start();
    }

    /** Stops delivering: a result still on its way is dropped. */
    public void onDestroy() {
        listener = null;
    }

    /** No permission or no fix: an empty location with a non-zero error code. */
    private static AMapLocation failed() {
        return new AMapLocation(new Location("lbs"), 1);
    }

    private AMapLocation lookUp(AMapLocationClientOption opt) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return failed();
        Location best = null;
        try {
            for (String provider : opt.locationMode.providers) {
                Location fix;
                try {
                    fix = manager.getLastKnownLocation(provider);
                } catch (IllegalArgumentException unknownProvider) {
                    continue;
                }
                if (fix == null) continue;
                if (best == null || (opt.onceLocationLatest && fix.getTime() > best.getTime())) best = fix;
                if (!opt.onceLocationLatest) break;
            }
        } catch (SecurityException e) {
            return failed();
        }
        if (best == null) return failed();
        AMapLocation result = new AMapLocation(best, 0);
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                result.setAddress(a.getLocality() != null ? a.getLocality() : a.getAdminArea(),
                        a.getThoroughfare(), a.getSubThoroughfare());
            }
        } catch (Exception e) {
            // No geocoder or no answer: the address stays empty.
        }
        return result;
    }
}
