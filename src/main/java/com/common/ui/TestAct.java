/*
 * Minimal activity on top of BaseAct that only shows the test_act layout and ignores clicks.
 */
package com.common.ui;

import android.os.Bundle;
import android.view.View;

import com.common.R;
import com.common.ui.base.BaseAct;

public class TestAct extends BaseAct {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_act);
	}

	@Override
	protected void onViewClick(View v) {
	}

}
