package app.ble;

/**
 * interface class for receive data
 */
public interface DataListener {

    /**
     * callback method for notify
     * @param data notify data
     */
    void onBytes(byte[] data);
}
