/*
 * Shows the repayment schedule of one loan, identified by the loanNo extra, in a pinned-header
 * expandable list. Each onStart posts loanNo with request id 190 and a loading indicator.
 * onResponse turns the result into Installment objects and passes them to showPlans, which makes
 * every installment its own group with one child. Results that are empty or fail show the
 * emptyView text instead of the list.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.expandable.PinnedHeaderExpandableListView;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_loan.model.RepaymentPlan;
import com.braberia.wbfinance.apage.main_my.bill.model.BillExpandableAdapter;
import com.braberia.wbfinance.apage.main_my.bill.model.Installment;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyRepaymentPlanActivity extends AbsBaseActivity{

    private PinnedHeaderExpandableListView planListView;
    private BillExpandableAdapter planAdapter;
    private List<Installment> items;
    private List<List<Installment>> groupedItems;
    private List<Installment> plans;
    private String loanNo;
    private double limitMoney;
    private String loanTime;
    private String rate;
    private TextView emptyView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.repayment_plan_activity);

        emptyView = (TextView) findViewById(R.id.iv_noBill);
        planListView = (PinnedHeaderExpandableListView) findViewById(R.id.list);
        setToolbarTitle("还款计划");
        // loanNo may be null if the caller did not supply it. It is sent as is in every plan
        // request.
        loanNo = getIntent().getStringExtra("loanNo");
        limitMoney = getIntent().getDoubleExtra("limitMoney",0);
        loanTime = getIntent().getStringExtra("loanTime");
        rate = getIntent().getStringExtra("rate");
    }

    @Override
    protected void onStart() {
        super.onStart();

        Map<String,String> params = new HashMap<>();

        params.put("loanNo",loanNo);

        // Runs on every onStart, so returning to this screen fetches the plan again.
        RequestBuilder.post()
                .url(ApiConstants.loanPlanUrl)
                .id(190)
                .params(params)
                .showLoading(true)
                .build()
                .execute(new ApiCallback());
    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        switch (requestCode){
            // Handles a result already converted to RepaymentPlan and copies each schedule entry
            // field by field into an Installment. A null result or an empty schedule shows the
            // empty view.
            case 170:
                if(data!=null){
                    List<RepaymentPlan.RepaymentItem> items = ((RepaymentPlan) data).schedules;
                    if(items!=null && items.size()>0){
                        plans = new ArrayList<>();
                        for(RepaymentPlan.RepaymentItem item : items){
                            Installment plan = new Installment();
                            plan.currentTerm = item.currentTerm;
                            plan.principal = item.principal;
                            plan.interest = item.interest;
                            plan.totalAmount = item.totalAmount;
                            plan.dueDate = item.dueDate;
                            plans.add(plan);
                        }

                        showPlans(plans);

                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                        planListView.setVisibility(View.GONE);
                    }

                }else {
                    emptyView.setVisibility(View.VISIBLE);
                    planListView.setVisibility(View.GONE);
                }
                break;

            // The body is parsed straight into Installment objects. An empty list, a null body or
            // a parse failure leaves the views as they were, and a failure only prints the stack
            // trace.
            case 190:
                if(body!=null){
                    try {
                        plans = JsonParser.parseList(body, Installment.class);
                        if(plans!=null && plans.size()>0){
                            showPlans(plans);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }

    }

    /**
     * Shows the list before building it, so an input with no usable entries ends with the list
     * visible and empty rather than the empty view.
     */
    private void showPlans(List<Installment> plans) {
        emptyView.setVisibility(View.GONE);
        planListView.setVisibility(View.VISIBLE);

        items = new ArrayList<>();
        groupedItems = new ArrayList<List<Installment>>();

        if (plans != null && plans.size() > 0) {
            // A null entry still adds an empty group but is left out of items. For example, [A,
            // null, B] gives items [A, B] and groups [[A], [], [B]], so the two lists can differ
            // in length.
            for (int i = 0; i < plans.size(); i++) {
                List<Installment> _item = new ArrayList<Installment>();
                Installment billItem = plans.get(i);
                if (billItem != null) {
                    _item.add(billItem);
                    items.add(billItem);
                }
                groupedItems.add(_item);
            }
        }


        planAdapter = new BillExpandableAdapter(MyRepaymentPlanActivity.this, items, groupedItems);
        planListView.setAdapter(planAdapter);
    }

    @Override
    protected void handleError(final BaseResponse2 response, final Call call, final Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
        switch (requestCode) {


            // Only a failed plan request (190) switches to the empty view; errors for other codes
            // go only to the base class.
            case 190:
                emptyView.setVisibility(View.VISIBLE);
                planListView.setVisibility(View.GONE);
                break;


        }
    }
}
