// Stand-in for the AMap location SDK (device and outside service): one fix, an Android Location
// with the address parts found for it and, when there is no fix, an error text.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_NETWORK = 6;

    String province = "";
    String city = "";
    String district = "";
    String cityCode = "";
    String adCode = "";
    String address = "";
    String country = "";
    String road = "";
    String poiName = "";
    String street = "";
    String streetNum = "";
    String aoiName = "";
    /**
     * Stays "success" unless the client finds no fix, and there is no error code. The AMap class,
     * by contrast, also has getErrorCode, which gives 0 on success and a non-zero code on failure.
     */
    String errorInfo = "success";
    String locationDetail = "";
    String description = "";
    int locationType;

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    public String getCityCode() { return cityCode; }

    public String getAdCode() { return adCode; }

    public String getAddress() { return address; }

    public String getCountry() { return country; }

    public String getRoad() { return road; }

    public String getPoiName() { return poiName; }

    public String getStreet() { return street; }

    public String getStreetNum() { return streetNum; }

    public String getAoiName() { return aoiName; }

    public String getErrorInfo() { return errorInfo; }

    public String getLocationDetail() { return locationDetail; }

    public String getDescription() { return description; }

    public int getLocationType() { return locationType; }
}
