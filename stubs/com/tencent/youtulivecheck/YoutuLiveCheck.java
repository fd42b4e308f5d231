// Stand-in for Tencent Youtu's YoutuLiveCheck: native (JNI) face detection and liveness check with a licence
// check, closed code that cannot run on a JVM. Its licence check ALWAYS refuses, whatever key it is given; no
// key is made and nothing passes it. Without the native library no face is ever detected and no image is made.
package com.tencent.youtulivecheck;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class YoutuLiveCheck {
    /** The code the licence check returns: anything but 0 means the licence is refused. */
    public static final int LICENCE_REFUSED = -1;
    private static final String TAG = "YoutuLiveCheck";
    private static YoutuLiveCheck instance;

    /** One frame's detection result. */
    public static class FaceStatus {
        public float illumination_score, x, y, w, h, pitch, yaw, roll, blur_score;
        public int save_photo, liveness_eye, liveness_mouth, liveness_head;
        public EyePoint lefteye = new EyePoint(), righteye = new EyePoint();
    }

    public static class EyePoint {
        public float x, y;
    }

    /** Returns 0 for a valid licence. This stand-in refuses every licence. */
    public static int initLicenceStr(Context context, String licence) {
        Log.w(TAG, "licence refused: the native face detection is not available");
        return LICENCE_REFUSED;
    }

    public static synchronized YoutuLiveCheck getInstance() {
        if (instance == null) {
            instance = new YoutuLiveCheck();
        }
        return instance;
    }

    public void init(Context context, String path, int mode, boolean debug) {
    }

    /** Loads the two detection models; without the native library they are not used. */
    public void Init(byte[] ufdmtcc, byte[] ufat) {
    }

    public void DoDetectionInit() {
    }

    /** Without the native library (and a licence) no face is found: returns null. */
    public FaceStatus DoDetectionProcess(byte[] nv21, int width, int height) {
        return null;
    }

    public Bitmap GetResultImage() {
        return null;
    }

    public void EndLiveCheck() {
    }

    public Bitmap GetResultLiveCheckImage() {
        return null;
    }
}
