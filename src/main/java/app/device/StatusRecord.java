/*
 * Holds the 28 decoded values of a status packet as public ints, each with a getter and a setter,
 * and maps device models to the subclass that decodes their packets. modelCodeOf turns a
 * DeviceModels.ModelType into a packet code, and forModelCode turns that code into a new zeroed
 * instance. For six models the pair yields a CompactStatus; for any other model it yields -1 and
 * then null. clone is built on forModelCode and copyFieldsTo, so a subclass can be rebuilt only if
 * its code has a case there. The 27 supportsFlag methods default to false for subclasses to
 * override.
 */
package app.device;

import app.device.protocol.BasePacket;
import app.device.protocol.DeviceModels;

public abstract class StatusRecord extends BasePacket<StatusRecord>
{
	/**
	 * The fields are public, so code can bypass the setters. The setters add no checks, so both
	 * paths store the same value.
	 */
	public int typeCode;
	public int sampleCount;
	public int startOffset;
	public int modeFlags;
	public int gainLevel;
	public int biasLevel;
	public int thresholdLevel;
	public int cycleTotal;
	public int phaseIndex;
	public int energyLevel;
	public int pulseWidth;
	public int frameCount;
	public int levelMinimum;
	public int stateFlagA;
	public int stateFlagB;
	public int stateFlagC;
	public int modeCode;
	public int sensorGain;
	public int spanCount;
	public int peakValue;
	public int lowValue;
	public int highValue;
	public int rateA;
	public int rateB;
	public int rateC;
	public int rangeMax;
	public int rangeMin;
	public int rangeStep;

	@Override
	public StatusRecord clone() {
		final StatusRecord r = forModelCode(this.packetType);
		this.copyFieldsTo(r);
		return r;
	}
	
	/**
	 * Copies all the fields declared here. Any field added later needs its own line here if it
	 * should survive clone.
	 */
	public void copyFieldsTo(final StatusRecord r) {
		// Base-class state is copied first, then each of the 28 fields declared here. The order of
		// these lines does not matter, because each one writes a different field of r.
		super.copyTo(r);
		r.startOffset = this.startOffset;
		r.modeFlags = this.modeFlags;
		r.gainLevel = this.gainLevel;
		r.biasLevel = this.biasLevel;
		r.thresholdLevel = this.thresholdLevel;
		r.cycleTotal = this.cycleTotal;
		r.phaseIndex = this.phaseIndex;
		r.energyLevel = this.energyLevel;
		r.frameCount = this.frameCount;
		r.levelMinimum = this.levelMinimum;
		r.stateFlagA = this.stateFlagA;
		r.stateFlagB = this.stateFlagB;
		r.stateFlagC = this.stateFlagC;
		r.modeCode = this.modeCode;
		r.sensorGain = this.sensorGain;
		r.spanCount = this.spanCount;
		r.typeCode = this.typeCode;
		r.sampleCount = this.sampleCount;
		r.pulseWidth = this.pulseWidth;
		r.peakValue = this.peakValue;
		r.lowValue = this.lowValue;
		r.highValue = this.highValue;
		r.rateA = this.rateA;
		r.rateB = this.rateB;
		r.rateC = this.rateC;
		r.rangeMax = this.rangeMax;
		r.rangeMin = this.rangeMin;
		r.rangeStep = this.rangeStep;
	}

	/**
	 * Every field starts at zero, so a record that has not been decoded reads as all zeros.
	 * Subclasses pass their packet code up through id.
	 */
	public StatusRecord(int id) {
		super(id);
		typeCode = 0;
		sampleCount = 0;
		startOffset = 0;
		modeFlags = 0;
		gainLevel = 0;
		biasLevel = 0;
		thresholdLevel = 0;
		cycleTotal = 0;
		phaseIndex = 0;
		energyLevel = 0;
		pulseWidth = 0;
		frameCount = 0;
		levelMinimum = 0;
		stateFlagA = 0;
		stateFlagB = 0;
		stateFlagC = 0;
		modeCode = 0;
		sensorGain = 0;
		spanCount = 0;
		peakValue = 0;
		lowValue = 0;
		highValue = 0;
		rateA = 0;
		rateB = 0;
		rateC = 0;
		rangeMax = 0;
		rangeMin = 0;
		rangeStep = 0;
	}
	
