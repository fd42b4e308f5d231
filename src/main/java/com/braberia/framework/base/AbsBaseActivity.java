package com.braberia.framework.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.braberia.framework.libs.http.callback.HttpCallback;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.log.statusbar.SystemBarHelper;
import com.braberia.framework.log.statusbar.meizu.MeizuStatusBar;
import com.braberia.framework.rom.MiuiStatusBar;
import com.braberia.framework.rom.MiuiUtils;
import com.braberia.framework.widget.layout.ContentLayout;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.framework.widget.dialog.LoadingDialogManager;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.controller.LoginActivity;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main.model.TokenResponse;
import com.braberia.wbfinance.apage.main.event.MainEvent;
import com.braberia.wbfinance.apage.main_inletsys.controller.IDInfoActivity;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base for screens. It registers with EventBus, records itself as the current activity, wraps the
 * layout with a toolbar, styles the status bar and applies slide transitions.
 */
public abstract class AbsBaseActivity extends AppCompatActivity  {

    private WBFinanceApplication app;

    protected Context context;
    private AbsBaseActivity baseActivity;

    protected ContentLayout contentLayout;
    protected boolean animateFinish = true;
    protected Toolbar toolbar;
    protected boolean showToolbar = true;
    private boolean useCustomLayout = true;
    public int statusBarColor = Color.TRANSPARENT;
    private boolean applyInProgress = false;
    public SystemBarHelper systemBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is paired with the unregister in onDestroy. EventBus rejects registering a class
        // that has no @Subscribe method, which is why onEventMainThread exists.
        EventBus.getDefault().register(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.animateFinish = true;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // These are static values overwritten by every activity creation, so they reflect the
        // display as seen by the latest one.
        WBFinanceApplication.screenWidth = dm.widthPixels;
        WBFinanceApplication.screenHeight = dm.heightPixels;

        if (app == null) {
            app = (WBFinanceApplication) getApplication();
        }

        context = this;
        baseActivity = this;
        WBFinanceApplication.currentActivity = this;
        systemBarHelper = new SystemBarHelper(this);
        // On M and above, initData runs before styling, so a color a subclass sets through
        // setStatusColor in initData is applied. On L and KitKat, styling runs first and reads
        // statusBarColor as it was before initData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initData(savedInstanceState);
            applyStatusBarStyle(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String className = this.getClass().getName();
            // This matches by substring of the class name, so any class whose name contains one of
            // these strings gets the teal bar.
            if ((className.contains("ProtocolActivity") || className.contains("LivingBodyActivity")
                    || className.contains("GestureEditActivity") || className.contains("ProductInfoActivity")
                    || className.contains("GestureVerifyActivity"))) {
                statusBarColor = Color.parseColor("#00aa90");
            }
            applyStatusBarStyle(this);
            initData(savedInstanceState);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            applyStatusBarStyle(this);
            initData(savedInstanceState);
        } else {
            initData(savedInstanceState);
        }

    }

