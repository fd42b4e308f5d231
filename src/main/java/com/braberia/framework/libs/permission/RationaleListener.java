package com.braberia.framework.libs.permission;

/**
 * Called instead of asking the system when the user refused before. The listener explains why
 * and then calls request.proceed() to ask, or request.cancel() to give up (denied callback).
 */
public interface RationaleListener {

    void onRationale(int requestCode, PermissionRequest request);
}
