/*
 * Shows the user's total credit limit, available amount and rate, first from the values held on
 * WBFinanceApplication.user and then from a credit query to ApiConstants.customerCreditUrl.
 * initData sets the layout, binds the views and calls onPrepare, which fills the text views and
 * reads the launch extras; onStart then sends the query when allowed, and onActivityResult repeats
 * it. A successful reply updates the shared user object and local storage and, depending on the
 * credit state, refreshes the views, changes the apply button, shows a toast, posts a MainEvent or
 * opens RepulseActivity. A failed query falls back to the stored UserInfo and only posts events.
 */
package com.braberia.wbfinance.apage.main_my.limit.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.DateUtil;
import com.braberia.framework.log.NumberUtil;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.ToastUtil;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main.model.CreditInfo;
import com.braberia.wbfinance.apage.main.event.MainEvent;
import com.braberia.wbfinance.apage.main_home.controller.ActivationLimitActivity;
import com.braberia.wbfinance.apage.main_inletsys.controller.IDInfoActivity;
import com.braberia.wbfinance.apage.main_inletsys.controller.RepulseActivity;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.db.UserInfoDao;
import com.braberia.wbfinance.model.UserInfo;

import java.util.Arrays;
import java.util.LinkedList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：我的额度页面
 *	
 */
public class MyLimitActivity  extends AbsBaseActivity {

	@Bind(R.id.tv_count_limit)
	TextView tvCountLimit;
	@Bind(R.id.tv_cash)
	TextView tvCash;
	@Bind(R.id.dayRate)
	TextView dayRate;
	@Bind(R.id.txt1)
	TextView txt1;
	@Bind(R.id.txt2)
	TextView txt2;
	@Bind(R.id.txt3)
	TextView txt3;
	@Bind(R.id.line1)
	LinearLayout line1;
	@Bind(R.id.apply)
	Button apply;

	/**
	 * Value of the showApply extra that makes the button show 申请额度 and lets onViewClicked open
	 * IDInfoActivity.
	 */
	public static final int MODE_APPLY = 1;
	
	/**
	 * Stays -1 when the extra is missing, which hides the button; a value other than -1 or
	 * MODE_APPLY leaves the button as the layout defines it.
	 */
	private int showApplyMode = -1;
	
	private boolean queryOnStart = true; // 是否在onStart 时查询额度
	
