/*
 * Defines the listener for the end of a disconnect, plus Caller, which delivers the Result. The
 * onDisconnect call happens inside a Runnable handed to HandlerThreadHelper.INSTANCE, not in the
 * body of Caller.post itself.
 */
package com.epson.pulsenseview.wellnesscommunication.callback;

import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.utility.HandlerThreadHelper;
import com.epson.pulsenseview.wellnesscommunication.utility.Logger;

/**
 * 切断完了通知のCallback.
 */
public interface DisconnectCallback {
    /**
     * 切断処理の結果を通知します.
     *
     * @param result 結果
     */
    void onDisconnect(Result result);

    /**
     * Callbackを呼び出すためのクラスです.
     */
    class Caller {
        /**
         * DisconnectCallbackを呼び出します.
         *
         * @param callback DisconnectCallback
         * @param result 結果
         */
        public static void post(final DisconnectCallback callback, final Result result) {
            // A null listener is logged through Logger.v, and no Runnable is posted.
            if (callback == null) {
                Logger.v(Logger.m() + ": callback is null");
                return;
            }

            // The parameters are declared final so the anonymous Runnable can capture them.
            HandlerThreadHelper.INSTANCE.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDisconnect(result);
                            }
                        }
                    }
            );
        }
    }
}
