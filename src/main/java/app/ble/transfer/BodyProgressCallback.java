/*
 * Callback reporting progress as an index, a total, a type code and a boolean result.
 */
package app.ble.transfer;

public interface BodyProgressCallback {
    void onProgress(final int index, final int total, final int type, final boolean result);
}
