package com.braberia.framework.libs.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One runtime-permission request, built by PermissionHelper.with(activity). The system's answer
 * comes back through a headless fragment, so activities need not forward
 * onRequestPermissionsResult. It is also the action handed to a RationaleListener.
 */
public class PermissionRequest {

    private static final String FRAGMENT_TAG = "com.braberia.framework.libs.permission";

    private final FragmentActivity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private PermissionCallback callback;
    private RationaleListener rationale;

    PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Handed back to the callback; 0..65535 (the support library's limit). */
    public PermissionRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequest rationale(RationaleListener rationale) {
        this.rationale = rationale;
        return this;
    }

    /**
     * Already granted: the granted callback runs at once. Refused before and a rationale listener
     * is set: the listener decides. Otherwise the system is asked.
     */
    public void request() {
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            callback.onPermissionGranted(requestCode, Arrays.asList(permissions));
            return;
        }
        if (rationale != null) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationale.onRationale(requestCode, this);
                    return;
                }
            }
        }
        proceed();
    }

    /** Asks the system for the permissions. */
    public void proceed() {
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.pending.put(requestCode, this);
        fragment.requestPermissions(permissions, requestCode);
    }

    /** Gives up without asking: the denied callback runs with the missing permissions. */
    public void cancel() {
        callback.onPermissionDenied(requestCode, deniedPermissions());
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void onResult(String[] asked, int[] grantResults) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < asked.length; i++) {
            // An interrupted request comes back with no results: it counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(asked[i]);
            } else {
                denied.add(asked[i]);
            }
        }
        if (asked.length == 0) {
            denied.addAll(Arrays.asList(permissions));
        }
        if (denied.isEmpty()) {
            callback.onPermissionGranted(requestCode, granted);
        } else {
            callback.onPermissionDenied(requestCode, denied);
        }
    }

    /** Receives the system's answer for the activity it is added to. */
    public static class ResultFragment extends Fragment {

        private final SparseArray<PermissionRequest> pending = new SparseArray<PermissionRequest>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            PermissionRequest request = pending.get(requestCode);
            pending.remove(requestCode);
            if (request != null) {
                request.onResult(permissions, grantResults);
            }
        }
    }
}
