/*
 * Reserves a gap after each list item the size of a drawable, then paints the drawable into that
 * gap. getItemOffsets makes the room, below each item in a vertical list and to its right
 * otherwise. onDraw places the same drawable there for every attached child, the last one
 * included. Any orientation other than VERTICAL is treated as horizontal.
 */
package com.landevel.youqu.view.devider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws an image (e.g. a dotted line) between the items of a list, inset by a padding (px)
 * at both ends.
 */
public class CustomDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private final int padding;

    public CustomDecoration(Context context, int orientation, int drawableRes, int padding) {
        // Loaded once; its intrinsic height or width sets the thickness of the gap.
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.orientation = orientation;
        this.padding = padding;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts just under the child's bottom margin, which is where getItemOffsets left
                // room.
                int top = child.getBottom() + params.bottomMargin;
                // The padding is taken off both ends, inside the parent's own padding. A 1080 px
                // wide list with no padding and a padding of 30 draws from 30 to 1050.
                divider.setBounds(parent.getPaddingLeft() + padding, top,
                        parent.getWidth() - parent.getPaddingRight() - padding,
                        top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop() + padding,
                        left + divider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom() - padding);
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
