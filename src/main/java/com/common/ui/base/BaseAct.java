/*
 * Base FragmentActivity that caches itself and a LayoutInflater on create, closes on the home menu
 * item, and hides the soft keyboard on pause and on touches it receives. It also acts as the
 * shared click listener: each click goes first to the subclass's onViewClick, then to every
 * attached BaseFrag. Activity results are fanned out to those fragments the same way.
 */
package com.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.common.utils.AppUtil;

import java.util.List;

/**
 * @描述: Activity父类
 */
public abstract class BaseAct extends FragmentActivity implements View.OnClickListener {
	/**
	 * Runtime simple class name of the concrete subclass, for logging.
	 */
	protected final String TAG = this.getClass().getSimpleName();
	protected LayoutInflater mLayoutInft;
	protected Activity mAct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAct = this;
		mLayoutInft = (LayoutInflater)mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * @描述: (menu监听)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Only the home/up item finishes the activity. true is returned for every item, so no menu
		// selection is passed on.
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * @描述: (当App切换到后台运行或者手机屏幕暗掉时会触发onPause()方法，此时隐藏软键盘)
	 */
	@Override
	protected void onPause() {
		AppUtil.hideImm(mAct);
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * @描述: (触摸屏幕时隐藏软键盘)
	 * @参数: @param event
	 * @参数: @return
	 * @返回: boolean
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		AppUtil.hideImm(mAct);
		return super.onTouchEvent(event);
	}
	
	/**
	 * @描述: (监听以注册事件点击，并分发给所有BaseFrag)
	 */
	@Override
	public void onClick(View v) {
		onViewClick(v);
		// A fragment that is not a BaseFrag is skipped, so plain support fragments never see these
		// clicks.
		List<Fragment> fList = getSupportFragmentManager().getFragments();
		if (fList != null && fList.size() > 0) {
			for (Fragment f: fList) {
				if (f != null && f instanceof BaseFrag) {
					BaseFrag bf = (BaseFrag) f;
					bf.onViewClick(v);
				}
			}
		}
	}

	/**
	 * @描述: (按钮监听)
	 */
	protected abstract void onViewClick(View v);
	
	/**
	 * @描述: (将回传结果分发给所有BaseFrag)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> fList = getSupportFragmentManager().getFragments();
		if (fList != null && fList.size() > 0) {
			for (Fragment f: fList) {
				if (f != null && f instanceof BaseFrag) {
					BaseFrag bf = (BaseFrag) f;
					// Each BaseFrag gets every result whatever its request code, so fragments must
					// filter by requestCode themselves.
					bf.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}
}
