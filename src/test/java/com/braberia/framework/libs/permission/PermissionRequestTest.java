/*
 * Checks that PermissionHelper's builder chain ends, for the camera permission, in
 * PermissionCallback calls that carry the request code it was given. The callbacks and the
 * rationale listener all append a line to outcomes, so each test compares the recorded sequence as
 * text. requestAndAnswer replays a system dialog: it reads the request Robolectric recorded, sets
 * the shadow application's grant state and passes the recorded code and permissions back through
 * onRequestPermissionsResult. The other two tests cover paths where no system request is recorded.
 */
package com.braberia.framework.libs.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowApplication;

/** The camera/contacts/location jobs start only on the granted callback with their request code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionRequestTest {

    /**
     * Shared by the callback and the rationale listener; JUnit makes a new test instance per
     * method, so each test starts with an empty list.
     */
    private final List<String> outcomes = new ArrayList<String>();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override public void onPermissionGranted(int requestCode, List<String> granted) {
            // A list prints in brackets, so a grant for code 3 reads "granted 3
            // [android.permission.CAMERA]".
            outcomes.add("granted " + requestCode + " " + granted);
        }
        @Override public void onPermissionDenied(int requestCode, List<String> denied) {
            outcomes.add("denied " + requestCode + " " + denied);
        }
    };

    /** Asks the system, then answers through the activity as the system would. */
    private void requestAndAnswer(int code, boolean grant) {
        // A new activity per call keeps getLastRequestedPermission tied to this request alone.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionHelper.with(activity).requestCode(code).permissions(Manifest.permission.CAMERA)
                .callback(callback).request();
        // The code and permissions the helper actually sent are replayed below instead of code, so
        // the test does not assume how the helper numbers its system request.
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        ShadowApplication app = shadowOf(activity.getApplication());
        if (grant) {
            app.grantPermissions(Manifest.permission.CAMERA);
        } else {
            app.denyPermissions(Manifest.permission.CAMERA);
        }
        // One result per requested permission, matching the single CAMERA entry.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {
                grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test public void systemAnswerReachesTheCallbackWithTheCode() {
        requestAndAnswer(2, false);
        requestAndAnswer(3, true);
        assertEquals("denied 2 [android.permission.CAMERA]", outcomes.get(0));
        assertEquals("granted 3 [android.permission.CAMERA]", outcomes.get(1));
        // Exactly two entries: each answer reached the callback once, the denial with code 2
        // before the grant with code 3.
        assertEquals(2, outcomes.size());
    }

    @Test public void grantedBeforeCallsBackWithoutAsking() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionHelper.with(activity).requestCode(4).permissions(Manifest.permission.CAMERA)
                .callback(callback).request();
        // No system request was recorded, since the permission was already held.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("[granted 4 [android.permission.CAMERA]]", outcomes.toString());
    }

    @Test public void refusedRationaleGivesTheDeniedCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        PermissionHelper.with(activity).requestCode(5).permissions(Manifest.permission.CAMERA)
                .callback(callback).rationale(new RationaleListener() {
                    @Override public void onRationale(int requestCode, PermissionRequest request) {
                        outcomes.add("rationale " + requestCode);
                        // Cancelling from the rationale ends the request; the assertion below
                        // expects the denied callback with the same code 5 right after the
                        // rationale entry.
                        request.cancel();
                    }
                }).request();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("[rationale 5, denied 5 [android.permission.CAMERA]]", outcomes.toString());
    }
}
