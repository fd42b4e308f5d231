package com.webank.faceaction.code;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bugly.webank.crashreport.CrashReport;
import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.net.http.HttpClient;
import com.webank.net.http.HttpLogInterceptor;
import com.webank.net.http.HttpCall;
import com.webank.faceaction.request.CommonParam;
import com.webank.faceaction.request.CompareTypeApi;
import com.webank.faceaction.ui.FaceActionView;
import com.webank.faceaction.ui.FaceProtocalActivity;
import com.webank.faceaction.ui.FaceVerifyActivity;
import com.webank.normal.tools.WLogger;

import java.io.IOException;
import java.io.Serializable;

public class FaceVerifier {
    private static FaceVerifier sInstance;
    private boolean enabled;
    private String token;
    private InputData inputData;
    private Context context;
    private ResultCallback callback;
    private static String netType;
    private boolean videoCheck;
    private boolean showSuccessPage,showFailPage;
    private String  colorMode,sourcePhotoType = "",sourcePhotoStr = "",ytUfatLocPrimary = "",ytUfatLocSecondary = "",sessionToken = "",sessionKey = "";
    private String needAuth = "",protocolName = "",protocolCorpName ="" ;
    private String compareType;
    private VerifyListener listener;
    private boolean specialModel = false;

    public static final String KEY_INPUT_DATA = "inputData";
    public static final String KEY_SHOW_SUCCESS_PAGE = "showSuccessPage";
    public static final String KEY_SHOW_FAIL_PAGE = "showFailPage";
    public static final String KEY_COLOR_MODE = "colorMode";
    public static final String KEY_VIDEO_CHECK = "videoCheck";
    public static final String KEY_SOURCE_PHOTO_TYPE = "sourcePhotoType";
    public static final String KEY_SOURCE_PHOTO_STR = "sourcePhotoStr";
    public static final String KEY_RESERVED_FIRST = "";
    public static final String KEY_RESERVED_SECOND = "";

    public static final String COLOR_BLACK = "black";
    public static final String COLOR_WHITE = "white";

    public static final String KEY_COMPARE_TYPE = "compareType";
    public static final String COMPARE_TYPE_ID_CARD = "idCard";
    public static final String COMPARE_TYPE_SOURCE_IMAGE = "sourceImage";
    public static final String COMPARE_TYPE_RESERVED_FIRST = "";

    public static final String COMPARE_TYPE_RESERVED_SECOND = "";

    public static final String KEY_LIVE_RATE = "liveRate";
    public static final String KEY_SIMILARITY = "similiraty";
    private boolean initFlagDummy;

    /**
     * 输入数据
     */
    public static class InputData implements Serializable {
        public final String userName;
        public final String idType;
        public final String idNo;
        public final String agreementNo;
        public final String clientIp;
        public final String gps;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public boolean showGuide;
        public final FaceActionView.VerifyMode verifyMode;
        public final String keyLicence;

        public InputData(String userName, String idType, String idNo, String agreementNo, String clientId, String gps,
                         String openapiAppId, String openapiAppVersion, String openapiNonce, String openapiUserId,
                         String openapiSign, boolean showGuide, FaceActionView.VerifyMode verifyMode, String keyLicence) {
            this.userName = userName;
            this.idType = idType;
            this.idNo = idNo;
            this.agreementNo = agreementNo;
            this.clientIp = clientId;
            this.gps = gps;
            this.openApiAppId = openapiAppId;
            this.openApiAppVersion = openapiAppVersion;
            this.openApiNonce = openapiNonce;
            this.openApiUserId = openapiUserId;
            this.openApiSign = openapiSign;
            this.showGuide = false;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        @Override
        public String toString() {
            return "InputData{" +
                    "userName='" + userName + '\'' +
                    ", idType='" + idType + "" + idNo + '\'' +
                    ", agreementNo='" + agreementNo + '\'' +
                    "，clientIp=" + clientIp + '\'' +
                    ", gps='" + gps + '\'' +
                    ", openApiAppId='" + openApiAppId + '\'' +
                    ", openApiAppVersion='" + openApiAppVersion + '\'' +
                    ", openApiNonce='" + openApiNonce + '\'' +
                    ", openApiUserId='" + openApiUserId + '\'' +
                    ", openApiSign='" + openApiSign + '\'' +
                    ", showGuide=" + showGuide +
                    ", verifyMode=" + verifyMode +
                    ", keyLicence='" + keyLicence + '\'' +
                    '}';
        }
    }

