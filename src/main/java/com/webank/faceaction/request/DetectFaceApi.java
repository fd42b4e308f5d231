/*
 * Sends a JSON detect request whose param class is chosen by detectType and delivers the parsed
 * DetectFaceResponse, with submitKey, activeType, orderNo and bizSeqNo, to the callback. Unlike
 * the other request classes here, it takes com.webank.net.http.Callback rather than
 * HttpCall.Callback. Each param copies deviceInfo, version and orderNo from CommonParam at
 * construction, so those setters must run first.
 */
package com.webank.faceaction.request;

import com.webank.net.http.Callback;
import com.webank.net.http.HttpClient;
import com.webank.normal.net.BaseResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DetectFaceApi {
    public static void detectFace(String url,String detectType,String loginException,
                                  final Callback<DetectFaceResponse> callback) {
        // detectType must be non-null. Values other than idCard, sourceImage or none send nothing
        // and leave the callback uncalled.
        if (detectType.equals("idCard")) {
            IdCardDetectParam idCardDetectParam = new IdCardDetectParam();
            idCardDetectParam.loginException = loginException;
            HttpClient.post(url).json(idCardDetectParam).execute(DetectFaceResponse.class, callback);

        } else if (detectType.equals("sourceImage")) {
            SourceImageDetectParam sourceImageDetectParam = new SourceImageDetectParam();
            sourceImageDetectParam.loginException = loginException;
            HttpClient.post(url).json(sourceImageDetectParam).execute(DetectFaceResponse.class, callback);

        } else if (detectType.equals("none")) {
            NoneDetectParam noneDetectParam = new NoneDetectParam();
            HttpClient.post(url).json(noneDetectParam).execute(DetectFaceResponse.class, callback);

        }
    }

    public static class DetectFaceResponse extends BaseResponse<DetectFaceData> {

    }

    public static class DetectFaceData implements Serializable {
        public String submitKey;
        public String activeType;
        public String orderNo;
        public String bizSeqNo;
    }

    public static class IdCardDetectParam extends CommonParam {
        /**
         * This is a snapshot of the shared deviceInfo at construction; if CompareFaceApi has
         * already appended live image info, this value includes it.
         */
        public String deviceInfo3 = CommonParam.getDeviceInfo();
        public String version = CommonParam.getVersion();
        public String orderNo4 = CommonParam.getOrderNo();
        public String name = CommonParam.getName();
        public String idType3 = CommonParam.getIdType();
        public String idNo = CommonParam.getIdNo();
        /**
         * Not taken from shared state; detectFace copies its loginException argument in before the
         * request is posted.
         */
        public String loginException;

        /**
         * Maps the fields to the server keys deviceInfo, version, orderNo, name, idType, idNo and
         * loginException; field names such as orderNo4 differ from the key sent.
         */
        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            map.put("deviceInfo", deviceInfo3);
            map.put("version", version);
            map.put("orderNo", orderNo4);
            map.put("name", name);
            map.put("idType", idType3);
            map.put("idNo", idNo);
            map.put("loginException", loginException);
            JSONObject json = new JSONObject(map);
            return json.toString();
        }
    }

    public static class SourceImageDetectParam extends CommonParam {
        public String deviceInfo4 = CommonParam.getDeviceInfo();
        public String version = CommonParam.getVersion();
        public String orderNo5 = CommonParam.getOrderNo();
        public String loginException;

        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            map.put("deviceInfo", deviceInfo4);
            map.put("version", version);
            map.put("orderNo", orderNo5);
            map.put("loginException", loginException);

            JSONObject json = new JSONObject(map);
            return json.toString();
        }
    }

    /**
     * The smallest detect payload: only deviceInfo, version and orderNo, with no identity fields
     * and no loginException.
     */
    public static class NoneDetectParam extends CommonParam {
        public String deviceInfo2 = CommonParam.getDeviceInfo();
        public String version = CommonParam.getVersion();
        public String orderNo3 = CommonParam.getOrderNo();

        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            map.put("deviceInfo", deviceInfo2);
            map.put("version", version);
            map.put("orderNo", orderNo3);
            JSONObject json = new JSONObject(map);
            return json.toString();
        }
    }

}
