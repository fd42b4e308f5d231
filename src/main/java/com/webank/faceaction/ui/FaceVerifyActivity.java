/*
 * Runs the face verification screen for the shared FaceVerifier session: it themes the screen from
 * the session's color mode, marks the session busy, makes sure camera, microphone and phone-state
 * permissions are granted, then shows the recording fragment, and replaceFragment swaps later
 * fragments in. Failures reach the session listener as a result code and message before the
 * activity finishes. The session's enabled flag ties these paths together: onCreate clears it,
 * finishWithError sets it, and onStop treats a still-cleared flag as the user leaving
 * mid-verification.
 */
package com.webank.faceaction.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.webank.faceaction.R;
import com.webank.faceaction.code.FaceVerifier;
import com.webank.faceaction.ui.component.ColorUtils;
import com.webank.faceaction.ui.component.PermissionDialog;
import com.webank.faceaction.ui.fragment.FaceRecordFragment;
import com.webank.faceaction.ui.fragment.FaceResultFragment;
import com.webank.faceaction.ui.fragment.UploadVideoFragment;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FaceVerifyActivity extends Activity {
    private FaceVerifier faceSession;
    /**
     * Maps each fragment type to the class that replaceFragment instantiates by reflection, so
     * every class here needs a public no-argument constructor.
     */
    private static Map<FragmentType, Class<?>> fragmentClasses =
            new HashMap<FragmentType, Class<?>>();

    static {
        fragmentClasses.put(FragmentType.FaceRecordFragment, FaceRecordFragment.class);
        fragmentClasses.put(FragmentType.UploadVideoFragment, UploadVideoFragment.class);
        fragmentClasses.put(FragmentType.FaceResultFragment, FaceResultFragment.class);
    }

    private Context context;
    private PermissionDialog permissionDialog;
    private Activity activity;

    private void applyGuideBackground() {
        ColorUtils.setColor(this, getResources().getColor(R.color.wbcf_sdk_guide_bg));
    }

    private void finishWithError(int errorCode, String errorMsg) {
        // Setting the flag before finish makes the following onStop skip its own 20000 callback,
        // so the listener receives only this error code, for example 41000 when the camera is
        // refused.
        faceSession.setEnabled(true);
        if (faceSession.getListener() != null) {
            faceSession.getListener()
                    .onResult(errorCode, false, null, errorMsg, null, null);
        }

        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        finish();
    }

    /**
     * 删除缓存文件
     *
     * @param videoPath: 视频文件
     * @param picPath:   图片文件
     */
    private static void deleteFiles(String videoPath, String picPath) {
        // Empty or null paths are skipped and absent files are left alone; a failed delete is only
        // logged, so callers never see an error.
        if (!TextUtils.isEmpty(videoPath)) {
            File videoFile = new File(videoPath);
            if (videoFile.exists() && !videoFile.delete()) {
                WLogger.i("video file detele failed!");
            }
        }

        if (!TextUtils.isEmpty(picPath)) {
            File picFile = new File(picPath);
            if (picFile.exists() && !picFile.delete()) {
                WLogger.i("Picture file detele failed!");
            }
        }
    }

    /**
     * There are three outcomes: with all three permissions granted, recording starts at once; if
     * the system advises no rationale for any of them, the request is made directly; otherwise a
     * dialog explains first, and its confirm button makes the same request. Both requests use code
     * 1024, which onRequestPermissionsResult matches.
     */
    private void checkPermissions() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            WLogger.w("FaceVerifyActivity", "already get permission,no need to ask!");
            showRecordFragment();
        } else {
            WLogger.w("FaceVerifyActivity", "didnt get permission,ask for it!");
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CAMERA)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.RECORD_AUDIO)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_PHONE_STATE)) {
                //立刻请求权限
                ActivityCompat.requestPermissions(this,
                        new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_PHONE_STATE},
                        1024);
            } else {
                WLogger.w("FaceVerifyActivity", "asking for it in dialog!");
                // The dialog is built once and reused on later calls; without a context it cannot
                // be built, so the method returns without asking.
                if (permissionDialog == null) {
                    if (context == null) return;
                    permissionDialog = new PermissionDialog(context)
                            .setTitleText(getString(R.string.wbcf_tips))
                            .setContentText(getString(R.string.wbcf_tips_open_permission))
                            .setConfirmText(getString(R.string.wbcf_go_set))
                            .setCancelText(getString(R.string.wbcf_cancle));

                    permissionDialog.setOnButtonClickListener(new PermissionDialog.PermissionListener() {
                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(activity,
                                    new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                            Manifest.permission.READ_PHONE_STATE},
                                    1024);
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            WLogger.e("FaceVerifyActivity", "user didnt open permissions!");
                            // Cancelling ends the session with code 40000 instead of asking again.
                            finishWithError(40000,
                                    "用户拒绝打开权限");
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    });
                }
                // The dialog is not shown once the activity is finishing.
                if (!isFinishing()) {
                    permissionDialog.show();
                }
            }
        }
    }

    /**
     * Each denial handler maps one permission to its code: camera 41000, microphone 42000, phone
     * state 43000.
     */
    private void onCameraPermissionDenied() {
        WLogger.e("FaceVerifyActivity", "Didn't get camera permission!");
        finishWithError(41000, "用户没有授权相机权限");
    }

    private void onMicPermissionDenied() {
        WLogger.e("FaceVerifyActivity", "Didn't get mic permission!");
        finishWithError(42000, "用户没有授权录音权限");
    }

    private void onPhonePermissionDenied() {
        WLogger.e("FaceVerifyActivity", "Didn't get read_phone permission!");
        finishWithError(43000, "用户没有授权读取手机状态权限");
    }

    private void showRecordFragment() {
        //添加  录制视频fragment
        Fragment firstFragment = new FaceRecordFragment();
        getFragmentManager().beginTransaction()
                .add(R.id.mid_fragment_container, firstFragment).commit();
    }

    public enum FragmentType {
        FaceRecordFragment,
        UploadVideoFragment,
        FaceResultFragment,
    }

    public void replaceFragment(FragmentType type, Bundle args) {
        WLogger.d("test", "replaceFragment");
        Fragment fragment = null;
        // The type is looked up and instantiated reflectively; if that fails, the stack trace is
        // printed and the current fragment stays in place.
        Class<?> fragmentClass = fragmentClasses.get(type);
        try {
            fragment = (Fragment) fragmentClass.newInstance();
            if (args != null) fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment frag = getFragmentManager()
                .findFragmentByTag(FragmentType.FaceRecordFragment.name());
        // When moving to the result screen, the fragment tagged with the recording type's name is
        // also removed in the same transaction as the replace.
        if (type.equals(FragmentType.FaceResultFragment) && frag != null
                && frag instanceof FaceRecordFragment) {
            transaction = transaction.remove(frag);
            Log.i("FaceVerifyActivity", "remove");
        }
        // The new fragment is tagged with its type name, which is the tag the lookup above
        // searches for; commitAllowingStateLoss lets the switch go through even after the
        // activity's state has been saved.
        transaction
                .replace(R.id.mid_fragment_container, fragment, type.name()).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faceSession = FaceVerifier.getInstance();
        // The theme must be set before setContentView for the inflated layout to use it; any color
        // mode other than white gets the black theme.
        if (faceSession.getColorMode().equals("white")) {
            setTheme(R.style.wbcfMidFaceThemeWhite);
        } else {
            setTheme(R.style.wbcfMidFaceThemeBlack);
        }
        setContentView(R.layout.wbcfmid_face_verify_layout);
        applyGuideBackground();
        context = this;
        activity = this;
        // Marks the session as running, which onStop reads to decide whether leaving the screen
        // aborts it.
        faceSession.setEnabled(false);
        // Runtime permission requests exist from API 23; older versions grant them at install, so
        // recording starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            WLogger.d("FaceVerifyActivity",
                    "begin askForPermission the sdk version is" + Build.VERSION.SDK_INT);
            checkPermissions();
        } else {
            WLogger.d("FaceVerifyActivity",
                    "no need to askForPermission the sdk version is" + Build.VERSION.SDK_INT);
            showRecordFragment();
        }
    }

    @Override
    protected void onDestroy() {
        WLogger.d("FaceVerifyActivity", "Activity onDestroy");
        super.onDestroy();
        // Passes the session token and key as the video and picture paths, deleting those files
        // whenever the activity is destroyed.
        deleteFiles(faceSession.getSessionToken(), faceSession.getSessionKey());
    }

    @Override
    protected void onPause() {
        WLogger.d("FaceVerifyActivity", "Activity onPause");
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1024: {
                // An empty result array means the request was interrupted, and nothing happens.
                // Indexes follow the order of the requested array: 0 camera, 1 microphone, 2 phone
                // state. The first denial wins, so camera granted and microphone denied reports
                // 42000, and phone state is not checked.
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        onCameraPermissionDenied();
                        return;
                    } else {
                        WLogger.i("FaceVerifyActivity", "get camera permission!");
                    }

                    if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        onMicPermissionDenied();
                        return;
                    } else {
                        WLogger.i("FaceVerifyActivity", "get mic permission!");
                    }

                    if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                        onPhonePermissionDenied();
                        return;
                    } else {
                        WLogger.i("FaceVerifyActivity", "get read_phone permission!");
                    }

                    WLogger.i("FaceVerifyActivity", "get all permission! Go on Verify!");
                    showRecordFragment();
                }

                break;
            }

            default: {
            }
        }
    }

    @Override
    protected void onResume() {
        WLogger.d("FaceVerifyActivity", "Activity onResume");
        super.onResume();
    }

    @Override
    protected void onStop() {
        WLogger.d("FaceVerifyActivity", "Activity onStop");
        super.onStop();
        // With the flag still cleared, the cached files are deleted, the listener gets 20000 with
        // the message "activity onStop", the permission dialog is dismissed and the activity
        // finishes; with the flag set, stopping does nothing more.
        if (!faceSession.isEnabled()) {
            WLogger.i("FaceVerifyActivity", "onPause quit faceVerify");
            deleteFiles(faceSession.getSessionToken(), faceSession.getSessionKey());
            if (faceSession.getListener() != null) {
                faceSession.getListener()
                        .onResult(20000, false, null,
                                "activity onStop", null, null);
            }
            if (permissionDialog != null) {
                permissionDialog.dismiss();
                permissionDialog = null;
            }
            finish();
        }
    }
}
