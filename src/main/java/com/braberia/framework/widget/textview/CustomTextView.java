/*
 * An AppCompatTextView whose three constructors each apply WBFinanceApplication.typeface, so it
 * shows the app font only once the application has loaded that font in onCreate.
 */
package com.braberia.framework.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.braberia.wbfinance.WBFinanceApplication;

public class CustomTextView extends AppCompatTextView {

	public CustomTextView(Context context) {
		super(context);
		setTypeface(WBFinanceApplication.typeface);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(WBFinanceApplication.typeface);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(WBFinanceApplication.typeface);
	}

}
