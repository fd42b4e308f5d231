/*
 * Base list adapter that binds items of a list to rows inflated from one layout. getView obtains a
 * ViewHolder and passes it, with the item and position, to the subclass's convert. The list is
 * stored by reference, so clear() empties the caller's own list too.
 */
package com.braberia.framework.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;
    protected int layoutId;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<T> data) {
        // A null list is ignored, so the previous data and display stay as they were.
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        return this.data;
    }

    public void clear() {
        if (this.data != null) {
            this.data.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Needs a non-null list; neither the constructor nor this method substitutes an empty one.
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getItemView();
    }

    public abstract void convert(ViewHolder viewHolder, T item, int position);

}
