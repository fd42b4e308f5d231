/*
 * Shows a document in a WebView with a progress bar, titled from the intent. Inline HTML in
 * protocolData takes priority. Otherwise linkUrl is used: a .jpg or .png address is wrapped in a
 * full-width image page, and any other address is loaded directly. The progress bar is visible at
 * start and is hidden once the page reports 100 percent.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.inletsys.R;

public class ProtocolActivity extends AbsBaseActivity {
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.pb_progress)
    ProgressBar mProgressBar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_protocol);

        setStatusColor(Color.parseColor("#00aa90"));
        setToolbarColor(Color.parseColor("#00aa90"));

        // Binding follows setContentView because it searches the inflated layout. The web view and
        // the bar are used right after.
        ButterKnife.bind(this);
        String protocolData = getIntent().getStringExtra("protocolData");
        String linkUrl = getIntent().getStringExtra("linkUrl");

        setToolbarTitle(getIntent().getStringExtra("title"));
        mProgressBar.setVisibility(View.VISIBLE);

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置js可以直接打开窗口，如window.open()，默认为false

        settings.setUseWideViewPort(true);//使用宽视口

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局

        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件

        settings.setJavaScriptEnabled(true);//支持js

        // With file access and both file-URL access options turned off, loaded pages cannot read
        // local files even though JavaScript is enabled.
        settings.setAllowFileAccess(false); // 不允许访问本地文件

        settings.setAllowFileAccessFromFileURLs(false);

        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setBuiltInZoomControls(true); // 启用内置缩放

        settings.setSupportZoom(true); // 支持缩放

        settings.setLoadWithOverviewMode(true);

        // This replaces the SINGLE_COLUMN setting made above, so NARROW_COLUMNS is the layout
        // algorithm in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // If both extras are empty, nothing is loaded, and the progress bar, which never gets a
        // 100, stays visible.
        if (!TextUtils.isEmpty(protocolData)) {

            webView.loadDataWithBaseURL(null, protocolData.toString(),
                    "text/html", "utf-8", null);
        } else if(!TextUtils.isEmpty(linkUrl)){
            // The suffix test is case-sensitive: "a.png" takes the image branch, while "a.PNG"
            // goes to loadUrl. htmlEncode escapes quotes so the address cannot close the src
            // attribute early.
            if(linkUrl.endsWith(".jpg")
                    || linkUrl.endsWith(".png")){
                webView.loadDataWithBaseURL(null, "<body style='margin: 0; padding: 0; background-color:#00aa90'><img  src='" + TextUtils.htmlEncode(linkUrl) + "' width='100%'></body>",
                        "text/html", "utf-8", null);
            }else{
                webView.loadUrl(linkUrl);
            }
        }

        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false; // 返回false系统会自动调用webview来显示这个URL，返回true，需要手动来写如何显示该URL，默认false。
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values below 100 move the bar and 100 hides it. Nothing here shows the bar again
                // for later pages in this view.
                if(newProgress == 100){
                    mProgressBar.setVisibility(View.GONE);
                }else{
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

}
