/*
 * Tests CNotifiManager against Robolectric's notification manager shadow, which records posted
 * notifications by id. Each test resets the singleton, calls init with the application context and
 * takes ids from createOneId. It posts through showNormal or showDownload, then reads the title,
 * text, sub text, icon, progress and content intent back from the stored Notification. The tests
 * cover cancelling one id, cancelAll leaving a notification posted outside the manager, and get
 * throwing before init.
 */
package com.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class CNotifiManagerTest {
	Context mCtx;
	ShadowNotificationManager mShadowNm;

	@Before
	public void setUp() {
		// The singleton outlives each test in the sandbox, so each test starts before init.
		CNotifiManager.mInstance = null;
		mCtx = RuntimeEnvironment.getApplication();
		mShadowNm = shadowOf((NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private void show(int id) {
		// The request code and the action both carry the id, so each PendingIntent is distinct and
		// assertShown can tell which one a notification holds.
		PendingIntent pi = PendingIntent.getActivity(mCtx, id, new Intent("n" + id), PendingIntent.FLAG_IMMUTABLE);
		// Arguments go in the order id, title, icon, an unused null, text, sub text and intent;
		// assertShown reads them back under the matching extras keys.
		CNotifiManager.get().showNormal(id, "title" + id, android.R.drawable.star_on, null, "text" + id, "sub" + id, pi);
	}

	private void assertShown(int id) {
		Notification n = mShadowNm.getNotification(id);
		assertNotNull("notification " + id, n);
		assertEquals("title" + id, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("text" + id, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("sub" + id, n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
		assertEquals(android.R.drawable.star_on, n.getSmallIcon().getResId());
		// The shadow of the content PendingIntent keeps the Intent it was built from, so its
		// action identifies the notification, for example "n3" for id 3.
		assertEquals("n" + id, shadowOf(n.contentIntent).getSavedIntent().getAction());
	}

	@Test
	public void cancelTakesOneAwayAndNewIdsStayFree() {
		CNotifiManager nm = CNotifiManager.init(mCtx);
		int a = nm.createOneId(), b = nm.createOneId(), c = nm.createOneId();
		show(a);
		show(b);
		show(c);
		nm.cancel(b);
		// d is taken after b is cancelled. The final count of exactly 3 holds only if d collides
		// with neither a nor c.
		int d = nm.createOneId();
		show(d);
		assertNull(mShadowNm.getNotification(b));
		assertShown(a);
		assertShown(c);
		assertShown(d);
		assertEquals(3, mShadowNm.size());
	}

	@Test
	public void downloadShowsProgressAndCancelAllLeavesOthers() {
		CNotifiManager nm = CNotifiManager.init(mCtx);
		int id = nm.createOneId();
		nm.showDownload(id, android.R.drawable.stat_sys_download, "loading", 200, 50, null);
		Notification n = mShadowNm.getNotification(id);
		assertEquals("loading", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// showDownload stores max 200 and progress 50 as the progress extras, which means a
		// quarter of the download is done.
		assertEquals(200, n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
		assertEquals(50, n.extras.getInt(Notification.EXTRA_PROGRESS));
		// Posted with id 99 straight through the system manager rather than CNotifiManager, so it
		// must survive cancelAll.
		Notification other = new Notification.Builder(mCtx).setSmallIcon(android.R.drawable.star_on).build();
		((NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(99, other);
		nm.cancelAll();
		assertNull(mShadowNm.getNotification(id));
		assertNotNull(mShadowNm.getNotification(99));
	}

	@Test
	public void getThrowsBeforeInitAndInitKeepsTheFirst() {
		try {
			CNotifiManager.get();
			fail();
		} catch (RuntimeException expected) {
		}
		CNotifiManager first = CNotifiManager.init(mCtx);
		// A second init returns the first instance rather than replacing it.
		assertSame(first, CNotifiManager.init(mCtx));
		assertSame(first, CNotifiManager.get());
	}
}