    public interface VerifyListener {
        // 验证结果
        public void onResult(int type, boolean onLine, String faceid, String sign, String token, Bundle bundle);
    }


    private void initHttpClient(Context context) {
        HttpClient.config()
                .timeout(20, 20, 20)
                .log(HttpLogInterceptor.Level.NONE, new HttpLogInterceptor.Logger() {
                    @Override
                    public void log(String msg) {
                        WLogger.d("WeHttp", msg);
                    }
                })
                .context(context.getApplicationContext())
                .baseUrl(System.getProperty("faceverify.baseUrl", "http://127.0.0.1:8090/"));
    }

    private void parseInputBundle(Bundle inputBundle) {

        inputData = (InputData) inputBundle.getSerializable(KEY_INPUT_DATA);
        showSuccessPage = inputBundle.getBoolean(KEY_SHOW_SUCCESS_PAGE, true);
        showFailPage = inputBundle.getBoolean(KEY_SHOW_FAIL_PAGE, true);
        colorMode = inputBundle.getString(KEY_COLOR_MODE, COLOR_BLACK);
        videoCheck = inputBundle.getBoolean(KEY_VIDEO_CHECK,false);
        compareType = inputBundle.getString(KEY_COMPARE_TYPE,COMPARE_TYPE_ID_CARD);
        if(compareType.equals(COMPARE_TYPE_SOURCE_IMAGE)){
            sourcePhotoType = inputBundle.getString(KEY_SOURCE_PHOTO_TYPE);
            sourcePhotoStr = inputBundle.getString(KEY_SOURCE_PHOTO_STR);
            if(!TextUtils.isEmpty(sourcePhotoType)){
                if(TextUtils.isEmpty(sourcePhotoStr)){
                    WLogger.e("WbCloudFaceVerifySdk","srcPhotoString is null");
                    notifyError("");
                    return;
                }else if(!CommonUtils.isBase64(sourcePhotoStr)){
                    WLogger.e("WbCloudFaceVerifySdk","srcPhotoString is not BASE64 encoded!");
                    notifyError("传入srcPhotoString不是base64 string");
                    return;
                }else if(sourcePhotoStr.length() > 3000000){
                    WLogger.e("WbCloudFaceVerifySdk","srcPhotoString is tooLarge，the length is "+sourcePhotoStr.length());
                    notifyError("传入srcPhotoString超过3M，太大！");
                    return;
                }
            }else{
                if(!TextUtils.isEmpty(sourcePhotoStr)){
                    WLogger.e("WbCloudFaceVerifySdk","srcPhotoType is null");
                    notifyError("");
                    return;
                }
            }
        }
        ytUfatLocPrimary = inputBundle.getString("");
        ytUfatLocSecondary = inputBundle.getString("");
        if (TextUtils.isEmpty(ytUfatLocPrimary)){
            if(!TextUtils.isEmpty(ytUfatLocSecondary)){
                WLogger.e("WbCloudFaceVerifySdk","");
                notifyError("");
            }
        }else{
            if(TextUtils.isEmpty(ytUfatLocSecondary)){
                WLogger.e("WbCloudFaceVerifySdk","ytUfatLoc is null!");
                notifyError("");
            }
        }
        if(inputData != null){
            if(!TextUtils.isEmpty(inputData.openApiAppId)){
                CommonParam.setSourceInfo(inputData.openApiAppId);
                if(!TextUtils.isEmpty(inputData.openApiAppVersion)){
                    CommonParam.setVersion(inputData.openApiAppVersion);
                    if(!TextUtils.isEmpty(inputData.clientIp)){
                        CommonParam.setImageInfo(inputData.clientIp);
                        if(!TextUtils.isEmpty(inputData.keyLicence)){
                            int ret = YoutuLiveCheck.initLicenceStr(context,inputData.keyLicence);
                            if(ret == 0){
                                WLogger.i("WbCloudFaceVerifySdk","");
                                if(!TextUtils.isEmpty(inputData.agreementNo)){
                                    CommonParam.setOrderNo(inputData.agreementNo);
                                    if(inputData.verifyMode == null){
                                        WLogger.e("WbCloudFaceVerifySdk","verifyMode is null!");
                                        notifyError("");
                                    }else{
                                        if(inputData.verifyMode == FaceActionView.VerifyMode.MIDDLE){
                                            CommonParam.setCompareType("middle");
                                        }
                                        if(compareType.equals(COMPARE_TYPE_ID_CARD)){
                                            if(!TextUtils.isEmpty(inputData.userName)){
                                                CommonParam.setName(inputData.userName);
                                                if(!TextUtils.isEmpty(inputData.idType)){
                                                    CommonParam.setIdType(inputData.idType);
                                                    if(!TextUtils.isEmpty(inputData.idNo)){
                                                        String idNo = inputData.idNo;
                                                        if(idNo.contains("")){
                                                            idNo = idNo.replace('x','X');
                                                        }
                                                        String ret_status = IdCardChecker.validate(idNo);
                                                        if(ret_status.equals(idNo)){
                                                            CommonParam.setIdNo(idNo);
                                                            if(buildDeviceInfo(context)){
                                                                requestLogin();
                                                            }
                                                        }else{
                                                            WLogger.e("WbCloudFaceVerifySdk",ret_status);
                                                            notifyError(ret_status);
                                                        }
                                                    }else{
                                                        WLogger.e("WbCloudFaceVerifySdk","");
                                                        notifyError("");
                                                    }
                                                }else{
                                                    WLogger.e("WbCloudFaceVerifySdk","idType is null!");
                                                    notifyError("");
                                                }
                                            }else{
                                                WLogger.e("WbCloudFaceVerifySdk","userName is null!");
                                                notifyError("");
                                            }
                                        }else{
                                            if(buildDeviceInfo(context)){
                                                requestLogin();
                                            }
                                        }
                                    }
                                }else{
                                    WLogger.e("WbCloudFaceVerifySdk","agreementNo is null!");
                                    notifyError("");
                                }

                            }else{
                                WLogger.e("WbCloudFaceVerifySdk","keyLicence is not valid!");
                                notifyError("");
                            }
                        }else{
                            WLogger.e("WbCloudFaceVerifySdk","keyLicence is null!");
                            notifyError("");
                        }
                    }else {
                        WLogger.e("WbCloudFaceVerifySdk","clientIp is null!");
                        notifyError("");
                    }
                }else{
                    WLogger.e("WbCloudFaceVerifySdk","openApiAppVersion is null!");
                    notifyError("传入openApiAppVersion为空");
                }
            }else{
                WLogger.e("WbCloudFaceVerifySdk","openApiAppId is null!");
                notifyError("");
            }
        }else{
            WLogger.e("WbCloudFaceVerifySdk","InputData is null!");
            notifyError("传入InputData对象为空");
        }

    }

