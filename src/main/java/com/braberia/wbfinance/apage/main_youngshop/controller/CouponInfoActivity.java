/*
 * Shows a points-store item's HTML description and handles redeeming it. initData reads the
 * integer extra "type" and one of three serialized models from the intent, writes the chosen
 * model's details to a per-user cache file and loads that file into the WebView. A button click
 * runs login, credit and points checks before it either sends a redeem request with id 263 or
 * opens the physical-goods confirmation screen. The request's result comes back through onResponse
 * or handleError, which match on that same id and show a success or error popup.
 */
package com.braberia.wbfinance.apage.main_youngshop.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.FileUtils;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.framework.widget.dialog.PopupDialog;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.controller.LoginActivity;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main.model.CouponItem;
import com.braberia.wbfinance.apage.main_inletsys.controller.IDInfoActivity;
import com.braberia.wbfinance.apage.main_my.credit.model.GoodsDetail;
import com.braberia.wbfinance.apage.main_my.credit.model.GoodsInfo;
import com.braberia.wbfinance.apage.main_my.credit.model.ResponseInfo;
import com.braberia.wbfinance.apage.main_my.credit.controller.EntityGoodsTradeComfirmActivity;
import com.braberia.wbfinance.config.ApiConstants;

import java.io.File;

import okhttp3.Call;

/**
 * 积分商城、我的兑换 进入的商品详情
 */
