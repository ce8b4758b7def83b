/*
 * Pager adapter over a caller-supplied list of fragments, where a null list counts as zero pages.
 */
package com.common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CFragPagerAdapter extends FragmentPagerAdapter {

	List<Fragment> mFragList = new ArrayList<Fragment>();
	public CFragPagerAdapter(FragmentManager fm, List<Fragment> l) {
		super(fm);
		mFragList = l;
	}
	@Override
	public Fragment getItem(int position) {
		// A position past the end gives null rather than throwing.
		if (mFragList != null && position < mFragList.size()) {
			return mFragList.get(position);
		} else {
			return null;
		} 
	}
	@Override
	public int getCount() {
		return mFragList == null ? 0:mFragList.size();
	}
}
