/*
 * Shows one tab of the user's invitations, either pending or finished, fetched from
 * ApiConstants.invitationUrl and filtered by status. createContentView binds the views and starts
 * an automatic pull-to-refresh whose listener sends the request. onViewCreated sets currentStatus
 * from the page position. onRequestResult parses the reply, counts each status, filters the list
 * and sets a new adapter; filterByStatus also switches between the list and the empty view. The
 * adapter reads currentStatus and the counts while drawing rows.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItem;
import com.braberia.framework.widget.textview.CustomTextView;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.credit.model.InviteRecord;
import com.braberia.wbfinance.config.ApiConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyInviteFragment extends BaseFragment {

    @Bind(R.id.lv_inviteList)
    ListView lvInviteList;
    @Bind(R.id.iv_noInvite)
    CustomTextView ivNoInvite;
    @Bind(R.id.swipe_layout)
    AutoSwipeRefreshLayout swipeLayout;
    private boolean refreshed = false;
    /**
     * Last parsed reply, holding records of both statuses; replaced on each successful parse and
     * left as it was when parsing throws.
     */
    private List<InviteRecord> invites;
    private InviteAdapter adapter;
    /**
     * Status string this page lists; starts as the pending value and is changed in onViewCreated
     * for position 1.
     */
    private String currentStatus = "未完成";
    /**
     * Counts of finished and pending records in the last reply; itemCount is the count the adapter
     * uses to find the last row, and it is rewritten before each row is drawn.
     */
    private int finishedCount = 0;
    private int pendingCount = 0;
    private int itemCount = 0;


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View itemView = inflater.inflate(R.layout.invite_fragment, null);

        ButterKnife.bind(this, itemView);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        // Each refresh sends a GET tagged with request code 252; onRequestResult acts only on that
        // code, so the two values must stay equal.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RequestBuilder.get().url(ApiConstants.invitationUrl).id(252).build().execute(new RequestCallback());

            }
        });


        // Comes after setOnRefreshListener, so any refresh it starts reaches the request above.
        swipeLayout.autoRefresh();
        return itemView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getPosition reads the page index the pager adapter stored in the arguments: 0 is the
        // pending tab and 1 the finished tab, matching the add order in MyInviteActivity.
        int position = FragmentPagerItem.getPosition(getArguments());

        //0未完成     1已完成
        if (position == 0) {
            currentStatus = "未完成";
        } else if (position == 1) {
            currentStatus = "已完成";
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view hierarchy is destroyed; createContentView binds
        // again if the view is rebuilt.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onRequestResult(String body, int requestCode, boolean showLoading, Object data) {
        super.onRequestResult(body, requestCode, showLoading, data);
        // Only replies tagged 252 are handled, and only while the fragment has an activity.
        if (requestCode == 252 && getActivity() != null) {
            swipeLayout.stopRefresh();
            try {
                // A parse failure is printed and swallowed, leaving invites as it was: null on the
                // first load, so no adapter is set, or the previous list on later loads, which is
                // then counted and shown again.
                invites = JsonParser.parseList(body, InviteRecord.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshed = true;
            swipeLayout.stopRefresh();
            int temp_A = 0;
            int temp_B = 0;
            //填充数据 且判断什么类型
            if (invites != null) {
                // Records with any other status string count toward neither total. Example:
                // statuses 未完成, 已完成, 未完成 give pendingCount 2 and finishedCount 1.
                for (InviteRecord n : invites) {
                    if ("已完成".equals(n.status)) {
                        temp_B++;
                    }
                    if ("未完成".equals(n.status)) {
                        temp_A++;
                    }
                }

                finishedCount = temp_B;
                pendingCount = temp_A;
                itemCount = pendingCount;
                // A new adapter is built on each reply rather than updating the old one; it gets
                // only records matching this page's status, and filterByStatus sets which of the
                // list and empty view is visible.
                adapter = new InviteAdapter(context, filterByStatus(invites, currentStatus), R.layout.my_invite_list_item_layout);
                lvInviteList.setAdapter(adapter);
            }
        }
    }


    @Override
    protected void onRequestError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.onRequestError(response, call, e, requestCode, showLoading);
        if (getActivity() != null) {
            swipeLayout.stopRefresh();
        }
    }


    /**
     * Returns a new list of the records whose status equals status, in their original order; a
     * record with a null status never matches. An empty result hides the list and shows the empty
     * view, otherwise the reverse, so it must run while the views are bound.
     */
    private List<InviteRecord> filterByStatus(List<InviteRecord> data, String status) {
        List<InviteRecord> tempResult = new ArrayList<InviteRecord>();
        for (InviteRecord r : data) {
            if (status.equals(r.status)) {
                tempResult.add(r);
            }
        }


        ///判断是否显示列表
        if (tempResult.size() == 0) {
            ivNoInvite.setVisibility(View.VISIBLE);
            lvInviteList.setVisibility(View.GONE);
        } else {
            ivNoInvite.setVisibility(View.GONE);
            lvInviteList.setVisibility(View.VISIBLE);
        }


        return tempResult;
    }


    /**
     * Draws one invitation row; it reads currentStatus and the fragment's counts when each row is
     * drawn, not when the adapter is built.
     */
    private class InviteAdapter extends BaseListAdapter<InviteRecord> {

        public InviteAdapter(Context context, List<InviteRecord> data, int itemLayoutId) {
            super(context, data, itemLayoutId);
            Logger.error(MyInviteActivity.class, "集合大小" + invites.size());
        }

        @Override
        public void convert(ViewHolder holder, InviteRecord inv, int position) {

            TextView mobileView = holder.findView(R.id.mobileID);
            //如果是未完成邀请列表
            if ("未完成".equals(currentStatus)) {
                mobileView.setText(inv.mobileNo);
            } else {
                mobileView.setText(inv.name);
            }

            ((TextView) holder.findView(R.id.statusID)).setText(inv.status);
            TextView time = holder.findView(R.id.time);
            // Turns a 14-digit yyyyMMddHHmmss stamp into yyyy.MM.dd HH:mm, dropping the seconds.
            // If the stamp does not parse, the time view is cleared.
            SimpleDateFormat dateInput = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat dateOutput = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            try {
                time.setText(dateOutput.format(dateInput.parse(inv.inviteDate)));
            } catch (Exception e) {
                time.setText("");
                e.printStackTrace();
            }

            // itemCount is reset per row from this page's status, so the first, middle and last
            // checks below use this tab's count rather than the pending count set in
            // onRequestResult.
            if (currentStatus.equals("未完成")) {
                itemCount = pendingCount;
            } else {
                itemCount = finishedCount;
            }

            // 如果只加载一条数据
            if (itemCount == 1) {
                holder.setVisibility(R.id.top_line, View.VISIBLE);
                holder.setVisibility(R.id.line_middle, View.GONE);
                holder.setVisibility(R.id.line_bottom, View.VISIBLE);
            } else {
                // Every branch sets all three lines, so a row's look does not depend on what was
                // set on its view before.
                if (position == 0) {
                    holder.setVisibility(R.id.top_line, View.VISIBLE);
                    holder.setVisibility(R.id.line_bottom, View.GONE);
                    holder.setVisibility(R.id.line_middle, View.VISIBLE);

                }

                if (position != 0 && position != itemCount - 1) {
                    holder.setVisibility(R.id.top_line, View.GONE);
                    holder.setVisibility(R.id.line_bottom, View.GONE);
                    holder.setVisibility(R.id.line_middle, View.VISIBLE);
               }

                // 如果是最后一条数据
                if (position == itemCount - 1) {
                    holder.setVisibility(R.id.top_line, View.GONE);
                    holder.setVisibility(R.id.line_middle, View.GONE);
                    holder.setVisibility(R.id.line_bottom, View.VISIBLE);
                }
            }
        }
    }

}
