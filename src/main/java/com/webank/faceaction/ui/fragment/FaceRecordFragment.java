/*
 * Runs the face-recording step of a liveness check. A FaceActionView state machine, built in
 * onCreate with this fragment as both of its listeners, drives the callbacks below from preview
 * through record, activeDetect and upload. A DetectController owns the camera preview and the
 * captured video and picture. Preview checks the network and fetches the action list into the
 * FaceVerifier singleton; record captures a clip and polls until it stops; upload checks the files
 * and hands off to UploadVideoFragment. Errors share one held dialog that either reports a result
 * code and finishes the activity or restarts at PREVIEW.
 */
package com.webank.faceaction.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.webank.net.http.Callback;
import com.webank.net.http.Request;
import com.webank.faceaction.R;
import com.webank.faceaction.code.CommonUtils;
import com.webank.faceaction.code.CountdownTimer;
import com.webank.faceaction.code.FaceVerifier;
import com.webank.faceaction.code.WakeLockWithTimeout;
import com.webank.faceaction.request.CommonParam;
import com.webank.faceaction.request.DetectFaceApi;
import com.webank.faceaction.ui.FaceActionView;
import com.webank.faceaction.ui.FaceVerifyActivity;
import com.webank.faceaction.ui.component.HomeKeyWatcher;
import com.webank.faceaction.ui.component.PermissionDialog;
import com.webank.faceaction.ui.component.PreviewFrameLayout;
import com.webank.faceaction.ui.component.TitleBar;
import com.webank.faceaction.ui.detect.DetectController;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.io.IOException;

/**
 * Implements both listener interfaces of FaceActionView, so one instance receives the state
 * callbacks and the view callbacks; onCreate passes this twice into the FaceActionView
 * constructor.
 */
public class FaceRecordFragment extends BaseFragment implements FaceActionView.ActionListener, FaceActionView.ViewListener {

    /**
     * Acquired in onResume and released in onPause, so the lock is held only while the fragment is
     * in the foreground.
     */
    private WakeLockWithTimeout wakeLocker = new WakeLockWithTimeout(120000);
    /**
     * Each action callback cancels the other two prompt timers before starting its own, and
     * upload, finished and onStop cancel all three.
     */
    private CountdownTimer blinkTimer;
    private CountdownTimer openMouthTimer;
    private CountdownTimer shakeHeadTimer;
    private SurfaceView previewSurface;
    private PreviewFrameLayout previewLayout;
    /**
     * Camera and recorder controller created in initViews; it receives the screen's views and the
     * state machine, and reports problems through recordListener.
     */
    private DetectController recorder;
    /**
     * Set from the isTryAgain argument in onCreate and set to true when the retry dialog is
     * confirmed; while true, preview fetches the action list again instead of reusing a stored
     * one.
     */
    private boolean tryAgain;
    private FaceVerifier verifyManager;
    private FaceActionView stateMachine;
    /**
     * The single dialog used for both fatal and retryable errors; while it is non-null the show
     * helpers reuse it instead of building a new one, and preview sets it back to null.
     */
    private PermissionDialog errorDialog;
    private HomeKeyWatcher homeKeyWatcher;
    /**
     * Each newly built dialog is assigned into this listener, so a home press can dismiss
     * whichever dialog is current.
     */
    private HomeKeyListener homeKeyListener;
    /**
     * Verify mode read from the verifier in onCreate and passed to the state machine and the
     * recorder; activeDetect starts the action sequence itself only in MIDDLE mode.
     */
    private FaceActionView.VerifyMode detectMode;
    /**
     * False until recordListener sees an event code outside its error cases; camera errors -1 and
     * -2 are fatal only while it is still false.
     */
    private boolean cameraReady = false;
    private RelativeLayout backgroundLayout;
    private ImageView eyeGifView;
    /**
     * eyeSoundPool is built in preview and looped by findEye; promptSoundPool is rebuilt by every
     * playVoice call. releaseSounds releases both.
     */
    private SoundPool eyeSoundPool;
    private SoundPool promptSoundPool;
    private ImageView cardFrameView;
    /**
     * Ids returned by SoundPool.load for the two pools; the release helpers act only when the
     * matching id is positive.
     */
    private int eyeStreamId;
	private int promptStreamId;
	private ImageView lightIconView;
    private Drawable faceOutlineDrawable;
    private TextView recordTipText;
    private TextView commandText;
    private ImageView verifyGifView;
    /**
     * Mutated, tinted wrapper of the face outline drawable, shared with the recorder and
     * recoloured by updateOutlineTint; mutate keeps the tint from reaching other users of the same
     * drawable resource.
     */
    private Drawable tintedOutline;
    /**
     * Counts the re-polls done by waitRecordStop; startRecording sets it back to 0.
     */
    private int recordStopChecks = 0;

