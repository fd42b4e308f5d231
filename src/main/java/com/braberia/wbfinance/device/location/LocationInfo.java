package com.braberia.wbfinance.device.location;

import java.io.Serializable;

/**
 * One location fix with its address, as LocationManager copies it from the location client.
 */
public class LocationInfo implements Serializable {
    public double latitude;//纬度
    public double longitude;//经度
    public String province;//省
    public String city;//市
    public String district;//区
    public String cityCode;//城市编码
    public String adCode;//区域编码
    public String address;//地址
    public String country;//国家
    public String road;//街道
    public String poiName;//兴趣点
    public String street;//街道
    public String streetNum;//门牌号
    public String aoiName;//所在区域
    public String nearbyPoiName;//附近兴趣点
    public String errorInfo;//错误信息
    public String locationDetail;//定位详情
    public String description;//位置描述
    public int locationType;//定位类型
}
