package com.braberia.wbfinance.apage.main.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.ToastUtil;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.controller.LoginActivity;
import com.braberia.wbfinance.apage.main.event.MainEvent;
import com.braberia.wbfinance.apage.main.model.Banner;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main.model.CouponItem;
import com.braberia.wbfinance.apage.main.model.CreditInfo;
import com.braberia.wbfinance.apage.main_inletsys.controller.IDInfoActivity;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.card.BankCard;
import com.braberia.wbfinance.apage.main_my.setting.gesture.controller.GestureVerifyActivity;
import com.braberia.wbfinance.apage.splash.controller.LoadingActivity;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.db.UserInfoDao;
import com.braberia.wbfinance.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import okhttp3.Call;

/**
 * The main screen: five tabs (0 home, 1 loan, 2 limit status, 3 points shop, 4 my) switched by
 * show and hide above a bottom bar. It loads the banners, the customer's credit info (60) and bank
 * cards (240), posts the MainEvents its fragments handle, and routes the results of the screens
 * they open. The first start shows the guide once; with a gesture lock set, the pattern comes first.
 */
public class MainActivity extends AbsBaseActivity {

    private final Fragment[] fragments = new Fragment[5];
    private final int[] tabs = {R.id.main_tab_home, R.id.main_tab_loan, R.id.main_tab_inletsys,
            R.id.main_tab_shop, R.id.main_tab_my};
    private View bottomBar;
    private int current = -1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (PrefsStore.getBoolean(this, "isFirstInitialization", true)) {
            startAndFinish(LoadingActivity.class);
            return;
        }
        // With a gesture lock the pattern is asked for first; a verified start is used up here.
        if (WBFinanceApplication.isLoggedIn() && PrefsStore.getBoolean(this, "is_gesture_password", false)
                && !PrefsStore.getBoolean(this, "is_examination_success", false)) {
            Intent verify = new Intent(this, GestureVerifyActivity.class);
            verify.putExtra("isSplashActivity", true);
            startIntentAndFinish(verify);
            return;
        }
        PrefsStore.putBoolean(this, "is_examination_success", false);
        setCustomLayoutEnabled(false);
        setContentView(R.layout.activity_main);
        bottomBar = findViewById(R.id.main_bottom_bar);
        fragments[0] = new HomeFragment();
        fragments[1] = new LoanFragment();
        fragments[2] = new InletsysFragment();
        fragments[3] = new YoungShopFragment();
        fragments[4] = new MyFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(R.id.main_container, fragments[i]);
            final int page = i;
            findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPage(page);
                }
            });
        }
        ft.commitNow();
    }

    /** The tabs are shown and loaded once their views exist; back on this screen the state again. */
    @Override
    protected void onStart() {
        super.onStart();
        if (isFinishing()) {
            return;
        }
        if (current < 0) {
            goToPage(0);
            refreshData();
        } else {
            loadCreditInfo(false);
        }
    }

    public void goToPage(int page) {
        if (page == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == page) {
                ft.show(fragments[i]);
            } else if (!fragments[i].isHidden()) {
                ft.hide(fragments[i]);
            }
            findViewById(tabs[i]).setSelected(i == page);
        }
        ft.commitNow();
        current = page;
    }

    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    public void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    /** Pull-to-refresh on a tab: banners and credit info again. */
    public void refreshData() {
        RequestBuilder.get().url(ApiConstants.bannerUrl).id(1).needLogin(false)
                .responseType(Banner.class).build().execute(new ApiCallback());
        loadCreditInfo(false);
    }

    /** Loads the credit info of a logged-in user; a guest gets the guest state. */
    public void loadCreditInfo(boolean showLoading) {
        if (!WBFinanceApplication.isWeakLoggedIn()) {
            stopRefreshing();
            EventBus.getDefault().post(new MainEvent(2));
            return;
        }
        EventBus.getDefault().post(new MainEvent(7));
        RequestBuilder.get().url(ApiConstants.customerCreditUrl).id(60).responseType(CreditInfo.class)
                .showLoading(showLoading).build().execute(new ApiCallback());
    }

    /** A customer passes; a user who has not applied yet is asked to; a guest goes to login. */
    public boolean checkLogin() {
        if (WBFinanceApplication.isLoggedIn()) {
            return true;
        }
        if (WBFinanceApplication.isWeakLoggedIn()) {
            ToastUtil.show(context, "您暂时没有此功能的操作权限，请先申请额度");
            return false;
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("mark", 1);
        startActivity(intent);
        return false;
    }

    /** The repayment, points and trade entries need a login and an approved limit. */
    public boolean checkCreditPermission() {
        if (!checkLogin()) {
            return false;
        }
        if (!WBFinanceApplication.user.isAuditingSuccess) {
            ToastUtil.show(context, "您还没有额度,请先申请额度");
            return false;
        }
        return true;
    }

    /** A customer passes; a user who has not applied yet starts the application; a guest logs in. */
    public boolean checkUserInfo(UserInfo userInfo) {
        if (WBFinanceApplication.isLoggedIn()) {
            return userInfo != null;
        }
        applyForCredit(userInfo);
        return false;
    }

    /** Starts the limit application with the ID card step. */
    public void applyForCredit(UserInfo userInfo) {
        if (!WBFinanceApplication.isWeakLoggedIn()) {
            checkLogin();
            return;
        }
        startActivityForResult(new Intent(this, IDInfoActivity.class), 1);
    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        if (requestCode == 1 && data instanceof List) {
            ((HomeFragment) fragments[0]).setBanners((List<Banner>) data);
        } else if (requestCode == 60 && data != null) {
            stopRefreshing();
            // A reply that arrives after a logout is stale.
            if (WBFinanceApplication.isWeakLoggedIn()) {
                onCreditInfo((CreditInfo) data);
            }
        } else if (requestCode == 240 && data instanceof List) {
            WBFinanceApplication.cachedItems.clear();
            WBFinanceApplication.cache.clear();
            for (BankCard card : (List<BankCard>) data) {
                String no = card.accountNo;
                String label = card.bankName + "(" + no.substring(Math.max(0, no.length() - 4)) + ")";
                WBFinanceApplication.cachedItems.add(label);
                WBFinanceApplication.cache.put(label, no);
            }
            EventBus.getDefault().post(new MainEvent(8));
            EventBus.getDefault().post(new MainEvent(WBFinanceApplication.cachedItems.isEmpty() ? 5 : 13));
        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
        stopRefreshing();
    }

    /** States: 0/6 apply again, 1/4 under review, 2/5 approved (then activated), 3 until expiry, 9 frozen. */
    private void onCreditInfo(CreditInfo info) {
        UserInfo user = WBFinanceApplication.user;
        user.availableAmount = Math.max(0, info.availableAmount);
        user.creditAmount = Math.max(0, info.creditAmount);
        user.usedAmount = info.usedAmount;
        user.repaymentType = info.repaymentType;
        user.repaymentTypeName = info.repaymentTypeName;
        user.loanProdId = info.loanProdId;
        user.loanProdcode = info.loanProdcode;
        if (info.ratePlanList != null && info.ratePlanList.size() > 0) {
            user.loanTerm = info.ratePlanList.get(0).loanTerm;
            user.rate = info.ratePlanList.get(0).rate / 100.0;
            WBFinanceApplication.ageGroups.clear();
            for (CreditInfo.RatePlan plan : info.ratePlanList) {
                WBFinanceApplication.ageGroups.add(String.valueOf(plan.loanTerm));
            }
        }
        UserInfoDao.updateAccountInfo(context, info);
        user.isAuditingSuccess = info.state == 2 || info.state == 5;
        user.activated = user.isAuditingSuccess && info.activated;
        if (info.state == 1 || info.state == 4) {
            EventBus.getDefault().post(new MainEvent(9));
        } else if (user.activated) {
            EventBus.getDefault().post(new MainEvent(6));
            RequestBuilder.get().url(ApiConstants.bankcardListUrl).id(240).responseType(BankCard.class)
                    .build().execute(new ApiCallback());
        } else if (user.isAuditingSuccess) {
            EventBus.getDefault().post(new MainEvent(4));
        } else if (info.state == 9) {
            EventBus.getDefault().post(new MainEvent(12, info.remark));
        } else if (info.state == 3) {
            EventBus.getDefault().post(new MainEvent(3));
        } else {
            EventBus.getDefault().post(new MainEvent(1));
        }
    }

    private void stopRefreshing() {
        ((HomeFragment) fragments[0]).swipeRefreshLayout.setRefreshing(false);
        ((LoanFragment) fragments[1]).swipeRefreshLayout.setRefreshing(false);
        ((MyFragment) fragments[4]).swipeLayout.setRefreshing(false);
    }

    /** The loan tab's screens answer by result code: 106 a coupon, 107 none, 105 a loan sent. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoanFragment loan = (LoanFragment) fragments[1];
        if (resultCode == 106 && data != null) {
            loan.onCouponSelected((CouponItem) data.getSerializableExtra("couponModel"));
        } else if (resultCode == 107) {
            loan.onCouponCleared();
        } else if (resultCode == 105) {
            loan.resetForm();
            refreshData();
        } else if (resultCode == 103 || resultCode == 110) {
            refreshData();
        }
    }
}
