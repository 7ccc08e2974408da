package app.ble.transfer;

/**
 * エラーの共通インタフェース。
 * Common type of the errors passed to error callbacks (BleError, DeviceErrorCode, CommandError2).
 */
public interface Failure {
    /**
     * エラーコード文字列を返す。
     * Returns the error code as a numeric string.
     */
    String getCode();
}
