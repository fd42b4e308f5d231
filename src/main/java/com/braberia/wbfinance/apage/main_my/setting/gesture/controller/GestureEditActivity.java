/*
 * Lets the user draw a new unlock gesture twice and stores it once both drawings match. The
 * GestureContentView callback holds the state machine: a drawing shorter than four characters is
 * rejected, the first valid one is kept in firstGesture and shown on the LockIndicator, and the
 * next valid one either matches and is saved, or does not match and shakes the tip text. The reset
 * text goes back to the first-input state. When a gesture is already stored, the back key and the
 * toolbar arrow ask before leaving.
 */
package com.braberia.wbfinance.apage.main_my.setting.gesture.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.widget.dialog.PopupDialog;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main_my.setting.gesture.view.GestureContentView;
import com.braberia.wbfinance.apage.main_my.setting.gesture.view.GestureDrawline;
import com.braberia.wbfinance.apage.main_my.setting.gesture.view.LockIndicator;

public class GestureEditActivity extends AbsBaseActivity implements View.OnClickListener {

	private LockIndicator lockIndicator;
	private TextView tipText;
	private TextView resetText;
	private FrameLayout gestureContainer;
	private GestureContentView gestureContentView;
	/**
	 * True until a valid drawing is accepted; only the reset click sets it back to true.
	 */
	private boolean isFirstInput = true;
	/**
	 * Holds the first valid drawing; the second drawing is compared to it with equals, and only
	 * this value is ever written to storage.
	 */
	private String firstGesture = null;// 第一次输入的密码

    //标识是修改密码还是设置密码
    private boolean changingPassword;
    private Toolbar toolbar2;
    private TextView toolbarTitle;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setCustomLayoutEnabled(false);
        setContentView(R.layout.activity_gesture_edit);
        setStatusColor(Color.WHITE);