	/**
	 * Returns a new CompactStatus for 24880 and null for any other code, including the -1 from
	 * modelCodeOf, so callers must check for null.
	 */
	public static final StatusRecord forModelCode(final int modelCode) {
		switch (modelCode) {
			case 24880: {
				return new CompactStatus();
			}
		}
		return null;
	}
	
	/**
	 * The six listed types share the CompactStatus code 24880, and any other type gives -1. For
	 * example, MODEL_MAIA3 gives 24880, and forModelCode(24880) then builds a CompactStatus.
	 */
	public static final int modelCodeOf(final DeviceModels.ModelType modelType) {
		switch (modelType) {
			case MODEL_A660:
			case MODEL_CANOPUS_PLUS:
			case MODEL_CANOPUS_HRM:
			case MODEL_MAIA3:
			case MODEL_MAIA3L:
			case MODEL_MAIA3ML: {
				return 24880;
			}
			default: {
				return -1;
			}
		}
	}

	public int getPhaseIndex() {
		return this.phaseIndex;
	}

	/**
	 * Every setter here stores its argument unchanged and returns true. No range is enforced, so a
	 * value wider than the packet field it came from is kept as given.
	 */
	public boolean setModeFlags(final int modeFlags) {
		this.modeFlags  = modeFlags;
		return true;
	}

	public int getSpanCount() {
		return this.spanCount;
	}

	public boolean setCycleTotal(final int cycleTotal) {
		this.cycleTotal  = cycleTotal;
		return true;
	}
	
	public int getStateFlagA() {
		return this.stateFlagA;
	}

	public boolean setStartOffset(final int startOffset) {
		this.startOffset  = startOffset;
		return true;
	}
	
	public int getStateFlagB() {
		return this.stateFlagB;
	}

	public boolean setPhaseIndex(final int phaseIndex) {
		this.phaseIndex  = phaseIndex;
		return true;
	}

	public int getStateFlagC() {
		return this.stateFlagC;
	}

	public boolean setSpanCount(final int spanCount) {
		this.spanCount  = spanCount;
		return true;
	}
	
	public int getLevelMinimum() {
		return this.levelMinimum;
	}
	
	public boolean setStateFlagA(final int stateFlagA) {
		this.stateFlagA  = stateFlagA;
		return true;
	}

	public int getModeCode() {
		return this.modeCode;
	}
	
	public boolean setStateFlagB(final int stateFlagB) {
		this.stateFlagB  = stateFlagB;
		return true;
	}

	public int getFrameCount() {
		return this.frameCount;
	}

	public boolean setStateFlagC(final int stateFlagC) {
		this.stateFlagC  = stateFlagC;
		return true;
	}

	public int getSensorGain() {
		return this.sensorGain;
	}

	public boolean setLevelMinimum(final int levelMinimum) {
		this.levelMinimum  = levelMinimum;
		return true;
	}

	/**
	 * All 27 supportsFlag methods default to false here, and CompactStatus overrides each one to
	 * true.
	 */
	public boolean supportsFlag01() {
		return false;
	}

	public boolean setModeCode(int modeCode) {
		this.modeCode  = modeCode;
		return true;
	}
	
	public boolean supportsFlag02() {
		return false;
	}

	public boolean setFrameCount(final int frameCount) {
		this.frameCount  = frameCount;
		return true;
	}
	
	public boolean supportsFlag03() {
		return false;
	}

	/**
	 * sensorGain and phaseIndex are the two fields that CompactStatus.decode fills with readSigned
	 * rather than readUnsigned.
	 */
	public boolean setSensorGain(final int sensorGain) {
		this.sensorGain  = sensorGain;
		return true;
	}

	public boolean supportsFlag04() {
		return false;
	}

	public boolean supportsFlag05() {
		return false;
	}

	public boolean supportsFlag06() {
		return false;
	}

	public boolean supportsFlag07() {
		return false;
	}
	
	public boolean supportsFlag08() {
		return false;
	}
	
	public boolean supportsFlag09() {
		return false;
	}
	
	public boolean supportsFlag10() {
		return false;
	}
	
	public boolean supportsFlag11() {
		return false;
	}
	
	public boolean supportsFlag12() {
		return false;
	}
	
	public boolean supportsFlag13() {
		return false;
	}

