/*
 * Lists the user's bank cards and opens the detail screen or the add screen. onStart starts the
 * swipe refresh, and the refresh listener calls onPrepare to GET the list with id 240. onResponse
 * parses the body and either shows the empty view or hands the cards to showCards. showCards
 * creates the adapter and the item click listener once, and on later loads only swaps the data.
 * Each card is styled by finding the bankTypes entries whose bank name appears inside the card's
 * bank name, and the same match picks the style passed to the detail screen.
 */
package com.braberia.wbfinance.apage.main_my.setting.bankcard.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.log.Logger;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main_inletsys.controller.BindBankCardActivity;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.card.BankCard;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.card.BankCardStyle;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * 银行卡管理
 */
public class BankCardManagerActivity extends AbsBaseActivity {

    /**
     * Created on the first non-empty response and reused after that. The item click listener looks
     * up the tapped card by position in this adapter's current data.
     */
    private BaseListAdapter cardAdapter;

    /**
     * Styles are matched by substring against the bank name from the server, not by equality. A
     * name that contains none of these names gets no style in the list and a null style on the
     * detail screen.
     */
    public List<BankCardStyle> bankTypes = new ArrayList<>(Arrays.asList(
            new BankCardStyle(R.mipmap.icon_bank_abc, "中国农业银行", R.drawable.bankcard_bg_abc),
            new BankCardStyle(R.mipmap.icon_bank_boc, "中国银行", R.drawable.bankcard_bg_boc),
            new BankCardStyle(R.mipmap.icon_bank_cbc, "建设银行", R.drawable.bankcard_bg_cbc),
            new BankCardStyle(R.mipmap.icon_bank_cccb, "长沙银行", R.drawable.bankcard_bg_cccb),
            new BankCardStyle(R.mipmap.icon_bank_ceb, "光大银行", R.drawable.bankcard_bg_ceb),
            new BankCardStyle(R.mipmap.icon_bank_cib, "兴业银行", R.drawable.bankcard_bg_cib),
            new BankCardStyle(R.mipmap.icon_bank_cmbc, "招商银行", R.drawable.bankcard_bg_cmbc),
            new BankCardStyle(R.mipmap.icon_bank_cmsb, "民生银行", R.drawable.bankcard_bg_cmsb),
            new BankCardStyle(R.mipmap.icon_bank_gf, "广发银行", R.drawable.bankcard_bg_gf),
            new BankCardStyle(R.mipmap.icon_bank_hx, "华夏银行", R.drawable.bankcard_bg_hx),
            new BankCardStyle(R.mipmap.icon_bank_icbc, "工商银行", R.drawable.bankcard_bg_icbc),
            new BankCardStyle(R.mipmap.icon_bank_jt, "交通银行", R.drawable.bankcard_bg_jt),
            new BankCardStyle(R.mipmap.icon_bank_spdb, "浦发银行", R.drawable.bankcard_bg_spdb),
            new BankCardStyle(R.mipmap.icon_bank_szpab, "平安银行", R.drawable.bankcard_bg_szpab)
    ));

    private static final int REQUEST_CODE_DETAIL = 1;
    private static final int REQUEST_CODE_ADD = 2;

