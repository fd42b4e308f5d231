/*
 * Draws a 3x3 dot grid and records the dots a finger crosses as a string of digits. When the
 * finger lifts, set mode hands that string to the listener, and verify mode compares it with the
 * stored password and reports the result. The touch, draw and clear methods share the code buffer
 * and a few flags. A wrong pattern stays on screen until clearDrawlineState or the next touch-down
 * resets it.
 */
package com.braberia.wbfinance.apage.main_my.setting.gesture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势密码的点阵与连线: 3x3 个点, 从左到右、从上到下编号 1-9; 手指划过的点依次加入(每个点一次),
 * 密码即这些编号依次拼成的字符串。
 */
public class GestureDrawline extends View {

	private static final int COLOR_NORMAL = 0xFFBBBBBB;
	private static final int COLOR_SELECTED = 0xFF2DB84C;
	private static final int COLOR_ERROR = 0xFFC70C1E;

	private final boolean isVerify;
	private final String password;
	private final GestureDrawlineListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final StringBuilder code = new StringBuilder();
	/**
	 * Bound to the main looper so the delayed clear runs on the UI thread, where invalidate() may
	 * be called.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable clearRunnable = new Runnable() {
		@Override
		public void run() {
			clearState();
		}
	};
	private float touchX, touchY;
	private boolean touching;
	private boolean error;
	/**
	 * False while a delayed clear is pending; touches are then swallowed so the error path on
	 * screen cannot change.
	 */
	private boolean drawEnable = true;

	public GestureDrawline(Context context, boolean isVerify, String password,
			GestureDrawlineListener listener) {
		super(context);
		this.isVerify = isVerify;
		this.password = password;
		this.listener = listener;
	}

	private float side() {
		return Math.min(getWidth(), getHeight());
	}

	private float centerX(int index) {
		// The grid sits in a centred square of the smaller side. For example, 900x1200 gives side
		// 900 and cell 300, and the middle dot (index 4) is at x 0+1.5*300=450, y 150+450=600.
		return (getWidth() - side()) / 2 + (index % 3 + 0.5f) * side() / 3;
	}

	private float centerY(int index) {
		return (getHeight() - side()) / 2 + (index / 3 + 0.5f) * side() / 3;
	}

	/** 加入手指下面还没有加入的点 */
	private void join(float x, float y) {
		// The hit radius is 35% of a cell (105 for cell 300), so the hit circles of neighbouring
		// dots never overlap. Only the current touch point is tested, so a dot passed between two
		// move samples is not joined.
		float radius = side() / 3 * 0.35f;
		for (int i = 0; i < 9; i++) {
			char number = (char) ('1' + i);
			if (Math.hypot(x - centerX(i), y - centerY(i)) <= radius
					&& code.indexOf(String.valueOf(number)) < 0) {
				code.append(number);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!drawEnable) {
			return true;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new stroke starts from an empty path and clears any error left from the last
			// attempt.
			clearState();
			touching = true;
			join(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			join(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			invalidate();
			if (code.length() > 0) {
				String input = code.toString();
				if (!isVerify) {
					listener.onGestureCodeInput(input);
				} else if (input.equals(password)) {
					listener.checkedSuccess();
				} else {
					// error is set after invalidate() at the lift, but invalidate() only schedules
					// the draw, so the next frame still shows the path in the error colour.
					error = true;
					listener.checkedFail();
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			clearState();
			return true;
		}
		invalidate();
		return true;
	}

	/**
	 * 清除绘制: 延时为 0 立即清除; 否则先以红色显示错误路径并暂停输入, 延时后清除
	 */
	public void clearDrawlineState(long delayMillis) {
		// Drops any pending clear first, so repeated calls restart the delay instead of stacking
		// runnables.
		handler.removeCallbacks(clearRunnable);
		if (delayMillis > 0) {
			error = true;
			drawEnable = false;
			invalidate();
			handler.postDelayed(clearRunnable, delayMillis);
		} else {
			clearState();
		}
	}

	private void clearState() {
		code.setLength(0);
		touching = false;
		error = false;
		drawEnable = true;
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(clearRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The drawn rings (30% of a cell) are a little smaller than the hit radius (35%). A cell
		// of 300 gives ring 90 and stroke 11.25, with a floor of 2 px on small views.
		float ring = side() / 3 * 0.3f;
		int pathColor = error ? COLOR_ERROR : COLOR_SELECTED;
		paint.setStrokeWidth(Math.max(2f, ring / 8));
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(pathColor);
		for (int k = 1; k < code.length(); k++) {
			int from = code.charAt(k - 1) - '1';
			int to = code.charAt(k) - '1';
			canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
		}
		if (touching && code.length() > 0) {
			int last = code.charAt(code.length() - 1) - '1';
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}
		for (int i = 0; i < 9; i++) {
			boolean joined = code.indexOf(String.valueOf((char) ('1' + i))) >= 0;
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(joined ? pathColor : COLOR_NORMAL);
			canvas.drawCircle(centerX(i), centerY(i), ring, paint);
			if (joined) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX(i), centerY(i), ring / 3, paint);
			}
		}
	}

	public interface GestureDrawlineListener {
		/** 设置模式: 抬起手指时给出绘制的密码 */
		void onGestureCodeInput(String inputCode);

		/** 验证模式: 与密码一致 */
		void checkedSuccess();

		/** 验证模式: 与密码不一致 */
		void checkedFail();
	}
}
