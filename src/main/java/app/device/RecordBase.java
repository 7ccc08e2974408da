/*
 * Holds the summary values of one pulse measurement as plain int and String fields, each stored by
 * a setter and read back by a getter, and picks the data class id for a model. The setters only
 * store: none checks a range or touches bytes, and every one returns true, so the caller decides
 * what each field receives. encode hands back bytes as held, whatever the setters have changed.
 * The capability checks all answer false, and since none is final a subclass can override the ones
 * its layout supports.
 */
package app.device;

import app.device.protocol.BasePacket;
import app.device.protocol.DeviceModels;

/**
 * Summary of one pulse measurement (data classes 24848 and 24849). Each setter is named after the
 * byte offset and width its value has in the record, each getter after its meaning. A capability
 * check tells whether the layout carries a field; all are off here and a subclass turns on those
 * its layout has.
 */
public abstract class RecordBase extends BasePacket<RecordBase>
{
	/**
	 * Like every int field here it stays 0 until its setter runs, and a getter cannot tell that
	 * from a stored 0.
	 */
	public int measurementLogType;
	/**
	 * Null until setText1 runs; setText1 stores the String it is given, null included.
	 */
	public String firmwareVersion;
	/**
	 * Per the setter names, a two-byte value at offset 6, right after the text that starts at
	 * offset 1, so that text can span at most offsets 1 to 5.
	 */
	public int measurementLogNumber;
	public int measurementIntervalPulse;
	public int measurementIntervalAction;
	/**
	 * Upper and lower bound are stored separately; nothing here checks that the upper is not below
	 * the lower.
	 */
	public int fatBurnZoneUpper;
	public int fatBurnZoneLower;
	public int basePulse;
	/**
	 * The hours, minutes and seconds of each duration are three fields with three getters; nothing
	 * here adds them into one value.
	 */
	public int easyZoneDurationHour;
	public int easyZoneDurationMinute;
	public int easyZoneDurationSecond;
	public int fatBurnZoneDurationHour;
	public int fatBurnZoneDurationMinute;
	public int fatBurnZoneDurationSecond;
	public int measurementMode;
	/**
	 * Two-byte value at offset 20 (setWord20); whether a layout has it is answered by
	 * hasSpeedValue rather than a numbered check.
	 */
	public int speed;
	public int measurementStartMonth;
	public int measurementStartDay;
	public int measurementStartHour;
	public int measurementStartMinute;
	public int measurementStartSecond;
	/**
	 * One of only two fields whose setter is named signed; a negative value is kept as given.
	 */
	public int measurementStartTimezone;
	public int measurementStartDst;
	/**
	 * Stored by setWord30, so per the names offset 29, between setByte28 and this word, belongs to
	 * no setter.
	 */
	public int altitude;
	public int measurementEndMonth;
	public int measurementEndDay;
	public int measurementEndHour;
	public int measurementEndMinute;
	public int measurementEndSecond;
	public int measurementEndTimezone;
	public int measurementEndDst;
	public int measurementEndReason;
	public int measurementTimeHour;
	public int measurementTimeMinute;
	public int measurementTimeSecond;
	/**
	 * The four four-byte values from offset 44 to 59 follow setByte42, which leaves offset 43 to
	 * no setter.
	 */
	public int exerciseCalorieOut;
	public int restCalorieOut;
	public int steps;
	public int distance;
	public int aerobicZoneDurationHour;
	public int aerobicZoneDurationMinute;
	public int aerobicZoneDurationSecond;
	public int anaerobicZoneDurationHour;
	public int anaerobicZoneDurationMinute;
	public int anaerobicZoneDurationSecond;
	public int maximumZoneDurationHour;
	public int maximumZoneDurationMinute;
	public int maximumZoneDurationSecond;
	public int physicalHighStressDurationHour;
	public int physicalHighStressDurationMinute;
	public int physicalHighStressDurationSecond;
	public int physicalLowStressDurationHour;
	public int physicalLowStressDurationMinute;
	public int physicalLowStressDurationSecond;
	public int mentalHighStressDurationHour;
	public int mentalHighStressDurationMinute;
	public int mentalHighStressDurationSecond;
	public int mentalLowStressDurationHour;
	public int mentalLowStressDurationMinute;
	public int mentalLowStressDurationSecond;
	public int otherDurationHour;
	public int otherDurationMinute;
	public int otherDurationSecond;
	/**
	 * The last three fields are two-byte values at offsets 84, 86 and 88, so by the names the
	 * fields end at offset 90.
	 */
	public int totalPulseCount;
	public int totalUpFloorCount;
	public int totalDownFloorCount;

