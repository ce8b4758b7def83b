/*
 * Wraps the system NotificationManager in a process-wide singleton that must be created with init
 * before get is used. Callers reserve ids with createOneId, post a plain or progress notification
 * under an id with showNormal or showDownload, and drop notifications with cancel or cancelAll.
 * mIdList is the shared record of reserved ids, read by both id allocation and cancelAll.
 */
package com.common.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

public class CNotifiManager {
	/**
	 * Set once by init. get throws until then, and later init calls return this same instance and
	 * keep the first context.
	 */
	static CNotifiManager mInstance;
	static Context mCtx;
	NotificationManager mNm;
	List<Integer> mIdList = new ArrayList<Integer>();

	//获取单例实例
	public static CNotifiManager get() {
		if (mInstance == null)
			throw new RuntimeException("NotificatManager==null");
		return mInstance;
	}
	
	//初始化管理器
	public static CNotifiManager init(Context ctx) {
		if (mInstance == null) {
			mInstance = new CNotifiManager(ctx);
		}
		return mInstance;
	}

	private CNotifiManager(Context ctx) {
		mCtx = ctx;
		mNm = (NotificationManager)mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	//创建一个ID
	public int createOneId() {
		// Starts at the list size and skips ids still in the list, so no id is handed out twice.
		int id = mIdList.size();
		// For example, with ids [0, 2] reserved, the search starts at 2, finds it taken, and
		// returns 3.
		while (mIdList.contains(id)) {
			id++;
		}
		mIdList.add(id);
		return id;
	}

	//显示一个普通通知
	public void showNormal(int notifId, String title, int smallIcon, Bitmap largeIcon, String contentText, String subText, PendingIntent pendingIntent) {
		NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(mCtx);
		notifBuilder.setSmallIcon(smallIcon);
		notifBuilder.setContentIntent(pendingIntent);
		notifBuilder.setAutoCancel(true);
		if (largeIcon != null) {
			notifBuilder.setLargeIcon(largeIcon);
		}
		notifBuilder.setWhen(System.currentTimeMillis());
		notifBuilder.setContentTitle(title);
		notifBuilder.setContentText(contentText);
		notifBuilder.setSubText(subText);
		mNm.notify(notifId, notifBuilder.build());
	}

	//显示一个进度通知(如下载)
	public void showDownload(int notifId, int drawableId, String contentText, long max, long progress, PendingIntent pendingIntent) {
		NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(mCtx);
		notifBuilder.setSmallIcon(drawableId);
		notifBuilder.setContentTitle(contentText);
		notifBuilder.setContentIntent(pendingIntent);
		notifBuilder.setWhen(System.currentTimeMillis());
		notifBuilder.setAutoCancel(true);
		notifBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
		// Both values are narrowed to int for setProgress. false keeps the bar determinate, so
		// progress out of max is shown as a fill.
		notifBuilder.setProgress((int) max, (int) progress, false);
		mNm.notify(notifId, notifBuilder.build());
	}
	
	//清除所有通知
	public void cancelAll() {
		for(int id:mIdList) {
			mNm.cancel(id);
		}
	}
	
	public void cancel(int id) {
		mNm.cancel(id);
		// Integer.valueOf makes this remove the matching value, not the element at index id.
		mIdList.remove(Integer.valueOf(id));
	}
}
