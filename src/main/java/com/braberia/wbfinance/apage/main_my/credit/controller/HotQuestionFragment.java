/*
 * Shows frequently asked questions in a pinned-header expandable list, with one group per question
 * and its answer as the single child. onStart requests the list as 328 on every start.
 * onRequestResult parses the raw body, refills the question and answer lists, and creates or
 * updates the QuestionAdapter. The expand and collapse listeners find the group's header row on
 * screen and swap its arrow icon and divider.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.TextView;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.expandable.PinnedHeaderExpandableListView;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.credit.model.QuestionAdapter;
import com.braberia.wbfinance.apage.main_my.credit.model.QuestionAnswer;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 热点问题页
 */
public class HotQuestionFragment extends BaseFragment {
	private PinnedHeaderExpandableListView listView;
	private QuestionAdapter adapter;
	private List<String> descriptions = new ArrayList<String>();
	/**
	 * Parallel to descriptions: entry i is a one-element list holding the answer to question i.
	 */
	private List<List<String>> answers = new ArrayList<List<String>>();
	private List<QuestionAnswer> questions;
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hot_question_layout, null);
		listView = (PinnedHeaderExpandableListView)view.findViewById(R.id.list);
		listView.setGroupIndicator(null);
		listView.setOnGroupCollapseListener(new OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				// Counts the flat list rows above this group's header, 2 for each expanded group
				// and 1 for each collapsed one. With group 0 expanded and group 1 collapsed, group
				// 2's header is row 3; if row 1 is the first visible, the header is child 2 of the
				// list view.
				int totalHeight =0;
				for (int i = 0; i < groupPosition; i++) {
					if(listView.isGroupExpanded(i)) {
						totalHeight += 2;//已展开的组占问题和答案两行
					} else {
						totalHeight += 1;
					}
				}
				int firstVisiblePosition = listView.getFirstVisiblePosition();
				int position = totalHeight-firstVisiblePosition;
				View child = listView.getChildAt(position);
				// A header scrolled off screen has no child view, so nothing is changed.
				if (child == null) {
					return;
				}
				TextView tv = (TextView) child.findViewById(R.id.group);
				// A collapsed group shows the up arrow and its divider.
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.mipmap.enter_up), null);
				child.findViewById(R.id.groupDevider).setVisibility(View.VISIBLE);
			}
		});
		
		listView.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				int totalHeight =0;
				for (int i = 0; i < groupPosition; i++) {
					if(listView.isGroupExpanded(i)) {
						totalHeight += 2;//已展开的组占问题和答案两行
					} else {
						totalHeight += 1;
					}
				}
				int firstVisiblePosition = listView.getFirstVisiblePosition();
				int position = totalHeight-firstVisiblePosition;
				// Uses the same row arithmetic as on collapse; an expanded group shows the down
				// arrow and hides its divider.
				TextView tv = (TextView) listView.getChildAt(position).findViewById(R.id.group);
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.mipmap.enter_down), null);
				listView.getChildAt(position).findViewById(R.id.groupDevider).setVisibility(View.GONE);
			}
		});
		
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		RequestBuilder.get().url(ApiConstants.faqPopularUrl).id(328).build().execute(new RequestCallback());
	}

	@Override
	protected void onRequestResult(String body, int requestCode, boolean showLoading, Object data) {
		super.onRequestResult(body, requestCode, showLoading, data);
		if (requestCode == 328 && body != null) {
			try {
				questions = JsonParser.parseList(body, QuestionAnswer.class);
				// Cleared before refilling so a repeated load does not append duplicates.
				descriptions.clear();
				answers.clear();
				for (int i = 0; i < questions.size(); i++) {
					descriptions.add(questions.get(i).question);
					List<String> str = new ArrayList<String>();
					str.add(questions.get(i).answer);
					answers.add(str);
				}
				// The first reply creates the adapter; later replies hand it the refilled lists
				// and notify it.
				if (adapter == null) {
					adapter = new QuestionAdapter(WBFinanceApplication.context, descriptions, answers,null);
					listView.setAdapter(adapter);
				} else {
					adapter.setData(descriptions, answers);
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onRequestError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
		super.onRequestError(response, call, e, requestCode, showLoading);
	}
}
