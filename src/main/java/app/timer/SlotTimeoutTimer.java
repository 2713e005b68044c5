/*
 * Waits up to a timeout for any given key to satisfy the KeyChecker, then reports the slot's
 * result to an AdEventListener. A CountDownTimer polls the keys on each tick, and the first match
 * reports onAdLoaded and stops the timer early. At the deadline, a final check reports onAdLoaded
 * on a match and onAdFailed otherwise. finishIfDone then cancels the timer and drops the listener,
 * so only one outcome is delivered. start must be called once, and before the timer finishes,
 * because it is nulled afterwards.
 */
package app.timer;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import app.log.AppLog;
import adloader.AdEventListener;

import com.synovik.mediation.model.Slot;

public class SlotTimeoutTimer implements Runnable {
    private CountDownTimer timer;
    private boolean finished = false;
    private AdEventListener listener;

    String[] keys;

    private final KeyChecker checker;


    public SlotTimeoutTimer(final Slot slot, final long timeout, AdEventListener listener, @NonNull KeyChecker checker, String... keys) {
        this.listener = listener;
        this.keys = keys;
        this.checker = checker;
        // The 300 ms interval sets how often onTick polls the keys.
        timer = new CountDownTimer(timeout, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
                AppLog.log(timeout + " " + millisUntilFinished);
                for (String key : keys) {
                    if (checker.matches(key)) {
                        AppLog.log("time " + key);
                        // The listener is read from the outer field each time because finishIfDone
                        // nulls it after the first outcome.
                        AdEventListener current = SlotTimeoutTimer.this.listener;
                        if (current != null) {
                            current.onAdLoaded(slot.slotId);
                        }
                        finished = true;
                        finishIfDone();
                        break;
                    }
                }
            }

            @Override
            public void onFinish() {
                // A match in onTick has already reported the result, so returning here stops a
                // second report.
                if (finished) {
                    return;
                }
                finished = true;
                boolean isMatched = false;
                for (String s : keys) {
                    if (checker.matches(s)) {
                        AppLog.log("time " + s);
                        AdEventListener current = SlotTimeoutTimer.this.listener;
                        if (current != null) {
                            current.onAdLoaded(slot.slotId);
                        }
                        isMatched = true;
                        break;
                    }
                }
                // No key matched by the deadline, so the slot is reported as failed.
                if (!isMatched) {
                    AdEventListener current = SlotTimeoutTimer.this.listener;
                    if (current != null) {
                        current.onAdFailed(slot.slotId);
                    }
                    AppLog.log("count down timer onFinish");
                }
                finishIfDone();
            }
        };
    }

    /**
     * Cancelling the timer and clearing the listener releases it, and any later call has nobody to
     * report to.
     */
    private void finishIfDone() {
        if (finished) {
            AppLog.log("timer finish");
            timer.cancel();
            timer = null;
            listener = null;
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void start() {
        timer.start();
        AppLog.log("start countdown timer");
    }


    public interface KeyChecker {
        boolean matches(String key);
    }

    @Override
    public void run() {

    }
}
