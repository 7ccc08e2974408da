/*
 * Defines the listener told when a command finishes, plus Caller, which delivers the Result to it.
 * Caller.post does not call onComplete itself. It wraps the call in a Runnable and hands it to
 * HandlerThreadHelper.INSTANCE, so the listener runs from that helper's posted work rather than
 * from post's own body.
 */
package com.epson.pulsenseview.wellnesscommunication.callback;

import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.utility.HandlerThreadHelper;
import com.epson.pulsenseview.wellnesscommunication.utility.Logger;

/**
 * コマンド完了通知のCallback.
 */
public interface CompletionCallback {
    /**
     * 処理の完了を通知します.
     *
     * @param result 結果
     */
    void onComplete(Result result);

    /**
     * Callbackを呼び出すためのクラスです.
     */
    class Caller {
        /**
         * CompletionCallbackを呼び出します.
         *
         * @param callback CompletionCallback
         * @param result 結果
         */
        public static void post(final CompletionCallback callback, final Result result) {
            // A null listener is only logged through Logger.v and nothing is posted, so callers
            // may pass null when they need no notification.
            if (callback == null) {
                Logger.v(Logger.m() + ": callback is null");
                return;
            }

            HandlerThreadHelper.INSTANCE.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onComplete(result);
                            }
                        }
                    }
            );
        }
    }
}
