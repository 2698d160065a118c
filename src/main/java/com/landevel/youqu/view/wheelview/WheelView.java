/*
 * Keeps a list of strings, a selected index and a drag offset in pixels. The chained setters only
 * store values. build pushes the font size and colour into the paint, clamps the index and
 * requests a new layout, and the font size reaches the paint only there. Drawing places the items
 * one item height apart around the vertical centre, shifted by the offset. A finished drag turns
 * the offset into a new index and resets the offset to zero. The selection is read with
 * getSelectItem, and nothing is notified of a change.
 */
package com.landevel.youqu.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items: the selected item sits in the middle with showCount items
 * above and below it; dragging (when scrolling is allowed) turns the wheel and it settles on
 * the nearest item. Configure it with the chained setters, then call build().
 */
public class WheelView extends View {

    private List<String> lists = new ArrayList<>();
    private int fontSize = 40;
    private int fontColor = Color.BLACK;
    private int showCount = 1;
    private int padding = 10;
    private int selectItem;
    private boolean canScroll = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Drag distance in px from the selected item (positive = dragged down). */
    private float offset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public WheelView lists(List<String> lists) {
        this.lists = lists;
        return this;
    }

    /** Text size in px. */
    public WheelView fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public WheelView fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    /** How many items show above and below the selected one. */
    public WheelView showCount(int showCount) {
        this.showCount = showCount;
        return this;
    }

    /** Space in px above and below each item's text. */
    public WheelView padding(int padding) {
        this.padding = padding;
        return this;
    }

    public WheelView select(int index) {
        this.selectItem = index;
        return this;
    }

    public WheelView setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    /** Applies the settings and shows the wheel. */
    public void build() {
        paint.setTextSize(fontSize);
        paint.setColor(fontColor);
        if (selectItem < 0) {
            selectItem = 0;
        } else if (selectItem >= lists.size()) {
            selectItem = Math.max(0, lists.size() - 1);
        }
        offset = 0;
        // The height depends on font size, padding and showCount, so a new layout pass is needed,
        // not only a redraw.
        requestLayout();
        invalidate();
    }

    public int getSelectItem() {
        return selectItem;
    }

    private int itemHeight() {
        // With the defaults this is 40 + 2 * 10 = 60 px per item.
        return fontSize + 2 * padding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for the selected item plus showCount items on each side: 60 * 3 = 180 px
        // with the defaults, plus the view's own padding.
        int height = itemHeight() * (2 * showCount + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lists == null || lists.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifts the baseline so that the middle of the glyphs, not their baseline, falls on y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        int h = itemHeight();
        for (int i = 0; i < lists.size(); i++) {
            float y = centerY + (i - selectItem) * h + offset;
            float distance = Math.abs(y - centerY) / h;
            // Items more than half an item beyond the shown range are skipped.
            if (distance > showCount + 0.5f) {
                continue;
            }
            paint.setColor(fontColor);
            // Fades with distance from the centre, down to 30 percent. With showCount 1, an item
            // one step away draws at 255 * 0.5 = 127.
            paint.setAlpha((int) (255 * Math.max(0.3f, 1 - distance / (showCount + 1))));
            canvas.drawText(lists.get(i), centerX, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || lists == null || lists.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over once the drag starts, and returning
                // true claims the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // keep the middle within the first and last items
                float max = selectItem * itemHeight();
                // For example, with 5 items, item 1 selected and an item height of 60, the offset
                // may range from -180 up to 60.
                float min = -(lists.size() - 1 - selectItem) * itemHeight();
                offset = Math.max(min, Math.min(max, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest whole item. An offset of -100 at 60 px is -1.67, which
                // rounds to -2, so index 1 becomes 3. Dragging down, a positive offset, moves to
                // earlier items.
                int moved = Math.round(offset / itemHeight());
                selectItem = Math.max(0, Math.min(lists.size() - 1, selectItem - moved));
                offset = 0;
                invalidate();
                // Gives touch interception back to the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
