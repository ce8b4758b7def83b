/*
 * Tests the adapters against a real ListView and ViewPager inside TestAct. CBaseAdapter is tested
 * through the Names subclass, CFragPagerAdapter with fragments, CPagerAdapter with prebuilt views,
 * and CPagerAdapter2 through an anonymous subclass that supplies instantiateItem. setUp makes a
 * fresh ViewPager the content view, and tests that need a ListView replace it. frame() advances
 * the main looper so posted layout and fragment transactions run before the assertions.
 */
package com.common.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.TestAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
	TestAct mAct;
	ViewPager mPager;

	static class Names extends CBaseAdapter {
		Names(TestAct act) {
			super(act);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(mContext);
			tv.setText((String) getItem(position));
			return tv;
		}
	}

	@Before
	public void setUp() {
		mAct = Robolectric.setupActivity(TestAct.class);
		mPager = new ViewPager(mAct);
		// A fragment pager adapter needs its container to have an id, because it adds the
		// fragments into that view.
		mPager.setId(1);
		mAct.setContentView(mPager);
	}

	private void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private List<View> pages(int n) {
		List<View> l = new ArrayList<View>();
		for (int i = 0; i < n; i++) {
			l.add(new TextView(mAct));
		}
		return l;
	}

	/** Shows page i and asserts that the pager laid it out in view, so it knows the page. */
	private void assertPaged(View page, int i) {
		// Without animation, a single frame is enough for the pager to scroll to the page and lay
		// it out.
		mPager.setCurrentItem(i, false);
		frame();
		assertSame(mPager, page.getParent());
		// A page laid out in view starts at the pager's current scrollX and is as wide as the
		// pager.
		assertEquals(mPager.getScrollX(), page.getLeft());
		assertEquals(mPager.getWidth(), page.getWidth());
	}

	@Test
	public void baseAdapterBacksAListView() {
		ListView lv = new ListView(mAct);
		Names names = new Names(mAct);
		lv.setAdapter(names);
		mAct.setContentView(lv);
		frame();
		names.setDataList(Arrays.asList("a", "b", "c"));
		frame();
		assertEquals(3, lv.getChildCount());
		assertEquals("b", ((TextView) lv.getChildAt(1)).getText());
		// The item id equals the position, so position 2 gives id 2.
		assertEquals(2, names.getItemId(2));
	}

	@Test
	public void nullListsAndOutOfRange() {
		Names names = new Names(mAct);
		// A null list counts as empty, and getItem returns null rather than throwing for index 0
		// here and for 1 and -1 past a one-item list.
		names.setDataList(null);
		assertEquals(0, names.getCount());
		assertNull(names.getItem(0));
		names.setDataList(Arrays.asList("a"));
		assertNull(names.getItem(1));
		assertNull(names.getItem(-1));

		// A null fragment list gives zero pages, so the pager adds no children.
		mPager.setAdapter(new CFragPagerAdapter(mAct.getSupportFragmentManager(), null));
		frame();
		assertEquals(0, mPager.getChildCount());
	}

	@Test
	public void fragPagerAdapterPagesFragments() {
		Fragment f0 = new Fragment(), f1 = new Fragment(), f2 = new Fragment();
		mPager.setAdapter(new CFragPagerAdapter(mAct.getSupportFragmentManager(), Arrays.asList(f0, f1, f2)));
		frame();
		// ViewPager keeps one page on each side of the current one by default, so at item 0 f0 is
		// resumed and f1 is already added; moving to item 2 adds f2.
		assertTrue(f0.isResumed() && f1.isAdded());
		mPager.setCurrentItem(2, false);
		frame();
		assertTrue(f2.isAdded());
	}

	@Test
	public void pagerAdapterPagesViewsAndSkipsAttachedOnes() {
		List<View> views = pages(3);
		mPager.setAdapter(new CPagerAdapter(views));
		assertPaged(views.get(0), 0);
		assertPaged(views.get(2), 2);
		// Page 0 was left attached when the pager let it go; coming back must not add it twice.
		assertPaged(views.get(0), 0);
	}

	@Test
	public void pagerAdapter2PagesWhatTheSubclassBuilds() {
		final List<View> views = pages(2);
		mPager.setAdapter(new CPagerAdapter2(views) {
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// mViewLists holds the views passed to the constructor. The parent check stops a
				// view that is still attached from being added twice, which would throw
				// IllegalStateException.
				View v = mViewLists.get(position);
				if (v.getParent() == null) {
					container.addView(v);
				}
				return v;
			}
		});
		assertPaged(views.get(1), 1);
	}
}
