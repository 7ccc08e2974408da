/*
 * Defines the listener for a read from the device, which receives the bytes read together with a
 * Result. Caller delivers both by posting a Runnable to HandlerThreadHelper.INSTANCE. value is
 * forwarded unchanged whatever result holds, so a listener should look at result before trusting
 * the bytes.
 */
package com.epson.pulsenseview.wellnesscommunication.callback;

import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.utility.HandlerThreadHelper;
import com.epson.pulsenseview.wellnesscommunication.utility.Logger;

/**
 * 読み込み結果通知のCallback.
 */
public interface ReadResultCallback {
    /**
     * デバイスからデータを読み込んだことを通知します.
     *
     * @param value 読み込んだデータ
     * @param result 結果
     */
    void onRead(byte[] value, Result result);

    /**
     * Callbackを呼び出すためのクラスです.
     */
    class Caller {
        /**
         * ReadResultCallbackを呼び出します.
         *
         * @param callback ReadResultCallback
         * @param value 読み込んだデータ
         * @param result 結果
         */
        public static void post(final ReadResultCallback callback, final byte[] value, final Result result) {
            // A null listener is only logged, and the read result is not delivered.
            if (callback == null) {
                Logger.v(Logger.m() + ": callback is null");
                return;
            }

            // value is captured by reference. Bytes changed in that array before the Runnable runs
            // reach onRead in their changed form.
            HandlerThreadHelper.INSTANCE.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onRead(value, result);
                            }
                        }
                    }
            );
        }
    }
}