    @Bind(R.id.addID)
    Button addID;
    @Bind(R.id.cardListID)
    ListView cardListID;
    @Bind(R.id.iv_empty)
    TextView rlEmpty;
    @Bind(R.id.swipe_layout)
    AutoSwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bankcard_manager);
        setToolbarTitle("我的银行卡");

        ButterKnife.bind(this);

        // The empty-state text uses the application-wide typeface.
        rlEmpty.setTypeface(WBFinanceApplication.typeface);

        // 顶部刷新
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pulling down calls onPrepare, which sends the list request again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPrepare();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from the detail and add screens, so that the
        // list can pick up a card deleted or added there.
        swipeRefreshLayout.autoRefresh();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        // Tagged with this activity so onDestroy can cancel it. Id 240 selects the branch in
        // onResponse and handleError.
        RequestBuilder.get()
                .url(ApiConstants.bankcardListUrl)
                .id(240)
                .tag(this)
                .build()
                .execute(new ApiCallback());
    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        switch (requestCode) {
            case 240:
                // The refresh indicator is stopped before parsing, so it ends even when parsing
                // throws; handleError does the same for failed requests.
                swipeRefreshLayout.stopRefresh();
                try {
                    // Parsed from the raw body rather than from the data object. A null or empty
                    // result shows the empty view and hides the list. A parse exception is only
                    // printed, leaving both views as they were.
                    List<BankCard> cards = JsonParser.parseList(body, BankCard.class);
                    if (cards != null && cards.size() > 0) {
                        Logger.error(BankCardManagerActivity.class, "集合大小:" + cards.size());
                        rlEmpty.setVisibility(View.GONE);
                        cardListID.setVisibility(View.VISIBLE);
                        showCards(cards);
                    } else {
                        rlEmpty.setVisibility(View.VISIBLE);
                        cardListID.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
        switch (requestCode) {
            case 240:
                swipeRefreshLayout.stopRefresh();
                break;
        }
    }

    private void showCards(List<BankCard> cards) {
        if (cardAdapter != null) {
            // Later loads only replace the data, so the click listener below is set only once.
            cardAdapter.setData(cards);
        } else {
            cardAdapter = new BaseListAdapter(context, cards, R.layout.item_bankcard) {

                @Override
                public void convert(ViewHolder helper, Object item, int position) {
                    BankCard bankCard = (BankCard) item;
                    helper.setText(R.id.tvBankCardName, bankCard.bankName);
                    ImageView ivBankCardIcon = helper.findView(R.id.ivBankCardIcon);
                    LinearLayout llBackgroundLayout = helper.findView(R.id.llBackgroundLayout);
                    // The loop does not stop at the first match, so when several styles match, the
                    // last one in bankTypes wins. onItemClick uses the same rule, so the detail
                    // screen gets the style shown in the list.
                    for (BankCardStyle bankType : bankTypes) {
                        if (bankCard.bankName.contains(bankType.bankName)) {
                            ivBankCardIcon.setBackgroundResource(bankType.mipmapIconId);
                            llBackgroundLayout.setBackgroundResource(bankType.backgroundId);
                        }
                    }
                    // Same last-four formatting as the detail screen: "6222021234567890" becomes
                    // "7 8 9 0 ".
                    helper.setText(R.id.tvAccountNumber, bankCard.accountNo.substring(bankCard.accountNo.length() - 4, bankCard.accountNo.length()).replaceAll("(.{1})", "$1 "));

                    ImageView ivDefaultMark = helper.findView(R.id.ivDefaultMark);
                    // Only a flag of 1 shows the default mark; any other value hides it.
                    if (bankCard.defaultAcctFlag == 1) {
                        ivDefaultMark.setVisibility(View.VISIBLE);
                    } else {
                        ivDefaultMark.setVisibility(View.GONE);
                    }
                }
            };
            cardListID.setAdapter(cardAdapter);
            cardListID.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BankCard bankCard = (BankCard) cardAdapter.getData().get(position);
                    // Stays null when no style matches, and the detail screen then skips setting
                    // the icon and background.
                    BankCardStyle bankTypeModel = null;
                    for (BankCardStyle bankType : bankTypes) {
                        if (bankCard.bankName.contains(bankType.bankName)) {
                            bankTypeModel = bankType;
                        }
                    }
                    Intent intent = new Intent(BankCardManagerActivity.this, BankCardInfoActivity.class);
                    intent.putExtra("bankCardInfo", bankCard);
                    intent.putExtra("bankTypeModel", bankTypeModel);
                    // This class does not override onActivityResult, so the list is refreshed
                    // through onStart instead of through this request code.
                    startActivityForResult(intent, REQUEST_CODE_DETAIL);
                }
            });
        }
    }

    @OnClick(R.id.addID)
    public void onViewClicked() {
        // Opens the add-card screen. As with the detail screen, the new card appears through the
        // refresh in onStart.
        startActivityForResultWithAnim(BindBankCardActivity.class, REQUEST_CODE_ADD);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the list request registered under this activity's tag so that its callback does
        // not touch released views; unbind then clears the bound fields.
        RequestBuilder.getInstance().cancel(this);
        ButterKnife.unbind(this);
    }
}
