/*
 * Posts the stored identity fields as JSON to the given url and passes the parsed
 * IdentityVerifyResponse to the callback. The param copies its values from CommonParam when
 * constructed, so the setters must have run before submitIdentity.
 */
package com.webank.faceaction.request;

import com.webank.net.http.HttpClient;
import com.webank.net.http.HttpCall;
import com.webank.normal.net.BaseResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IdentityVerifyApi {
    public static void submitIdentity(String url, HttpCall.Callback<IdentityVerifyResponse> callback) {
        IdentityVerifyParam identityVerifyParam = new IdentityVerifyParam();
        HttpClient.post(url).json(identityVerifyParam).execute(IdentityVerifyResponse.class,callback);
    }

    public static class IdentityVerifyResponse extends BaseResponse<IdentityVerifyData> {

    }

    /**
     * Declares no fields, so only what BaseResponse itself holds is available from the reply.
     */
    public static class IdentityVerifyData implements Serializable {

    }

    public static class IdentityVerifyParam extends CommonParam {
        /**
         * The value sent as userId is whatever was stored with CommonParam.setVideoInfo.
         */
        public String userId = CommonParam.getVideoInfo();
        public String orderNo2 = CommonParam.getOrderNo();
        public String name2 = CommonParam.getName();
        public String idType2 = CommonParam.getIdType();
        public String idNo2 = CommonParam.getIdNo();

        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("orderNo", orderNo2);
            map.put("name", name2);
            map.put("idType", idType2);
            map.put("idNo", idNo2);
            JSONObject json = new JSONObject(map);
            return json.toString();
        }
    }
}
