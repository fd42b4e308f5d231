/*
 * Reads the theme, agreement name and company from the FaceVerifier singleton and shows them as a
 * small HTML page. It then either starts FaceVerifyActivity and closes, or reports the cancel to
 * the verifier's listener and closes.
 */
package com.webank.faceaction.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import com.webank.faceaction.R;
import com.webank.faceaction.code.FaceVerifier;

/**
 * Shown before the verification when the server asks for the user's consent (needAuth "1"): the agreement the
 * server names; agreeing goes on to FaceVerifyActivity, going back ends with code 22000.
 */
public class FaceProtocalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FaceVerifier verifier = FaceVerifier.getInstance();
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(verifier.getColorMode().equals("white") ? R.style.wbcfMidFaceThemeWhite : R.style.wbcfMidFaceThemeBlack);
        setContentView(R.layout.wbcfmid_face_protocol_layout);
        WebView webView = (WebView) findViewById(R.id.wbcf_mid_protocol_webview);
        // Both names are escaped, so their characters show as text and not as markup.
        webView.loadDataWithBaseURL(null, "<h3>" + Html.escapeHtml(verifier.getProtocolName()) + "</h3><p>"
                + Html.escapeHtml(verifier.getProtocolCorpName()) + "</p>", "text/html", "utf-8", null);
        findViewById(R.id.wbcf_mid_protocol_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button goes through onBackPressed, so it too reports the cancel.
                onBackPressed();
            }
        });
        findViewById(R.id.wbcf_mid_button_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FaceProtocalActivity.this, FaceVerifyActivity.class));
                // Finishing keeps this page off the back stack, so backing out of the verification
                // does not return here.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        FaceVerifier verifier = FaceVerifier.getInstance();
        // Without a listener the cancel is dropped and the page just closes.
        if (verifier.getListener() != null) {
            verifier.getListener().onResult(22000, false, null, "用户取消授权", null, null);
        }
        finish();
    }
}