    protected void onPrepare() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // setToolbarVisible and setCustomLayoutEnabled must be called before this to have any
        // effect.
        if (useCustomLayout) {
            if (showToolbar) {
                contentLayout = new ContentLayout(this, layoutResID, true);
                toolbar = contentLayout.getToolbar();
            } else {
                contentLayout = new ContentLayout(this, layoutResID, false);
                toolbar = contentLayout.getToolbar();
                // The toolbar is still created but hidden. This keeps toolbar non-null for
                // setNavigationBackIcon and the listener below.
                toolbar.setVisibility(View.GONE);
            }
            // This is the View overload, so it does not recurse into this method.
            setContentView(contentLayout.getContentView());
            resetToolbarInsets(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the toolbar arrow asks for confirmation here. The system back key goes
                    // straight to onBackPressed. Confirming finishes with result code 102.
                    if (applyInProgress) {
                        AlertDialog.getInstance(context).setMessage("申请流程还未完成,\n是否确定退出申请?")
                                .setOkText("退出").setOkListener(new AlertDialog.OkListener() {
                            @Override
                            public void onConfirm() {
                                setResult(102);
                                finish();
                            }
                        }).showAlert();

                    } else {
                        AbsBaseActivity.this.onBackPressed();
                    }
                }
            });

            // Runs only on API 19 with a visible toolbar. It only stores the color in
            // statusBarColor.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && showToolbar) {
                String className = this.getClass().getName();
                if ((className.contains("ProtocolActivity") || className.contains("LivingBodyActivity")
                        || className.contains("GestureEditActivity") || className.contains("ProductInfoActivity")
                        || className.contains("GestureVerifyActivity"))) {
                    statusBarColor = Color.parseColor("#00aa90");
                }
            }
        } else {
            super.setContentView(layoutResID);
        }
    }

    protected void setApplyInProgress(boolean flag) {
        applyInProgress = flag;
    }

    /**
     * Takes effect only if called before setContentView.
     */
    protected void setCustomLayoutEnabled(boolean enabled) {
        useCustomLayout = enabled;
    }

    private void resetToolbarInsets(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);
    }

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Takes effect only if called before setContentView.
     */
    protected void setToolbarVisible(boolean visible) {
        this.showToolbar = visible;
    }

    /**
     * Requires the toolbar built by the custom-layout setContentView. Otherwise toolbar is null.
     */
    protected void setNavigationBackIcon(boolean hasIcon) {
        if (hasIcon) {
            toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.left_arrow));
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * Does nothing until setContentView has built contentLayout.
     */
    public void setToolbarTitle(String text) {
        if (contentLayout != null) {
            contentLayout.setTitle(text);
        }
    }

    /**
     * Does not call super, so only the toolbar title changes, and only once contentLayout exists.
     */
    @Override
    public void setTitle(int resId) {
        if (contentLayout != null) {
            contentLayout.setTitle(resId);
        }
    }

    /**
     * Passing false does not clear a flag added earlier.
     */
    protected void setLayoutFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Only affects the bar if set before applyStatusBarStyle runs.
     */
    protected void setStatusColor(int statusColor) {
        this.statusBarColor = statusColor;
    }

    protected void setToolbarColor(int toolbarColor) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(toolbarColor);
        }
    }

    /* 隐藏系统虚拟按键 */
    protected void applySystemUiFlags() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // for new api versions.
            View decorView = getWindow().getDecorView();
            // IMMERSIVE_STICKY needs API 19. It keeps the bars hidden and shows them only briefly
            // after a swipe.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public void applyStatusBarStyle(Activity act) {
        Activity activity = act;
        if (Build.VERSION.SDK_INT >= 23) {// Android Version >= M
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(statusBarColor);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.setTheme(R.style.AppTheme);

            // Meizu is matched by exact, case-sensitive manufacturer, while Xiaomi is matched
            // ignoring case. The vendor calls run after the standard light-bar flag.
            if("Meizu".equals(Build.MANUFACTURER)) {
                MeizuStatusBar.setStatusBarDarkMode(activity,true);
            } else if(MiuiUtils.isXiaomi()) {
                MiuiStatusBar.setStatusBarDarkMode(activity, true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// Android Version >= L
            if ("Meizu".equals(Build.MANUFACTURER)) {
                MeizuStatusBar.setStatusBarDarkMode(activity,true);
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                activity.getWindow().setStatusBarColor(statusBarColor);
            } else if (MiuiUtils.isXiaomi()){
                MiuiStatusBar.setStatusBarDarkMode(activity, true);
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                activity.getWindow().setStatusBarColor(statusBarColor);
            }else {
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                activity.getWindow().setStatusBarColor(statusBarColor);
            }
            activity.setTheme(R.style.AppTheme);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if ("Meizu".equals(Build.MANUFACTURER)) {
                MeizuStatusBar.setStatusBarDarkMode(activity,true);
            } else if (MiuiUtils.isXiaomi()){
                MiuiStatusBar.setStatusBarDarkMode(activity, true);
            }else {
                WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
                // KitKat can't color the status bar. A translucent bar lets the content behind it
                // show through.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            }
            activity.setTheme(R.style.Android_Low_Theme);
        }
    }

    /**
     * LoginActivity opens only while WBFinanceApplication.isInitialized is false, and the flag is
     * set first. Several failing requests that each redirect to login therefore start it once.
     */
    public void navigateTo(Class<?> activityClass) {
        Logger.error(AbsBaseActivity.class, activityClass.getName());
        if (activityClass.getName().contains("LoginActivity")) {
            if (!WBFinanceApplication.isInitialized) {
                WBFinanceApplication.isInitialized = true;
                // Goes through super so the transition is applied once here rather than again by
                // the overriding startActivity.
                super.startActivity(new Intent(this, activityClass));
                overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_fixup);
            }
        } else {
            super.startActivity(new Intent(this, activityClass));
            overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_fixup);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_fixup);
    }

    /**
     * animateFinish is cleared before finish() so the back-slide is skipped. The forward slide is
     * set afterwards.
     */
    public void startAndFinish(Class<?> activityClass) {
        super.startActivity(new Intent(this, activityClass));
        animateFinish = false;
        finish();
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_fixup);
    }

    public void startIntentAndFinish(Intent intent) {
        super.startActivity(intent);
        animateFinish = false;
        finish();
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_fixup);
    }

    protected void startActivityForResultWithAnim(Class<?> clazz, int requestCode) {
        super.startActivityForResult(new Intent(this, clazz), requestCode);
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_fixup);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_fixup);
    }

    /**
     * Subclass hook for successful responses other than token requests. The default does nothing.
     */
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
    }

    /**
     * Subclass hook for failures. response is null for server-error, connection and timeout
     * failures.
     */
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
    }

    /**
     * overridePendingTransition must follow finish() to affect this close.
     */
    @Override
    public void finish() {
        super.finish();
        if (animateFinish) {
            overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_leave);
        }
    }

    /**
     * Returns true only if the top activity's class name contains "MainActivity". get(0) throws if
     * no task is returned.
     */
    public boolean isMainActivityTop() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String className = cn.getClassName();
        boolean istop = false;
        if (className.contains("MainActivity")) {
            istop = true;
        }
        return istop;
    }

    @Override
    protected void onStart() {
        super.onStart();
        WBFinanceApplication.currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        // The dialog may fail to hide. The failure is ignored so the release and unregister below
        // still run.
        try {
            LoadingDialogManager.getInstance().hide();
        } catch (Exception e) {

        }
        AlertDialog.getInstance(this).release();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request codes identify which call failed or succeeded, and they decide how it is handled.
     */
    public class ApiCallback extends HttpCallback {

        @Override
        public void onFailure(String body, Call call, Exception error, int requestCode, boolean showLoading) {
            if (showLoading) {
                try {
                    LoadingDialogManager.getInstance().hide();
                } catch (Exception e) {
                }
            }

            // Requests 315 and 316 get no toast and no handleError from this method.
            if (requestCode != 315 && requestCode != 316) {
                // A server error is detected by "500" or "503" appearing anywhere in the exception
                // message. Only the listed request codes also reach handleError.
                if (error != null && !TextUtils.isEmpty(error.getMessage())
                        && (error.getMessage().contains("500") || error.getMessage().contains("503"))) {
                    ToastUtil.show(WBFinanceApplication.context, "服务器异常!");
                    if (requestCode == 10
                            || requestCode == 60
                            || requestCode == 240
                            || requestCode == 160
                            || requestCode == 30
                            || requestCode == 260
                            || requestCode == 253
                            || requestCode == 254
                            || requestCode == 270
                            || requestCode == 252
                            || requestCode == 290
                            || requestCode == 255
                            || requestCode == 261
                            || requestCode == 251
                            || requestCode == 280
                            || requestCode == 300)
                        handleError(null, call, error, requestCode, showLoading);
                } else if (error != null && !TextUtils.isEmpty(error.getMessage())
                        && (error.getClass().getName().equals("java.net.ConnectException")
                        || error.getClass().getName().equals("java.net.SocketTimeoutException"))) {
                    ToastUtil.show(WBFinanceApplication.context, "网络连接异常!");
                    if (requestCode == 10
                            || requestCode == 60
                            || requestCode == 240
                            || requestCode == 160
                            || requestCode == 30
                            || requestCode == 260
                            || requestCode == 253
                            || requestCode == 254
                            || requestCode == 270
                            || requestCode == 252
                            || requestCode == 290
                            || requestCode == 255
                            || requestCode == 261
                            || requestCode == 251
                            || requestCode == 280
                            || requestCode == 300)
                        handleError(null, call, error, requestCode, showLoading);
                } else if (body != null) {
                    try {
                        BaseResponse2 baseResponse = JsonParser
                                .parse(body, BaseResponse2.class);
                        // Code "3" covers account and token problems. Invalid user or token sends
                        // the user to login and stops.
                        if (baseResponse.code.equals("3")) {
                            if (baseResponse.message.equals("invalid_user")
                                    || baseResponse.message.equals("invalid_token")
                                    || baseResponse.message.equals("expired_token")) {
                                ToastUtil.show(WBFinanceApplication.context, "您的账号状态异常,请重新登录!");
                                handleError(baseResponse, call, error, requestCode, showLoading);
                                navigateTo(LoginActivity.class);
                                return;
                            }
                            // This only matches when message is empty, which still requires
                            // message to be non-null.
                            if (baseResponse.status.equals("UNAUTHORIZED")
                                    && TextUtils.isEmpty(baseResponse.message)) {
                                navigateTo(IDInfoActivity.class);
                            }
                            PrefsStore.getEncryptedString(AbsBaseActivity.this.context,
                                    "refresh_token", "");

                            // A missing token only forces login when the app believes the user is
                            // logged in.
                            if (baseResponse.message.equals("missing_token")
                                    && WBFinanceApplication.isLoggedIn()) {
                                ToastUtil.show(WBFinanceApplication.context, "登录异常,请重新登录!");
                                handleError(baseResponse, call, error, requestCode, showLoading);
                                navigateTo(LoginActivity.class);
                                return;
                            }
                        } else if (baseResponse.code.equals("7")) {
                            if (baseResponse.message.equals("Incorrect username or password")
                                    || baseResponse.message.equals("用户名或密码错误")) {
                                ToastUtil.show(WBFinanceApplication.context, "用户名或验证码错误!");
                            } else if (baseResponse.message.equals("CLIENT_ID_NOT_EXISTS")) {
                                ToastUtil.show(WBFinanceApplication.context, "用户不存在!");
                                return;
                            } else if (baseResponse.message.equals("Bad verification code")) {
                                ToastUtil.show(WBFinanceApplication.context, "验证码错误!");
                                return;
                            } else if (baseResponse.message.equals("Username not found")) {
                                handleError(baseResponse, call, error, requestCode, showLoading);
                                return;
                            } else {
                                if (baseResponse.message.equals("invalid_token")
                                        || baseResponse.message.equals("missing_token")) {
                                    ToastUtil.show(WBFinanceApplication.context, "登录超时,请重新登录!");
                                } else if ("invalid_grant".equals(baseResponse.message)
                                        && "BAD_REQUEST".equals(baseResponse.status)) {
                                    Logger.error(BaseFragment.class, "invalid_grant");
                                    ToastUtil.show(WBFinanceApplication.context, "登录超时,请重新登录!");
                                } else {
                                    ToastUtil.show(WBFinanceApplication.context, baseResponse.message);
                                }
                            }

                            // A logged-in user getting a code "7" error is sent back to login.
                            if (WBFinanceApplication.isLoggedIn()) {
                                handleError(baseResponse, call, error, requestCode, showLoading);
                                navigateTo(LoginActivity.class);
                                return;
                            }
                        } else {
                            // 10022 goes to handleError silently.
                            if (baseResponse.code.equals("10022")) {
                                handleError(baseResponse, call, error, requestCode, showLoading);
                                return;
                            } else if (!TextUtils.isEmpty(baseResponse.message)
                                    && !baseResponse.message.equals("同步客户照片远程服务异常")
                                    && !baseResponse.message.equals("删除银行卡异常")) {
                                ToastUtil.show(WBFinanceApplication.context, baseResponse.message);
                            }
                        }
                        // Reached by every branch above that doesn't return.
                        handleError(baseResponse, call, error, requestCode, showLoading);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(WBFinanceApplication.context, error.getMessage());
                    }
                } else if (TextUtils.isEmpty(error.getMessage())) {
                    if (error.getClass().getName().equals("java.net.SocketTimeoutException")) {
                        ToastUtil.show(WBFinanceApplication.context, "请求超时!");
                        if (requestCode == 10
                                || requestCode == 60
                                || requestCode == 240
                                || requestCode == 160
                                || requestCode == 30
                                || requestCode == 260
                                || requestCode == 253
                                || requestCode == 254
                                || requestCode == 270
                                || requestCode == 252
                                || requestCode == 290
                                || requestCode == 255
                                || requestCode == 261
                                || requestCode == 251
                                || requestCode == 280
                                || requestCode == 300)
                            handleError(null, call, error, requestCode, showLoading);
                    } else
                        ToastUtil.show(WBFinanceApplication.context, error.getClass().getName());
                } else if (!error.getMessage().contains("Socket") && !error.getMessage().contains("Canceled")) {
                    ToastUtil.show(WBFinanceApplication.context, error.getMessage());
                }
            }
        }

        @Override
        public void onSuccess(String body, int requestCode, boolean showLoading, Object data) {
            // Request 200 keeps the loading dialog up after success. onComplete can still hide it.
            if (showLoading && requestCode != 200) {
                try {
                    LoadingDialogManager.getInstance().hide();
                } catch (Exception e) {
                }
            }
            // Token requests 21 to 23 save the token and skip onResponse. They reach onResponse
            // only if the cast or save throws.
            if (requestCode == 21
                    || requestCode == 22
                    || requestCode == 23) {
                if (data != null) {
                    try {
                        TokenResponse token = (TokenResponse) data;
                        WBFinanceApplication.saveToken(token);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onResponse(body, requestCode, showLoading, data);
                    }
                }
            } else {
                onResponse(body, requestCode, showLoading, data);
            }
        }

        @Override
        public void onComplete(int requestCode, boolean showLoading) {
            // Hides only when the caller asked for it. Errors from hiding are ignored.
            if (showLoading) {
                try {
                    LoadingDialogManager.getInstance().hide();
                } catch (Exception e) {
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(MainEvent event) {

    }

    public void showMessageDialog(String message) {
        AlertDialog.getInstance(context).setStyle(1).setMessage(message).setOkText("确定").showAlert();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

}