    /**
     * Maps DetectController event codes to outcomes: camera, audio-permission, recording and
     * capture failures each open the fatal dialog with their own result code, and any unlisted
     * code counts as the camera having started. Events arriving after the fragment has left its
     * activity are dropped.
     */
    private DetectController.DetectListener recordListener = new DetectController.DetectListener() {
        @Override
        public void onEvent(DetectController.DetectEvent event) {
            if(getActivity() == null) {
                return;
            }
            switch (event.getCode()) {
                // Before the first non-error event a camera error means the camera never opened,
                // so it is fatal with code 50000; afterwards it is taken as a failed restart and
                // only logged.
                case -2:
                case -1:
                    if (!cameraReady) {
                        String title = getStringById(R.string.wbcf_open_camera_permission);
                        WLogger.e("FaceRecordFragment",  title + ": " + event.getMessage());
                        showErrorAndExit(title, 50000, event.getMessage());
                    } else {
                        WLogger.w("FaceRecordFragment", "restart camera error");
                    }
                    break;
                // Audio and recording failures (-21, -20, -10) end the check only when the
                // verifier requires the video; otherwise they are ignored and the flow continues.
                case -21:
                    if (verifyManager.getVideoCheck()) {
                        String title = getStringById(R.string.wbcf_open_audio_permission);
                        WLogger.e("FaceRecordFragment", title + ": " + event.getMessage());
                        showErrorAndExit(title, 60000, event.getMessage());
                    }
                    break;
                case -20:
                case -10:
                    if (verifyManager.getVideoCheck()) {
                        String title = getStringById(R.string.wbcf_video_record_failed);
                        WLogger.e("FaceRecordFragment",title + ": " + event.getMessage());
                        showErrorAndExit(title, 60000, event.getMessage());
                    }
                    break;
                // These three codes end the check whatever the video setting is; -40 and -50 are
                // also the codes checkRecordFile reports for a missing picture path and an
                // oversized file.
                case -60:
                    String title = getStringById(R.string.wbcf_reconncet_camera_failed);
                    WLogger.e("FaceRecordFragment", title + ": " + event.getMessage());
                    showErrorAndExit(title, 50000, event.getMessage());
                    break;
                case -40:
                    title = getStringById(R.string.wbcf_get_pic_failed);
                    WLogger.e("FaceRecordFragment",title + ": " + event.getMessage());
                    showErrorAndExit(title, 60000, event.getMessage());
                    break;
                case -50:
                    title = getStringById(R.string.wbcf_video_record_failed);
                    WLogger.e("FaceRecordFragment",title + ": " + event.getMessage());
                    showErrorAndExit(title, 60000, event.getMessage());
                    break;
                // Any other code, success events included, marks the camera as ready, which from
                // then on turns camera errors into log entries.
                default:
                    cameraReady = true;
                    break;
            }
        }
    };

