/*
 * Launches TestAct and checks that its content view's first child is a LinearLayout. It then
 * checks, through Robolectric's InputMethodManager shadow, that pausing the activity hides a
 * keyboard shown on the content view.
 */
package com.common.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestActTest {

	@Test
	public void showsTestActAndHidesKeyboardOnPause() {
		ActivityController<TestAct> c = Robolectric.buildActivity(TestAct.class).setup();
		TestAct act = c.get();
		ViewGroup content = act.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LinearLayout);

		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(content, 0);
		// Asserted visible first, so the later false shows that the pause hid the keyboard rather
		// than it never having been shown.
		assertTrue(shadowOf(imm).isSoftInputVisible());
		c.pause();
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
