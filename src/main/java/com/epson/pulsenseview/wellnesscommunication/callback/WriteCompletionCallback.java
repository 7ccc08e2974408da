/*
 * Defines the listener told when a write to the device ends, receiving the BLE UUID string of the
 * written item and a Result. Caller passes both to onWrite inside a Runnable handed to
 * HandlerThreadHelper.INSTANCE, not by a direct call.
 */
package com.epson.pulsenseview.wellnesscommunication.callback;

import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.utility.HandlerThreadHelper;
import com.epson.pulsenseview.wellnesscommunication.utility.Logger;

/**
 * 書き込み完了通知のCallback.
 */
public interface WriteCompletionCallback {
    /**
     * デバイスへのデータ書き込みが完了したことを通知します.
     *
     * @param uuid BLE UUID
     * @param result 結果
     */
    void onWrite(String uuid, Result result);

    /**
     * Callbackを呼び出すためのクラスです.
     */
    class Caller {
        /**
         * WriteCompletionCallbackを呼び出します.
         *
         * @param callback WriteCompletionCallback
         * @param uuid BLE UUID
         * @param result 結果
         */
        public static void post(final WriteCompletionCallback callback, final String uuid, final Result result){
            // A null listener is logged and nothing is posted, so a write started without a
            // listener still completes silently.
            if(callback == null){
                Logger.v(Logger.m() + ": callback is null");
                return;
            }

            // uuid and result are final so the anonymous Runnable can capture them for the later
            // onWrite call.
            HandlerThreadHelper.INSTANCE.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onWrite(uuid, result);
                            }
                        }
                    }
            );
        }
    }
}