    /**
     * Moves the state machine to FINISHED first, so the guarded steps startUpload, startRecording
     * and switchToActiveDetect stop doing work. The dialog is built only when none is held, so a
     * dialog built earlier keeps its earlier text and buttons. Confirming re-enables the verifier,
     * reports code with message through the verifier's listener and finishes the activity. When
     * the fragment is detached and no dialog exists, nothing is shown.
     */
    private void showErrorAndExit(String dialogTitle, final int code, final String message) {
        stateMachine.setState(FaceActionView.FaceState.FINISHED);
        if (errorDialog == null) {
            if (getActivity() == null) {
                return;
            }
            errorDialog = new PermissionDialog(getActivity())
                    .setTitleText(getStringById(R.string.wbcf_verify_error))
                    .setContentText(dialogTitle)
                    .setConfirmText("知道了");
            homeKeyListener.errorDialog = errorDialog;
            errorDialog.setOnButtonClickListener(new PermissionDialog.PermissionListener() {
                @Override
                public void onConfirm() {
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                    }
                    verifyManager.setEnabled(true);
                    if (verifyManager.getListener() != null) {
                        verifyManager.getListener().onResult(code, false, null, message, null, null);
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // The dialog is shown only while an activity is attached and not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            errorDialog.show();
        }
    }

    /**
     * Same shape as showErrorAndExit but with two buttons: confirming sets tryAgain and returns
     * the state machine to PREVIEW, so the attempt restarts and the action list is fetched again;
     * cancelling reports code, subCode and subMsg and finishes the activity.
     */
    private void showRetryDialog(String title, String msg, final int code, final String subCode, final String subMsg) {
        stateMachine.setState(FaceActionView.FaceState.FINISHED);
        if (errorDialog == null) {
            if (getActivity() == null) {
                return;
            }
            errorDialog = new PermissionDialog(getActivity())
                    .setTitleText(title)
                    .setContentText(msg)
                    .setConfirmText(getStringById(R.string.wbcf_try_again))
                    .setCancelText(getStringById(R.string.wbcf_no_try));
            homeKeyListener.errorDialog = errorDialog;
            errorDialog.setOnButtonClickListener(new PermissionDialog.PermissionListener() {
                @Override
                public void onConfirm() {
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                    }
                    tryAgain = true;
					stateMachine.setState(FaceActionView.FaceState.PREVIEW);
                }

                @Override
                public void onCancel() {
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                    }
                    verifyManager.setEnabled(true);
                    if (verifyManager.getListener() != null) {
                        verifyManager.getListener().onResult(code, false, subCode, subMsg, null, null);
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            errorDialog.show();
        }
    }

    /**
     * Fetches the list of actions to perform and stores it with verifyManager.setToken. The flag
     * becomes the needUpgrade parameter, "1" or "0"; compare type "none" selects the actionlive
     * path and any other value the middle path, both carrying the version and csrf token from
     * CommonParam. Every failure shape (transport failure, null body, non-"0" code, null result)
     * opens the retry dialog with code 32000, differing only in the sub code and message passed
     * on.
     */
    private void requestActiveType(boolean showLoading) {
        String needUpgrade = showLoading ? "1" : "0";
        String compareType = verifyManager.getCompareType();
        String url = "api/middle/getactivetype?version=" + CommonParam.getVersion() + "&csrfToken=" + CommonParam.getCsrfToken();
        if (compareType.equals("none")) {
            url = "api/actionlive/getactivetype?version=" + CommonParam.getVersion() + "&csrfToken=" + CommonParam.getCsrfToken();
        }

        Callback<DetectFaceApi.DetectFaceResponse> detectFaceCallback = new Callback<DetectFaceApi.DetectFaceResponse>() {
            @Override
            public void onSuccess(Request request, DetectFaceApi.DetectFaceResponse response) {
                if (response != null) {
                    if (response.code.equals("0")) {
                        DetectFaceApi.DetectFaceData result = response.result;
                        if (result != null) {
                            verifyManager.setToken(result.activeType);
                        } else {
                            WLogger.w("FaceRecordFragment", "result is null!");
                            showRetryDialog(getStringById(R.string.wbcf_network_fail), getStringById(R.string.wbcf_network_error), 32000, null, "result为空");
                        }
                    } else {
                        WLogger.w("FaceRecordFragment", "baseResponse code:" + response.code + "; Msg: " + response.msg);
                        showRetryDialog(getStringById(R.string.wbcf_network_fail), getStringById(R.string.wbcf_network_error), 32000, response.code, response.msg);
                    }
                } else {
                    WLogger.w("FaceRecordFragment", "baseResponse is null!");
                    showRetryDialog(getStringById(R.string.wbcf_network_fail), getStringById(R.string.wbcf_network_error), 32000, null, "baseResponse is null!");
                }
            }

            @Override
            public void onFailure(Request request, int errType, int responseCode, String message, IOException e) {
                WLogger.w("FaceRecordFragment", "fail：" + message);
                showRetryDialog(getStringById(R.string.wbcf_network_fail), getStringById(R.string.wbcf_request_fail), 32000, null, message);
            }
        };

        DetectFaceApi.detectFace(url, compareType, needUpgrade, detectFaceCallback);
    }

    /**
     * Stores the media file path and the capture picture path on the verifier, then replaces this
     * screen with UploadVideoFragment, passing isNullVideo as isUploadNullVideo. Does nothing once
     * the state machine is FINISHED, so a late callback cannot start an upload after an error or
     * an exit.
     */
    private void startUpload(boolean isNullVideo) {
		if (stateMachine.getState().equals(FaceActionView.FaceState.FINISHED)) {
            WLogger.d("FaceRecordFragment", "On finish Step,No more works!");
            return;
        }
        WLogger.d("FaceRecordFragment", "startFaceUplaod!");
        verifyManager.setSessionToken(recorder.getMediaFile());
        verifyManager.setSessionKey(recorder.getCapturePicFile());
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUploadNullVideo", isNullVideo);
        if (getActivity() != null) {
            UploadVideoFragment confirmFragment = new UploadVideoFragment();
            confirmFragment.setArguments(bundle);
            // This fragment is hidden rather than removed, and commitAllowingStateLoss lets the
            // transaction go through even after the activity state has been saved.
            getFragmentManager().beginTransaction()
                    .hide(this)
                    .add(R.id.mid_fragment_container,
                            confirmFragment,
                            FaceVerifyActivity.FragmentType.UploadVideoFragment.name())
                    .commitAllowingStateLoss();
        }
    }

    //根据id获取颜色
    private int getColorById(int id) {
        // getResources needs an attached fragment; when detached, this falls back to colour 0 and
        // getStringById to an empty string, with an error log instead of an exception.
        if(isAdded()) {
            return getResources().getColor(id);
        } else {
            WLogger.e("FaceRecordFragment", "the faceRecordFragment is not attached to Activity");
            return 0;
        }
    }

    //根据id获取字符串
    private String getStringById(int id) {
        if(isAdded()) {
            return getResources().getString(id);
        } else {
            WLogger.e("FaceRecordFragment", "the faceRecordFragment is not attached to Activity");
            return "";
        }
    }

    /**
     * Stores the current network type on FaceVerifier and ends the check with code 30000 when the
     * type is one of the two rejected values; callers go on only when it returns true. Needs an
     * attached activity for the application context.
     */
    private boolean checkNetwork() {
        String netType = CommonUtils.getNetworkType(getActivity().getApplicationContext());
        FaceVerifier.setNetType(netType);
        if (netType.equals("NETWORN_NONE") || netType.equals("NETWORN_2G")) {
            showErrorAndExit(getStringById(R.string.wbcf_network_not_surport), 30000, "无网络或2G网络");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the eye animation as a hidden ImageView added to the background layout and starts its
     * animation up front; initViews hands it to the recorder and record hides it again. The cast
     * throws ClassCastException unless the drawable is Animatable.
     */
    private void initEyeGif() {
        backgroundLayout = (RelativeLayout) findView(R.id.mid_background_main);
        if (getActivity() != null) {
            eyeGifView = new ImageView(getActivity().getApplicationContext());
            eyeGifView.setImageResource(R.drawable.wbcf_eye_detect_gif);
            eyeGifView.setVisibility(View.GONE);
            ((Animatable) eyeGifView.getDrawable()).start();
            backgroundLayout.addView(eyeGifView);
        }
    }

    /**
     * Binds the layout views and tints the face outline, then creates the DetectController with
     * the application context, recordListener and the state machine, hands it the views it
     * updates, sets the verify mode and starts the preview. Uses stateMachine and detectMode,
     * which onCreate sets.
     */
    private void initViews() {
        previewSurface = (SurfaceView) findView(R.id.id_mid_detection_preview);
        previewLayout = (PreviewFrameLayout) findView(R.id.mid_previewLayout);
        cardFrameView = (ImageView) findView(R.id.id_mid_card_frame_iv);
        faceOutlineDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.wbcf_face_outline);
        tintedOutline = DrawableCompat.wrap(faceOutlineDrawable).mutate();
        commandText = (TextView) findView(R.id.mid_face_command);
        recordTipText = (TextView) findView(R.id.mid_face_record_tip);
        lightIconView = (ImageView) findView(R.id.mid_lightIcon);
        verifyGifView = (ImageView) findView(R.id.mid_face_verify_gif);
        DrawableCompat.setTint(tintedOutline, Color.parseColor("#000fff"));
        cardFrameView.setImageDrawable(tintedOutline);
        initEyeGif();
        recorder = new DetectController(getActivity().getApplicationContext(), recordListener, true, true, stateMachine);
        recorder.frameImageView =  cardFrameView;
        recorder.frameDrawable =  tintedOutline;
        recorder.tipTextView =  recordTipText;
        recorder.commandTextView =  commandText;
        recorder.eyeGifView =  eyeGifView;
        recorder.lightIconView =  lightIconView;
        recorder.previewLayout =  previewLayout;
        recorder.setDetectMode(detectMode);
        recorder.startPreview();
    }

    /**
     * Records a fixed clip: recording starts now, stops after a 2500 delay on the UI thread, and
     * 300 ms later waitRecordStop begins polling. Resetting recordStopChecks here gives every clip
     * a fresh polling budget.
     */
    private void startRecording() {
        if (stateMachine.getState().equals(FaceActionView.FaceState.FINISHED)) {
            WLogger.d("FaceRecordFragment", "On finish Step,No more works!");
            return;
        }
        recordStopChecks = 0;
        recorder.startRecord();
        WLogger.i("FaceRecordFragment", "startRecord");
        ThreadOperate.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                WLogger.i("FaceRecordFragment", "stopRecord");
				recorder.stopRecord();
                recordTipText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        waitRecordStop();
                    }
                }, 300);
            }
        }, 2500);
    }

