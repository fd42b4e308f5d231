/*
 * Runs a keyword search over help questions and shows the matching questions with their answers in
 * an expandable list. A tap on the search icon sends request 330 with the typed keywords.
 * onResponse parses the reply into parallel lists of question titles and one-element answer lists,
 * which feed a single adapter that is created on the first result and refilled after that.
 * handleError shows the empty notice when the server reports NOT_FOUND. Expand and collapse
 * listeners find the tapped header among the visible rows to swap its arrow and divider.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.editview.ClearEditText;
import com.braberia.framework.widget.expandable.PinnedHeaderExpandableListView;
import com.braberia.framework.widget.textview.CustomTextView;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.credit.model.QuestionAdapter;
import com.braberia.wbfinance.apage.main_my.credit.model.QuestionAnswer;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QeustionSearchActivity extends AbsBaseActivity {

    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.list)
    PinnedHeaderExpandableListView list;
    @Bind(R.id.edtSearch)
    ClearEditText edtSearch;
    @Bind(R.id.iv_noBill)
    CustomTextView ivNoBill;

    /**
     * Parallel to answerGroups: index i holds the question whose answer sits at index i of
     * answerGroups.
     */
    private List<String> questionTitles = new ArrayList<String>();
    /**
     * Each inner list holds exactly one element, the answer, so every expanded group adds exactly
     * one child row.
     */
    private List<List<String>> answerGroups = new ArrayList<List<String>>();
    private List<QuestionAnswer> questionItems;
    private QuestionAdapter searchAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_search);
        ButterKnife.bind(this);
        setToolbarTitle("帮助中心");
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input does nothing. A single character shows a notice instead of
                // searching, so only keywords of two or more characters reach the server: "a" is
                // refused while "ab" is sent.
                if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
                if (edtSearch.getText().toString().length() <2) {
                    Toast.makeText(WBFinanceApplication.context, "搜索关键字至少需要两个字符", Toast.LENGTH_SHORT).show();
                }else {
                    // Id 330 is the request code that onResponse matches to recognise this
                    // search's reply.
                    RequestBuilder.get()
                            .url(ApiConstants.faqSearchUrl).id(330)
                            .addParam("keywords", edtSearch.getText().toString()).build()
                            .execute(new ApiCallback());}
                }
            }
        });

        // Removes the built-in indicator, because the arrow drawn on each header's text shows the
        // open state instead.
        list.setGroupIndicator(null);
        list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // every group above takes one row, plus one more for its answer when expanded
                int groupTotal = 0;
                for (int i = 0; i < groupPosition; i++) {
                    if (list.isGroupExpanded(i)) {
                        groupTotal += 2;
                    } else {
                        groupTotal += 1;
                    }
                }
                // Converts the flat row index into a child index of the widget, which holds only
                // visible rows. For example, with group 0 expanded and group 1 closed, group 2
                // sits at row 3; if the first visible row is 1, the header is child 2.
                int childTotal = groupTotal - list.getFirstVisiblePosition();
                View childAt = list.getChildAt(childTotal);
                TextView textView = (TextView) childAt.findViewById(R.id.group);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.mipmap.enter_down), null);
                childAt.findViewById(R.id.groupDevider).setVisibility(View.GONE);
            }
        });
        list.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Uses the same row counting as onGroupExpand, so the collapsed header is found by
                // the same rule.
                int groupTotal = 0;
                for (int i = 0; i < groupPosition; i++) {
                    if (list.isGroupExpanded(i)) {
                        groupTotal += 2;
                    } else {
                        groupTotal += 1;
                    }
                }
                int childTotal = groupTotal - list.getFirstVisiblePosition();
                View childAt = list.getChildAt(childTotal);
                TextView textView = (TextView) childAt.findViewById(R.id.group);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.mipmap.enter_up), null);
                childAt.findViewById(R.id.groupDevider).setVisibility(View.VISIBLE);
            }
        });

    }


    @Override
    protected void onPrepare() {
        super.onPrepare();
    }


    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        if (requestCode == 330) {
            if (body != null) {
                try {
                    // Parsing happens before the lists are cleared, so a reply that fails to parse
                    // leaves the previous results on screen; the exception is caught below.
                    questionItems = JsonParser.parseList(body, QuestionAnswer.class);
                    questionTitles.clear();
                    answerGroups.clear();
                    // A successful reply hides the empty notice that handleError may have shown
                    // for an earlier search.
                    ivNoBill.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < questionItems.size(); i++) {
                        questionTitles.add(questionItems.get(i).question);
                        List<String> aList = new ArrayList<String>();
                        aList.add(questionItems.get(i).answer);
                        answerGroups.add(aList);
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);

                    // The adapter is built once and then refilled, and the current keyword is
                    // passed to it each time.
                    if (searchAdapter == null) {
                        searchAdapter = new QuestionAdapter(context, questionTitles, answerGroups, edtSearch.getText().toString());
                        list.setAdapter(searchAdapter);
                    } else {
                        searchAdapter.setData(questionTitles, answerGroups);
                        searchAdapter.setKeyword(edtSearch.getText().toString());
                        searchAdapter.notifyDataSetChanged();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
        // Only a NOT_FOUND status changes this screen; other errors are left to the base class.
        if ("NOT_FOUND".equals(response.status)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
            ivNoBill.setVisibility(View.VISIBLE);
            // The adapter receives null in place of both lists, whether it is created here or
            // reused.
            if (searchAdapter == null) {
                searchAdapter = new QuestionAdapter(context, null, null, edtSearch.getText().toString());
                list.setAdapter(searchAdapter);
            } else {
                searchAdapter.setData(null, null);
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
