/*
 * Shows one notification message in a full-screen overlay window beside the floating touch anchor,
 * with a pointer image and a content box. The window is inflated and added to the service's
 * WindowManager once in the constructor, hidden, and afterwards only toggled by show and hide;
 * removeFromWindow takes it off for good. show fills the views from an EasyTouchMessage, places
 * pointer and content with AbsoluteLayout coordinates computed from the anchor, and leaves
 * vertical clamping to a PopupLayoutListener that runs after measuring. The listeners attached
 * here call hide(true) to just close, or hide(false) to also ask for the notification to be
 * removed.
 */
package com.calbevex.assistivetouch.pink.messagenotification.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.ui.WindowView;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.util.ScreenUtil;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class NotificationPopup  {
	
	private EasyTouchService service;
  ImageView arrowView;
  WindowView windowView;
  View contentView;
  EasyTouchMessage message;
  private ImageView iconView;
  private TextView titleView;
  private TextView timeView;
  private TextView messageView;
  private int margin;
  private int gapTop;
  /**
   * gapBottom, anchorY and statusBarHeight are package-private because PopupLayoutListener reads
   * them, and it overwrites anchorY when clamping.
   */
  int gapBottom;
  int anchorY;
  int statusBarHeight;

  public  NotificationPopup(EasyTouchService service) {
	  this.service=service;
	  
	    // Pixel sizes: a 6 dp horizontal margin between anchor and pointer, and a 2 dp vertical
	    // gap used above and below the content.
	    this.margin = ThemeLoader.dpToPx(this.service, 6.0F);
	    this.gapTop = (this.gapBottom = ThemeLoader.dpToPx(this.service, 2.0F));
	    // Used by the layout listener when the popup window does not cover the status bar.
	    this.statusBarHeight = Resources.getSystem()
	      .getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
	    this.windowView = ((WindowView)View.inflate(this.service, R.layout.easytouch_message, null));
	    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	    DeviceSettings.getInstance();
	    // API 26+ uses the overlay type; below that, TYPE_SYSTEM_ERROR when
	    // DeviceSettings.isHideWhenScreenOff() is true, otherwise TYPE_SYSTEM_ALERT.
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
	    	params.type=WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
	    }else if(DeviceSettings.isHideWhenScreenOff()){
	    	params.type=WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
	    }else{
	    	 params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
	    }
	    // -1 is MATCH_PARENT, so the window covers the screen and taps outside the content reach
	    // windowView; -3 is PixelFormat.TRANSLUCENT.
	    params.width = -1;
	    params.height = -1;
	    params.windowAnimations = 0;
	    params.dimAmount = 1.0F;
	    params.format = -3;
	    this.windowView.setLayoutParams(params);
	    this.windowView.setKeyListener(new PopupBackKeyListener(this));
	    this.contentView = this.windowView.findViewById(R.id.lay_dialog_window);
	    this.contentView.setOnClickListener(new PopupContentClickListener(this));
	    this.windowView.setOnClickListener(new PopupCloseClickListener(this));
	    this.arrowView = ((ImageView)this.windowView.findViewById(R.id.arrow_left));
	    this.iconView = ((ImageView)this.windowView.findViewById(R.id.iv_icon));
	    this.timeView = ((TextView)this.windowView.findViewById(R.id.tv_time));
	    this.titleView = ((TextView)this.windowView.findViewById(R.id.tv_title));
	    this.messageView = ((TextView)this.windowView.findViewById(R.id.tv_message));
	    // Added once and hidden right away; show and hide only switch visibility afterwards.
	    this.service.windowManager.addView(this.windowView, params);
	    this.windowView.setVisibility(View.GONE);
   
  }

  
  /**
   * true clears the message references only; false also broadcasts a removal command with package,
   * id, tag and key and drops the message from EasyTouchService.messages. With false and no
   * current message, only the view is hidden.
   */
  public final void hide(boolean keepNotification)
  {
    if (this.windowView != null)
      try
      {
        // Visibility errors are swallowed so the message bookkeeping below still runs.
        this.windowView.setVisibility(View.GONE);
      }
      catch (Exception e)
      {
      }
    if (keepNotification)
    {
      this.service.message = null;
      this.message = null;
    }
    else if (this.message != null)
    {
      Intent intent = new Intent("com.calbevex.assistivetouch.pink.command_remove_notification");
      intent.putExtra("pkgName", this.message.packageName);
      intent.putExtra("id", this.message.id);
      intent.putExtra("tag", this.message.tag);
      intent.putExtra("key", this.message.key);
      this.service.sendBroadcast(intent);
      EasyTouchService.messages.remove(this.message);
      this.service.message = null;
      this.message = null;
    }
  }

  public final void show(boolean onRight, int anchorX, int anchorY, int anchorSize, EasyTouchMessage newMessage)
  {
    // A null message hides the popup and skips the layout code below.
    if (newMessage == null)
    {
      hide(true);
      return;
    }
    else
    {
      // The replaced message is dropped from the shared EasyTouchService.messages list without a
      // removal broadcast.
      if (this.message != null)
        EasyTouchService.messages.remove(this.message);
      this.message = newMessage;
      try
      {
        PackageManager packageManager = this.service.getPackageManager();
        // The sending app supplies a fallback icon and label; if its package is not found, the
        // catch branch uses only the message's own fields.
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(newMessage.packageName, 0);
        if (newMessage.icon != null)
        {
          this.iconView.setBackgroundDrawable(new BitmapDrawable(this.service.getResources(), newMessage.icon));
        }
        else
        {
          Drawable drawable = applicationInfo.loadIcon(packageManager);
          drawable.setBounds(0, 0, ThemeLoader.dpToPx(this.service.getApplicationContext(), 36.0F),
              ThemeLoader.dpToPx(this.service.getApplicationContext(), 36.0F));
          this.iconView.setBackgroundDrawable(drawable);
        }
        if (TextUtils.isEmpty(newMessage.title))
        {
          String label = applicationInfo.loadLabel(packageManager).toString();
          this.titleView.setText(label);
        }
        else
        {
          this.titleView.setText(newMessage.title);
        }
        this.messageView.setText(newMessage.text);
        // Non-positive times show nothing; others show hours and minutes in the default time zone,
        // e.g. "14:05".
        if (newMessage.time <= 0L)
        {
          this.timeView.setText("");
        }
        else
        {
          String time = new SimpleDateFormat("HH:mm").format(new Date(newMessage.time));
          this.timeView.setText(time);
        }
      }
      catch (PackageManager.NameNotFoundException e)
      {
        e.printStackTrace();
        // In this fallback a missing icon leaves the background empty and an empty title stays
        // empty.
        this.iconView.setBackgroundDrawable(newMessage.icon != null ? new BitmapDrawable(this.service.getResources(), newMessage.icon) : null);
        this.titleView.setText(newMessage.title);
        this.messageView.setText(newMessage.text);
        this.timeView.setText(newMessage.time <= 0L ? "" : new SimpleDateFormat("HH:mm").format(new Date(newMessage.time)));
      }
    }
    AbsoluteLayout.LayoutParams arrowParams = (AbsoluteLayout.LayoutParams)this.arrowView.getLayoutParams();
    int[] screenSize = ScreenUtil.getScreenSize(this.service);
    // Width is based on the shorter screen side, so it is the same in portrait and landscape.
    int shortSide = screenSize[0] > screenSize[1] ? screenSize[1] : screenSize[0];
    this.anchorY = anchorY;
    // Leaves room for margin, anchor and pointer on both sides, e.g. short side 1080, margin 18,
    // anchor 150, pointer 30 gives 1080 - 2 * 198 = 684 px.
    int contentWidth = shortSide - (this.margin + anchorSize + arrowParams.width) * 2;
    // On the right the pointer starts margin px past the anchor's right edge and uses the image
    // rotated 180 degrees; on the left it ends margin px before the anchor and uses the image as
    // is. E.g. anchorX 0 gives pointer x 0 + 150 + 18 = 168.
    if (onRight)
    {
      arrowParams.x = anchorX + anchorSize + this.margin;
      Bitmap bitmap = ((BitmapDrawable)this.service.getResources().getDrawable(R.drawable.talk_horn)).getBitmap();
      Matrix matrix = new Matrix();
      matrix.setRotate(180.0F);
      Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      this.arrowView.setImageBitmap(rotated);
    }
    else
    {
      arrowParams.x = anchorX - (this.margin + arrowParams.width);
      this.arrowView.setImageResource(R.drawable.talk_horn);
    }
    // Centers the pointer on the anchor: anchorY 500, anchorSize 150, pointer height 40 gives 500
    // + 75 - 20 = 555.
    arrowParams.y = this.anchorY + anchorSize / 2 - arrowParams.height / 2;
    // 内容框与箭头稍有重叠
    int overlap = ThemeLoader.dpToPx(this.service.getApplicationContext(), 3.5F);
    // The content overlaps the pointer by 3.5 dp: on the right it starts that much before the
    // pointer's right edge, on the left it ends that much past the pointer's left edge. E.g.
    // pointer x 168, width 30, overlap 10 gives content x 188.
    int contentX = onRight ? arrowParams.x + arrowParams.width - overlap : overlap + (arrowParams.x - contentWidth);
    int contentY = this.gapTop + this.anchorY;
    AbsoluteLayout.LayoutParams contentParams = (AbsoluteLayout.LayoutParams)this.contentView.getLayoutParams();
    contentParams.x = contentX;
    contentParams.y = contentY;
    contentParams.width = contentWidth;
    // -2 is WRAP_CONTENT, so height follows the text; the final y is settled by the layout
    // listener once the height is known.
    contentParams.height = -2;
    this.contentView.setLayoutParams(contentParams);
    this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(this, screenSize, anchorSize));
    this.windowView.setVisibility(View.VISIBLE);
  }

  public final boolean isShowing()
  {
    return this.windowView == null ? false : this.windowView.isShown();
  }

  public final void removeFromWindow()
  {
    // Removal errors, such as the view no longer being attached, are logged and ignored.
    if (this.service.windowManager != null)
    {
      try
      {
        this.service.windowManager.removeView(this.windowView);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
