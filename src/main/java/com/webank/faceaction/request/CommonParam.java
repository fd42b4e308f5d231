/*
 * Holds request values in static fields shared by the whole process, set through the static
 * setters and read back by the request parameter classes. Those classes copy the values in their
 * field initializers, so each setter must run before the request object is built, and a later
 * change does not reach an object already made. appendLiveImageInfo is the only method here that
 * changes a value based on its current content.
 */
package com.webank.faceaction.request;

import com.webank.normal.net.BaseParam;
import com.webank.normal.tools.WLogger;

public abstract class CommonParam extends BaseParam {
    /**
     * Filled by setVideoInfo and sent by IdentityVerifyParam under the key userId.
     */
    private static String videoInfo;
    private static String csrfToken;
    private static String extraInfo;
    private static String sourceInfo;
    private static String deviceInfo;
    private static String version;
    private static String orderNo;
    private static String name;
    private static String idType;
    private static String idNo;
    private static String compareType;
    private static String imageInfo;


    public static String getVideoInfo() {
        return videoInfo;
    }

    public static void setVideoInfo(String userId) {
        CommonParam.videoInfo = userId;
    }

    public static String getCsrfToken() {
        return csrfToken;
    }

    public static void setCsrfToken(String csrfToken) {
        CommonParam.csrfToken = csrfToken;
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static void setExtraInfo(String extraInfo) {
        CommonParam.extraInfo = extraInfo;
    }

    public static String getSourceInfo() {
        return sourceInfo;
    }

    public static void setSourceInfo(String sourceInfo) {
        CommonParam.sourceInfo = sourceInfo;
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    public static void setDeviceInfo(String deviceInfo) {
        CommonParam.deviceInfo = deviceInfo;
    }

    /** Appends the live image info to deviceInfo unless it is already there, and returns deviceInfo. */
    public static String appendLiveImageInfo(String imageInfo){
        // deviceInfo must already be set, since contains is called on it. The check looks for the
        // literal text liveImage anywhere, not for the argument, so once any such text is present
        // every later argument is dropped.
        if(deviceInfo.contains("liveImage")){
            WLogger.e("Param","already has liveImage info!No need to add!");
            WLogger.d("Param","deviceInfo="+deviceInfo);
        }else{
            WLogger.d("Param","before deviceInfo="+deviceInfo);
            WLogger.d("Param","add liveImage info");
            // Changes the shared field itself, so every later getDeviceInfo call and every param
            // built afterwards sees the longer value. The argument named imageInfo hides the
            // static imageInfo field, which this method does not read.
            deviceInfo = deviceInfo + imageInfo;
            WLogger.d("Param","after deviceInfo="+deviceInfo);
        }
        return deviceInfo;
    }

    public static String getImageInfo() {
        return imageInfo;
    }

    public static void setVersion(String version) {
        CommonParam.version = version;
    }

    public static String getVersion() {
        return version;
    }

    public static String getOrderNo() {
        return orderNo;
    }

    public static void setImageInfo(String imageInfo) {
        CommonParam.imageInfo = imageInfo;
    }

    public static String getName() {
        return name;
    }

    public static void setOrderNo(String orderNo) {
        CommonParam.orderNo = orderNo;
    }

    public static String getIdType() {
        return idType;
    }

    public static void setName(String name) {
        CommonParam.name = name;
    }

    public static String getIdNo() {
        return idNo;
    }

    public static void setIdType(String idType) {
        CommonParam.idType = idType;
    }

    public static String getCompareType() {
        return compareType;
    }

    public static void setIdNo(String idNo) {
        CommonParam.idNo = idNo;
    }

    public static void setCompareType(String compareType) {
        CommonParam.compareType = compareType;
    }
}
