/*
 * Shows the personal centre: the user's formatted name, phone and ID number, plus rows for basic
 * information, bank cards, delivery addresses, contracts and logout. Each start requests the
 * student profile as request 324 and keeps it for the basic-information screen. The bank row
 * queries the server with request 338, and onResponse and handleError turn that answer into either
 * the bank-card manager or a bind-your-card notice. What a row does depends on three login states
 * from WBFinanceApplication: full login, weak login (offered the apply-for-credit flow), or
 * neither (sent to login).
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.controller.LoginActivity;
import com.braberia.wbfinance.apage.main.event.MainEvent;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_inletsys.controller.IDInfoActivity;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.controller.BankCardManagerActivity;
import com.braberia.wbfinance.apage.main_my.setting.profile.EducationInfo;
import com.braberia.wbfinance.apage.main_youngshop.controller.SelectAddressActivity;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.db.UserInfoDao;
import com.braberia.wbfinance.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

public class PrivateCentreActivity extends AbsBaseActivity {

    @Bind(R.id.line)
    View line;
    @Bind(R.id.pic)
    ImageView pic;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.cert)
    TextView cert;
    @Bind(R.id.baseInfo)
    TextView baseInfo;
    @Bind(R.id.bankInfo)
    TextView bankInfo;
    @Bind(R.id.receiveAddr)
    TextView receiveAddr;
    @Bind(R.id.myContract)
    TextView myContract;
    @Bind(R.id.exit)
    Button exit;
    /**
     * Holds the latest non-null result of request 324. It stays null until that response arrives,
     * and a null value is still put into the intent for BaseInfoActivity.
     */
    private EducationInfo studentInfo;


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_private_centre);
        ButterKnife.bind(this);
        setToolbarTitle("个人中心");
        // Name and ID number come from the in-memory user object, and the phone from encrypted
        // preferences (an empty string if absent). All three are formatted before display.
        String username = WBFinanceApplication.user.name;
        String idcard = WBFinanceApplication.user.certId;
        String tel = PrefsStore.getEncryptedString(context, "phone_number", "");
        name.setText(NumberTextFormatter.formatName(username));
        phone.setText(NumberTextFormatter.formatPhone(tel));
        cert.setText(NumberTextFormatter.formatCertId(idcard));
        // Only a full login shows name and ID number; any other state hides them and shows just
        // the phone.
        if (WBFinanceApplication.isLoggedIn()) {
            name.setVisibility(View.VISIBLE);
            phone.setVisibility(View.VISIBLE);
            cert.setVisibility(View.VISIBLE);
        } else {
            phone.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
            cert.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, including returns from the screens opened here, so the profile is
        // fetched again each time.
        super.onStart();

        // Request code 324: student profile, handled in onResponse
        RequestBuilder.get().url(ApiConstants.profileDetailUrl).id(324).responseType(EducationInfo.class)
                .build().execute(new ApiCallback());

    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
    }

    @OnClick({R.id.baseInfo, R.id.bankInfo, R.id.receiveAddr, R.id.myContract, R.id.exit})
    public void onViewClicked(View view) {
        // The five ids match the @OnClick list. myContract has an empty case, so its click does
        // nothing.
        switch (view.getId()) {
            case R.id.baseInfo://基本信息
                // Basic info: a full login opens BaseInfoActivity with the cached profile. A weak
                // login gets a dialog whose confirm starts IDInfoActivity for a result with
                // request code 1. Otherwise the login screen opens with mark set to 1.
                if (WBFinanceApplication.isLoggedIn()) {
                    Intent intent = new Intent();
                    intent.putExtra("studentInfo", studentInfo);
                    intent.setClass(this, BaseInfoActivity.class);
                    startActivity(intent);
                } else {
                    if (WBFinanceApplication.isWeakLoggedIn()) {
                        AlertDialog alertDialog = AlertDialog.getInstance(context);
                        alertDialog.setStyle(2)
                                .setTitle("温馨提示").setMessage("您暂时没有此功能的操作权限，请先申请额度。")
                                .setOkText("申请额度").setOkListener(new AlertDialog.OkListener() {
                            @Override
                            public void onConfirm() {
                                startActivityForResultWithAnim(IDInfoActivity.class
                                        , 1);
                            }
                        }).setCancelText("取消");
                        alertDialog.showAlert();
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("mark", 1);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.bankInfo://银行信息
                // Bank info for a full login: a user record whose activated flag is false gets a
                // one-button notice, and an activated one triggers request 338 with type E. A
                // missing record does nothing.
                if (WBFinanceApplication.isLoggedIn()) {
                    UserInfo loginInfo = UserInfoDao.getUserInfo(context);
                    if (loginInfo != null) {
                        boolean activited = loginInfo.activated;
                        if (!activited) {
                            //登录用户，判断是否绑卡，没有绑卡，提示去绑卡
                            AlertDialog.getInstance(context).setStyle(1)
                                    .setTitle("温馨提示").setMessage("请先确认额度并绑定您的银行储蓄卡")
                                    .setOkText("确定").showAlert();
                        }
                        else {
                            //判断是否有银行卡 调接口查询 (request code 338)
                            RequestBuilder.get().url(ApiConstants.contractExistenceUrl).id(338)
                                    .addParam("type", "E")
                                    .responseType(BaseResponse2.class).build().execute(new ApiCallback());

                        }
                    }
                } else if (WBFinanceApplication.isWeakLoggedIn()) {
                    // This weak-login dialog sets no cancel text. The anonymous branch below opens
                    // LoginActivity through navigateTo, without the mark extra.
                    AlertDialog.getInstance(context).setStyle(2)
                            .setTitle("温馨提示").setMessage("您暂时没有此功能的操作权限，请先申请额度。")
                            .setOkText("申请额度").setOkListener(new AlertDialog.OkListener() {
                        @Override
                        public void onConfirm() {
                            startActivityForResultWithAnim(IDInfoActivity.class
                                    , 1);
                        }
                    }).showAlert();
                } else {
                    navigateTo(LoginActivity.class);
                }
                break;
            case R.id.receiveAddr://收货地址
                // Delivery address opens SelectAddressActivity with a management title; weak and
                // anonymous users follow the same branches as basic info.
                if (WBFinanceApplication.isLoggedIn()) {
                    Intent intent = new Intent(context, SelectAddressActivity.class);
                    intent.putExtra("title", "管理收货地址");
                    startActivity(intent);
                } else {
                    if (WBFinanceApplication.isWeakLoggedIn()) {
                        AlertDialog alertDialog = AlertDialog.getInstance(context);
                        alertDialog.setStyle(2)
                                .setTitle("温馨提示").setMessage("您暂时没有此功能的操作权限，请先申请额度。")
                                .setOkText("申请额度").setOkListener(new AlertDialog.OkListener() {
                            @Override
                            public void onConfirm() {
                                startActivityForResultWithAnim(IDInfoActivity.class
                                        , 1);
                            }
                        });
                        alertDialog.showAlert();
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("mark", 1);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.myContract://我的合同
                break;
            case R.id.exit://退出登录
                // The event is posted before logout runs, and the activity then finishes, so the
                // centre no longer shows the logged-out user's details.
                EventBus.getDefault().post(new MainEvent(2));
                WBFinanceApplication.logout();
                finish();
                break;
        }
    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        switch (requestCode) {
            case 324:
                // Only a non-null result replaces studentInfo; a null result leaves the previous
                // profile in place.
                if (data != null) {
                    studentInfo = (EducationInfo) data;
                }
                break;
            case 338:
                if (data != null) {
                    BaseResponse2 res = (BaseResponse2) data;
                    // The bank-card manager opens only when code is "0" and status is "ok" in any
                    // letter case. Any other response data leaves the screen as it is.
                    if ("0".equals(res.code) && "ok".equalsIgnoreCase(res.status)) {
                        navigateTo(BankCardManagerActivity.class);
                    }
                }
                break;
        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
        switch (requestCode) {
            case 324:
                break;
            case 338:
                // A 338 failure shows the bind-card notice only when the response has code "4" and
                // status NOT_FOUND, ignoring case. Other failures, and every 324 failure, get only
                // the base handling.
                if (response != null) {
                    if ("4".equals(response.code)
                            && "NOT_FOUND".equalsIgnoreCase(response.status)) {
                        AlertDialog.getInstance(context).setStyle(1).setTitle("温馨提示")
                                .setMessage("您还未绑定银行卡，请返回首页绑定您的银行储蓄卡.").setOkText("确定").showAlert();
                    }
                }
                break;
        }
    }
}
