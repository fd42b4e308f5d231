/*
 * Keeps its own copy of the choice strings, and that copy both backs the popup's ArrayAdapter and
 * supplies the text shown. A click opens a modal ListPopupWindow anchored to the view. A pick sets
 * the text, closes the popup and hands the pick to the item-selected listener.
 */
package com.braberia.framework.widget.menu.spinner_angmarch;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A text view that drops down a list of choices on a click. attachDataSource shows the first
 * choice; picking one shows it and tells the item-selected listener.
 */
public class NiceSpinner extends AppCompatTextView {
    private final List<String> items = new ArrayList<>();
    private final ListPopupWindow popup;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        // A modal popup takes input focus while it is open.
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, so the text matches the row
                // picked.
                setText(items.get(position));
                popup.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No popup opens while the view is disabled or has no choices.
                if (isEnabled() && !items.isEmpty()) {
                    popup.show();
                }
            }
        });
    }

    public void attachDataSource(List<String> dataset) {
        // Copies the caller's list, so later changes to it do not reach the spinner until it is
        // attached again.
        items.clear();
        items.addAll(dataset);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        // Shows the first choice without calling the listener; an empty list leaves the text
        // blank.
        setText(items.isEmpty() ? "" : items.get(0));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
}
