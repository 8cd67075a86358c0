/*
 * Shows a rating prompt as a system overlay dialog and records the user's answer as
 * FiveStarPrompt's comment action. commentType picks the title and button text; 0 and unknown
 * types get the menu wording. Yes opens the store page, or an in-app comment screen on internal
 * channels, and stores action 2. No opens the help desk. Close stores 1 for non-zero types unless
 * 2 is already stored. Each of the three choices is logged to both analytics trackers under
 * "praisebox_select" with its own label, then dismisses the dialog.
 */
package com.calbevex.easytouch.ui350;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.jj.helpdesk.HelpDeskActivity;

import com.analytics.agent.EventTracker;
import com.analytics.action.ActionLogger;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.app.FiveStarPrompt;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.ui.ListenHomeDialog;
import com.calbevex.assistivetouch.pink.util.ResourceUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.HashMap;

/**
 * A dialog rather than an activity. show() builds it and shows it in a system window.
 */
public class FiveStarGoodCommentActivity extends ListenHomeDialog implements
        View.OnClickListener {
    private static final String TAG = FiveStarGoodCommentActivity.class
            .getSimpleName();

    /**
     * The context given to show(), kept for every preference, analytics and launch call the dialog
     * makes.
     */
    private Context context;
    private Button yesButton;
    private Button noButton;
    private TextView titleView;
    /**
     * Chooses the wording in onCreate. It also controls whether close and onCreate touch the
     * comment action: a type of 0 leaves the action as it is.
     */
    private int commentType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_five_star_close:
            // Close stores 1 only for non-zero types and never replaces a stored 2, the value that
            // yes writes.
            if (commentType != 0
                    && FiveStarPrompt.getCommentAction(context) != 2) {
                FiveStarPrompt.setCommentAction(context, 1);
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "close");
            EventTracker.trackEventWithParams(context,"praisebox_select", map);
            ActionLogger.logEventWithLabel(context,"praisebox_select", "close");
            dismiss();
            break;
        case R.id.bt_five_star_comment_yes:
            if (!ThemeLoader.getInstance().isInternalChannel(context)) {
                // Reuses the store package's launch intent and points it at this app's market
                // page. If that package is missing, the launch intent is null and the resulting
                // exception is caught and printed; the action is still set to 2 below.
                try {
                    Intent intent = context
                            .getPackageManager()
                            .getLaunchIntentForPackage("com.android.vending");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id="
                            + context.getPackageName()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                FiveStarShopCmtActivity.launch(context);
            }
            // Action 2 is stored whether the store page or the in-app comment screen was opened,
            // and even if opening failed.
            FiveStarPrompt.setCommentAction(context, 2);
            map = new HashMap<String, String>();
            map.put("type", "praise");
            EventTracker.trackEventWithParams(context,"praisebox_select", map);
            ActionLogger.logEventWithLabel(context,"praisebox_select", "praise");
            dismiss();
            break;
        case R.id.bt_five_star_comment_no:
            // 跳转到反馈页面
            openHelpDesk(context);

            map = new HashMap<String, String>();
            map.put("type", "improve");
            EventTracker.trackEventWithParams(context,"praisebox_select", map);
            ActionLogger.logEventWithLabel(context,"praisebox_select", "improve");
            dismiss();
            break;
        default:
            break;
        }

    }

    /** Clears the help desk's unread flag (the hub's red dot) and opens the help desk. */
    static void openHelpDesk(Context context) {
        // commit writes synchronously, so the unread flag is already cleared when the help desk
        // starts.
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("HelpDesk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("NEWMESSAGES", false);
        editor.commit();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(),
                HelpDeskActivity.class.getName()));
        // NEW_TASK allows the start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Private so callers go through show(). The theme is looked up by the resource name
     * "MyDialog".
     */
    private FiveStarGoodCommentActivity(Context context, int type) {
        super(context, ResourceUtils.getResourceId(context, "style", "MyDialog"));
        this.context = context;
        this.commentType = type;
    }

    public static void show(Context context, int type) {
        new FiveStarGoodCommentActivity(context, type).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceSettings ds = DeviceSettings.getInstance();
        Context context = this.context;
        // From Android O onward the dialog uses the application overlay window type. Older
        // versions use the error type when hide-when-screen-off is set, and the alert type
        // otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else if (ds.isHideWhenScreenOff()) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        setContentView(R.layout.activity_five_star_good_comment);
        titleView = (TextView) findViewById(R.id.tv_five_star_title);
        yesButton = (Button) findViewById(R.id.bt_five_star_comment_yes);
        yesButton.setOnClickListener(this);
        noButton = (Button) findViewById(R.id.bt_five_star_comment_no);
        noButton.setOnClickListener(this);
        findViewById(R.id.iv_five_star_close).setOnClickListener(this);
        switch (commentType) {
        case 1:
            titleView.setText(R.string.str_five_star_use_new_theme_title);
            yesButton.setText(R.string.str_five_star_comment_yes);
            noButton.setText(R.string.str_five_star_comment_no);
            break;
        case 2:
            titleView.setText(R.string.str_five_star_custom_define_title);
            yesButton.setText(R.string.str_five_star_comment_good);
            noButton.setText(R.string.str_five_star_comment_no);
            break;
        case 3:
            titleView.setText(R.string.str_five_star_use_root_title);
            yesButton.setText(R.string.str_five_star_comment_good);
            noButton.setText(R.string.str_five_star_comment_no);
            break;
        case 4:
            titleView.setText(R.string.str_five_star_accessibility_return_title);
            yesButton.setText(R.string.str_five_star_comment_good);
            noButton.setText(R.string.str_five_star_comment_no);
            break;
        case 0:
        default:
            titleView
                    .setText(R.string.str_five_star_client_activity_menu_title);
            yesButton.setText(R.string.str_five_star_comment_normal);
            noButton.setText(R.string.str_five_star_comment_no);
            break;
        }
        // Showing a non-zero prompt after an earlier close promotes the action from 1 to 2. For
        // example, a type 2 prompt shown while 1 is stored writes 2 before any button is pressed.
        if (commentType != 0) {
            if (FiveStarPrompt.getCommentAction(this.context) == 1) {
                FiveStarPrompt.setCommentAction(this.context, 2);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so pressing it never dismisses the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
