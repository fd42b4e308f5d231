/*
 * Shows the user's account tab: it inflates its layout and binds the view fields, then handles
 * pull-to-refresh, taps and login-state events. Pull-to-refresh and several taps go through the
 * hosting MainActivity, so the fragment only works inside that activity. onClick switches on the
 * tapped view's id and opens a screen, guarded by MainActivity.checkLogin, checkUserInfo or the
 * static WBFinanceApplication login and certification flags. Events from the event bus switch
 * between the logged-out and logged-in panels, and the logged-in panel is filled from
 * WBFinanceApplication.user and stored preferences. View fields hold values only between
 * createContentView and onDestroyView.
 */
package com.braberia.wbfinance.apage.main.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.widget.textview.CustomTextView;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.controller.LoginActivity;
import com.braberia.wbfinance.apage.main.event.MainEvent;
import com.braberia.wbfinance.apage.main_my.bill.controller.RepaymentRecordsActivity;
import com.braberia.wbfinance.apage.main_my.credit.controller.HelpCenterActivity;
import com.braberia.wbfinance.apage.main_my.credit.controller.MyCreditActivity;
import com.braberia.wbfinance.apage.main_my.credit.controller.MyInviteActivity;
import com.braberia.wbfinance.apage.main_my.credit.controller.MyTradeActivity;
import com.braberia.wbfinance.apage.main_my.limit.controller.MyLimitActivity;
import com.braberia.wbfinance.apage.main_my.setting.controller.NewAboutUsActivity;
import com.braberia.wbfinance.apage.main_my.setting.controller.PrivateCentreActivity;
import com.braberia.wbfinance.apage.main_my.setting.controller.SettingActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的Fragment  我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.photo)
    ImageView photo;
    @Bind({R.id.btnLogin})
    TextView btnLogin;
    @Bind(R.id.list)
    LinearLayout list;
    @Bind(R.id.set)
    TextView set;
    @Bind(R.id.noLogin)
    RelativeLayout noLogin;
    @Bind(R.id.cet_name)
    TextView cetName;
    @Bind(R.id.certCard)
    TextView certCard;
    @Bind(R.id.phoneNo)
    TextView phoneNo;
    @Bind(R.id.Logined)
    RelativeLayout Logined;
    @Bind(R.id.cardTop)
    FrameLayout cardTop;
    @Bind(R.id.allRepaymentBill)
    TextView allRepaymentBill;
    @Bind(R.id.txtRepayed)
    TextView txtRepayed;
    @Bind(R.id.myLimit)
    TextView myLimit;
    @Bind(R.id.myIntegral)
    TextView myIntegral;
    @Bind(R.id.myBill)
    TextView myBill;
    @Bind(R.id.myTrade)
    TextView myTrade;
    @Bind(R.id.InvitationFriend)
    TextView InvitationFriend;
    @Bind(R.id.myInvitation)
    TextView myInvitation;
    @Bind(R.id.aboutUs)
    TextView aboutUs;
    @Bind(R.id.swipe_layout)
    com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout swipeLayout;
    @Bind(R.id.helpCentre)
    CustomTextView helpCentre;

    /**
     * Only event type 3 sets this flag, and nothing in this class reads or clears it.
     */
    private boolean needsRefresh = false;

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so root layout attributes that need a parent to
        // take effect are not applied at this point.
        View view = inflater.inflate(R.layout.my_fragment_layout, null);
        // Must come before the swipeLayout calls below, because every bound field is null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, view);
        // The refresh spinner cycles through these four colors while it spins.
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A pull only asks MainActivity.refreshData to reload; the getActivity cast throws if
        // another activity hosts this fragment.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新数据
                ((MainActivity) getActivity()).refreshData();
            }
        });
        return view;
    }

    /**
     * Receives clicks both as the View.OnClickListener and through the binder's listeners for the
     * thirteen ids below. Any other id reaches the empty default branch.
     */
    @Override
    @OnClick({R.id.aboutUs,
            R.id.allRepaymentBill,
            R.id.helpCentre,
            R.id.InvitationFriend,
            R.id.photo,
            R.id.myLimit,
            R.id.myIntegral,
            R.id.myInvitation,
            R.id.txtRepayed,
            R.id.set,
            R.id.myBill,
            R.id.btnLogin,
            R.id.myTrade})
    public void onClick(View v) {
        // Stays null for branches that use openActivity and is built only where extras must be
        // passed.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.helpCentre://帮助中心
                openActivity(HelpCenterActivity.class);
                break;
            case R.id.aboutUs://关于我们
                openActivity(NewAboutUsActivity.class);
                break;
            case R.id.photo://进入个人中心
                openActivity(PrivateCentreActivity.class);
                break;
            case R.id.btnLogin://进入登录页面
                // The login screen opens only when the user is not certified, so a certified
                // user's tap on btnLogin does nothing.
                if (!WBFinanceApplication.isCertified()) {
                    intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("mark", 1);
                    startActivity(intent);
                }
                break;
            case R.id.set://设置
                openActivity(SettingActivity.class);
                break;
            // Index 0 is the same value myBill sends, so both taps open RepaymentRecordsActivity
            // with identical extras.
            case R.id.allRepaymentBill://我的还款,进入查看全部还款账单列表
                if (((MainActivity) getActivity()).checkLogin()) {
                    intent = new Intent(getActivity(), RepaymentRecordsActivity.class);
                    intent.putExtra("index", 0);
                    startActivity(intent);
                }
                break;
            // Same target as allRepaymentBill, but with index 2 instead of 0.
            case R.id.txtRepayed:
                if (((MainActivity) getActivity()).checkLogin()) {
                    intent = new Intent(getActivity(), RepaymentRecordsActivity.class);
                    intent.putExtra("index", 2);
                    startActivity(intent);
                }
                break;
            case R.id.myLimit://我的额度
                // This Intent is used only by the else branch, because the other branch calls
                // openActivity.
                intent = new Intent();
                // Example: a logged-out user makes the condition true and reaches the
                // checkUserInfo gate. A logged-in but uncertified user gives false || false, so
                // the else branch opens MyLimitActivity with showApply 1 and queryLimt false. A
                // certified user also takes the gate.
                if (((!WBFinanceApplication.isLoggedIn())) || (WBFinanceApplication.isCertified())) {
                    if (((MainActivity) getActivity()).checkUserInfo(WBFinanceApplication.user)) {
                        openActivity(MyLimitActivity.class);
                    }
                } else {
                    intent.putExtra("showApply", 1);
                    intent.putExtra("queryLimt", false);
                    intent.setClass(getActivity(), MyLimitActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.myIntegral://我的信用
                if (((MainActivity) getActivity()).checkLogin()) {
                    openActivity(MyCreditActivity.class);
                }
                break;
            case R.id.myBill://我的账单
                if (((MainActivity) getActivity()).checkLogin()) {
                    intent = new Intent(getActivity(), RepaymentRecordsActivity.class);
                    intent.putExtra("index", 0);
                    startActivity(intent);
                }
                break;
            case R.id.myTrade://我的交易
                if (((MainActivity) getActivity()).checkLogin()) {
                    openActivity(MyTradeActivity.class);
                }
                break;
            case R.id.InvitationFriend://邀请好友

                // The boxed Boolean is unboxed by the if below.
                Boolean isLogined = WBFinanceApplication.isLoggedIn();
                //登录
                if (isLogined) {
                    //用户信用
                    intent = new Intent();
                    intent.putExtra("showIndex", 1);
                    // The application context only supplies the package for the component name,
                    // and the fragment's own startActivity launches the intent.
                    intent.setClass(getActivity().getApplicationContext(), MyCreditActivity.class);
                    startActivity(intent);
                } else {//未登录
                    // Logged-out users go to the login screen with the same mark extra as
                    // btnLogin.
                    intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("mark", 1);
                    startActivity(intent);
                }
                break;
            case R.id.myInvitation://已登录,我的邀请
                if (((MainActivity) getActivity()).checkLogin()) {
                    openActivity(MyInviteActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Types 1 and 7 both show the logged-in panel, type 2 the logged-out one, and type 3 only sets
     * needsRefresh. Any other type is ignored.
     */
    @Subscribe
    @Override
    public void onEventMainThread(MainEvent event) {
        switch (event.getType()) {
            case 3:
                needsRefresh = true;
                break;
            case 1:
                showLoggedIn();
                break;
            case 2:
                showLoggedOut();
                break;
            case 7:
                showLoggedIn();
                break;
        }
    }

    /**
     * 显示用户已经登陆状态
     */
    public void showLoggedIn() {
        // Switches the two panels before filling them, and reads WBFinanceApplication.user, so a
        // logged-in user object must already be set.
        noLogin.setVisibility(View.GONE);
        Logined.setVisibility(View.VISIBLE);
        String cetName = WBFinanceApplication.user.name;
        String card = WBFinanceApplication.user.certId;
        // The phone number comes from encrypted preferences under phone_number and defaults to an
        // empty string when the key is absent.
        String phone = PrefsStore.getEncryptedString(context,
                "phone_number", "");
        // The three formatted strings are written to the views whatever the certification state;
        // only their visibility below depends on it.
        String realName = NumberTextFormatter.formatName(cetName);
        String realCard = NumberTextFormatter.formatCertId(card);
        String realPhone = NumberTextFormatter.formatPhone(phone);
        certCard.setText(realCard);
        this.cetName.setText(realName);
        phoneNo.setText(realPhone);
        // A certified user sees name, ID and phone, while an uncertified user sees only the phone,
        // and the name and ID views are removed from layout.
        if (WBFinanceApplication.isCertified()) {
            this.cetName.setVisibility(View.VISIBLE);
            phoneNo.setVisibility(View.VISIBLE);
            certCard.setVisibility(View.VISIBLE);
        } else {
            phoneNo.setText(realPhone);
            phoneNo.setVisibility(View.VISIBLE);
            this.cetName.setVisibility(View.GONE);
            certCard.setVisibility(View.GONE);
        }
    }

    /**
     * 用户未登录状态显示
     */
    public void showLoggedOut() {
        // Only panel visibility changes; texts set by showLoggedIn stay in the hidden views until
        // the next showLoggedIn call.
        noLogin.setVisibility(View.VISIBLE);
        Logined.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound fields after the base teardown means any later use of a view field
        // here, such as an event arriving, finds null.
        ButterKnife.unbind(this);
    }

}
