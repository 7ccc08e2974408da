/*
 * Turns the completion of a metadata command into one DataClassResultCallback.onComplete call
 * carrying the stored data class id. On success the value is the byte array the command holds,
 * sent with NoError. On error, or when the controller supplies no command, the value is null and
 * the Result describes the failure.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback;

import com.epson.pulsenseview.wellnesscommunication.callback.DataClassResultCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.Command;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.GetMetaDataCommand;

/**
 * メタデータ取得用の{@link DataClassResultCallback}。
 *
 */

public class GetMetaDataCallback implements CommandControllerCallback {
    private DataClassResultCallback<byte[]> callback;
    /**
     * Echoed back unchanged in every onComplete call.
     */
    private int dataClassId;

    /**
     * {@link GetMetaDataCallback}を作成する。
     *
     * @param dataClassId	データクラスＩＤ
     * @param Callback 完了コールバック
     * @return	作成したインスタンス
     */
    public static GetMetaDataCallback create(int dataClassId, DataClassResultCallback<byte[]> Callback) {
        GetMetaDataCallback callback = new GetMetaDataCallback();
        callback.dataClassId = dataClassId;
        callback.callback = Callback;
        return callback;
    }

    @Override
    public void notifyCompletion(Command command) {
        if (command != null) {
            // The command must be a GetMetaDataCommand; any other Command type throws
            // ClassCastException.
            GetMetaDataCommand getMetaDataCommand = (GetMetaDataCommand) command;
            if (callback != null) {
                // データクラスのメタデータを完了コールバックで渡す。
                callback.onComplete(dataClassId, getMetaDataCommand.getMetaData(), new Result(ErrorCode.NoError));
            }
        } else {
            // 処理に使うコマンドがないことを報せる。
            notifyError(new Result(ErrorCode.CommandUnknownError));
        }
    }

    @Override
    public void notifyError(Result result) {
        if (callback != null) {
            // エラーを知らせる。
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