	/**
	 * id goes to BasePacket unchanged; getDataClassId gives the one that suits a model.
	 */
	public RecordBase(int id) {
		super(id);
	}

	/**
	 * The models of the newer family keep their summaries under 24849, the others under 24848. An
	 * unlisted model gives -1.
	 */
	public static final int getDataClassId(DeviceModels.ModelType modelType) {
		// A switch on an enum throws NullPointerException for a null modelType, so -1 covers only
		// a model not listed, not a missing one. Example: MODEL_A660 gives 24849, MODEL_A430 gives
		// 24848. The same models split the same way in MeasurementRecord.getDataClassId.
		switch (modelType) {
			case MODEL_CANOPUS_PLUS:
			case MODEL_CANOPUS_HRM:
			case MODEL_MAIA3:
			case MODEL_MAIA3L:
			case MODEL_MAIA3ML:
			case MODEL_A660:
			case MODEL_A431:
				return 24849;
			case MODEL_A402:
			case MODEL_A401:
			case MODEL_A440:
			case MODEL_A410:
			case MODEL_A420:
			case MODEL_A430:
				return 24848;
			// A model constant not listed above lands here.
			default:
				return -1;
		}
	}

	@Override
	public byte[] encode() {
		// Returns the held bytes as they are: setters change only fields, so a record changed
		// through them still encodes to the bytes it held before.
		return bytes;
	}

	public int getMeasurementLogType() {
		return measurementLogType;
	}

