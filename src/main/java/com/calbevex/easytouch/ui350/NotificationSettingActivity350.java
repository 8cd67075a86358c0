/*
 * Lets the user choose one of three ForegroundNotifier notification modes (1, 2 or 3), either
 * through a radio button or its surrounding row, and shows a preview of six custom notification
 * slots. onCreate sizes the preview strip to the free screen width at an 8:1 ratio and selects the
 * radio for the stored mode. onResume refills each slot icon from
 * CustomNotification.loadItemConfig every time the screen is shown. On API level 10 and below the
 * custom option and its preview are hidden.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.analytics.agent.EventTracker.AnalyticsAgent;
import com.calbevex.assistivetouch.pink.bean.SwitchItem;
import com.calbevex.assistivetouch.pink.foreground.ForegroundNotifier;
import com.calbevex.assistivetouch.pink.notification.CustomNotification;
import com.calbevex.assistivetouch.pink.ui.ETRadioButton;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;
import com.analytics.action.ActionLogger.StatisticsAgent;

public class NotificationSettingActivity350 extends BaseActivity implements View.OnClickListener {
    private SuiCustomBottomBar bottomBar;
    private ETRadioButton customRadio;
    private View customLayout;
    private ETRadioButton mainAcRadio;
    private View mainAcLayout;
    private ETRadioButton noneRadio;
    private View noneLayout;
    private LinearLayout notificationLayout;
    private LinearLayout customSettingPreview;
    /**
     * Used only in onCreate to read the display size.
     */
    private WindowManager windowManager;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        // The radio and its row share a case. "change_advanced" is logged only when the chosen
        // mode differs from the stored one, and clearing all radios before setting one leaves
        // exactly one selected.
        switch (view.getId()) {
            case R.id.cb_fn_none:
            case R.id.ll_fn_none:
                if (ForegroundNotifier.getInstance(getApplicationContext()).getNotificationMode() != 1) {
                    AnalyticsAgent.onEventSimple(getApplicationContext(), "change_advanced");
                    StatisticsAgent.onEventSimple(getApplicationContext(), "change_advanced");
                }
                clearRadioSelection();
                noneRadio.setSelectedState(true);
                ForegroundNotifier.getInstance(getApplicationContext()).setNotificationMode(1);
                break;
            case R.id.cb_fn_main_ac:
            case R.id.ll_fn_main_ac:
                if (ForegroundNotifier.getInstance(getApplicationContext()).getNotificationMode() != 2) {
                    AnalyticsAgent.onEventSimple(getApplicationContext(), "change_advanced");
                    StatisticsAgent.onEventSimple(getApplicationContext(), "change_advanced");
                }
                clearRadioSelection();
                mainAcRadio.setSelectedState(true);
                ForegroundNotifier.getInstance(getApplicationContext()).setNotificationMode(2);
                break;
            case R.id.cb_fn_custom:
            case R.id.ll_fn_custom:
                if (ForegroundNotifier.getInstance(getApplicationContext()).getNotificationMode() != 3) {
                    AnalyticsAgent.onEventSimple(getApplicationContext(), "change_advanced");
                    StatisticsAgent.onEventSimple(getApplicationContext(), "change_advanced");
                }
                clearRadioSelection();
                customRadio.setSelectedState(true);
                ForegroundNotifier.getInstance(getApplicationContext()).setNotificationMode(3);
                break;
            case R.id.BTN_bottom_back:
            case R.id.Bottom_bar:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting_3_5);

        windowManager =(WindowManager)getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Pixel metrics of the whole display, used below to size the preview strip.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar);
        bottomBar.setOnBarClickListener(this);
        noneRadio = (ETRadioButton) findViewById(R.id.cb_fn_none);
        mainAcRadio = (ETRadioButton) findViewById(R.id.cb_fn_main_ac);
        customRadio = (ETRadioButton) findViewById(R.id.cb_fn_custom);
        notificationLayout=(LinearLayout)findViewById(R.id.ll_notification);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) notificationLayout.getLayoutParams();
        customSettingPreview=(LinearLayout)findViewById(R.id.ll_custom_setting_preview);
        android.widget.LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams) customSettingPreview.getLayoutParams();

        // Subtracts both layouts' left and right margins from the screen width, converts to dp and
        // rounds with +0.5. For example, at 1080 px with 96 px of margins and density 3: 984 / 3 =
        // 328 dp wide, and 328 / 8 = 41 dp high by integer division.
        int widthDp=(int)((displayMetrics.widthPixels-layoutParams.leftMargin-layoutParams.rightMargin-param.leftMargin-param.rightMargin)/getResources().getDisplayMetrics().density+0.5f);
        int heightDp=widthDp/8;
        param.width=ThemeLoader.dpToPx(this, widthDp);
        param.height=ThemeLoader.dpToPx(this, heightDp);
        customSettingPreview.setLayoutParams(param);

        int notificationMode = ForegroundNotifier.getInstance(getApplicationContext()).getNotificationMode();
        // A stored mode outside 1–3 leaves all three radios unselected.
        if (notificationMode == 1) {
            noneRadio.setSelectedState(true);
        } else if (notificationMode == 2) {
            mainAcRadio.setSelectedState(true);
        } else if (notificationMode == 3) {
            customRadio.setSelectedState(true);
        }

        noneRadio.setOnClickListener(this);
        mainAcRadio.setOnClickListener(this);
        customRadio.setOnClickListener(this);

        noneLayout = findViewById(R.id.ll_fn_none);
        mainAcLayout = findViewById(R.id.ll_fn_main_ac);
        customLayout = findViewById(R.id.ll_fn_custom);

        noneLayout.setOnClickListener(this);
        mainAcLayout.setOnClickListener(this);
        customLayout.setOnClickListener(this);

        // API level 10 and below: the divider, the custom row and its preview are all hidden.
        if(android.os.Build.VERSION.SDK_INT<=10){
            findViewById(R.id.view).setVisibility(View.GONE);
            customLayout.setVisibility(View.GONE);
            customSettingPreview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Slots item_0 to item_5 are found by resource name, and each must contain a matching
        // icon_i view. A slot with no saved config shows the add icon. The slot index is stored in
        // the row's tag for NotificationItemClickListener. Running this in onResume shows changes
        // made on another screen.
        for(int i = 0; i < 6; i++) {
            int layoutId = getResources().getIdentifier("item_"+i, "id", getPackageName());
            View layout_item = findViewById(layoutId);
            SwitchItem switchItem = CustomNotification.loadItemConfig(this.getApplicationContext(), i);
            int imageId=getResources().getIdentifier("icon_"+i, "id", getPackageName());
            ImageView imageView = (ImageView) layout_item.findViewById(imageId);
            if(switchItem != null) {
                imageView.setImageDrawable(switchItem.getIcon(this.getApplicationContext()));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_round));
            }
            layout_item.setTag(i);
            layout_item.setOnClickListener(new NotificationItemClickListener(this));
        }
    }

    /**
     * Called before each selection so that only one radio stays selected.
     */
    private void clearRadioSelection() {
        noneRadio.setSelectedState(false);
        mainAcRadio.setSelectedState(false);
        customRadio.setSelectedState(false);
    }
}