	private static final int REQUEST_REPULSE = 4;
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.my_limit_activity_layout);
		setToolbarTitle("我的额度");
		ButterKnife.bind(this);
		onPrepare();
	}

	/**
	 * 赋值并显示
	 */
	@Override
	protected void onPrepare() {
		super.onPrepare();
		double cash = WBFinanceApplication.user.availableAmount;
		double countlimit = WBFinanceApplication.user.creditAmount;
		// Amounts are turned into strings and passed through NumberTextFormatter, so these views
		// show the values already held on the user object until onResponse overwrites them.
		tvCountLimit.setText(NumberTextFormatter.format(String.valueOf(countlimit)));
		tvCash.setText(NumberTextFormatter.format(String.valueOf(cash)));
		dayRate.setText(NumberTextFormatter.format(String.valueOf(WBFinanceApplication.user.rate)) + "%");
		txt1.setTypeface(WBFinanceApplication.typeface);
		txt2.setTypeface(WBFinanceApplication.typeface);
		txt3.setTypeface(WBFinanceApplication.typeface);
		tvCountLimit.setTypeface(WBFinanceApplication.typeface);
		tvCash.setTypeface(WBFinanceApplication.typeface);
		dayRate.setTypeface(WBFinanceApplication.typeface);
		// 按钮显示
		showApplyMode = getIntent().getIntExtra("showApply", -1);
		if (showApplyMode == -1) {
			apply.setVisibility(View.GONE);
		} else if (showApplyMode == MODE_APPLY) {
			apply.setText("申请额度");
			apply.setVisibility(View.VISIBLE);
		}
		
		// The extra key is spelled queryLimt; a caller using any other key gets the default true,
		// and onStart then queries.
		queryOnStart = getIntent().getBooleanExtra("queryLimt", true);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the activity becomes visible again, so with the flag set the
		// limit is re-queried on every return to this screen, not only the first.
		if (queryOnStart) queryLimit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
	
	/**
	 * 返回结果为 103 且已登录时，刷新额度信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if( resultCode == 103 ){
			if (WBFinanceApplication.isLoggedIn()) queryLimit();
		}
	}
	
	@OnClick(R.id.apply)
	public void onViewClicked() {
		// Does nothing for a logged-in user or when the button was not shown in MODE_APPLY;
		// onActivityResult ignores request code 1 and checks only the result code.
		if (!WBFinanceApplication.isLoggedIn() && showApplyMode == MODE_APPLY) {
			startActivityForResultWithAnim(IDInfoActivity.class, 1);
		}
	}
	
	//  60 额度查询接口
	public void queryLimit(){
		// Request code 60 is what routes the reply to onResponse and handleError below.
		RequestBuilder.get()
		.url(ApiConstants.customerCreditUrl)
		.id(60)
		.responseType(CreditInfo.class)
		.build()
		.execute(new ApiCallback());
	}
	@Override
	protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
		super.onResponse(body, requestCode, showLoading, data);
		// The cast relies on request 60's reply being the CreditInfo type named in queryLimit's
		// responseType.
		if (requestCode == 60 && data != null) {
			CreditInfo creditInfo = (CreditInfo) data;
			// Negative amounts are clamped before being copied, e.g. an availableAmount of -20 is
			// stored and shown as 0.
			if( creditInfo.availableAmount < 0 ) creditInfo.availableAmount = 0;
			if( creditInfo.creditAmount < 0 ) creditInfo.creditAmount = 0;;
			// These four fields are copied for every state, while availableAmount and the loan
			// details below are copied only for an activated limit.
			WBFinanceApplication.user.creditAmount = creditInfo.creditAmount;
			WBFinanceApplication.user.activated = creditInfo.activated;
			WBFinanceApplication.user.state = creditInfo.state;
			WBFinanceApplication.user.expireDate = creditInfo.expireDate;
			UserInfoDao.updateAccountInfo(context, creditInfo);
			
			if( creditInfo.state == 1 || creditInfo.state == 4 ){
				ToastUtil.show(WBFinanceApplication.context, "额度等待审核中,请稍后查询");
			}else if( creditInfo.state == 2 || creditInfo.state == 5 ){
				UserInfoDao.setAuditingSuccess(context, true);
				EventBus.getDefault().post(new MainEvent(4));
				if( creditInfo.activated ){
					WBFinanceApplication.user.availableAmount = creditInfo.availableAmount;
					WBFinanceApplication.user.repaymentType = creditInfo.repaymentType;
					WBFinanceApplication.user.repaymentTypeName = creditInfo.repaymentTypeName;
					WBFinanceApplication.user.usedAmount = creditInfo.usedAmount;
					WBFinanceApplication.user.loanProdcode = creditInfo.loanProdcode;
					WBFinanceApplication.user.loanProdId = creditInfo.loanProdId;
					if( creditInfo.ratePlanList != null && creditInfo.ratePlanList.size() > 0 ){
						WBFinanceApplication.user.loanTerm = creditInfo.ratePlanList.get(0).loanTerm;
						// 利率(%)，除以 100 后保存
						Double rd = creditInfo.ratePlanList.get(0).rate;
						// With a first plan rate of 5, the stored and displayed rate becomes 0.05.
						rd = NumberUtil.divide(rd, 100d, 6);
						WBFinanceApplication.user.rate = rd;
					}
					
					tvCountLimit.setText(NumberTextFormatter.format(String.valueOf(WBFinanceApplication.user.creditAmount)));
					tvCash.setText(NumberTextFormatter.format(String.valueOf(WBFinanceApplication.user.availableAmount)));
					dayRate.setText(NumberTextFormatter.format(String.valueOf(WBFinanceApplication.user.rate)) + "%");
					
					if( creditInfo.ratePlanList != null && creditInfo.ratePlanList.size() > 0 ){
						// The list is rebuilt from scratch only when plans are present; an empty
						// or null plan list keeps the previous ageGroups.
						WBFinanceApplication.ageGroups = new LinkedList<String>();
						for( CreditInfo.RatePlan rp : creditInfo.ratePlanList ){
							WBFinanceApplication.ageGroups.add(String.valueOf(rp.loanTerm));
						}
					}
					
					WBFinanceApplication.repaymentTypes = new LinkedList<>(Arrays.asList(creditInfo.repaymentTypeName));
					UserInfoDao.setActivated(context, true);
					apply.setVisibility(View.GONE);
				}else{
					apply.setVisibility(View.VISIBLE);
					apply.setText("激活额度");
					// Replaces the listener set at bind time, so from now on a tap navigates to
					// ActivationLimitActivity instead of calling onViewClicked.
					apply.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							navigateTo(ActivationLimitActivity.class);
						}
					});
				}
			}else if( creditInfo.state == 0 || creditInfo.state == 6){
				ToastUtil.show(WBFinanceApplication.context, "您需要重新申请额度");
			}else if( creditInfo.state == 3){
				// When compareDate returns 1 for today against expireDate the user is told to
				// apply again; otherwise RepulseActivity opens with REQUEST_REPULSE.
				if( DateUtil.compareDate(DateUtil.today(), creditInfo.expireDate) == 1 ){
					ToastUtil.show(WBFinanceApplication.context, "您需要重新申请额度");
				}else{
					startActivityForResultWithAnim(RepulseActivity.class,REQUEST_REPULSE);
				}
				
			}else if( creditInfo.state == 9){
				EventBus.getDefault().post(new MainEvent(12, creditInfo.remark));
			}
		}
	}
	
	@Override
	protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
		super.handleError(response, call, e, requestCode, showLoading);
		if( requestCode == 60 ){
			// After a failed query the UserInfo kept in local storage is copied into the
			// application, and the same state groups as in onResponse decide which MainEvent codes
			// are posted; nothing on this screen is updated, and a null stored user leads to no
			// action.
			UserInfo user = UserInfoDao.getUserInfo(context);
			if( user != null ){
				UserInfo.copyToApplication(user);
				if( user.state == 1 || user.state == 4 ){
					EventBus.getDefault().post(new MainEvent(7));
					EventBus.getDefault().post(new MainEvent(3));
				}else if( user.state == 2 || user.state == 5 ){
					EventBus.getDefault().post(new MainEvent(4));
					if( user.activated ){
						EventBus.getDefault().post(new MainEvent(7));
						EventBus.getDefault().post(new MainEvent(5));
					}
				}else if( user.state == 0 || user.state == 6 ){
					EventBus.getDefault().post(new MainEvent(1));
				}else if( user.state == 3 ){
					if( DateUtil.compareDate(DateUtil.today(), user.expireDate) == 1 ){
						EventBus.getDefault().post(new MainEvent(1));
					}else{
						EventBus.getDefault().post(new MainEvent(7));
						EventBus.getDefault().post(new MainEvent(9));
					}
				}
			}
		}
	}
	
	

}