    private static void initCrashReport(Context context) {
        Context mcontext = context.getApplicationContext();
        CrashReport.setSdkExtraData(mcontext, "", "");
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mcontext);
        strategy.setAppChannel("");
        strategy.setAppPackageName(context.getApplicationContext().getPackageName());
        strategy.setAppVersion("");
        CrashReport.putUserData(mcontext, "webank", "");
        CrashReport.initCrashReport(mcontext, "", false, strategy);
    }

    public static final void setNetType(String mType) {
        netType = mType;
    }

    private boolean buildDeviceInfo(Context context) {
        String imei = CommonUtils.getImei(context);
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        String model = Build.MODEL;
        if(model.equals("") || model.equals("") || model.equals("") || model.equals("") ||
                model.equals("") || model.equals("") || model.equals("") || model.equals("Nexus 6P")){
            specialModel = true;
        }
        String gps;
        String ip;

        if (!TextUtils.isEmpty(inputData.gps)) {
            gps = inputData.gps;
        } else {
            WLogger.e("WbCloudFaceVerifySdk","gps is null!");
            notifyError("");
            return false;
        }
        if (!TextUtils.isEmpty(inputData.clientIp)) {
            ip = inputData.clientIp;
        } else {
            WLogger.e("WbCloudFaceVerifySdk","ip is null!");
            notifyError("");
            return false;
        }
        netType = CommonUtils.getNetworkType(context);
        if(TextUtils.isEmpty(netType)){
            WLogger.e("WbCloudFaceVerifySdk","netType is null or empty!");
            notifyError("");
            return false;
        }
        String deviceInfo = "" + imei + ";dt=Android;dv=" + sdkVersion + "" + model +
                ";" + ip + ";" + gps + "" + netType + "";
        CommonParam.setDeviceInfo(deviceInfo);
        return true;
    }

