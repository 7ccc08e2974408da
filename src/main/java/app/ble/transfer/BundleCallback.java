/*
 * Callback delivering a BleDevice, an Android Bundle and an integer type together.
 */
package app.ble.transfer;

import android.os.Bundle;

public interface BundleCallback {
    void onResult(final BleDevice device, final Bundle bundle, final int type);
}
