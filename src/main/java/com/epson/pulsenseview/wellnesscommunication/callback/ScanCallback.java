/*
 * Defines the listener that receives each found peripheral together with its raw scan record and a
 * Result. Caller delivers all three by wrapping onScan in a Runnable posted to
 * HandlerThreadHelper.INSTANCE, so onScan is not invoked from the body of Caller.post.
 */
package com.epson.pulsenseview.wellnesscommunication.callback;

import com.epson.pulsenseview.wellnesscommunication.bluetooth.Peripheral;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.utility.HandlerThreadHelper;
import com.epson.pulsenseview.wellnesscommunication.utility.Logger;

/**
 * スキャン結果通知のCallback.
 */
public interface ScanCallback {
    /**
     * スキャンした機器を通知します.
     *
     * @param peripheral 周辺機器
     * @param scanRecord スキャンレコード
     * @param result 結果
     */
    void onScan(Peripheral peripheral, byte[] scanRecord, Result result);

    /**
     * Callbackを呼び出すためのクラスです.
     */
    class Caller {
        /**
         * ScanCallbackを呼び出します.
         *
         * @param callback ScanCallback
         * @param peripheral Peripheral
         * @param scanRecord スキャンレコード
         * @param result 結果
         */
        public static void post(final ScanCallback callback, final Peripheral peripheral, final byte[] scanRecord, final Result result) {
            // A null listener is logged through Logger.v and the scan entry is dropped without
            // posting.
            if (callback == null) {
                Logger.v(Logger.m() + ": callback is null");
                return;
            }

            // Both peripheral and scanRecord are captured by reference, not copied. A later change
            // to the Peripheral's RSSI or bond state, or to the record bytes, before the Runnable
            // runs is what the listener sees.
            HandlerThreadHelper.INSTANCE.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onScan(peripheral, scanRecord, result);
                            }
                        }
                    }
            );
        }
    }
}
