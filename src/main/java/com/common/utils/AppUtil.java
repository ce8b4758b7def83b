/*
 * Hides the soft keyboard through the system input method service, using the window token of the
 * focused view, or of the window's decor view when nothing has focus.
 */
package com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @描述: 应用工具类
 */
public class AppUtil {

	/**
	 * @描述: (隐藏该Activity窗口的软键盘，无焦点View时用窗口的根View)
	 */
	public static void hideImm(Activity act) {
		View v = act.getCurrentFocus();
		if (v == null) {
			v = act.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
