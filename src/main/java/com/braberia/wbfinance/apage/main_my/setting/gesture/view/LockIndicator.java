/*
 * Draws a small, non-interactive 3x3 preview of a gesture pattern. Each dot whose digit appears in
 * the path string is filled and the rest are outlined. No connecting lines are drawn, so the
 * preview shows which dots are used but not their order.
 */
package com.braberia.wbfinance.apage.main_my.setting.gesture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码的小预览: 3x3 个点(编号 1-9, 同 GestureDrawline), 路径中的点填充显示
 */
public class LockIndicator extends View {

	private static final int COLOR_NORMAL = 0xFFBBBBBB;
	private static final int COLOR_SELECTED = 0xFF2DB84C;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String path = "";

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPath(String path) {
		// A null path is stored as empty, which leaves every dot outlined.
		this.path = path == null ? "" : path;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Prefers 36dp of content plus padding, for example 108 px at density 3, while resolveSize
		// still lets the parent's spec shrink or fix the size.
		int size = (int) (36 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(
				resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float cell = Math.min(width, height) / 3f;
		float left = getPaddingLeft() + (width - cell * 3) / 2;
		float top = getPaddingTop() + (height - cell * 3) / 2;
		paint.setStrokeWidth(Math.max(1f, cell / 12));
		for (int i = 0; i < 9; i++) {
			// '1' + i is an int, so indexOf(int) looks for the character '1' to '9' that matches
			// the dot.
			boolean marked = path.indexOf('1' + i) >= 0;
			paint.setStyle(marked ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(marked ? COLOR_SELECTED : COLOR_NORMAL);
			canvas.drawCircle(left + (i % 3 + 0.5f) * cell, top + (i / 3 + 0.5f) * cell,
					cell * 0.3f, paint);
		}
	}
}
