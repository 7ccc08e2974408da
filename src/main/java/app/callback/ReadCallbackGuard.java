package app.callback;

import com.epson.pulsenseview.wellnesscommunication.callback.ReadResultCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import app.log.DebugLog;

/**
 * Wraps a ReadResultCallback so handleRead is invoked once, with either the read bytes or a
 * timeout after 90 seconds.
 */
public abstract class ReadCallbackGuard implements ReadResultCallback {
    public Timer timer;
    public boolean called;

    /**
     * Create a ReadCallbackGuard and start its timeout timer.
     *
     * The guard schedules a 90-second timeout; if no read callback occurs before the timeout,
     * `onRead(null, Result(CommandTimeoutError))` will be invoked automatically. The guard's
     * internal `called` state is initialized to false so only the first completion is processed.
     */
    public ReadCallbackGuard() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                DebugLog.log("CallbackController", "Timeout Response");
                onRead(null, new Result(ErrorCode.CommandTimeoutError));
            }
        }, 90000);
        called = false;
    }

    /**
     * The value is null on timeout and may be null on other failures, so check result before
     * reading it.
     */
    public abstract void handleRead(byte[] value, Result result);

    /**
     * Handle a single read completion, ensuring it is processed only once.
     *
     * If a read completion has already been handled by this guard, the call is ignored. Otherwise the
     * internal timeout is cancelled and the byte array and result are delivered to handleRead.
     *
     * @param result the Result describing success, failure, or error status of the read operation
     */
    @Override
    public void onRead(byte[] value, Result result) {
        if (called) {
            DebugLog.log("CallbackController", "Already Callback Called" +
                    " value: " + Arrays.toString(value) +
                    ", result: " + result);
            return;
        }
        // Marked before cancelling and forwarding so a read that races the timer is reported only
        // once.
        called = true;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        handleRead(value, result);
    }
}
