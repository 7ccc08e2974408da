/*
 * Converts the completion of a data class size command into a DataClassResultCallback.onComplete
 * call with the stored data class id. A size of zero or more is delivered as an Integer with
 * NoError. A negative size becomes GetInvalidDataSize and a null command becomes
 * CommandUnknownError; both go through notifyError with a null value.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback;

import com.epson.pulsenseview.wellnesscommunication.callback.DataClassResultCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.Command;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.GetDataClassSizeCommand;

/**
 * データクラスのサイズ取得用の{@link DataClassResultCallback}。
 *
 */

public class GetDataClassSizeCallback implements CommandControllerCallback {
    private DataClassResultCallback<Integer> callback;
    private int dataClassId;

    /**
     * {@link GetDataClassSizeCallback}を作成する。
     *
     * @param dataClassId	データクラスＩＤ
     * @param Callback 完了コールバック
     * @return	作成したインスタンス
     */
    public static GetDataClassSizeCallback create(int dataClassId, DataClassResultCallback<Integer> Callback) {
        GetDataClassSizeCallback callback = new GetDataClassSizeCallback();
        callback.dataClassId = dataClassId;
        callback.callback = Callback;
        return callback;
    }

    @Override
    public void notifyCompletion(Command command) {
        if (command != null) {
            // Any command type other than GetDataClassSizeCommand throws ClassCastException here.
            GetDataClassSizeCommand getDataClassSizeCommand = (GetDataClassSizeCommand) command;

            // With no callback the size is never read or checked, so nothing is reported.
            if (callback != null) {
                // データクラスのサイズを取得する。
                int size = (int) getDataClassSizeCommand.getDataClassSize();

                // データクラスのサイズチェックする。
                if (size >= 0) {
                    // 正常完了を報せる。
                    callback.onComplete(dataClassId, size, new Result(ErrorCode.NoError));
                } else {
                    // 取得したデータクラスのサイズが異常であることをエラーとして知らせる。
                    notifyError(new Result(ErrorCode.GetInvalidDataSize));
                }
            }
        } else {
            // 処理に使うコマンドがないことを知らせる。
            notifyError(new Result(ErrorCode.CommandUnknownError));
        }
    }

    @Override
    public void notifyError(Result result) {
        // Errors from every branch arrive here and pass a null value, never a size.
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
