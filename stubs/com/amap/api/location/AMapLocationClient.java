// Stand-in for the AMap location client (device and outside service). It hands on to Android's
// LocationManager: each round reports the newest last known location of the enabled providers,
// with its address from Android's Geocoder when the option asks for one, to the listener on the
// main thread; without once-location it repeats every interval until stopLocation.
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
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable round = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (option.onceLocation) {
                started = false;
            } else if (started) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(round);
        started = true;
        handler.post(round);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(round);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        String error = "no location provider";
        if (manager != null) {
            try {
                for (String provider : manager.getProviders(true)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                }
                error = "no last known location";
            } catch (SecurityException e) {
                error = "location permission denied";
            }
        }
        if (best == null) {
            AMapLocation none = new AMapLocation(LocationManager.NETWORK_PROVIDER);
            none.errorInfo = error;
            return none;
        }
        AMapLocation location = new AMapLocation(best);
        location.locationType = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_NETWORK;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    fill(location, found.get(0));
                }
            } catch (Exception e) {
                location.locationDetail = "address not found: " + e.getMessage();
            }
        }
        return location;
    }

    private static void fill(AMapLocation location, Address address) {
        location.country = text(address.getCountryName());
        location.province = text(address.getAdminArea());
        location.city = text(address.getLocality());
        location.district = text(address.getSubLocality());
        location.road = text(address.getThoroughfare());
        location.street = text(address.getThoroughfare());
        location.streetNum = text(address.getSubThoroughfare());
        location.poiName = text(address.getFeatureName());
        // adCode takes the postal code here, whereas in the AMap SDK adCode is the administrative
        // division code. cityCode is never set by this stub and stays empty.
        location.adCode = text(address.getPostalCode());
        StringBuilder line = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            line.append(address.getAddressLine(i));
        }
        location.address = line.toString();
        location.description = location.address;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
