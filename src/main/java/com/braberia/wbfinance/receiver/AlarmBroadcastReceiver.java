/*
 * Handles each alarm broadcast by posting a refresh-token grant to the token URL. When the reply
 * parses into a TokenResponse, it hands it to WBFinanceApplication.saveToken; failures and
 * completion are ignored.
 */
package com.braberia.wbfinance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.libs.http.callback.HttpCallback;
import com.braberia.framework.log.PrefsStore;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.TokenResponse;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.device.Constants;

import okhttp3.Call;

/**
 * Armed by WBFinanceApplication.startAlarmTimer every 30 minutes: while the user is logged in it
 * trades the saved refresh token for a new access token (request 22), so the session stays valid.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a logged-out user, stops here, so no request is sent without a
        // session.
        if (!"Action.Alarm".equals(intent.getAction()) || !WBFinanceApplication.isLoggedIn()) {
            return;
        }
        // The refresh token comes from PrefsStore with an empty default, and id 22 comes back as
        // requestCode in every callback.
        RequestBuilder.post().url(ApiConstants.tokenUrl).id(22).needLogin(false)
                .addParam("grant_type", Constants.GRANT_TYPE_REFRESH_TOKEN)
                .addParam("refresh_token", PrefsStore.getEncryptedString(context, "refresh_token", ""))
                .responseType(TokenResponse.class).build().execute(new HttpCallback() {
            // A failed refresh changes nothing; the next alarm tries again with the same stored
            // token.
            @Override
            public void onFailure(String body, Call call, Exception e, int requestCode, boolean showLoading) {
            }

            @Override
            public void onSuccess(String body, int requestCode, boolean showLoading, Object data) {
                // data is the reply parsed as TokenResponse; when it is null the old tokens stay.
                if (data != null) {
                    WBFinanceApplication.saveToken((TokenResponse) data);
                }
            }

            @Override
            public void onComplete(int requestCode, boolean showLoading) {
            }
        });
    }
}
