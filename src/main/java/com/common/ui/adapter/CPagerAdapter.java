/*
 * Pager adapter that shows a list of prebuilt views, each view being its own page key.
 */
package com.common.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @描述: viewpager的适配器
 */
public class CPagerAdapter extends PagerAdapter {
	List<View> mViewLists;
	
	public CPagerAdapter(List<View> lists) {
		mViewLists = lists;
	}

	@Override
	public int getCount() {
		return mViewLists.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by the view itself, which is what instantiateItem returns.
		if (view == object) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View c = mViewLists.get(position);
		// destroyItem never removes pages, so a view can still be attached when it is instantiated
		// again. Adding it a second time would make addView throw.
		if (c.getParent() == null)
			container.addView(mViewLists.get(position));
		return c;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
}
