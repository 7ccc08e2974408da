package device;

import app.device.MeasurementRecord;

/**
 * Pulse measurement detail of the newer models, data class 24833.
 */
public class DeviceRecordB extends MeasurementRecord {
	public DeviceRecordB() {
		// 24833 is the data class id that this record is read and written under.
		super(24833);
	}
}
