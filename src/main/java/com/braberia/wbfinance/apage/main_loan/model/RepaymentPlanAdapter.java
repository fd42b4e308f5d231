/*
 * Feeds an expandable list of repayment terms. Each group row shows a term's due date, total
 * amount and an expand arrow, and each child row shows principal, interest and fee. groups and
 * children are parallel lists, so children.get(i) holds the detail items for groups.get(i). Rows
 * reuse their inflated views through holder objects stored as view tags. Each bind resets every
 * value a row displays, so a recycled row keeps nothing from its previous position.
 */
package com.braberia.wbfinance.apage.main_loan.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main_loan.model.RepaymentPlan.RepaymentItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RepaymentPlanAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<RepaymentItem> groups;
	/**
	 * Must have at least as many entries as groups, because getChildrenCount and getChild index it
	 * by group position without a check.
	 */
	private List<List<RepaymentItem>> children;


	public RepaymentPlanAdapter(Context context, List<RepaymentItem> groups,
			List<List<RepaymentItem>> children) {
		super();
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Any exception from the lookup, such as an out-of-range position, yields null instead of
		// propagating.
		Object ret = null;
		try {
			ret = groups.get(groupPosition);
		} catch (Exception e) {
		}

		return ret;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, and child ids restart at 0 in each group.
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
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = View.inflate(context,
					R.layout.item_play_father_layout, null);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.tv_date);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_enter);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		RepaymentItem plan = (RepaymentItem) getGroup(groupPosition);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdf_show = new SimpleDateFormat("yyyy年MM月dd日");

		Date date = null;
		try {
			// dueDate is parsed as yyyyMMdd and reshown with year, month and day units. If parsing
			// throws, the raw string is shown unchanged.
			date = sdf.parse(plan.dueDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.dateText.setText(date != null ? sdf_show.format(date) : plan.dueDate);
		// totalAmount becomes text through String.valueOf before formatting. For example, 1500.0
		// becomes the string "1500.0", which is passed to NumberTextFormatter.
		holder.moneyText.setText("￥" + NumberTextFormatter.format(String.valueOf(plan.totalAmount)) + "元");
		// The arrow image is set on every bind, since a recycled view may still carry the other
		// image.
		if (isExpanded) {
			holder.arrowImage.setImageResource(R.mipmap.enter_down);
		} else {
			holder.arrowImage.setImageResource(R.mipmap.enter_up);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = View.inflate(context,
					R.layout.item_play_child_layout, null);
			// In the child layout, the principal goes into the view with id tv_money.
			holder.principalText = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.interestText = (TextView) convertView
					.findViewById(R.id.tv_interest);
			//分期费
			holder.feeText= (TextView) convertView.findViewById(R.id.tv_fee);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		RepaymentItem plan = (RepaymentItem) getChild(groupPosition, childPosition);
		holder.principalText.setText("￥" + NumberTextFormatter.format(String.valueOf(plan.principal)) + "元");
		holder.interestText.setText("￥" + NumberTextFormatter.format(String.valueOf(plan.interest)) + "元");
		holder.feeText.setText("￥" + NumberTextFormatter.format(String.valueOf(plan.fee)) + "元");
		// Fees below 0.001 in magnitude count as zero: 0.0 hides the fee row, while 0.01 shows it.
		// The else branch is needed because a recycled row may have been hidden earlier.
		if(Math.abs(plan.fee)<0.001){
			convertView.findViewById(R.id.rl_fee).setVisibility(View.GONE);//分期费为0时隐藏此行
		} else {
			convertView.findViewById(R.id.rl_fee).setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class ChildViewHolder {
		TextView principalText;
		TextView interestText;
		TextView feeText;//分期费
	}

	private class GroupViewHolder {
		TextView dateText;
		TextView moneyText;
		ImageView arrowImage;
	}
}
