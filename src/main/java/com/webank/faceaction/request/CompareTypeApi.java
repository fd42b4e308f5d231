/*
 * Posts a JSON request whose shape depends on the compare type and returns the parsed
 * CompareTypeResponse, which carries needAuth, activeType and protocol names, through the
 * callback. Every param copies its values from CommonParam when constructed, so the setters must
 * have run first.
 */
package com.webank.faceaction.request;

import com.webank.net.http.HttpClient;
import com.webank.net.http.HttpCall;
import com.webank.normal.net.BaseParam;
import com.webank.normal.net.BaseResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CompareTypeApi {
    public static void submitByType(String url, String compareType,
                                  final HttpCall.Callback<CompareTypeResponse> callback) {
        // The compareType argument only chooses the param class; the compareType value actually
        // sent is read from CommonParam.getCompareType(), so the two should match. An unmatched
        // value sends nothing and the callback is never called, and a null value throws.
        if (compareType.equals("idCard")) {
            CompareTypeIdCardParam compareTypeIdCardParam = new CompareTypeIdCardParam();
            HttpClient.post(url).json(compareTypeIdCardParam).execute(CompareTypeResponse.class, callback);

        } else if (compareType.equals("sourceImage")) {
            CompareTypeBaseParam compareTypeBaseParam = new CompareTypeBaseParam();
            HttpClient.post(url).json(compareTypeBaseParam).execute(CompareTypeResponse.class, callback);

        } else if (compareType.equals("none")) {
            CompareTypeBaseParam compareTypeBaseParam = new CompareTypeBaseParam();
            HttpClient.post(url).json(compareTypeBaseParam).execute(CompareTypeResponse.class, callback);

        }
    }

    public static class CompareTypeResponse extends BaseResponse<CompareTypeData> {

    }

    public static class CompareTypeData implements Serializable {
        public String needAuth;
        public String activeType;
        public String protocolName;
        public String protocolCorpName;
    }

    /**
     * Extends BaseParam directly rather than CommonParam. deviceInfo is read as stored, so it
     * includes any live image info already appended by CompareFaceApi.
     */
    public static class CompareTypeIdCardParam extends BaseParam {
        public String deviceInfo = CommonParam.getDeviceInfo();
        public String version = CommonParam.getVersion();
        public String orderNo = CommonParam.getOrderNo();
        public String name = CommonParam.getName();
        public String idType = CommonParam.getIdType();
        public String idNo = CommonParam.getIdNo();
        public String compareType = CommonParam.getCompareType();

        /**
         * Builds a flat JSON object of seven string keys; the idCard variant adds name, idType and
         * idNo to the base fields.
         */
        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            map.put("deviceInfo", deviceInfo);
            map.put("version", version);
            map.put("orderNo", orderNo);
            map.put("name", name);
            map.put("idType", idType);
            map.put("idNo", idNo);
            map.put("compareType", compareType);

            JSONObject json = new JSONObject(map);
            return json.toString();
        }
    }

    public static class CompareTypeBaseParam extends BaseParam {
        public String deviceInfo = CommonParam.getDeviceInfo();
        public String version = CommonParam.getVersion();
        public String orderNo = CommonParam.getOrderNo();
        public String compareType = CommonParam.getCompareType();


        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            map.put("deviceInfo", deviceInfo);
            map.put("version", version);
            map.put("orderNo", orderNo);
            map.put("compareType", compareType);

            JSONObject json = new JSONObject(map);
            return json.toString();
        }
    }

}
