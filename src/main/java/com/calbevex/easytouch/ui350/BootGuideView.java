/*
 * Runs the first-run guide as one full-screen overlay window. Its children are built once and then
 * shown, moved and faded step by step. show adds the window, registers a receiver for the guide
 * broadcasts and the home key, sets the static flags and queues message 1 on BootGuideHandler.
 * After that, most showNthStep methods start an animation whose listener or callback queues the
 * next step, so the guide advances only through animation ends and handler messages. The static
 * flags are shared with the listeners, the handler and the guide-mode screens. finishGuide clears
 * them all before it tears the window down, and this is what stops a chain that is halfway
 * through.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.callback.StepCallback;
import com.calbevex.assistivetouch.pink.guidepanel.GuidePanel;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

/**
 * The first-run guide: an overlay over every app that shows the floating button, the panel (the
 * guide panel, GuidePanel), how to fill a slot, the guide-mode settings screens and the message
 * count, step by step through BootGuideHandler. The guide screens report back through the
 * com.calbevex.easytouch.guide.* broadcasts (GuideEventReceiver). When it ends, the callback runs.
 */
public class BootGuideView extends FrameLayout {

	/** True while a guide-mode screen is open. */
	static boolean c = false;
	/** While false, the guide-mode screens close themselves. */
	static boolean isGuiding = false;
	/**
	 * Stops show from adding a second overlay and lets finishGuide tear down only once. show sets
	 * it and finishGuide clears it.
	 */
	static boolean showing = false;
	/** While false, the handler drops the queued steps. */
	static boolean enabled = false;
	/** While false, the animation listeners queue nothing more. */
	static boolean isRunning = false;
	/** Set once the home key may end the guide. */
	static boolean canFinish = false;
	static boolean animationOverReported = false;

	final Context context;
	/**
	 * Every step message and runnable is queued here, so finishGuide can drop them all with one
	 * call.
	 */
	final BootGuideHandler handler = new BootGuideHandler(this);
	private final WindowManager windowManager;
	private final GuideStepAction callback;
	/**
	 * Registered in show on the context passed there, and unregistered in finishGuide on the same
	 * context object.
	 */
	private final GuideEventReceiver eventReceiver = new GuideEventReceiver(this);
	private final int pointerSize;

	GuideLayer maskLayer;
	GuideLayer notificationGuide;
	FloatPanel floatPanel;

	View overlayView;
	View pointerView;
	TextView tipText;
	TextView hintView;
	View hintBackground;
	TextView selectHint;
	View selectFrame;
	View moreView;
	View moreBackground;
	Button leftButton;
	Button rightButton;

