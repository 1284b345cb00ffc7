/*
 * Counts down on a Handler bound to the main looper, so onTick and onEnd always run on the main
 * thread.
 */
package com.example.strangedust.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时：创建即开始，从 count 数到 1，每隔 interval 毫秒 onTick 一次，数完 onEnd
 */
public abstract class TimerUtils {

    private Handler handler = new Handler(Looper.getMainLooper());
    private long count;
    private long interval;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                onTick(count);
                count--;
                // Example with count 3: ticks 3, 2 and 1 fire one interval apart, and onEnd comes
                // one more interval after tick 1; count 0 goes straight to onEnd.
                handler.postDelayed(this, interval);
            } else {
                onEnd();
            }
        }
    };

    public TimerUtils(int count, long interval) {
        this.count = count;
        this.interval = interval;
        handler.post(runnable);
    }

    /**
     * @param ticksLeft 剩余的次数
     */
    protected abstract void onTick(long ticksLeft);

    protected abstract void onEnd();

    /**
     * 取消倒计时，之后不再回调
     */
    public void destroy() {
        handler.removeCallbacks(runnable);
    }
}
