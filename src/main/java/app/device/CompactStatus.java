/*
 * Decodes a fixed-layout status packet into the StatusRecord fields and reports every optional
 * flag as supported. decode keeps the given array, then reads 28 values at fixed offsets with
 * ByteCodec and stores each one through its StatusRecord setter. encode and getRawBytes both hand
 * back that same stored array. The no-argument constructor passes 24880, the one code that
 * StatusRecord.forModelCode turns back into a CompactStatus, which is what lets clone rebuild this
 * type.
 */
package app.device;

import app.util.ByteCodec;

public class CompactStatus extends StatusRecord
{
	/**
	 * Each of the 27 supportsFlag overrides returns true, while StatusRecord returns false for all
	 * of them, so a change here affects only this packet type.
	 */
	@Override
	public boolean supportsFlag01() {
		return true;
	}
	
	@Override
	public boolean supportsFlag02() {
		return true;
	}
	
	@Override
	public boolean supportsFlag03() {
		return true;
	}
	
	@Override
	public boolean supportsFlag04() {
		return true;
	}

	@Override
	public boolean supportsFlag05() {
		return true;
	}
	
	@Override
	public boolean supportsFlag06() {
		return true;
	}
	
	@Override
	public boolean supportsFlag07() {
		return true;
	}
	
	@Override
	public boolean supportsFlag08() {
		return true;
	}
	
	@Override
	public boolean supportsFlag09() {
		return true;
	}
	
	@Override
	public boolean supportsFlag10() {
		return true;
	}
	
	@Override
	public boolean supportsFlag11() {
		return true;
	}
	
	@Override
	public boolean supportsFlag12() {
		return true;
	}
	
	@Override
	public boolean supportsFlag13() {
		return true;
	}

	@Override
	public boolean supportsFlag14() {
		return true;
	}

	@Override
	public boolean supportsFlag15() {
		return true;
	}
	
	@Override
	public boolean supportsFlag16() {
		return true;
	}

	@Override
	public boolean supportsFlag17() {
		return true;
	}

	@Override
	public boolean supportsFlag18() {
		return true;
	}

	@Override
	public boolean supportsFlag19() {
		return true;
	}
	
	@Override
	public boolean supportsFlag20() {
		return true;
	}
	
	@Override
	public boolean supportsFlag21() {
		return true;
	}
	
	@Override
	public boolean supportsFlag22() {
		return true;
	}

	@Override
	public boolean supportsFlag23() {
		return true;
	}

	@Override
	public boolean supportsFlag24() {
		return true;
	}
	
	@Override
	public boolean supportsFlag25() {
		return true;
	}
	
	@Override
	public boolean supportsFlag26() {
		return true;
	}
	
	@Override
	public boolean supportsFlag27() {
		return true;
	}

	/**
	 * Returns the array last given to decode, not a fresh encoding of the fields, so setter
	 * changes made after decode never reach the output.
	 */
	@Override
	public byte[] encode() {
		return this.bytes;
	}

	public byte[] getRawBytes() {
		return this.bytes;
	}
	
	@Override
	public CompactStatus decode(final byte[] bytes) {
		this.bytes = bytes;
		this.setTypeCode((int)ByteCodec.readUnsigned(bytes, 0, 1));
		this.setSampleCount((int)ByteCodec.readUnsigned(bytes, 2, 2));
		this.setStartOffset((int)ByteCodec.readUnsigned(bytes, 4, 2));
		this.setModeFlags((int)ByteCodec.readUnsigned(bytes, 6, 1));
		this.setGainLevel((int)ByteCodec.readUnsigned(bytes, 7, 1));
		this.setBiasLevel((int)ByteCodec.readUnsigned(bytes, 8, 1));
		this.setThresholdLevel((int)ByteCodec.readUnsigned(bytes, 9, 1));
		this.setCycleTotal((int)ByteCodec.readUnsigned(bytes, 10, 1));
		this.setPhaseIndex((int)ByteCodec.readSigned(bytes, 11, 1));
		this.setEnergyLevel((int)ByteCodec.readUnsigned(bytes, 12, 1));
		this.setPulseWidth((int)ByteCodec.readUnsigned(bytes, 14, 2));
		this.setFrameCount((int)ByteCodec.readUnsigned(bytes, 16, 2));
		this.setLevelMinimum((int)ByteCodec.readUnsigned(bytes, 18, 1));
		this.setStateFlagA((int)ByteCodec.readUnsigned(bytes, 19, 1));
		this.setStateFlagB((int)ByteCodec.readUnsigned(bytes, 20, 1));
		this.setStateFlagC((int)ByteCodec.readUnsigned(bytes, 21, 1));
		this.setModeCode((int)ByteCodec.readUnsigned(bytes, 22, 1));
		this.setSensorGain((int)ByteCodec.readSigned(bytes, 23, 1));
		this.setSpanCount((int)ByteCodec.readUnsigned(bytes, 24, 1));
		this.setRangeMax((int)ByteCodec.readUnsigned(bytes, 25, 1));
		this.setRangeMin((int)ByteCodec.readUnsigned(bytes, 26, 1));
		this.setRangeStep((int)ByteCodec.readUnsigned(bytes, 27, 1));
		this.setPeakValue((int)ByteCodec.readUnsigned(bytes, 28, 1));
		this.setLowValue((int)ByteCodec.readUnsigned(bytes, 29, 1));
		this.setHighValue((int)ByteCodec.readUnsigned(bytes, 30, 1));
		this.setRateA((int)ByteCodec.readUnsigned(bytes, 31, 1));
		this.setRateB((int)ByteCodec.readUnsigned(bytes, 32, 1));
		this.setRateC((int)ByteCodec.readUnsigned(bytes, 33, 1));
		return this;
	}
	
	public CompactStatus() {
		super(24880);
	}
}
