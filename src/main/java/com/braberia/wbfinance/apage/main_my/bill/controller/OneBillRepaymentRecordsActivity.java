/*
 * Shows every repayment record of one loan as an expandable list. Each group row is a record's
 * date and amount, and its four children break that amount into principal, interest, penalty and
 * fee. initData wires up the list and creates the adapter. onStart requests the records for the
 * loan number from the intent. onResponse hands the parsed list to the adapter and switches
 * between the list and an empty view. A null body, a parse error and a failed request each show
 * the empty view.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.bill.model.RepayDetail;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OneBillRepaymentRecordsActivity extends AbsBaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {

    private ExpandableListView expandableList;
    private String loanNo;
    private RecordAdapter adapter;
    private TextView noBillView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.one_bill_repayment_layout);
        setToolbarTitle("还款历史记录");
        noBillView = (TextView) findViewById(R.id.iv_noBill);
        expandableList = (ExpandableListView) findViewById(R.id.list);
        expandableList.setOnGroupExpandListener(OneBillRepaymentRecordsActivity.this);
        expandableList.setOnGroupCollapseListener(OneBillRepaymentRecordsActivity.this);
        // Passing null removes the default group indicator arrow.
        expandableList.setGroupIndicator(null);
        expandableList.setSelector(new ColorDrawable(Color.TRANSPARENT));

        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Leave group clicks unconsumed so taps toggle the groups
                return false;
            }

        });
        // The adapter starts empty and is attached to the list only when a response arrives.
        adapter = new RecordAdapter();
        loanNo = getIntent().getStringExtra("loanNo");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The request is made in onStart rather than initData, so the records load again each time
        // the activity becomes visible.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loanNo", this.loanNo);
        RequestBuilder.get().url(ApiConstants.repayDetailUrl).id(171).params(map).showLoading(true).build().execute(new ApiCallback());
    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        // No requestCode check is made here, so any response that reaches this method is parsed as
        // the record list.
        super.onResponse(body, requestCode, showLoading, data);

        if (body != null) {
            try {
                List<RepayDetail> records = JsonParser.parseList(body, RepayDetail.class);
                // setAdapter runs on every response, after setRecords, so the list rebuilds from
                // the new records.
                adapter.setRecords(records);
                expandableList.setAdapter(adapter);
                // A null parse result throws here after setRecords(null); the catch then shows the
                // empty view, and the adapter reports zero groups.
                if (records.size() > 0) {
                    expandableList.setVisibility(View.VISIBLE);
                    noBillView.setVisibility(View.GONE);
                } else {
                    noBillView.setVisibility(View.VISIBLE);
                    expandableList.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A parse error shows the empty view.
                e.printStackTrace();
                noBillView.setVisibility(View.VISIBLE);
                expandableList.setVisibility(View.GONE);
            }
        } else {
            noBillView.setVisibility(View.VISIBLE);
            expandableList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
        // Any request failure hides the list, even if records were shown before.
        noBillView.setVisibility(View.VISIBLE);
        expandableList.setVisibility(View.GONE);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {


        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }

    /**
     * Adapts a list of RepayDetail with one group per record and four children per group.
     * setRecords stores the given list reference as it is.
     */
    private class RecordAdapter extends BaseExpandableListAdapter {
        private List<RepayDetail> records;

        public void setRecords(List<RepayDetail> records) {
            this.records = records;
        }

        @Override
        public int getGroupCount() {
            // A null list yields no groups, so the list draws empty before the first setRecords.
            return records == null ? 0 : records.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Principal, interest, penalty and fee rows
            return 4;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return records == null ? null : records.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Children carry no object; getChildView reads the amounts straight from the group's
            // record.
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, so they change whenever the records change.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a layout only when no view is offered for reuse. The two text views are
                // looked up again on every call.
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.group_layout, null);
            }
            TextView time = (TextView) convertView.findViewById(R.id.time);
            TextView amount = (TextView) convertView.findViewById(R.id.amount);
            time.setText(records.get(groupPosition).date);
            // Appending an empty string turns the amount into text whatever its type.
            amount.setText(records.get(groupPosition).amount + "");
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.group_item_layout, null);
            }
            TextView type = (TextView) convertView.findViewById(R.id.type);
            TextView amount = (TextView) convertView.findViewById(R.id.amount);
            // Child positions 0 to 3 must stay within the count getChildrenCount returns. Example:
            // childPosition 2 labels the row 罚息 and shows the record's repayPenalty.
            if (childPosition == 0) {
                type.setText("本金");
                amount.setText(records.get(groupPosition).repayPrincipal + "");
            } else if (childPosition == 1) {
                type.setText("利息");
                amount.setText(records.get(groupPosition).repayInterest + "");
            } else if (childPosition == 2) {
                type.setText("罚息");
                amount.setText(records.get(groupPosition).repayPenalty + "");
            } else if (childPosition == 3) {
                type.setText("费用");
                amount.setText(records.get(groupPosition).repayFee + "");
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children cannot be selected, so tapping a child does not highlight it.
            return false;
        }

    }

}