	public boolean supportsFlag14() {
		return false;
	}

	public boolean supportsFlag15() {
		return false;
	}
	
	public boolean supportsFlag16() {
		return false;
	}

	public boolean supportsFlag17() {
		return false;
	}

	public boolean supportsFlag18() {
		return false;
	}

	public boolean supportsFlag19() {
		return false;
	}

	public boolean supportsFlag20() {
		return false;
	}

	public boolean supportsFlag21() {
		return false;
	}

	public boolean supportsFlag22() {
		return false;
	}

	public boolean supportsFlag23() {
		return false;
	}

	public boolean supportsFlag24() {
		return false;
	}

	public boolean supportsFlag25() {
		return false;
	}

	public boolean supportsFlag26() {
		return false;
	}

	public boolean supportsFlag27() {
		return false;
	}

	public int getPulseWidth() {
		return this.pulseWidth;
	}

	public int getSampleCount() {
		return this.sampleCount;
	}

	public int getRangeMax() {
		return this.rangeMax;
	}

	public int getRangeMin() {
		return this.rangeMin;
	}

	public int getRangeStep() {
		return this.rangeStep;
	}
	
	/**
	 * pulseWidth, sampleCount, startOffset and frameCount are the fields that CompactStatus.decode
	 * fills from two-byte reads, at offsets 14, 2, 4 and 16. Every other field comes from a single
	 * byte.
	 */
	public boolean setPulseWidth(int pulseWidth) {
		this.pulseWidth  = pulseWidth;
		return true;
	}

	public boolean setSampleCount(int sampleCount) {
		this.sampleCount  = sampleCount;
		return true;
	}

	public int getPeakValue() {
		return this.peakValue;
	}
	
	public boolean setRangeMax(int rangeMax) {
		this.rangeMax  = rangeMax;
		return true;
	}

	public int getLowValue() {
		return this.lowValue;
	}

	public boolean setRangeMin(int rangeMin) {
		this.rangeMin  = rangeMin;
		return true;
	}

	public int getHighValue() {
		return this.highValue;
	}
	
	public boolean setRangeStep(int rangeStep) {
		this.rangeStep  = rangeStep;
		return true;
	}
	
	public int getTypeCode() {
		return this.typeCode;
	}
	
	public boolean setPeakValue(int peakValue) {
		this.peakValue  = peakValue;
		return true;
	}

	public int getRateA() {
		return this.rateA;
	}
	
	public boolean setLowValue(int lowValue) {
		this.lowValue  = lowValue;
		return true;
	}

	public int getRateB() {
		return this.rateB;
	}

	public boolean setHighValue(int highValue) {
		this.highValue  = highValue;
		return true;
	}

	public int getRateC() {
		return this.rateC;
	}

	public boolean setTypeCode(int typeCode) {
		this.typeCode  = typeCode;
		return true;
	}

	public int getEnergyLevel() {
		return this.energyLevel;
	}

	public boolean setRateA(int rateA) {
		this.rateA  = rateA;
		return true;
	}

	public int getGainLevel() {
		return this.gainLevel;
	}
	
	public boolean setRateB(int rateB) {
		this.rateB  = rateB;
		return true;
	}

	public int getBiasLevel() {
		return this.biasLevel;
	}
	
	public boolean setRateC(int rateC) {
		this.rateC  = rateC;
		return true;
	}

	public int getThresholdLevel() {
		return this.thresholdLevel;
	}
	
	public boolean setEnergyLevel(int energyLevel) {
		this.energyLevel  = energyLevel;
		return true;
	}

	public int getModeFlags() {
		return this.modeFlags;
	}

	public boolean setGainLevel(int gainLevel) {
		this.gainLevel  = gainLevel;
		return true;
	}
	
	public int getCycleTotal() {
		return this.cycleTotal;
	}
	
	public boolean setBiasLevel(int biasLevel) {
		this.biasLevel  = biasLevel;
		return true;
	}
	
	public int getStartOffset() {
		return this.startOffset;
	}

	/**
	 * Like the other setters, this returns true whatever value it is given, so the result cannot
	 * signal a rejected value.
	 */
	public boolean setThresholdLevel(int thresholdLevel) {
		this.thresholdLevel  = thresholdLevel;
		return true;
	}
}