    /**
     * Decides what upload sends. With video check on, a missing media path or a file outside the
     * size bounds is reported through recorder.reportError; with it off, the same cases upload
     * with isNullVideo true. A missing picture path is reported with -40 either way. Example: a
     * 1,500,000-byte file uploads normally; a 40,000-byte file reports -10 with video check on and
     * uploads as a null video with it off.
     */
    private void checkRecordFile() {
        WLogger.d("FaceRecordFragment", "checkRecordFile");
        if (recorder != null) {
            if (recorder.getMediaFile() == null) {
                WLogger.e("FaceRecordFragment", "mCamera.getMediaFile is null!");
                if (verifyManager.getVideoCheck()) {
                    recorder.reportError(-10, "The Record File Path is null!");
                } else {
                    WLogger.e("FaceRecordFragment", "ignore mCamera.getMediaFile is null, upload a null file");
                    startUpload(true);
                }
            } else {
                if (recorder.getCapturePicFile() == null) {
                    WLogger.e("FaceRecordFragment", "mCamera.getCapturePicFile is null!");
                    recorder.reportError(-40, "The Capture Pic Path is null!");
                } else {
                    File outFile = new File(recorder.getMediaFile());
                    // Accepted sizes run from 55,000 to 2,000,000 bytes inclusive; File.length
                    // returns 0 for a path that does not exist, which lands in the too-small
                    // branch.
                    if (outFile.length() > 2000000) {
                        WLogger.e("FaceRecordFragment", "The Record File Size is too Big! outFile length=" + outFile.length());
                        if (verifyManager.getVideoCheck()) {
                            recorder.reportError(-50, "The Record File Size is too Big! outFile length=" + outFile.length());
                        } else {
                            startUpload(true);
                        }
                    }else if (outFile.length() < 55000) {
                        WLogger.e("FaceRecordFragment", "MID MODE:The Record File Size is too small! outFile length=" + outFile.length());
                        if (verifyManager.getVideoCheck()) {
                            recorder.reportError(-10, "MID MODE:The Record File Size is too small! outFile length=" + outFile.length());
                        } else {
                            startUpload(true);
                        }
                    }
                     else {
                        startUpload(false);
                    }
                }
            }
        }
    }

