package com.webank.faceaction.code;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.webank.normal.tools.WLogger;

public class CommonUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getNetworkType(Context context) {
        String result;
        if(context == null){
            WLogger.e("Utils","传入的context为空！");
            result = "";
        }else{
            ConnectivityManager cmMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cmMgr == null){
                result = "NETWORN_NONE";
            }else{
                NetworkInfo anInfo = cmMgr.getActiveNetworkInfo();
                if(anInfo != null && anInfo.isAvailable()){
                    NetworkInfo netInfoWifi = cmMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if(netInfoWifi != null){
                        NetworkInfo.State stateWifi = netInfoWifi.getState();
                        if(stateWifi != null && (stateWifi == NetworkInfo.State.CONNECTED || stateWifi == NetworkInfo.State.CONNECTING)){
                            return "NETWORN_WIFI";
                        }
                    }
                    NetworkInfo netInfoMobile = cmMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if(netInfoMobile != null){
                        NetworkInfo.State statemobile = netInfoMobile.getState();
                        String subTypeName = netInfoMobile.getSubtypeName();
                        if(statemobile != null && (statemobile == NetworkInfo.State.CONNECTED || statemobile == NetworkInfo.State.CONNECTING)){
                            switch (anInfo.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                    result = "NETWORN_2G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                    result = "NETWORN_2G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                    result = "NETWORN_2G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                    result = "NETWORN_2G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    result = "NETWORN_2G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    result = "NETWORN_3G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                    result = "NETWORN_3G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    result = "NETWORN_3G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    result = "NETWORN_3G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                    result = "NETWORN_3G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                    result = "NETWORN_3G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    result = "NETWORN_3G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    result = "NETWORN_3G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    result = "NETWORN_3G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    result = "NETWORN_4G";
                                    break;
                                default:
                                    if (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("") || subTypeName.equalsIgnoreCase("")) {
                                        result =  "NETWORN_3G";
                                    } else {
                                        result =  "NETWORN_MOBILE";
                                    }
                            }
                        } else {
                            result =  "NETWORN_NONE";
                        }
                    } else {
                        result =  "NETWORN_NONE";
                    }
                }else {
                    result =  "NETWORN_NONE";
                }
            }
        }
        return result;
    }

    public static boolean isBase64(String str) {
        boolean base64 = true;
        try {
            String newStr=Base64.encodeToString(Base64.decode(str,0),Base64.NO_WRAP);
            if(newStr.equals(str.replaceAll("\\s", ""))){
                base64 = true;
            }else{
                base64 = false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            base64 =  false;
        }
        return base64;
    }

    //颠倒nv21数组
    public static byte[] reverseNv21(byte[] nv21Data,int width,int height){
        byte[] yuvFix = new byte[width * height * 3 / 2];
        int c = 0;
        for(int i = width * height - 1 ; i>=0 ; i--){
            yuvFix[c] = nv21Data[i];
            c++;
        }
        for(int j = width * height * 3 / 2 - 1 ; j >= width * height;j-=2){
            yuvFix[c] = nv21Data[j-1];
            c++;
            yuvFix[c] = nv21Data[j];
            c++;
        }
        return yuvFix;
    }


    public static String getImei(Context context) {
        if(context == null){
            WLogger.e("Utils","");
            return "";
        }
        try {
            TelephonyManager tm  = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm .getDeviceId();
            return imei;
        }catch (Exception e){
            WLogger.e("Utils","get IMEI exception" + e.getMessage());
            return "";
        }
    }
}
