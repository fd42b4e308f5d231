/*
 * Checks a drawn gesture against the stored one and decides what happens on success or on repeated
 * failure. initData reads the launch flags and the encrypted gesture_password and phone_number,
 * then initViews builds a GestureContentView in verify mode whose callbacks do the work. Success
 * resets the shared retry counter and returns to the caller, or to MainActivity when opened from
 * the splash screen; each failure lowers gesture_count in preferences until the last one logs the
 * user out. Because the counter lives in preferences, it survives leaving and reopening this
 * screen.
 */
package com.braberia.wbfinance.apage.main_my.setting.gesture.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.ToastUtil;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.controller.LoginActivity;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main_my.setting.gesture.view.GestureContentView;
import com.braberia.wbfinance.apage.main_my.setting.gesture.view.GestureDrawline;

/**
 * 手势验证
 */
public class GestureVerifyActivity extends AbsBaseActivity implements
		View.OnClickListener {

	/**
	 * Request code for the other-account LoginActivity launch; onActivityResult checks only the
	 * result code, not this value.
	 */
	public static final int REQUEST_CODE = 6;

	/**
	 * Static handle to the live verify screen, set in initData and cleared in onDestroy only if it
	 * still points to that instance, so destroying an older instance cannot clear a newer one.
	 */
	public static GestureVerifyActivity instance = null;

	private RelativeLayout topLayout;
	private TextView titleText;
	private TextView cancelText;
	private ImageView userLogo;
	private TextView phoneNumberText;
	private TextView tipText;
	private FrameLayout gestureContainer;
	private GestureContentView gestureContentView;
	private TextView forgetGestureText;
	private TextView otherAccountText;
	private Intent resultIntent;
	private String phoneNumber;
	private int intentCode;

	private String gesturePassword;
	private String savedPhoneNumber;
	private String maskedPhoneNumber;
	public static final String PHONE_NUMBER_EXTRA = "PARAM_PHONE_NUMBER";

	public static final String INTENT_CODE_EXTRA = "PARAM_INTENT_CODE";

	/**
	 * 上次输入时间
	 */
	private long lastAttemptTime = 0;

	/**
	 * 从闪屏页跳转过来的
	 */
	private boolean fromSplash;

	/**
	 * 剩余次数,默认5次
	 */
	private int remainingAttempts = 5;

	/**
	 * 更改手势密码
	 */
	private boolean alterPassword;

    /**
     * 切换身份验证手势密码
     */
    private boolean switchId;


    @Override
    protected void initData(Bundle savedInstanceState) {

        setToolbarVisible(false);
		setLayoutFullscreen(true);
        setContentView(R.layout.activity_gesture_verify);
        setStatusColor(Color.WHITE);

		instance = this;


		fromSplash = getIntent().getBooleanExtra("isSplashActivity", false);
		gesturePassword = PrefsStore.getEncryptedString(this,
				"gesture_password", "");
		savedPhoneNumber = PrefsStore.getEncryptedString(this,
				"phone_number", "");

        Intent intent =  getIntent();
        alterPassword = intent.getBooleanExtra("isAlaterPassword", false);
        switchId = intent.getBooleanExtra("isSwitchID", false);

		resultIntent = new Intent();
		// The mode flags read above must be set before initViews, which picks the title and the
		// link visibility from alterPassword and switchId.
		readIntentExtras();
		initViews();
		bindClickListeners();

		// 是否被清除,如果被清除走false分支
		if (!TextUtils.isEmpty(savedPhoneNumber)) {
			// Masked only when a number is stored; otherwise the phone text stays empty.
			maskedPhoneNumber = maskPhoneNumber(savedPhoneNumber);
			phoneNumberText.setText(maskedPhoneNumber);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Set again each time the screen starts, so the application-wide isEnabled flag is true
		// while verification is showing.
		WBFinanceApplication.isEnabled = true;// 重置isEnabled
	}

	/**
	 * 读取并保存Intent数据
	 */
	private void readIntentExtras() {
		phoneNumber = getIntent().getStringExtra(PHONE_NUMBER_EXTRA);
		intentCode = getIntent().getIntExtra(INTENT_CODE_EXTRA, 0);
	}

	/**
	 * 初始化views
	 */
	private void initViews() {
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);

		titleText = (TextView) findViewById(R.id.text_title);
		cancelText = (TextView) findViewById(R.id.text_cancel);
		userLogo = (ImageView) findViewById(R.id.user_logo);
		phoneNumberText = (TextView) findViewById(R.id.text_phone_number);
		tipText = (TextView) findViewById(R.id.text_tip);
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		forgetGestureText = (TextView) findViewById(R.id.text_forget_gesture);
		otherAccountText = (TextView) findViewById(R.id.text_other_account);

        // Change-password and switch-identity modes hide the other-account link and use the verify
        // title; a plain unlock shows the link with the welcome title.
        if(alterPassword){
            otherAccountText.setVisibility(View.GONE);
            titleText.setText("验证手势密码");
        }else if(switchId){
            otherAccountText.setVisibility(View.GONE);
            titleText.setText("验证手势密码");
        }else{
            otherAccountText.setVisibility(View.VISIBLE);
            titleText.setText("欢迎回来");
        }
        // maskedPhoneNumber is still null at this point, so this shows empty text; initData sets
        // the masked number after initViews returns.
        phoneNumberText.setText(maskedPhoneNumber);
		tipText.setVisibility(View.VISIBLE);

		// 5 means no failed attempts are on record; any other stored value is shown as the number
		// of tries left, for example a stored 3 shows 3.
		int gesturesCount = PrefsStore.getInt(WBFinanceApplication.context,
				"gesture_count", 5);
		if (gesturesCount == 5) {
			tipText.setText("请绘制原手势密码");
		} else {
			tipText.setText(Html.fromHtml("<font color='#c70c1e'>密码不正确,请重新绘制,您还可以绘制"
					+ gesturesCount + "次</font>!"));
		}
		// 初始化一个显示各个点的viewGroup
		gestureContentView = new GestureContentView(this, true,
				gesturePassword, new GestureDrawline.GestureDrawlineListener() {
					@Override
					public void onGestureCodeInput(String gesture) {

					}

					@Override
					public void checkedSuccess() {
						gestureContentView
								.clearDrawlineState(0L);
						// 设置已验证成功

						PrefsStore.putBoolean(WBFinanceApplication.context,
                                "is_examination_success", true);

						// Resetting to 5 gives the next verification the full allowance.
						PrefsStore.putInt(WBFinanceApplication.context,
								"gesture_count", 5);
						resultIntent.putExtra("success", "0");
						resultIntent.putExtra("success1", "1");
						setResult(0, resultIntent);
						// Opened from the splash screen, verification moves on to MainActivity;
						// otherwise it returns to whatever started it.
						if (fromSplash) {
                            startAndFinish(MainActivity.class);
						} else {
							finish();
						}
					}

					// Trace: with 5 stored, the first failure stores 4 and shows 4; with 2 stored,
					// a failure stores 1 and shows 1; a failure with 1 stored logs the user out.
					// So five wrong drawings in a row end the session.
					@Override
					public void checkedFail() {


						// 读取剩余的输入次数
						remainingAttempts = PrefsStore
								.getInt(WBFinanceApplication.context,
                                        "gesture_count", 5);
						// 如果只剩一次就退出登录
						if (remainingAttempts == 1) {
                            WBFinanceApplication.logout();
                            ToastUtil.show(WBFinanceApplication.context,"手势密码已失效，请重新登录！");
                            Intent intent = new Intent(GestureVerifyActivity.this, LoginActivity.class);
                            //标记来自手势密码验证
                            intent.putExtra("isGestureVerify", true);
                            // The counter is not written on this path; the lines below still run
                            // and show the tip with 1.
                            startIntentAndFinish(intent);
						} else {
							remainingAttempts = remainingAttempts - 1;
							PrefsStore.putInt(WBFinanceApplication.context,
                                    "gesture_count",
									remainingAttempts);
						}

						gestureContentView
								.clearDrawlineState(500L);
						tipText.setText(Html.fromHtml("<font color='#c70c1e'>密码不正确,请重新绘制,您还可以绘制"
								+ remainingAttempts + "次!</font>"));
						// 左右移动动画
						Animation shakeAnimation = AnimationUtils.loadAnimation(
								GestureVerifyActivity.this, R.anim.shake);
						tipText.startAnimation(shakeAnimation);
					}

				});
		// 设置手势解锁显示到哪个布局里面
		gestureContentView.setParentView(gestureContainer);

	}

	/**
	 * 为控件添加监听
	 */
	private void bindClickListeners() {
		cancelText.setOnClickListener(this);
		forgetGestureText.setOnClickListener(this);
		otherAccountText.setOnClickListener(this);
	}

	/**
	 * 对电话号码中间四位做掩码处理
	 */
	private String maskPhoneNumber(String phoneNumber) {
		// Needs at least 11 characters: "12345678901" becomes "123****8901", that is characters 0
		// to 2, four stars, then characters 7 to 10. Characters after index 10 are dropped, and
		// shorter input gives "".
		if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11)
			return "";
		return phoneNumber.subSequence(0, 3) + "****"
				+ phoneNumber.subSequence(7, 11);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_cancel: {
			// 取消
			finish();
		}
			break;

		// The session is cleared before LoginActivity starts, so a forgotten gesture always costs
		// the current login.
		case R.id.text_forget_gesture: {
			// 忘记手势密码,重新登录
			WBFinanceApplication.logout();
			Intent forgetIntent = new Intent(this, LoginActivity.class);
			//标记来自手势密码验证
			forgetIntent.putExtra("isGestureVerify", true);
			startIntentAndFinish(forgetIntent);
		}
			break;

		case R.id.text_other_account: {
			// 使用其他账户
			Intent otherAccountIntent = new Intent(this, LoginActivity.class);
			otherAccountIntent.putExtra("starLogin", true);
			// Started for a result instead of finishing here, so onActivityResult decides what
			// follows the other-account login.
			startActivityForResult(otherAccountIntent, REQUEST_CODE);
		}
			break;
		}
	}

	/**
	 * 捕获按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not just back: the first press only sets the application-wide isUpdating flag,
		// and while it is true each press also opens the home screen. In both cases the event
		// still goes to super.
		if (WBFinanceApplication.isUpdating) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
		} else {
			WBFinanceApplication.isUpdating = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the result code is checked: 100 leaves this screen open, and any other code resets
		// the retry counter to 5, opens MainActivity with EXIT_NOTICE set and closes this screen.
		switch (resultCode) {
		case 100:
			break;
		default:
			PrefsStore.putInt(WBFinanceApplication.context,
                    "gesture_count", 5);
			Intent intent = new Intent(GestureVerifyActivity.this,
					MainActivity.class);
			intent.putExtra("EXIT_NOTICE", true);
			startIntentAndFinish(intent);
			break;
		}
	}

}
