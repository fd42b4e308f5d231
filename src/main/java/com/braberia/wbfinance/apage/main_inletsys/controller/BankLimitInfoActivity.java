/*
 * Shows banks with their single-transaction and daily limits. initData inflates the layout and
 * binds the views. Each onStart sends a GET for the bank list tagged with request id 213, and the
 * framework routes the reply to onResponse. onResponse parses the body into BankLimit objects and
 * gives a non-empty list to a new BankCardAdapter. An empty or unparseable reply leaves the list
 * as it was.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main_inletsys.model.BankCardAdapter;
import com.braberia.wbfinance.apage.main_inletsys.model.BankLimit;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.List;

public class BankLimitInfoActivity extends AbsBaseActivity {

    private List<BankLimit> bankLimits;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.list_bankcrads)
    ListView listBankcrads;

    private BankCardAdapter adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setCustomLayoutEnabled(false);
        setContentView(R.layout.activity_check_bankcards);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so coming back to the screen fetches the list again and
        // rebuilds the adapter. The id 213 is how onResponse recognises the reply.
        RequestBuilder.get().url(ApiConstants.commonBanksUrl).id(213).showLoading(true).build().execute(new ApiCallback());
    }

    private void showBankLimits(List<BankLimit> bankLimits) {

        adapter = new BankCardAdapter(this, bankLimits);
        listBankcrads.setAdapter(adapter);
    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        switch (requestCode) {
            case 213:
                try {
                    bankLimits = JsonParser.parseList(body, BankLimit.class);
                    // A null or empty result keeps any adapter from an earlier fetch on screen
                    // instead of clearing it.
                    if (bankLimits != null && bankLimits.size() > 0) {
                        showBankLimits(bankLimits);
                    }
                } catch (Exception e) {
                    // Parse failures are only printed, and the screen shows no error.
                    e.printStackTrace();
                }
                break;
        }
    }
}
