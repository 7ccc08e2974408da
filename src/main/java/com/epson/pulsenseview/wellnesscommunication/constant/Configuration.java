/*
 * Holds two timeouts, one for a whole command and one for sending a single packet of it. Each new
 * instance starts from the defaults below. The setters replace a value without any range check, so
 * zero or negative numbers are stored as given and returned by the getters.
 */
package com.epson.pulsenseview.wellnesscommunication.constant;

/**
 * コンフィギュレーションのクラスです.
 */
public class Configuration {
    /**
     * The cast only widens the int literal to long. 15000 and 200 match the 15 seconds and 200
     * msec named in the setter docs, so the unit is milliseconds.
     */
    private static final long DEFAULT_TIMEOUT_INTERVAL = (long)15000;
    private static final long DEFAULT_PACKET_TIMEOUT_INTERVAL = (long)200;

    private long timeoutInterval;
    private long timeoutPacketInterval;

    /**
     * Configurationのインスタンスを生成します.
     */
    public Configuration(){
        timeoutInterval = DEFAULT_TIMEOUT_INTERVAL;
        timeoutPacketInterval = DEFAULT_PACKET_TIMEOUT_INTERVAL;
    }

    /**
     * コマンドのタイムアウトを取得します.
     *
     * @return コマンドのタイムアウト
     */
    public long getTimeoutInterval(){
        return timeoutInterval;
    }

    /**
     * コマンドの1パケットの送信のタイムアウトを取得します.
     *
     * @return コマンドの1パケットの送信のタイムアウト
     */
    public long getTimeoutPacketInterval(){
        return timeoutPacketInterval;
    }

    /**
     * コマンドのタイムアウトを設定します.
     * <p>
     * デフォルトは15秒です.
     * </p>
     *
     * @param interval タイムアウト
     */
    public void setTimeoutInterval(long interval){
        timeoutInterval = interval;
    }

    /**
     * コマンドの1パケットの送信のタイムアウトを設定します.
     * <p>
     * デフォルトは200msecです.
     * </p>
     *
     * @param interval タイムアウト
     */
    public void setTimeoutPacketInterval(long interval){
        timeoutPacketInterval = interval;
    }

}
