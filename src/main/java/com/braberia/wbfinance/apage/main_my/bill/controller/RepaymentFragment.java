/*
 * Shows a list of settled loans, newest start date first, with pull-to-refresh and an empty view.
 * createContentView binds the views, sets up the swipe layout and starts a refresh at once; each
 * pull runs init, which here only calls the base class's init. displayBills filters a loan list
 * and sorts a copy. It then either creates the list adapter with its click handler or passes the
 * new data to the existing adapter. Tapping a row opens BillDetailActivity for that loan,
 * expecting a result.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.model.LoanInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 还款页面fragment
 */
public class RepaymentFragment extends BaseFragment {
    @Bind(R.id.lv_billList)
    ListView lvBillList;
    @Bind(R.id.iv_noBill)
    TextView ivNoBill;
    @Bind(R.id.swipe_layout)
    AutoSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced by a new list on each non-empty display. convert and the click handler read this
     * field, so they always see the latest sorted list.
     */
    private List<LoanInfo> bills;
    private BaseListAdapter adapter;
    private static final int REQUEST_CODE_DETAIL = 1;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.activity_all_repayment, null);
        ButterKnife.bind(this, layoutView);
        // The refresh spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });
        // Starts a refresh as soon as the view is created; startRefresh does the same later on
        // request.
        swipeRefreshLayout.autoRefresh();
        return layoutView;
    }

    @Override
    protected void init() {
        super.init();
    }

    /**
     * Removes loans from the caller's list in place through the iterator, so the list passed in
     * must support remove and loses the filtered entries.
     */
    private void displayBills(List<LoanInfo> records) {
        // Keep only settled loans (and those without a status)
        Iterator<LoanInfo> iterator = records.iterator();
        while (iterator.hasNext()) {
            LoanInfo info = iterator.next();
            if (info.loanStatus != null && !info.loanStatus.equals("已结清")) {
                iterator.remove();
            }
        }

        // When nothing remains, only the views switch, and the adapter's data is left as it was.
        if (records.size() == 0) {
            ivNoBill.setVisibility(View.VISIBLE);
            lvBillList.setVisibility(View.GONE);
        } else {
            ivNoBill.setVisibility(View.GONE);
            lvBillList.setVisibility(View.VISIBLE);
            // Copies into a new list so that sorting does not reorder the caller's list.
            bills = new ArrayList<LoanInfo>();
            for (LoanInfo record : records) {
                bills.add(record);
            }
            Collections.sort(bills, new StartDateComparator());
            // The adapter and the click listener are created once; later calls only pass the new
            // list.
            if (adapter != null) {
                adapter.setData(bills);
            } else {
                adapter = new BaseListAdapter(getActivity(), bills, R.layout.item_bill) {
                    @Override
                    public void convert(ViewHolder holder, Object item, int position) {
                        LoanInfo bill = (LoanInfo) item;
                        holder.setText(R.id.tv_data, "借款日期: " + bill.businessDate);
                        holder.setText(R.id.tv_price, "借款 \u00A5" + NumberTextFormatter.format(String.valueOf(bill.principal)));
                        if ("正常".equals(bill.loanStatus)) {
                            holder.setText(R.id.tv_status, "正常");
                            holder.setTextColorHex(R.id.tv_status, "#2b3b4a");
                        } else if ("已结清".equals(bill.loanStatus)) {
                            holder.setText(R.id.tv_status, "已结清");
                            holder.setTextColorHex(R.id.tv_status, "#2b3b4a");
                        } else if ("逾期".equals(bill.loanStatus)) {
                            holder.setText(R.id.tv_status, "已逾期");
                            holder.setTextColorHex(R.id.tv_status, "#ff5454");
                        }
                        // Divider lines depend on position. A single row shows top and bottom
                        // lines, and the first of several rows shows top and middle. Inner rows
                        // show only the middle line, and the last row shows only the bottom one.
                        // Example: with three bills, position 1 shows just line_middle.
                        if (bills.size() == 1) {
                            holder.setVisibility(R.id.top_line, View.VISIBLE);
                            holder.setVisibility(R.id.line_middle, View.GONE);
                            holder.setVisibility(R.id.line_bottom, View.VISIBLE);
                        } else {
                            if (position == 0) {
                                holder.setVisibility(R.id.top_line, View.VISIBLE);
                                holder.setVisibility(R.id.line_bottom, View.GONE);
                                holder.setVisibility(R.id.line_middle, View.VISIBLE);
                            }

                            if (position != 0 && position != bills.size() - 1) {
                                holder.setVisibility(R.id.top_line, View.GONE);
                                holder.setVisibility(R.id.line_bottom, View.GONE);
                                holder.setVisibility(R.id.line_middle, View.VISIBLE);

                            }

                            if (position == bills.size() - 1) {
                                holder.setVisibility(R.id.top_line, View.GONE);
                                holder.setVisibility(R.id.line_middle, View.GONE);
                                holder.setVisibility(R.id.line_bottom, View.VISIBLE);
                            }
                        }
                    }

                };
                lvBillList.setAdapter(adapter);

                lvBillList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Looks the loan up by position in bills, which matches the adapter's
                        // order because both use the sorted list.
                        LoanInfo bill = bills.get(position);
                        Intent intent = new Intent(getActivity(), BillDetailActivity.class);
                        intent.putExtra("loan", bill);
                        // Started from the fragment so that the fragment's own onActivityResult
                        // receives REQUEST_CODE_DETAIL.
                        RepaymentFragment.this.startActivityForResult(intent, REQUEST_CODE_DETAIL);
                    }
                });
            }
        }
    }

    /**
     * Lets the host start a refresh from outside, in the same way as on view creation.
     */
    public void startRefresh() {
        swipeRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Compares with the arguments swapped to sort descending. A missing startDate sorts last.
     */
    private static class StartDateComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            // Casts without checks, so only lists of LoanInfo may be sorted with it.
            LoanInfo item1 = (LoanInfo) lhs;
            LoanInfo item2 = (LoanInfo) rhs;
            String date1 = item1.startDate == null ? "" : item1.startDate;
            String date2 = item2.startDate == null ? "" : item2.startDate;
            // Compares startDate as text, so the descending order follows date order only when
            // every startDate uses one fixed-width format that sorts as text.
            return date2.compareTo(date1);
        }
    }
}
