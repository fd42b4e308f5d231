/*
 * Shows a repayment schedule handed over by the launching intent. The serialized plan's schedule
 * entries are each wrapped in a one-item group and passed, together with a flat list of the same
 * entries, to an expandable list with pinned headers. A notice line names the debit account taken
 * from the intent's account extra. All setup happens once, in initData.
 */
package com.braberia.wbfinance.apage.main_loan.controller;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.widget.expandable.PinnedHeaderExpandableListView;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main_loan.model.RepaymentPlan;
import com.braberia.wbfinance.apage.main_loan.model.RepaymentPlanAdapter;

import java.util.ArrayList;
import java.util.List;

public class RepaymentPlanActivity extends AbsBaseActivity {


    @Bind(R.id.tv_cardNo)
    TextView tvCardNo;//银行卡账号


    @Bind(R.id.phlistView)
    PinnedHeaderExpandableListView phlistView;

    private RepaymentPlanAdapter adapter;
    /**
     * One group per schedule entry, each holding only that entry; a null entry still adds a group,
     * but an empty one.
     */
    private List<List<RepaymentPlan.RepaymentItem>> groupedItems;
    /**
     * Holds the non-null entries in order, so after a null entry its indices stop matching
     * groupedItems: schedules [A, null, B] gives groups [[A], [], [B]] but flat [A, B].
     */
    private List<RepaymentPlan.RepaymentItem> flatItems;

    private List<RepaymentPlan.RepaymentItem> schedules;

    private RepaymentPlan plan;

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_repayment_plan);
        setToolbarTitle("还款计划");
        // Binding must come after setContentView, because the views it looks up exist only once
        // the layout is inflated.
        ButterKnife.bind(this);

        plan = (RepaymentPlan) getIntent().getSerializableExtra("repaymentPlanModel");
        String accountNoKey = getIntent().getStringExtra("accountNoKey");

        tvCardNo.setText("到期还款日当天将从您"+accountNoKey+" 的银行卡内自动扣款,请确保还款账户余额充足,避免因扣款失败导致逾期,影响您的信用!");


        schedules = plan.schedules;
        flatItems = new ArrayList<>();
        groupedItems = new ArrayList<>();
        if(schedules!=null && schedules.size()>0){
            for(int i=0;i<schedules.size();i++){
                RepaymentPlan.RepaymentItem item = schedules.get(i);
                List<RepaymentPlan.RepaymentItem> child = new ArrayList<>();
                if(item!=null) {
                    child.add(item);
                    flatItems.add(item);
                }
                groupedItems.add(child);
            }
        }

        adapter = new RepaymentPlanAdapter(this,flatItems,groupedItems);

        phlistView.setAdapter(adapter);

    }


}
