/*
 * Finds the launcher activity that the manifest declares for package com.common. It drives that
 * activity through create, start, resume and visible with Robolectric and prints its window's view
 * tree with sizes. It then pauses, stops and destroys it.
 */
package com.common.run;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: launches the manifest's launcher activity (TestAct) under Robolectric, prints the
 * view tree it shows, pauses it and ends. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.common");
		// The launch intent's component names the class; asSubclass throws ClassCastException if
		// that class is not an Activity.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// visible() attaches the window's decor view, so the tree printed below is the one the
		// activity shows.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch)
				.create().start().resume().visible();
		System.out.println("started " + cls.getName());
		print(c.get().getWindow().getDecorView(), "");
		c.pause();
		System.out.println("paused");
		c.stop().destroy();
	}

	/**
	 * Prints the tree depth first, each view before its children, indenting two more spaces per
	 * level and visiting children in index order.
	 */
	static void print(View v, String indent) {
		System.out.println(indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight());
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i), indent + "  ");
			}
		}
	}
}
