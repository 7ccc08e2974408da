package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback;

import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.Command;

/**
 * コマンドコントローラに依頼したコマンドが完了した際のコールバックインターフェイス。
 *
 */
public interface CommandControllerCallback {

    /**
     * コマンド処理が正常完了したときに呼ばれるメソッド。
     *
     * @param command	完了したコマンド
     */
    void notifyCompletion(Command command);

    /**
     * コマンド処理中断したときに呼ばれるメソッド。
     *
     * @param result	エラー情報
     */
    void notifyError(Result result);

    /**
     * データを受信したときに呼ばれるメソッド。
     *
     * @param command	関連するコマンド
     * @param deliveredData	受信データ
     * @param isFinished	すべての受信をやりきった場合はtrueを、そうでない場合はfalseを設定
     */
    void notifyReceiveProgress(Command command, byte[] deliveredData, boolean isFinished);

    /**
     * データを送信したときに呼ばれるメソッド。
     *
     * @param command  関連するコマンド
     * @param sentLength  送信済み長さ
     */
    void notifySendProgress(Command command, long sentLength);
}
