/*
 * Tests when CScrollView takes a drag away from its clickable child, judged by the last action the
 * child's touch listener records; ACTION_CANCEL means the scroll view intercepted the gesture. A
 * vertical drag is taken over. A mostly horizontal drag stays with the child for the rest of that
 * gesture, even if it turns vertical. A finger held for a second and then moved down is taken
 * over, and lifting the finger resets the decision.
 */
package com.common.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.ui.TestAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CScrollViewTest {
	CScrollView mScroll;
	int mChildLast; // the last action that reached the child

	@Before
	public void setUp() {
		Activity act = Robolectric.setupActivity(TestAct.class);
		mScroll = new CScrollView(act);
		View child = new View(act);
		child.setClickable(true);
		// A 3000 px child is taller than the screen, so the scroll view can scroll vertically.
		child.setMinimumHeight(3000);
		child.setOnTouchListener((v, ev) -> {
			mChildLast = ev.getActionMasked();
			// Returning false lets the clickable child's own onTouchEvent consume ACTION_DOWN, so
			// the child keeps receiving the later events.
			return false;
		});
		mScroll.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		act.setContentView(mScroll);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		mScroll.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Drags from (100,100) by (dx,dy) in steps and returns the last action the child saw. */
	private int drag(int dx, int dy) {
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		for (int i = 1; i <= 4; i++) {
			// Four equal steps with integer division; for (200, 40) they reach (150,110),
			// (200,120), (250,130) and (300,140).
			touch(MotionEvent.ACTION_MOVE, 100 + dx * i / 4, 100 + dy * i / 4);
		}
		return mChildLast;
	}

	@Test
	public void verticalDragIsTakenOverHorizontalIsNot() {
		assertEquals(MotionEvent.ACTION_CANCEL, drag(0, 200));
		touch(MotionEvent.ACTION_UP, 100, 300);
		assertEquals(MotionEvent.ACTION_MOVE, drag(200, 40));
		// Turning vertical in the same gesture leaves it with the child.
		touch(MotionEvent.ACTION_MOVE, 300, 300);
		assertEquals(MotionEvent.ACTION_MOVE, mChildLast);
	}

	@Test
	public void heldFingerThenVerticalDragIsTakenOver() {
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(MotionEvent.ACTION_MOVE, 100, 300);
		assertEquals(MotionEvent.ACTION_CANCEL, mChildLast);
	}

	@Test
	public void liftingTheFingerStartsOver() {
		assertEquals(MotionEvent.ACTION_MOVE, drag(200, 40));
		touch(MotionEvent.ACTION_UP, 300, 140);
		assertEquals(MotionEvent.ACTION_CANCEL, drag(0, 200));
	}
}
