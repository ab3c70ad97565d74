/*
 * Keeps one long toast on screen for as long as a task runs by showing it again before it times
 * out. All renewals run on the main looper's handler, so show and cancel calls from the main
 * thread do not race.
 */
package com.landeren.androids.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** A toast with the given message that stays shown, renewed as it runs out, until cancel(). */
public class Loading {
    /**
     * Shorter than a long toast lasts, so each renewal comes before the previous showing ends and
     * there is no gap.
     */
    private static final long RENEW_MS = 3000;
    private final Toast toast;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable renew = new Runnable() {
        @Override
        public void run() {
            toast.show();
            handler.postDelayed(this, RENEW_MS);
        }
    };

    public Loading(Context context, String message) {
        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
    }

    public void showToastAlong() {
        // Dropping any pending renewal first means a second call does not start a second chain
        // running alongside the first.
        handler.removeCallbacks(renew);
        renew.run();
    }

    public void cancel() {
        // The chain is stopped before hiding, otherwise a pending renewal would show the toast
        // again after cancel.
        handler.removeCallbacks(renew);
        toast.cancel();
    }
}
