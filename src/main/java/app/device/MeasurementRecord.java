package app.device;

import app.device.protocol.BasePacket;
import app.device.protocol.DeviceModels;

/**
 * Detail series of one pulse measurement (data classes 24832 and 24833). The body is a run of
 * 4-byte samples, one per measurement interval: pulse, action analysis, Tochikubo method value and
 * pitch, each one unsigned byte.
 */
public abstract class MeasurementRecord extends BasePacket<MeasurementRecord>
{
	/**
	 * Empty, not null, before the first decode.
	 */
	public int[] pulse = new int[0];
	public int[] actionAnalysis = new int[0];
	public int[] tochikuboMethod = new int[0];
	public int[] pitch = new int[0];

	public MeasurementRecord(int id) {
		super(id);
	}

	/**
	 * Same model families as RecordBase.getDataClassId: 24833 for the newer, 24832 for the older
	 * models, -1 for an unlisted one.
	 */
	public static final int getDataClassId(DeviceModels.ModelType modelType) {
		// A null modelType throws NullPointerException at the switch.
		switch (modelType) {
			case MODEL_CANOPUS_PLUS:
			case MODEL_CANOPUS_HRM:
			case MODEL_MAIA3:
			case MODEL_MAIA3L:
			case MODEL_MAIA3ML:
			case MODEL_A660:
			case MODEL_A431:
				return 24833;
			case MODEL_A402:
			case MODEL_A401:
			case MODEL_A440:
			case MODEL_A410:
			case MODEL_A420:
			case MODEL_A430:
				return 24832;
			default:
				return -1;
		}
	}

	@Override
	public byte[] encode() {
		// Returns the body given to decode unchanged; the arrays are not written back.
		return bytes;
	}

	/**
	 * A trailing part shorter than one sample is not read.
	 */
	@Override
	public MeasurementRecord decode(byte[] bytes) {
		this.bytes = bytes;
		// Example: a 10-byte body gives count 2, and bytes 8 and 9 are not read. An empty body
		// gives four empty arrays.
		int count = bytes.length / 4;
		pulse = new int[count];
		actionAnalysis = new int[count];
		tochikuboMethod = new int[count];
		pitch = new int[count];
		for (int i = 0; i < count; i++) {
			// Each sample byte is masked, so values run from 0 to 255 and are never negative.
			pulse[i] = bytes[i * 4] & 0xFF;
			actionAnalysis[i] = bytes[i * 4 + 1] & 0xFF;
			tochikuboMethod[i] = bytes[i * 4 + 2] & 0xFF;
			pitch[i] = bytes[i * 4 + 3] & 0xFF;
		}
		return this;
	}

	public int[] getPulse() {
		return pulse;
	}

	public int[] getActionAnalysis() {
		return actionAnalysis;
	}

	public int[] getTochikuboMethod() {
		return tochikuboMethod;
	}

	public int[] getPitch() {
		return pitch;
	}

	/**
	 * True for all four series here; a subclass can override a check.
	 */
	public boolean isPulseSupported() {
		return true;
	}

	public boolean isActionAnalysisSupported() {
		return true;
	}

	public boolean isTochikuboMethodSupported() {
		return true;
	}

	public boolean isPitchSupported() {
		return true;
	}
}
