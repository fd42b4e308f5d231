/*
 * Shows the outcome of a verification from the Bundle passed as arguments, and lets the user close
 * or retry. finishWithResult is the exit used both here and by UploadVideoFragment: it re-enables
 * the verifier, hands the code, the sign or message, and the data to the caller's listener, then
 * finishes the activity. setFragmentView switches success and failure views on whether "code" is
 * 0. Complete, exit and back all report the same Bundle; retry replaces this page with the record
 * page and reports nothing.
 */
package com.webank.faceaction.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.webank.faceaction.R;
import com.webank.faceaction.code.FaceVerifier;
import com.webank.faceaction.ui.FaceVerifyActivity;
import com.webank.faceaction.ui.component.TitleBar;

/**
 * The result page. Arguments: "code" (0 success), "subCode", "msg" and "sign" as UploadVideoFragment got them,
 * "data" (live rate and similarity). Complete or exit reports the result and closes; retry records again.
 */
public class FaceResultFragment extends BaseFragment {

    /** Reports a finished verification to the caller's listener and closes the SDK's screen. */
    static void finishWithResult(Activity activity, Bundle result) {
        FaceVerifier verifier = FaceVerifier.getInstance();
        verifier.setEnabled(true);
        // A Bundle without "code" reads as 0 and counts as success. The fourth argument is the
        // sign on success and the message otherwise; for example code 10000 gives onResult(10000,
        // false, subCode, msg, null, data). Missing keys arrive as null.
        int code = result.getInt("code");
        if (verifier.getListener() != null) {
            verifier.getListener().onResult(code, code == 0, result.getString("subCode"),
                    code == 0 ? result.getString("sign") : result.getString("msg"), null, result.getBundle("data"));
        }
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void setFragmentView() {
        setLayout(R.layout.wbcfmid_verify_result_layout);
        final Bundle result = getArguments();
        // Each success-only view is set to the opposite of its failure-only counterpart, so the
        // page shows either the success icon with complete or the fail icon, reason, retry and
        // exit.
        boolean success = result.getInt("code") == 0;
        findView(R.id.mid_verify_result_sucess).setVisibility(success ? View.VISIBLE : View.GONE);
        findView(R.id.mid_verify_result_fail).setVisibility(success ? View.GONE : View.VISIBLE);
        findView(R.id.mid_reasonLl).setVisibility(success ? View.GONE : View.VISIBLE);
        ((TextView) findView(R.id.mid_reason)).setText(result.getString("msg"));
        findView(R.id.mid_complete_button).setVisibility(success ? View.VISIBLE : View.GONE);
        findView(R.id.mid_retry_button).setVisibility(success ? View.GONE : View.VISIBLE);
        findView(R.id.mid_exit_button).setVisibility(success ? View.GONE : View.VISIBLE);
        View.OnClickListener done = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(getActivity(), result);
            }
        };
        findView(R.id.mid_complete_button).setOnClickListener(done);
        findView(R.id.mid_exit_button).setOnClickListener(done);
        findView(R.id.mid_retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record page gets isTryAgain=true. Nothing reaches the listener on retry, so
                // it only hears a later finishWithResult.
                Bundle args = new Bundle();
                args.putBoolean("isTryAgain", true);
                ((FaceVerifyActivity) getActivity()).replaceFragment(FaceVerifyActivity.FragmentType.FaceRecordFragment, args);
            }
        });
        setTitleListener(new TitleBar.BackListener() {
            @Override
            public void onBack() {
                // The title bar's back reports the shown result exactly as complete or exit do.
                finishWithResult(getActivity(), result);
            }

            @Override
            public void onRightClick() {
            }
        });
    }
}
