/*
 * Runs a per-frame face check and liveness flow on top of YoutuLiveCheck and reflects each result
 * in a set of bound views and prompt sounds. Frames go into detectFrame, which runs the native
 * detection on a worker thread and then calls processFaceStatus on the UI thread. What
 * processFaceStatus does depends on the FaceActionView state. In the find-face state it checks
 * lighting, frame bounds, face size and a save flag, then snapshots the face and moves to the eye
 * step. In the liveness state it waits for the requested action, and saves a second snapshot after
 * the final one.
 */
package com.webank.faceaction.ui.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.faceaction.ResourceIds;
import com.webank.faceaction.code.CommonUtils;
import com.webank.faceaction.code.CountdownTimer;
import com.webank.faceaction.code.FaceVerifier;
import com.webank.faceaction.ui.FaceActionView;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * 人脸检测器
 */
class FaceDetector {
    private Context context;
    private ImageView iconView;
    private Drawable iconDrawable;
    private TextView tipView, titleView;
    private ImageView warningView;
    private ImageView eyeView;
    /**
     * Guard for runDetection: while true, a frame that arrives is skipped and null is returned.
     * Declared volatile because it is read and written on worker threads.
     */
    private volatile boolean detecting;
    private YoutuLiveCheck liveCheck = YoutuLiveCheck.getInstance();
    private byte[] frameData = null;
    private FaceActionView faceActionView;
    /**
     * Latest detection result. It is written on the worker thread by runDetection and read on the
     * UI thread by processFaceStatus. A skipped frame leaves the previous result in place.
     */
    private YoutuLiveCheck.FaceStatus faceStatus = null;
    /**
     * Absolute paths of the saved find-face and liveness JPEGs, set only by saveBitmap after the
     * stream opens.
     */
    private String findFacePath, liveCheckPath;
    private SoundPool soundPool;
    /**
     * Maps 0 to the keep-bright prompt, 1 to the move-closer prompt and 2 to the success sound, as
     * loaded in initSounds.
     */
    private HashMap<Integer, Integer> soundIds = new HashMap<>();
    /**
     * One-shot flags so the move-closer and keep-bright prompts each play at most once per
     * detector instance; this class never resets them.
     */
    private boolean nearPlayed;
    private boolean keepBrightPlayed;
    private FaceVerifier config = FaceVerifier.getInstance();

    /**
     * Set when an action passes and cleared after the post-pass timer finishes. While true,
     * processFaceStatus ignores results, so one movement cannot pass two actions.
     */
    private boolean liveChecking;

    /**
     * Sets the licence, then initialises the engine, loads the models and prepares the sounds. The
     * detection environment itself is set up separately through initDetection.
     */
    FaceDetector(Context context) {
        this.context = context;
        YoutuLiveCheck.initLicenceStr(context, config.getKeyLicence());
        liveCheck.init(context, "", 1, true);
        initModel();
        initSounds();
    }

    /**
     * showRedTip blanks the tip text, so the message must be set after it.
     */
    private void showTip(int resID) {
        showRedTip();
        tipView.setText(resID);
    }

