/*
 * Loads the FAQ list from the server and shows it as a list whose taps open the answer screen.
 * initData inflates the layout, binds the views, wires pull-to-refresh to onPrepare and calls
 * autoRefresh. onPrepare issues a GET whose result comes back under request id 300 to onResponse
 * or handleError, and both stop the refresh spinner. onResponse then parses the body into FaqItem
 * objects and hands them to showIssues, which either builds a fresh adapter and click listener or
 * shows the empty text.
 */
package com.braberia.wbfinance.apage.main_my.abutus.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.base.adapter.BaseListAdapter;
import com.braberia.framework.base.adapter.ViewHolder;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.framework.widget.textview.CustomTextView;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.abutus.faq.FaqItem;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.List;

import okhttp3.Call;

public class CommonIssueActivity extends AbsBaseActivity {

    @Bind(R.id.tvEmpty)
    CustomTextView tvEmpty;
    @Bind(R.id.lvList)
    ListView lvList;
    @Bind(R.id.swipe_layout)
    AutoSwipeRefreshLayout swipeRefreshLayout;

    private BaseListAdapter issueAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_issue);
        setToolbarTitle("关于我们");
        // Binding must follow setContentView, since the annotated fields are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                  android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPrepare();
            }
        });
        // Called after the listener is attached, so each later pull reaches onPrepare.
        swipeRefreshLayout.autoRefresh();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // 300 is the request code matched in onResponse / handleError
        RequestBuilder.get().url(ApiConstants.questionAnswerUrl).id(300).build().execute(new ApiCallback());

    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        switch (requestCode) {
            case 300:
                // The spinner stops before parsing, so a malformed body still ends the refresh; a
                // parse failure is only logged and leaves the list as it was.
                if (swipeRefreshLayout != null) swipeRefreshLayout.stopRefresh();
                try {
                    List<FaqItem> items = JsonParser.parseList(body, FaqItem.class);
                    showIssues(items);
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
            case 300:
                // On a failed request only the spinner is stopped; the current list stays on
                // screen.
                if (swipeRefreshLayout != null) swipeRefreshLayout.stopRefresh();
                break;
        }
    }

    private void showIssues(final List<FaqItem> issues) {
        // A null or empty list shows tvEmpty and hides the list; otherwise each call replaces the
        // adapter with one over the new items.
        if (null != issues && issues.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            lvList.setVisibility(View.VISIBLE);
            issueAdapter = new BaseListAdapter(context, issues, R.layout.item_common_issue_layout) {
                @Override
                public void convert(ViewHolder holder, Object item, int position) {
                    FaqItem issue = (FaqItem) item;
                    holder.setText(R.id.title, issue.question);
                    // Every branch sets all three divider lines, so a row's dividers depend only
                    // on its position: a single item shows top and bottom; with three items,
                    // position 0 gets top and middle, position 1 only middle, position 2 only
                    // bottom.
                    if (issues.size() == 1) {
                        holder.setVisibility(R.id.top_line, View.VISIBLE);
                        holder.setVisibility(R.id.line_middle, View.GONE);
                        holder.setVisibility(R.id.line_bottom, View.VISIBLE);
                    } else {
                        if (position == 0) {
                            holder.setVisibility(R.id.top_line, View.VISIBLE);
                            holder.setVisibility(R.id.line_bottom, View.GONE);
                            holder.setVisibility(R.id.line_middle, View.VISIBLE);
                        }
                        if (position != 0 && position != issues.size() - 1) {
                            holder.setVisibility(R.id.top_line, View.GONE);
                            holder.setVisibility(R.id.line_bottom, View.GONE);
                            holder.setVisibility(R.id.line_middle, View.VISIBLE);
                        }
                        if (position == issues.size() - 1) {
                            holder.setVisibility(R.id.top_line, View.GONE);
                            holder.setVisibility(R.id.line_middle, View.GONE);
                            holder.setVisibility(R.id.line_bottom, View.VISIBLE);
                        }
                    }
                }

            };
            lvList.setAdapter(issueAdapter);
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads from the adapter's data through the issueAdapter field, so it follows
                    // whatever list the latest showIssues installed.
                    FaqItem issue = (FaqItem) issueAdapter.getData().get(position);
                    Intent intent = new Intent(context, CommonIssueAnswerActivity.class);
                    // The key answer and the Serializable FaqItem must match what
                    // CommonIssueAnswerActivity reads with getSerializableExtra.
                    intent.putExtra("answer", issue);
                    startActivity(intent);
                }
            });
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);
        }
    }

}
