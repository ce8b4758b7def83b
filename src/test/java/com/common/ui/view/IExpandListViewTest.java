/*
 * Tests how IExpandListView draws and handles touch on a 720x1280 list inside a FrameLayout.
 * Pixels are read from a bitmap drawn in native graphics mode. The Groups adapter gives 100 px
 * rows, red or blue group headers by parity and white children, so the colour at a chosen point
 * tells which row or header is drawn there. show() builds a fresh activity, list, adapter and
 * optional bar labels on each call, and mTouched records the index the status listener reports.
 */
package com.common.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.ui.TestAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The list is 720x1280 px at density 2: with 8 labels each cell is 64 px, the bar runs from
 * x=656, and the tip box is 260..460 across, 340..540 down.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class IExpandListViewTest {
	static final String[] LABELS = {"I", "W", "I", "W", "M", "i", "I", "W"};
	IExpandListView mList;
	int mTouched;

	/** Groups are red rows, children white ones, each 100 px high. */
	static class Groups extends BaseExpandableListAdapter {
		final Context mCtx;
		final int mGroups;

		Groups(Context ctx, int groups) {
			mCtx = ctx;
			mGroups = groups;
		}

		private View row(String text, int color) {
			TextView tv = new TextView(mCtx);
			tv.setText(text);
			tv.setHeight(100);
			tv.setBackgroundColor(color);
			return tv;
		}

		public int getGroupCount() { return mGroups; }
		public int getChildrenCount(int g) { return 3; }
		public Object getGroup(int g) { return "G" + g; }
		public Object getChild(int g, int c) { return "G" + g + "C" + c; }
		public long getGroupId(int g) { return g; }
		public long getChildId(int g, int c) { return c; }
		public boolean hasStableIds() { return true; }
		public boolean isChildSelectable(int g, int c) { return true; }

		public View getGroupView(int g, boolean expanded, View convert, ViewGroup parent) {
			// Even groups are red and odd groups blue, so group 0's header is red and group 1's is
			// blue.
			return row("G" + g, g % 2 == 0 ? Color.RED : Color.BLUE);
		}

		public View getChildView(int g, int c, boolean last, View convert, ViewGroup parent) {
			return row("G" + g + "C" + c, Color.WHITE);
		}
	}

	private void show(int groups, String[] labels) {
		Activity act = Robolectric.setupActivity(TestAct.class);
		mList = new IExpandListView(act, null);
		mList.setListAdapter(new Groups(act, groups));
		if (labels != null) {
			mList.setBarLabels(labels);
		}
		// -1 means that no bar touch has been reported since show().
		mTouched = -1;
		mList.setStatuslistener(which -> mTouched = which);
		FrameLayout root = new FrameLayout(act);
		root.addView(mList, new FrameLayout.LayoutParams(720, 1280));
		act.setContentView(root);
		frame();
	}

	private void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private Bitmap draw() {
		Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		mList.draw(new Canvas(b));
		return b;
	}

	private boolean touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return mList.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private int drag(float x) {
		// Returns how many rows the list scrolled, measured by the change in the first visible
		// position.
		int top = mList.getFirstVisiblePosition();
		touch(MotionEvent.ACTION_DOWN, x, 1000);
		// Moves up from y = 1000 to 200 in 50 px steps, an 800 px upward drag.
		for (int y = 950; y >= 200; y -= 50) {
			touch(MotionEvent.ACTION_MOVE, x, y);
		}
		touch(MotionEvent.ACTION_UP, x, 200);
		frame();
		return mList.getFirstVisiblePosition() - top;
	}

	@Test
	public void labelsAreCentredInTheirCells() {
		show(0, LABELS);
		Bitmap b = draw();
		for (int i = 0; i < LABELS.length; i++) {
			int top = -1, bottom = -1;
			// Scans each 64 px cell across the bar's columns 656..719 for pixels that are not
			// transparent, keeping the first and last rows with ink. The ink's middle, measured
			// from the cell top, must be 32 within 2 px; ink on rows 20..43 gives (20+43+1)/2 =
			// 32.
			for (int y = 64 * i; y < 64 * (i + 1); y++) {
				for (int x = 656; x < 720; x++) {
					if (Color.alpha(b.getPixel(x, y)) > 0) {
						top = top < 0 ? y : top;
						bottom = y;
					}
				}
			}
			assertTrue(LABELS[i] + " drawn", top >= 0);
			float centre = (top + bottom + 1) / 2f - 64 * i;
			assertEquals(LABELS[i] + " centred", 32f, centre, 2f);
		}
	}

	@Test
	public void barTouchIsReportedShownAndConsumedOthersScroll() {
		show(10, LABELS);
		// (265, 500) lies inside the tip box (260..460 across, 340..540 down), so its colour shows
		// whether the tip is drawn.
		int before = draw().getPixel(265, 500);
		// y = 64*3+10 = 202 falls in cell 3 (192..255); the list consumes the down and reports 3.
		assertTrue(touch(MotionEvent.ACTION_DOWN, 700, 64 * 3 + 10));
		assertEquals(3, mTouched);
		assertNotEquals(before, draw().getPixel(265, 500));
		touch(MotionEvent.ACTION_UP, 700, 64 * 3 + 10);
		assertEquals(before, draw().getPixel(265, 500));

		// A drag inside the bar column does not scroll the list, while the same drag at x = 100
		// does.
		assertEquals(0, drag(700));
		assertTrue(drag(100) > 0);
	}

	@Test
	public void barEdgesAndNoBar() {
		show(10, LABELS);
		// A touch exactly at x = 656 is not taken as a bar touch.
		touch(MotionEvent.ACTION_DOWN, 656, 10);
		assertEquals(-1, mTouched);
		// y = 1200 lies below the last cell, which ends at 8*64 = 512, and is reported as the last
		// index, 7.
		touch(MotionEvent.ACTION_DOWN, 700, 1200);
		assertEquals(LABELS.length - 1, mTouched);

		show(10, null);
		mTouched = -1;
		// Without labels, even the rightmost column reports no bar touch.
		touch(MotionEvent.ACTION_DOWN, 719, 10);
		assertEquals(-1, mTouched);
	}

	@Test
	public void groupTapDoesNotCollapse() {
		show(3, null);
		mList.expandGroup(0);
		frame();
		// Tapping group 0's header leaves it expanded, and group 1 stays collapsed.
		mList.performItemClick(mList.getChildAt(0), 0, 0);
		assertTrue(mList.isGroupExpanded(0));
		assertFalse(mList.isGroupExpanded(1));
	}

	@Test
	public void headerFloatsAndIsPushedUpByTheNextGroup() {
		show(20, null);
		mList.expandGroup(0);
		mList.expandGroup(1);
		// The second child of group 0 is at the top: the group 0 header covers it.
		mList.setSelectionFromTop(2, 0);
		frame();
		// Drawing once and idling again before the checked draw lets any work posted by the first
		// draw run.
		draw();
		frame();
		// y = 30 lies within the top 100 px, so red there means group 0's header is drawn over its
		// child.
		assertEquals(Color.RED, draw().getPixel(360, 30));
		// Its last child is 40 px above the top: the header ends where group 1 starts.
		mList.setSelectionFromTop(3, -40);
		frame();
		Bitmap b = draw();
		// Group 1's header starts at y = 60, so the 100 px floating header is pushed up to
		// -40..60: y = 30 is still red and y = 80 is blue.
		assertEquals(Color.RED, b.getPixel(360, 30));
		assertEquals(Color.BLUE, b.getPixel(360, 80));
	}
}
