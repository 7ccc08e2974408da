/*
 * Listener receiving a command, an index, a type and a boolean flag through onProgress.
 */
package app.ble.transfer;

public interface FlagListener{
	void onProgress(final int command, final int index, final int type,final boolean flag);
}
