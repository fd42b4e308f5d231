/*
 * Feeds an ExpandableListView with question titles as groups and answer strings as children,
 * holding both lists by reference. Group rows colour the first occurrence of the current keyword
 * with an HTML font tag, and child rows show the answer text unchanged. expandedStates keeps one
 * flag per group. The flags are reset to collapsed on construction and on setData, and the expand
 * and collapse callbacks update them. A reused group row reads its flag to hide the divider while
 * the group is open. setKeyword only stores the keyword, so rows show it the next time they are
 * bound.
 */
package com.braberia.wbfinance.apage.main_my.credit.model;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.braberia.inletsys.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groups;
	private List<List<String>> children;
	/**
	 * Index-aligned with groups. It stays null when the adapter is built with no groups, and a
	 * later setData with an empty or null list keeps the previous flags.
	 */
	private ArrayList<Boolean> expandedStates;
	private String keyword;

	/**
	 * 二级分组构造函数（如：分组+子项）
	 */
	public QuestionAdapter(Context c, List<String> grp, List<List<String>> child, String keyword) {
		context = c;
		groups = grp;
		children = child;
		this.keyword = keyword;
		int size = groups == null ? 0 : groups.size();
		initExpandedStates(size);
	}

	/**
	 * Builds a fresh list of false flags sized to groups and discards any earlier expansion state;
	 * size only decides whether it runs.
	 */
	private void initExpandedStates(int size) {
		if(size > 0){
			expandedStates = new ArrayList<>(groups.size());
			for (int i = 0; i < groups.size(); i++) {
				expandedStates.add(new Boolean(false));
			}
		}
	}

	/**
	 * 二级分组只支持一级分组高层和二级子项。
	 */
	public void setData(List<String> grp, List<List<String>> child) {
		groups = grp;
		children = child;

		int size = groups == null ? 0 : groups.size();
		initExpandedStates(size);
	}

	public void setKeyword(String keyword){
	    this.keyword = keyword;
    }

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null children list counts as zero; otherwise children needs an entry for every group
		// position.
		return children == null ? 0 : children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are simply their positions.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tvGroupName = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.question_group_item, null);
			tvGroupName = (TextView) convertView.findViewById(R.id.group);
		} else {
			tvGroupName = (TextView) convertView.findViewById(R.id.group);
			// Only a recycled row updates the divider, hiding it while the group is expanded and
			// showing it otherwise. A freshly inflated row keeps the visibility set in the layout.
			convertView.findViewById(R.id.groupDevider).setVisibility(expandedStates.get(groupPosition) ? View.GONE : View.VISIBLE);
		}
		// Checking contains first means indexOf below never returns -1, so the substrings stay in
		// range.
		if(!TextUtils.isEmpty(keyword) && this.groups.get(groupPosition).contains(keyword)) {
			StringBuilder sb = new StringBuilder();
			// Only the first match in the title is coloured; a title without it (a match in the
			// answer) is shown plain. For example, "如何还款" with keyword "还款" gives start 2 and end
			// 3.
			int startPos = this.groups.get(groupPosition).indexOf(keyword);
			int endPos = startPos + keyword.length() - 1;
			tvGroupName.setText(Html.fromHtml(this.groups.get(groupPosition).substring(0, startPos) +
					"<font color='#00aa90'>" + this.groups.get(groupPosition).substring(startPos, endPos + 1) + "</font>" +
					this.groups.get(groupPosition).substring(endPos + 1, this.groups.get(groupPosition).length())));
		}else{
			tvGroupName.setText(groups.get(groupPosition));
		}

		return convertView;
	}

	/**
	 * 获取子项视图
	 *
	 * @param groupPosition
	 *            条目的组位置
	 * @param childPosition
	 *            条目的子位置
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		TextView tvAnswer = null;
		if (convertView == null) {
			// Child rows inflate their own layout but find the text view under the same id as
			// group rows.
			convertView = LayoutInflater.from(context).inflate(R.layout.question_group_children_item, null);
			tvAnswer = (TextView) convertView.findViewById(R.id.group);
			} else {
			tvAnswer = (TextView) convertView.findViewById(R.id.group);
			}
		tvAnswer.setText(children.get(groupPosition).get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		if(expandedStates != null) {
			// Guarded because expandedStates is null when the adapter was built with no groups.
			expandedStates.set(groupPosition, false);
		}
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		if(expandedStates != null) {
			expandedStates.set(groupPosition, true);
		}
	}
}
