/*
 * Listener receiving an integer index together with an int array through onIndexTable.
 */
package app.ble.transfer;

public interface ConnectListener {
    void onIndexTable(final int index, int[] data);
}
