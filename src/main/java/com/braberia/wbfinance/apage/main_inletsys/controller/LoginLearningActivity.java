/*
 * Lets a user sign in to an external account with a username, password and image captcha, then
 * moves on according to the server's reply. initData binds the views, adds input watchers that
 * enable the login button only when all three fields qualify, fetches a captcha and logs a visit
 * event. Network calls go through RequestBuilder with numeric ids, and the inherited onResponse
 * and handleError switch on those ids: 211 for the captcha, 141 for the login, 230 for the device
 * submission and 315 for the event. Result codes 102 and 103 are passed back to the caller, and
 * the screen closes.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.ImageUtil;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.framework.widget.editview.ClearEditText;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.model.LoginResponse;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main_inletsys.model.EducationInfo;
import com.braberia.wbfinance.apage.main_inletsys.model.ImageUpload;
import com.braberia.wbfinance.apage.main_inletsys.model.LoginInfo;
import com.braberia.wbfinance.apage.main_inletsys.model.risk.RiskDeviceInfo;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.db.UserInfoDao;
import com.braberia.wbfinance.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginLearningActivity extends AbsBaseActivity {

	private static final String TAG = "LoginLearningActivity";

	/**
	 * This request code is used for both SchoolConfirmActivity and LoanExaminationActivity.
	 * onActivityResult ignores it and reacts only to the result code.
	 */
	private static final int REQUEST_SCHOOL_CONFIRM = 1;

	/**
	 * These fields are package-visible because the binder in the same package assigns them
	 * directly. They are null before ButterKnife.bind and after unbind.
	 */
	@Bind(R.id.cet_captcha)
	ClearEditText cetCaptcha;
	@Bind(R.id.iv_captcha)
	ImageView ivCaptcha;
	@Bind(R.id.tv_refush_captcha)
	TextView tvRefushCaptcha;
	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.cet_name)
	ClearEditText cetName;
	@Bind(R.id.cet_password)
	ClearEditText cetPassword;
	@Bind(R.id.btn_login)
	Button btnLogin;
	@Bind(R.id.tvForgetPwd)
	TextView tvForgetPwd;
	@Bind(R.id.ivLearningHint)
	ImageView ivLearningHint;

	/**
	 * Validity flags for the three inputs, written only by the text watchers. All start false,
	 * which matches the initially disabled login button.
	 */
	private boolean nameFilled, passwordFilled, captchaFilled;

	@Override
	protected void initData(Bundle savedInstanceState) {
		// 初始状态 隐藏软件盘
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setCustomLayoutEnabled(false);
		setContentView(R.layout.activity_loginlearning);
		// setContentView must come first because binding searches the inflated layout. The toolbar
		// listener and the input watchers below then use the bound fields.
		ButterKnife.bind(this);
		// A navigation tap asks for confirmation. On OK, result 102 is set before finish so the
		// caller learns that the user quit.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.getInstance(context)
						.setMessage("申请流程还未完成,\n是否确定退出申请?").setOkText("退出")
						.setOkListener(new AlertDialog.OkListener() {
							@Override
							public void onConfirm() {
								setResult(102);
								finish();
							}
						}).showAlert();
			}
		});
		// The watchers are attached before any typing, so the button state follows every edit from
		// the start.
		initInputListeners();
		// 刷新图片验证码
		loadCaptcha();

		// The event is logged without waiting for the reply. The reply arrives under id 315 and is
		// only written to the log on success.
		RequestBuilder.get().url(ApiConstants.customerEventUrl)
				.id(315).addParam("event", "学信网认证")
				.responseType(LoginResponse.class).showLoading(true).build()
				.execute(new ApiCallback());

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so 102 or 103 from either child screen is forwarded to this
		// screen's caller and closes it. Any other result keeps the user here.
		switch (resultCode){
			case 102:
				setResult(102);
				finish();
				break;
			case 103:
				Logger.error(MainActivity.class, "登录学信网页面关闭了!");
				setResult(103);
				finish();
				break;

		}
	}


	/**
	 * 初始化监听对象
	 */
	private void initInputListeners() {
		// The button starts disabled with the inactive background. From then on, updateLoginButton
		// always changes both together.
		btnLogin.setEnabled(false);
		btnLogin.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
		cetName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					nameFilled = true;
				} else {
					nameFilled = false;
				}
				updateLoginButton();
			}
		});

		cetPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The password counts as filled from six characters: 5 characters keeps the flag
				// false and 6 sets it. Length is measured before whitespace is stripped at submit,
				// so "12 34 5" (7 characters) enables the button but sends "12345".
				if (s.toString().length() > 5) {
					passwordFilled = true;
				} else {
					passwordFilled = false;
				}

				updateLoginButton();
			}
		});

		cetCaptcha.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					captchaFilled = true;
				} else {
					captchaFilled = false;
				}

				updateLoginButton();
			}
		});
	}

	/**
	 * 更新登录按钮状态
	 */
	private void updateLoginButton() {
		// 用户名、密码、验证码都已填写时，按钮颜色设置为主题色并且可以点击登录
		if (nameFilled && passwordFilled && captchaFilled) {
			btnLogin.setEnabled(true);
			btnLogin.setBackgroundResource(R.drawable.selector_btn_round_main_style_bg);
		} else {
			btnLogin.setEnabled(false);
			btnLogin.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The back key shows the same quit confirmation as the toolbar and returns true,
				// so the default back handling does not close the screen. Every other key goes to
				// the superclass.
				AlertDialog.getInstance(context)
						.setMessage("申请流程还未完成,\n是否确定退出申请?").setOkText("退出")
						.setOkListener(new AlertDialog.OkListener() {
							@Override
							public void onConfirm() {
								setResult(102);
								finish();
							}
						}).showAlert();
				return true;

		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 获取图形验证码
	 */
	private void loadCaptcha() {
		// A captcha is requested only when stored user info has a non-empty certId. Otherwise
		// nothing is sent and the current image stays.
		Map<String, String> param = new HashMap<>();
		UserInfo userInfo = UserInfoDao
				.getUserInfo(getApplicationContext());

		if (userInfo != null && !TextUtils.isEmpty(userInfo.certId)) {
			param.put("certId", userInfo.certId);

			RequestBuilder.post().url(ApiConstants.chsiCaptchaUrl).id(211)
					.params(param).responseType(ImageUpload.class).build().execute(new ApiCallback());
		}
	}

	@Override
	protected void onResponse(String body, int requestCode, boolean showLoading,
							  Object data) {
		super.onResponse(body, requestCode, showLoading, data);

		// Responses are dispatched by the id given to RequestBuilder. Unlisted ids are ignored,
		// and so are null payloads except for id 141.
		switch (requestCode) {
			case 211:
				// 填充Captcha
				ImageUpload captcha = (ImageUpload) data;
				Bitmap bitmap;
				// A null captcha payload leaves the previous image in place.
				if (captcha != null) {
					bitmap = ImageUtil.decodeBitmap(captcha.image);
					ivCaptcha.setImageBitmap(bitmap);
				}
				break;
			case 141:

				if (data != null) {
					EducationInfo learnInfo = (EducationInfo) data;
					// When not logged in, the decoded info goes to SchoolConfirmActivity for
					// confirmation. When logged in, a device-info body is posted instead and the
					// flow continues at id 230.
					if (!WBFinanceApplication.isLoggedIn()) {
						Intent intent = new Intent(this,
								SchoolConfirmActivity.class);
						intent.putExtra("learnInfo", learnInfo);
						startActivityForResult(intent, REQUEST_SCHOOL_CONFIRM);
					} else {
						Logger.error(LoginLearningActivity.class,
								"status =" + "");
						// The device body is built with an empty blackbox field and a fixed device
						// type, then serialized with Gson.
						final RiskDeviceInfo riskDeviceInfo = new RiskDeviceInfo();
						riskDeviceInfo.tongdunBlackbox = "";
						riskDeviceInfo.deviceType = "Android";

						RequestBuilder.post()
								.url(ApiConstants.customerStudentCreditUrl)
								.id(230)
								.content(new Gson()
										.toJson(riskDeviceInfo))
								.responseType(BaseResponse2.class).showLoading(true).build()
								.execute(new ApiCallback());

					}
				} else {
					// A null payload for id 141 is treated as a failed lookup, and the user is
					// asked to check the credentials.
					ToastUtil.show(WBFinanceApplication.context,
							"学信网信息获取失败，请核对用户名密码是否正确");
				}
				break;
			case 230:
				if (data != null) {
					BaseResponse2 baseResponse = (BaseResponse2) data;
					// Only code "0" moves on to LoanExaminationActivity, whose result comes back
					// through onActivityResult. Other codes do nothing here.
					if (baseResponse.code.equals("0")) {
						startActivityForResultWithAnim(LoanExaminationActivity.class,
								REQUEST_SCHOOL_CONFIRM);
					}
				}
				break;
			case 315:
				if (data != null) {
					LoginResponse loginResponse = (LoginResponse) data;
					// The event is logged only when the code is "0" and the status is OK in any
					// letter case.
					if ("0".equals(loginResponse.code)
							&& "OK".equalsIgnoreCase(loginResponse.status)) {
						Logger.error(LoginLearningActivity.class, "登录学信网记录");
					}
				}
				break;
		}
	}

	@Override
	protected void handleError(BaseResponse2 response, Call call, Exception e,
					 int requestCode, boolean showLoading) {
		super.handleError(response, call, e, requestCode, showLoading);

		// Errors are dispatched by request id, like responses. Other ids get only the superclass
		// handling.
		switch (requestCode) {
			// A failed login reloads the captcha so the next attempt has a new image.
			case 141:
				// 刷新验证码
				loadCaptcha();
				break;
			case 230:
				// The server message is shown when present. When it is empty, the exception's
				// message is shown instead.
				if (NumberTextFormatter.isEmpty(response.message)) {
					AlertDialog.getInstance(context).setStyle(1).setMessage(e.getMessage()).setOkText("确定")
							.showAlert();
				} else {
					AlertDialog.getInstance(context).setStyle(1).setMessage(response.message).setOkText("确定")
							.showAlert();
				}

				break;
		}

	}

	@OnClick({R.id.ivLearningHint,
			R.id.tvForgetPwd, R.id.iv_captcha, R.id.tv_refush_captcha,
			R.id.btn_login})
	public void onViewClicked(View view) {
		// The five bound click sources share this handler and are told apart by view id.
		switch (view.getId()) {
			case R.id.ivLearningHint:
				AlertDialog.getInstance(context).setStyle(1)
						.setTitle("学信网简介")
						.setMessage("中国高等教育学生信息网依托中心建立的集高校招生、学籍学历、毕业生就业和国家助学贷款学生个人信息一体化的大型数据仓库,开通了学历查询系统、学籍学历信息管理平台、国家助学贷款学生个人信息系统、学历认证网上办公系统、就业频道等多套电子政务系统和社会信息服务系统.").setOkText("确定").showAlert();
				break;
			case R.id.tvForgetPwd:
				// 忘记密码
				AlertDialog.getInstance(context).setStyle(1)
						.setTitle("忘记账号/密码")
						.setSpannedMessage(Html.fromHtml("请复制以下地址前往学信网找回账号/密码后再输入校验." + "<br />" + "<font color='#00aa90'><u>" + "http://www.chsi.com.cn/" + "</u></font>")).setOkText("复制网址")
						.setOkListener(new AlertDialog.OkListener() {
							@Override
							public void onConfirm() {
								//将网站复制到粘贴板
								ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
								// On confirm, the same address shown in the dialog is copied to
								// the clipboard and a toast confirms it.
								cmb.setText("http://www.chsi.com.cn/");
								ToastUtil.show(WBFinanceApplication.context, "网址已成功复制到粘贴板!");
							}}).showAlert();

				break;
			// Tapping either the image or the refresh text reloads the captcha through the same
			// path.
			case R.id.iv_captcha:
				// 刷新Captcha
				loadCaptcha();
				break;
			case R.id.tv_refush_captcha:
				// 刷新Captcha
				loadCaptcha();
				break;
			case R.id.btn_login:
				// 登录
				LoginInfo loginInfo = new LoginInfo();
				UserInfo userInfo = UserInfoDao
						.getUserInfo(getApplicationContext());
				// certId becomes null when no user info is stored, and the request is still sent.
				loginInfo.certId = userInfo != null ? userInfo.certId : null;
				// 去掉用户输入中的空白字符
				loginInfo.username = cetName.getText().toString().replaceAll("\\s+", "");
				loginInfo.password = cetPassword.getText().toString().replaceAll("\\s+", "");
				loginInfo.captcha = cetCaptcha.getText().toString().replaceAll("\\s+", "");

				// 提交
				RequestBuilder.post()
						.url(ApiConstants.chsiCrawlerUrl).id(141)
						.content(new Gson().toJson(loginInfo)).showLoading(true)
						.responseType(EducationInfo.class).build().execute(new ApiCallback());
				// The reply is parsed as EducationInfo and handled under id 141 in onResponse or
				// handleError.
				break;
		}
	}


}
