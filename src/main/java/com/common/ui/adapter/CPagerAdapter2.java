/*
 * Pager adapter base over a list of views that leaves creating and attaching each page to
 * subclasses and never removes pages.
 */
package com.common.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CPagerAdapter2 extends PagerAdapter {
	protected List<View> mViewLists;

	public CPagerAdapter2(List<View> lists) {
		mViewLists = lists;
	}

	@Override
	public int getCount() {
		return mViewLists.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		if (view == object) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Implementations must return the page view itself, since isViewFromObject matches by
	 * identity.
	 */
	@Override
	public abstract Object instantiateItem(ViewGroup container, int position);

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
}
