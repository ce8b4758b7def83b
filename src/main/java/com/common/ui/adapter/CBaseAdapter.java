/*
 * Base list adapter that serves items from a replaceable list. Subclasses supply getView, and
 * setDataList swaps the list and refreshes attached views.
 */
package com.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CBaseAdapter extends BaseAdapter {
	public List<?> mDataList;
	public Context mContext;

	public CBaseAdapter(Context c) {
		mContext = c;
	}

	public void setDataList(List<?> dataList) {
		mDataList = null;
		mDataList = dataList;
		this.notifyDataSetChanged();
	}

	public List<?> getDataList() {
		return mDataList;
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		if (mDataList == null) {
			return null;
		}
		// A position outside 0..size-1 gives null instead of throwing.
		if ((position < mDataList.size()) && (position >= 0)) {
			return mDataList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an item's id changes when the list changes.
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
