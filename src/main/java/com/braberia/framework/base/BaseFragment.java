package com.braberia.framework.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.Logger;
import com.braberia.framework.libs.http.callback.HttpCallback;
import com.braberia.framework.widget.dialog.LoadingDialogManager;
import com.braberia.framework.log.ToastUtil;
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
 * Base for this app's fragments. It keeps the inflated view and the host context, opens screens
 * with one shared slide transition, and routes HTTP callbacks into onRequestResult and
 * onRequestError.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Holds the view returned by createContentView and is replaced on every onCreateView.
     */
    public View rootView;// 缓存Fragment view

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container,
                                              Bundle savedInstanceState);

    /**
     * Assigned from getActivity() in onCreate, so it is null before that.
     */
    public Context context;//上下文

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every onCreateView, before the content view is built. onDestroyView makes the
        // paired call with this fragment, so the two run once per view, not once per fragment
        // instance.
        EventBus.getDefault().register(this);
        rootView = createContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void init() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 打开Activity（不需要参数）
     *
     * @param cls
     */
    public void openActivity(Class<?> cls) {
        // Logs the target class name at error level on every call.
        Logger.error(BaseFragment.class, cls.getName());
        // A reply that arrives after the fragment has left opens nothing.
        if (getActivity() == null) {
            return;
        }
        // A class whose simple name contains "LoginActivity" opens only while
        // WBFinanceApplication.isInitialized is false. The flag is set before starting, so several
        // failing requests in a row open a single login screen. Nothing here resets it.
        if (cls.getSimpleName().contains("LoginActivity")) {
            if (!WBFinanceApplication.isInitialized) {
                WBFinanceApplication.isInitialized = true;
                // Calls super.startActivity so the override below does not apply the transition a
                // second time.
                super.startActivity(new Intent(getActivity(), cls));
                getActivity().overridePendingTransition(R.anim.activity_right_enter,
                        R.anim.activity_fixup);
            }
        } else {
            super.startActivity(new Intent(getActivity(), cls));
            getActivity().overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_fixup);
        }
    }

    /**
     * Every plain startActivity from a subclass gets the right-enter transition. getActivity()
     * must be non-null, so call it only while attached.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_right_enter,
                R.anim.activity_fixup);
    }

    /**
     * 打开Activity（不需要参数）
     *
     * @param cls
     */
    protected void openActivityForResult(Class<?> cls, int requestCode) {
        // Uses super for the same reason as openActivity: the transition is applied once here.
        super.startActivityForResult(new Intent(getActivity(), cls), requestCode);
        getActivity().overridePendingTransition(R.anim.activity_right_enter,
                R.anim.activity_fixup);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.activity_right_enter,
                R.anim.activity_fixup);
    }

    /**
     * 异步请求返回结果处理
     * <p>
     * 子类需要覆写此方法
     *
     * @param body       服务器返回结果
     * @param requestCode 标记码
     * @param showLoading 是否显示了加载框
     */
    protected void onRequestResult(String body, int requestCode, boolean showLoading, Object data) {

    }

    /**
     * 异步请求失败处理
     * <p>
     * 子类需要覆写此方法
     *
     * @param requestCode 标记码
     * @param showLoading 是否显示了加载框
     */
    protected void onRequestError(BaseResponse2 response, Call call, Exception e, int requestCode,
                                  boolean showLoading) {

    }

    /**
     * 异步请求回调处理
     */
    public class RequestCallback extends HttpCallback {

        /**
         * Errors are handled in a fixed order: hide the dialog, drop 315/316, then messages
         * containing "500" or "503", then connect or timeout errors, then the parsed body, and
         * last the bare exception message. Each early return keeps later branches from seeing that
         * error.
         */
        @Override
        public void onFailure(String body, Call call, Exception e, int requestCode, boolean showLoading) {
            if (showLoading) {
                try {
                    // Exceptions from hide() are swallowed so a dialog that is already gone cannot
                    // stop error handling.
                    LoadingDialogManager.getInstance().hide();
                } catch (Exception e1) {
                }
            }
            // Request codes 315 and 316 end here with no toast and no onRequestError.
            if (requestCode == 315 || requestCode == 316)
                return;

            // This is a substring test, so any exception message containing "500" lands here. Only
            // the request codes listed below reach onRequestError; for the rest the toast is the
            // only effect.
            if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("500")) {
                ToastUtil.show(WBFinanceApplication.context, "服务器异常!");

                if (requestCode == 10 || requestCode == 60 || requestCode == 240 || requestCode == 160
                        || requestCode == 30 || requestCode == 260 || requestCode == 253
                        || requestCode == 254 || requestCode == 270 || requestCode == 252
                        || requestCode == 290 || requestCode == 255 || requestCode == 261
                        || requestCode == 251 || requestCode == 280 || requestCode == 300)
                    onRequestError(null, call, e, requestCode, showLoading);
                return;
            }

            // Same handling as above, for messages containing "503".
            if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("503")) {
                ToastUtil.show(WBFinanceApplication.context, "服务器异常!");
                if (requestCode == 10 || requestCode == 60 || requestCode == 240 || requestCode == 160
                        || requestCode == 30 || requestCode == 260 || requestCode == 253
                        || requestCode == 254 || requestCode == 270 || requestCode == 252
                        || requestCode == 290 || requestCode == 255 || requestCode == 261
                        || requestCode == 251 || requestCode == 280 || requestCode == 300)
                    onRequestError(null, call, e, requestCode, showLoading);
                return;
            }

            // Matched by exact class name, not instanceof, so subclasses of these exceptions fall
            // through. A non-empty message is also required; without one, a timeout is handled in
            // the no-body branch at the end.
            if (e != null && !TextUtils.isEmpty(e.getMessage()) && (e.getClass().getName().equals("java.net.ConnectException")
                    || e.getClass().getName().equals("java.net.SocketTimeoutException"))) {
                ToastUtil.show(WBFinanceApplication.context, "网络连接异常!");
                if (requestCode == 10 || requestCode == 60 || requestCode == 240 || requestCode == 160
                        || requestCode == 30 || requestCode == 260 || requestCode == 253
                        || requestCode == 254 || requestCode == 270 || requestCode == 252
                        || requestCode == 290 || requestCode == 255 || requestCode == 261
                        || requestCode == 251 || requestCode == 280 || requestCode == 300)
                    onRequestError(null, call, e, requestCode, showLoading);
                return;
            }
            // The body is parsed as BaseResponse2, and code, message and status are read without
            // null checks. Any exception in this block, including a failed parse, goes to the
            // catch below.
            if (body != null) {
                try {
                    BaseResponse2 response = JsonParser.parse(body, BaseResponse2.class);
                    // Code "3" with a user or token message shows a toast, reports the error and
                    // opens the login screen, then returns.
                    if (response.code.equals("3")) {
                        if (response.message.equals("invalid_user") || response.message.equals("invalid_token")
                                || response.message.equals("expired_token")) {
                            ToastUtil.show(WBFinanceApplication.context, "您的账号状态异常,请重新登录!");
                            onRequestError(response, call, e, requestCode, showLoading);
                            openActivity(LoginActivity.class);
                            return;
                        }
                        // Opens IDInfoActivity and then carries on through the checks below.
                        if (response.status.equals("UNAUTHORIZED") && (TextUtils.isEmpty(response.message))) {
                            openActivity(IDInfoActivity.class);
                        }
                        PrefsStore.getEncryptedString(context, "refresh_token", "");
                        // Forces re-login only when the user is logged in.
                        if (response.message.equals("missing_token")
                                && (WBFinanceApplication.isLoggedIn())) {
                            ToastUtil.show(WBFinanceApplication.context, "登录异常,请重新登录!");
                            onRequestError(response, call, e, requestCode, showLoading);
                            openActivity(LoginActivity.class);
                            return;
                        }
                    } else if (response.code.equals("7")) {
                        if (response.message
                                .equals("Incorrect username or password") || response.message.equals("用户名或密码错误")) {
                            ToastUtil.show(WBFinanceApplication.context, "用户名或密码错误!");
                        } else if (response.message
                                .equals("CLIENT_ID_NOT_EXISTS")) {
                            ToastUtil.show(WBFinanceApplication.context, "用户不存在!");
                            return;
                        } else if (response.message
                                .equals("Bad verification code")) {
                            ToastUtil.show(WBFinanceApplication.context, "验证码错误!");
                            return;
                        } else if (response.message
                                .equals("Username not found")) {
                            onRequestError(response, call, e, requestCode, showLoading);
                            return;
                        } else {
                            if (response.message.equals("invalid_token") || response.message.equals("missing_token")) {
                                ToastUtil.show(WBFinanceApplication.context, "登录超时,请重新登录!");
                            } else if ("invalid_grant".equals(response.message)
                                    && "BAD_REQUEST".equals(response.status)) {
                                Logger.error(BaseFragment.class, "invalid_grant");
                                ToastUtil.show(WBFinanceApplication.context, "登录超时,请重新登录!");
                            } else {
                                ToastUtil.show(WBFinanceApplication.context,
                                        response.message);
                            }
                        }
                        // For a logged-in user, every code "7" that reaches this point reports the
                        // error and forces re-login. Otherwise it falls through to the
                        // onRequestError below.
                        if (WBFinanceApplication.isLoggedIn()) {
                            onRequestError(response, call, e, requestCode, showLoading);
                            openActivity(LoginActivity.class);
                            return;
                        }
                    } else {
                        // Other codes show the server message unchanged, except empty messages and
                        // this one literal message.
                        if (!TextUtils.isEmpty(response.message) &&
                                !response.message.equals("同步客户照片远程服务异常")) {
                            ToastUtil.show(WBFinanceApplication.context, response.message);
                        }
                    }
                    // Reached by every parsed response that did not return earlier.
                    onRequestError(response, call, e, requestCode, showLoading);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // When parsing fails, the original exception's message is shown unless it
                    // contains "400".
                    if (!e.getMessage().contains("400")) {
                        ToastUtil.show(WBFinanceApplication.context, e.getMessage());
                    }
                }

            } else {
                // With no body: a timeout with an empty message gets its own toast, and other
                // empty-message exceptions show their class name. Messages containing "Socket" or
                // "Canceled" are never shown.
                if (TextUtils.isEmpty(e.getMessage())) {
                    if (e.getClass().getName().equals("java.net.SocketTimeoutException")) {
                        ToastUtil.show(WBFinanceApplication.context, "请求超时!");
                        if (requestCode == 10 || requestCode == 60 || requestCode == 240 || requestCode == 160
                                || requestCode == 30 || requestCode == 260 || requestCode == 253
                                || requestCode == 254 || requestCode == 270 || requestCode == 252
                                || requestCode == 290 || requestCode == 255 || requestCode == 261
                                || requestCode == 251 || requestCode == 280 || requestCode == 300)
                            onRequestError(null, call, e, requestCode, showLoading);
                    } else {
                        ToastUtil.show(WBFinanceApplication.context, e.getClass().getName());
                    }
                } else {
                    if (!e.getMessage().contains("Socket") && !e.getMessage().contains("Canceled")) {
                        ToastUtil.show(WBFinanceApplication.context, e.getMessage());
                    }
                }
            }
        }

        @Override
        public void onComplete(int requestCode, boolean showLoading) {
            // Only hides the dialog; nothing is passed to subclasses here.
            if (showLoading) {
                try {
                    LoadingDialogManager.getInstance().hide();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onSuccess(String body, int requestCode, boolean showLoading, Object data) {
            if (showLoading) {
                try {
                    LoadingDialogManager.getInstance().hide();
                } catch (Exception e) {
                }
            }
            // Request code 21 carries a TokenResponse in data, which is saved to the application
            // and not passed on. Only if saving or the cast throws does onRequestResult see it.
            // With null data nothing happens.
            if (requestCode == 21) {
                if (data != null) {
                    try {
                        WBFinanceApplication.saveToken((TokenResponse) data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onRequestResult(body, requestCode, showLoading, data);
                    }
                }
            } else {
                onRequestResult(body, requestCode, showLoading, data);
            }
        }

    }

    /**
     * 显示提示消息
     *
     * @param msg
     */
    public void showToast(String msg) {
        // Uses the application context, so it does not depend on the fragment being attached.
        ToastUtil.show(WBFinanceApplication.context, msg);
    }

    /**
     * Empty; subclasses override it to react to MainEvent.
     */
    @Subscribe
    public void onEventMainThread(MainEvent event) {
    }
}
