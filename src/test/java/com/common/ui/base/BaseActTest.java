/*
 * Tests how BaseAct and BaseFrag share events, using Host, a TestAct subclass that logs clicks,
 * and two Frag instances tagged a and b with a plain Fragment added between them. Clicks are
 * recorded in the static sClicks list, which setUp clears because it outlives each test. The tests
 * also cover onActivityResult reaching each Frag, menu item handling, a touch hiding the keyboard,
 * and BaseFrag holding its activity and inflater.
 */
package com.common.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.common.R;
import com.common.ui.TestAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActTest {
	/**
	 * Static because Host and Frag are static nested classes with no reference to the test
	 * instance.
	 */
	static List<String> sClicks = new ArrayList<String>();

	public static class Host extends TestAct {
		@Override
		protected void onViewClick(View v) {
			sClicks.add("act");
		}
	}

	public static class Frag extends BaseFrag {
		Intent mData;
		int mRequest, mResult;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The test_act layout gives fragment a a view for the keyboard test; mLayoutInft must
			// already be set by BaseFrag here, or this inflation would fail.
			return mLayoutInft.inflate(R.layout.test_act, container, false);
		}

		@Override
		public void onViewClick(View v) {
			// The tag tells the two Frag instances apart in the log.
			sClicks.add(getTag());
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			mRequest = requestCode;
			mResult = resultCode;
			mData = data;
		}
	}

	Host mAct;
	Frag mA, mB;

	@Before
	public void setUp() {
		sClicks.clear();
		mAct = Robolectric.setupActivity(Host.class);
		mA = new Frag();
		mB = new Frag();
		// A plain Fragment between them is passed over.
		mAct.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mA, "a")
				.add(new Fragment(), "plain").add(mB, "b").commitNow();
	}

	@Test
	public void clickGoesToActivityThenEachBaseFrag() {
		View v = new View(mAct);
		v.setOnClickListener(mAct);
		v.performClick();
		// The activity comes first, then each BaseFrag in the order it was added; the plain
		// Fragment gets nothing.
		assertEquals(Arrays.asList("act", "a", "b"), sClicks);
	}

	@Test
	public void resultGoesToEveryBaseFrag() {
		Intent request = new Intent("pick");
		Intent data = new Intent("picked");
		// receiveResult matches the same request Intent that was started, which finds request code
		// 7 for the result.
		mAct.startActivityForResult(request, 7);
		shadowOf(mAct).receiveResult(request, Activity.RESULT_OK, data);
		for (Frag f : new Frag[] {mA, mB}) {
			assertEquals(7, f.mRequest);
			assertEquals(Activity.RESULT_OK, f.mResult);
			assertSame(data, f.mData);
		}
	}

	@Test
	public void menuItemsAreConsumedHomeFinishesTouchHidesKeyboard() {
		// A menu item id other than home is reported as handled but leaves the activity running.
		assertTrue(shadowOf(mAct).clickMenuItem(12));
		assertFalse(mAct.isFinishing());

		InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mA.getView(), 0);
		long now = SystemClock.uptimeMillis();
		// A down touch on the activity is enough to hide the keyboard shown on fragment a's view.
		mAct.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
		assertFalse(shadowOf(imm).isSoftInputVisible());

		assertTrue(shadowOf(mAct).clickMenuItem(android.R.id.home));
		assertTrue(mAct.isFinishing());
	}

	@Test
	public void fragHoldsItsActivityAndInflater() {
		assertSame(mAct, mA.mAct);
		assertNotNull(mA.getView());
	}
}
