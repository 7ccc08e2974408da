package app.ipc;

import app.ble.transfer.Failure;

/**
 * 通信セッション側で検出する共通エラー。
 * Failures found by the session layer itself rather than reported by the device or the
 * Bluetooth stack. The codes are numeric strings like those of BleError.
 */
public enum CommandError2 implements Failure {
    /**
     * 1005:コマンドのキャンセル
     * The command was cancelled.
     */
    CANCEL("1005"),

    /**
     * 1008:他のコマンドを実行中
     * Another command is still running.
     */
    BUSY("1008"),

    /**
     * 3102:応答待ちのタイムアウト
     * No answer before the time limit.
     */
    TIMEOUT("3102"),

    /**
     * 3103:データサイズ不一致
     * The data size does not match the buffer or the request.
     */
    DATA_SIZE_MISMATCH("3103"),

    /**
     * 3007:スキャンで対象の端末が見つからない
     * The scan did not find the device.
     */
    NOT_FOUND_SCAN_DEVICE("3007"),

    /**
     * 3001:端末情報が見つからない
     * No known device has the given address.
     */
    NOT_FOUND_DEVICE_INFORMATION("3001");

    /**
     * Codes are compared as strings. Keep each one unique within this enum; "3102" marks TIMEOUT,
     * for example.
     */
    public final String code;

    CommandError2(final String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return this.code;
    }
}
