/*
 * Runs a sample contacts screen under Robolectric and prints what happens instead of asserting it.
 * ContactsAct builds an IExpandListView with three groups (A, B, C) of one child each, gives its
 * index bar the same letters and adds a DetailFrag. The test then clicks a button wired to the
 * activity, touches the bar, and posts and then cancels a notification through CNotifiManager.
 * After each step it prints the state it can read back.
 */
package com.common.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SimpleExpandableListAdapter;

import com.common.core.CNotifiManager;
import com.common.ui.base.BaseAct;
import com.common.ui.base.BaseFrag;
import com.common.ui.view.IExpandListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An example of the library in use, under Robolectric: a contacts screen built on BaseAct with a
 * BaseFrag, an indexed IExpandListView and a notification. Run with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	/**
	 * Used both as group names and as bar labels, so the index passed to onBarTouched indexes this
	 * array directly; for example, which = 1 prints B.
	 */
	static final String[] LABELS = {"A", "B", "C"};

	public static class ContactsAct extends BaseAct {
		IExpandListView mList;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// SimpleExpandableListAdapter reads the "name" key from each map and puts it in text1,
			// so group A gets one child shown as "Anna", and likewise "Bnna" and "Cnna".
			List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
			List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
			for (String label : LABELS) {
				groups.add(Collections.singletonMap("name", label));
				children.add(Collections.singletonList(Collections.singletonMap("name", label + "nna")));
			}
			String[] from = {"name"};
			int[] to = {android.R.id.text1};
			mList = new IExpandListView(this, null);
			mList.setListAdapter(new SimpleExpandableListAdapter(this,
					groups, android.R.layout.simple_expandable_list_item_1, from, to,
					children, android.R.layout.simple_list_item_1, from, to));
			mList.setBarLabels(LABELS);
			mList.setStatuslistener(new IExpandListView.StatusListener() {
				@Override
				public void onBarTouched(int which) {
					System.out.println("index bar touched: " + which + " (" + LABELS[which] + ")");
				}
			});
			setContentView(mList);
			// commitNow runs the transaction at once inside onCreate, so the fragment is attached
			// before setupActivity returns; it is added by tag only and has no container view.
			getSupportFragmentManager().beginTransaction().add(new DetailFrag(), "detail").commitNow();
		}

		@Override
		protected void onViewClick(View v) {
			// The cast holds only because the test wires no view other than a Button to this
			// activity.
			System.out.println("activity got the click on " + ((Button) v).getText());
		}
	}

	public static class DetailFrag extends BaseFrag {
		@Override
		public void onViewClick(View v) {
			System.out.println("fragment got the click, in " + mAct.getClass().getSimpleName());
		}
	}

	@Test
	public void run() {
		// setupActivity drives create, start, resume and visible; idling the main looper then lets
		// posted layout run, so the list has a real width before it is touched.
		ContactsAct act = Robolectric.setupActivity(ContactsAct.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		Button call = new Button(act);
		call.setText("Call");
		// The activity itself is the click listener; BaseAct passes the click to onViewClick, and
		// BaseActTest shows it then passes it on to each BaseFrag, which here is DetailFrag.
		call.setOnClickListener(act);
		call.performClick();

		IExpandListView list = act.mList;
		System.out.println("groups expanded by the bar: " + (list.isGroupExpanded(0) && list.isGroupExpanded(2)));
		// The bar stands at the right edge; its cells are 32 px high at this density.
		long now = SystemClock.uptimeMillis();
		// x = width - 2 falls inside the bar, and y = 40 falls in the second 32 px cell (32..63),
		// so the listener gets 1 and prints B.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, list.getWidth() - 2, 40, 0));

		// init returns the single shared instance, which the test then uses for ids, showing and
		// cancelling.
		CNotifiManager nm = CNotifiManager.init(act);
		int id = nm.createOneId();
		nm.showNormal(id, "Missed call", android.R.drawable.sym_call_missed, null, "Anna", "contacts", null);
		NotificationManager sys = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification n : sys.getActiveNotifications()) {
			System.out.println("notification " + n.getId() + ": "
					+ n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) + " - "
					+ n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		// Cancels only this id, so the count printed next drops by the one notification posted
		// above.
		nm.cancel(id);
		System.out.println("after cancel: " + sys.getActiveNotifications().length + " notifications");
	}
}
