/*
 * Lists the user's bank cards and lets them change the repayment card for one loan. initData reads
 * the LoanInfo from the "loan" extra and shows the current card's name and last four digits.
 * onStart starts an auto refresh, and a pull to refresh calls onPrepare, which fetches the card
 * list as request 240. onResponse then fills the list or shows the empty view. Tapping a card
 * other than the current one asks for confirmation and posts the loan number and account number as
 * request 244. On success, a popup lets the user close the page, handing the chosen card back with
 * result code 1.
 */
package com.braberia.wbfinance.apage.main_my.setting.bankcard.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.framework.widget.dialog.PopupDialog;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.bill.controller.BillDetailActivity;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.card.BankCard;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.card.BankCardStyle;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.card.LoanAccount;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.model.LoanInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * 更换借据还款银行卡页面
 */
public class ChangeLoanBankCardActivity extends AbsBaseActivity {

    /**
     * These view fields are set by ButterKnife.bind in initData and are nulled by the view
     * binder's unbind.
     */
    @Bind(R.id.tvBankHint)
    TextView tvBankHint;
    @Bind(R.id.tvBankCard)
    TextView tvBankCard;
    @Bind(R.id.llDefaultLayout)
    LinearLayout llDefaultLayout;

    @Bind(R.id.iv_empty)
    TextView rlEmpty;
    @Bind(R.id.cardListID)
    ListView cardListID;

    /**
     * This result code is passed to setResult after a successful change, so the calling screen
     * receives 1 together with the chosen card.
     */
    private static final int RESULT_CHANGED = 1;

    @Bind(R.id.swipe_layout)
    AutoSwipeRefreshLayout swipeRefreshLayout;

    /**
     * This style table is matched by substring. If a card's bankName contains one of these names,
     * that entry's icon and background are used. The list is searched in order and the first match
     * wins.
     */
    public List<BankCardStyle> bankStyles = new ArrayList<BankCardStyle>(Arrays.asList(
        new BankCardStyle(R.mipmap.icon_bank_abc, "中国农业银行", R.drawable.bankcard_bg_abc),
        new BankCardStyle(R.mipmap.icon_bank_boc, "中国银行", R.drawable.bankcard_bg_boc),
        new BankCardStyle(R.mipmap.icon_bank_cbc, "建设银行", R.drawable.bankcard_bg_cbc),
        new BankCardStyle(R.mipmap.icon_bank_cccb, "长沙银行", R.drawable.bankcard_bg_cccb),
        new BankCardStyle(R.mipmap.icon_bank_ceb, "光大银行", R.drawable.bankcard_bg_ceb),
        new BankCardStyle(R.mipmap.icon_bank_cib, "兴业银行", R.drawable.bankcard_bg_cib),
        new BankCardStyle(R.mipmap.icon_bank_cmsb, "民生银行", R.drawable.bankcard_bg_cmsb),
        new BankCardStyle(R.mipmap.icon_bank_gf, "广发银行", R.drawable.bankcard_bg_gf),
        new BankCardStyle(R.mipmap.icon_bank_hx, "华夏银行", R.drawable.bankcard_bg_hx),
        new BankCardStyle(R.mipmap.icon_bank_icbc, "工商银行", R.drawable.bankcard_bg_icbc),
        new BankCardStyle(R.mipmap.icon_bank_jt, "交通银行", R.drawable.bankcard_bg_jt),
        new BankCardStyle(R.mipmap.icon_bank_spdb, "浦发银行", R.drawable.bankcard_bg_spdb),
        new BankCardStyle(R.mipmap.icon_bank_szpab, "平安银行", R.drawable.bankcard_bg_szpab),
        new BankCardStyle(R.mipmap.zhaoshang, "招商银行", R.drawable.bankcard_bg_szpab)));

