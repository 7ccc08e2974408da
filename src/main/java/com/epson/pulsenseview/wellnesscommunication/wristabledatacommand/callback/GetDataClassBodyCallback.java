/*
 * Relays a data class body as it arrives, passing each received chunk to a
 * DataClassProgressCallback together with the stored data class id. Completion is ignored, so the
 * end of a successful transfer is signalled only through the isFinished flag of the receive event.
 * An error ends the stream with no data and isFinished true.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback;

import com.epson.pulsenseview.wellnesscommunication.callback.DataClassProgressCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.Command;

/**
 * データクラス本体取得用の{@link DataClassProgressCallback}。
 *
 */
public class GetDataClassBodyCallback implements CommandControllerCallback {
    private DataClassProgressCallback<byte[]> callback;
    /**
     * Set by create and sent unchanged with every progress call.
     */
    private int dataClassId;

    /**
     * {@link GetDataClassBodyCallback}を作成する。
     *
     * @param dataClassId	ＩＤ
     * @param progressCallback	進捗コールバック
     * @return	作成したインスタンス
     */
    public static GetDataClassBodyCallback create(int dataClassId, DataClassProgressCallback<byte[]> progressCallback) {
        GetDataClassBodyCallback callback = new GetDataClassBodyCallback();
        callback.dataClassId = dataClassId;
        callback.callback = progressCallback;
        return callback;
    }

    @Override
    public void notifyCompletion(Command command) {
        // ここでは何もしない。
    }

    @Override
    public void notifyError(Result result) {
        if (callback != null) {
            // データなし、全受信完了、エラー情報を指定して呼び出す。
            callback.onProgress(dataClassId, null, true, result);
        }
    }

    @Override
    public void notifyReceiveProgress(Command command,
                                      byte[] deliveredData, boolean isFinished) {
        // Each chunk is passed on as received with a NoError Result, and isFinished is copied from
        // the controller.
        if (callback != null) {
            // 受信の進捗通知なので、エラー情報なしを指定して呼び出す。
            callback.onProgress(dataClassId, deliveredData, isFinished, new Result(ErrorCode.NoError));
        }
    }

    @Override
    public void notifySendProgress(Command command, long sentLength) {
        // ここでは何もしない。
    }
}
