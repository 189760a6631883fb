package fr.ixsator.product.presentation.infrastructure.timer;

import android.os.Handler;
import android.os.Looper;

import fr.ixsator.product.presentation.view.callback.SimpleUpdateCounterCallback;

/**
 * Counts the seconds since the last update, on the main thread, and tells its callback at each
 * second.
 */
public class SimpleUpdateCounter implements Runnable {

    private static final long TICK_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimpleUpdateCounterCallback callback;
    private int seconds;

    public SimpleUpdateCounter(SimpleUpdateCounterCallback callback) {
        this.callback = callback;
    }

    public void start() {
        seconds = 0;
        handler.removeCallbacks(this);
        handler.postDelayed(this, TICK_MILLIS);
    }

    /**
     * Counts again from zero; the ticks go on.
     */
    public void reset() {
        seconds = 0;
    }

    @Override
    public void run() {
        seconds++;
        callback.onCounterUpdated(seconds);
        handler.postDelayed(this, TICK_MILLIS);
    }
}
