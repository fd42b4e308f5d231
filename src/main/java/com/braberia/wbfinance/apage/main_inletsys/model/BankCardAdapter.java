/*
 * Fills a ListView with one row per BankLimit, showing the bank name and both limits. Rows are
 * recycled through a ViewHolder stored in the row's tag, so each row's three TextViews are looked
 * up only once and are just rewritten on reuse. The list is kept by reference, and each fetch
 * builds a new adapter.
 */
package com.braberia.wbfinance.apage.main_inletsys.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.inletsys.R;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {
    /**
     * Must not be null, because getCount and getView call it directly.
     */
    private List<BankLimit> items;
    private LayoutInflater inflater;
    private Context mContext;

    public BankCardAdapter(Context context, List<BankLimit> items) {
        this.mContext = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final BankLimit b = this.items.get(position);
        if (convertView == null) {
            // With a null parent, inflate ignores the root layout params declared in
            // item_bankcards.
            convertView = inflater.inflate(R.layout.item_bankcards, null);
            holder = new ViewHolder();
            holder.bankNameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.singleLimitView = (TextView) convertView.findViewById(R.id.tv_single_limit);
            holder.dayLimitView = (TextView) convertView.findViewById(R.id.tv_day_limit);
            convertView.setTag(holder);
        } else {
            // A recycled row from this adapter always carries the holder that was set when it was
            // created.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bankNameView.setText(b.bankName);
        // limits are shown in units of ten thousand
        holder.singleLimitView.setText(NumberTextFormatter.format(String.valueOf(b.singleLimit/10000)));
        holder.dayLimitView.setText(NumberTextFormatter.format(String.valueOf(b.dayLimit/10000)));
        return convertView;

    }

    public static class ViewHolder {
        public TextView bankNameView;
        public TextView singleLimitView;
        public TextView dayLimitView;

    }
}
