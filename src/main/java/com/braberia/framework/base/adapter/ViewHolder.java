/*
 * Row holder that inflates one item layout, tags the item view with itself, and caches child views
 * by id so repeated lookups skip findViewById. The chainable setters each find a view through
 * findView, cast it to the widget type they need, and change one property. This lets a list
 * adapter's convert set a row's contents in a single chain.
 */
package com.braberia.framework.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {

    private int position;
    /**
     * Maps a child view id to the view found under it; filled lazily by findView.
     */
    private SparseArray<View> views;
    private View itemView;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // to the item view.
        itemView = LayoutInflater.from(context).inflate(layoutId, null);
        itemView.setTag(this);
    }

    /**
     * Both branches construct a new holder, so each call inflates a new item view and convertView
     * is only tested for null.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            ViewHolder viewHolder = new ViewHolder(context, parent, layoutId, position);
            viewHolder.position = position;
            return viewHolder;
        }
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        View view = views.get(resId);
        // A view not found is stored as null, and a stored null reads as absent, so a missing id
        // is looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(resId);
            views.put(resId, view);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned.
        return (T) view;
    }

    public ViewHolder setText(int resId, String text) {
        TextView view = findView(resId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextBackground(int resId, int res) {
        TextView view = findView(resId);
        view.setBackgroundResource(res);
        return this;
    }

    public ViewHolder setTextColor(int resId, ColorStateList color) {
        TextView view = findView(resId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorHex(int resId, String color) {
        TextView view = findView(resId);
        view.setTextColor(Color.parseColor(color));
        return this;
    }

    public ViewHolder setTextSize(int resId, int px) {
        TextView view = findView(resId);
        // TextView.setTextSize(float) takes the value in scaled pixels.
        view.setTextSize(px);
        return this;
    }

    public ViewHolder setImageResource(int resId, int res) {
        ImageView view = findView(resId);
        view.setImageResource(res);
        return this;
    }

    public ViewHolder setImageBitmap(int resId, Bitmap bitmap) {
        ImageView view = findView(resId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageDrawable(int resId, Drawable drawable) {
        ImageView view = findView(resId);
        view.setImageDrawable(drawable);
        return this;
    }

    @SuppressLint("NewApi")
    public ViewHolder setBackground(int resId, Drawable drawable) {
        // This and the other ImageView-typed background setters require the id to name an
        // ImageView, or the assignment throws ClassCastException.
        ImageView view = findView(resId);
        view.setBackground(drawable);
        return this;
    }

    public ViewHolder setBackgroundColor(int resId, int color) {
        ImageView view = findView(resId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundDrawable(int resId, Drawable drawable) {
        ImageView view = findView(resId);
        view.setBackgroundDrawable(drawable);
        return this;
    }

    public ViewHolder setLinearLayoutBackground(int resId, int res) {
        LinearLayout view = findView(resId);
        view.setBackgroundResource(res);
        return this;
    }

    public ViewHolder setRelativeLayoutBackground(int resId, int res) {
        RelativeLayout relativeLayout = findView(resId);
        relativeLayout.setBackgroundResource(res);
        return this;
    }

    public ViewHolder setImageBackground(int resId, int res) {
        ImageView view = findView(resId);
        view.setBackgroundResource(res);
        return this;
    }

    public ViewHolder setVisibility(int resId, int res) {
        View view = findView(resId);
        // Only VISIBLE, INVISIBLE and GONE are applied; any other value leaves the visibility
        // unchanged.
        switch (res) {
            case View.VISIBLE:
                view.setVisibility(View.VISIBLE);
                break;
            case View.INVISIBLE:
                view.setVisibility(View.INVISIBLE);
                break;
            case View.GONE:
                view.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return this;
    }

}
