/*
 * Shows a remaining time as minutes and seconds, and counts it down with a platform CountDownTimer
 * that ticks each second. The end moment is kept on the elapsed-realtime clock. When the view
 * leaves the window the timer is cancelled, and on return a new timer picks up from the time that
 * is left. run is the only place that starts a timer, and it cancels any earlier one first.
 */
package com.landevel.youqu.view.timer;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Text that counts a time down to zero, shown as mm:ss.
 */
public class CountDownTimerView extends AppCompatTextView {

    private long time;
    private CountDownTimer timer;
    /** When the running count reaches zero (elapsedRealtime), or 0 when none runs. */
    private long endAt;

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time to count down, in milliseconds. */
    public void setTime(long time) {
        this.time = time;
        show(time);
    }

    public void startCountDown() {
        // Calling this again restarts the count from the full time.
        endAt = SystemClock.elapsedRealtime() + time;
        run(time);
    }

    private void run(long millis) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A count that is already over, such as on reattach after the end, shows 00:00 and clears
        // endAt instead of starting a timer.
        if (millis <= 0) {
            endAt = 0;
            show(0);
            return;
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                endAt = 0;
                show(0);
            }
        }.start();
    }

    private void show(long millis) {
        // Rounds up, so 59,001 ms shows 01:00 and a last partial second still shows 00:01.
        long seconds = Math.max(0, (millis + 999) / 1000);
        setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checking that timer is null keeps an attached count from being started twice.
        if (endAt != 0 && timer == null) {
            run(endAt - SystemClock.elapsedRealtime());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
