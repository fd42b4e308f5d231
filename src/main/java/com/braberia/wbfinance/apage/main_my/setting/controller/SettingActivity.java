/*
 * Settings screen that sends each row tap to another screen and handles signing out. initData
 * inflates the layout, binds the views, and shows the exit button only while the user is weakly
 * logged in. Every bound click lands in onViewClicked, which switches on the view id. The bank
 * card row checks full login first, then weak login, to choose between the card manager, a dialog
 * whose confirm button starts IDInfoActivity, and the login screen. onDestroy releases the
 * ButterKnife bindings.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.log.Logger;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.controller.LoginActivity;
import com.braberia.wbfinance.apage.main.event.MainEvent;
import com.braberia.wbfinance.apage.main_inletsys.controller.IDInfoActivity;
import com.braberia.wbfinance.apage.main_my.abutus.controller.CommonIssueActivity;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.controller.BankCardManagerActivity;
import com.braberia.wbfinance.apage.main_my.setting.privacy_setting.controller.PrivacySettingActivity;

/**
 * 此类用来实现设置
 */
public class SettingActivity extends AbsBaseActivity {


    @Bind(R.id.careWeixin)
    RelativeLayout careWeixin;
    @Bind(R.id.aboutUs)
    RelativeLayout aboutUs;
    @Bind(R.id.shareUs)
    RelativeLayout shareUs;
    @Bind(R.id.safeExit)
    Button safeExit;
    @Bind(R.id.bankCardManager)
    RelativeLayout bankCardManager;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        setToolbarTitle("设置");
        // Binding must come before the safeExit visibility check below, or safeExit would still be
        // null.
        ButterKnife.bind(this);
        // GONE rather than INVISIBLE, so the exit button takes no layout space for users who are
        // not weakly logged in.
        if(WBFinanceApplication.isWeakLoggedIn()){
            safeExit.setVisibility(View.VISIBLE);
        }else{
            safeExit.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.careWeixin, R.id.aboutUs, R.id.bankCardManager, R.id.safeExit, R.id.privacySetting, R.id.commonIssue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.careWeixin:
                navigateTo(FollowWXActivity.class);
                break;
            case R.id.aboutUs:
                navigateTo(AboutUsActivity.class);
                break;
            case R.id.bankCardManager:
                // Three outcomes: full login opens card management, weak login only shows the
                // dialog (confirming starts IDInfoActivity for a result with request code 1), and
                // no login opens LoginActivity.
                if (WBFinanceApplication.isLoggedIn()) {
                    navigateTo(BankCardManagerActivity.class);
                } else {
                    if(WBFinanceApplication.isWeakLoggedIn()){
                        AlertDialog.getInstance(context)
                                .setStyle(2)
                                .setTitle("温馨提示")
                                .setMessage("您暂时没有此功能的操作权限，请先申请额度。")
                                .setOkText("申请额度")
                                .setOkListener(new AlertDialog.OkListener() {
                                    @Override
                                    public void onConfirm() {
                                        startActivityForResultWithAnim(IDInfoActivity.class,1);
                                    }
                                })
                                .showAlert();
                    }else{
                        navigateTo(LoginActivity.class);
                    }

                }

                break;
            case R.id.privacySetting:
                navigateTo(PrivacySettingActivity.class);
                break;
            case R.id.commonIssue:
                navigateTo(CommonIssueActivity.class);
                break;
            case R.id.safeExit:
                //调用主界面退出操作
                EventBus.getDefault().post(new MainEvent(2));
                WBFinanceApplication.logout();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the bound fields, so the destroyed activity's
        // views are no longer reachable through them.
        ButterKnife.unbind(this);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Runs only when the garbage collector finalizes this activity, so the log line shows that
        // the instance was released; it is tagged with the application class, not SettingActivity.
        Logger.error(WBFinanceApplication.class,"SettingActivity has been recycled!");
    }
}
