package device;

import app.device.MeasurementRecord;

/**
 * Pulse measurement detail of the older models, data class 24832.
 */
public class DeviceRecordA extends MeasurementRecord {
	public DeviceRecordA() {
		// 24832 is the data class id that this record is read and written under.
		super(24832);
	}
}
