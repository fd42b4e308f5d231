/*
 * Wraps one GestureDrawline and sizes it: it fills the parent's width, keeps the height no larger
 * than the width where the parent allows, and lays the drawline over its whole area. The mode,
 * password and callback pass straight through to the drawline.
 */
package com.braberia.wbfinance.apage.main_my.setting.gesture.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 手势密码的容器: 放入父布局, 占满宽度, 高度不超过宽度; 内含绘制与判断的 GestureDrawline
 */
public class GestureContentView extends ViewGroup {

	private final GestureDrawline gestureDrawline;

	/**
	 * @param isVerify true 时验证 passWord, false 时设置新密码
	 */
	public GestureContentView(Context context, boolean isVerify, String passWord,
			GestureDrawline.GestureDrawlineListener callBack) {
		super(context);
		gestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
		addView(gestureDrawline);
	}

	public void setParentView(ViewGroup parent) {
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// With no height limit the view is square. Under AT_MOST the height is capped at the
		// width, so 1080 wide with at most 1920 gives 1080x1080. EXACTLY keeps the given height.
		if (heightMode == MeasureSpec.UNSPECIFIED) {
			height = width;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(width, height);
		}
		setMeasuredDimension(width, height);
		// The child gets exactly this size and centres its grid in the smaller side itself.
		gestureDrawline.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		gestureDrawline.layout(0, 0, r - l, b - t);
	}

	/** 延时 delayMillis 后清除绘制的路径 */
	public void clearDrawlineState(long delayMillis) {
		gestureDrawline.clearDrawlineState(delayMillis);
	}
}
