/*
 * Lets the user choose what one main-panel slot holds, and in guide mode also plays a guided pick
 * first. onCreate reads the extras, labels the fixed rows from ROW_TYPES and fills the grid from
 * ITEM_TYPES. Clicks are posted to MainPanelClickTask, and grid taps go to
 * MainPanelItemClickListener. In guide mode, a layout listener leads to showGuide, which passes
 * the first child's centre on after 500 ms. showGuideAt plays the controller's animation, and
 * nextStep then swaps the adapter. The static appSelectRequest is shared with the app picker, and
 * onDestroy undoes what onCreate registered and set.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.guidepanel.GuidePanelController;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.c.SettingsStore;

import java.util.ArrayList;

/**
 * Picks the item of one main-panel slot (extra main_panel_bean) of a panel (extra panel): an app
 * (through the app picker), one of the fixed rows or one of the listed items. The choice is stored
 * as main_panel_<panel>_<slot position> and the service is told to redraw. From the boot guide
 * (from_where 2) a guide animation first shows how to pick, and the end is announced with the
 * edit.notify.complete broadcast.
 */
public class GuideMainPanelSelectActivity extends BaseActivity
  implements View.OnClickListener
{
  /** The panel whose slot is edited; the app picker stores its choice under it too. */
  static int appSelectRequest = 0;
  /** The listed items, by type; 0 empties the slot. */
  private static final int[] ITEM_TYPES = { 0, 1, 2, 3, 6, 7, 8, 12, 13, 14, 15, 16 };
  /** The fixed rows and the item type each one stores (the app row opens the app picker). */
  private static final int[] ROW_IDS = { R.id.ll_select_app, R.id.ll_mobilephone, R.id.ll_camera,
      R.id.ll_toolbox, R.id.ll_settings, R.id.ll_need_root };
  /**
   * Parallel to ROW_IDS: entry i labels row i and gives the type it stands for, so R.id.ll_camera
   * gets 5. The loop in onCreate runs over ROW_IDS.length, so both arrays must keep the same
   * length and order.
   */
  private static final int[] ROW_TYPES = { 100, 4, 5, 9, 10, 11 };

  ArrayList<ItemTag> items;
  GridView listView;
  Handler handler = new Handler();
  Context hostContext;
  ItemTag currentItem;
  private int fromWhere = 0;
  private GuidePanelController guideController;
  /**
   * Registered in onCreate in both modes and unregistered in onDestroy.
   */
  private BroadcastReceiver homeKeyReceiver = new MainPanelHomeKeyReceiver(this);

  public static void start(Context context, int fromWhere, ItemTag item, int panel)
  {
    Intent intent = new Intent(context, GuideMainPanelSelectActivity.class);
    intent.putExtra("main_panel_bean", item);
    intent.putExtra("panel", panel);
    intent.putExtra("from_where", fromWhere);
    // NEW_TASK lets a non-activity context, such as the overlay's, start this screen. CLEAR_TOP
    // closes any screens above an existing instance in its task.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * Stores the type for the slot, tells the service to redraw its icons and closes.
   */
  static void setItemAction(GuideMainPanelSelectActivity activity, ItemTag item, int type)
  {
    // The slot object is updated as well as the stored setting.
    item.type = type;
    // Key example: appSelectRequest 1 and slot position 3 give main_panel_1_3.
    SettingsStore.putInt("main_panel_" + appSelectRequest + "_" + item.position, type);
    activity.sendBroadcast(new Intent(EasyTouchService.ACTION_SETTING_ICON_CHANGE));
    activity.finish();
  }

  static void applyItemAction(GuideMainPanelSelectActivity activity, ItemTag current, ItemTag picked)
  {
    // Only the picked item's type is copied, so the slot keeps its own position and key.
    setItemAction(activity, current, picked.type);
  }

  /** Stops the guide animation; the app picker takes over. */
  static void endGuide(GuideMainPanelSelectActivity activity)
  {
    // guideController is set only in guide mode, hence the null check.
    if (activity.guideController != null) {
      activity.guideController.dismiss();
    }
  }

  static void onHomeKeyPressed(GuideMainPanelSelectActivity activity)
  {
    activity.finish();
  }

  /**
   * Guide mode: the first laid-out item is where the guide points, 500 ms later.
   */
  public final void showGuide()
  {
    // -1 is kept when the grid has no child yet, and is passed on unchanged.
    int x = -1;
    int y = -1;
    View first = this.listView.getChildAt(0);
    if (first != null)
    {
      int[] location = new int[2];
      first.getLocationInWindow(location);
      // Centre of the first child: at window position (40, 300) and 200×180 px this gives (140,
      // 390).
      x = location[0] + first.getWidth() / 2;
      y = location[1] + first.getHeight() / 2;
    }
    this.handler.postDelayed(new MainPanelLocaleTask(this, x, y), 500L);
  }

  public final void showGuideAt(int x, int y)
  {
    this.guideController.playGuideAnimation(this, this.listView, x, y, true, 1000, new MainPanelCallback(this));
  }

  /**
   * After the guide animation: the items are shown with the chosen one framed, then the plain list
   * comes back and the picker closes (MainPanelAdapterTask).
   */
  public final void nextStep()
  {
    // MainPanelItemAdapter replaces MainPanelAdapter2 over the same items, and the grid is redrawn
    // at once.
    this.listView.setAdapter(new MainPanelItemAdapter(this, this.items));
    this.listView.invalidate();
    this.handler.postDelayed(new MainPanelAdapterTask(this), 1000L);
  }

  public void onClick(View v)
  {
    // Posted rather than run inline, so the click is handled after the current touch event
    // returns.
    this.handler.post(new MainPanelClickTask(this, v.getId()));
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    // setFinishOnTouchOutside exists from API 11, hence the check. A touch outside the window then
    // closes the screen.
    if (Build.VERSION.SDK_INT >= 11)
      setFinishOnTouchOutside(true);
    setContentView(R.layout.activity_guide_main_panel_select);
    this.hostContext = getApplicationContext();
    Intent intent = getIntent();
    this.currentItem = (ItemTag)intent.getSerializableExtra("main_panel_bean");
    // Each new picker overwrites the shared static panel number. It is 0 when the extra is absent.
    appSelectRequest = intent.getIntExtra("panel", 0);
    this.fromWhere = intent.getIntExtra("from_where", 0);

    findViewById(R.id.bt_main_panel_close).setOnClickListener(this);
    for (int i = 0; i < ROW_IDS.length; i++)
    {
      TextView row = (TextView)findViewById(ROW_IDS[i]);
      row.setText(ItemTag.getLabel(this, ROW_TYPES[i]));
      row.setCompoundDrawablesWithIntrinsicBounds(ItemTag.getIcon(this, ROW_TYPES[i]), null, null, null);
      row.setOnClickListener(this);
    }

    this.items = new ArrayList<ItemTag>();
    // A grid position equals its index in ITEM_TYPES, so position 0 is type 0, which empties the
    // slot.
    for (int type : ITEM_TYPES)
    {
      ItemTag item = new ItemTag();
      item.type = type;
      this.items.add(item);
    }
    this.listView = ((GridView)findViewById(R.id.gv_main_panel_items));
    this.listView.setOnItemClickListener(new MainPanelItemClickListener(this));
    this.listView.setAdapter(new MainPanelAdapter2(this, this.items));

    if (this.fromWhere == 2)
    {
      // Marks a guide-mode screen as open for BootGuideView, and onDestroy sets it back.
      BootGuideView.c = true;
      this.guideController = GuidePanelController.getInstance();
      this.listView.getViewTreeObserver().addOnGlobalLayoutListener(new MainPanelLayoutListener(this));
    }
    registerReceiver(this.homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
  }

  protected void onDestroy()
  {
    // Pairs with the registration at the end of onCreate.
    unregisterReceiver(this.homeKeyReceiver);
    if (this.fromWhere == 2)
    {
      this.guideController.dismiss();
      // The overlay's receiver listens for this action, so closing the picker in guide mode, for
      // whatever reason, reports back to the guide.
      sendBroadcast(new Intent("com.calbevex.easytouch.guide.edit.notify.complete"));
      BootGuideView.c = false;
    }
    super.onDestroy();
  }
}