        toolbar2 = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);

        // The same key GestureVerifyActivity reads; without it the screen is in "set" mode.
        changingPassword = getIntent().getBooleanExtra("isAlaterPassword", false);
        if(changingPassword){
            setToolbarTitle("修改手势密码");
            toolbarTitle.setText("修改手势密码");
            // Only change mode swaps the navigation icon for the close icon.
            toolbar2.setNavigationIcon(R.mipmap.close_cancel);
        }else{
            setToolbarTitle("设置手势密码");
            toolbarTitle.setText("设置手势密码");
        }

        initViews();
        bindListeners();
	}

	private void initViews() {
		resetText = (TextView) findViewById(R.id.text_reset);
        toolbar2 = (Toolbar) findViewById(R.id.toolbar);

		resetText.setClickable(false);
		lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		tipText = (TextView) findViewById(R.id.text_tip);
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        // Leaving depends on the stored flag, not on the mode extra: once any gesture has been
        // saved the arrow asks for confirmation, and a first-time setup simply closes.
        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PrefsStore.getBoolean(WBFinanceApplication.context,"is_gesture_password",false)){
                    showGiveUpDialog();
                }else{
                    finish();
                }
            }
        });
		// 初始化一个显示各个点的viewGroup
		gestureContentView = new GestureContentView(this, false, "",
				new GestureDrawline.GestureDrawlineListener() {

					@Override
					public void checkedFail() {

					}

					@Override
					public void checkedSuccess() {

					}

					@Override
					public void onGestureCodeInput(String gesture) {

				        // 判断输入是否正确
						if (!isValidGesture(gesture)) {
                            //手势密码不能少于四个点!
                            tipText.setText(Html.fromHtml("<font color='#c70c1e'>手势密码不能少于4个点!</font>"));
							// Clears the drawing but leaves isFirstInput as it was, so after a
							// too-short second attempt the next drawing is still compared with
							// firstGesture.
							gestureContentView.clearDrawlineState(0L);
							return;
						} else {
							if (isFirstInput) {// 第一次输入
								firstGesture = gesture;
								showPath(gesture);
								gestureContentView
										.clearDrawlineState(0L);
								//这里一定要加上，否则如果第一次输入手势密码之后，不会进onclick()方法
								resetText.setClickable(true);
								resetText.setText(getString(R.string.reset_gesture_code));
							} else {
								// Exact string match: the same gesture string both times saves it,
								// and any difference counts as a mismatch.
								if (gesture.equals(firstGesture)) {// 第一次输入方式跟这次输入的方式一致
									//设置成功
                                    ToastUtil.show(WBFinanceApplication.context,"设置成功");
									gestureContentView
											.clearDrawlineState(0L);
									//保存密码
									PrefsStore.putEncryptedString(GestureEditActivity.this,
											"gesture_password",
											firstGesture);

									// Saved together with the encrypted gesture_password above,
									// the key GestureVerifyActivity reads back; this flag is what
									// makes back and the toolbar arrow ask for confirmation on
									// later visits.
									PrefsStore.putBoolean(GestureEditActivity.this,
											"is_gesture_password",true);

									finish();
								} else {
									// 与上一次绘制不一致，请重新绘制
                                    tipText.setText(Html.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
									// 左右移动动画
									Animation shakeAnimation = AnimationUtils
											.loadAnimation(
													GestureEditActivity.this,
													R.anim.shake);
									tipText.startAnimation(shakeAnimation);
									gestureContentView
											.clearDrawlineState(500L);
								}
							}
							// Also reached after a mismatch, so the next drawing is compared with
							// firstGesture again instead of replacing it; only the reset text
							// starts over.
							isFirstInput = false;
						}
					}

				});

		// 设置手势解锁显示到哪个布局里面
		gestureContentView.setParentView(gestureContainer);
		// An empty path leaves the indicator showing no points at start.
		showPath("");
	}

	private void bindListeners() {
        resetText.setOnClickListener(this);
	}

	private void showPath(String path) {
		lockIndicator.setPath(path);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.text_reset:// 重新绘制
			  // firstGesture is not cleared; the next valid drawing overwrites it because
			  // isFirstInput is true again.
			  isFirstInput = true;
			  showPath("");
			  tipText.setText(getString(R.string.set_gesture_pattern));
			  break;
		}
	}

	/**
	 * 判断手势密码是否合法：不为空且不少于四个点
	 */
	private boolean isValidGesture(String gesture) {
		// TextUtils.isEmpty covers null and "", so length() is never called on null; for example
		// "123" fails and "1234" passes.
		if (TextUtils.isEmpty(gesture) || gesture.length() < 4) {
			return false;
		}
		return true;
	}
	
	/*
     * 点击返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only when a gesture is already stored; returning
        // true consumes the key so the dialog decides whether to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if(PrefsStore.getBoolean(WBFinanceApplication.context,"is_gesture_password",false)){
                showGiveUpDialog();
                return true;
            }else{
                return super.onKeyDown(keyCode,event);
            }
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }

    /**
     * 显示是否放弃修改手势密码
     */
    public void showGiveUpDialog(){

        View giveUpView =  View.inflate(context, R.layout.alertview_two_btn_layout, null);
        final PopupDialog dialog = new PopupDialog(context);
        // The popup is shown before its text and listeners are set; they are applied to the same
        // inflated view afterwards, so they take effect on the open dialog.
        dialog.showAt(giveUpView,0,0);

        TextView tvMessage = (TextView) giveUpView.findViewById(R.id.tv_message);
        tvMessage.setText("是否放弃修改手势密码?");

        TextView btnCancel = (TextView) giveUpView.findViewById(R.id.btn_cancel);
        btnCancel.setText("否");

        TextView btnOk = (TextView) giveUpView.findViewById(R.id.btn_ok);
        btnOk.setText("是");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the popup before the activity finishes; nothing drawn on
                // this screen is saved on this path.
                dialog.dismiss();
                finish();
            }
        });
    }
}
