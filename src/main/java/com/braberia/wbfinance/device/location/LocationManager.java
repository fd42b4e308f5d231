/*
 * Wraps the AMap location client in a lazily created singleton that passes each fix to one static
 * callback as a LocationInfo. startLocation tears down any earlier client, then builds and starts
 * a new one set for continuous, high-accuracy updates once a minute that include address fields.
 * The listener copies the AMap result field by field into a LocationInfo and passes it on, or
 * passes null when the SDK gives no location. stopLocation pauses updates on the current client,
 * and destroy releases it.
 */
package com.braberia.wbfinance.device.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.braberia.wbfinance.WBFinanceApplication;

/**
 * 高德定位管理
 */
public class LocationManager {
    private AMapLocationClient client = null;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private static  LocationManager INSTANCE;
    /**
     * The callback is static, not per instance, and the listener reads it when each fix arrives
     * rather than when the client starts. A client that is already running therefore reports to
     * whichever callback is set at that moment.
     */
    private static LocationCallback callback;


    private LocationManager() {
    }

    /**
     * The callback is replaced on every call, and the most recent one receives every result.
     */
    public static LocationManager getInstance(LocationCallback callback) {
        if (INSTANCE == null) {
            INSTANCE = new LocationManager();
        }
        LocationManager.callback = callback;
        return INSTANCE;
    }

    public interface LocationCallback {
        void onLocationResult(LocationInfo info);
    }

    /**
     * Each call destroys any previous client and builds a new one.
     * stopLocation dereferences client without a null check, so call startLocation first and never
     * call stopLocation after destroy.
     */
    public void startLocation() {
        destroy();
        initLocationClient();
        client.startLocation();
    }

    public void stopLocation() {
        client.stopLocation();
    }

    public void destroy() {
        if (null != client) {
            client.onDestroy();
            // Clearing client makes a second destroy do nothing, which lets startLocation call
            // destroy without checking first.
            client = null;
            option = null;
        }
    }

    private void initLocationClient() {
        client = new AMapLocationClient(WBFinanceApplication.context);
        client.setLocationOption(createLocationOption());
        // The listener is attached before startLocation runs on the client, so the first fix has
        // somewhere to go.
        client.setLocationListener(listener);
    }

    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // High-accuracy mode with GPS not forced first lets the SDK combine network and GPS
        // sources.
        option.setGpsFirst(false);
        // 30000 ms is a 30 s network timeout, and 1000 * 60 = 60000 ms gives one fix per minute,
        // because setOnceLocation(false) keeps the client reporting.
        option.setHttpTimeOut(30000);
        option.setInterval(1000 * 60);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        // setLocationProtocol is static, so HTTP is set for every AMap client in the process, not
        // only for this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        return option;
    }

    AMapLocationListener listener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {

                LocationInfo info = new LocationInfo();

                info.latitude = amapLocation.getLatitude();
                info.longitude = amapLocation.getLongitude();
                info.province = amapLocation.getProvince();
                info.city = amapLocation.getCity();
                info.district = amapLocation.getDistrict();
                info.cityCode = amapLocation.getCityCode();
                info.adCode = amapLocation.getAdCode();
                info.address = amapLocation.getAddress();
                info.country = amapLocation.getCountry();
                info.road = amapLocation.getRoad();
                info.poiName = amapLocation.getPoiName();
                info.street = amapLocation.getStreet();
                info.streetNum = amapLocation.getStreetNum();
                info.aoiName = amapLocation.getAoiName();
                // nearbyPoiName is filled from the same getPoiName call as poiName.
                info.nearbyPoiName = amapLocation.getPoiName();
                // A non-null result can still describe a failed attempt. Only the error text is
                // copied, so callers must judge success from errorInfo or the coordinates.
                info.errorInfo = amapLocation.getErrorInfo();
                info.locationDetail = amapLocation.getLocationDetail();
                info.description = amapLocation.getDescription();
                info.locationType = amapLocation.getLocationType();

                callback.onLocationResult(info);
            } else {
                // Callbacks must accept a null LocationInfo.
                callback.onLocationResult(null);
            }
        }
    };

}
