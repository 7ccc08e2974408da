package device;

import app.device.ExtendedStatus;

/**
 * Pulse measurement summary of the older models, data class 24848, read with the layout of
 * ExtendedStatus.
 */
public class DeviceRecordC extends ExtendedStatus {
	public DeviceRecordC() {
		// The ExtendedStatus layout is used, under data class id 24848.
		super(24848);
	}
}
