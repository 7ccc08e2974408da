package bridge;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;

import app.core.AppContext;
import app.device.session.DeviceConnectionManager;

/**
 * CordovaBridgeAppControl のコールバック登録簿。
 * Registry of the keep-callbacks that CordovaBridgeAppControl stores by key ("DEVICE_SETTING",
 * "AUTH_SET_CALLBACK", "LINKEDAPP_SET_CALLBACK"), so that later events (a device setting result,
 * a deep link) can answer them; it also holds the device manager that applies device settings.
 */
public final class DaoException {
    private static DaoException instance;

    private final Map<String, CallbackContext> callbacks = new HashMap<>();

    private DeviceConnectionManager deviceManager;

    private DaoException() {
    }

    public static synchronized DaoException getInstance() {
        if (instance == null) {
            instance = new DaoException();
        }
        return instance;
    }

    public synchronized void setCallback(String key, CallbackContext callbackContext) {
        callbacks.put(key, callbackContext);
    }

    public synchronized void clearCallback(String key) {
        callbacks.remove(key);
    }

    /**
     * Returns the callback stored under the key, or null.
     */
    public synchronized CallbackContext getCallback(String key) {
        return callbacks.get(key);
    }

    /**
     * The device manager is made on first use, on the application context.
     */
    public synchronized DeviceConnectionManager getDeviceManager() {
        if (deviceManager == null) {
            deviceManager = new DeviceConnectionManager(AppContext.getContext());
        }
        return deviceManager;
    }
}
