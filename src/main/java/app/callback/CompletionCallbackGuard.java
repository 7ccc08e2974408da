package app.callback;

import com.epson.pulsenseview.wellnesscommunication.callback.CompletionCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;

import java.util.Timer;
import java.util.TimerTask;
import app.log.DebugLog;

/**
 * Wraps a CompletionCallback so the subclass sees exactly one result, either the real completion
 * or a timeout after 90 seconds.
 */
public abstract class CompletionCallbackGuard implements CompletionCallback {
    public Timer timer;
    public boolean called;

    /**
     * Creates a CompletionCallbackGuard.
     *
     * Schedules a 90-second timeout; if no onComplete occurs before the timeout fires,
     * the guard delivers a Result with ErrorCode.CommandTimeoutError to the subclass handler.
     */
    public CompletionCallbackGuard() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                DebugLog.log("CallbackController", "Timeout Response");
                // Goes through onComplete rather than handleResult so the called flag blocks a
                // late real response from being delivered a second time.
                onComplete(new Result(ErrorCode.CommandTimeoutError));
            }
        }, 90000);
        called = false;
    }

    public abstract void handleResult(Result result);

    /**
     * Handle the completion callback.
     *
     * If a callback has already been processed by this guard this call is ignored (logged).
     * On first invocation the internal timeout timer is cancelled and `handleResult` is
     * invoked with the supplied `Result`.
     *
     * @param result the Result indicating success or failure
     */
    @Override
    public void onComplete(Result result) {
        if (called) {
            DebugLog.log("CallbackController", "Already Callback Called" + " result: " + result);
            return;
        }
        // Set before handleResult runs, so a completion triggered from inside the handler is also
        // ignored.
        called = true;

        if (timer != null) {
            // Cancelling also ends the Timer's background thread, which would otherwise stay
            // alive.
            timer.cancel();
            timer = null;
        }

        handleResult(result);
    }
}
