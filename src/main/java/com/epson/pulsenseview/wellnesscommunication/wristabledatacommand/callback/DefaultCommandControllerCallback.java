/*
 * Reduces command controller events to a single CompletionCallback: success becomes a NoError
 * Result, an error passes its Result through unchanged, and send or receive progress is dropped.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback;

import com.epson.pulsenseview.wellnesscommunication.callback.CompletionCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.Command;

/**
 * {@link CommandControllerCallback}のデフォルト実装クラス。
 *
 */
public class DefaultCommandControllerCallback implements CommandControllerCallback {

    private CompletionCallback callback;

    /**
     * A null completionCallback is accepted, and the instance then reports nothing.
     */
    public static DefaultCommandControllerCallback create(CompletionCallback completionCallback) {
        DefaultCommandControllerCallback callback = new DefaultCommandControllerCallback();
        callback.callback = completionCallback;
        return callback;
    }

    @Override
    public void notifyCompletion(Command command) {
        if (callback != null) {
            // The completed command itself is not passed on; only success is reported.
            callback.onComplete(new Result(ErrorCode.NoError));
        }
    }

    @Override
    public void notifyError(Result result) {
        if (callback != null) {
            // Errors reach the same onComplete as success, and the two are told apart only by the
            // Result.
            callback.onComplete(result);
        }
    }

    @Override
    public void notifyReceiveProgress(Command command, byte[] deliveredData, boolean isFinished) {
        // ここでは何もしない。
    }

    @Override
    public void notifySendProgress(Command command, long sentLength) {
        // ここでは何もしない。
    }
}
