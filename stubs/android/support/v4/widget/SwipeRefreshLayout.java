/*
 * Stand-in for the support library's SwipeRefreshLayout: a downward drag that starts while the
 * visible child is at its top calls the listener; setRefreshing only keeps the state.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener listener;
	private boolean refreshing;
	private float startY;
	private final float distance;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		distance = 64 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	private boolean atTop() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == VISIBLE) return !child.canScrollVertically(-1);
		}
		return true;
	}

	/** True once the drag has pulled far enough down to refresh. */
	private boolean pulled(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = atTop() ? ev.getY() : Float.NaN;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - startY > distance) {
			startY = Float.NaN;
			if (!refreshing && listener != null) {
				refreshing = true;
				listener.onRefresh();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return pulled(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		pulled(ev);
		return true;
	}
}
