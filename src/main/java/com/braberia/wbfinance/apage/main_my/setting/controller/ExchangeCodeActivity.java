/*
 * Shows the exchange-code screen and sends the entered code to the server. initData inflates the
 * layout, binds the views and applies the application typeface. A click on the exchange button
 * checks login and input, then posts the code as request 344. onResponse picks up that request's
 * result, shows its message and empties the input.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.ToastUtil;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.controller.LoginActivity;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.config.ApiConstants;

/**
 * The exchange-code activity: its rules in the app-wide typeface, and a code the customer redeems
 * on the server (request 344). The toolbar title is the same one the other setting screens use.
 */
public class ExchangeCodeActivity extends AbsBaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.et_code)
    EditText etCode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind, which looks the views up in it. The
        // typeface calls come after, since the fields stay null until bound.
        setContentView(R.layout.activity_code_activity);
        ButterKnife.bind(this);
        setToolbarTitle("关于我们");
        tvTitle.setTypeface(WBFinanceApplication.typeface);
        tv1.setTypeface(WBFinanceApplication.typeface);
        tv2.setTypeface(WBFinanceApplication.typeface);
        tv3.setTypeface(WBFinanceApplication.typeface);
    }

    /** A code is redeemed for a logged-in customer; the server's message tells the outcome. */
    @OnClick(R.id.btn_exchange)
    public void onViewClicked() {
        // A user who is not even weakly logged in is sent to LoginActivity with extra mark set to
        // 1, and no request is made.
        if (!WBFinanceApplication.isWeakLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("mark", 1);
            startActivity(intent);
            return;
        }
        // Trimming makes input of only spaces count as empty, so it shows the enter-a-code toast
        // instead of sending a request.
        String code = etCode.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtil.show(context, "请输入兑换码");
            return;
        }
        // The id 344 is the value onResponse matches on; showLoading(true) requests the loading
        // indicator while the post runs.
        RequestBuilder.post().url(ApiConstants.exchangeCodeUrl).id(344).addParam("code", code)
                .responseType(BaseResponse2.class).showLoading(true).build().execute(new ApiCallback());
    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        // Other request codes and null data get only the base handling. The input is cleared after
        // any non-null result for 344, whatever message the server returns.
        if (requestCode == 344 && data != null) {
            ToastUtil.show(context, ((BaseResponse2) data).message);
            etCode.setText("");
        }
    }
}
