/*
 * Shows the invite-friends page of the credit screen and shares a personal invite link through the
 * Umeng share SDK. Creating the view runs refreshIfLoggedIn, whose swipe refresh listener calls
 * requestShareUrl. The reply, tagged 251, lands in onRequestResult, which stores shareUrl and
 * builds the web share media. Tapping the invite button opens a share board only when the user is
 * logged in and a link is stored; shareBoardListener then shares to the chosen platform, and
 * shareListener reports the outcome. onActivityResult and onDestroyView pass results to the share
 * SDK and release it.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_inletsys.controller.IDInfoActivity;
import com.braberia.wbfinance.apage.main_my.credit.model.IntOption;
import com.braberia.wbfinance.apage.main_my.credit.model.KeyValue;
import com.braberia.wbfinance.config.ApiConstants;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

import okhttp3.Call;

/**
 * 获取积分
 *
 */
public class CreditGetFragment extends BaseFragment implements OnClickListener {
	private final String TAG = "CreditGetFragment";
	private Button inviteButton, findInviteButton;
	private AutoSwipeRefreshLayout swipeLayout;
	/**
	 * Cast from getActivity, so this fragment can only be hosted by MyCreditActivity; any other
	 * host throws ClassCastException in createContentView.
	 */
	private MyCreditActivity activity;
	private UMShareListener shareListener;
	private UMImage shareImage;
	/**
	 * Starts empty and stays empty until a 251 reply carrying data arrives; onClick treats empty
	 * as having no link and shows a toast instead of the share board.
	 */
	private String shareUrl = "";
	private UMWeb shareMedia;
	private ShareAction shareAction;
	/**
	 * Set from the IntOption value of a 280 reply when the fragment is still attached.
	 */
	private int creditValue;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.get_credit_layout, null);
		inviteButton = (Button) contentView.findViewById(R.id.inviteFriendID);
		inviteButton.setOnClickListener(this);
		findInviteButton = (Button) contentView.findViewById(R.id.findInviteID);
		findInviteButton.setOnClickListener(this);
		activity = (MyCreditActivity) getActivity();
		shareListener = new ShareResultListener(activity);
		shareImage = new UMImage(activity, R.mipmap.ic_launcher);


		swipeLayout = (AutoSwipeRefreshLayout) contentView.findViewById(R.id.swipe_layout);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipeLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						if(WBFinanceApplication.isLoggedIn()){
							requestShareUrl();
						}
					}
				});

		// Must come after swipeLayout is assigned above, since refreshIfLoggedIn calls it
		// directly.
		refreshIfLoggedIn();
		return contentView;
	}


	@Override
	public void onClick(View v) {
		if(v.equals(inviteButton)) {//邀请好友
			if(WBFinanceApplication.isLoggedIn()){//已登录
				// An empty link means the 251 reply has not arrived or carried no data, so a toast
				// replaces the share board.
				if(NumberTextFormatter.isEmpty(shareUrl)) {
					ToastUtil.show(WBFinanceApplication.context, "获取分享链接失败");
				} else {
					ShareBoardConfig shareBoard = new ShareBoardConfig();
					//配置分享面板
					shareBoard.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
					shareBoard.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
					shareBoard.setTitleVisibility(false);
					shareBoard.setCancelButtonVisibility(false);
					shareBoard.setIndicatorVisibility(false);

					// Only these four platforms are offered, and shareBoardListener handles
					// exactly these four; the board shares nothing until a platform is picked.
					shareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SMS)
							.setShareboardclickCallback(shareBoardListener);
					shareAction.open(shareBoard);
				}

			} else {//未登录，提示申请额度
				// Logged-out users get a dialog whose confirm button opens IDInfoActivity with
				// request code 1; that result also passes through onActivityResult to the share
				// SDK.
				AlertDialog alertDialog = AlertDialog.getInstance(context);
				alertDialog.setStyle(2).setTitle("温馨提示")
						.setMessage("您暂时没有此功能的操作权限，请先申请额度。")
						.setOkText("申请额度").setOkListener(new AlertDialog.OkListener() {

					@Override
					public void onConfirm() {
						openActivityForResult(IDInfoActivity.class, 1);
					}
				}).setCancelText("取消");
				alertDialog.showAlert();
			}


		} else if(v.equals(findInviteButton)) {//查看邀请
			Intent intent = new Intent();
			intent.setClass(getActivity(), MyInviteActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onRequestResult(String body, int requestCode, boolean showLoading, Object data) {
		super.onRequestResult(body, requestCode, showLoading, data);
		// Request codes tie replies to their senders: 251 comes from requestShareUrl and 280 from
		// requestCreditValue. Both stop the refresh indicator, but their data is kept only while
		// the fragment is still attached.
		if(251 == requestCode) {//获取分享url
			swipeLayout.stopRefresh();
			if (data != null && getActivity() != null) {
				shareUrl = ((KeyValue) data).value;
				// The web media is rebuilt on every successful reply, so a pull-to-refresh
				// replaces the link used by later shares.
				shareMedia = new UMWeb(shareUrl);
				shareMedia.setTitle("HI，同学\n还在为钱发愁吗？");
				shareMedia.setThumb(shareImage);
				shareMedia.setDescription("送你8.5折利息折扣券，借款最高可省上千元，青春不啃老，我用学生钱包。");
			}
		} else if(280 == requestCode) {//获取积分值
			swipeLayout.stopRefresh();
			if(data != null && getActivity() != null){
				creditValue = ((IntOption)data).value;
			}
		}
	}

	@Override
	protected void onRequestError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
		super.onRequestError(response, call, e, requestCode, showLoading);
		// Errors for any request code stop the indicator; the null check covers an error arriving
		// before createContentView has set the layout.
		if(swipeLayout != null) {
			swipeLayout.stopRefresh();
		}
	}


	/**
	 * Static, and holds the activity through a WeakReference, so the listener kept by the share
	 * SDK does not keep the activity reachable.
	 */
	private static final class ShareResultListener implements UMShareListener {
		private WeakReference<MyCreditActivity> activityRef;
		private ShareResultListener(MyCreditActivity activity) {
			activityRef = new WeakReference<MyCreditActivity>(activity);
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			ToastUtil.show(activityRef.get(), "分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable throwable) {
			// A message containing "2008" gets the app-not-installed toast and every other error
			// gets a general failure toast; in both cases the throwable is logged.
			if(throwable.getMessage().toString().contains("2008")) {
				ToastUtil.show(WBFinanceApplication.context, "分享失败，未安装此应用");
			} else {
				ToastUtil.show(WBFinanceApplication.context, "分享失败");
			}
			Logger.error(getClass(), "" + throwable.toString());
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			ToastUtil.show(WBFinanceApplication.context, "分享取消");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the share SDK's resources for this activity when the view goes away.
		UMShareAPI.get(activity).release();
	}

	/**
	 * Reads shareMedia and shareUrl when a platform is tapped, not when the field is created, so
	 * the latest refreshed link is shared.
	 */
	private ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			if(share_media != null) {
				if(share_media == SHARE_MEDIA.WEIXIN) {
					new ShareAction(getActivity()).setPlatform(share_media).withMedia(shareMedia).setCallback(shareListener).share();
				} else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
					new ShareAction(getActivity()).setPlatform(share_media).withMedia(shareMedia).setCallback(shareListener).share();
				} else if(share_media == SHARE_MEDIA.QQ) {
					new ShareAction(getActivity()).setPlatform(share_media).withMedia(shareMedia).setCallback(shareListener).share();
				} else if(share_media == SHARE_MEDIA.SMS) {
					// SMS gets plain text with the link appended, instead of the web media used by
					// the other three platforms.
					new ShareAction(getActivity()).setPlatform(share_media).withText("Hi，同学\n" +
							"送你8.5折利息折扣券，借款最高可省上千元，青春不啃老,我用学生钱包。\n" +
							shareUrl).setCallback(shareListener).share();
				}
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, including request code 1 from IDInfoActivity, is forwarded so the share
		// SDK can deliver its callbacks.
		UMShareAPI.get(activity).onActivityResult( requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (shareAction != null) {
			// Closes an open share board when the configuration changes, such as on rotation.
			shareAction.close();
		}
	}

	/**
	 * 请求分享链接
	 */
	public void requestShareUrl() {
		if (WBFinanceApplication.isLoggedIn()) {
			// The reply is parsed as KeyValue and routed through RequestCallback to
			// onRequestResult with code 251, with the host activity as tag.
			RequestBuilder.get().url(ApiConstants.inviteLinkUrl)
					.id(251).tag(getActivity()).responseType(KeyValue.class).build().execute(new RequestCallback());
		}
	}

	/**
	 * 请求获取积分值
	 */
	public void requestCreditValue() {
		if (WBFinanceApplication.isLoggedIn()) {
			// Same path as requestShareUrl, but the reply is parsed as IntOption and delivered
			// with code 280.
			RequestBuilder.get().url(ApiConstants.loyaltyScoreUrl)
					.id(280).tag(getActivity()).responseType(IntOption.class).build().execute(new RequestCallback());
		}
	}

	/**
	 * 若已登录，则进行刷新。
	 */
	public void refreshIfLoggedIn() {
		if (WBFinanceApplication.isLoggedIn()) {
			// Needs createContentView to have run, because swipeLayout is null before that.
			swipeLayout.autoRefresh();
		}
	}
}
