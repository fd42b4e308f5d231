/*
 * Adapts a bill's repayment installments to an ExpandableListView: each group row shows an
 * installment's due date and total amount with an arrow for its expanded state, and each child row
 * shows principal, interest and fee. Groups and children are two parallel lists, where
 * children.get(i) holds the rows under group i, so children needs at least as many entries as
 * groups. Rows are reused through a view holder stored in the view's tag.
 */
package com.braberia.wbfinance.apage.main_my.bill.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.inletsys.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BillExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<Installment> groups;
    /**
     * Entry i lists the child installments shown under group i.
     */
    private List<List<Installment>> children;


    public BillExpandableAdapter(Context context, List<Installment> groups, List<List<Installment>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Throws if children has no entry for group i.
        return children.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        Object object=null;
        try {
             object=groups.get(i);
        }catch (Exception e){
            // an invalid position yields null
        }
        return object;
    }

    @Override
    public Object getChild(int i, int i1) {
        return children.get(i).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are the positions themselves: group i gets id i, and child ids restart at 0 within
        // each group.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder holder = null;
        // A null view is inflated once and its holder stored as the tag; a recycled view returns
        // its holder, skipping the findViewById lookups.
        if (view == null) {
            holder = new GroupViewHolder();
            view = View.inflate(context, R.layout.item_play_father_layout, null);
            holder.dateView = (TextView) view.findViewById(R.id.tv_date);
            holder.moneyView = (TextView) view.findViewById(R.id.tv_money);
            holder.arrowView = (ImageView) view.findViewById(R.id.iv_enter);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        Installment installment=(Installment)getGroup(i);
        //最后还款时间
        SimpleDateFormat input=new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat output=new SimpleDateFormat("yyyy年MM月dd日");
        Date date=null;
        try{
             // dueDate must be eight digits in year, month, day order; if parsing throws, date
             // stays null and the date text is left empty.
             date=input.parse(installment.dueDate);
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.dateView.setText(date == null ? "" : output.format(date));
        //本期还款金额
        holder.moneyView.setText("￥" +  NumberTextFormatter.format(String.valueOf(installment.totalAmount)) + "元");

        // b is the expanded flag: expanded groups get the enter_down arrow, collapsed ones
        // enter_up.
        if (b) {
            holder.arrowView.setImageResource(R.mipmap.enter_down);
        } else {
            holder.arrowView.setImageResource(R.mipmap.enter_up);
        }
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder holder = null;
        if (view == null) {
            holder = new ChildViewHolder();
            view = View.inflate(context, R.layout.item_play_child_layout, null);
            holder.amountView = (TextView)view.findViewById(R.id.tv_money);
            holder.interestView = (TextView)view.findViewById(R.id.tv_interest);
            holder.feeView = (TextView)view.findViewById(R.id.tv_fee);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        Installment installment = (Installment) getChild(i, i1);
        holder.amountView.setText("￥" + NumberTextFormatter.format(String.valueOf(installment.principal)) + "元");
        holder.interestView.setText("￥" + NumberTextFormatter.format(String.valueOf(installment.interest)) + "元");
        holder.feeView.setText("￥" + NumberTextFormatter.format(String.valueOf(installment.fee)) + "元");
        //没提手续费的情况
        if(installment.fee<0.001){
            view.findViewById(R.id.rl_fee).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.rl_fee).setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }


    private class GroupViewHolder {
        TextView dateView;//还款日期
        TextView moneyView;//还款金额
        ImageView arrowView;//箭头
    }


    private class ChildViewHolder {
        TextView amountView;//还款本金
        TextView interestView;//还款利息
        TextView feeView;//提前结清手续费
    }
}
