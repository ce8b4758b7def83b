/*
 * Base support fragment that captures its host activity and a LayoutInflater in onCreate, and
 * requires subclasses to handle the clicks that BaseAct forwards.
 */
package com.common.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * @描述: Fragment父类
 */
public abstract class BaseFrag extends Fragment {
	protected View mRootView;
	protected FragmentActivity mAct;
	protected final String TAG = this.getClass().getSimpleName();
	protected LayoutInflater mLayoutInft;
	
	/**
	 * @描述: (初始化宿主Activity和布局加载器)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read in onCreate, so mAct and mLayoutInft stay null until this fragment's onCreate has
		// run.
		mAct = getActivity();
		mLayoutInft = (LayoutInflater)mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * @描述: (按钮监听)
	 */
	public abstract void onViewClick(View v);
}