    /**
     * detectFrame passes the camera height as frameWidth and the camera width as frameHeight, so
     * the bounds check and the eye scaling below use the swapped pair. Every branch first calls
     * checkTimeout, which may itself switch the state to OUTOFTIME.
     */
    private void processFaceStatus(int frameWidth, int frameHeight) {
        FaceActionView.FaceState faceState = faceActionView.getState();
        if (!liveChecking) {
            // A null result in the eye or liveness state sends the view to ERROR; the eye marker
            // is shrunk back to 45dp at the origin and hidden first. In the find-face state only
            // the red styling is shown.
            if (faceStatus == null) {
                if (!checkTimeout()) {
                    WLogger.i("FaceDetect", "faceStatus null");
                    showRedTip();
                    if (faceState.equals(FaceActionView.FaceState.FINDEYE)) {
                        WLogger.e("FaceDetect", "find eye red!");
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 45.0F),
                                CommonUtils.dpToPx(context, 45.0F));
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = 0;
                        eyeView.setId(0);
                        eyeView.setLayoutParams(layoutParams);
                        eyeView.setVisibility(View.GONE);
                        faceActionView.setState(FaceActionView.FaceState.ERROR);
                    } else if (faceState.equals(FaceActionView.FaceState.ACTIVEDETECT)) {
                        WLogger.e("FaceDetect", "active detect red!");
                        faceActionView.setState(FaceActionView.FaceState.ERROR);
                    }
                }
            } else if (faceState.equals(FaceActionView.FaceState.FINDFACE)) {// 找脸阶段
                if (!checkTimeout()) {
                    // An illumination score below 30 counts as too dark. For example, a score of
                    // 25 shows the warning and the keep-bright text, and plays sound 0 the first
                    // time.
                    if (faceStatus.illumination_score < 30) {//环境太暗
                        WLogger.i("FaceDetect", "太暗或不均匀:" + faceStatus.illumination_score);
                        showRedIcon();
                        warningView.setVisibility(View.VISIBLE);
                        tipView.setVisibility(View.VISIBLE);
                        tipView.setText(ResourceIds.String.wbcf_keep_bright);
                        if (!keepBrightPlayed) {
                            soundPool.play(soundIds.get(0), 1, 1, 1, 0, 1);
                            keepBrightPlayed = true;
                        }
                    } else if (faceStatus.x < 0 || faceStatus.y < 0 || faceStatus.x + faceStatus.w > frameWidth
                            || faceStatus.y + faceStatus.h > frameHeight) {//人脸出摄像头
                        WLogger.i("FaceDetect", "人脸框x|y|w|h==" + faceStatus.x + "|" + faceStatus.y + "|" + faceStatus.w + "|" + faceStatus.h + " 超出屏幕");
                        showTip(ResourceIds.String.wbcf_faraway);
                    } else if (faceStatus.w < 96 || faceStatus.h < 96) {//距离摄像太远，保证采集质量
                        WLogger.i("FaceDetect", "人脸框w|h=" + faceStatus.w + "|" + faceStatus.h + " 人脸太小");
                        showTip(ResourceIds.String.wbcf_near);
                        if (!nearPlayed) {
                            soundPool.play(soundIds.get(1), 1, 1, 1, 0, 1);
                            nearPlayed = true;
                        }
                    } else if (faceStatus.save_photo == 1) {//符合采集要求
                        WLogger.i("FaceDetect", faceStatus.illumination_score + " 角度p|y|r=" + faceStatus.pitch + "|" + faceStatus.yaw + "|" + faceStatus.roll + " 模糊度=" + faceStatus.blur_score + " 保存照片 :D");
                        // 抓拍最佳图
                        Bitmap bitmap = liveCheck.GetResultImage();
                        if (bitmap == null) {
                            WLogger.e("FaceDetect", "find face GetResultImage null");
                        }
                        WLogger.e("FaceDetect", "find face GetResultImage success");
                        saveBitmap(bitmap, false);
                        showBlueIcon();
                        warningView.setVisibility(View.GONE);
                        tipView.setVisibility(View.VISIBLE);
                        faceActionView.setState(FaceActionView.FaceState.FINDEYE);//进行下一步找人眼
                    } else {
                        WLogger.i("FaceDetect", " 模糊度=" + faceStatus.blur_score + "; 角度p|y|r=" + faceStatus.pitch + "|" + faceStatus.yaw + "|" + faceStatus.roll + " 姿态不端正");
                        showRedTip();
                    }
                }

            } else if (faceState.equals(FaceActionView.FaceState.FINDEYE)) {
                if (!checkTimeout()) {
                    WLogger.i("FaceDetect", "EYEPOS:" + faceStatus.lefteye.x + "  ,  " + faceStatus.lefteye.y + " " + faceStatus.righteye.x + "," + faceStatus.righteye.y);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 45.0F),
                            CommonUtils.dpToPx(context, 45.0F));
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    WLogger.d("FaceDetect", "heightPixels=" + dm.heightPixels + "  ; widthPixels=" + dm.widthPixels + "  ; width=" + frameHeight + "  ; height=" + frameWidth);
                    // Example: a 1080x1920 display with frameWidth 480 and frameHeight 640 gives
                    // widthTrans 2.25 and heightTrans 3.0. A left eye at (200,300) then maps to
                    // x=450 and y=900.
                    float widthTrans = (float) dm.widthPixels / frameWidth;
                    float heightTrans = (float) dm.heightPixels / frameHeight;
                    WLogger.d("FaceDetect", "widthTrans=" + widthTrans + "  ; heightTrans=" + heightTrans);
                    float x = faceStatus.lefteye.x * widthTrans;
                    float y = faceStatus.lefteye.y * heightTrans;
                    float z = CommonUtils.dpToPx(context, 48.0F);
                    WLogger.d("FaceDetect", "x=" + x + "  ; y=" + y + "  ; z=" + z + "  ; X-50=" + (x - 50) + "  ; y-z-50=" + (y - z - 50));
                    WLogger.d("FaceDetect", "eyeRect.getWidth=" + (eyeView.getWidth() / 2) + "  ; eyeRect.getWidth/2=" + (eyeView.getWidth() / 2) + "  ; x - eyeRect.getWidth()/2=" + (x - eyeView.getWidth() / 2) + "  ; y -z- eyeRect.getheight()/2=" + (y - z - eyeView.getHeight() / 2));
                    // Centres the marker on the point using integer half-sizes. The top is lifted
                    // by z, which is 48dp in pixels, and the final offsets are -5 horizontally and
                    // +10 vertically.
                    layoutParams.leftMargin = (int) (x - eyeView.getWidth() / 2 - 5);
                    layoutParams.topMargin = (int) (y - z - eyeView.getHeight() / 2 + 10);
                    WLogger.d("FaceDetect", "after transform:" + layoutParams.leftMargin + "  ,  " + layoutParams.topMargin);
                    eyeView.setId(0);
                    eyeView.setLayoutParams(layoutParams);
                    eyeView.setVisibility(View.VISIBLE);
                }

            } else if (faceState.equals(FaceActionView.FaceState.ACTIVEDETECT)) {// 活体阶段
                WLogger.i("FaceDetect", faceStatus.illumination_score + " 角度p|y|r=" + faceStatus.pitch + "|" + faceStatus.yaw + "|" + faceStatus.roll);
                showBlueIcon();
                if (!checkTimeout()) {
                    FaceActionView.LiveAction liveAction = faceActionView.getLiveAction();
                    if (liveAction.equals(FaceActionView.LiveAction.BLINKING)) {// 眨眼动作
                        // Each action counts only after more than 1000 ms since the action
                        // started. A liveness flag seen at 800 ms is ignored, and the same flag at
                        // 1200 ms passes.
                        if (System.currentTimeMillis() - faceActionView.getActionStartTime() > 1000) { // 防止过快的误判
                            if (faceStatus.liveness_eye == 1) {
                                // 活体通过
                                WLogger.i("FaceDetect", "liveness_eye wbcf_blinking pass");
                                onLivenessPassed();
                            } else {
                                // 不通过
                                WLogger.i("FaceDetect", "liveness_eye wbcf_blinking fail");
                            }
                        }
                    } else if (liveAction.equals(FaceActionView.LiveAction.OPENMOUTH)) { // 张嘴动作
                        if (System.currentTimeMillis() - faceActionView.getActionStartTime() > 1000) { // 防止过快的误判
                            if (faceStatus.liveness_mouth == 1) {
                                // 活体通过
                                WLogger.i("FaceDetect", "liveness_mouth open pass");
                                onLivenessPassed();
                            } else {
                                // 不通过
                                WLogger.i("FaceDetect", "liveness_mouth open fail");
                            }
                        }
                    } else if (liveAction.equals(FaceActionView.LiveAction.SHAKEHEAD)) {// 摇头动作
                        if (System.currentTimeMillis() - faceActionView.getActionStartTime() > 1000) { // 防止过快的误判
                            if (faceStatus.liveness_head == 1) {
                                // 活体通过
                                WLogger.i("FaceDetect", "liveness_head shaking pass");
                                onLivenessPassed();
                            } else {
                                // 不通过
                                WLogger.i("FaceDetect", "liveness_head shaking fail");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null bitmap is ignored. Otherwise the image is written as JPEG at quality 90 to
     * WebankImage under the app files directory, as LIVE_IMG_<millis>.jpg for liveness or
     * IMG_<millis>.jpg for find-face.
     */
    private void saveBitmap(Bitmap bitmap, boolean isLiveCheck) {
        if (bitmap != null) {
            // 图片保存目录
            File vecordDir = new File(context.getFilesDir().getPath() + File.separator + "WebankImage");
            // If the directory cannot be created, this is only logged; the open below then decides
            // whether anything is written.
            if (!vecordDir.exists() && !vecordDir.mkdirs()) {
                WLogger.i("FaceDetect", "failed to createAdapter media dir!");
            }

            // 创建文件
            String datetimeStr = "" + System.currentTimeMillis();
            String pathStr;
            if (isLiveCheck) {
                pathStr = "LIVE_IMG_" + datetimeStr + ".jpg";
            } else {
                pathStr = "IMG_" + datetimeStr + ".jpg";
            }

            File file = new File(vecordDir, pathStr);
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            // Flush and close failures are only printed, and the path is still recorded below.
            try {
                fout.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (isLiveCheck) {
                WLogger.d("FaceDetect", "liveCheck已拉到最佳照片");
                liveCheckPath = vecordDir.getPath() + File.separator + pathStr;
            } else {//找脸
                WLogger.d("FaceDetect", "findFace已拉到最佳照片");
                findFacePath = vecordDir.getPath() + File.separator + pathStr;
            }
        }
    }

    /**
     * Called on the worker thread. The detectFrame callback ignores the returned value and reads
     * the faceStatus field instead.
     */
    private YoutuLiveCheck.FaceStatus runDetection(byte[] data, int frameWidth, int frameHeight) {
        if (!detecting) {
            detecting = true;
            frameData = data;
            // Null data clears the guard and returns without touching faceStatus, so the UI step
            // reuses the previous result.
            if (null == frameData) {
                WLogger.i("FrameData is null!");
                detecting = false;
                return null;
            }
            // 进行DoDetection处理，并返回结果
            faceStatus = liveCheck.DoDetectionProcess(frameData, frameWidth, frameHeight);
            detecting = false;
            return faceStatus;
        }
        return null;
    }

    /**
     * Tints the shared iconDrawable in place, then sets it on the icon view again.
     */
    private void showRedIcon() {
        DrawableCompat.setTint(iconDrawable, Color.parseColor("#e94b2c"));
        iconView.setImageDrawable(iconDrawable);
    }

    private void showBlueIcon() {
        // The "white" colour mode uses the white-theme title colour and #007eff. Any other mode
        // uses the base blue and #409eff.
        if (config.getColorMode().equals("white")) {
            titleView.setTextColor(context.getResources().getColor(ResourceIds.Color2.wbcf_sdk_base_blue_white));
            DrawableCompat.setTint(iconDrawable, Color.parseColor("#007eff")); // blue
        } else {
            titleView.setTextColor(context.getResources().getColor(ResourceIds.Color2.wbcf_sdk_base_blue));
            DrawableCompat.setTint(iconDrawable, Color.parseColor("#409eff")); // blue
        }
        iconView.setImageDrawable(iconDrawable);
    }

    /**
     * Resets the tip to an empty, visible line, hides the warning image and turns the title and
     * icon red.
     */
    private void showRedTip() {
        tipView.setVisibility(View.VISIBLE);
        titleView.setTextColor(context.getResources().getColor(ResourceIds.Color2.wbcf_red));
        warningView.setVisibility(View.GONE);
        tipView.setText("");
        showRedIcon();
    }

    /**
     * Blocks frame processing, plays the success sound and, on the last action, ends the live
     * check and saves the liveness image.
     */
    private void onLivenessPassed() {
        liveChecking = true;
        soundPool.play(soundIds.get(2), 1, 1, 1, 0, 1);
        // 结束检测
        if (faceActionView.isLastAction()) {
            liveCheck.EndLiveCheck();
            // 获取活体检测结果图
            Bitmap resultBitmap = liveCheck.GetResultLiveCheckImage();
            if (resultBitmap == null) {
                WLogger.e("FaceDetect", "live check GetResultLiveCheckImage is null!");
            }
            WLogger.d("FaceDetect", "live check GetResultLiveCheckImage success!");
            saveBitmap(resultBitmap, true);
        }

        // When this timer, built with 500 and 500, finishes, the action view moves on and frame
        // processing resumes. Ticks do nothing.
        new CountdownTimer(500, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                faceActionView.onLiveActionPassed();
                liveChecking = false;
            }
        }.start();
    }

    /**
     * Times out once more than 15000 ms have passed since the action started, e.g. at start+15001
     * ms. Each call past that point sets OUTOFTIME again.
     */
    private boolean checkTimeout() {
        boolean timeout;
        if (System.currentTimeMillis() - faceActionView.getActionStartTime() > 15000) {
            faceActionView.setState(FaceActionView.FaceState.OUTOFTIME);
            timeout = true;
        } else {
            timeout = false;
        }

        return timeout;
    }

    private void initSounds() {
        // Up to three streams on the system audio stream. The keys 0, 1 and 2 must match the ones
        // used by processFaceStatus and onLivenessPassed.
        soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 0);
        soundIds.put(0, soundPool.load(context, ResourceIds.TipString.wbcf_keep_light, 1));
        soundIds.put(1, soundPool.load(context, ResourceIds.TipString.wbcf_near_phone, 1));
        soundIds.put(2, soundPool.load(context, ResourceIds.TipString.wbcf_good, 1));
    }

    /**
     * When both configured paths are empty, the models are read from the assets ufdmtcc.bin and
     * ufat.bin. When both are set, they are read from those files. When only one is set, no model
     * is loaded and Init is not called.
     */
    private void initModel() {
        String ufdmtccPath = config.getYtUfatLocPrimary();
        String ufatPath = config.getYtUfatLocSecondary();

        if (TextUtils.isEmpty(ufdmtccPath) && TextUtils.isEmpty(ufatPath)) {
            WLogger.d("FaceDetect", "default model in assets");
            try {
                InputStream is1 = context.getAssets().open("ufdmtcc.bin");
                // The buffer is sized by available() and filled with a single read call.
                byte[] ufdmtcc = new byte[is1.available()];
                is1.read(ufdmtcc);
                is1.close();

                InputStream is2 = context.getAssets().open("ufat.bin");
                byte[] ufat = new byte[is2.available()];
                is2.read(ufat);
                is2.close();

                liveCheck.Init(ufdmtcc, ufat);
            } catch (IOException e) {
                e.printStackTrace();
                WLogger.e("FaceDetect", "initModel error:" + e.getMessage());
            }
        } else if (!TextUtils.isEmpty(ufdmtccPath) && !TextUtils.isEmpty(ufatPath)) {
            WLogger.d("FaceDetect", "model in ufdmtccPath=" + ufdmtccPath + ";ufatPath=" + ufatPath);
            try {
                FileInputStream fis1 = new FileInputStream(ufdmtccPath);
                byte[] ufdmtcc = new byte[fis1.available()];
                fis1.read(ufdmtcc);
                fis1.close();

                FileInputStream fis2 = new FileInputStream(ufatPath);
                byte[] ufat = new byte[fis2.available()];
                fis2.read(ufat);
                fis2.close();

                liveCheck.Init(ufdmtcc, ufat);
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.e("FaceDetect", "initModel error:" + e.getMessage());
            }
        }
    }

    /**
     * Sets up the engine's basic detection state before frames are processed.
     */
    void initDetection() {
        /*
         * 进行DoDetection初始化
         */
        liveCheck.DoDetectionInit(); // 初试化基础检测环境
    }

    /**
     * Must be called before any frame result is handled, because processFaceStatus and the show
     * helpers use these views directly.
     */
    public void bindViews(ImageView iconView, Drawable iconDrawable, TextView tipView, TextView titleView, ImageView eyeImg, ImageView warningView) {
        this.iconView = iconView;
        this.iconDrawable = iconDrawable;
        this.tipView = tipView;
        this.titleView = titleView;
        this.eyeView = eyeImg;
        this.warningView = warningView;
    }

    /**
     * Supplies the state, the current live action, the action start time and the last-action flag
     * that processFaceStatus and checkTimeout depend on.
     */
    public void setFaceActionView(FaceActionView faceActionView) {
        this.faceActionView = faceActionView;
    }

    // 在子线程检测，在主线程处理结果
    void detectFrame(final byte[] data, final int nWidth, final int nHeight) {
        // A skipped frame (runDetection returned null) still schedules processFaceStatus, which
        // then acts on the last stored faceStatus.
        ThreadOperate.runOnSubThread(new Callable() {

            @Override
            public Object call() throws Exception {
                return runDetection(data, nWidth, nHeight);
            }
        }, new ThreadOperate.UiThreadCallback() {
            @Override
            public void callback(Object o) {
                // Width and height are passed in swapped order.
                processFaceStatus(nHeight, nWidth);
            }
        });
    }

    /**
     * Returns the liveness image path if one was saved; otherwise it returns the find-face path,
     * which may be null. When returning the liveness path, the earlier find-face file is deleted
     * from disk. A failed delete is only logged.
     */
    public String getBestPhotoPath() {
        if (liveCheckPath == null) {
            WLogger.d("FaceDetect", "return findFace最佳照片");
            return findFacePath;
        } else {
            WLogger.d("FaceDetect", "return liveCheck最佳照片");
            // 删除没用照片
            if (!TextUtils.isEmpty(findFacePath)) {
                File findFacePic = new File(findFacePath);
                if (findFacePic.exists()) {
                    if (!findFacePic.delete()) {
                        WLogger.i("findFacePic file detele failed!");
                    }
                }
            }
            return liveCheckPath;
        }
    }

    /**
     * Frees the sound pool. No prompt sounds should be played after this call.
     */
    public void release(){
        if(soundPool!=null){
            soundPool.release();
        }
    }
}
