/*
 * Process-wide registry of open activities: BaseActivity adds and removes entries, and exit()
 * finishes every activity still listed and then clears the list. All access is synchronized on the
 * single instance.
 */
package com.alnonor.libirary.exit;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出程序：记录打开着的Activity(由BaseActivity登记)，exit()时全部关闭
 */
public class Exit {

	private static Exit mExit;
	private final List<Activity> mActivities = new ArrayList<Activity>();

	private Exit() {
	}

	public static synchronized Exit getInstance() {
		if (mExit == null) {
			mExit = new Exit();
		}
		return mExit;
	}

	public synchronized void addActivity(Activity activity) {
		mActivities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}

	/**
	 * 关闭所有登记的Activity
	 */
	public synchronized void exit() {
		// Iterating over a copy keeps the loop valid if the list is changed while activities are
		// finished; activities already finishing are skipped.
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		mActivities.clear();
	}
}