    /**
     * Polls the recorder's static stopped flag and moves to active detection as soon as it is set.
     * The counter is increased after the nested call, so successive checks see 0, 0, 1, 2, 3, 4, 5
     * and then 6; after eight checks spaced 250 apart the flow moves on even if recording has not
     * stopped.
     */
    private void waitRecordStop() {
        WLogger.i("FaceRecordFragment", "checkRecordIsFinished! checkIsRecordStoppedNum=" + recordStopChecks);
		if(DetectController.isRecordStopped()){
            switchToActiveDetect();
        }else{
            if (recordStopChecks > 5) {
                WLogger.i("FaceRecordFragment", "error: media record do not finish, but check start==========");
                switchToActiveDetect();
            } else {
              ThreadOperate.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    waitRecordStop();
                    recordStopChecks++;
                }
              }, 250);
           }
        }
    }

    /**
     * The FINISHED check keeps a delayed callback from record or waitRecordStop from moving a
     * closed check into active detection.
     */
    private void switchToActiveDetect() {
        if (stateMachine.getState().equals(FaceActionView.FaceState.FINISHED)) {
            WLogger.d("FaceRecordFragment", "On finish Step,No more works!");
            return;
        }
        stateMachine.setState(FaceActionView.FaceState.ACTIVEDETECT);
    }

    /**
     * Builds the eye-sound pool with one stream and starts loading its sound; findEye plays it
     * later.
     */
    private void initVoicePool() {
        WLogger.d("FaceRecordFragment", "PlayVoice initVoiceLoop");
        eyeSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 1);
        if (getActivity() != null) {
          eyeStreamId = eyeSoundPool.load(getActivity().getApplicationContext(), R.raw.wbcf_in_mos, 1);
        }
    }

    /**
     * Each helper stops its sound, releases its pool and nulls the field, so a second call finds
     * the field null and does nothing.
     */
    private void releaseSounds() {
        releasePromptPool();
        releaseEyePool();
    }

    /**
     * Acts only when a pool exists and its load id is positive; nulling the field after release
     * makes later calls skip it.
     */
    private void releasePromptPool(){
        if (promptSoundPool != null && promptStreamId > 0) {
            promptSoundPool.stop(promptStreamId);
            promptSoundPool.release();
            promptSoundPool.setOnLoadCompleteListener(null);
            promptSoundPool = null;
        }
    }

    private void releaseEyePool(){
        if (eyeSoundPool != null && eyeStreamId > 0) {
            eyeSoundPool.stop(eyeStreamId);
            eyeSoundPool.release();
            eyeSoundPool.setOnLoadCompleteListener(null);
            eyeSoundPool = null;
        }
    }

    /**
     * Colour mode "white" picks one tint and any other value the other; the drawable is set on the
     * frame view again so the new tint shows.
     */
    private void updateOutlineTint() {
        if(verifyManager.getColorMode().equals("white")){
            DrawableCompat.setTint(tintedOutline, Color.parseColor("#007eff"));
        }else{
            DrawableCompat.setTint(tintedOutline, Color.parseColor("#409eff"));
        }
        cardFrameView.setImageDrawable(tintedOutline);
    }

    /**
     * Makes the root view focusable and focused so it receives key events, then treats a released
     * back key as a user cancel: code 22000 is reported, any dialog is dismissed and dropped, and
     * the activity finishes. Returning true consumes that event; other keys and the back key's
     * down event return false.
     */
    private void setBackKeyListener() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent
                        .KEYCODE_BACK) {
                    verifyManager.setEnabled(true);
                    if (verifyManager.getListener() != null) {
                        verifyManager.getListener().onResult(22000, false, null, "手机返回键：用户验证中取消", null, null);
                    }
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                        errorDialog = null;
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    result = true;

                }
                return result;
            }
        });
    }

    /**
     * Cancels the other two prompt timers, shows the instruction, and starts a CountdownTimer
     * built with 15000 and 3000 whose every tick replays the spoken prompt through playVoice;
     * onFinish does nothing.
     */
    @Override
    public boolean openMouth() {
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        WLogger.i("FaceRecordFragment", "openMouth");
        commandText.setText(R.string.wbcf_open_mouth);
        openMouthTimer = new CountdownTimer(15000, 3000) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
                playVoice(R.raw.wbcf_open_mouth);
            }
        }.start();
        return false;
    }

    @Override
    public boolean shakeHead() {
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        WLogger.i("FaceRecordFragment", "shakeHead");
        shakeHeadTimer = new CountdownTimer(15000, 3000) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
                playVoice(R.raw.wbcf_shake_head);
            }
        }.start();
        commandText.setText(R.string.wbcf_shake_head);
        return false;
    }

    @Override
    public boolean blink() {
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        WLogger.i("FaceRecordFragment", "wbcf_blinking");
        blinkTimer = new CountdownTimer(15000, 3000) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
                playVoice(R.raw.wbcf_blinking);
            }
        }.start();
        commandText.setText(R.string.wbcf_blink);
        return false;
    }

    public void playVoice(int rawId) {
        WLogger.d("FaceRecordFragment", "PlayVoice IN");
        // Each call releases the previous pool, then builds a new single-stream pool and overwrites
        // promptSoundPool and promptStreamId.
        releasePromptPool();
        promptSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 1);
        if (getActivity() != null) {
          // SoundPool.load is asynchronous, so playback waits for the load-complete listener,
          // which plays the sound once using the id stored here.
          promptStreamId = promptSoundPool.load(getActivity().getApplicationContext(), rawId, 1);
          promptSoundPool.setOnLoadCompleteListener(new SoundLoadListener(promptStreamId));
        }
    }

    @Override
    public boolean preview() {
        WLogger.i("FaceRecordFragment", "preview");
        initVoicePool();
        if (errorDialog != null) {
            errorDialog = null;
        }
        if(verifyManager.getColorMode().equals("white")){
            commandText.setTextColor(getColorById(R.color.wbcf_sdk_base_blue_white));
        } else {
            commandText.setTextColor(getColorById(R.color.wbcf_sdk_base_blue));
        }
        commandText.setText(R.string.wbcf_keep_face_in);
        updateOutlineTint();
        lightIconView.setVisibility(View.GONE);
        recordTipText.setVisibility(View.GONE);
        verifyGifView.setVisibility(View.GONE);
		if (checkNetwork()) {
            playVoice(R.raw.wbcf_keep_face_in);
            // The action list is fetched every time for compare type "none" and on a retry;
            // otherwise only when the verifier holds none yet, and then with needUpgrade "1".
            if (verifyManager.getCompareType().equals("none")) {
                requestActiveType(false);
            } else {
                if (tryAgain) {
                    requestActiveType(false);
                } else {
                    if (verifyManager.getToken() == null) {
                        WLogger.d("FaceRecordFragment", "Oops! Login didnt get activeTypes!Try again!");
                        requestActiveType(true);
                    }
                    WLogger.d("FaceRecordFragment", "Already Has activeTypes!mWbCloudFaceVerifySdk.getActivityTypes() =" + verifyManager.getToken());
                }
            }
        }
        return true;
    }

    @Override
    public boolean findFace() {
        WLogger.i("FaceRecordFragment", "findFace");
        updateOutlineTint();
        return false;
    }

    @Override
    public boolean findEye() {
        WLogger.i("FaceRecordFragment", "findEye");
        updateOutlineTint();
		eyeSoundPool.play(eyeStreamId, 1, 1, 1, -1, 1);
        return true;
    }

    @Override
    public boolean record() {
        WLogger.i("FaceRecordFragment", "record");
       if(verifyManager.getColorMode().equals("white")){
            commandText.setTextColor(getColorById(R.color.wbcf_sdk_base_blue_white));
       } else {
            commandText.setTextColor(getColorById(R.color.wbcf_sdk_base_blue));
       }
       updateOutlineTint();
	   recordTipText.setText("");
       eyeGifView.setVisibility(View.GONE);
       verifyGifView.setVisibility(View.VISIBLE);
       ((Animatable) verifyGifView.getDrawable()).start();
        if (Build.MODEL.equals("OS105") || Build.MODEL.equals("OD103")) {
            //这些机型直接跳过动作录像
            WLogger.d("FaceRecordFragment", "not record,this phone is " + Build.MODEL);
            ThreadOperate.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    switchToActiveDetect();
                }
            }, 1500);
        } else {
            startRecording();
        }

        return false;
    }

    @Override
    public boolean activeDetect() {
        WLogger.i("FaceRecordFragment", "activeDetect");
        stateMachine.setActive(true);
		verifyGifView.setVisibility(View.GONE);
        recordTipText.setText(R.string.wbcf_keep_face_in);
        recordTipText.setVisibility(View.VISIBLE);
        releaseSounds();
        updateOutlineTint();
        if (detectMode.equals(FaceActionView.VerifyMode.MIDDLE)) {
            stateMachine.setActiveTypes(verifyManager.getToken());
            stateMachine.start();
        }
        return false;
    }

    @Override
    public boolean upload() {
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        releaseSounds();
        WLogger.i("FaceRecordFragment", "upload");
        updateOutlineTint();
		checkRecordFile();
        return false;
    }

    @Override
    public boolean onTimeout() {
        int code;
        int tips;
        String title;
        String msg;
        if (stateMachine.isActive()) {
            code = 72000;
            tips = R.string.wbcf_verify_timeout_tips_active_detect;
            title = getStringById(R.string.wbcf_verify_timeout);
            msg = "活体检测超时";
        } else {
            code = 71000;
            tips = R.string.wbcf_verify_tips_noface;
            title = getStringById(R.string.wbcf_no_face);
            msg = "人脸在框检测超时";
        }
        showRetryDialog(title, getStringById(tips), code, null, msg);
        return false;
    }

    @Override
    public boolean onOutOfFrame() {
        showRetryDialog(getStringById(R.string.wbcf_no_face), getStringById(R.string.wbcf_verify_tips_noface), 80000, null, "活体检测脸部移动出框外");
        return false;
    }

    @Override
    public boolean finished() {
        WLogger.i("FaceRecordFragment", "finished!");
        eyeGifView.setVisibility(View.GONE);
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        releaseSounds();
        return false;
    }

    @Override
    public void setFragmentView() {
        WLogger.d("FaceRecordFragment", "setFragmentView");
        setLayout(R.layout.wbcfmid_face_record_layout);
        setTitleListener(new TitleBar.BackListener() {
            @Override
            public void onBack() {
                verifyManager.setEnabled(true);
                if (verifyManager.getListener() != null) {
                    verifyManager.getListener().onResult(22000, false, null, "左上角返回键：用户验证中取消", null, null);
                }
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onRightClick() {
            }
        });
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WLogger.d("FaceRecordFragment", "onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tryAgain = getArguments().getBoolean("isTryAgain");
            WLogger.d("FaceRecordFragment", "isTryAgain =" + tryAgain);
        }
        verifyManager = FaceVerifier.getInstance();
        detectMode = verifyManager.getVerifyMode();
        stateMachine = new FaceActionView(getActivity(), detectMode, this, this);
        homeKeyWatcher = new HomeKeyWatcher(getActivity().getApplicationContext());
        // The listener keeps the activity as it is at this moment; each dialog built later is
        // handed to it when it is created.
        homeKeyListener = new HomeKeyListener(verifyManager, errorDialog, getActivity());
        homeKeyWatcher.setListener(homeKeyListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WLogger.i("FaceRecordFragment", "onDestroy");
        releaseSounds();
    }

    @Override
    public void onPause() {
        WLogger.d("TEST", "onPause");
        super.onPause();
        releaseSounds();
        if (homeKeyWatcher != null) {
            homeKeyWatcher.stop();
        }
        wakeLocker.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        WLogger.d("FaceRecordFragment", "onResume");
        setBackKeyListener();
        if (homeKeyWatcher != null) {
            homeKeyWatcher.start();
        }
        wakeLocker.acquire(getActivity().getApplicationContext());
        stateMachine.setState(FaceActionView.FaceState.PREVIEW);
    }

    @Override
    public void onStart() {
        WLogger.d("FaceRecordFragment", "onStart");
        super.onStart();
        if (recorder != null) {
            SurfaceHolder holder = previewSurface.getHolder();
            holder.setKeepScreenOn(true);
            recorder.setSurfaceHolder(holder);
            recorder.startPreview();
        }
    }

    @Override
    public void onStop() {
        WLogger.i("TEST", "onStop");
        super.onStop();
        stateMachine.setState(FaceActionView.FaceState.FINISHED);
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        releaseSounds();
    }

    /**
     * Plays the sound loaded by playVoice once at volume 1 and rate 1 when loading completes; it
     * uses the id captured at construction and ignores the callback's soundId and status.
     */
    private static final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
        private int streamId;

        public SoundLoadListener(int streamId) {
            this.streamId = streamId;
        }

        @Override
        public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
            WLogger.d("FaceRecordFragment", "PlayVoice BEGIN");
            soundPool.play(streamId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * Static, so it holds no reference to the fragment; it keeps the verifier, the current dialog
     * and the activity. A home press reports code 22000 as a user cancel, dismisses and drops the
     * dialog and finishes the activity; a long press only logs.
     */
    static class HomeKeyListener implements HomeKeyWatcher.KeyListener {
        private FaceVerifier verifyManager;
        private PermissionDialog errorDialog;
        private Activity activity;

        public HomeKeyListener(FaceVerifier verifyManager, PermissionDialog errorDialog, Activity activity) {
            this.verifyManager = verifyManager;
            this.errorDialog = errorDialog;
            this.activity = activity;
        }

        @Override
        public void onHomePressed() {
            WLogger.e("FaceRecordFragment", "onHomePressed");
            verifyManager.setEnabled(true);
            if (verifyManager.getListener() != null) {
                verifyManager.getListener().onResult(22000, false, null, "手机home键：用户验证中取消", null, null);
            }
            if (errorDialog != null) {
                errorDialog.dismiss();
                errorDialog = null;
            }
            activity.finish();
        }

        @Override
        public void onHomeLongPressed() {
            WLogger.e("FaceRecordFragment", "onHomeLongPressed");
        }
    }
}
