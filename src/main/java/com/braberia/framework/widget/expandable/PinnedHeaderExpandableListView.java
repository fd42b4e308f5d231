package com.braberia.framework.widget.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** The expandable list of the plan and question screens (they use the ExpandableListView API). */
public class PinnedHeaderExpandableListView extends ExpandableListView {
    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
