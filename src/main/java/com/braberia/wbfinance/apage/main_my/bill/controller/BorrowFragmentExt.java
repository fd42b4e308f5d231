/*
 * Shows loan bills for one of three status tabs, UNSETTLED, PROCESSING and COMPLETED, and for
 * UNSETTLED also a collapsible block of this month's unpaid amounts. On each start the tab
 * position from the fragment arguments picks a status. loadBillsByStatus stores that status in
 * currentStatus and sends request 335 for the bill list, and for UNSETTLED also request 334 for
 * the summary. onRequestResult fills the summary directly from 334. For 335 it parses the body on
 * a worker thread into allBills and signals messageHandler, which sorts the bills and fills
 * lvBillList or shows the no-bill placeholder. ButterKnife binds the view fields and nulls them in
 * onDestroyView, so late callbacks test them first.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.DateUtil;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.menu.smart_tab.utils.pager.PagerItem;
import com.braberia.framework.widget.textview.CustomTextView;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.bill.model.StatusInfo;
import com.braberia.wbfinance.apage.main_my.bill.model.UnpaidInfo;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.model.LoanInfo;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class BorrowFragmentExt extends BaseFragment {
    private static final String TAG = "BorrowFragmentExt";
    @Bind(R.id.totalUnpaid)
    TextView totalUnpaid;
    @Bind(R.id.expand)
    ImageView expand;
    @Bind(R.id.expandLine)
    RelativeLayout expandLine;
    @Bind(R.id.unpaidList)
    ListView unpaidList;
    @Bind(R.id.unPaidPart)
    LinearLayout unPaidPart;
    @Bind(R.id.iv_noBill)
    CustomTextView ivNoBill;
    @Bind(R.id.lv_billList)
    ListView lvBillList;
    /**
     * Created on the first showBillList call and kept afterwards, so later lists only replace its
     * data and the item click listener is registered once.
     */
    private BaseListAdapter billAdapter;
    /**
     * Written by loadBillsByStatus before its requests are sent, and read each time a bill row is
     * bound, so the price label follows the most recently selected tab.
     */
    private String currentStatus;
    /**
     * Written on the worker thread started for request 335 and read by messageHandler after
     * MSG_SHOW_BILLS arrives, so it is shared between those two threads.
     */
    private List<LoanInfo> allBills;
    /**
     * Rebuilt on every splitAndSortBills call; after the call it holds the full combined list that
     * is handed to the adapter.
     */
    private List<LoanInfo> overdueList;
    private List<LoanInfo> normalList;
    /**
     * Holds the last summary passed to showUnpaidBills, which may be null.
     */
    private UnpaidInfo billData;


    /**
     * Request code used when opening BillDetailActivity for a result.
     */
    private static final int REQUEST_BILL_DETAIL = 1;
    /**
     * Message codes sent from the parsing thread to messageHandler to choose between filling the
     * list and showing the placeholder.
     */
    private static final int MSG_SHOW_BILLS = 2;
    private static final int MSG_NO_BILLS = 3;



    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.borrow_fragment_layout, null);
        // Binding must come before the next line, because ivNoBill is null until ButterKnife has
        // assigned it.
        ButterKnife.bind(this, view);
        ivNoBill.setTypeface(WBFinanceApplication.typeface);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        // The tab index comes from the fragment arguments. Every onStart reloads that tab's data,
        // so the bills are fetched again each time the fragment becomes visible.
        int currentTab = PagerItem.getPosition(args);
        selectStatusTab(currentTab);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the base class tears down the view. Any callback that runs
        // later sees null fields.
        ButterKnife.unbind(this);
    }

    /**
     * 未支付账单
     */
    public void showUnpaidBills(final UnpaidInfo billData) {
        // The value is stored even when it is null. A null value skips every view update, so the
        // summary block keeps its current visibility.
        this.billData = billData;
        if (billData != null) {
            unPaidPart.setVisibility(View.VISIBLE);
            // Caps the list's height at three item heights. For example, five entries give a list
            // three rows tall that scrolls, while two entries keep the height set in the layout.
            if (billData.unpaidList.size() >= 3) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , (int) getResources().getDimension(R.dimen.unpaid_list_item_height) * 3);
                unpaidList.setLayoutParams(layoutParams);
            }
            // Each click flips the list between GONE and VISIBLE and swaps the arrow icon to
            // match. The list's state when the fragment opens comes from the layout.
            expandLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (unpaidList.getVisibility() == View.GONE) {
                        unpaidList.setVisibility(View.VISIBLE);
                        expand.setImageResource(R.mipmap.enter_down);
                    } else {
                        unpaidList.setVisibility(View.GONE);
                        expand.setImageResource(R.mipmap.enter_up);
                    }
                }
            });

            // Shows up to two decimals and drops trailing zeros: 1200.50 prints as "1200.5" and
            // 300.0 prints as "300". The row adapter below reuses the same formatter.
            final DecimalFormat decimalFormat = new DecimalFormat("0.##");
            totalUnpaid.setText("本月待还总金额：" + decimalFormat.format(billData.totalUnpaidAmount) + "元");

            unpaidList.setAdapter(new BaseListAdapter(getActivity(), billData.unpaidList, R.layout.unpaid_list_item) {
                @Override
                public void convert(ViewHolder helper, Object item, int pos) {
                    // Entry dates are expected as yyyyMMdd strings and are shown as month and day
                    // only. If parsing fails, the stack trace is printed and the date cell is not
                    // set for that row.
                    DateFormat df = new SimpleDateFormat("yyyyMMdd");
                    Date date = null;
                    try {
                        date = df.parse(((UnpaidInfo.UnpaidDetail) getData().get(pos)).date);
                        helper.setText(R.id.date, new SimpleDateFormat("MM月dd日").format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The row reads its entry by position from the adapter's data rather than from
                    // the item parameter, so both fields come from the same list index.
                    helper.setText(R.id.amount, "￥" + decimalFormat.format(((UnpaidInfo.UnpaidDetail) getData().get(pos)).amount));
                }
            });


        }


    }

    /**
     * Overdue bills (status "逾期") come first, then all others, each group with the newest start
     * date first. A missing startDate sorts last.
     */
    private List<LoanInfo> splitAndSortBills(List<LoanInfo> allBills) {
        // Splits the bills into those whose loanStatus is exactly "逾期" and all the rest, including
        // bills with a null status. Both lists are fields and are replaced on every call.
        overdueList = new ArrayList<>();
        normalList = new ArrayList<>();
        for (LoanInfo loanInfo : allBills) {
            if ("逾期".equals(loanInfo.loanStatus)) {
                overdueList.add(loanInfo);
            } else {
                normalList.add(loanInfo);
            }
        }
        // Each group is sorted on its own, and then the normal bills are appended. For example,
        // bills A("逾期"), B(other), C("逾期") give A and C in date order followed by B.
        if (overdueList.size() > 0) {
            Collections.sort(overdueList, new StartDateComparator());
        }

        if (normalList.size() > 0) {
            Collections.sort(normalList, new StartDateComparator());
        }

        for (LoanInfo loanInfo : normalList) {
            overdueList.add(loanInfo);
        }


        return overdueList;
    }

    /**
     * Compares startDate strings lexicographically in reverse. For digit-only dates of the same
     * width, the later date sorts first. A null date becomes an empty string, which sorts after
     * every non-empty string.
     */
    private static class StartDateComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            LoanInfo loanInfo1 = (LoanInfo) lhs;
            LoanInfo loanInfo2 = (LoanInfo) rhs;
            String date1 = loanInfo1.startDate == null ? "" : loanInfo1.startDate;
            String date2 = loanInfo2.startDate == null ? "" : loanInfo2.startDate;
            // Swapping the arguments of compareTo turns the natural ascending order into
            // descending order.
            return date2.compareTo(date1);
        }
    }

    /**
     * 账单
     */
    private void showBillList(List<LoanInfo> items) {
        // When an adapter already exists only the data is replaced, so the click listener and the
        // log line below run only the first time.
        if (billAdapter != null) {
            billAdapter.setData(items);
        } else {
            billAdapter = new BaseListAdapter(BorrowFragmentExt.this.getActivity(), items, R.layout.item_bill) {
                @Override
                public void convert(ViewHolder helper, Object item, int pos) {

                    LoanInfo loanInfo = (LoanInfo) item;
                    TextView noDateMode = helper.findView(R.id.tv_price_no_date);
                    LinearLayout dateMode = helper.findView(R.id.ll_exist_date);
                    // A bill without a startDate shows only the principal in its own text view.
                    // The dated layout is made INVISIBLE, so it still takes up space.
                    if (TextUtils.isEmpty(loanInfo.startDate)) {
                        noDateMode.setVisibility(View.VISIBLE);
                        dateMode.setVisibility(View.INVISIBLE);
                        String cash = NumberTextFormatter.format(String.valueOf(loanInfo.principal));
                        helper.setText(R.id.tv_price_no_date, "借款: ¥" + cash);
                    } else {
                        noDateMode.setVisibility(View.GONE);
                        dateMode.setVisibility(View.VISIBLE);
                        String date = DateUtil.formatDate(loanInfo.startDate);

                        helper.setText(R.id.tv_data, "借款日期: " + date);
                        // The price text depends on the current tab: remaining principal for
                        // UNSETTLED, and the original principal for PROCESSING and COMPLETED. Any
                        // other status leaves tv_price as it was.
                        if ("UNSETTLED".equals(currentStatus)) {
                            String remainPrincipal = NumberTextFormatter.format(String.valueOf(loanInfo.remainPrincipal));
                            helper.setText(R.id.tv_price, "未还本金: ¥" + remainPrincipal);
                        } else if ("PROCESSING".equals(currentStatus)) {
                            String cash = NumberTextFormatter.format(String.valueOf(loanInfo.principal));
                            helper.setText(R.id.tv_price, "借款: ¥" + cash);
                        } else if ("COMPLETED".equals(currentStatus)) {
                            String cash = NumberTextFormatter.format(String.valueOf(loanInfo.principal));
                            helper.setText(R.id.tv_price, "借款: ¥" + cash);
                        }
                    }
                    // "未入账" is displayed as "正常", and every other status is shown as it is. Only
                    // "逾期" gets the #ff5454 color; all others get #2b3b4a. An empty status leaves
                    // both the label and its color unchanged.
                    if (!TextUtils.isEmpty(loanInfo.loanStatus)) {
                        if ("未入账".equals(loanInfo.loanStatus)) {
                            helper.setText(R.id.tv_status, "正常");
                        } else {

                            helper.setText(R.id.tv_status, loanInfo.loanStatus);
                        }
                        if (loanInfo.loanStatus.equals("逾期")) {
                            helper.setTextColorHex(R.id.tv_status, "#ff5454");
                        } else {
                            helper.setTextColorHex(R.id.tv_status, "#2b3b4a");
                        }

                    }

                    // Dividers depend on the row's place in the list. With three rows, row 0 shows
                    // top and middle lines, row 1 shows only the middle line, and row 2 shows only
                    // the bottom line. A single row shows top and bottom.
                    if (billAdapter.getData().size() == 1) {
                        helper.setVisibility(R.id.top_line, View.VISIBLE);
                        helper.setVisibility(R.id.line_middle, View.GONE);
                        helper.setVisibility(R.id.line_bottom, View.VISIBLE);
                    } else {
                        if (pos == 0) {
                            helper.setVisibility(R.id.top_line, View.VISIBLE);
                            helper.setVisibility(R.id.line_bottom, View.GONE);
                            helper.setVisibility(R.id.line_middle, View.VISIBLE);
                        }
                        if (pos != 0 && pos != (billAdapter.getData().size() - 1)) {
                            helper.setVisibility(R.id.top_line, View.GONE);
                            helper.setVisibility(R.id.line_bottom, View.GONE);
                            helper.setVisibility(R.id.line_middle, View.VISIBLE);
                        }
                        if (pos == (billAdapter.getData().size() - 1)) {
                            helper.setVisibility(R.id.top_line, View.GONE);
                            helper.setVisibility(R.id.line_middle, View.GONE);
                            helper.setVisibility(R.id.line_bottom, View.VISIBLE);
                        }
                    }
                }
            };
            lvBillList.setAdapter(billAdapter);
            lvBillList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads from the adapter's data, so the position matches the sorted list on
                    // screen rather than the raw server order.
                    LoanInfo loanInfo = (LoanInfo) billAdapter.getData().get(position);
                    Logger.error(BorrowFragmentExt.class, "loanNo =" + loanInfo.loanNo);
                    Intent intent = new Intent(getActivity(), BillDetailActivity.class);
                    // LoanInfo is passed whole as an Intent extra under "loan", so it has to be a
                    // type that Intent extras accept.
                    intent.putExtra("loan", loanInfo);
                    startActivityForResult(intent, REQUEST_BILL_DETAIL);
                }
            });

            Logger.debug(BorrowFragment.class, "initBillList END");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields again to the view the base class returns.
        View contentView2 = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView2);
        return contentView2;
    }


    public void selectStatusTab(int tab) {
        // Only positions 0 to 2 are mapped; any other position loads nothing and leaves the views
        // as they are.
        switch (tab) {
            case 0:
                loadBillsByStatus("UNSETTLED");
                break;
            case 1:
                loadBillsByStatus("PROCESSING");
                break;
            case 2:
                loadBillsByStatus("COMPLETED");
                break;
        }
    }


    @Override
    protected void onRequestError(final BaseResponse2 response, final Call call, final Exception e, int requestCode, boolean showLoading) {
        super.onRequestError(response, call, e, requestCode, showLoading);
    }

    @Override
    protected void onRequestResult(final String body, int requestCode, boolean showLoading, Object data) {
        super.onRequestResult(body, requestCode, showLoading, data);
        switch (requestCode) {
            // The result for 334 was requested with responseType UnpaidInfo, so data arrives
            // already converted. The checks skip the update once the fragment is detached or its
            // views are unbound.
            case 334:

                if (getActivity() != null && unPaidPart != null) {
                    if (data != null) {
                        showUnpaidBills((UnpaidInfo) data);
                    }
                }
                break;

            // The raw body is parsed on a worker thread. The views are only touched after
            // messageHandler receives its message.
            case 335:
                if (getActivity() != null) {
                    // JSON is parsed off the main thread. A parse failure shows the no-bill
                    // placeholder.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // allBills is replaced in place, and the handler sorts whatever
                                // list it finds when the message arrives.
                                allBills = JsonParser.parseList(body,LoanInfo.class);
                                if(allBills != null && allBills.size()>0){
                                    messageHandler.sendEmptyMessage(MSG_SHOW_BILLS);
                                }else{
                                    messageHandler.sendEmptyMessage(MSG_NO_BILLS);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                messageHandler.sendEmptyMessage(MSG_NO_BILLS);
                            }
                        }
                    }).start();
                }
                break;

        }
    }

    /**
     * The Handler is built without an explicit Looper, so it uses the Looper of the thread that
     * creates the fragment. That is how results from the parsing thread reach the views.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            // The base dispatch runs first. The lvBillList check then drops messages that arrive
            // after the views were unbound.
            super.dispatchMessage(msg);
            if (lvBillList == null) {
                return;
            }
            switch (msg.what){
                case MSG_SHOW_BILLS:
                    ivNoBill.setVisibility(View.GONE);
                    lvBillList.setVisibility(View.VISIBLE);
                    // Sorting and splitting happen at this point, on the handler's thread, not on
                    // the parsing thread.
                    showBillList(splitAndSortBills(allBills));
                    break;
                case MSG_NO_BILLS:
                    ivNoBill.setVisibility(View.VISIBLE);
                    lvBillList.setVisibility(View.GONE);
                    break;
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // Drops messages still waiting in the queue when the fragment pauses. A parse that
        // finishes after this can still post a new message.
        messageHandler.removeCallbacksAndMessages(null);
    }

    public void loadBillsByStatus(String status) {

        StatusInfo statusInfo = new StatusInfo();
        statusInfo.status = status;
        // currentStatus is set before any response arrives, so rows bound later use this status.
        this.currentStatus = status;

        // The summary request is sent only for UNSETTLED, while the list request is sent for every
        // status. The two are independent and may finish in either order. The list request sends
        // the status both in its JSON body and as a parameter.
        if ("UNSETTLED".equals(status)) {
            //加载未还账单
            RequestBuilder.get()
                    .url(ApiConstants.loanUnpaidUrl)
                    .id(334)
                    .responseType(UnpaidInfo.class)
                    .build()
                    .execute(new RequestCallback());
        }
        // 加载账单列表
        RequestBuilder.post()
                .url(ApiConstants.loanV11Url)
                .id(335)
                .content(new Gson().toJson(statusInfo))
                .addParam("status",status)
                .build()
                .execute(new RequestCallback());

    }


}
