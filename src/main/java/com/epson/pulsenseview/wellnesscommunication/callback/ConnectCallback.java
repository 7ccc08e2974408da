/*
 * Defines the listener for the outcome of a connection attempt, which receives the Peripheral
 * involved and a Result, plus Caller, which delivers both. Caller.post does not call onConnect
 * directly. It wraps the call in a Runnable given to HandlerThreadHelper.INSTANCE.
 */
package com.epson.pulsenseview.wellnesscommunication.callback;

import com.epson.pulsenseview.wellnesscommunication.bluetooth.Peripheral;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.utility.HandlerThreadHelper;
import com.epson.pulsenseview.wellnesscommunication.utility.Logger;

/**
 * 接続結果通知のCallback.
 */
public interface ConnectCallback {
    /**
     * 接続結果を通知します.
     *
     * @param peripheral 周辺機器
     * @param result 結果
     */
    void onConnect(Peripheral peripheral, Result result);

    /**
     * Callbackを呼び出すためのクラスです.
     */
    class Caller {
        /**
         * ConnectCallbackを呼び出します.
         *
         * @param callback ConnectCallback
         * @param peripheral Peripheral
         * @param result 結果
         */
        public static void post(final ConnectCallback callback, final Peripheral peripheral, final Result result) {
            // A null listener is logged and nothing is posted.
            if (callback == null) {
                Logger.v(Logger.m() + ": callback is null");
                return;
            }

            // The Peripheral reference is captured, not copied. Any change to its RSSI or bond
            // state made before the Runnable runs is what the listener sees.
            HandlerThreadHelper.INSTANCE.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onConnect(peripheral, result);
                            }
                        }
                    }
            );
        }
    }
}
