/*
 * Listener receiving a raw byte array through onFlagBytes.
 */
package app.ble.transfer;

public interface FlagBytesListener{
	void onFlagBytes(final byte[] data);
}
