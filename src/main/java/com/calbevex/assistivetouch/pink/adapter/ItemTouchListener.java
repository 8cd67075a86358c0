/*
 * Turns touches on one guide panel slot into edit actions or a plain click. Its GestureDetector
 * sorts the gesture into a tap or a long press. Taps go to onTap, which checks the shared
 * GuidePanelAdapter's editing state. A long press starts edit mode for the page the ViewPager
 * shows when it fires. onTouch keeps the view's pressed look in step with the finger and then
 * passes every event to the detector.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.calbevex.assistivetouch.pink.ui.ViewPager;

/**
 * A guide panel slot's touches: a long press starts editing the page shown; a tap while editing
 * opens the item picker for an empty slot, otherwise the tap goes to the panel's click listener.
 * The slot shows itself pressed while touched.
 */
final class ItemTouchListener implements View.OnTouchListener {
    final GuidePanelAdapter adapter;
    /**
     * Slot type as given by the adapter; onTap treats 0 as an empty slot, the only kind that opens
     * the picker while editing.
     */
    final int type;
    final ViewPager viewPager;
    final View itemView;
    private final GestureDetector gestureDetector;

    ItemTouchListener(GuidePanelAdapter adapter, int type, ViewPager viewPager, View itemView) {
        this.adapter = adapter;
        this.type = type;
        this.viewPager = viewPager;
        this.itemView = itemView;
        this.gestureDetector = new GestureDetector(itemView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true here lets onTouch consume ACTION_DOWN, so the rest of the
                        // gesture reaches this listener and taps and long presses can be detected.
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        onTap();
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        ItemTouchListener.this.adapter.enterEditMode(ItemTouchListener.this.viewPager.getCurrentItem());
                    }
                });
    }

    final void onTap() {
        // While editing, or while a delete button shows, a filled slot's tap does nothing; an
        // empty slot (type 0) opens the picker for the page shown.
        if (adapter.editing || adapter.hasVisibleDeleteButton()) {
            if (type == 0) {
                adapter.openPanelSelector(itemView, viewPager.getCurrentItem());
            }
        } else if (adapter.clickListener != null) {
            adapter.clickListener.onClick(itemView);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The detector consumes the touch, so the view's own onTouchEvent does not run and
                // would not set the pressed state; it is set here instead.
                v.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                break;
            default:
                break;
        }
        return gestureDetector.onTouchEvent(event);
    }
}