    private void notifyError(String desc) {
        if (callback != null) {
            callback.onError("-20000", desc);
        }
    }

    public static FaceVerifier getInstance() {
        if (sInstance == null) {
            synchronized (FaceVerifier.class) {
                if (sInstance == null) {
                    sInstance = new FaceVerifier();
                }
            }
        }
        return sInstance;
    }



    private void disableLogging() {
        WLogger.setEnable(false, "cloud face");
    }


    /**
     * 拼装签名请求参数
     */
    private String buildSignParams() {
        String params = null;
        if(!TextUtils.isEmpty(inputData.openApiNonce)){
            String nonce = inputData.openApiNonce;
            if(!TextUtils.isEmpty(inputData.openApiUserId)){
               String openApiUserId = inputData.openApiUserId;
               CommonParam.setVideoInfo(openApiUserId);
                if(!TextUtils.isEmpty(inputData.openApiSign)){
                    String openApiSign = inputData.openApiSign;
                    StringBuilder paramBuilder = new StringBuilder("");
                    paramBuilder.append(CommonParam.getSourceInfo()).append("&").append("version").append("=").append(CommonParam.getVersion()).append("&")
                            .append("nonce").append("=").append(nonce).append("&").append("user_id").
                            append("=").append(openApiUserId).append("&").append("sign").append("=").append(openApiSign);
                    params = paramBuilder.toString();
                }else{
                    WLogger.e("WbCloudFaceVerifySdk","openApiSign is null!");
                    notifyError("");
                }
            }else{
                WLogger.e("WbCloudFaceVerifySdk","openApiUserId is null!");
                notifyError("");
            }
        }else{
            WLogger.e("WbCloudFaceVerifySdk","openApiNonce is null!");
            notifyError("");
        }

        return params;
    }

