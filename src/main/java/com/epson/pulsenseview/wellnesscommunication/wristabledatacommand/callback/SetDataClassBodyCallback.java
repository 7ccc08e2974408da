/*
 * Reports the upload of a data class body to a DataClassProgressCallback<Integer>, tagging each
 * call with the stored id. Each send event gives the bytes sent so far with isFinished false.
 * Completion and errors both close the stream with value 0 and isFinished true, and differ only in
 * the Result. Receive events are ignored.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback;

import com.epson.pulsenseview.wellnesscommunication.callback.DataClassProgressCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.Command;

public class SetDataClassBodyCallback implements CommandControllerCallback {
    private DataClassProgressCallback<Integer> callback;
    private int dataClassId;

    /**
     * {@link SetDataClassBodyCallback}を作成する。
     *
     * @param dataClassId	ＩＤ
     * @param progressCallback 進捗コールバック
     * @return	作成したインスタンス
     */
    public static SetDataClassBodyCallback create(int dataClassId, DataClassProgressCallback<Integer> progressCallback) {
        SetDataClassBodyCallback callback = new SetDataClassBodyCallback();
        callback.dataClassId = dataClassId;
        callback.callback = progressCallback;
        return callback;
    }

    @Override
    public void notifyCompletion(Command command) {
        if (callback != null) {
            // 完了を進捗コールバックに通知する。
            callback.onProgress(dataClassId, 0, true, new Result(ErrorCode.NoError));
        }
    }

    @Override
    public void notifyError(Result result) {
        // エラーの場合も完了として、エラー情報を付けて通知する。
        if (callback != null) {
            callback.onProgress(dataClassId, 0, true, result);
        }
    }

    @Override
    public void notifyReceiveProgress(Command command,
                                      byte[] deliveredData, boolean isFinished) {
        // ここでは何もしない。
    }

    @Override
    public void notifySendProgress(Command command, long sentLength) {
        if (callback != null) {
            // 送信済みの長さを通知する。
            callback.onProgress(dataClassId, (int) sentLength, false, new Result(ErrorCode.NoError));
        }
    }

    /**
     * Private, so instances come only from create.
     */
    private SetDataClassBodyCallback() {
    }
}
