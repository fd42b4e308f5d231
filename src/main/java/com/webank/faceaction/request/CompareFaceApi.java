/*
 * Uploads a captured face image, plus a video when one exists, as a multipart POST and hands the
 * parsed CompareFaceResponse to the caller's callback. compareLiveVideo always builds a
 * CompareSourceParam with the given source photo, while compareByType picks the idCard or none
 * param class. Both first pass deviceInfo through CommonParam.appendLiveImageInfo, which updates
 * the shared static deviceInfo. The param objects copy the other shared CommonParam values at
 * construction, so those must be set beforehand.
 */
package com.webank.faceaction.request;

import com.webank.net.http.HttpClient;
import com.webank.net.http.HttpCall;
import com.webank.normal.net.BaseResponse;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CompareFaceApi {
    public static void compareLiveVideo(String url, String sourcePhotoType,
                                        String sourcePhotoStr, boolean videoIsNull, String videoPath,
                                        String imagePath, String activeType, String deviceInfo,
                                        final HttpCall.Callback<CompareFaceResponse> callback) {
        CompareSourceParam compareSourceParam = new CompareSourceParam();
        compareSourceParam.sourcePhotoType = sourcePhotoType;
        compareSourceParam.sourcePhotoStr = sourcePhotoStr;
        // The argument is appended to the shared CommonParam deviceInfo rather than used alone.
        // With stored deviceInfo A and argument B the sent value is AB, unless A already contains
        // liveImage, in which case it stays A.
        compareSourceParam.deviceInfo7 = CommonParam.appendLiveImageInfo(deviceInfo);
        compareSourceParam.activeType = activeType;
        // When videoIsNull is true, videoPath is not read, so it may be null; the image file is
        // attached in every case.
        if (videoIsNull) {
            WLogger.e("GetFaceCompareResultMidMode","SRC_IMG upload video is null");
            compareSourceParam.videoFile = null;
        } else {
            compareSourceParam.videoFile = new File(videoPath);
        }
        compareSourceParam.imageFile = new File(imagePath);

        HttpClient.post(url).multipart(compareSourceParam).execute(CompareFaceResponse.class, callback);

    }

    /**
     * Mirrors compareLiveVideo but has no branch for a source photo. The two branches differ only
     * in param class, so the idCard one also sends name, idType and idNo.
     */
    public static void compareByType(String url, String compareType, boolean videoIsNull,
                                     String videoPath, String imagePath, String activeType,
                                     String deviceInfo, final HttpCall.Callback<CompareFaceResponse> callback) {
        // compareType must be non-null because equals is called on it. A value other than idCard
        // or none builds no request, and the callback is never invoked.
        if (compareType.equals("idCard")) {
            CompareIdCardParam compareIdCardParam = new CompareIdCardParam();
            compareIdCardParam.deviceInfo6 = CommonParam.appendLiveImageInfo(deviceInfo);
            compareIdCardParam.activeType = activeType;
            if (videoIsNull) {
                WLogger.e("GetFaceCompareResultMidMode","ID_CARD upload video is null");
                compareIdCardParam.videoFile = null;
            } else {
                compareIdCardParam.videoFile = new File(videoPath);
            }
            compareIdCardParam.imageFile = new File(imagePath);

            HttpClient.post(url).multipart(compareIdCardParam).execute(CompareFaceResponse.class, callback);

        } else if (compareType.equals("none")) {
            CompareNoneParam compareNoneParam = new CompareNoneParam();
            compareNoneParam.deviceInfo5 = CommonParam.appendLiveImageInfo(deviceInfo);
            compareNoneParam.activeType = activeType;
            if (videoIsNull) {
                WLogger.e("GetFaceCompareResultMidMode","NONE upload video is null");
                compareNoneParam.videoFile = null;
            } else {
                compareNoneParam.videoFile = new File(videoPath);
            }
            compareNoneParam.imageFile = new File(imagePath);

            HttpClient.post(url).multipart(compareNoneParam).execute(CompareFaceResponse.class, callback);
        }
    }

    /**
     * Only the type argument is declared here; the envelope fields come from BaseResponse and the
     * payload is CompareFaceData.
     */
    public static class CompareFaceResponse extends BaseResponse<CompareFaceData> {

    }

    /**
     * All four result values are typed as String, so any numeric use needs parsing.
     */
    public static class CompareFaceData implements Serializable {
        public String similarity;
        public String sign;
        public String liveRate;
        public String retry;
    }

    public static class CompareNoneParam extends CommonParam {
        /**
         * These initializers run when the object is constructed, taking a snapshot of the shared
         * CommonParam values at that moment.
         */
        public String csrfToken2 = CommonParam.getCsrfToken();
        public String deviceInfo5;
        public String version2 = CommonParam.getVersion();
        public String orderNo6 = CommonParam.getOrderNo();
        public String activeType;


        public File videoFile;
        public File imageFile;

        /**
         * Serializes only the string fields into a JSON object keyed by the server names;
         * videoFile and imageFile are not part of it.
         */
        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            map.put("csrfToken", csrfToken2);
            map.put("deviceInfo", deviceInfo5);
            map.put("version", version2);
            map.put("orderNo", orderNo6);
            map.put("activeType", activeType);
            JSONObject json = new JSONObject(map);
            return json.toString();
        }
    }

    public static class CompareIdCardParam extends CommonParam {
        public String csrfToken3 = CommonParam.getCsrfToken();
        public String deviceInfo6;
        public String version3 = CommonParam.getVersion();
        public String orderNo7 = CommonParam.getOrderNo();
        /**
         * Identity fields are read from CommonParam here too, so name, idType and idNo must be set
         * before compareByType is called with idCard.
         */
        public String name3 = CommonParam.getName();
        public String idType4 = CommonParam.getIdType();
        public String idNo3 = CommonParam.getIdNo();
        public String activeType;

        public File videoFile;
        public File imageFile;

        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            map.put("csrfToken", csrfToken3);
            map.put("deviceInfo", deviceInfo6);
            map.put("version", version3);
            map.put("orderNo", orderNo7);
            map.put("name", name3);
            map.put("idType", idType4);
            map.put("idNo", idNo3);
            map.put("activeType", activeType);
            JSONObject json = new JSONObject(map);
            return json.toString();
        }
    }

    public static class CompareSourceParam extends CommonParam {
        public String csrfToken4 = CommonParam.getCsrfToken();
        public String deviceInfo7;
        public String version4 = CommonParam.getVersion();
        public String orderNo8 = CommonParam.getOrderNo();
        public String activeType;

        /**
         * Set only by compareLiveVideo from its arguments, unlike the fields above, which come
         * from shared state.
         */
        public String sourcePhotoType;
        public String sourcePhotoStr;
        public File videoFile;
        public File imageFile;

        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            map.put("csrfToken", csrfToken4);
            map.put("deviceInfo", deviceInfo7);
            map.put("version", version4);
            map.put("orderNo", orderNo8);
            map.put("activeType", activeType);

            map.put("sourcePhotoType", sourcePhotoType);
            map.put("sourcePhotoStr", sourcePhotoStr);
            JSONObject json = new JSONObject(map);
            return json.toString();
        }
    }
}
