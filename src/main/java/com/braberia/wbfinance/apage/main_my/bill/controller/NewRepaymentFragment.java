/*
 * Shows the repayment records whose status matches one given status, with an empty-state view for
 * when nothing matches. The host calls updateRecords with the full record list and a status. That
 * method filters matching records into the records list, then either builds the adapter through
 * init or refreshes the existing one. The adapter is created only once records holds at least one
 * item, and later updates reuse it. Rows of failed records get an arrow that opens and closes the
 * failure reason.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.log.Logger;
import com.braberia.framework.widget.textview.CustomTextView;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main_my.bill.model.RepayDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the repayment records of one status.
 */
public class NewRepaymentFragment extends BaseFragment {

    @Bind(R.id.lv_RepayList)
    ListView lvRepayList;
    @Bind(R.id.iv_no_repayment)
    CustomTextView ivNoRepayment;
    private BaseListAdapter adapter;
    /**
     * Filtered records for this fragment's status. The adapter reads rows from this same list, so
     * updateRecords clears and refills it in place rather than replacing it.
     */
    private List<RepayDetail> records = new ArrayList<>();
    /**
     * Set by updateRecords before the adapter can exist. convert compares it with "FAIL" to decide
     * whether rows get the expand arrow.
     */
    private String status;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.new_repayment_fragment_layout, null);
        ButterKnife.bind(this, viewRoot);
        return viewRoot;
    }

    @Override
    protected void init() {
        super.init();
        // Creates the adapter only on the first call that finds records non-empty. With no records
        // nothing is shown or changed, and once the adapter exists later calls do nothing.
        if (adapter == null && records != null && records.size() > 0) {
            adapter = new BaseListAdapter(getActivity(), records, R.layout.item_repayment) {
                @Override
                public void convert(ViewHolder holder, Object item, int position) {
                    // Reads from the records field by position rather than from item, which relies
                    // on the adapter showing this same list in the same order.
                    holder.setText(R.id.tv_data, records.get(position).date);
                    // Example: an amount of 100 shows as the yen sign, then 100, then 元.
                    holder.setText(R.id.tv_price, "\u00A5" + records.get(position).amount + "元");

                    holder.setText(R.id.tv_status, records.get(position).transactionType);
                    final TextView failText = holder.findView(R.id.failResult);
                    // With no reason the text is hidden. With a reason its visibility is left as
                    // it is, and for FAIL rows the arrow toggle below controls it.
                    if (!TextUtils.isEmpty(records.get(position).failReason)) {
                        failText.setText("失败原因：" + records.get(position).failReason);
                    } else {
                        failText.setText("");
                        failText.setVisibility(View.GONE);
                    }
                    // Only the FAIL tab gets the arrow and the click handler. The listener
                    // captures this row's text and arrow views, so each tap flips those two views.
                    if (status.equals("FAIL")) {
                        final ImageView arrowIcon = holder.findView(R.id.arrowUpDown);
                        arrowIcon.setVisibility(View.VISIBLE);
                        View upDownPart = holder.findView(R.id.upDownPart);
                        upDownPart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap on a hidden reason shows it with the down icon; the next
                                // tap hides it again with the up icon.
                                if (failText.getVisibility() == View.GONE) {
                                    failText.setVisibility(View.VISIBLE);
                                    arrowIcon.setImageResource(R.mipmap.enter_down);
                                } else {
                                    failText.setVisibility(View.GONE);
                                    arrowIcon.setImageResource(R.mipmap.enter_up);
                                }
                            }
                        });
                    } else {
                        holder.findView(R.id.arrowUpDown).setVisibility(View.GONE);
                    }

                }

            };
            // The list and the empty view are switched here only when the adapter is first
            // created; after that, updateRecords switches them.
            lvRepayList.setVisibility(View.VISIBLE);
            ivNoRepayment.setVisibility(View.GONE);
            lvRepayList.setAdapter(adapter);

        }
    }

    /**
     * Filters records by exact status match and shows the result. Both records and status must be
     * non-null, and a record whose status is null never matches. Example: statuses SUCCESS, FAIL,
     * SUCCESS filtered with SUCCESS leave two records.
     */
    public void updateRecords(List<RepayDetail> records, String status) {
        Logger.error(NewRepaymentFragment.class, "44444");
        this.status = status;
        Iterator<RepayDetail> iterator = records.iterator();
        RepayDetail record;
        // Clearing first means a repeated call for the same tab replaces the shown records rather
        // than appending to them.
        this.records.clear();
        while (iterator.hasNext()) {
            record = iterator.next();
            if (status.equals(record.status)) {
                this.records.add(record);
            }
        }
        // Before the adapter exists, init decides whether to create it. Afterwards the view toggle
        // and setData happen here, including hiding the list when nothing matches.
        if (adapter == null) {
            init();
        } else {
            if (this.records != null && this.records.size() > 0) {
                lvRepayList.setVisibility(View.VISIBLE);
                ivNoRepayment.setVisibility(View.GONE);
            } else {
                lvRepayList.setVisibility(View.GONE);
                ivNoRepayment.setVisibility(View.VISIBLE);
            }
            Logger.error(NewRepaymentFragment.class, "55555");
            adapter.setData(this.records);
            Logger.error(NewRepaymentFragment.class, "66666");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed.
        ButterKnife.unbind(this);
    }
}
