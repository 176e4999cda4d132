/*
 * Builds and posts the app's status-bar notifications for several kinds of push message. Each show
 * method fills in a default title and content, sets sound, vibration and auto-cancel, and attaches
 * a PendingIntent for the tap. Before choosing the tap target, every show method reloads the saved
 * token into DataManager. A logged-out user is sent to LoginActivity; a logged-in one reaches the
 * matching screen or, for grab and accept-order, a broadcast. Grab and accept-order notifications
 * use caller ids, recorded in the shared static mIds list so cancel(Context) can remove them
 * together, while the other kinds use fixed ids. The recruit notification is posted only after a
 * server lookup succeeds.
 */
package com.aldevik.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.aldevik.activity.CheckListActivity;
import com.aldevik.activity.LoginActivity;
import com.aldevik.activity.MyPeopleActivity;
import com.aldevik.activity.MyRecruitPeopleActivity;
import com.aldevik.activity.RecruitDetailWebActivity;
import com.aldevik.activity.RepriceActivity;
import com.aldevik.bean.Recruit;
import com.alnonor.libirary.R;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotifyManager {
	/**
	 * Ids of notifications posted by showNewGrab and showNewAcceptOrder, the only methods that add
	 * to it, shared across all calls until cancel(Context) empties it. Duplicates are kept:
	 * posting grab id 7 twice leaves [7, 7], and cancel then cancels 7 twice before clearing.
	 */
	public static List<Integer> mIds;

	/**
	 * Fixed ids, used both as notification ids and PendingIntent request codes; a new message of a
	 * fixed-id kind replaces the one already on screen instead of stacking.
	 */
	public final static int NOTIFY_ID_NEW_GRAB = 0; // 新抢单
	public final static int NOTIFY_ID_NEW_CHECK_LIST = 1; // 点名
	public final static int NOTIFY_ID_NEW_REPRICE = 2; // 改价
	public final static int NOTIFY_ID_ACCPET_ORDER = 3; // 新派单
	public final static int NOTIFY_ID_MY_RECRUIT_ENROLL = 4; //我的招聘报名信息
	public final static int NOTIFY_ID_MY_SPREAD_ENROLL = 5; //我的推广报名信息

	// 抢单通知
	public static void showNewGrab(Context context, int id, String title, String content) {
		// Created on first use, so cancel(Context) may run before any id was ever added.
		if (mIds == null) {
			mIds = new ArrayList<Integer>();
		}
		// Recorded before anything is posted, so the id is tracked even when the later steps fail.
		mIds.add(id);
		// Empty title falls back to the app_name string, empty content to a fixed reminder text.
		if (EmptyUtil.isEmpty(title)) {
			title = context.getResources().getString(R.string.app_name);
		}
		if (EmptyUtil.isEmpty(content)) {
			content = "新工友提醒";
		}

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = new Notification(com.aldevik.activity.R.drawable.logo, title,
				System.currentTimeMillis());
		// Plain assignment replaces any earlier flags; auto-cancel removes the notification once
		// the user taps it.
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;

		// Custom sound built from the package name and the raw resource id; DEFAULT_SOUND is not
		// OR-ed in because with it set the sound field is ignored.
		mNotification.sound = Uri.parse("android.resource://"
				+ context.getPackageName() + "/" + com.aldevik.activity.R.raw.oppo);

		mNotification.defaults |= Notification.DEFAULT_VIBRATE;

		// Reloaded from shared preferences on every call so the branch below reflects the login
		// state stored at the moment the push arrives, not a stale in-memory value.
		DataManager.getInstance(context).mToken = SharedPreferenceUtil.getSharedStringData(context, "sp_token");
		PendingIntent pi = null;
		// No token means logged out: the tap opens LoginActivity, clearing any activities above an
		// existing instance in its task.
		if (EmptyUtil.isEmpty(DataManager.getInstance(context).mToken)) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code is the caller id, so different ids yield distinct PendingIntents, while
			// a repeat of the same id updates the existing one via FLAG_UPDATE_CURRENT.
			pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			// Logged in: the tap sends a broadcast with this action and no extras, leaving the
			// handling to whatever receiver is registered for it.
			Intent intent = new Intent(
					"com.aldevik.grab.notification.Action");
			pi = PendingIntent.getBroadcast(context, id,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		mNotification.setLatestEventInfo(context, title, content, pi);
		// Posting with an id already shown replaces that notification. Caller ids share this space
		// with the fixed constants, so a grab id of 2 would replace a reprice notification.
		mNotificationManager.notify(id, mNotification);
	}

	// 点名提醒
	public static void showNewCheckList(Context context, String title,
										String content) {
		if (EmptyUtil.isEmpty(title)) {
			title = context.getResources().getString(R.string.app_name);
		}
		if (EmptyUtil.isEmpty(content)) {
			content = "新对名单提醒";
		}
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = new Notification(com.aldevik.activity.R.drawable.logo, title,
				System.currentTimeMillis());
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		 // Check-list, reprice and both enroll kinds use the system default sound instead of the
		 // custom one.
		 mNotification.defaults |= Notification.DEFAULT_SOUND;
		 mNotification.defaults |= Notification.DEFAULT_VIBRATE;

		DataManager.getInstance(context).mToken = SharedPreferenceUtil.getSharedStringData(context, "sp_token");
		PendingIntent pi = null;
		if (EmptyUtil.isEmpty(DataManager.getInstance(context).mToken)) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Both branches share the fixed request code, so FLAG_UPDATE_CURRENT swaps in
			// whichever intent the latest call built.
			pi = PendingIntent.getActivity(context, NOTIFY_ID_NEW_CHECK_LIST,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			// Opens the check-list screen directly with no extras; unlike the login intent, no
			// task flags are set here.
			Intent intent = new Intent(context, CheckListActivity.class);
			pi = PendingIntent.getActivity(context, NOTIFY_ID_NEW_CHECK_LIST,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		mNotification.setLatestEventInfo(context, title, content, pi);
		mNotificationManager.notify(NOTIFY_ID_NEW_CHECK_LIST, mNotification);
	}

	// 改价提醒
	public static void showNewReprice(Context context, String title,
			String content) {
		// Same flow as showNewCheckList, differing only in default text, target RepriceActivity
		// and the id NOTIFY_ID_NEW_REPRICE.
		if (EmptyUtil.isEmpty(title)) {
			title = context.getResources().getString(R.string.app_name);
		}
		if (EmptyUtil.isEmpty(content)) {
			content = "新改价提醒";
		}
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = new Notification(com.aldevik.activity.R.drawable.logo, title,
				System.currentTimeMillis());
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		 mNotification.defaults |= Notification.DEFAULT_SOUND;
		 mNotification.defaults |= Notification.DEFAULT_VIBRATE;

		DataManager.getInstance(context).mToken = SharedPreferenceUtil.getSharedStringData(context, "sp_token");
		PendingIntent pi = null;
		if (EmptyUtil.isEmpty(DataManager.getInstance(context).mToken)) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pi = PendingIntent.getActivity(context, NOTIFY_ID_NEW_REPRICE,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			Intent intent = new Intent(context, RepriceActivity.class);
			pi = PendingIntent.getActivity(context, NOTIFY_ID_NEW_REPRICE,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		mNotification.setLatestEventInfo(context, title, content, pi);
		mNotificationManager.notify(NOTIFY_ID_NEW_REPRICE, mNotification);
	}

	// 新派单
	public static void showNewAcceptOrder(Context context, int id, String title,
			String content) {
		// Mirrors showNewGrab step for step: the id is tracked in mIds, the custom sound plays,
		// and a logged-in tap sends the identical broadcast action, so the intent alone does not
		// tell the two kinds apart.
		if (mIds == null) {
			mIds = new ArrayList<Integer>();
		}
		mIds.add(id);
		if (EmptyUtil.isEmpty(title)) {
			title = context.getResources().getString(R.string.app_name);
		}
		if (EmptyUtil.isEmpty(content)) {
			content = "新派单提醒";
		}
		
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = new Notification(com.aldevik.activity.R.drawable.logo, title,
				System.currentTimeMillis());
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		
		mNotification.sound = Uri.parse("android.resource://"
				+ context.getPackageName() + "/" + com.aldevik.activity.R.raw.oppo);
		mNotification.defaults |= Notification.DEFAULT_VIBRATE;

		DataManager.getInstance(context).mToken = SharedPreferenceUtil.getSharedStringData(context, "sp_token");
		PendingIntent pi = null;
		if (EmptyUtil.isEmpty(DataManager.getInstance(context).mToken)) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			Intent intent = new Intent(
					"com.aldevik.grab.notification.Action");
			pi = PendingIntent.getBroadcast(context, id,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
		mNotification.setLatestEventInfo(context, title, content, pi);
		mNotificationManager.notify(id, mNotification);
	}

	// 新招聘
	public static void showNewRecruit(Context context, int id, String title,
			String content) {

		// Token is checked first because the two branches differ in timing: logged out posts
		// immediately, logged in posts only after a network reply.
		DataManager.getInstance(context).mToken =
				SharedPreferenceUtil.getSharedStringData(context, "sp_token");
		if (EmptyUtil.isEmpty(DataManager.getInstance(context).mToken)) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pi = PendingIntent.getActivity(context, id,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The fallback title is computed inline twice, once for the ticker and once for the
			// expanded view, instead of reassigning title.
			Notification mNotification = new Notification(com.aldevik.activity.R.drawable.logo,
					EmptyUtil.isEmpty(title) ? context.getResources()
							.getString(R.string.app_name) : title, System
							.currentTimeMillis());
			mNotification.flags = Notification.FLAG_AUTO_CANCEL;
			 mNotification.defaults |= Notification.DEFAULT_SOUND;
			 mNotification.defaults |= Notification.DEFAULT_VIBRATE;
			mNotification.setLatestEventInfo(
					context,
					EmptyUtil.isEmpty(title) ? context.getResources()
							.getString(R.string.app_name) : title,
					EmptyUtil.isEmpty(content) ? "新招聘提醒" : content, pi);
			mNotificationManager.notify(id, mNotification);
		} else {
			// Final copies let the anonymous callback read the push text after this method has
			// returned.
			final String pushTitle = title;
			final String pushContent = content;
			// Fetches the recruit record for this id; the notification is built inside the
			// callback, so nothing is shown until the request completes.
			RequestManager.getInstance(context).getPushRecruitInfo(id,
					new RequestCallBack<JSONObject>() {

						@Override
						public void onResult(JSONObject response) {
							// Only state 1 leads to a notification; any other state, as well as
							// onError and onReLogin, ends with nothing posted.
							if (response.optInt("state") == 1) {
								JSONObject data = response
										.optJSONObject("data");
								// Parsed from the data object, which may be null when the key is
								// missing; Recruit then receives null.
								Recruit recruit = new Recruit(data);
								Intent intent = new Intent(context,
										RecruitDetailWebActivity.class);
								// The parsed record travels as an extra, so the detail screen
								// opens without another request.
								intent.putExtra("recruit", recruit);
								// FLAG_UPDATE_CURRENT with request code id means a second push for
								// the same recruit replaces the earlier extra instead of keeping
								// the old record.
								PendingIntent pi = PendingIntent.getActivity(context, id,
										intent, PendingIntent.FLAG_UPDATE_CURRENT);
								NotificationManager mNotificationManager = (NotificationManager) context
										.getSystemService(Context.NOTIFICATION_SERVICE);
								Notification mNotification = new Notification(com.aldevik.activity.R.drawable.logo,
										EmptyUtil.isEmpty(pushTitle) ? context.getResources()
												.getString(R.string.app_name) : pushTitle, System
												.currentTimeMillis());
								mNotification.flags = Notification.FLAG_AUTO_CANCEL;
								 mNotification.defaults |= Notification.DEFAULT_SOUND;
								 mNotification.defaults |= Notification.DEFAULT_VIBRATE;
								mNotification.setLatestEventInfo(
										context,
										EmptyUtil.isEmpty(pushTitle) ? context.getResources()
												.getString(R.string.app_name) : pushTitle,
										EmptyUtil.isEmpty(pushContent) ? "新招聘提醒" : pushContent, pi);
								// Recruit ids are never added to mIds, so cancel(Context) leaves
								// these notifications in place; cancel(Context, id) can still
								// remove one.
								mNotificationManager.notify(id, mNotification);
							}
						}

						// A failed request drops the push silently: no fallback notification is
						// shown.
						@Override
						public void onError() {

						}

						@Override
						public void onReLogin() {
							
						}
					});
		}
	}
	
	// 新我的招聘报名信息
	public static void showNewMyRecruitEnroll(Context context, String title,
									String content) {
		// Same flow as showNewCheckList with its own default text, opening MyRecruitPeopleActivity
		// under id NOTIFY_ID_MY_RECRUIT_ENROLL.
		if (EmptyUtil.isEmpty(title)) {
			title = context.getResources().getString(R.string.app_name);
		}
		if (EmptyUtil.isEmpty(content)) {
			content = "新我的招聘报名提醒";
		}
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = new Notification(com.aldevik.activity.R.drawable.logo, title,
				System.currentTimeMillis());
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.defaults |= Notification.DEFAULT_SOUND;
		mNotification.defaults |= Notification.DEFAULT_VIBRATE;
		
		DataManager.getInstance(context).mToken = SharedPreferenceUtil.getSharedStringData(context, "sp_token");
		PendingIntent pi = null;
		if (EmptyUtil.isEmpty(DataManager.getInstance(context).mToken)) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pi = PendingIntent.getActivity(context, NOTIFY_ID_MY_RECRUIT_ENROLL,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			Intent intent = new Intent(context, MyRecruitPeopleActivity.class);

			pi = PendingIntent.getActivity(context, NOTIFY_ID_MY_RECRUIT_ENROLL,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		mNotification.setLatestEventInfo(context, title, content, pi);
		mNotificationManager.notify(NOTIFY_ID_MY_RECRUIT_ENROLL, mNotification);
	}
	
	// 新我的推广报名信息
		public static void showNewMySpreadEnroll(Context context, String title,
										String content) {
			if (EmptyUtil.isEmpty(title)) {
				title = context.getResources().getString(R.string.app_name);
			}
			if (EmptyUtil.isEmpty(content)) {
				content = "新我的推广报名提醒";
			}
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification mNotification = new Notification(com.aldevik.activity.R.drawable.logo, title,
					System.currentTimeMillis());
			mNotification.flags = Notification.FLAG_AUTO_CANCEL;
			mNotification.defaults |= Notification.DEFAULT_SOUND;
			mNotification.defaults |= Notification.DEFAULT_VIBRATE;
			
			DataManager.getInstance(context).mToken = SharedPreferenceUtil.getSharedStringData(context, "sp_token");
			PendingIntent pi = null;
			if (EmptyUtil.isEmpty(DataManager.getInstance(context).mToken)) {
				Intent intent = new Intent(context, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				pi = PendingIntent.getActivity(context, NOTIFY_ID_MY_SPREAD_ENROLL,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				// Opens MyPeopleActivity with a fixed set of extras so the screen starts in a
				// preset mode rather than its default.
				Intent intent = new Intent(context, MyPeopleActivity.class);
		        // type is sent as an int while state and from are sent as strings, so the
		        // receiving screen must read each with the matching getter.
		        intent.putExtra("type", 1);
		        intent.putExtra("title", "已登记");
		        intent.putExtra("state", "1");
		        intent.putExtra("from", "3");
				pi = PendingIntent.getActivity(context, NOTIFY_ID_MY_SPREAD_ENROLL,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
			mNotification.setLatestEventInfo(context, title, content, pi);
			mNotificationManager.notify(NOTIFY_ID_MY_SPREAD_ENROLL, mNotification);
		}

	/**
	 * Removes only the notifications whose ids were tracked in mIds; fixed-id and recruit
	 * notifications stay.
	 */
	public static void cancel(Context context) {
		if (!EmptyUtil.isEmpty(mIds)) {
			for (int id : mIds) {
				cancel(context, id);
			}
			// Cleared after the loop rather than inside it, since changing the list during a
			// for-each would throw ConcurrentModificationException.
			mIds.clear();
		}
	}

	/**
	 * Works for any id, including the fixed constants, and does not touch mIds.
	 */
	public static void cancel(Context context, int id) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(id);
	}
}
