package app.ble.transfer;

/**
 * Single abstract method taking command, index and result values.
 */
public interface SizeCallback {
    void onSizeResult(final int command, final int index, final int result);
}
