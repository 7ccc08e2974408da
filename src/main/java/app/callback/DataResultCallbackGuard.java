package app.callback;

import com.epson.pulsenseview.wellnesscommunication.callback.DataClassResultCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;

import java.util.Timer;
import java.util.TimerTask;
import app.log.DebugLog;

/**
 * Wraps a DataClassResultCallback so only the first of the real result or the 90-second timeout
 * reaches the subclass.
 */
public abstract class DataResultCallbackGuard<T> implements DataClassResultCallback<T> {
    public Timer timer;
    public boolean called;

    public DataResultCallbackGuard() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                DebugLog.log("CallbackController", "Timeout Response");
                // Route through the guard so a late response is not delivered a second time
                onComplete(-1, null, new Result(ErrorCode.CommandTimeoutError));
            }
        }, 90000);
        called = false;
    }

    /**
     * On timeout dataClassId is -1 and data is null, so a handler must not assume a valid class
     * id.
     */
    public abstract void handleDataResult(int dataClassId, T data, Result result);

    /**
         * Deliver a single data-class result to the callback handler while ensuring only one completion is processed.
         *
         * If a completion has already been handled this call is ignored. The first invocation cancels any pending timeout
         * timer, marks this callback as completed, and forwards the provided data-class ID, data, and Result to `handleDataResult`.
         *
         * @param result the operation result or status for this dataClassId
         */
        @Override
    public void onComplete(int dataClassId, T data, Result result) {
        if (called) {
            DebugLog.log("CallbackController", "Already Callback Called" +
                    " dataClassId: " + dataClassId +
                    ", result: " + result);
            return;
        }
        // Set before the handler runs, so any second completion, including one from the timer
        // thread, is logged and dropped.
        called = true;

        if (timer != null) {
            // Cancels the pending timeout and frees its Timer thread once a real result arrives.
            timer.cancel();
            timer = null;
        }

        handleDataResult(dataClassId, data, result);
    }
}
