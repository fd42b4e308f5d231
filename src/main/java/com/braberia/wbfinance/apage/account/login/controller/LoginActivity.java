package com.braberia.wbfinance.apage.account.login.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.ToastUtil;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.model.LoginUserInfo;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main.event.MainEvent;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main.model.TokenResponse;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.db.UserInfoDao;
import com.braberia.wbfinance.device.Constants;
import com.braberia.wbfinance.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Login by mobile number and SMS code (grant type password): 20 sends the code, 21 trades number
 * and code for a token (saved by the base callback), 90 loads the customer's profile. A number the
 * server has not seen before opens a new account, weakly logged in until it applies for a limit.
 */
public class LoginActivity extends AbsBaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private String phone;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        setToolbarTitle("登录");
        etPhone = (EditText) findViewById(R.id.et_login_phone);
        etCode = (EditText) findViewById(R.id.et_login_code);
        findViewById(R.id.btn_login_code).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        // Started by the gesture lock's "other account": leaving without a login keeps the lock.
        if (getIntent().getBooleanExtra("starLogin", false)) {
            setResult(100);
        }
    }

    @Override
    public void onClick(View v) {
        phone = etPhone.getText().toString().trim();
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.show(context, "请输入正确的手机号");
            return;
        }
        if (v.getId() == R.id.btn_login_code) {
            RequestBuilder.post().url(ApiConstants.verificationCodeUrl).id(20).needLogin(false)
                    .addParam("msisdn", phone).responseType(BaseResponse2.class).showLoading(true)
                    .build().execute(new ApiCallback());
            return;
        }
        String code = etCode.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtil.show(context, "请输入验证码");
            return;
        }
        RequestBuilder.post().url(ApiConstants.tokenUrl).id(21).needLogin(false)
                .addParam("grant_type", Constants.GRANT_TYPE_PASSWORD).addParam("username", phone)
                .addParam("password", code).responseType(TokenResponse.class).showLoading(true)
                .build().execute(new ApiCallback() {
            @Override
            public void onSuccess(String body, int requestCode, boolean showLoading, Object data) {
                // The base saves the token; the login goes on with the profile.
                super.onSuccess(body, requestCode, showLoading, data);
                PrefsStore.putEncryptedString(context, "phone_number", phone);
                PrefsStore.putBoolean(context, "is_weak_login", true);
                UserInfoDao.savePhone(context, phone);
                RequestBuilder.get().url(ApiConstants.customerProfileUrl).id(90)
                        .responseType(LoginUserInfo.class).build().execute(new ApiCallback());
            }
        });
    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        if (requestCode == 20) {
            ToastUtil.show(context, "验证码已发送");
        } else if (requestCode == 90) {
            // A customer (one who has applied: the profile knows the ID number) is fully logged in;
            // a new number only weakly, until its application is submitted.
            LoginUserInfo profile = (LoginUserInfo) data;
            boolean customer = profile != null && profile.certId != null && !profile.certId.isEmpty();
            if (customer) {
                UserInfoDao.updateRealNameInfo(context, profile);
            }
            PrefsStore.putBoolean(context, "is_login", customer);
            UserInfo user = UserInfoDao.getUserInfo(context);
            if (user != null) {
                UserInfo.copyToApplication(user);
            }
            ((WBFinanceApplication) getApplication()).startAlarmTimer();
            EventBus.getDefault().post(new MainEvent(7));
            setResult(RESULT_OK);
            // Each login starts the gesture lock again with its five attempts.
            PrefsStore.putInt(context, "gesture_count", 5);
            if (getIntent().getBooleanExtra("isGestureVerify", false)) {
                // Sent here after five wrong patterns: the lock screen is gone.
                startAndFinish(MainActivity.class);
                return;
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the next failed call that needs a login open this screen again.
        WBFinanceApplication.isInitialized = false;
    }
}
