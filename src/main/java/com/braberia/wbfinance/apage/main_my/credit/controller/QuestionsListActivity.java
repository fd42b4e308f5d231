/*
 * Lists the frequently asked questions of one category; each row shows a question that expands to
 * its answer when tapped. The category and the toolbar title come from the starting intent. Each
 * refresh, whether pulled by the user or triggered in onStart, calls onPrepare, which sends
 * request 329. onResponse fills one adapter or shows the empty notice, and both onResponse and
 * handleError stop the refresh spinner.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
import com.braberia.wbfinance.apage.main_my.credit.model.QuestionAnswerRecord;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.List;

import okhttp3.Call;

public class QuestionsListActivity extends AbsBaseActivity {

    @Bind(R.id.iv_noBill)
    CustomTextView ivNoBill;
    @Bind(R.id.lv_questionsList)
    ListView lvQuestionsList;
    @Bind(R.id.swipe_layout)
    AutoSwipeRefreshLayout swipeLayout;


    private String category;
    private String title;
    private List<QuestionAnswerRecord> questions;
    private BaseListAdapter adapter;


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_questions_list);
        title = getIntent().getStringExtra("title");
        // The extra key is spelled "catagory", matching the request parameter name sent in
        // onPrepare.
        category = getIntent().getStringExtra("catagory");
        setToolbarTitle(title);
        ButterKnife.bind(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh reruns the same request as the first load.
                onPrepare();
            }
        });
    }


    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Id 329 is the request code that both onResponse and handleError switch on.
        RequestBuilder.get()
                .url(ApiConstants.faqUrl).id(329)
                .addParam("catagory", category).build()
                .execute(new ApiCallback());
    }

    /**
     * The first call creates the adapter and attaches it to the list; later calls only hand it the
     * new records.
     */
    private void showQuestions(List<QuestionAnswerRecord> questions) {
        if (adapter != null) {
            adapter.setData(questions);
        } else {
            adapter = new BaseListAdapter(context, questions, R.layout.item_questions_list) {
                @Override
                public void convert(ViewHolder h, Object item, int p) {
                    final QuestionAnswerRecord record = (QuestionAnswerRecord) item;
                    final RelativeLayout rlQuestions = h.findView(R.id.rl_questions);
                    h.setText(R.id.tv_questions, record.question);
                    final LinearLayout llAnswer = h.findView(R.id.ll_answer);
                    h.setText(R.id.tv_answer, record.answer);
                    final ImageView arrow = h.findView(R.id.arrow);
                    // The list recycles rows, so each bind resets the answer to hidden and the
                    // arrow to up. A row that was opened and then scrolled away comes back closed.
                    llAnswer.setVisibility(View.GONE);
                    arrow.setImageResource(R.mipmap.enter_up);
                    rlQuestions.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles on the answer's current visibility: a closed row opens with
                            // the down arrow, and an open row closes with the up arrow.
                            if (llAnswer.getVisibility() == View.GONE) {
                                arrow.setImageResource(R.mipmap.enter_down);
                                llAnswer.setVisibility(View.VISIBLE);
                            } else {
                                arrow.setImageResource(R.mipmap.enter_up);
                                llAnswer.setVisibility(View.GONE);
                            }
                        }
                    });

                }
            };
            lvQuestionsList.setAdapter(adapter);
        }
    }


    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        switch (requestCode) {
            case 329:
                // Stops the spinner before parsing, so it ends even when the body cannot be
                // parsed.
                swipeLayout.stopRefresh();
                try {
                    questions = JsonParser.parseList(body, QuestionAnswerRecord.class);
                    // A null or empty list swaps the list for the empty notice; any records swap
                    // them back.
                    if (questions != null && questions.size() > 0) {
                        showQuestions(questions);
                        ivNoBill.setVisibility(View.GONE);
                        lvQuestionsList.setVisibility(View.VISIBLE);
                    } else {
                        ivNoBill.setVisibility(View.VISIBLE);
                        lvQuestionsList.setVisibility(View.GONE);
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
            case 329:
                // Only stops the spinner; the list keeps whatever it showed before the failure.
                swipeLayout.stopRefresh();
                break;
        }
    }


    /**
     * Runs on every start, not only the first, so autoRefresh is triggered each time the screen
     * comes back into view.
     */
    @Override
    public void onStart() {
        super.onStart();
        swipeLayout.autoRefresh();
    }
}
