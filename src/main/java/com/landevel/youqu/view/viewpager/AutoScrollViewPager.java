/*
 * Runs the automatic page turn as a Runnable on a main-thread Handler that reposts itself every
 * interval. Touches are read in dispatchTouchEvent, before the pager or its pages handle them, to
 * pause the turn, detect taps and restart the wait. The constructor swaps ViewPager's internal
 * scroller for one that can stretch a scroll's duration, so automatic turns can glide slower than
 * swipes. autoScroll records whether the loop should run, and resume and reattaching restart it
 * only while it is true.
 */
package com.landevel.youqu.view.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Banner pager: turns to the next page every interval (back to the first after the last),
 * pauses while touched, and reports taps on a page.
 */
public class AutoScrollViewPager extends ViewPager {

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager pager, int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval;
    private boolean autoScroll;
    private OnPageClickListener onPageClickListener;
    private FactorScroller scroller;
    private double scrollFactor = 1;
    private float downX, downY;
    private final int touchSlop;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or a single page nothing moves, but the task still reposts itself.
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (scroller != null) {
                    // The factor is set only around this call, so it lengthens the scroll that
                    // this setCurrentItem starts and not later user swipes. If the scroller could
                    // not be swapped in, turns run at normal speed.
                    scroller.factor = scrollFactor;
                }
                setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
                if (scroller != null) {
                    scroller.factor = 1;
                }
            }
            // Reposting from inside the task keeps the loop going until stopAutoScroll, a touch or
            // detaching removes it.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        try {
            // Uses reflection on ViewPager's private fields. If either field is missing or
            // inaccessible, the catch leaves scroller null and the pager keeps its own scroller.
            // Reusing the pager's interpolator keeps the easing of the turns unchanged.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller = new FactorScroller(context, (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    /** Makes the automatic page turn this many times slower than a normal one. */
    public void setScrollFactgor(double factor) {
        scrollFactor = factor;
    }

    /** Turns the page every interval milliseconds. */
    public void startAutoScroll(int interval) {
        this.interval = interval;
        autoScroll = true;
        // Removing the callback first means a second start replaces the schedule instead of
        // running two loops.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Removing the task here means no turn fires while a finger is down.
                handler.removeCallbacks(scrollTask);
                break;
            case MotionEvent.ACTION_UP:
                // A tap is an up event within touchSlop of the down point on both axes. With a
                // slop of 16 px, a 20 px sideways move counts as a swipe and reports nothing.
                if (onPageClickListener != null && getAdapter() != null && getAdapter().getCount() > 0
                        && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
                    onPageClickListener.onPageClick(this, getCurrentItem());
                }
                // Both up and cancel restart a full interval from now.
                resume();
                break;
            case MotionEvent.ACTION_CANCEL:
                resume();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void resume() {
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps the main-thread handler from turning a pager that is no longer in the window.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    /** Scroller that stretches the duration of programmatic page turns by a factor. */
    private static class FactorScroller extends Scroller {
        double factor = 1;

        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Scales every scroll this scroller starts. With a factor of 3, a 200 ms turn takes
            // 600 ms, and a factor below 1 shortens it.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
