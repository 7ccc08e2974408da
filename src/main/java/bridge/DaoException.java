package bridge;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;

import com.epson.view.DeviceComponent;

import app.device.session.DeviceConnectionManager;

/**
 * CordovaBridgeAppControl のコールバック登録簿。
 * Registry of the keep-callbacks that CordovaBridgeAppControl stores by key ("DEVICE_SETTING",
 * "AUTH_SET_CALLBACK", "LINKEDAPP_SET_CALLBACK"), so that later events (a device setting result,
 * a deep link) can answer them; it also hands on DeviceComponent's device manager, which applies
 * device settings.
 */
public final class DaoException {
    private static DaoException instance;

    /**
     * One callback per key; storing under a key again replaces the previous callback.
     */
    private final Map<String, CallbackContext> callbacks = new HashMap<>();

    private DaoException() {
    }

    /**
     * Created on first use. The method is synchronized so that two threads cannot each make an
     * instance.
     */
    public static synchronized DaoException getInstance() {
        if (instance == null) {
            instance = new DaoException();
        }
        return instance;
    }

    public synchronized void setCallback(String key, CallbackContext callbackContext) {
        callbacks.put(key, callbackContext);
    }

    /**
     * Removing a key that was never stored does nothing.
     */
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
     * The device manager that DeviceComponent talks to the device through.
     */
    public DeviceConnectionManager getDeviceManager() {
        // Not synchronized: it reads DeviceComponent's bleManager field as it stands at the moment
        // of the call.
        return DeviceComponent.getInstance().bleManager;
    }
}
