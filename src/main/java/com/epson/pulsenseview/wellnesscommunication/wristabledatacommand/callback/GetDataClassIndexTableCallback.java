/*
 * Turns the completion of an index table command into one DataClassResultCallback.onComplete call
 * carrying the stored data class id. On success the value is the List<Integer> read from the
 * command. On error, or when the command is null, the value is null and the error Result goes with
 * it.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback;

import com.epson.pulsenseview.wellnesscommunication.callback.DataClassResultCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.Command;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.GetDataClassIndexTableCommand;

import java.util.List;

/**
 * データクラスのインデックステーブル取得用のコールバック。
 *
 */
public class GetDataClassIndexTableCallback implements CommandControllerCallback {
    private DataClassResultCallback<List<Integer>> callback;
    /**
     * Echoed back in every onComplete call.
     */
    private int dataClassId;

    /**
     * {@link GetDataClassIndexTableCallback}を作成する。
     *
     * @param dataClassId	データクラスＩＤ
     * @param Callback	完了コールバック
     * @return	作成したインスタンス
     */
    public static GetDataClassIndexTableCallback create(int dataClassId, DataClassResultCallback<List<Integer>> Callback) {
        GetDataClassIndexTableCallback callback = new GetDataClassIndexTableCallback();
        callback.dataClassId = dataClassId;
        callback.callback = Callback;
        return callback;
    }

    @Override
    public void notifyCompletion(Command command) {
        if (command != null) {
            // The controller must hand back a GetDataClassIndexTableCommand here; any other
            // Command type throws ClassCastException.
            GetDataClassIndexTableCommand getDataClassIndexTableCommand = (GetDataClassIndexTableCommand) command;
            if (callback != null) {
                // The list is passed on as the command returns it, with a NoError Result.
                callback.onComplete(dataClassId, getDataClassIndexTableCommand.getIndexTable(), new Result(ErrorCode.NoError));
            }
        } else {
            // A null command is reported as CommandUnknownError through notifyError, so the caller
            // still receives onComplete, with a null value.
            notifyError(new Result(ErrorCode.CommandUnknownError));
        }
    }

    @Override
    public void notifyError(Result result) {
        if (callback != null) {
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
