package app.ble.transfer;

/**
 * Callback type of the deprecated LinkManager.sendMode, which never calls it.
 */
public interface DeprecatedCallback {
}
