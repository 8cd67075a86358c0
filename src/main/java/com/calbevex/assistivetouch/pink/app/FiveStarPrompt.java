/*
 * Decides when to open FiveStarGoodCommentActivity, and keeps all of its state in the private
 * "sp_fivestar" preferences. Each of the four prompt methods passes a type number from 1 to 4 and
 * follows the same steps. It skips the prompt when the stored comment action is 2, or when the
 * prompt has already run for its flag or theme. It waits three days when the comment action is 1
 * or the previous prompt had the same type, and one day otherwise, and shows the activity only if
 * isTriggerDue agrees. It then stores the type and the current time as the last trigger, even when
 * nothing was shown, so every call past the first check restarts the waiting period.
 */
package com.calbevex.assistivetouch.pink.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.ui350.FiveStarGoodCommentActivity;

/**
 * 五星评论
 */
public class FiveStarPrompt {

    @SuppressWarnings("unused")
    private static final String TAG = FiveStarPrompt.class.getSimpleName();
    /**
     * Preferences file shared by every method. It holds the keys commentAction, tiggerTime,
     * lastTrigerType, AccessFlag, everUsedThemeName and each key passed in by a caller.
     */
    private static final String FIVE_STAR = "sp_fivestar";
    private Context context;

    public FiveStarPrompt(Context context) {
        this.context = context;
    }

