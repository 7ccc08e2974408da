/*
 * Maps the outcome of an upload flag command onto one DataClassResultCallback<Void>.onComplete
 * call with the stored data class id. The value is always null, since Void carries none. Success
 * gives a NoError Result, failure passes the controller's Result on, and progress events are
 * ignored.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback;

import com.epson.pulsenseview.wellnesscommunication.callback.DataClassResultCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.Command;

/**
 * アップロードフラグ設定のコールバック。
 *
 */
public class SetUploadFlagCallback implements CommandControllerCallback {
    private DataClassResultCallback<Void> callback;
    private int dataClassId;

    /**
     * {@link SetUploadFlagCallback}を作成する。
     *
     * @param dataClassId	ＩＤ
     * @param Callback	完了コールバック
     * @return	作成したインスタンス
     */
    public static SetUploadFlagCallback create(int dataClassId, DataClassResultCallback<Void> Callback) {
        SetUploadFlagCallback callback = new SetUploadFlagCallback();
        callback.dataClassId = dataClassId;
        callback.callback = Callback;
        return callback;
    }

    @Override
    public void notifyCompletion(Command command) {
        if (callback != null) {
            // The command is not inspected, so a null command still counts as success here, unlike
            // in the index, size and metadata callbacks.
            callback.onComplete(dataClassId, null, new Result(ErrorCode.NoError));
        }
    }

    @Override
    public void notifyError(Result result) {
        if (callback != null) {
            // A null callback makes both outcomes silent.
            callback.onComplete(dataClassId, null, result);
        }
    }

    @Override
    public void notifyReceiveProgress(Command command,
                                      byte[] deliveredData, boolean isFinished) {
        // ここでは何もしない。
    }

    @Override
    public void notifySendProgress(Command command, long sentLength) {
        // ここでは何もしない。
    }
}