public class CouponInfoActivity extends AbsBaseActivity {
    /**
     * Selects the mode: 0 and 1 use shopCouponInfo, 2 uses entityGoodsModel, and 11 to 13 use
     * integralCouponInfo. Any other value leaves the title, button text and WebView content unset.
     */
    private int type;
    private GoodsInfo shopCouponInfo;
    private GoodsDetail entityGoodsModel;
    private CouponItem integralCouponInfo;
    /**
     * Cache file that the chosen model's HTML is written to before loading; it stays null if
     * getCacheDir returns null.
     */
    private File htmlFile;

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.btnOk)
    Button btnOk;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_couponinfo);
        ButterKnife.bind(this);

        // Runs before the switch below so that htmlFile exists when the details are written.
        prepareHtmlFile();

        // Defaults to 0 when the extra is absent, which selects the points-store branch.
        type = getIntent().getIntExtra("type",0);
        shopCouponInfo = (GoodsInfo) getIntent().getSerializableExtra("shopCouponInfo");
        entityGoodsModel=(GoodsDetail)getIntent().getSerializableExtra("myEntityGoodsModel");
        integralCouponInfo=(CouponItem)getIntent().getSerializableExtra("integralCouponInfo");

        WebSettings webSettings = webView.getSettings();
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        //设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置可访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);

        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return false;
            }

        });
        //防止用户长按Webview弹出自动填充表单框
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Returning true consumes the long press, so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });
        switch (type){
            case 0:
            case 1:
                setToolbarTitle("积分商城");
                btnOk.setText("兑 换");
                if(shopCouponInfo != null){
                    // Writes the HTML string to disk and loads it as a file URL; nothing is loaded
                    // if the extra was missing.
                    FileUtils.writeString(shopCouponInfo.details,htmlFile);
                    webView.loadUrl("file:///"+htmlFile.getAbsolutePath());
                }
                break;
            case 2:
                setToolbarTitle("积分商城");
                btnOk.setText("兑 换");
                if(entityGoodsModel != null){
                    FileUtils.writeString(entityGoodsModel.details,htmlFile);
                    webView.loadUrl("file:///"+htmlFile.getAbsolutePath());
                }
                break;
            case 11:
            case 12:
            case 13:
                setToolbarTitle("我的兑换");
                btnOk.setText("确 定");
                if(integralCouponInfo != null){
                    FileUtils.writeString(integralCouponInfo.details,htmlFile);
                    webView.loadUrl("file:///"+htmlFile.getAbsolutePath());
                }
                break;
        }

    }

    private void prepareHtmlFile() {
        File cacheDir = getCacheDir();
        if (null==cacheDir){
            return;
        }
        String telNum = PrefsStore.getEncryptedString(context, "phone_number", "");
        if(htmlFile== null){
            // Each stored phone number gets its own subfolder of the cache directory. The file
            // object is built only once, since later calls see htmlFile already set.
            htmlFile = new File(FileUtils.ensureDirectory(cacheDir.getPath()+"/"+telNum+"/"),"couponinfo.html");
        }
    }

    @OnClick(R.id.btnOk)
    public void onViewClicked() {
        // Checks run in order. A user who is not even weakly logged in goes to the login screen
        // with mark 1. A user who is weakly but not fully logged in gets a prompt leading to
        // IDInfoActivity. Only after both checks is the type examined.
        if (!WBFinanceApplication.isWeakLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("mark",1);
            startActivity(intent);
            return;
        }
        // 检测是否有授信
        if (!WBFinanceApplication.isLoggedIn()) {
            AlertDialog.getInstance(context).setStyle(2)
                    .setTitle("温馨提示")
                    .setMessage("您暂时没有此功能的操作权限，请先申请额度。")
                    .setOkText("申请额度")
                    .setOkListener(new AlertDialog.OkListener() {

                        @Override
                        public void onConfirm() {
                            navigateTo(IDInfoActivity.class);
                        }
                    }).setCancelText("取消").showAlert();
            return;
        }
        // Any type other than 0, 1 or 2, including 11 to 13, makes the button simply close the
        // screen.
        if(type!=0&&type!=1&&type!=2){
            finish();
            return;
        }
       // Available points come from preferences with a default of 0. For example, an item costing
       // 500 against 300 available shows the insufficient-points toast and stops.
       final int avalableScore= PrefsStore.getInt(WBFinanceApplication.context, "AVALABLE_SCORE",0);
       if(type==0||type==1){//积分商城
           if(shopCouponInfo.score >avalableScore){
               ToastUtil.show(WBFinanceApplication.context, "积分不足。");
               return;
           }
       }else{
           if(entityGoodsModel.score >avalableScore){
               ToastUtil.show(WBFinanceApplication.context, "积分不足。");
               return;
           }
       }


        if(type==0||type==1){
            AlertDialog.getInstance(context).setTitle("确认兑换?").setMessage(" ").setOkListener(new AlertDialog.OkListener() {

                @Override
                public void onConfirm() {
                    // Sends goodsBaseId as a GET parameter; id 263 is what onResponse and
                    // handleError switch on to recognise this call.
                    RequestBuilder.get().url(ApiConstants.loyaltyRedeemUrl).id(263)
                            .context(context).addParam("goodsBaseId", shopCouponInfo.goodsBaseId).responseType(ResponseInfo.class).build().execute(new ApiCallback());

                }
            }).showAlert();

        }else{
            // Type 2 goods go to a separate confirmation screen carrying the same model instead of
            // being redeemed here.
            Intent intent = new Intent();
            intent.putExtra("myEntityGoodsModel", entityGoodsModel);
            intent.setClass(this, EntityGoodsTradeComfirmActivity.class);
            startActivity(intent);
        }
    }
    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        switch (requestCode) {
            case  263:
                // A null body or any code other than "0" returns without a popup, after the base
                // class has already handled the response.
                if(data==null||!((ResponseInfo)data).code.equals("0")){
                    return;
                }
                final PopupDialog dialog = new PopupDialog(context);
                // 获得对话框视图
                View iconView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.alertview_success_icon_layout,
                        null);

                TextView tv_message = (TextView) iconView.findViewById(R.id.tv_message);
                tv_message.setTypeface(WBFinanceApplication.typeface);
                dialog.showAt(iconView, 0, 0);
                tv_message.setText("兑换成功!");
                // 按钮加载layout中
                TextView button = (TextView) iconView.findViewById(R.id.btn_ok);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Result code 109 is set only on this success path, just before the screen
                        // closes.
                        setResult(109);
                        finish();
                    }
                });

                break;
        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
        switch (requestCode) {

            case  263:

                final PopupDialog dialog = new PopupDialog(context);
                // 获得对话框视图
                View iconView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.alertview_error_icon_layout,
                        null);

                TextView tv_message = (TextView) iconView.findViewById(R.id.tv_message);
                tv_message.setTypeface(WBFinanceApplication.typeface);
                dialog.showAt(iconView, 0, 0);
                // Uses the server's message when present; a null response or an empty message
                // falls back to the generic failure text.
                if(response != null && !TextUtils.isEmpty(response.message)){
                    tv_message.setText(response.message);
                }else{
                    tv_message.setText("兑换失败!");
                }
                // 按钮加载layout中
                TextView button = (TextView) iconView.findViewById(R.id.btn_ok);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Unlike the success popup, dismissing this one leaves the screen open.
                        dialog.dismiss();
                    }
                });

                break;
        }
    }
}
