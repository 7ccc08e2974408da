package com.epson.pulsenseview.wellnesscommunication.constant;

/**
 * コマンドコンフィギュレーションのエノミレーターです.
 */
public enum CommandConfiguration {
    /**
     * 高速通信モードで接続
     */
    SPEED_MODE_HIGH_SPEED,
    /**
     * 連続処理モード
     */
    SPEED_MODE_CONTINUE_HIGH_SPEED,
    /**
     * 排他ロック
     */
    MUTEX_LOCK,
    /**
     * 排他アンロック
     */
    MUTEX_UNLOCK,
}