    /**
     * Returns the stored comment action, or 0 when it was never set. The prompt methods skip
     * entirely on 2 and use the three-day wait on 1.
     */
    public static int getCommentAction(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FIVE_STAR, Context.MODE_PRIVATE);
        int trgger = sp.getInt("commentAction", 0);
        return trgger;
    }

    /**
     * Writes synchronously with commit, so a prompt call that follows on the same thread already
     * sees the new value.
     */
    public static void setCommentAction(Context context, int code) {
        SharedPreferences sp = context.getSharedPreferences(FIVE_STAR, Context.MODE_PRIVATE);
        sp.edit().putInt("commentAction", code).commit();
    }


    /**
     * Returns true when no trigger time is stored yet (-1), and then writes curTime as the first
     * one. Otherwise it returns true only when at least interval ms have passed since the stored
     * time. Example: a stored 1,000,000 with a one-day interval of 86,400,000 gives false until
     * the clock reaches 87,400,000.
     */
    private static boolean isTriggerDue(Context context, long interval,
                                        long curTime) {
        boolean istrigger = true;
        SharedPreferences sp = context.getSharedPreferences(FIVE_STAR, Context.MODE_PRIVATE);
        long triggerTime = sp.getLong("tiggerTime", -1);
        if (triggerTime == -1 && curTime > 0) {
            sp.edit().putLong("tiggerTime", curTime).commit();
        } else if (triggerTime + interval > System.currentTimeMillis()) {
            istrigger = false;
        }

        return istrigger;
    }

    private static int getLastTrigerType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FIVE_STAR, Context.MODE_PRIVATE);
        int trgger = sp.getInt("lastTrigerType", 0);
        return trgger;
    }

    private static void setLastTrigerType(Context context, int type) {
        SharedPreferences sp = context.getSharedPreferences(FIVE_STAR, Context.MODE_PRIVATE);
        sp.edit().putInt("lastTrigerType", type).commit();
    }

    /**
     * Overwrites tiggerTime with the current clock, which is the point isTriggerDue measures from
     * on the next call.
     */
    private static void recordTriggerTime(Context context) {

        SharedPreferences sp = context.getSharedPreferences(FIVE_STAR, Context.MODE_PRIVATE);
        sp.edit().putLong("tiggerTime", System.currentTimeMillis()).commit();
    }

    /**
     * Runs at most once per preferences file, because AccessFlag is set to 1 at the end. Returns
     * true only when the activity was opened with type 4.
     */
    public final boolean promptGeneral() {
        boolean viewshowed = false;
        SharedPreferences oSp = context.getSharedPreferences(FIVE_STAR, Context.MODE_PRIVATE);
        int accessFlag = oSp.getInt("AccessFlag", 0);
        int commentAction = getCommentAction(context);
        if (commentAction != 2 && accessFlag == 0) {
            int lastTrigerType = getLastTrigerType(context);
            // Example: commentAction 0 with last type 4 gives the 259,200,000 ms (three-day) wait,
            // while commentAction 0 with last type 2 gives 86,400,000 ms (one day).
            if (commentAction == 1 || lastTrigerType == 4) {
                if (isTriggerDue(context, 1000 * 60 * 60 * 24 * 3,
                        System.currentTimeMillis())) {
                    viewshowed = true;
                    FiveStarGoodCommentActivity.show(context, 4);
                }
            } else {
                if (isTriggerDue(context, 1000 * 60 * 60 * 24,
                        System.currentTimeMillis())) {
                    viewshowed = true;
                    FiveStarGoodCommentActivity.show(context, 4);
                }
            }
            // Stored even when isTriggerDue returned false, so the last type and the waiting
            // period move on whether or not anything was shown.
            setLastTrigerType(context, 4);
            recordTriggerTime(context);

            oSp = context.getSharedPreferences(FIVE_STAR, Context.MODE_PRIVATE);
            oSp.edit().putInt("AccessFlag", 1).commit();
        }
        return viewshowed;
    }

    /**
     * Same steps as promptGeneral with type 2, but the once-only flag is the caller's key, so each
     * distinct key can prompt one time.
     */
    public final boolean promptOnce(String key) {
        boolean viewshowed = false;
        SharedPreferences oSp = context.getSharedPreferences(FIVE_STAR, Context.MODE_PRIVATE);
        int accessFlag = oSp.getInt(key, 0);
        int commentAction = getCommentAction(context);
        if (commentAction != 2 && accessFlag == 0) {
            int lastTrigerType = getLastTrigerType(context);
            if (commentAction == 1 || lastTrigerType == 2) {
                if (isTriggerDue(context, 1000 * 60 * 60 * 24 * 3,
                        System.currentTimeMillis())) {
                    viewshowed = true;
                    FiveStarGoodCommentActivity.show(context, 2);
                }
            } else {
                if (isTriggerDue(context, 1000 * 60 * 60 * 24,
                        System.currentTimeMillis())) {
                    viewshowed = true;
                    FiveStarGoodCommentActivity.show(context, 2);
                }
            }
            setLastTrigerType(context, 2);
            recordTriggerTime(context);

            oSp = context.getSharedPreferences(FIVE_STAR, Context.MODE_PRIVATE);
            oSp.edit().putInt(key, 1).commit();
        }
        return viewshowed;
    }

    /**
     * Type 3 version of promptOnce. For the key "root_return" it also broadcasts
     * EasyTouchService.CLOSE_TOUCH_ACTION right before opening the activity, and only on the paths
     * where the activity is shown.
     */
    public final boolean promptOnceWithBroadcast(String key) {
        boolean viewshowed = false;
        SharedPreferences oSp = context.getSharedPreferences(FIVE_STAR, Context.MODE_PRIVATE);
        int accessFlag = oSp.getInt(key, 0);
        int commentAction = getCommentAction(context);
        if (commentAction != 2 && accessFlag == 0) {
            int lastTrigerType = getLastTrigerType(context);
            if (commentAction == 1 || lastTrigerType == 3) {
                if (isTriggerDue(context, 1000 * 60 * 60 * 24 * 3,
                        System.currentTimeMillis())) {
                    viewshowed = true;
                    if (key.equals("root_return")) {
                        Intent intent = new Intent();
                        intent.setAction(EasyTouchService.CLOSE_TOUCH_ACTION);
                        context.sendBroadcast(intent);
                    }
                    FiveStarGoodCommentActivity.show(context, 3);
                }
            } else {
                if (isTriggerDue(context, 1000 * 60 * 60 * 24,
                        System.currentTimeMillis())) {
                    viewshowed = true;
                    if (key.equals("root_return")) {
                        Intent intent = new Intent();
                        intent.setAction(EasyTouchService.CLOSE_TOUCH_ACTION);
                        context.sendBroadcast(intent);
                    }
                    FiveStarGoodCommentActivity.show(context, 3);
                }
            }
            setLastTrigerType(context, 3);
            recordTriggerTime(context);

            oSp = context.getSharedPreferences(FIVE_STAR, Context.MODE_PRIVATE);
            oSp.edit().putInt(key, 1).commit();
        }
        return viewshowed;
    }

    /**
     * Type 1 version whose once-only check is a comma-separated list of theme names in
     * everUsedThemeName instead of a flag.
     */
    public final boolean promptThemeUsed(String themeName) {
        boolean viewshowed = false;
        boolean hasUsed = false;
        SharedPreferences oSp = context.getSharedPreferences(FIVE_STAR, Context.MODE_PRIVATE);
        String usedName = oSp.getString("everUsedThemeName", "");
        // The regex \\, matches a plain comma, so a theme name containing a comma would be split
        // into parts and never match.
        String[] names = usedName.split("\\,");
        for (String str : names) {
            if (themeName.equals(str)) {
                hasUsed = true;
                break;
            }
        }
        int commentAction = getCommentAction(context);
        if (commentAction != 2 && !hasUsed) {
            int lastTrigerType = getLastTrigerType(context);
            if (commentAction == 1 || lastTrigerType == 1) {
                if (isTriggerDue(context, 1000 * 60 * 60 * 24 * 3,
                        System.currentTimeMillis())) {
                    viewshowed = true;
                    FiveStarGoodCommentActivity.show(context, 1);
                }
            } else {
                if (isTriggerDue(context, 1000 * 60 * 60 * 24,
                        System.currentTimeMillis())) {
                    viewshowed = true;
                    FiveStarGoodCommentActivity.show(context, 1);
                }
            }
            setLastTrigerType(context, 1);
            recordTriggerTime(context);

            SharedPreferences sp = context.getSharedPreferences(FIVE_STAR, Context.MODE_PRIVATE);
            // When no list exists yet, the package name becomes the first entry. For example, a
            // first theme "Blue" stores "<package name>,Blue", and a later call with "Blue" finds
            // it and skips the prompt.
            String name = sp.getString("everUsedThemeName", context.getPackageName());
            // An empty theme name still moves the trigger type and time forward but is never added
            // to the list.
            if (!TextUtils.isEmpty(themeName)) {
                sp.edit().putString("everUsedThemeName", name + "," + themeName)
                        .commit();
            }
        }
        return viewshowed;
    }
}