	private BootGuideView(Context context, GuideStepAction callback) {
		super(context);
		this.context = context;
		this.callback = callback;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		float density = context.getResources().getDisplayMetrics().density;
		// 48 dp in pixels, truncated. At density 3.0 this is 144 px, and pointer placement always
		// subtracts half of it (72) to centre the circle.
		this.pointerSize = (int) (48 * density);
		int padding = (int) (16 * density);

		overlayView = new View(context);
		overlayView.setBackgroundColor(0x99000000);
		// Added first, so it lies beneath every other child, because FrameLayout draws later
		// children on top.
		addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		hintBackground = new View(context);
		hintBackground.setBackgroundColor(0xCC000000);
		hintView = createText(context, R.string.guide_hint_button, padding);
		addView(hintBackground, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (96 * density), Gravity.TOP));
		// The band and the text fill the same 96 dp top slot. The band is added first so the text
		// draws over it.
		addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (96 * density), Gravity.TOP));

		selectFrame = new View(context);
		GradientDrawable frame = new GradientDrawable();
		frame.setStroke((int) (3 * density), Color.WHITE);
		frame.setCornerRadius(4 * density);
		selectFrame.setBackgroundDrawable(frame);
		// Zero-sized until highlightItem gives it a size and margins.
		addView(selectFrame, new LayoutParams(0, 0));
		selectHint = createText(context, R.string.guide_hint_select, padding);
		addView(selectHint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// the notification step: the message count the button shows, explained at the top
		TextView notificationText = createText(context, R.string.guide_notification, padding);
		notificationText.setBackgroundColor(0xCC000000);
		addView(notificationText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		notificationGuide = new GuideLayer(notificationText);

		moreBackground = new View(context);
		moreBackground.setBackgroundColor(0xCC000000);
		addView(moreBackground, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (160 * density), Gravity.BOTTOM));
		LinearLayout buttons = new LinearLayout(context);
		moreView = buttons;
		leftButton = new Button(context);
		leftButton.setText(R.string.guide_exit);
		rightButton = new Button(context);
		rightButton.setText(R.string.guide_start);
		buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Queued as message 14 rather than acted on at once, so it runs in order with the
				// other queued steps.
				handler.sendEmptyMessage(14);
			}
		});
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls finishGuide directly, with no handler message in between.
				finishGuide();
			}
		});

		tipText = createText(context, 0, padding);
		addView(tipText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		// takes the touches while the pointer moves, so nothing underneath is hit
		View mask = new View(context);
		mask.setClickable(true);
		// Added after the buttons and texts, so when shown it covers them too. Only the pointer,
		// added next, draws above it.
		addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		maskLayer = new GuideLayer(mask);

		pointerView = new View(context);
		GradientDrawable pointer = new GradientDrawable();
		pointer.setShape(GradientDrawable.OVAL);
		pointer.setColor(0x66FFFFFF);
		pointer.setStroke((int) (3 * density), Color.WHITE);
		pointerView.setBackgroundDrawable(pointer);
		// The last child, so the pointer draws above the mask and everything else.
		addView(pointerView, new LayoutParams(pointerSize, pointerSize));

		// overlayView is left out of this list, so the dim layer is the only child visible from
		// the start.
		for (View view : new View[] { hintView, hintBackground, selectHint, selectFrame, moreView,
				moreBackground, leftButton, rightButton, tipText, pointerView, mask, notificationText }) {
			view.setVisibility(View.INVISIBLE);
		}
		leftButton.setEnabled(false);
		rightButton.setEnabled(false);

		// Built here, but its panel goes on screen only through FloatPanel.show.
		floatPanel = new FloatPanel(context, new GuidePanel(context));
	}

	private static TextView createText(Context context, int resId, int padding) {
		TextView text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setTextSize(16);
		text.setGravity(Gravity.CENTER);
		text.setPadding(padding, padding, padding, padding);
		// 0 means no text yet. tipText is created empty this way.
		if (resId != 0) {
			text.setText(resId);
		}
		return text;
	}

	/**
	 * Shows the guide over every app; the callback runs when it ends.
	 */
	public static void show(Context context, GuideStepAction callback) {
		// A second call while a guide is up does nothing. Once finishGuide clears showing, a new
		// guide can be shown.
		if (showing) {
			return;
		}
		BootGuideView view = new BootGuideView(context, callback);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// From API 26 an app overlay must use TYPE_APPLICATION_OVERLAY, and older releases take
		// TYPE_SYSTEM_ALERT. Either type needs the overlay permission, or addView throws.
		params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		// TRANSLUCENT keeps the alpha of the dim layer, so the app underneath shows through.
		params.format = PixelFormat.TRANSLUCENT;
		params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		view.windowManager.addView(view, params);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.calbevex.easytouch.guide.edit.notify.complete");
		filter.addAction("com.calbevex.easytouch.guide.edit.guesture.complete");
		filter.addAction("com.calbevex.easytouch.guide.notification.button.show");
		filter.addAction("com.calbevex.easytouch.guide.guesture.select.item.height");
		filter.addAction("com.calbevex.easytouch.guide.setting.complete");
		filter.addAction("com.calbevex.easytouch.guide.guesture.select.complete");
		filter.addAction("com.calbevex.easytouch.guide.guesture.select.show.end");
		// Home-key presses arrive as this system-dialog close action.
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(view.eventReceiver, filter);

		// The flags are set only after the window and receiver are in place, because the handler
		// and listeners read them from the first message on.
		isGuiding = true;
		showing = true;
		enabled = true;
		isRunning = true;
		canFinish = false;
		// The first step reads the overlay's width and height, which are 0 before layout. Starting
		// it 500 ms later rather than at once leaves time for the layout pass.
		view.handler.sendEmptyMessageDelayed(1, 500L);
	}

	// ---- the steps (BootGuideHandler) ----

	/** The floating button: hint at the top, the pointer on the button. */
	final void showFirstStep() {
		hintBackground.setVisibility(View.VISIBLE);
		hintView.setVisibility(View.VISIBLE);
		// Placed before the fade, so the pointer appears already on the button.
		movePointer();
		fadeIn(pointerView, -1);
		// Queued here directly, 1500 ms on. The pointer therefore rests on the button for about a
		// second after its 500 ms fade.
		handler.sendEmptyMessageDelayed(2, 1500L);
	}

	/** A press on the button; then the long-press tip (GuideStepEndAnimatorListener, step 2). */
	final void showSecondStep() {
		press(2);
	}

	/** A long press: the pointer gives way to the panel. */
	final void showThirdStep() {
		hintView.setVisibility(View.INVISIBLE);
		hintBackground.setVisibility(View.INVISIBLE);
		tipText.setVisibility(View.INVISIBLE);
		press(3);
	}

	/** The panel's slots: the pointer goes over the panel, then to its first slot. */
	final void showFourthStep() {
		// The mask goes up while the pointer travels to the panel. GuideGestureCallback runs when
		// the move ends, and only if the guide is still running.
		pointAt(floatPanel.panelView, new GuideGestureCallback(this));
	}

	/** Back from filling a slot: the panel again, the pointer on the first slot. */
	final void showSixthStep() {
		// FloatPanel.show also switches the pager to page 0, which refreshes itemGrid.firstItem.
		floatPanel.show();
		fadeIn(floatPanel.panelView, 6);
	}

	/** The panel closes; the custom-gesture tip follows (GuideHideAnimatorListener, step 7). */
	final void showSeventhStep() {
		fadeOut(floatPanel.panelView, 7);
	}

	/** A press on the button opens the settings in guide mode. */
	final void showEighthStep() {
		tipText.setVisibility(View.INVISIBLE);
		press(8);
	}

	/** Back from the settings. */
	final void showNinthStep() {
		// Reset before the fade, so the pointer appears centred and at full size.
		resetPointer();
		fadeIn(pointerView, -1);
	}

	/** Back from the gesture picker: as after the gesture settings. */
	final void showEleventhStep() {
		showNineteenthStep();
	}

	/** After the message step: the hint goes, the closing step follows. */
	final void showTwelfthStep() {
		// Posted instead of run inline, so the hiding happens after the current message or
		// callback returns.
		handler.post(new GuideHideViewsRunnable(this));
	}

	/** The closing step: what else the button does, with the exit and start buttons. */
	final void showThirteenthStep() {
		// The message text goes at once while the pointer fades. The fade-out's listener gets step
		// 13.
		notificationGuide.hide();
		fadeOut(pointerView, 13);
	}

	/** Exit: the closing step fades out and the guide ends. */
	final void showFourteenthStep() {
		// Disabled first, so neither button can be tapped while it fades.
		leftButton.setEnabled(false);
		rightButton.setEnabled(false);
		fadeOut(moreView, 14);
		fadeOut(moreBackground, 14);
		fadeOut(leftButton, 14);
		fadeOut(rightButton, 14);
		// 600 ms is just past the 500 ms fades, so the views are gone before the guide ends. If
		// finishGuide runs earlier, it drops this runnable.
		handler.postDelayed(new GuideFinishRunnable(this), 600L);
	}

	/** The gesture settings are done: the message count on the button. */
	final void showNineteenthStep() {
		selectHint.setVisibility(View.INVISIBLE);
		selectFrame.setVisibility(View.INVISIBLE);
		notificationGuide.show();
		// The pointer starts from the button's place, and pointAt then moves it onto the message
		// text.
		movePointer();
		pointAt(notificationGuide.view, new GuideCompleteCallback(this));
	}

	// ---- the means of the steps ----

	/** Puts the pointer on the floating button (its place at the right edge). */
	final void movePointer() {
		// At 1080×1920 with a 144 px pointer, the top-left lands at (936, 888): flush with the
		// right edge and centred vertically.
		setPointer(getWidth() - pointerSize, getHeight() / 2 - pointerSize / 2);
	}

	/** Puts the pointer back in the middle, at its normal size. */
	final void resetPointer() {
		pointerView.setScaleX(1.0f);
		pointerView.setScaleY(1.0f);
		// With the same sizes this gives (468, 888), the centre of the overlay.
		setPointer(getWidth() / 2 - pointerSize / 2, getHeight() / 2 - pointerSize / 2);
	}

	private void setPointer(float x, float y) {
		pointerView.setTranslationX(x);
		pointerView.setTranslationY(y);
	}

	/** Fades the view in; its listener takes the step on (GuideRevealAnimatorListener). */
	final void fadeIn(View view, int step) {
		// Starts from alpha 0 whatever the view's current alpha is, so a view left transparent
		// still fades in.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[] { 0.0f, 1.0f });
		animator.setDuration(500L);
		animator.addListener(new GuideRevealAnimatorListener(this, view, step));
		animator.start();
	}

	/** Fades the view out; its listener takes the step on (GuideHideAnimatorListener). */
	final void fadeOut(View view, int step) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[] { 1.0f, 0.0f });
		animator.setDuration(500L);
		animator.addListener(new GuideHideAnimatorListener(this, view, step));
		animator.start();
	}

	/** Shows the tip; its listener takes the step on (GuideShowAnimatorListener). */
	final void showTip(TextView tip, int step) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(tip, "alpha", new float[] { 0.0f, 1.0f });
		animator.setDuration(500L);
		animator.addListener(new GuideShowAnimatorListener(this, tip, step));
		animator.start();
	}

	/** The pointer presses: it shrinks and grows back (GuideStepEndAnimatorListener). */
	private void press(int step) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(pointerView, "scaleX", new float[] { 1.0f, 0.7f, 1.0f }),
				ObjectAnimator.ofFloat(pointerView, "scaleY", new float[] { 1.0f, 0.7f, 1.0f }));
		// The long press of step 3 takes 1200 ms. Every other press shrinks the pointer to 70% and
		// back in 600 ms.
		set.setDuration(step == 3 ? 1200L : 600L);
		set.addListener(new GuideStepEndAnimatorListener(this, pointerView, step));
		set.start();
	}

	/** Moves the pointer onto the view; then the next step is queued (GuideDelayAnimatorListener). */
	final void pointAt(View view) {
		// Unlike the overload below, this one shows no mask and checks no flag before its listener
		// runs.
		Animator animator = movePointerTo(view);
		animator.addListener(new GuideDelayAnimatorListener(this, pointerView));
		animator.start();
	}

	/** Moves the pointer onto the view while the mask takes the touches; then the callback runs. */
	final void pointAt(View view, final StepCallback stepCallback) {
		maskLayer.show();
		Animator animator = movePointerTo(view);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Checked at the end because finishGuide may have run during the 800 ms move. In
				// that case the callback is skipped.
				if (isRunning) {
					stepCallback.onStepDone();
				}
			}
		});
		animator.start();
	}

	private Animator movePointerTo(View view) {
		// Made visible first, so the move shows even if the pointer was hidden.
		pointerView.setVisibility(View.VISIBLE);
		float x = pointerView.getTranslationX();
		float y = pointerView.getTranslationY();
		// A null view, or one not yet laid out (width 0), leaves the target at the pointer's
		// current place, so the pointer stays put for 800 ms.
		if (view != null && view.getWidth() > 0) {
			int[] target = new int[2];
			int[] own = new int[2];
			view.getLocationOnScreen(target);
			getLocationOnScreen(own);
			// Example: target at screen (100, 500), 200×100 px, overlay at (0, 0), 144 px pointer.
			// Then x = 100 + 100 − 72 = 128 and y = 500 + 50 − 72 = 478, so the pointer's centre
			// meets the view's centre.
			x = target[0] - own[0] + view.getWidth() / 2 - pointerSize / 2;
			y = target[1] - own[1] + view.getHeight() / 2 - pointerSize / 2;
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(pointerView, "translationX", new float[] { pointerView.getTranslationX(), x }),
				ObjectAnimator.ofFloat(pointerView, "translationY", new float[] { pointerView.getTranslationY(), y }));
		set.setDuration(800L);
		return set;
	}

	/** Frames the row of the gesture settings that the guide explains (window coordinates). */
	final void highlightItem(int x, int y, int width, int height) {
		int[] own = new int[2];
		getLocationOnScreen(own);
		// No gravity is set, so FrameLayout places the frame at the top-left and the margins alone
		// decide its position.
		LayoutParams frameParams = new LayoutParams(width, height);
		// The point becomes overlay-local by subtracting the overlay's screen origin. Example: x
		// 0, y 400, 1080×150 with the overlay at (0, 0) gives a frame at (0, 400) and the hint's
		// top at 550, just under the frame.
		frameParams.leftMargin = x - own[0];
		frameParams.topMargin = y - own[1];
		selectFrame.setLayoutParams(frameParams);
		LayoutParams hintParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		hintParams.topMargin = y - own[1] + height;
		selectHint.setLayoutParams(hintParams);
		selectFrame.setVisibility(View.VISIBLE);
		selectHint.setVisibility(View.VISIBLE);
	}

	/**
	 * Ends the guide: the queued steps are dropped, the guide screens are closed, the overlay and
	 * the panel leave the screen and the callback runs.
	 */
	final void finishGuide() {
		// Guarded by showing, so a second call does nothing, whatever triggers it.
		if (!showing) {
			return;
		}
		// The flags go first, so listeners and handler code that fire during the teardown see the
		// guide as over.
		isGuiding = false;
		showing = false;
		enabled = false;
		isRunning = false;
		canFinish = false;
		// null removes every queued message and runnable, including a pending GuideFinishRunnable.
		handler.removeCallbacksAndMessages(null);
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The exception is logged and the teardown continues.
		try {
			context.unregisterReceiver(eventReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Guide-mode screens that listen for this action close themselves. GuideEditReceiver, for
		// example, finishes the gesture picker.
		context.sendBroadcast(new Intent("com.calbevex.easytouch.guide.activity.close"));
		// The panel is hidden and removed here, separately from the overlay removed below.
		floatPanel.panel.hide();
		floatPanel.panel.removeFromWindow();
		try {
			// Wrapped because removeView throws when the view is not attached. The callback below
			// still runs in that case.
			windowManager.removeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs last, after the overlay is gone.
		callback.execute();
	}

	/**
	 * A part of the overlay that is shown for one step.
	 */
	static final class GuideLayer {
		final View view;

		GuideLayer(View view) {
			this.view = view;
		}

		void show() {
			// fadeOut leaves alpha at 0, so without this reset a shown layer could be visible yet
			// fully transparent.
			view.setAlpha(1.0f);
			view.setVisibility(View.VISIBLE);
		}

		void hide() {
			view.setVisibility(View.INVISIBLE);
		}

		/** Ends the layer's step; it stays hidden until shown again. */
		void dismiss() {
			hide();
		}
	}

	/**
	 * The guide's panel (GuidePanel) as the steps use it.
	 */
	static final class FloatPanel {
		final Context context;
		final GuidePanel panel;
		final View panelView;
		final ItemGrid itemGrid;

		FloatPanel(Context context, GuidePanel panel) {
			this.context = context;
			this.panel = panel;
			this.panelView = panel.panelView;
			this.itemGrid = new ItemGrid(panel);
		}

		void show() {
			panel.show();
			// Page 0 is set after the panel is shown, and setCurrentPage refreshes
			// itemGrid.firstItem.
			itemGrid.setCurrentPage(0);
		}

		void collapse() {
			panel.hide();
		}

		/** Taps the slot: its item picker opens in guide mode (from_where 2). */
		void clickItem(View item) {
			// The tag must be an ItemTag or the cast throws. The pager's current page goes as the
			// panel number, so the picker stores its choice under main_panel_<page>_<slot>.
			GuideMainPanelSelectActivity.start(context, 2, (ItemTag) item.getTag(), panel.pager.getCurrentItem());
		}
	}

	/**
	 * The slots of the guide panel's pages.
	 */
	static final class ItemGrid {
		final GuidePanel panel;
		/**
		 * The first entry of the slot list, or null when the list is missing or empty.
		 */
		View firstItem;

		ItemGrid(GuidePanel panel) {
			this.panel = panel;
		}

		void setCurrentPage(int page) {
			// false means no smooth scroll, so the page switches at once.
			panel.pager.setCurrentItem(page, false);
			// Looked up under the fixed key R.id.lay_guidepager, not by page number.
			ArrayList<PanelItem> items = panel.adapter.pageItems.get(R.id.lay_guidepager);
			firstItem = items == null || items.isEmpty() ? null : items.get(0).view;
		}

		/** The slot that is selected on the panel, if it has been built. */
		View getSelectedView() {
			ArrayList<PanelItem> items = panel.adapter.pageItems.get(R.id.lay_guidepager);
			// Returns null when the list is missing or selectedIndex is past its end.
			if (items == null || panel.selectedIndex >= items.size()) {
				return null;
			}
			return items.get(panel.selectedIndex).view;
		}
	}
}
