package app.callback;

import com.epson.pulsenseview.wellnesscommunication.bluetooth.Peripheral;
import com.epson.pulsenseview.wellnesscommunication.callback.ConnectCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;

import java.util.Timer;
import java.util.TimerTask;
import app.log.DebugLog;

/**
 * Wraps a ConnectCallback so the subclass gets one connect outcome, with a shorter 10-second
 * timeout than the other guards.
 */
public abstract class ConnectCallbackGuard implements ConnectCallback {
    public Timer timer;
    public boolean called;

    /**
     * Creates a ConnectCallbackGuard and schedules a 10-second timeout that invokes onConnect(null, ConnectionTimeout) if no connection callback occurs.
     *
     * The guard records the scheduled timeout in `timer` and initializes `called` to false.
     */
    public ConnectCallbackGuard() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                DebugLog.log("CallbackController", "Timeout Response");
                // A timeout passes a null peripheral, so handleConnect must accept null whenever
                // the result is ConnectionTimeout.
                onConnect(null, new Result(ErrorCode.ConnectionTimeout));
            }
        }, 10000);
        called = false;
    }

    /**
     * Receives either the real connection result or the timeout, never both.
     */
    public abstract void handleConnect(Peripheral peripheral, Result result);

    /**
         * Guarded connection callback handler that ensures this callback is processed only once.
         *
         * If a connection result has already been handled by this guard the call is ignored. On first call it cancels
         * any pending timeout, records that a callback was processed, and forwards the peripheral and result to
         * {@link #handleConnect(Peripheral, Result)}.
         *
         * @param peripheral the Peripheral instance for the connection attempt, or null on timeout
         * @param result     the Result describing success or failure of the connection attempt
         */
        @Override
    public void onConnect(Peripheral peripheral, Result result) {
        if (called) {
            DebugLog.log("CallbackController", "Already Callback Called" +
                    " result: " + result +
                    " peripheral: " + peripheral);
            return;
        }
        // Marked before forwarding so a duplicate onConnect, including the timer firing during
        // handling, is dropped.
        called = true;

        if (timer != null) {
            // Cancelled on the first callback so a successful connect is not followed by a
            // timeout.
            timer.cancel();
            timer = null;
        }

        handleConnect(peripheral, result);
    }
}
