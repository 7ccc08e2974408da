/*
 * Defines the listener for incoming notification data, which arrives as a raw byte array. Caller
 * forwards that data by posting a Runnable to HandlerThreadHelper.INSTANCE rather than calling
 * onNotify directly.
 */
package com.epson.pulsenseview.wellnesscommunication.callback;

import com.epson.pulsenseview.wellnesscommunication.utility.HandlerThreadHelper;
import com.epson.pulsenseview.wellnesscommunication.utility.Logger;

/**
 * 通知受信通知のCallback.
 */
public interface NotificationCallback {
    /**
     * データを受信したことを通知します.
     *
     * @param value 受信したデータ
     */
    void onNotify(byte[] value);

    /**
     * Callbackを呼び出すためのクラスです.
     */
    class Caller {
        /**
         * NotificationCallbackを呼び出します.
         *
         * @param callback NotificationCallback
         * @param value 通知受信したデータ
         */
        public static void post(final NotificationCallback callback, final byte[] value) {
            // A null listener is logged and nothing is posted.
            if (callback == null) {
                Logger.v(Logger.m() + ": callback is null");
                return;
            }

            // The array reference is passed as is, not copied. If the sender reuses or changes
            // that buffer before the Runnable runs, the listener sees the changed bytes.
            HandlerThreadHelper.INSTANCE.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onNotify(value);
                            }
                        }
                    }
            );
        }
    }
}
