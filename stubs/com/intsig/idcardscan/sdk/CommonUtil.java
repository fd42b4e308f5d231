// Stand-in for the Intsig ID-card scanner SDK (camera device): the text of a scanner error code.
package com.intsig.idcardscan.sdk;

public class CommonUtil {

    public static String commentMsg(int errorCode) {
        switch (errorCode) {
            case ISCardScanActivity.ERROR_NO_CARD:
                return "未识别到身份证";
            default:
                return "未知错误";
        }
    }
}
