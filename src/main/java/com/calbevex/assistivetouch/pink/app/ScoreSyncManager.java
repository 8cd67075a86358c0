/*
 * Holds the Context that RegisterTask and SyncTask read through owner.context. Each call creates
 * and executes a new task, since an AsyncTask instance runs only once.
 */
package com.calbevex.assistivetouch.pink.app;

import android.content.Context;

/**
 * 积分同步管理
 */
public class ScoreSyncManager {

	Context context;

	public ScoreSyncManager(Context context) {
		this.context = context;
	}

	/**
	 * 注册
	 */
	public final void startRegister(OnRegisterListener listener, String theme) {
		RegisterTask task = new RegisterTask(this, listener, theme);
		task.execute();
	}

	/**
	 * 同步
	 */
	public final void startSync(OnSyncListener listener) {
		SyncTask task = new SyncTask(this, listener);
		task.execute();
	}
}
