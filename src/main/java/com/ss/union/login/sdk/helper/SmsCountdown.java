/*
 * Drives a countdown on the main looper toward a fixed end time, so each tick reflects the wall
 * clock rather than how many posts ran.
 */
package com.ss.union.login.sdk.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down the seconds until an SMS code may be sent again, ticking once a second.
 */
public class SmsCountdown {

    public interface CountdownListener {
        void onCountdownTick(long secondsRemaining);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CountdownListener listener;
    private long endTime;
    private boolean paused;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Rounds the remaining time up to whole seconds. 1500 ms left gives 2, 1 ms gives 1,
            // and any time at or past the end gives 0.
            long remaining = Math.max(0L, (endTime - System.currentTimeMillis() + 999L) / 1000L);
            listener.onCountdownTick(remaining);
            if (remaining > 0 && !paused) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public SmsCountdown(long startTime, int retrySeconds, CountdownListener listener) {
        this.listener = listener;
        // Only sets the end time; nothing ticks until start or resume.
        this.endTime = startTime + retrySeconds * 1000L;
    }

    public void start(long startTime, int retrySeconds) {
        endTime = startTime + retrySeconds * 1000L;
        paused = false;
        // Removing a pending tick first keeps a single chain of posts, so repeated calls never
        // tick twice a second.
        handler.removeCallbacks(tick);
        tick.run();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        paused = false;
        handler.removeCallbacks(tick);
        tick.run();
    }
}