    private void requestLogin() {
        String params = buildSignParams();
        if(params != null){
            CompareTypeApi.submitByType(params, compareType, new HttpCall.Callback<CompareTypeApi.CompareTypeResponse>() {
                @Override
                public void onSuccess(HttpCall call, CompareTypeApi.CompareTypeResponse baseResponse) {
                    if (baseResponse != null) {
                        if (baseResponse.code != null && baseResponse.code.length() != 0){
                            if (baseResponse.code.equals("0")) {
                                CompareTypeApi.CompareTypeData data = baseResponse.result;
                                if (data != null) {
                                    WLogger.i("WbCloudFaceVerifySdk","loginRequest activeType ="+data.activeType);
                                    sInstance.setToken(data.activeType);
                                    if (data.needAuth != null) {
                                        needAuth = data.needAuth;
                                    }
                                    if (data.protocolName != null) {
                                        protocolName = data.protocolName;
                                    }
                                    if (data.protocolCorpName != null) {
                                        protocolCorpName = data.protocolCorpName;
                                    }
                                }
                                if (baseResponse.csrfToken != null){
                                    CommonParam.setCsrfToken(baseResponse.csrfToken);
                                    CommonParam.setExtraInfo(baseResponse.bizSeqNo);
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }else {
                                    WLogger.w("WbCloudFaceVerifySdk","csrfToken is null!");
                                    if (callback != null) {
                                        callback.onError("-10000", "csrfToken is null!");
                                    }
                                }
                            } else {
                                WLogger.w("WbCloudFaceVerifySdk","baseResponse code:"+baseResponse.code+"; Msg: "+baseResponse.msg);
                                if (callback != null) {
                                    callback.onError(baseResponse.code, baseResponse.msg);
                                }
                            }
                        } else {
                            WLogger.w("WbCloudFaceVerifySdk","baseResponse.code is null!");
                            if (callback != null) {
                                callback.onError("-10000", "baseResponse.code is null!");
                            }
                        }
                    } else {
                        WLogger.w("WbCloudFaceVerifySdk","baseResponse is null!");
                        if (callback != null) {
                            callback.onError("-10000", "baseResponse is null!");
                        }
                    }
                }

                @Override
                public void onFailed(HttpCall call, int errorType, int errorCode, String desc, IOException e) {
                    WLogger.e("WbCloudFaceVerifySdk","LoginRequest failed! " + desc);
                    if (callback != null) {
                        callback.onError("-30000", desc);
                    }
                }

                @Override
                public void onStart(HttpCall call) {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    public void init(Context context, Bundle inputBundle, ResultCallback resultCallback) {
        this.context = context;
        this.callback = resultCallback;
        if (inputBundle != null) {
            initFlagDummy = inputBundle.getBoolean("", false) ;
            disableLogging();
            initHttpClient(context);
            initCrashReport(context);
            parseInputBundle(inputBundle);
        } else {
            WLogger.e("WbCloudFaceVerifySdk","init Bundle data is null!");
            notifyError("init Bundle data为空");
        }
    }

    public void startVerifyActivity(VerifyListener verifyListener) {
        listener = verifyListener;
        if (needAuth.equals("1")) {
            Intent intent = new Intent();
            intent.setClass(context, FaceProtocalActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, FaceVerifyActivity.class);
            context.startActivity(intent);
        }
    }


    public void setToken(String token) {
        this.token = token;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getCompareType() {
        return compareType;
    }

    public String getToken() {
        return token;
    }

    public void setSessionKey(String sessionKey){
        this.sessionKey = sessionKey;
    }

    public String getSourcePhotoType() {
        return sourcePhotoType;
    }

    public void setSessionToken(String sessionToken){
        this.sessionToken = sessionToken;
    }

    public String getSourcePhotoStr() {
        return sourcePhotoStr;
    }

    public interface ResultCallback {
        void onSuccess();

        void onError(String code, String desc);
    }

    public boolean getShowSuccessPage() {
        return showSuccessPage;
    }

    public boolean getShowFailPage() {
        return showFailPage;
    }

    public boolean getVideoCheck() {
        return videoCheck;
    }

    public String getYtUfatLocPrimary(){return ytUfatLocPrimary;}

    public String getYtUfatLocSecondary(){ return ytUfatLocSecondary;}

    public boolean getSpecialModel(){return specialModel;}

    public String getProtocolCorpName(){return protocolCorpName;}

    public String getProtocolName(){return protocolName;}

    public boolean getInitFlag(){return initFlagDummy;}

    public String getKeyLicence(){return inputData.keyLicence;}

    public String getSessionKey(){return sessionKey;}

    public String getSessionToken(){return sessionToken;}

    public String getColorMode() {
        return colorMode;
    }

    public FaceActionView.VerifyMode getVerifyMode() {
        return inputData.verifyMode;
    }

    public VerifyListener getListener() {
        return listener;
    }
}
