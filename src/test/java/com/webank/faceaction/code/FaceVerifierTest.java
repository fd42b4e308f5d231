package com.webank.faceaction.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.webank.faceaction.ui.FaceActionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starting a face verification: the input is checked, then the licence, which the stand-in always refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FaceVerifierTest {
    private final List<String> results = new ArrayList<>();

    /** FaceVerifier.init with the app's input (SchoolConfirmActivity.startLiveness), or a source photo to compare. */
    private void init(String appId, String licence, String sourcePhoto) {
        ShadowLog.clear();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FaceVerifier.KEY_INPUT_DATA, new FaceVerifier.InputData("张三", "01", "110105199003071239",
                "user-1", "ip=127.0.0.1", "lgt=22.5044;lat=113.9537;", appId, "1.0.0", "nonce", "user-1", "sign", true,
                FaceActionView.VerifyMode.MIDDLE, licence));
        bundle.putString(FaceVerifier.KEY_COLOR_MODE, FaceVerifier.COLOR_WHITE);
        if (sourcePhoto != null) {
            bundle.putString(FaceVerifier.KEY_COMPARE_TYPE, FaceVerifier.COMPARE_TYPE_SOURCE_IMAGE);
            bundle.putString(FaceVerifier.KEY_SOURCE_PHOTO_TYPE, "1");
            bundle.putString(FaceVerifier.KEY_SOURCE_PHOTO_STR, sourcePhoto);
        }
        FaceVerifier.getInstance().init(RuntimeEnvironment.getApplication(), bundle, new FaceVerifier.ResultCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onError(String code, String desc) {
                results.add(code + ":" + desc);
            }
        });
    }

    private boolean licenceChecked() {
        return !ShadowLog.getLogsForTag("YoutuLiveCheck").isEmpty();
    }

    @Test
    public void inputLackingWhatIsCheckedFirstIsReportedBeforeTheLicenceCheck() {
        init(null, "YOUR_SDK_LICENSE", null);
        assertFalse(licenceChecked());
        init("YOUR_APP_ID", null, null);
        assertFalse(licenceChecked());
        init("YOUR_APP_ID", "YOUR_SDK_LICENSE", "not base64!");
        assertFalse(licenceChecked());
        assertEquals(Arrays.asList("-20000:", "-20000:", "-20000:传入srcPhotoString不是base64 string"), results);
    }

    @Test
    public void completeInputReachesTheLicenceCheckWhichRefusesIt() {
        init("YOUR_APP_ID", "YOUR_SDK_LICENSE", null);
        assertTrue(licenceChecked());
        init("YOUR_APP_ID", "YOUR_SDK_LICENSE", "aGVsbG8="); // a photo as Base64 with no line break
        assertTrue(licenceChecked());
        assertEquals(Arrays.asList("-20000:", "-20000:"), results);
    }
}
