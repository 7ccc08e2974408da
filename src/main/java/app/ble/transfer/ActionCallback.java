package app.ble.transfer;

/**
 * Completion of an operation without a result; one abstract method, so a lambda can implement it.
 */
public interface ActionCallback {
    /**
     * In the LinkManager methods it is paired with an ErrorCallback, which takes the failures.
     */
    void onComplete();
}
