/*
 * Callback that receives one raw byte array through onBytes.
 */
package app.ble.transfer;

public interface BodyReceiveCallback{
	void onBytes(byte[] args);
}