    /**
     * selectedCard is set on each item click and read both when the change is confirmed and when
     * the result intent is built.
     */
    private BankCard selectedCard;
    /**
     * loanInfo comes from the "loan" extra. It supplies the current repayment account, used for
     * the header and the default mark, and the loanNo that is sent with a change.
     */
    private LoanInfo loanInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setContentView has to run before ButterKnife.bind so the bound ids exist. rlEmpty is
        // touched only after the bind.
        setContentView(R.layout.activity_change_loan_bankcard);
        setToolbarTitle("更换还款卡");
        ButterKnife.bind(this);
        loanInfo = (LoanInfo) getIntent().getSerializableExtra("loan");
        rlEmpty.setTypeface(WBFinanceApplication.typeface);

        // SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull to refresh reloads the list through the same onPrepare request path.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPrepare();
            }
        });
        // As an example, repayAccountNo "6222021234567890" gives accountNo "7890". An empty value,
        // null or the text "null" gives "----" instead.
        String accountNo;
        if (isEmptyText(loanInfo.repayAccountNo)) {
            accountNo = "----";
        } else {
            accountNo =
                loanInfo.repayAccountNo.substring(loanInfo.repayAccountNo.length() - 4, loanInfo.repayAccountNo.length());
        }
        // Since accountNo is "----" or four digits here, the text becomes repayAccountName + "(尾号
        // 7890)" or repayAccountName + "(尾号 ----)".
        tvBankCard.setText(isEmptyText(accountNo) ? "----" : loanInfo.repayAccountName + "(尾号 " + accountNo + ")");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so the card list is requested again each time the page returns
        // to the foreground.
        swipeRefreshLayout.autoRefresh();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Id 240 routes the reply to the 240 cases in onResponse and handleError.
        RequestBuilder.get().url(ApiConstants.bankcardListUrl).id(240).build().execute(new ApiCallback());
    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        switch (requestCode) {
            case 240: {
                // The spinner is stopped before parsing, so it stops even when parsing throws.
                swipeRefreshLayout.stopRefresh();
                try {
                    // A null or empty parse result shows the empty view and hides the list. A
                    // parse exception is only printed, and the visibility is left as it was.
                    List<BankCard> list = JsonParser.parseList(body, BankCard.class);
                    if (list == null || list.size() <= 0) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        cardListID.setVisibility(View.GONE);
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        cardListID.setVisibility(View.VISIBLE);
                        setupCardList(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 244: {

                // data is cast to BaseResponse2, which relies on the 244 request asking for that
                // class as its parsed response.
                if (data != null) {
                    final BaseResponse2 response = (BaseResponse2) data;
                    // Code "0" counts as success. Any other code shows the server's message and
                    // keeps the page open.
                    if (response.code.equals("0")) {

                        final PopupDialog popupDialog = new PopupDialog(context);
                        View alertView = LayoutInflater.from(getApplicationContext())
                            .inflate(R.layout.alertview_success_icon_layout, null);
                        TextView tv_message = (TextView) alertView.findViewById(R.id.tv_message);
                        tv_message.setTypeface(WBFinanceApplication.typeface);
                        // The popup is shown first and its text is set afterwards. The view is the
                        // same object, so the message still appears.
                        popupDialog.showAt(alertView, 0, 0);
                        tv_message.setText("更换成功!");
                        TextView mOkBtn = (TextView) alertView.findViewById(R.id.btn_ok);
                        mOkBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                popupDialog.dismiss();
                                // The result intent carries the chosen card under
                                // "defaultBankCard". finish() then returns RESULT_CHANGED to the
                                // caller.
                                Intent intent = new Intent(ChangeLoanBankCardActivity.this, BillDetailActivity.class);
                                intent.putExtra("defaultBankCard", selectedCard);
                                ChangeLoanBankCardActivity.this.setResult(RESULT_CHANGED, intent);
                                ChangeLoanBankCardActivity.this.finish();
                            }
                        });

                    } else {
                        showMessageDialog(response.message);
                    }
                }

                break;

            }

        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        // For 244, a message is shown only when a parsed response exists. For 240, the only action
        // is to stop the spinner, guarded against a view that is already null.
        super.handleError(response, call, e, requestCode, showLoading);
        switch (requestCode) {
            case 244:
                if (response != null) {
                    showMessageDialog(response.message);
                }
                break;
            case 240:
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.stopRefresh();
                }
                break;
        }
    }

    /**
     * Each call builds a new adapter and click listener over the given list, replacing the
     * previous ones. The click handler indexes into this same list.
     */
    private void setupCardList(final List<BankCard> cardList) {
        BaseListAdapter adapter = new BaseListAdapter(ChangeLoanBankCardActivity.this.context,
            cardList, R.layout.item_bankcard) {

            @Override
            public void convert(ViewHolder holder, Object mo, final int position) {
                final BankCard card = (BankCard) mo;
                holder.setText(R.id.tvBankCardName, card.bankName);

                ImageView ivLogo = holder.findView(R.id.ivBankCardIcon);
                LinearLayout llBg = holder.findView(R.id.llBackgroundLayout);

                // flag records whether any entry in the style table matched this card's bankName.
                boolean flag = false;
                for (BankCardStyle bankStyle : bankStyles) {
                    if (card.bankName.contains(bankStyle.bankName)) {
                        ivLogo.setBackgroundResource(bankStyle.mipmapIconId);
                        llBg.setBackgroundResource(bankStyle.backgroundId);
                        flag = true;
                        break;
                    }
                }
                // With no match, only the background falls back to the 长沙银行 one. The logo is
                // cleared in that case.
                if (!flag) {
                    ivLogo.setBackgroundResource(0);
                    llBg.setBackgroundResource(R.drawable.bankcard_bg_cccb);
                }

                // The last four digits are spaced out one by one, so accountNo "6222021234567890"
                // becomes "7 8 9 0 ".
                holder.setText(R.id.tvAccountNumber,
                    card.accountNo.substring(card.accountNo.length() - 4, card.accountNo.length()).replaceAll(
                        "(.{1})", "$1 "));

                ImageView ivDefaultMark = holder.findView(R.id.ivDefaultMark);
                // ----锁定当前借款账单的还款银行卡
                if (card.accountNo.equals(loanInfo.repayAccountNo)) {
                    ivDefaultMark.setVisibility(View.VISIBLE);
                } else {
                    ivDefaultMark.setVisibility(View.GONE);
                }
            }

        };

        cardListID.setAdapter(adapter);
        cardListID.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选中银行卡后
                selectedCard = cardList.get(position);

                for (BankCardStyle bankStyle : bankStyles) {
                    if (selectedCard.bankName.contains(bankStyle.bankName)) {
                        break;
                    }
                }
                // Tapping the card that is already the repayment card only shows a toast and sends
                // no request.
                if (selectedCard.accountNo.equals(loanInfo.repayAccountNo)) {
                    ToastUtil.show(WBFinanceApplication.context, "此卡为当前借据的还款卡!");
                } else {
                    AlertDialog dialog = AlertDialog.getInstance(context);
                    dialog.setTitle("更换还款卡").setMessage("此更换操作仅对本借据有效,\n" + "本借据后续还款均从更换后的银行卡扣收!")
                        .setCancelText("取消").setOkText("更换").setOkListener(new AlertDialog.OkListener() {
                        @Override
                        public void onConfirm() {
                            // The request body is LoanAccount serialized with Gson, holding the
                            // selected accountNo and this loan's loanNo.
                            LoanAccount loanAccount = new LoanAccount();
                            loanAccount.accountNo = selectedCard.accountNo;
                            loanAccount.loanNo = loanInfo.loanNo;
                            String loanAccountJson = new Gson().toJson(loanAccount);
                            // 调用接口
                            RequestBuilder.post().url(ApiConstants.changeLoanBankCardUrl).id(244)
                                .content(loanAccountJson)
                                .responseType(BaseResponse2.class).build().execute(new ApiCallback());
                        }
                    }).showAlert();
                }
            }
        });
    }

    /**
     * 判断字符串是否为空或为 "null"
     */
    private static boolean isEmptyText(String text) {
        // This returns true for null, "" and the literal text "null". Whitespace such as " "
        // counts as non-empty.
        return TextUtils.isEmpty(text) || ("null".equals(text));
    }

}
