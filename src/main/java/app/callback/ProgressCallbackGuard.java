package app.callback;

import com.epson.pulsenseview.wellnesscommunication.callback.DataClassProgressCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;

import java.util.Timer;
import java.util.TimerTask;
import app.log.DebugLog;

/**
 * Unlike the other guards, this one accepts many calls: each successful unfinished progress step
 * restarts a 90-second window, and the guard closes on the first failure or finished step.
 */
public abstract class ProgressCallbackGuard<T> implements DataClassProgressCallback<T> {
    public Timer timer;
    public boolean called;

    public ProgressCallbackGuard() {
        timer = new Timer();
        timer.schedule(new TimeoutTask(), 90000);
        called = false;
    }

    /**
     * Receives dataClassId -1 and null data on timeout.
     */
    public abstract void handleProgress(int dataClassId, T data, boolean finished, Result result);

    /**
     * Process a data-class progress update, enforcing single-use completion semantics and resetting the timeout timer when appropriate.
     *
     * If a previous final result has already been delivered this call is ignored. On receiving a progress update the guard:
     * - marks the callback as completed when a non-success result occurs or when `finished` is true;
     * - cancels any existing timeout timer;
     * - schedules a new 90-second timeout if the result was a success but `finished` is `false`;
     * - delegates handling to handleProgress(dataClassId, data, finished, result).
     *
     * @param result     the operation Result describing success, failure, or error
     */
    @Override
    public void onProgress(int dataClassId, T data, boolean finished, Result result) {
        if (called) {
            DebugLog.log("CallbackController", "Already Callback Called" +
                    " dataClassId: " + dataClassId +
                    ", finished: " + finished +
                    ", result: " + result);
            return;
        }
        // Stays open only for a successful, unfinished step; one failure or a finished flag closes
        // it, even when a step has already succeeded.
        called = (!result.isSuccess() || finished);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Each intermediate step gets a fresh timer, so a 90-second limit applies between steps,
        // not to the whole transfer.
        if (result.isSuccess() && !finished) {
            timer = new Timer();
            timer.schedule(new TimeoutTask(), 90000);
        }

        handleProgress(dataClassId, data, finished, result);
    }

    public class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            DebugLog.log("CallbackController", "Timeout Response");
            // A timeout reports finished false with a failing result, which closes the guard
            // through the called check.
            onProgress(-1, null, false, new Result(ErrorCode.CommandTimeoutError));
        }
    }
}