	/**
	 * Each setter stores its argument without a range or width check and returns true; they are
	 * not final, so a subclass can override one to reject a value by returning false.
	 */
	public boolean setByte0(final int measurementLogType) {
		this.measurementLogType = measurementLogType;
		return true;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	/**
	 * Named text at offset 1; the String is taken whole, with no length limit applied here.
	 */
	public boolean setText1(final String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
		return true;
	}

	public int getMeasurementLogNumber() {
		return measurementLogNumber;
	}

	public boolean setWord6(final int measurementLogNumber) {
		this.measurementLogNumber = measurementLogNumber;
		return true;
	}

	public int getMeasurementIntervalPulse() {
		return measurementIntervalPulse;
	}

	public boolean setByte8(final int measurementIntervalPulse) {
		this.measurementIntervalPulse = measurementIntervalPulse;
		return true;
	}

	public int getMeasurementIntervalAction() {
		return measurementIntervalAction;
	}

	public boolean setByte9(final int measurementIntervalAction) {
		this.measurementIntervalAction = measurementIntervalAction;
		return true;
	}

	public int getFatBurnZoneUpper() {
		return fatBurnZoneUpper;
	}

	public boolean setByte10(final int fatBurnZoneUpper) {
		this.fatBurnZoneUpper = fatBurnZoneUpper;
		return true;
	}

	public int getFatBurnZoneLower() {
		return fatBurnZoneLower;
	}

	public boolean setByte11(final int fatBurnZoneLower) {
		this.fatBurnZoneLower = fatBurnZoneLower;
		return true;
	}

	public int getBasePulse() {
		return basePulse;
	}

	public boolean setByte12(final int basePulse) {
		this.basePulse = basePulse;
		return true;
	}

	public int getEasyZoneDurationHour() {
		return easyZoneDurationHour;
	}

	/**
	 * First of the easy-zone trio at offsets 13 to 15; the fat burn zone trio follows at 16 to 18.
	 */
	public boolean setByte13(final int easyZoneDurationHour) {
		this.easyZoneDurationHour = easyZoneDurationHour;
		return true;
	}

	public int getEasyZoneDurationMinute() {
		return easyZoneDurationMinute;
	}

	public boolean setByte14(final int easyZoneDurationMinute) {
		this.easyZoneDurationMinute = easyZoneDurationMinute;
		return true;
	}

	public int getEasyZoneDurationSecond() {
		return easyZoneDurationSecond;
	}

	public boolean setByte15(final int easyZoneDurationSecond) {
		this.easyZoneDurationSecond = easyZoneDurationSecond;
		return true;
	}

	public int getFatBurnZoneDurationHour() {
		return fatBurnZoneDurationHour;
	}

	public boolean setByte16(final int fatBurnZoneDurationHour) {
		this.fatBurnZoneDurationHour = fatBurnZoneDurationHour;
		return true;
	}

	public int getFatBurnZoneDurationMinute() {
		return fatBurnZoneDurationMinute;
	}

	public boolean setByte17(final int fatBurnZoneDurationMinute) {
		this.fatBurnZoneDurationMinute = fatBurnZoneDurationMinute;
		return true;
	}

	public int getFatBurnZoneDurationSecond() {
		return fatBurnZoneDurationSecond;
	}

	public boolean setByte18(final int fatBurnZoneDurationSecond) {
		this.fatBurnZoneDurationSecond = fatBurnZoneDurationSecond;
		return true;
	}

	public int getMeasurementMode() {
		return measurementMode;
	}

	/**
	 * setByte19 ends the single-byte run that began at offset 8, just before the two-byte speed at
	 * offset 20.
	 */
	public boolean setByte19(final int measurementMode) {
		this.measurementMode = measurementMode;
		return true;
	}

	public int getSpeed() {
		return speed;
	}

	/**
	 * The two-byte speed breaks the single-byte run; like the other word setters it takes any int.
	 */
	public boolean setWord20(final int speed) {
		this.speed = speed;
		return true;
	}

	public int getMeasurementStartMonth() {
		return measurementStartMonth;
	}

	/**
	 * The start stamp runs from month at offset 22 to the DST value at 28.
	 */
	public boolean setByte22(final int measurementStartMonth) {
		this.measurementStartMonth = measurementStartMonth;
		return true;
	}

	public int getMeasurementStartDay() {
		return measurementStartDay;
	}

	public boolean setByte23(final int measurementStartDay) {
		this.measurementStartDay = measurementStartDay;
		return true;
	}

	public int getMeasurementStartHour() {
		return measurementStartHour;
	}

	public boolean setByte24(final int measurementStartHour) {
		this.measurementStartHour = measurementStartHour;
		return true;
	}

	public int getMeasurementStartMinute() {
		return measurementStartMinute;
	}

	public boolean setByte25(final int measurementStartMinute) {
		this.measurementStartMinute = measurementStartMinute;
		return true;
	}

	public int getMeasurementStartSecond() {
		return measurementStartSecond;
	}

	public boolean setByte26(final int measurementStartSecond) {
		this.measurementStartSecond = measurementStartSecond;
		return true;
	}

	public int getMeasurementStartTimezone() {
		return measurementStartTimezone;
	}

	/**
	 * Stores the int as given, so a negative zone value stays negative here; setSignedByte37 of
	 * the end stamp works alike.
	 */
	public boolean setSignedByte27(final int measurementStartTimezone) {
		this.measurementStartTimezone = measurementStartTimezone;
		return true;
	}

	public int getMeasurementStartDst() {
		return measurementStartDst;
	}

	public boolean setByte28(final int measurementStartDst) {
		this.measurementStartDst = measurementStartDst;
		return true;
	}

	public int getAltitude() {
		return altitude;
	}

	public boolean setWord30(final int altitude) {
		this.altitude = altitude;
		return true;
	}

	public int getMeasurementEndMonth() {
		return measurementEndMonth;
	}

	/**
	 * setByte32 opens the end stamp; its seven fields repeat the start stamp's order at offsets 32
	 * to 38, ten bytes further on.
	 */
	public boolean setByte32(final int measurementEndMonth) {
		this.measurementEndMonth = measurementEndMonth;
		return true;
	}

	public int getMeasurementEndDay() {
		return measurementEndDay;
	}

	public boolean setByte33(final int measurementEndDay) {
		this.measurementEndDay = measurementEndDay;
		return true;
	}

	public int getMeasurementEndHour() {
		return measurementEndHour;
	}

	public boolean setByte34(final int measurementEndHour) {
		this.measurementEndHour = measurementEndHour;
		return true;
	}

	public int getMeasurementEndMinute() {
		return measurementEndMinute;
	}

	public boolean setByte35(final int measurementEndMinute) {
		this.measurementEndMinute = measurementEndMinute;
		return true;
	}

	public int getMeasurementEndSecond() {
		return measurementEndSecond;
	}

	public boolean setByte36(final int measurementEndSecond) {
		this.measurementEndSecond = measurementEndSecond;
		return true;
	}

	public int getMeasurementEndTimezone() {
		return measurementEndTimezone;
	}

	public boolean setSignedByte37(final int measurementEndTimezone) {
		this.measurementEndTimezone = measurementEndTimezone;
		return true;
	}

	public int getMeasurementEndDst() {
		return measurementEndDst;
	}

	public boolean setByte38(final int measurementEndDst) {
		this.measurementEndDst = measurementEndDst;
		return true;
	}

	public int getMeasurementEndReason() {
		return measurementEndReason;
	}

	/**
	 * The end reason sits right after the end stamp, at offset 39, before the run time at 40 to
	 * 42.
	 */
	public boolean setByte39(final int measurementEndReason) {
		this.measurementEndReason = measurementEndReason;
		return true;
	}

	public int getMeasurementTimeHour() {
		return measurementTimeHour;
	}

	/**
	 * The run time at offsets 40 to 42 is stored apart from the start and end stamps; nothing here
	 * checks it against their difference.
	 */
	public boolean setByte40(final int measurementTimeHour) {
		this.measurementTimeHour = measurementTimeHour;
		return true;
	}

	public int getMeasurementTimeMinute() {
		return measurementTimeMinute;
	}

	public boolean setByte41(final int measurementTimeMinute) {
		this.measurementTimeMinute = measurementTimeMinute;
		return true;
	}

	public int getMeasurementTimeSecond() {
		return measurementTimeSecond;
	}

	public boolean setByte42(final int measurementTimeSecond) {
		this.measurementTimeSecond = measurementTimeSecond;
		return true;
	}

	public int getExerciseCalorieOut() {
		return exerciseCalorieOut;
	}

	/**
	 * An int holds all 32 bits of a four-byte field, so if a caller converts an unsigned value of
	 * 2^31 or more to int, it is stored and returned negative.
	 */
	public boolean setDword44(final int exerciseCalorieOut) {
		this.exerciseCalorieOut = exerciseCalorieOut;
		return true;
	}

	public int getRestCalorieOut() {
		return restCalorieOut;
	}

	public boolean setDword48(final int restCalorieOut) {
		this.restCalorieOut = restCalorieOut;
		return true;
	}

	public int getSteps() {
		return steps;
	}

	public boolean setDword52(final int steps) {
		this.steps = steps;
		return true;
	}

	public int getDistance() {
		return distance;
	}

	/**
	 * Distance closes the four-byte run at offset 56, ending at 59 just before the trios.
	 */
	public boolean setDword56(final int distance) {
		this.distance = distance;
		return true;
	}

	public int getAerobicZoneDurationHour() {
		return aerobicZoneDurationHour;
	}

	/**
	 * Eight trios of one-byte values fill offsets 60 to 83 with no gap, three bytes each: 8 × 3 =
	 * 24 bytes.
	 */
	public boolean setByte60(final int aerobicZoneDurationHour) {
		this.aerobicZoneDurationHour = aerobicZoneDurationHour;
		return true;
	}

	public int getAerobicZoneDurationMinute() {
		return aerobicZoneDurationMinute;
	}

	public boolean setByte61(final int aerobicZoneDurationMinute) {
		this.aerobicZoneDurationMinute = aerobicZoneDurationMinute;
		return true;
	}

	public int getAerobicZoneDurationSecond() {
		return aerobicZoneDurationSecond;
	}

	public boolean setByte62(final int aerobicZoneDurationSecond) {
		this.aerobicZoneDurationSecond = aerobicZoneDurationSecond;
		return true;
	}

	public int getAnaerobicZoneDurationHour() {
		return anaerobicZoneDurationHour;
	}

	public boolean setByte63(final int anaerobicZoneDurationHour) {
		this.anaerobicZoneDurationHour = anaerobicZoneDurationHour;
		return true;
	}

	public int getAnaerobicZoneDurationMinute() {
		return anaerobicZoneDurationMinute;
	}

	public boolean setByte64(final int anaerobicZoneDurationMinute) {
		this.anaerobicZoneDurationMinute = anaerobicZoneDurationMinute;
		return true;
	}

	public int getAnaerobicZoneDurationSecond() {
		return anaerobicZoneDurationSecond;
	}

	public boolean setByte65(final int anaerobicZoneDurationSecond) {
		this.anaerobicZoneDurationSecond = anaerobicZoneDurationSecond;
		return true;
	}

	public int getMaximumZoneDurationHour() {
		return maximumZoneDurationHour;
	}

	public boolean setByte66(final int maximumZoneDurationHour) {
		this.maximumZoneDurationHour = maximumZoneDurationHour;
		return true;
	}

	public int getMaximumZoneDurationMinute() {
		return maximumZoneDurationMinute;
	}

	public boolean setByte67(final int maximumZoneDurationMinute) {
		this.maximumZoneDurationMinute = maximumZoneDurationMinute;
		return true;
	}

	public int getMaximumZoneDurationSecond() {
		return maximumZoneDurationSecond;
	}

	public boolean setByte68(final int maximumZoneDurationSecond) {
		this.maximumZoneDurationSecond = maximumZoneDurationSecond;
		return true;
	}

	public int getPhysicalHighStressDurationHour() {
		return physicalHighStressDurationHour;
	}

	public boolean setByte69(final int physicalHighStressDurationHour) {
		this.physicalHighStressDurationHour = physicalHighStressDurationHour;
		return true;
	}

	public int getPhysicalHighStressDurationMinute() {
		return physicalHighStressDurationMinute;
	}

	public boolean setByte70(final int physicalHighStressDurationMinute) {
		this.physicalHighStressDurationMinute = physicalHighStressDurationMinute;
		return true;
	}

	public int getPhysicalHighStressDurationSecond() {
		return physicalHighStressDurationSecond;
	}

	public boolean setByte71(final int physicalHighStressDurationSecond) {
		this.physicalHighStressDurationSecond = physicalHighStressDurationSecond;
		return true;
	}

	public int getPhysicalLowStressDurationHour() {
		return physicalLowStressDurationHour;
	}

	public boolean setByte72(final int physicalLowStressDurationHour) {
		this.physicalLowStressDurationHour = physicalLowStressDurationHour;
		return true;
	}

	public int getPhysicalLowStressDurationMinute() {
		return physicalLowStressDurationMinute;
	}

	public boolean setByte73(final int physicalLowStressDurationMinute) {
		this.physicalLowStressDurationMinute = physicalLowStressDurationMinute;
		return true;
	}

	public int getPhysicalLowStressDurationSecond() {
		return physicalLowStressDurationSecond;
	}

	public boolean setByte74(final int physicalLowStressDurationSecond) {
		this.physicalLowStressDurationSecond = physicalLowStressDurationSecond;
		return true;
	}

	public int getMentalHighStressDurationHour() {
		return mentalHighStressDurationHour;
	}

	public boolean setByte75(final int mentalHighStressDurationHour) {
		this.mentalHighStressDurationHour = mentalHighStressDurationHour;
		return true;
	}

	public int getMentalHighStressDurationMinute() {
		return mentalHighStressDurationMinute;
	}

	public boolean setByte76(final int mentalHighStressDurationMinute) {
		this.mentalHighStressDurationMinute = mentalHighStressDurationMinute;
		return true;
	}

	public int getMentalHighStressDurationSecond() {
		return mentalHighStressDurationSecond;
	}

	public boolean setByte77(final int mentalHighStressDurationSecond) {
		this.mentalHighStressDurationSecond = mentalHighStressDurationSecond;
		return true;
	}

	public int getMentalLowStressDurationHour() {
		return mentalLowStressDurationHour;
	}

	public boolean setByte78(final int mentalLowStressDurationHour) {
		this.mentalLowStressDurationHour = mentalLowStressDurationHour;
		return true;
	}

	public int getMentalLowStressDurationMinute() {
		return mentalLowStressDurationMinute;
	}

	public boolean setByte79(final int mentalLowStressDurationMinute) {
		this.mentalLowStressDurationMinute = mentalLowStressDurationMinute;
		return true;
	}

	public int getMentalLowStressDurationSecond() {
		return mentalLowStressDurationSecond;
	}

	public boolean setByte80(final int mentalLowStressDurationSecond) {
		this.mentalLowStressDurationSecond = mentalLowStressDurationSecond;
		return true;
	}

	public int getOtherDurationHour() {
		return otherDurationHour;
	}

	public boolean setByte81(final int otherDurationHour) {
		this.otherDurationHour = otherDurationHour;
		return true;
	}

	public int getOtherDurationMinute() {
		return otherDurationMinute;
	}

	public boolean setByte82(final int otherDurationMinute) {
		this.otherDurationMinute = otherDurationMinute;
		return true;
	}

	public int getOtherDurationSecond() {
		return otherDurationSecond;
	}

	public boolean setByte83(final int otherDurationSecond) {
		this.otherDurationSecond = otherDurationSecond;
		return true;
	}

	public int getTotalPulseCount() {
		return totalPulseCount;
	}

	/**
	 * Takes an int with no masking, so a value above 65535 is stored whole even though the field
	 * is two bytes wide.
	 */
	public boolean setWord84(final int totalPulseCount) {
		this.totalPulseCount = totalPulseCount;
		return true;
	}

	public int getTotalUpFloorCount() {
		return totalUpFloorCount;
	}

	public boolean setWord86(final int totalUpFloorCount) {
		this.totalUpFloorCount = totalUpFloorCount;
		return true;
	}

	public int getTotalDownFloorCount() {
		return totalDownFloorCount;
	}

	public boolean setWord88(final int totalDownFloorCount) {
		this.totalDownFloorCount = totalDownFloorCount;
		return true;
	}

	/**
	 * The checks are listed in the same order as the fields: counted so, the 64 numbered checks
	 * plus hasSpeedValue and hasAltitudeValue sit one to one against the 66 fields, this first one
	 * against measurementLogType. Every check here returns false.
	 */
	public boolean hasCapability01() {
		return false;
	}

	public boolean hasCapability02() {
		return false;
	}

	public boolean hasCapability03() {
		return false;
	}

	public boolean hasCapability04() {
		return false;
	}

	public boolean hasCapability05() {
		return false;
	}

	public boolean hasCapability06() {
		return false;
	}

	public boolean hasCapability07() {
		return false;
	}

	public boolean hasCapability08() {
		return false;
	}

	public boolean hasCapability09() {
		return false;
	}

	public boolean hasCapability10() {
		return false;
	}

	public boolean hasCapability11() {
		return false;
	}

	public boolean hasCapability12() {
		return false;
	}

	public boolean hasCapability13() {
		return false;
	}

	public boolean hasCapability14() {
		return false;
	}

	public boolean hasCapability15() {
		return false;
	}

	/**
	 * Sits where speed falls in field order, between hasCapability15 (measurementMode's place) and
	 * hasCapability16 (measurementStartMonth's place).
	 */
	public boolean hasSpeedValue() {
		return false;
	}

	public boolean hasCapability16() {
		return false;
	}

	public boolean hasCapability17() {
		return false;
	}

	public boolean hasCapability18() {
		return false;
	}

	public boolean hasCapability19() {
		return false;
	}

	public boolean hasCapability20() {
		return false;
	}

	public boolean hasCapability21() {
		return false;
	}

	public boolean hasCapability22() {
		return false;
	}

	/**
	 * In field order this falls at altitude, between the start stamp checks ending with
	 * hasCapability22 and the end stamp ones starting with hasCapability23.
	 */
	public boolean hasAltitudeValue() {
		return false;
	}

	public boolean hasCapability23() {
		return false;
	}

	public boolean hasCapability24() {
		return false;
	}

	public boolean hasCapability25() {
		return false;
	}

	public boolean hasCapability26() {
		return false;
	}

	public boolean hasCapability27() {
		return false;
	}

	public boolean hasCapability28() {
		return false;
	}

	public boolean hasCapability29() {
		return false;
	}

	public boolean hasCapability30() {
		return false;
	}

	/**
	 * hasCapability31 to 33 sit at the places of the run-time trio, 34 to 37 at those of the two
	 * calorie values, steps and distance.
	 */
	public boolean hasCapability31() {
		return false;
	}

	public boolean hasCapability32() {
		return false;
	}

	public boolean hasCapability33() {
		return false;
	}

	public boolean hasCapability34() {
		return false;
	}

	public boolean hasCapability35() {
		return false;
	}

	public boolean hasCapability36() {
		return false;
	}

	public boolean hasCapability37() {
		return false;
	}

	/**
	 * From here the checks come in threes, at the places of the eight duration trios, through
	 * hasCapability61.
	 */
	public boolean hasCapability38() {
		return false;
	}

	public boolean hasCapability39() {
		return false;
	}

	public boolean hasCapability40() {
		return false;
	}

	public boolean hasCapability41() {
		return false;
	}

	public boolean hasCapability42() {
		return false;
	}

	public boolean hasCapability43() {
		return false;
	}

	public boolean hasCapability44() {
		return false;
	}

	public boolean hasCapability45() {
		return false;
	}

	public boolean hasCapability46() {
		return false;
	}

	public boolean hasCapability47() {
		return false;
	}

	public boolean hasCapability48() {
		return false;
	}

	public boolean hasCapability49() {
		return false;
	}

	public boolean hasCapability50() {
		return false;
	}

	public boolean hasCapability51() {
		return false;
	}

	public boolean hasCapability52() {
		return false;
	}

	public boolean hasCapability53() {
		return false;
	}

	public boolean hasCapability54() {
		return false;
	}

	public boolean hasCapability55() {
		return false;
	}

	public boolean hasCapability56() {
		return false;
	}

	public boolean hasCapability57() {
		return false;
	}

	public boolean hasCapability58() {
		return false;
	}

	public boolean hasCapability59() {
		return false;
	}

	public boolean hasCapability60() {
		return false;
	}

	public boolean hasCapability61() {
		return false;
	}

	/**
	 * hasCapability62 to 64 sit at the places of the three two-byte counts, the last fields.
	 */
	public boolean hasCapability62() {
		return false;
	}

	public boolean hasCapability63() {
		return false;
	}

	/**
	 * Last check, at totalDownFloorCount's place; like the rest it answers false unless a subclass
	 * overrides it.
	 */
	public boolean hasCapability64() {
		return false;
	}
}
