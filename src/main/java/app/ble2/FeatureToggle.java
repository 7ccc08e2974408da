package app.ble2;

/**
 * 通知受信の有効／無効.
 * Whether notifications from the device are taken in; while off, BlePeripheral drops every
 * notification except data events. LinkManager.flush() turns it on, shutdown() off.
 */
public final class FeatureToggle {
    /**
     * Created with the class; off until enable is called.
     */
    private static final FeatureToggle instance = new FeatureToggle();

    /**
     * volatile, so a change made on one thread is seen by reads on others without locking.
     */
    private volatile boolean enabled;

    private FeatureToggle() {
    }

    public static FeatureToggle getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }
}
