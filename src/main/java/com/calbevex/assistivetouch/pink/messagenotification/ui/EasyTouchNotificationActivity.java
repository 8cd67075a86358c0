/*
 * A floating dialog that lists the captured notifications held in EasyTouchService.messages, drawn
 * over other apps through an overlay window type. While it is started it hides the float button
 * and listens for capture and cancel broadcasts; stopping shows the button again and unregisters.
 * Tapping an item fires its PendingIntent and removes that item. Clear empties the list and asks
 * the listener to remove every notification, and back or a tap on the root view dismisses.
 * updateListHeight resizes the list from the message count.
 */
package com.calbevex.assistivetouch.pink.messagenotification.ui;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.adapter.MessageListAdapter;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.ui.ListenHomeDialog;
import com.calbevex.assistivetouch.pink.ui.SlideListView;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;

public class EasyTouchNotificationActivity extends ListenHomeDialog implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Wraps EasyTouchService.messages directly, so changes to that list appear after
     * notifyDataSetChanged.
     */
    MessageListAdapter adapter;
    Handler handler = new Handler();
    private SlideListView listView;
    /**
     * Registered in onStart and unregistered in onStop; the two must stay paired, because
     * unregistering a receiver that is not registered throws.
     */
    private BroadcastReceiver captureReceiver = new NotificationActionReceiver(EasyTouchNotificationActivity.this);
    private View rootView;
    private View clearButton;
    private View backButton;
    private View topLine;
    private View bottomLine;
    /**
     * The construction context, used for inflation, broadcasts and receiver registration.
     */
    private Context context;
    /**
     * Pixel heights computed in onCreate from 268 dp and 412 dp.
     */
    private int shortHeight;
    private int tallHeight;


    public EasyTouchNotificationActivity(Context context, int flags) {
        super(context, R.style.NoticeDialog);
        this.context = context;
    }

    /**
     * Null or at most 3 messages gives the short height, 5 or more the tall height, and exactly 4
     * wrap content. The divider lines show for null or more than 5. For example, 5 messages gives
     * a tall list with hidden lines, and 6 shows them. It needs the views found in onCreate.
     */
    public final void updateListHeight() {
        if (EasyTouchService.messages == null || EasyTouchService.messages.size() <= 3) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = shortHeight;
            listView.setLayoutParams(layoutParams);
            listView.invalidate();
        } else if (EasyTouchService.messages.size() >= 5) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = tallHeight;
            listView.setLayoutParams(layoutParams);
            listView.invalidate();
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            listView.setLayoutParams(layoutParams);
            listView.invalidate();
        }
        if (EasyTouchService.messages == null || EasyTouchService.messages.size() > 5) {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
        }
    }

    public static void show(Context context) {
        EasyTouchNotificationActivity dlg = new EasyTouchNotificationActivity(context, 0);
        dlg.show();
    }


    @Override
    public void onBackPressed() {
        this.dismiss();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checked before the button ids, so a tap on the background around the list dismisses the
        // dialog.
        if (id == rootView.getId()) {
            this.dismiss();
        } else {
            switch (id) {
                case R.id.btn_back:
                    this.dismiss();
                    break;
                case R.id.btn_clear:
                    // The local list is cleared and redrawn first, then the listener is told to
                    // cancel all notifications.
                    EasyTouchService.messages.clear();
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent("com.calbevex.assistivetouch.pink.command_removeall_notification");
                    context.sendBroadcast(intent);
                    this.dismiss();
                    break;
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceSettings.getInstance();
        // API 26 and later must use TYPE_APPLICATION_OVERLAY. Older versions choose between two
        // raw window types depending on DeviceSettings.isHideWhenScreenOff().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else if (DeviceSettings.isHideWhenScreenOff()) {
            this.getWindow().setType(2010);
        } else {
            this.getWindow().setType(2003);
        }
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = View.inflate(context, R.layout.notification_listview, null);
        this.setContentView(rootView);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // The width is fixed at 305 dp; the height comes from the layout and updateListHeight.
        lp.width = ThemeLoader.dpToPx(this.getContext(), 305.0F);
        this.getWindow().setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
        shortHeight = ThemeLoader.dpToPx(context, 268.0F);
        tallHeight = ThemeLoader.dpToPx(context, 412.0F);
        listView = (SlideListView) this.findViewById(R.id.notification_listview);
        clearButton = findViewById(R.id.btn_clear);
        backButton = findViewById(R.id.btn_back);
        topLine = findViewById(R.id.topline);
        bottomLine = findViewById(R.id.bottomline);
        // Runs before the adapter is attached and depends on listView and both line views having
        // been found just above.
        this.updateListHeight();
        adapter = new MessageListAdapter(context, EasyTouchService.messages);
        listView.setAdapter(adapter);

        rootView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnSwipeListener(new ItemRemovedHandler(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only items with a PendingIntent react. The item is removed only after send succeeds; on
        // CanceledException it stays and the dialog stays open.
        Adapter listAdapter = parent.getAdapter();
        MessageListAdapter messageSlideListAdapter = (MessageListAdapter) listAdapter;
        EasyTouchMessage message = (EasyTouchMessage) messageSlideListAdapter.getItem(position);
        if (message != null && message.pendingIntent != null) {
            try {
                message.pendingIntent.send();
                EasyTouchService.messages.remove(message);
                messageSlideListAdapter.notifyDataSetChanged();
                updateListHeight();
                dismiss();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With no messages the dialog dismisses itself; otherwise the float button is hidden while
        // the list is shown. The receiver is registered in either case.
        if (EasyTouchService.messages != null && EasyTouchService.messages.size() > 0) {
            Intent e = new Intent();
            e.setAction(EasyTouchService.ACTION_HIDE_FLOATBUTTON);
            context.sendBroadcast(e);
        } else {
            this.dismiss();
        }
        IntentFilter intentFilter = new IntentFilter("com.calbevex.assistivetouch.pink.action_capture_notification");
        intentFilter.addAction("com.calbevex.assistivetouch.pink.action_cancel_notification");
        if (Build.VERSION.SDK_INT >= 33) {
            // Not exported from API 33, so only this app's capture and cancel broadcasts are
            // delivered.
            context.registerReceiver(captureReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(captureReceiver, intentFilter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Intent intent = new Intent();
        intent.setAction(EasyTouchService.actionShowFloatButton);
        // force_show set to 1 accompanies the show request so the float button reappears once the
        // dialog stops.
        intent.putExtra("force_show", 1);
        context.sendBroadcast(intent);
        context.unregisterReceiver(captureReceiver);
    }
}
