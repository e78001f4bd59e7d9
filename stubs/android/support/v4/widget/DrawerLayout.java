/*
 * Stand-in for the support library's DrawerLayout, called here under its shrunken member names.
 * Children with a left or right layout_gravity are drawers, shown while open; the rest is content.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class DrawerLayout extends FrameLayout {

	/** Told when a drawer opens (a) or closes (b). */
	public interface DrawerListener {
		void a(View drawerView);

		void b(View drawerView);
	}

	private DrawerListener listener;
	private final Map<View, Integer> locks = new HashMap<>();

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++)
			if (side(getChildAt(i)) != 0) getChildAt(i).setVisibility(GONE);
	}

	private int side(View child) {
		int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
		if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) return 0;
		return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
	}

	private View drawer(int gravity) {
		int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		for (int i = 0; i < getChildCount(); i++)
			if (side(getChildAt(i)) == wanted) return getChildAt(i);
		return null;
	}

	private void show(View drawer, boolean open) {
		if (drawer == null || (drawer.getVisibility() == VISIBLE) == open) return;
		drawer.setVisibility(open ? VISIBLE : GONE);
		if (listener == null) return;
		if (open) listener.a(drawer);
		else listener.b(drawer);
	}

	/** Opens the drawer at the gravity's side unless it is locked closed. */
	public void e(int gravity) {
		View drawer = drawer(gravity);
		if (drawer != null && !Integer.valueOf(1).equals(locks.get(drawer))) show(drawer, true);
	}

	/** Closes every drawer that is not locked open. */
	public void b() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (side(child) != 0 && !Integer.valueOf(2).equals(locks.get(child))) show(child, false);
		}
	}

	/** Whether the drawer at the gravity's side is open. */
	public boolean g(int gravity) {
		View drawer = drawer(gravity);
		return drawer != null && drawer.getVisibility() == VISIBLE;
	}

	/** Lock mode 0 unlocked, 1 locked closed, 2 locked open. */
	public void a(int lockMode, View drawer) {
		locks.put(drawer, lockMode);
		if (lockMode != 0) show(drawer, lockMode == 2);
	}
}
