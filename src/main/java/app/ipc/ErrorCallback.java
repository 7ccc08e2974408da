package app.ipc;

import app.ble.transfer.Failure;

/**
 * エラーコールバック。
 * Called with the failure that ended a command.
 */
public interface ErrorCallback {
    /**
     * getCode tells failures apart, e.g. "3102" for CommandError2.TIMEOUT.
     */
    void onError(Failure error);
}
