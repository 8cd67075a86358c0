/*
 * Checks the activity manager's running-task list to see whether a class is the top activity of
 * any task.
 */
package com.calbevex.assistivetouch.pink.camera.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public final class ActivityUtils {

   /**
    * True when an activity of this class is on top of one of the running tasks.
    */
   public static boolean isActivityRunning(Context context, String className) {
      ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      // Looks at up to 100 tasks; a class that sits below the top of its task's stack counts as
      // not running.
      List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);
      if (tasks == null) {
         return false;
      }
      for (ActivityManager.RunningTaskInfo task : tasks) {
         ComponentName top = task.topActivity;
         // Compares full class names, so the caller must pass a fully qualified name.
         if (top != null && className.equals(top.getClassName())) {
            return true;
         }
      }
      return false;
   }
}
