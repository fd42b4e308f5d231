/*
 * Sends the recorded video and the best picture for comparison as soon as the page is built, and
 * turns the answer into a result Bundle. setFragmentView sets the back handler and starts upload.
 * upload picks the endpoint and the call from the verifier's compare type. Both callback branches
 * build a Bundle with code, subCode and msg, plus sign and data when a result was parsed.
 * showResult then opens the result page with it or reports it at once through
 * FaceResultFragment.finishWithResult.
 */
package com.webank.faceaction.ui.fragment;

import android.os.Bundle;

import com.webank.faceaction.R;
import com.webank.faceaction.code.FaceVerifier;
import com.webank.faceaction.request.CommonParam;
import com.webank.faceaction.request.CompareFaceApi;
import com.webank.faceaction.ui.FaceVerifyActivity;
import com.webank.faceaction.ui.component.TitleBar;
import com.webank.net.http.HttpCall;

import java.io.IOException;

/**
 * Uploads the recorded video (or none, argument "isUploadNullVideo") and the best picture for comparison, then
 * shows the result page, or reports at once when that page is not to be shown. Codes: 0 success, 10000 the
 * server's comparison failed, 33000 the upload failed, 34000 an empty answer.
 */
public class UploadVideoFragment extends BaseFragment {

    @Override
    public void setFragmentView() {
        setLayout(R.layout.wbcfmid_video_upload_layout);
        setTitleListener(new TitleBar.BackListener() {
            @Override
            public void onBack() {
                // Backing out during the upload reports code 22000 without subCode or data and
                // closes the screen at once.
                Bundle result = new Bundle();
                result.putInt("code", 22000);
                result.putString("msg", "左上角返回键：用户验证中取消");
                FaceResultFragment.finishWithResult(getActivity(), result);
            }

            @Override
            public void onRightClick() {
            }
        });
        // Without arguments the flag is false, so a video is uploaded.
        upload(getArguments() != null && getArguments().getBoolean("isUploadNullVideo"));
    }

    private void upload(boolean nullVideo) {
        FaceVerifier verifier = FaceVerifier.getInstance();
        String compareType = verifier.getCompareType();
        String query = "?version=" + CommonParam.getVersion() + "&csrfToken=" + CommonParam.getCsrfToken();
        // Compare type "none" uses the action-live endpoint and any other type the middle one.
        // Both carry version and CSRF token as query parameters, e.g.
        // "api/middle/facecompare?version=V&csrfToken=T".
        String url = (compareType.equals("none") ? "api/actionlive/facecompare" : "api/middle/facecompare") + query;
        String picture = verifier.getSessionKey();
        // A session key containing "LIVE_IMG_" yields ";liveImage=1"; a null key or any other key
        // yields ";liveImage=0".
        String liveImage = ";liveImage=" + (picture != null && picture.contains("LIVE_IMG_") ? "1" : "0");
        HttpCall.Callback<CompareFaceApi.CompareFaceResponse> callback = new HttpCall.Callback<CompareFaceApi.CompareFaceResponse>() {
            @Override
            public void onStart(HttpCall call) {
            }

            @Override
            public void onSuccess(HttpCall call, CompareFaceApi.CompareFaceResponse response) {
                Bundle result = new Bundle();
                // A null answer, or one without a code, becomes 34000 with no subCode.
                if (response == null || response.code == null) {
                    result.putInt("code", 34000);
                    result.putString("msg", "baseResponse is null!");
                } else {
                    // Any server code but "0" maps to 10000, and the server's own code is kept as
                    // subCode; e.g. server code "5" gives code 10000, subCode "5".
                    result.putInt("code", response.code.equals("0") ? 0 : 10000);
                    result.putString("subCode", response.code);
                    result.putString("msg", response.msg);
                    // Without a result there is no sign or data, so the listener later receives
                    // null for both.
                    if (response.result != null) {
                        result.putString("sign", response.result.sign);
                        Bundle data = new Bundle();
                        data.putString(FaceVerifier.KEY_LIVE_RATE, response.result.liveRate);
                        data.putString(FaceVerifier.KEY_SIMILARITY, response.result.similarity);
                        result.putBundle("data", data);
                    }
                }
                showResult(result);
            }

            @Override
            public void onFailed(HttpCall call, int errorType, int errorCode, String desc, IOException e) {
                Bundle result = new Bundle();
                // Transport failures become 33000, with the HTTP layer's error code as subCode and
                // its description as msg.
                result.putInt("code", 33000);
                result.putString("subCode", String.valueOf(errorCode));
                result.putString("msg", desc);
                showResult(result);
            }

            @Override
            public void onFinish() {
            }
        };
        // Only the source-image type sends the caller's own photo and its type; every other type
        // passes compareType instead.
        if (compareType.equals(FaceVerifier.COMPARE_TYPE_SOURCE_IMAGE)) {
            CompareFaceApi.compareLiveVideo(url, verifier.getSourcePhotoType(), verifier.getSourcePhotoStr(), nullVideo,
                    verifier.getSessionToken(), picture, verifier.getToken(), liveImage, callback);
        } else {
            CompareFaceApi.compareByType(url, compareType, nullVideo, verifier.getSessionToken(), picture,
                    verifier.getToken(), liveImage, callback);
        }
    }

    private void showResult(Bundle result) {
        // A detached fragment has no activity to replace into or finish, so the result is dropped
        // and the listener is not called.
        if (getActivity() == null) {
            return;
        }
        FaceVerifier verifier = FaceVerifier.getInstance();
        // The verifier's settings decide per outcome whether the result page appears; e.g. code
        // 10000 with the fail page off goes straight to the listener.
        boolean show = result.getInt("code") == 0 ? verifier.getShowSuccessPage() : verifier.getShowFailPage();
        if (show) {
            ((FaceVerifyActivity) getActivity()).replaceFragment(FaceVerifyActivity.FragmentType.FaceResultFragment, result);
        } else {
            FaceResultFragment.finishWithResult(getActivity(), result);
        }
    }
}
