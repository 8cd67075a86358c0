/*
 * Reference-counts users of a background service: acquire cancels any pending release and
 * increments, and release decrements and, on reaching zero, posts message 100001 to GcHandler 10
 * seconds later.
 */
package com.calbevex.simpletools.common.d;

import com.calbevex.simpletools.common.BaseApplication;

/**
 * 当前后台任务整个服务类定时释放,每10秒钟释放一次,如有任务使用,则在下次检测后再释放
 */
public final class AppServiceHolder {

	private static Integer refCount = 0;
	private static final Object LOCK = new Object();
	/**
	 * Created with the default Handler constructor, so it runs on the Looper of the thread that
	 * first loads this class.
	 */
	private static GcHandler handler = new GcHandler();
	public static BaseApplication application = null;

	public static void acquire() {
		synchronized (LOCK) {
			cancelScheduledRelease();
			refCount++;
		}

	}

	public static void setApplication(BaseApplication app) {
		application = app;
	}

	public static void release() {
		synchronized (LOCK) {
			refCount--;
			if (refCount == 0) {
				scheduleRelease();
			}
		}

	}

	public static void cancelScheduledRelease() {
		handler.removeMessages(100001);
	}

	public static void scheduleRelease() {
		handler.sendEmptyMessageDelayed(100001, 10000);
	}

}
