/*
 * On entry, this screen stores is_login as true, posts MainEvent(3) on the EventBus and calls
 * UserInfoDao.setAuditingSuccess on a background thread. When the launching intent sets
 * FirstEnter, it also fetches the customer profile as request 90. For a profile whose loanProdId
 * is P2119, the reply updates the stored user record and the application's copy, then posts any
 * saved address as request 321. The toolbar, the back key and the next button each set result 103
 * and finish.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.PrefsStore;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.model.LoginUserInfo;
import com.braberia.wbfinance.apage.main.event.MainEvent;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_youngshop.address.AddressInfo;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.db.UserInfoDao;
import com.braberia.wbfinance.model.UserInfo;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LoanExaminationActivity extends AbsBaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Set once in initData from the intent, and it decides whether the profile request is sent.
     */
    private boolean firstEnter = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setCustomLayoutEnabled(false);
        setContentView(R.layout.activity_loanexamination);
        ButterKnife.bind(this);

        // The default is false, so the profile is only fetched when the launcher passes FirstEnter
        // as true.
        firstEnter = getIntent().getBooleanExtra("FirstEnter", false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DAO write runs off the main thread. initData has already started the same
                // call, so leaving this way starts it a second time.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UserInfoDao.setAuditingSuccess(context, true);
                    }
                }).start();
                // 103 is the result code the caller receives on every exit path. The next button
                // returns it without starting the DAO write.
                setResult(103);
                finish();
            }
        });

        PrefsStore.putBoolean(WBFinanceApplication.context, "is_login", true);
        // The event is posted before any network call, so listeners receive it even when the
        // profile fetch is skipped or fails.
        EventBus.getDefault().post(new MainEvent(3));
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserInfoDao.setAuditingSuccess(context, true);
            }
        }).start();

        if (firstEnter) {
            requestLoanInfo();
        }
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        setResult(103);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the toolbar (DAO write on a thread, result 103, finish). Every
        // key, back included, is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UserInfoDao.setAuditingSuccess(context, true);
                }
            }).start();
            setResult(103);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestLoanInfo() {
        // Because responseType is set, the parsed LoginUserInfo arrives in onResponse as data,
        // which case 90 casts instead of parsing body.
        RequestBuilder.get().url(ApiConstants.customerProfileUrl).id(90).responseType(LoginUserInfo.class).showLoading(true).build().execute(new ApiCallback());
    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        switch (requestCode) {
            case 90:
                if (data != null) {
                    LoginUserInfo loginUserInfo = (LoginUserInfo) data;
                    // Calling equals on the literal means a null loanProdId simply skips the
                    // update and the address post.
                    if ("P2119".equals(loginUserInfo.loanProdId)) {
                        UserInfoDao.updateRealNameInfo(context, loginUserInfo);
                        // Reads back the record that was just updated, and copies it to the
                        // application only when the DAO returns one.
                        UserInfo userInfo = UserInfoDao.getUserInfo(context);
                        if (userInfo != null) {
                            UserInfo.copyToApplication(userInfo);
                        }
                        submitSavedAddress(loginUserInfo);
                    }

                }
                break;
        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
    }

    private void submitSavedAddress(LoginUserInfo loginUserInfo) {
        //提交地址
        String addressStr = PrefsStore.getEncryptedString(WBFinanceApplication.context, "SAVE_ADDRESS", "");
        // When no address is saved, the "" default makes this check false and no request is sent.
        if (!TextUtils.isEmpty(addressStr)) {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.name = loginUserInfo.name;
            addressInfo.mobileNo = loginUserInfo.mobileNo;

            // saved as province:city:district:detailAddress
            String[] s = addressStr.split(":", 4);
            // Any other piece count leaves the four address fields unset. The request still goes
            // out with name and mobileNo.
            if (s.length == 4) {
                // The split limit of 4 keeps extra colons in the last piece. For example,
                // "A:B:C:Room 1:2" gives detailAddress "Room 1:2". A string with only three pieces
                // leaves all four fields unset.
                addressInfo.province = s[0];
                addressInfo.city = s[1];
                addressInfo.district = s[2];
                addressInfo.detailAddress = s[3];
            }

            // Sends the address as JSON under request id 321, with the loading indicator shown.
            RequestBuilder.post().url(ApiConstants.addressUrl)
                    .id(321)
                    .content(new Gson().toJson(addressInfo))
                    .showLoading(true)
                    .responseType(BaseResponse2.class).build().execute(new ApiCallback());
        }
    }
}
