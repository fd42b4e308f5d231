package com.braberia.framework.libs.permission;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * The outcome of a PermissionRequest. Granted only when every permission asked for is granted;
 * otherwise denied with the permissions still missing.
 */
public interface PermissionCallback {

    void onPermissionGranted(int requestCode, @NonNull List<String> grantPermissions);

    void onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions);
}
