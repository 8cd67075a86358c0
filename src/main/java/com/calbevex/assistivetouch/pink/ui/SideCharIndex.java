/*
 * Draws a column of letters spread evenly over the view's height and maps touches on it to list
 * positions. bindListView supplies the list and the letters, and setVisibleRange supplies the span
 * to highlight; both trigger a redraw. A down or move at height fraction f selects row floor(f ×
 * letter count), clamped to the range of letters.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app picker's side index: the initial letters of its list, top to bottom. Touching or
 * sliding over a letter scrolls the list to that letter's row (row i is letter i); the letters of
 * the rows on screen are drawn highlighted.
 */
public class SideCharIndex extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> letters = new ArrayList<String>();
    private ListView listView;
    /**
     * With both at -1, no index falls in the range and no letter is highlighted.
     */
    private int firstVisible = -1;
    private int lastVisible = -1;

    public SideCharIndex(Context context) {
        super(context);
        init();
    }

    public SideCharIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void bindListView(ListView listView, List<String> letters) {
        this.listView = listView;
        // Letter i is taken to belong to list row i, since onTouchEvent passes the letter index
        // straight to setSelection.
        this.letters = letters;
        invalidate();
    }

    /** The rows from first (included) to last (excluded) are on screen. */
    public void setVisibleRange(int first, int last) {
        // Redraws only when the range actually changes.
        if (first != firstVisible || last != lastVisible) {
            firstVisible = first;
            lastVisible = last;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal cell; for example, 26 letters on a 520 px view give 20 px
        // cells.
        float cellHeight = (float) getHeight() / letters.size();
        float x = getWidth() / 2.0f;
        for (int i = 0; i < letters.size(); i++) {
            boolean visible = i >= firstVisible && i < lastVisible;
            paint.setColor(visible ? Color.rgb(0xFF, 0x40, 0x81) : Color.GRAY);
            paint.setFakeBoldText(visible);
            // The baseline is the cell centre minus half of ascent plus descent, which centres the
            // glyph vertically; for ascent -11 and descent 3 the shift is +4.
            canvas.drawText(letters.get(i), x, cellHeight * i + cellHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing bound, the touch is declined and passes on to the views below.
        if (letters.isEmpty() || listView == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // With 26 letters on 520 px, y = 130 gives 130 / 520 × 26 = 6.5, so row 6.
                int index = (int) (event.getY() / getHeight() * letters.size());
                // A finger dragged above or below the view gives an index out of range, which is
                // clamped to the first or last letter.
                if (index < 0) {
                    index = 0;
                } else if (index >= letters.size()) {
                    index = letters.size() - 1;
                }
                listView.setSelection(index);
                return true;
            }
            // Other actions are consumed too, so the gesture stays with this view.
            default:
                return true;
        }
    }
}
