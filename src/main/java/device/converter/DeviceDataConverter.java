/*
 * Turns decoded device protocol packets, raw BLE byte arrays and the output of the getDataSmooth
 * smoother into the app's device and workout entity objects, all through static methods. Most
 * builders copy each source value, together with the matching supported flag, into a fresh entity.
 * The workout path runs from buildMeasurementAllFromSmoothed into buildMeasurementAll. That method
 * either splits a multi-sports output into footer-based summaries and per-child workouts, or hands
 * a single output to buildGpsMeasurement, which picks the run or swim builders by event and
 * output-type bits and then thins the graph with alignGraphToLaps. Within buildGpsMeasurement the
 * workout info and lap list are built before the graph steps that read them, and the graph
 * builders replace the sample array held by the distance object passed in.
 */
package device.converter;

import com.epson.runsense.api.entity.runsensesmoothing.DistanceMeasuredInfo;
import com.epson.runsense.api.entity.runsensesmoothing.LapInfo;
import com.epson.runsense.api.entity.runsensesmoothing.LapMeasuredInfo;
import com.epson.runsense.api.entity.runsensesmoothing.LapMultiInfo;
import com.epson.runsense.api.entity.runsensesmoothing.LapSwimInfo;
import com.epson.runsense.api.entity.runsensesmoothing.LapSwimMeasuredInfo;
import com.epson.runsense.api.entity.runsensesmoothing.OutputData;
import com.epson.runsense.api.entity.runsensesmoothing.ReduceCount;
import com.epson.runsense.api.entity.runsensesmoothing.SplitFooterInfo;
import com.epson.runsense.api.entity.runsensesmoothing.SplitInfo;
import com.epson.runsense.api.entity.runsensesmoothing.SplitMultiInfo;
import com.epson.runsense.api.entity.runsensesmoothing.SplitSwimInfo;
import com.epson.runsense.api.entity.runsensesmoothing.UtcInfo;
import com.epson.runsense.api.entity.runsensesmoothing.UtcInfo2;
import com.epson.runsense.api.logic.RunsenseSmoother;
import com.epson.view.ble.entity.DeviceActivitySimple;
import com.epson.view.ble.entity.DeviceActivitySimpleHour;
import com.epson.view.ble.entity.DeviceBluetoothSystemStatus;
import com.epson.view.ble.entity.DeviceDataCount;
import com.epson.view.ble.entity.DeviceDataSize;
import com.epson.view.ble.entity.DeviceError;
import com.epson.view.ble.entity.DeviceErrorBinary;
import com.epson.view.ble.entity.DeviceFirmwareInfo;
import com.epson.view.ble.entity.DeviceGPSMeasurement;
import com.epson.view.ble.entity.DeviceGPSMeasurementSplitLap;
import com.epson.view.ble.entity.DeviceHardwareInfo;
import com.epson.view.ble.entity.DeviceMeasurementAllData;
import com.epson.view.ble.entity.DeviceMeasurementData;
import com.epson.view.ble.entity.DeviceMeasurementSummaryData;
import com.epson.view.ble.entity.DeviceMultiSportsData;
import com.epson.view.ble.entity.DeviceProductInfo;
import com.epson.view.ble.entity.DeviceProfileInfo;
import com.epson.view.ble.entity.DeviceReadSize;
import com.epson.view.ble.entity.DeviceRealTimeProfile;
import com.epson.view.ble.entity.DeviceRecoveryTime;
import com.epson.view.ble.entity.DeviceScannedInfo;
import com.epson.view.ble.entity.DeviceSleepSummaryData;
import com.epson.view.ble.entity.DeviceTargetData;
import com.epson.view.ble.entity.DeviceTimeInformationData;
import com.epson.view.ble.entity.DeviceUserIdSettingData;
import com.epson.view.ble.entity.DeviceWriteSize;
import com.epson.view.dao.entity.MultiSportsDetailInfo;
import com.epson.view.dao.entity.MultiSportsInfo;
import com.epson.view.dao.entity.MultiSportsProductInfo;
import com.epson.view.dao.entity.WorkoutDetailInfo;
import com.epson.view.dao.entity.WorkoutGraphData;
import com.epson.view.dao.entity.WorkoutGraphLapIndexData;
import com.epson.view.dao.entity.WorkoutInfo;
import com.epson.view.dao.entity.WorkoutLapData;
import com.epson.view.dao.entity.WorkoutProductInfo;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.protocol.ActivityRecord;
import app.device.protocol.DeviceInfoPacket;
import app.device.protocol.ProductInfoPacket;
import app.device.protocol.RecoveryTimePacket;
import app.device.protocol.StatusPacket;
import app.device.protocol.TagCodePacket;
import app.device.protocol.TimeSettingPacket;
import app.device.protocol.UnitSystem;
import app.device.protocol.UserIdSettingPacket;

import app.device.MeasurementRecord;
import app.device.RecordBase;
import app.device.StatusRecord;

import app.ble.transfer.BleError;
import app.ble.transfer.Failure;
import app.ipc.CommandError2;
import app.device.session.DeviceErrorCode;

import app.device.record.DeviceRecord;
import app.device.record.ExtendedRecord;
import profile.ProfileRecord;
import app.frame.ThreeByteFrame;

/**
 * Has no fields, so calls share no state of their own. Inputs do change in two places: the graph
 * builders replace the sample array on the distance object they are given, and the apply*Bytes
 * helpers fill and return the profile passed to them.
 */
public class DeviceDataConverter {

	/**
	 * Wraps the log count unchanged as the data size of a new entity; no range check is made.
	 */
	public static DeviceDataSize buildDataSize(long logCount) {
		DeviceDataSize result = new DeviceDataSize();
		result.setDataSize(logCount);
		return result;
	}

	/**
	 * Smooths the record only when isSleep is true. Otherwise output stays null and
	 * buildMeasurementAll returns an entity that carries nothing but record.bytes. On the
	 * smoothing path the method can return null, so callers must handle a null result there, while
	 * the non-sleep path always yields an entity.
	 */
	public static DeviceMeasurementAllData buildMeasurementAllFromSmoothed(DeviceRecord record, boolean isSleep, int sleepSummaryIndex) {

		OutputData output = null;
		if (isSleep) {
			// The same array is read again in the final call, so the bytes that were smoothed are
			// also the ones stored as raw byte data.
			byte[] rawData = record.bytes;
			final long ulResultType = 0xFFFF;
			final long ulMaxCount = 0xFFFF;
			final long usIntervalTime = 0x1;
			ReduceCount reduceCount = new ReduceCount();
			reduceCount.ulMaxCount = ulMaxCount;
			reduceCount.usIntervalTime = usIntervalTime;
			// getDataSmooth receives the whole raw array with its length, the 0xFFFF result-type
			// mask and an interval of 1.
			output = RunsenseSmoother.getDataSmooth(rawData, rawData.length, ulResultType, usIntervalTime);
			// ~Integer.MAX_VALUE clears bits 0 to 30, so only bit 31 and the bits above it of the
			// output type decide this test; a positive masked value returns null before any entity
			// is built.
			if ((output.ulOutputType & ~Integer.MAX_VALUE) > 0) {
				return null;
			}
		}
		return buildMeasurementAll(output, record.bytes, sleepSummaryIndex);
	}

	/**
	 * Copies every summary value of the record into a new summary entity tagged with the caller's
	 * index and raw bytes, then copies the matching availability flags. Nothing is computed or
	 * checked, and a null src throws NullPointerException on the first getter.
	 */
	public static DeviceMeasurementSummaryData buildMeasurementSummary(RecordBase src, int index, byte[] byteData) {
		DeviceMeasurementSummaryData dest = new DeviceMeasurementSummaryData();
		dest.setIndex(index);
		dest.setByteData(byteData);
		dest.setMeasurementLogType(src.getMeasurementLogType());
		dest.setFirmwareVersion(src.getFirmwareVersion());
		dest.setMeasurementLogNumber(src.getMeasurementLogNumber());
		dest.setMeasurementIntervalPulse(src.getMeasurementIntervalPulse());
		dest.setMeasurementIntervalAction(src.getMeasurementIntervalAction());
		dest.setFatBurnZoneUpper(src.getFatBurnZoneUpper());
		dest.setFatBurnZoneLower(src.getFatBurnZoneLower());
		dest.setBasePulse(src.getBasePulse());
		dest.setEasyZoneDurationHour(src.getEasyZoneDurationHour());
		dest.setEasyZoneDurationMinute(src.getEasyZoneDurationMinute());
		dest.setEasyZoneDurationSecond(src.getEasyZoneDurationSecond());
		dest.setFatBurnZoneDurationHour(src.getFatBurnZoneDurationHour());
		dest.setFatBurnZoneDurationMinute(src.getFatBurnZoneDurationMinute());
		dest.setFatBurnZoneDurationSecond(src.getFatBurnZoneDurationSecond());
		dest.setMeasurementMode(src.getMeasurementMode());
		dest.setMeasurementStartYear(src.getSpeed());
		dest.setMeasurementStartMonth(src.getMeasurementStartMonth());
		dest.setMeasurementStartDay(src.getMeasurementStartDay());
		dest.setMeasurementStartHour(src.getMeasurementStartHour());
		dest.setMeasurementStartMinute(src.getMeasurementStartMinute());
		dest.setMeasurementStartSecond(src.getMeasurementStartSecond());
		dest.setMeasurementStartTimezone(src.getMeasurementStartTimezone());
		dest.setMeasurementStartDst(src.getMeasurementStartDst());
		dest.setMeasurementEndYear(src.getAltitude());
		dest.setMeasurementEndMonth(src.getMeasurementEndMonth());
		dest.setMeasurementEndDay(src.getMeasurementEndDay());
		dest.setMeasurementEndHour(src.getMeasurementEndHour());
		dest.setMeasurementEndMinute(src.getMeasurementEndMinute());
		dest.setMeasurementEndSecond(src.getMeasurementEndSecond());
		dest.setMeasurementEndTimezone(src.getMeasurementEndTimezone());
		dest.setMeasurementEndDst(src.getMeasurementEndDst());
		dest.setMeasurementEndReason(src.getMeasurementEndReason());
		dest.setMeasurementTimeHour(src.getMeasurementTimeHour());
		dest.setMeasurementTimeMinute(src.getMeasurementTimeMinute());
		dest.setMeasurementTimeSecond(src.getMeasurementTimeSecond());
		dest.setExerciseCalorieOut(src.getExerciseCalorieOut());
		dest.setRestCalorieOut(src.getRestCalorieOut());
		dest.setSteps(src.getSteps());
		dest.setDistance(src.getDistance());
		dest.setAerobicZoneDurationHour(src.getAerobicZoneDurationHour());
		dest.setAerobicZoneDurationMinute(src.getAerobicZoneDurationMinute());
		dest.setAerobicZoneDurationSecond(src.getAerobicZoneDurationSecond());
		dest.setAnaerobicZoneDurationHour(src.getAnaerobicZoneDurationHour());
		dest.setAnaerobicZoneDurationMinute(src.getAnaerobicZoneDurationMinute());
		dest.setAnaerobicZoneDurationSecond(src.getAnaerobicZoneDurationSecond());
		dest.setMaximumZoneDurationHour(src.getMaximumZoneDurationHour());
		dest.setMaximumZoneDurationMinute(src.getMaximumZoneDurationMinute());
		dest.setMaximumZoneDurationSecond(src.getMaximumZoneDurationSecond());
		dest.setPhysicalHighStressDurationHour(src.getPhysicalHighStressDurationHour());
		dest.setPhysicalHighStressDurationMinute(src.getPhysicalHighStressDurationMinute());
		dest.setPhysicalHighStressDurationSecond(src.getPhysicalHighStressDurationSecond());
		dest.setPhysicalLowStressDurationHour(src.getPhysicalLowStressDurationHour());
		dest.setPhysicalLowStressDurationMinute(src.getPhysicalLowStressDurationMinute());
		dest.setPhysicalLowStressDurationSecond(src.getPhysicalLowStressDurationSecond());
		dest.setMentalHighStressDurationHour(src.getMentalHighStressDurationHour());
		dest.setMentalHighStressDurationMinute(src.getMentalHighStressDurationMinute());
		dest.setMentalHighStressDurationSecond(src.getMentalHighStressDurationSecond());
		dest.setMentalLowStressDurationHour(src.getMentalLowStressDurationHour());
		dest.setMentalLowStressDurationMinute(src.getMentalLowStressDurationMinute());
		dest.setMentalLowStressDurationSecond(src.getMentalLowStressDurationSecond());
		dest.setOtherDurationHour(src.getOtherDurationHour());
		dest.setOtherDurationMinute(src.getOtherDurationMinute());
		dest.setOtherDurationSecond(src.getOtherDurationSecond());
		dest.setTotalPulseCount(src.getTotalPulseCount());
		dest.setTotalUpFloorCount(src.getTotalUpFloorCount());
		dest.setTotalDownFloorCount(src.getTotalDownFloorCount());

		// Availability flags follow in the same field order as the values above, one flag per
		// value.
		dest.setIsMeasurementLogType(src.hasCapability01());
		dest.setIsFirmwareVersion(src.hasCapability02());
		dest.setIsMeasurementLogNumber(src.hasCapability03());
		dest.setIsMeasurementIntervalPulse(src.hasCapability04());
		dest.setIsMeasurementIntervalAction(src.hasCapability05());
		dest.setIsFatBurnZoneUpper(src.hasCapability06());
		dest.setIsFatBurnZoneLower(src.hasCapability07());
		dest.setIsBasePulse(src.hasCapability08());
		dest.setIsEasyZoneDurationHour(src.hasCapability09());
		dest.setIsEasyZoneDurationMinute(src.hasCapability10());
		dest.setIsEasyZoneDurationSecond(src.hasCapability11());
		dest.setIsFatBurnZoneDurationHour(src.hasCapability12());
		dest.setIsFatBurnZoneDurationMinute(src.hasCapability13());
		dest.setIsFatBurnZoneDurationSecond(src.hasCapability14());
		dest.setIsMeasurementMode(src.hasCapability15());
		dest.setIsMeasurementStartYear(src.hasSpeedValue());
		dest.setIsMeasurementStartMonth(src.hasCapability16());
		dest.setIsMeasurementStartDay(src.hasCapability17());
		dest.setIsMeasurementStartHour(src.hasCapability18());
		dest.setIsMeasurementStartMinute(src.hasCapability19());
		dest.setIsMeasurementStartSecond(src.hasCapability20());
		dest.setIsMeasurementStartTimezone(src.hasCapability21());
		dest.setIsMeasurementStartDst(src.hasCapability22());
		dest.setIsMeasurementEndYear(src.hasAltitudeValue());
		dest.setIsMeasurementEndMonth(src.hasCapability23());
		dest.setIsMeasurementEndDay(src.hasCapability24());
		dest.setIsMeasurementEndHour(src.hasCapability25());
		dest.setIsMeasurementEndMinute(src.hasCapability26());
		dest.setIsMeasurementEndSecond(src.hasCapability27());
		dest.setIsMeasurementEndTimezone(src.hasCapability28());
		dest.setIsMeasurementEndDst(src.hasCapability29());
		dest.setIsMeasurementEndReason(src.hasCapability30());
		dest.setIsMeasurementTimeHour(src.hasCapability31());
		dest.setIsMeasurementTimeMinute(src.hasCapability32());
		dest.setIsMeasurementTimeSecond(src.hasCapability33());
		dest.setIsExerciseCalorieOut(src.hasCapability34());
		dest.setIsRestCalorieOut(src.hasCapability35());
		dest.setIsSteps(src.hasCapability36());
		dest.setIsDistance(src.hasCapability37());
		dest.setIsAerobicZoneDurationHour(src.hasCapability38());
		dest.setIsAerobicZoneDurationMinute(src.hasCapability39());
		dest.setIsAerobicZoneDurationSecond(src.hasCapability40());
		dest.setIsAnaerobicZoneDurationHour(src.hasCapability41());
		dest.setIsAnaerobicZoneDurationMinute(src.hasCapability42());
		dest.setIsAnaerobicZoneDurationSecond(src.hasCapability43());
		dest.setIsMaximumZoneDurationHour(src.hasCapability44());
		dest.setIsMaximumZoneDurationMinute(src.hasCapability45());
		dest.setIsMaximumZoneDurationSecond(src.hasCapability46());
		dest.setIsPhysicalHighStressDurationHour(src.hasCapability47());
		dest.setIsPhysicalHighStressDurationMinute(src.hasCapability48());
		dest.setIsPhysicalHighStressDurationSecond(src.hasCapability49());
		dest.setIsPhysicalLowStressDurationHour(src.hasCapability50());
		dest.setIsPhysicalLowStressDurationMinute(src.hasCapability51());
		dest.setIsPhysicalLowStressDurationSecond(src.hasCapability52());
		dest.setIsMentalHighStressDurationHour(src.hasCapability53());
		dest.setIsMentalHighStressDurationMinute(src.hasCapability54());
		dest.setIsMentalHighStressDurationSecond(src.hasCapability55());
		dest.setIsMentalLowStressDurationHour(src.hasCapability56());
		dest.setIsMentalLowStressDurationMinute(src.hasCapability57());
		dest.setIsMentalLowStressDurationSecond(src.hasCapability58());
		dest.setIsOtherDurationHour(src.hasCapability59());
		dest.setIsOtherDurationMinute(src.hasCapability60());
		dest.setIsOtherDurationSecond(src.hasCapability61());
		dest.setIsTotalPulseCount(src.hasCapability62());
		dest.setIsTotalUpFloorCount(src.hasCapability63());
		dest.setIsTotalDownFloorCount(src.hasCapability64());


		return dest;
	}

	/**
	 * Reduces any failure to its numeric code via parseErrorCode, so unknown failure types and
	 * non-numeric codes come out as the unknown-error number.
	 */
	public static DeviceError buildError(Failure failure) {
		int intErrorCode = parseErrorCode(failure);

		DeviceError result = new DeviceError();
		result.setErrorCode(intErrorCode);
		return result;
	}

	/**
	 * Same as buildError, but also attaches the given binary to the entity as byte data.
	 */
	public static DeviceErrorBinary buildErrorBinary(Failure failure, byte[] binary) {
		int intErrorCode = parseErrorCode(failure);

		DeviceErrorBinary result = new DeviceErrorBinary();
		result.setErrorCode(intErrorCode);
		result.setByteData(binary);
		return result;
	}

	/**
	 * Reads the code string from BleError, CommandError2 or DeviceErrorCode and parses it as a
	 * decimal int. Any other failure type, including null because instanceof is false for null,
	 * takes the unknown-error code. For example, a code of "1203" yields 1203, while "E1" yields
	 * the unknown-error number.
	 */
	public static int parseErrorCode(Failure failure) {
		String errorCode = "";
		if (failure instanceof BleError) {
			errorCode = ((BleError) failure).getCode();
		} else if (failure instanceof CommandError2) {
			errorCode = ((CommandError2) failure).getCode();
		} else if (failure instanceof DeviceErrorCode) {
			errorCode = ((DeviceErrorCode) failure).getCode();
		} else {
			errorCode = BleError.BLESDK_UNKNOWN_ERROR.getCode();
		}
		// Preset to the unknown-error number so that the swallowed NumberFormatException below
		// falls back to it; Integer.valueOf also throws that exception for a null string.
		int intErrorCode = Integer.parseInt(BleError.BLESDK_UNKNOWN_ERROR.getCode());
		try {
			// Integer.valueOf returns a boxed Integer that is unboxed here; a leading plus or
			// minus sign is accepted, any other non-digit character is not.
			intErrorCode = Integer.valueOf(errorCode);
		} catch (NumberFormatException e) {
		}
		return intErrorCode;
	}

	/**
	 * Copies the firmware tag and code unchanged, each followed by its support flag in the same
	 * position.
	 */
	public static DeviceFirmwareInfo buildFirmwareInfo(TagCodePacket src) {
		DeviceFirmwareInfo result = new DeviceFirmwareInfo();

		result.setVersion(src.tag);
		result.setInitialSetting(src.code);

		result.setIsVersion(src.isSupportedOne());
		result.setIsInitialSetting(src.isSupportedTwo());
		return result;
	}

	/**
	 * Truncates toward negative infinity at the given number of decimal places. The float is
	 * widened to double first, so the digits seen are those of the widened value: 12.34567f is
	 * about 12.3456697 and floors to 12.3456 at scale 4, and -1.00005f floors to -1.0001. The
	 * result goes back through floatValue and can pick up float rounding.
	 */
	public static float floorToScale(float value, int scale) {
		BigDecimal decimal = BigDecimal.valueOf(value);
		decimal = decimal.setScale(scale, BigDecimal.ROUND_FLOOR);
		return decimal.floatValue();
	}

	/**
	 * Maps the reliability byte to a list of code strings. Only these values are recognised: the
	 * single bits 0x01 to 0x80, the pairs 0x18, 0x28, 0x48, 0x90, 0xa0 and 0xc0, plus 0x00, 0x03
	 * and 0xff. Any other value, such as 0x0C or 0x30, returns an empty list rather than failing.
	 */
	public static List<String> decodeErrorCodes(int ucVo2maxConf) {
		List<String> errorCodes = new ArrayList<String>();
		switch (ucVo2maxConf) {
			case 0x00:
				errorCodes.add("CODE-00");
				break;
			case 0x01:
				errorCodes.add("CODE-01");
				break;
			case 0x02:
				errorCodes.add("CODE-02");
				break;
			// 0x03 has its own code here instead of the codes of 0x01 and 0x02 together.
			case 0x03:
				errorCodes.add("CODE-09");
				break;
			case 0x04:
				errorCodes.add("CODE-03");
				break;
			case 0x08:
				errorCodes.add("CODE-04");
				break;
			case 0x10:
				errorCodes.add("CODE-05");
				break;
			// A pair lists the code of each of its bits, lower bit first: 0x18 is 0x08 plus 0x10,
			// giving CODE-04 then CODE-05.
			case 0x18:
				errorCodes.add("CODE-04");
				errorCodes.add("CODE-05");
				break;
			case 0x20:
				errorCodes.add("CODE-06");
				break;
			case 0x28:
				errorCodes.add("CODE-04");
				errorCodes.add("CODE-06");
				break;
			case 0x40:
				errorCodes.add("CODE-07");
				break;
			case 0x48:
				errorCodes.add("CODE-04");
				errorCodes.add("CODE-07");
				break;
			case 0x80:
				errorCodes.add("CODE-08");
				break;
			case 0x90:
				errorCodes.add("CODE-05");
				errorCodes.add("CODE-08");
				break;
			case 0xa0:
				errorCodes.add("CODE-06");
				errorCodes.add("CODE-08");
				break;
			case 0xc0:
				errorCodes.add("CODE-07");
				errorCodes.add("CODE-08");
				break;
			// 0xff returns the same single code as 0x00.
			case 0xff:
				errorCodes.add("CODE-00");
				break;
			default:
				break;
		}

		return errorCodes;
	}

	/**
	 * Copies the code and device name positionally into lot and serial number, each paired with
	 * its support flag.
	 */
	public static DeviceHardwareInfo buildHardwareInfo(DeviceInfoPacket src) {
		DeviceHardwareInfo result = new DeviceHardwareInfo();
		result.setLotNumber(src.code);
		result.setSerialNumber(src.deviceName);
		result.setIsLotNumber(src.isSupportedOne());
		result.setIsSerialNumber(src.isSupportedTwo());
		return result;
	}

	/**
	 * Builds one split/lap entry from an extended record. The index and finished marker come from
	 * the caller; then twenty values are copied in order, followed by twenty support flags in the
	 * same order. No value is converted, so widths and units are those of the record getters.
	 */
	public static DeviceGPSMeasurementSplitLap buildGpsSplitLap(ExtendedRecord extendedRecord, int splitLogNumber, boolean isLast) {
		DeviceGPSMeasurementSplitLap dest = new DeviceGPSMeasurementSplitLap();
		dest.setIndex(splitLogNumber);
		dest.setFinished(isLast);

		dest.setWorkoutTypeInfo(extendedRecord.getRecordVersion());
		dest.setDistanceUnit(extendedRecord.getGainLevel());
		dest.setTotalDistance(extendedRecord.getTimestampMillis());
		dest.setSplitTimeHour(extendedRecord.getPressureRaw());
		dest.setSplitTimeMinute(extendedRecord.getTemperatureRaw());
		dest.setSplitTimeSecond(extendedRecord.getHumidityRaw());
		dest.setStartTimeUTCYear(extendedRecord.getAltitudeRaw());
		dest.setStartTimeUTCMonth(extendedRecord.getSpeedRaw());
		dest.setStartTimeUTCDay(extendedRecord.getHeadingRaw());
		dest.setStartTimeUTCHour(extendedRecord.getPitchRaw());
		dest.setStartTimeUTCMinute(extendedRecord.getRollRaw());
		dest.setStartTimeUTCSecond(extendedRecord.getYawRaw());
		dest.setEndTimeUTCYear(extendedRecord.getBatteryLevel());
		dest.setEndTimeUTCMonth(extendedRecord.getSignalStrength());
		dest.setEndTimeUTCDay(extendedRecord.getLatitudeIndex());
		dest.setEndTimeUTCHour(extendedRecord.getLongitudeIndex());
		dest.setEndTimeUTCMinute(extendedRecord.getAltitudeIndex());
		dest.setEndTimeUTCSecond(extendedRecord.getVelocityIndex());
		dest.setTimeZoneTime(extendedRecord.getAccelX());
		dest.setSummerTime(extendedRecord.getAccelY());

		dest.setIsWorkoutTypeInfo(extendedRecord.supportsCapabilityB());
		dest.setIsDistanceUnit(extendedRecord.supportsCapabilityC());
		dest.setIsTotalDistance(extendedRecord.supportsCapabilityD());
		dest.setIsSplitTimeHour(extendedRecord.supportsCapabilityE());
		dest.setIsSplitTimeMinute(extendedRecord.supportsCapabilityF());
		dest.setIsSplitTimeSecond(extendedRecord.supportsCapabilityG());
		dest.setIsStartTimeUTCYear(extendedRecord.supportsCapabilityH());
		dest.setIsStartTimeUTCMonth(extendedRecord.supportsCapabilityI());
		dest.setIsStartTimeUTCDay(extendedRecord.supportsCapabilityJ());
		dest.setIsStartTimeUTCHour(extendedRecord.supportsCapabilityK());
		dest.setIsStartTimeUTCMinute(extendedRecord.supportsCapabilityL());
		dest.setIsStartTimeUTCSecond(extendedRecord.supportsCapabilityM());
		dest.setIsEndTimeUTCYear(extendedRecord.supportsCapabilityN());
		dest.setIsEndTimeUTCMonth(extendedRecord.supportsCapabilityO());
		dest.setIsEndTimeUTCDay(extendedRecord.supportsCapabilityP());
		dest.setIsEndTimeUTCHour(extendedRecord.supportsCapabilityQ());
		dest.setIsEndTimeUTCMinute(extendedRecord.supportsCapabilityR());
		dest.setIsEndTimeUTCSecond(extendedRecord.supportsCapabilityS());
		dest.setIsTimeZoneTime(extendedRecord.supportsCapabilityT());
		dest.setIsSummerTime(extendedRecord.supportsCapabilityU());

		return dest;
	}

	/**
	 * Copies six product fields positionally from the packet, each paired with the support flag in
	 * the same position.
	 */
	public static DeviceProductInfo buildProductInfo(ProductInfoPacket src) {
		DeviceProductInfo result = new DeviceProductInfo();
		result.setProductName(src.serialNumber);
		result.setModelType(src.firmwareVersion);
		result.setDestination(src.hardwareVersion);
		result.setLanguage(src.manufacturerCode);
		result.setGrade(src.batteryLevel);
		result.setDataPackage(src.model);

		result.setIsProductName(src.isSupportedOne());
		result.setIsModelType(src.isSupportedTwo());
		result.setIsDestination(src.isSupportedThree());
		result.setIsLanguage(src.isSupportedFour());
		result.setIsGrade(src.isSupportedFive());
		result.setIsDataPackage(src.isSupportedSix());

		return result;
	}

	/**
	 * Copies the eleven status fields positionally into the profile, each followed by its support
	 * flag in the same position; no unit conversion is done.
	 */
	public static DeviceProfileInfo buildProfileInfo(StatusPacket src) {
		DeviceProfileInfo result = new DeviceProfileInfo();
		result.setHeightUpdateAt(src.steps);
		result.setHeight(src.distance);
		result.setWeightUpdateAt(src.calories);
		result.setWeight(src.elevation);
		result.setDateOfBirthYear(src.heartRate);
		result.setDateOfBirthMonth(src.statusA);
		result.setDateOfBirthDay(src.statusB);
		result.setSex(src.statusC);
		result.setHeartRateMax(src.statusD);
		result.setHeartRateRest(src.statusE);
		result.setHeartRateSetting(src.statusF);

		result.setIsHeightUpdateAt(src.isSupportedOne());
		result.setIsHeight(src.isSupportedTwo());
		result.setIsWeightUpdateAt(src.isSupportedThree());
		result.setIsWeight(src.isSupportedFour());
		result.setIsDateOfBirthYear(src.isSupportedFive());
		result.setIsDateOfBirthMonth(src.isSupportedSix());
		result.setIsDateOfBirthDay(src.isSupportedSeven());
		result.setIsSex(src.isSupportedEight());
		result.setIsHeartRateMax(src.isSupportedNine());
		result.setIsHeartRateRest(src.isSupportedTen());
		result.setIsHeartRateSetting(src.isSupportedEleven());

		return result;
	}

	/**
	 * Wraps the read size unchanged.
	 */
	public static DeviceReadSize buildReadSize(int readSize) {
		DeviceReadSize result = new DeviceReadSize();
		result.setReadSize(readSize);
		return result;
	}

	/**
	 * Decodes three separate payloads into one profile, each with its own little-endian buffer
	 * starting at byte 0. The first array needs at least 20 bytes, the second 8 and the third 15.
	 * A shorter array makes ByteBuffer throw BufferUnderflowException, and extra trailing bytes
	 * are ignored. The helpers fill disjoint fields, so their order does not affect the result.
	 */
	public static DeviceRealTimeProfile parseRealTimeProfile(byte[] byteMentalStressSleepData, byte[] byteStepDistanceData, byte[ ] byteWarningData) {
		DeviceRealTimeProfile result = new DeviceRealTimeProfile();
		result = applyStressSleepBytes(result, byteMentalStressSleepData);
		result = applyStepDistanceBytes(result, byteStepDistanceData);
		result = applyZoneDurationBytes(result, byteWarningData);
		return result;
	}

	/**
	 * Copies the three recovery timings with their support flags, unchanged.
	 */
	public static DeviceRecoveryTime buildRecoveryTime(RecoveryTimePacket src) {
		DeviceRecoveryTime result = new DeviceRecoveryTime();
		result.setRetrieveTime(src.retrieveTime);
		result.setLastWorkoutEndTime(src.lastWorkoutEndTime);
		result.setRecoveryTime(src.recoveryTime);

		result.setIsRetrieveTime(src.isRetrieveTimeSupported());
		result.setIsLastWorkoutEndTime(src.isLastWorkoutEndTimeSupported());
		result.setIsRecoveryTime(src.isRecoveryTimeSupported());

		return result;
	}

	/**
	 * Rounds to the nearest value at the given scale, with exact halves going away from zero. The
	 * float is widened to double first, so (float) 123 / 10F becomes 12.3 at scale 1 and 2.25f
	 * becomes 2.3. Swim stroke values that arrive in tenths pass through here.
	 */
	public static float roundHalfUpToScale(float value, int scale) {
		BigDecimal decimal = BigDecimal.valueOf(value);
		decimal = decimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return decimal.floatValue();
	}

	/**
	 * Holds one scan result; the RSSI is stored as given.
	 */
	public static DeviceScannedInfo buildScannedInfo(boolean isConnected, String pairingId, String deviceName, int RSSI) {
		DeviceScannedInfo result = new DeviceScannedInfo();
		result.setConnected(isConnected);
		result.setPairingId(pairingId);
		result.setDeviceName(deviceName);
		result.setRSSI(RSSI);
		return result;
	}

	/**
	 * Maps the frame's mode, level and status to the three time settings, and its three state
	 * checks to their support flags, in that order.
	 */
	public static DeviceTimeInformationData buildTimeInformation(ThreeByteFrame src) {
		DeviceTimeInformationData result = new DeviceTimeInformationData();
		result.setTimeZoneAdjust(src.mode);
		result.setSyncSmartPhone(src.level);
		result.setAutoSearch(src.status);
		result.setIsTimeZoneAdjust(src.isSupported());
		result.setIsSyncSmartPhone(src.isEnabled());
		result.setIsAutoSearch(src.isValid());
		return result;
	}

	/**
	 * Copies year to second into a UtcInfo and sets milliseconds to 0, so the multi-sports footer
	 * times can go through the same formatUtcTime call used for SplitInfo times.
	 */
	public static UtcInfo convertUtcInfo(UtcInfo2 src) {
		UtcInfo dest = new UtcInfo();
		dest.ucYear = src.ucYear;
		dest.ucMonth = src.ucMonth;
		dest.ucDay = src.ucDay;
		dest.ucHour = src.ucHour;
		dest.ucMinute = src.ucMinute;
		dest.ucSecond = src.ucSecond;
		dest.usMilliSecond = 0;
		return dest;
	}

	/**
	 * Copies the user id and the address comparison result with their support flags.
	 */
	public static DeviceUserIdSettingData buildUserIdSetting(UserIdSettingPacket src) {
		DeviceUserIdSettingData result = new DeviceUserIdSettingData();
		result.setUserId(src.getUserId());
		result.setBDAddressCompareResult(src.getBDAddressCompareResult());
		result.setIsUserId(src.isUserIdSupported());
		result.setIsBDAddressCompareResult(src.isBDAddressCompareResultSupported());
		return result;
	}

	/**
	 * Clamps a swolf value to at most 999; smaller values, including zero and negatives, pass
	 * through. For example, 1200 gives 999 and 87 gives 87. Per-lap swolf in lap lists, graphs and
	 * the swim average all use it.
	 */
	public static long capSwolfValue(long value) {
		if (value > 999) {
			return 999;
		}
		return value;
	}

	/**
	 * Thins every graph series to roughly maxGraphElement points, or one per lap when there are
	 * more laps, while placing each lap boundary on a kept point. The stride comes from the times
	 * series and is applied to all series by index. When a lap's time is reached, sampling jumps
	 * back to the sample with exactly that time, so the lap's graph index points at it. Series
	 * that were absent stay absent, totals are copied, and the lap index list is rebuilt from
	 * scratch.
	 */
	public static WorkoutGraphData alignGraphToLaps(WorkoutGraphData src, List<WorkoutLapData> laps, int maxGraphElement) {
		// Each series is unpacked once; the null checks below treat a null list as a missing
		// series, and such a series stays unset in the result.
		List<Long> old_distances = DaoException.toLongList(src.getDistances());
		List<Long> old_swimDistances = DaoException.toLongList(src.getSwimDistances());
		List<Long> old_times = DaoException.toLongList(src.getTimes());
		List<Long> old_altitudes = DaoException.toLongList(src.getAltitudes());
		List<Long> old_speeds = DaoException.toLongList(src.getSpeeds());
		List<Long> old_pitches = DaoException.toLongList(src.getPitches());
		List<Long> old_strides = DaoException.toLongList(src.getStrides());
		List<Long> old_pace_swim = DaoException.toLongList(src.getSwimPace());
		List<Long> old_strokeCount = DaoException.toLongList(src.getStrokeCount());
		List<Long> old_swolf = DaoException.toLongList(src.getSwolf());
		List<Long> old_heartRates = DaoException.toLongList(src.getHeartRates());
		List<Long> old_heartRateAccuracies = DaoException.toLongList(src.getHeartRateAccuracies());
		List<Long> old_maxHeartRates = DaoException.toLongList(src.getMaxHeartRates());
		List<Long> old_slopes = DaoException.toLongList(src.getSlopes());
		List<Long> old_pace = DaoException.toLongList(src.getPace());
		List<Long> old_swimLapNumber = DaoException.toLongList(src.getSwimLapNumber());
		List<Long> old_swimKind = DaoException.toLongList(src.getSwimKind());

		List<Long> new_distances = new ArrayList<Long>();
		List<Long> new_swimDistances = new ArrayList<Long>();
		List<Long> new_times = new ArrayList<Long>();
		List<Long> new_altitudes = new ArrayList<Long>();
		List<Long> new_speeds = new ArrayList<Long>();
		List<Long> new_pitches = new ArrayList<Long>();
		List<Long> new_strides = new ArrayList<Long>();
		List<Long> new_pace_swim = new ArrayList<Long>();
		List<Long> new_strokeCount = new ArrayList<Long>();
		List<Long> new_swolf = new ArrayList<Long>();
		List<Long> new_heartRates = new ArrayList<Long>();
		List<Long> new_heartRateAccuracies = new ArrayList<Long>();
		List<Long> new_maxHeartRates = new ArrayList<Long>();
		List<Long> new_slopes = new ArrayList<Long>();
		List<Long> new_pace = new ArrayList<Long>();
		List<Long> new_swimLapNumber = new ArrayList<Long>();
		List<Long> new_swimKind = new ArrayList<Long>();

		List<WorkoutGraphLapIndexData> new_lapIndexes = new ArrayList<WorkoutGraphLapIndexData>();

		// Only the times series sets the number of source points. If it is null or empty, the loop
		// never runs and every series present in src comes back empty.
		int oldSize = 0;
		if(old_times != null && !old_times.isEmpty()) {
			oldSize = old_times.size();
		}

		// newSize is the larger of maxGraphElement and the lap count, which leaves room for at
		// least one point per lap. It must end up positive: with maxGraphElement 0 and no laps,
		// the division below throws ArithmeticException.
		int newSize = maxGraphElement;
		if(laps != null && newSize < laps.size()){
			newSize = laps.size();
		}

		// skip is the ceiling of oldSize / newSize. With 1000 points for 300 slots, 1000 / 300 is
		// 3 remainder 100, so skip is 4 and samples 0, 4, 8 and so on are kept. With 50 points for
		// 300 slots, the result is 0 remainder 50, so skip is 1 and everything is kept.
		int skip = oldSize / newSize;
		if(oldSize % newSize > 0){
			skip += 1;
		}

		// iLap is the next lap still waiting for a graph index. It advances at most once per kept
		// point, so laps are placed in list order.
		int iLap = 0;

		// 全てのデータを間引いて作成(laps切替時に調整する)
		for (int iOld = 0; iOld < oldSize; iOld += skip) {

			// lapsの要素分だけ繰り返し
			if (laps != null && iLap < laps.size()) {

				// For example, a splitTime of 12345 becomes 123, which is compared against the
				// whole-second graph times.
				long lapSeconds = laps.get(iLap).getSplitTime() / 100; // mmSecondsを切り捨てでsecondsに変換
				long graphSeconds = old_times.get(iOld);

				// lapの切り替わり時刻にgraphSecondsが達した場合、または作成ループ上のindexが最終の場合
				if(lapSeconds <= graphSeconds || iOld + skip >= oldSize) {

					// A lap is placed when the graph time has caught up with it, or when this is
					// the last point the stride will visit.
					WorkoutGraphLapIndexData dao = new WorkoutGraphLapIndexData();

					// indexOf finds the first source sample whose time equals the lap time
					// exactly; a lap time that falls between sample times returns -1.
					int lapIdx = old_times.indexOf(lapSeconds);

					if (lapIdx != -1) {// 該当項目が見つかった場合

						// iLap(index=x)と同じ時間のiOld(index=y)を参照する
						dao.setGraphIndex(new_times.size());
						// The graph index is new_times.size(), the slot that the point appended
						// later in this same iteration will occupy. That point is taken from
						// lapIdx, because iOld is reset to it just below.
						dao.setLapNumber(laps.get(iLap).getLapNumber());

						new_lapIndexes.add(dao);

						// laps切替時のtimeを見つけた場合はそこのindexに飛ぶ
						iOld = lapIdx;
						// With rising times, as buildWorkoutGraph produces them, lapIdx lies after
						// the previously kept sample and no later than the current one, so the
						// jump back neither repeats kept points nor skips past the lap. Example:
						// with skip 4 and a lap at source index 10, visiting 12 jumps back to 10,
						// keeps it, and then continues at 14.
						iLap++;

					} else if (iOld + skip >= oldSize) { // 作成ループ上のindexが最終の場合
						// This handles a lap time with no exact sample on the loop's last step:
						// the lap is attached to the final kept point. On any earlier step nothing
						// is recorded, and the same lap is tried again at the next kept point.
						dao.setGraphIndex(new_times.size());
						dao.setLapNumber(laps.get(iLap).getLapNumber());

						new_lapIndexes.add(dao);
						iLap++;
					}

				}
			}

			// A series is copied at iOld only when it is long enough, so a series shorter than
			// times loses its tail instead of throwing.
			if (old_distances != null && iOld < old_distances.size()) {
				new_distances.add(old_distances.get(iOld));
			}

			if (old_swimDistances!= null && iOld < old_swimDistances.size()) {
				new_swimDistances.add(old_swimDistances.get(iOld));
			}

			if (old_times != null && iOld < old_times.size()) {
				new_times.add(old_times.get(iOld));
			}

			if (old_altitudes != null && iOld < old_altitudes.size()) {
				new_altitudes.add(old_altitudes.get(iOld));
			}

			if (old_speeds != null && iOld < old_speeds.size()) {
				new_speeds.add(old_speeds.get(iOld));
			}

			if (old_pitches != null && iOld < old_pitches.size()) {
				new_pitches.add(old_pitches.get(iOld));
			}

			if (old_strides != null && iOld < old_strides.size()) {
				new_strides.add(old_strides.get(iOld));
			}
			if (old_pace_swim != null && iOld < old_pace_swim.size()) {
				new_pace_swim.add(old_pace_swim.get(iOld));
			}

			if (old_strokeCount != null && iOld < old_strokeCount.size()) {
				new_strokeCount.add(old_strokeCount.get(iOld));
			}

			if (old_swolf != null && iOld < old_swolf.size()) {
				new_swolf.add(old_swolf.get(iOld));
			}

			if (old_heartRates != null && iOld < old_heartRates.size()) {
				new_heartRates.add(old_heartRates.get(iOld));
			}

			if (old_heartRateAccuracies != null && iOld < old_heartRateAccuracies.size()) {
				new_heartRateAccuracies.add(old_heartRateAccuracies.get(iOld));
			}

			if (old_maxHeartRates != null && iOld < old_maxHeartRates.size()) {
				new_maxHeartRates.add(old_maxHeartRates.get(iOld));
			}

			if (old_slopes != null && iOld < old_slopes.size()) {
				new_slopes.add(old_slopes.get(iOld));
			}
			if (old_pace != null && iOld < old_pace.size()) {
				new_pace.add(old_pace.get(iOld));
			}

			if (old_swimLapNumber != null && iOld < old_swimLapNumber.size()) {
				new_swimLapNumber.add(old_swimLapNumber.get(iOld));
			}

			if (old_swimKind != null && iOld < old_swimKind.size()) {
				new_swimKind.add(old_swimKind.get(iOld));
			}

		}

		// A series is written only when its source series existed, so absent series stay unset
		// rather than becoming empty series.
		WorkoutGraphData dest = new WorkoutGraphData();

		if (old_distances != null) {
			dest.setDistances(DaoException.packLongObjects(new_distances.toArray(new Long[0])));

		}
		if (old_swimDistances != null) {
			dest.setSwimDistances(DaoException.packLongObjects(new_swimDistances.toArray(new Long[0])));
		}
		if (old_times != null) {
			dest.setTimes(DaoException.packLongObjects(new_times.toArray(new Long[0])));
		}
		if (old_altitudes != null) {
			dest.setAltitudes(DaoException.packLongObjects(new_altitudes.toArray(new Long[0])));
		}
		if (old_speeds != null) {
			dest.setSpeeds(DaoException.packLongObjects(new_speeds.toArray(new Long[0])));
		}
		if (old_pitches != null) {
			dest.setPitches(DaoException.packLongObjects(new_pitches.toArray(new Long[0])));
		}
		if (old_strides != null) {
			dest.setStrides(DaoException.packLongObjects(new_strides.toArray(new Long[0])));
		}
		if (old_pace_swim != null) {
			dest.setSwimPace(DaoException.packLongObjects(new_pace_swim.toArray(new Long[0])));
		}
		if (old_strokeCount != null) {
			dest.setStrokeCount(DaoException.packLongObjects(new_strokeCount.toArray(new Long[0])));
		}
		if (old_swolf != null) {
			dest.setSwolf(DaoException.packLongObjects(new_swolf.toArray(new Long[0])));
		}
		if (old_heartRates != null) {
			dest.setHeartRates(DaoException.packLongObjects(new_heartRates.toArray(new Long[0])));
		}
		if (old_heartRateAccuracies != null) {
			dest.setHeartRateAccuracies(DaoException.packLongObjects(new_heartRateAccuracies.toArray(new Long[0])));
		}
		if (old_maxHeartRates != null) {
			dest.setMaxHeartRates(DaoException.packLongObjects(new_maxHeartRates.toArray(new Long[0])));
		}
		if (old_slopes != null) {
			dest.setSlopes(DaoException.packLongObjects(new_slopes.toArray(new Long[0])));
		}
		if (old_pace != null) {
			dest.setPace(DaoException.packLongObjects(new_pace.toArray(new Long[0])));
		}
		if (old_swimLapNumber != null) {
			dest.setSwimLapNumber(DaoException.packLongObjects(new_swimLapNumber.toArray(new Long[0])));
		}
		if (old_swimKind != null) {
			dest.setSwimKind(DaoException.packLongObjects(new_swimKind.toArray(new Long[0])));
		}
		// The lap indexes computed above replace those of src. timesCentisecond, which only
		// buildSwimLapGraph sets, is not copied; buildGpsMeasurement does not send that graph
		// here.
		dest.setLapIndex(new_lapIndexes);

		// Totals are not thinned and pass through unchanged.
		dest.setTotalDistance(src.getTotalDistance());
		dest.setTotalSwimDistance(src.getTotalSwimDistance());

		return dest;
	}

	/**
	 * Wraps the write size unchanged.
	 */
	public static DeviceWriteSize buildWriteSize(int writeSize) {
		DeviceWriteSize result = new DeviceWriteSize();
		result.setWriteSize(writeSize);
		return result;
	}

	/**
	 * Copies the target settings, taking the weight in UNIT_MKS and narrowing the update time to
	 * int with a cast; the other values are copied as returned.
	 */
	public static DeviceTargetData buildTargetData(ProfileRecord src) {
		DeviceTargetData result = new DeviceTargetData();
		result.setTargetUpdateAt((int)src.getTargetUpdateAt());
		result.setTargetStep(src.getTargetStep());
		result.setTargetWeight(src.getTargetWeight(UnitSystem.UNIT_MKS));
		result.setTargetSettingYear(src.getTargetSettingYear());
		result.setTargetSettingMonth(src.getTargetSettingMonth());
		result.setTargetSettingDay(src.getTargetSettingDay());
		result.setTargetAchievePlanYear(src.getTargetAchievePlanYear());
		result.setTargetAchievePlanMonth(src.getTargetAchievePlanMonth());
		result.setTargetAchievePlanDay(src.getTargetAchievePlanDay());
		result.setTargetAccumulateBurnCalorie(src.getTargetAccumulateBurnCalorie());
		result.setTargetAccumulateFatBurnHour(src.getTargetAccumulateFatBurnHour());
		result.setTargetAccumulateFatBurnMinute(src.getTargetAccumulateFatBurnMinute());
		result.setTargetAccumulateFatBurnSecond(src.getTargetAccumulateFatBurnSecond());


		result.setIsTargetUpdateAt(src.hasTargetUpdateAt());
		result.setIsTargetStep(src.hasTargetStep());
		result.setIsTargetWeight(src.hasTargetWeight());
		result.setIsTargetSettingYear(src.hasTargetSettingYear());
		result.setIsTargetSettingMonth(src.hasTargetSettingMonth());
		result.setIsTargetSettingDay(src.hasTargetDays());
		result.setIsTargetAchievePlanYear(src.hasTargetAchievePlanYear());
		result.setIsTargetAchievePlanMonth(src.hasTargetAchievePlanMonth());
		result.setIsTargetAchievePlanDay(src.hasTargetDays());
		result.setIsTargetAccumulateBurnCalorie(src.hasTargetAccumulateBurnCalorie());
		result.setIsTargetAccumulateFatBurnHour(src.hasTargetAccumulateFatBurnHour());
		result.setIsTargetAccumulateFatBurnMinute(src.hasTargetAccumulateFatBurnMinute());
		result.setIsTargetAccumulateFatBurnSecond(src.hasTargetAccumulateFatBurnSecond());

		return result;
	}

	/**
	 * Builds one day of activity. Header fields and support flags come from the time-setting
	 * packet. Each ActivityRecord in src.records becomes one hour entry, in list order, taking
	 * firstValue as steps, secondValue as calories and thirdValue as distance. An empty record
	 * list gives an empty hour list, and a null list throws NullPointerException in the loop.
	 */
	public static DeviceActivitySimple buildActivitySimple(TimeSettingPacket src, byte[] byteData,
			int activityLogNumber, boolean isLast) {

		DeviceActivitySimple dest = new DeviceActivitySimple();
		dest.setByteData(byteData);
		dest.setIndex(activityLogNumber);
		dest.setFinished(isLast);
		dest.setActivityYear(src.year);
		dest.setActivityMonth(src.month);
		dest.setActivityDay(src.day);
		dest.setTargetStep(src.timestamp);
		dest.setTimeZone(src.offsetMinutes);
		dest.setSummerTime(src.zone);

		List<ActivityRecord> srcActivityHourData = src.records;
		ArrayList<DeviceActivitySimpleHour> activityHourData = new ArrayList<DeviceActivitySimpleHour>();

		for (ActivityRecord srcActivityHour : srcActivityHourData) {
			DeviceActivitySimpleHour targetData = new DeviceActivitySimpleHour();
			targetData.setStep(srcActivityHour.firstValue);
			targetData.setCalorie(srcActivityHour.secondValue);
			targetData.setDistance(srcActivityHour.thirdValue);
			activityHourData.add(targetData);
		}

		dest.setActivityHourData(activityHourData);
		dest.setIsActivityYear(src.isSupportedOne());
		dest.setIsActivityMonth(src.isSupportedTwo());
		dest.setIsActivityDay(src.isSupportedThree());
		dest.setIsTargetStep(src.isSupportedFour());
		dest.setIsTimeZone(src.isSupportedFive());
		dest.setIsSummerTime(src.isSupportedSix());
		dest.setIsActivityHourData(src.isSupportedSeven());
		return dest;
	}

	/**
	 * Copies the four measurement values through DaoException.unpackValue, with their support
	 * flags, tagged with the log number and the raw bytes.
	 */
	public static DeviceMeasurementData buildMeasurementData(MeasurementRecord src, int measurementLogNumber, byte[] byteData) {
		DeviceMeasurementData dest = new DeviceMeasurementData();
		dest.setIndex(measurementLogNumber);
		dest.setByteData(byteData);
		dest.setPulse(DaoException.unpackValue(src.getPulse()));
		dest.setActionAnalysis(DaoException.unpackValue(src.getActionAnalysis()));
		dest.setTochikuboMethod(DaoException.unpackValue(src.getTochikuboMethod()));
		dest.setPitch(DaoException.unpackValue(src.getPitch()));
		dest.setIsPulse(src.isPulseSupported());
		dest.setIsActionAnalysis(src.isActionAnalysisSupported());
		dest.setIsTochikuboMethod(src.isTochikuboMethodSupported());
		dest.setIsPitch(src.isPitchSupported());

		return dest;
	}

	public static DeviceDataCount buildDataCount(int count) {
		DeviceDataCount result = new DeviceDataCount();
		result.setDataCount(count);
		return result;
	}

	/**
	 * Copies the sleep summary positionally from the status record, values first and then support
	 * flags; only the index comes from the caller.
	 */
	public static DeviceSleepSummaryData buildSleepSummary(StatusRecord src, int sleepSummaryIndex) {
		DeviceSleepSummaryData dest = new DeviceSleepSummaryData();
		dest.setIndex(sleepSummaryIndex);

		dest.setMeasurementMode(src.getTypeCode());
		dest.setSleepStartMeasurementLogNumber(src.getSampleCount());
		dest.setSleepStartYear(src.getStartOffset());
		dest.setSleepStartMonth(src.getModeFlags());
		dest.setSleepStartDay(src.getGainLevel());
		dest.setSleepStartHour(src.getBiasLevel());
		dest.setSleepStartMinute(src.getThresholdLevel());
		dest.setSleepStartSecond(src.getCycleTotal());
		dest.setSleepStartTimeZone(src.getPhaseIndex());
		dest.setSleepStartDst(src.getEnergyLevel());
		dest.setSleepEndMeasurementLogNumber(src.getPulseWidth());
		dest.setSleepEndYear(src.getFrameCount());
		dest.setSleepEndMonth(src.getLevelMinimum());
		dest.setSleepEndDay(src.getStateFlagA());
		dest.setSleepEndHour(src.getStateFlagB());
		dest.setSleepEndMinute(src.getStateFlagC());
		dest.setSleepEndSecond(src.getModeCode());
		dest.setSleepEndTimeZone(src.getSensorGain());
		dest.setSleepEndDst(src.getSpanCount());
		dest.setDeepSleepHour(src.getPeakValue());
		dest.setDeepSleepMinute(src.getLowValue());
		dest.setDeepSleepSecond(src.getHighValue());
		dest.setRestlessSleepHour(src.getRateA());
		dest.setRestlessSleepMinute(src.getRateB());
		dest.setRestlessSleepSecond(src.getRateC());
		dest.setAwakeSleepHour(src.getRangeMax());
		dest.setAwakeSleepMinute(src.getRangeMin());
		dest.setAwakeSleepSecond(src.getRangeStep());

		dest.setIsMeasurementMode(src.supportsFlag01());
		dest.setIsSleepStartMeasurementLogNumber(src.supportsFlag02());
		dest.setIsSleepStartYear(src.supportsFlag03());
		dest.setIsSleepStartMonth(src.supportsFlag04());
		dest.setIsSleepStartDay(src.supportsFlag05());
		dest.setIsSleepStartHour(src.supportsFlag06());
		dest.setIsSleepStartMinute(src.supportsFlag07());
		dest.setIsSleepStartSecond(src.supportsFlag08());
		dest.setIsSleepStartTimeZone(src.supportsFlag09());
		dest.setIsSleepStartDst(src.supportsFlag10());
		dest.setIsSleepEndMeasurementLogNumber(src.supportsFlag11());
		dest.setIsSleepEndYear(src.supportsFlag12());
		dest.setIsSleepEndMonth(src.supportsFlag13());
		dest.setIsSleepEndDay(src.supportsFlag14());
		dest.setIsSleepEndHour(src.supportsFlag15());
		dest.setIsSleepEndMinute(src.supportsFlag16());
		dest.setIsSleepEndSecond(src.supportsFlag17());
		dest.setIsSleepEndTimeZone(src.supportsFlag18());
		dest.setIsSleepEndDst(src.supportsFlag10());
		dest.setIsDeepSleepHour(src.supportsFlag19());
		dest.setIsDeepSleepMinute(src.supportsFlag20());
		dest.setIsDeepSleepSecond(src.supportsFlag21());
		dest.setIsRestlessSleepHour(src.supportsFlag22());
		dest.setIsRestlessSleepMinute(src.supportsFlag23());
		dest.setIsRestlessSleepSecond(src.supportsFlag24());
		dest.setIsAwakeSleepHour(src.supportsFlag25());
		dest.setIsAwakeSleepMinute(src.supportsFlag26());
		dest.setIsAwakeSleepSecond(src.supportsFlag27());

		return dest;
	}

	/**
	 * Records the two system switches as given.
	 */
	public static DeviceBluetoothSystemStatus buildBluetoothStatus(boolean isBluetoothEnable, boolean isLocationEnable) {
		DeviceBluetoothSystemStatus result = new DeviceBluetoothSystemStatus();
		result.setBluetoothEnable(isBluetoothEnable);
		result.setLocationEnable(isLocationEnable);
		return result;
	}

	/**
	 * Always returns an entity holding the raw bytes; the decoded parts are added only when output
	 * is non-null. Output-type bit 0x8000 selects the multi-sports shape, where summary, detail
	 * and zone targets come from the footer and each child becomes its own GPS measurement.
	 * Otherwise the whole output is one workout, built with isMultiSports false.
	 */
	public static DeviceMeasurementAllData buildMeasurementAll(OutputData output, byte[] byteData, int sleepSummaryIndex) {
		DeviceMeasurementAllData result = new DeviceMeasurementAllData();
		result.setByteData(byteData);

		// A null output, as buildMeasurementAllFromSmoothed passes for non-sleep records, leaves
		// both the multi-sports part and the GPS part null.
		if (output == null) {
			return result;
		}

		// bit 0x8000: multi sports data
		if ((output.ulOutputType & 0x8000L) > 0) {
			// The container is created first because the four setters below reach it through the
			// getter.
			result.setDeviceMultiSportsData(new DeviceMultiSportsData());
			result.getDeviceMultiSportsData().setMultiSportsChildInfo(buildMultiSportsInfo(output));
			result.getDeviceMultiSportsData().setMultiSportsDetailInfo(buildMultiSportsDetail(output));
			result.getDeviceMultiSportsData().setMultiSportsProductInfo(buildMultiSportsProduct(output));
			result.getDeviceMultiSportsData().setMultiSportsChildInformationDataList(buildMultiSportsChildList(output, sleepSummaryIndex));
		} else {
			// Passes the output's fields one by one, so the same builder also serves multi-sports
			// children, which supply their own per-child values.
			result.setDeviceGPSMeasurement(buildGpsMeasurement(
					output.ulOutputType,
					output.ucEvent,
					output.pDistMeasure,
					output.pLapMeasure,
					output.pLapSwimMeasure,
					output.pReduceOutput,
					output.pSplit,
					output.pSplitSwim,
					sleepSummaryIndex,
					false));
		}

		return result;
	}

	/**
	 * Builds one workout from smoothed parts. Events other than 5 and 6 take the run builders.
	 * Events 5 and 6 take the swim builders only when output bit 0x2000 is set; with that bit
	 * clear, the info, detail, lap and product parts stay null. At the end, every graph except the
	 * event 5 lap graph is thinned by alignGraphToLaps, with sleepSummaryIndex serving as its
	 * maxGraphElement.
	 */
	public static DeviceGPSMeasurement buildGpsMeasurement(
			long ulOutputType, long ucEvent,
			DistanceMeasuredInfo pDistMeasure,
			LapMeasuredInfo pLapMeasure,
			LapSwimMeasuredInfo pLapSwimMeasure,
			ReduceCount pReduceOutput,
			SplitInfo pSplitInfo,
			SplitSwimInfo pSplitSwimMeasure,
			int sleepSummaryIndex,
			boolean isMultiSports) {

		DeviceGPSMeasurement result = new DeviceGPSMeasurement();

		// events 5 and 6 carry swim data, every other event carries split/lap data
		if (ucEvent != 5 && ucEvent != 6) {

			// Workout info is set first, because the graph step two lines down reads its
			// measurement time in seconds to cap the number of graph points.
			result.setWorkoutInfo(buildWorkoutInfo(pSplitInfo, isMultiSports));
			result.setWorkoutDetailInfo(buildWorkoutDetail(pLapMeasure, pSplitInfo, pReduceOutput));
			// pReduceOutput.usIntervalTime is the sample spacing; a zero or negative value makes
			// the graph builder return an empty graph.
			result.setWorkoutGraphData(buildWorkoutGraph(ulOutputType, pDistMeasure, result.getWorkoutInfo().getMeasurementTime(), pReduceOutput.usIntervalTime, pLapMeasure, pSplitInfo));
			// The lap list is set here, before the final alignGraphToLaps call, which takes it
			// from result to place lap boundaries.
			result.setWorkoutLapDataList(buildWorkoutLapList(ulOutputType, pLapMeasure));
			// Zone targets come from the split summary's five heart-rate targets.
			result.setWorkoutProductInfo(buildWorkoutProductInfo(pSplitInfo));

		} else if ((ulOutputType & 0x2000L) > 0) {

			// Same order as the run path: info comes first, since the event 6 graph below reads
			// its measurement time.
			result.setWorkoutInfo(buildSwimWorkoutInfo(pSplitSwimMeasure, isMultiSports));
			// The event is passed so that the detail reports a swim style and detection method
			// only for event 5.
			result.setWorkoutDetailInfo(buildSwimWorkoutDetail(pLapSwimMeasure, pSplitSwimMeasure, pReduceOutput, ucEvent));

			if (ucEvent == 5) {// event 5: one graph point per swim lap
				result.setWorkoutGraphData(buildSwimLapGraph(pLapSwimMeasure));
			} else {
				result.setWorkoutGraphData(buildSwimWorkoutGraph(ulOutputType, pDistMeasure, result.getWorkoutInfo().getMeasurementTime(), pReduceOutput.usIntervalTime, pLapSwimMeasure, pSplitSwimMeasure));
			}
			// Built before the alignGraphToLaps call below reads it from result.
			result.setWorkoutLapDataList(buildSwimLapList(ulOutputType, pLapSwimMeasure));
			result.setWorkoutProductInfo(buildSwimProductInfo(pSplitSwimMeasure));

		}

		// the per-lap swim graph is not thinned out
		if (ucEvent != 5){
			// sleepSummaryIndex is used as the maximum graph element count, and the lap list set
			// above fixes where lap boundaries must fall.
			result.setWorkoutGraphData(alignGraphToLaps(result.getWorkoutGraphData(), result.getWorkoutLapDataList(), sleepSummaryIndex));
		}

		return result;
	}

	/**
	 * Reads the footer, which is the last element of pMultiSports, so the array must hold at least
	 * one element. Start and end times go through convertUtcInfo and formatUtcTime with the offset
	 * ssTime + ucSummerTime; for example, ssTime 540 and ucSummerTime 60 give 600. Measurement
	 * time is whole seconds from the split time, and its ucMilliSecond field is kept separately as
	 * the centisecond value.
	 */
	public static MultiSportsInfo buildMultiSportsInfo(OutputData output) {

		MultiSportsInfo result = new MultiSportsInfo();
		int size = output.pMultiSportsMeasured.pMultiSports.length;
		SplitFooterInfo stSplitFooter = output.pMultiSportsMeasured.pMultiSports[size - 1].pSplitMulti.unionSplitFooter;
		int ssTime = (int) stSplitFooter.stTimeZone.ssTime;
		int ucSummerTime = (int) stSplitFooter.ucSummerTime;
		int timeZoneOffset = ssTime + ucSummerTime;

		result.setStartDateTime(TimeFormatter.formatUtcTime(convertUtcInfo(stSplitFooter.stStartTime), timeZoneOffset));
		result.setMeasurementTime((int) TimeFormatter.swTimeToSeconds(stSplitFooter.stSplitTime));
		result.setMeasurementTimeCentisecond((int) stSplitFooter.stSplitTime.ucMilliSecond);
		result.setDistance((int) stSplitFooter.ulTotaldistance);
		result.setTimeZoneOffset(timeZoneOffset);
		result.setDayLightSavingsTime(ucSummerTime);
		result.setEndDateTime(TimeFormatter.formatUtcTime(convertUtcInfo(stSplitFooter.stEndTime), timeZoneOffset));

		return result;
	}

	/**
	 * Walks pMultiSports from index 1 to length - 2, skipping the first element and the footer,
	 * and converts only odd positions; with six elements that is indices 1 and 3. Each child's
	 * mixed lap list is split into run laps and swim laps, its event is taken from whichever split
	 * union is present, and buildGpsMeasurement builds it with isMultiSports true.
	 */
	public static List<DeviceGPSMeasurement> buildMultiSportsChildList(OutputData output, int sleepSummaryIndex) {
		List<DeviceGPSMeasurement> result = new ArrayList<>();
		for (int i = 1; i < output.pMultiSportsMeasured.pMultiSports.length - 1; i++) { // 先頭と末尾(フッター)は読み飛ばし

			// Even positions between children are passed over without producing an entry.
			if (i % 2 == 1) {

				com.epson.runsense.api.entity.runsensesmoothing.MultiSportsInfo child = output.pMultiSportsMeasured.pMultiSports[i];
				// Fresh measured-info objects are built for each child, and their counts start at
				// 0, so each child's lap count equals the laps actually collected for it.
				LapMeasuredInfo pLapMeasured = new LapMeasuredInfo();
				LapSwimMeasuredInfo pLapSwimMeasured = new LapSwimMeasuredInfo();
				pLapMeasured.ulMeasuredNum = 0;
				pLapSwimMeasured.ulMeasuredNum = 0;
				List<LapInfo> pLapInfoList = new ArrayList<>();
				List<LapSwimInfo> pLapSwimInfoList = new ArrayList<>();

				for (LapMultiInfo lap : child.pLapMultiMeasure.pLapMultiInfo) {

					// A lap whose run union is set counts as a run lap even if its swim union is
					// also set; a lap with neither union set is dropped.
					if (lap.unionLap != null) {

						pLapInfoList.add(lap.unionLap);
						pLapMeasured.ulMeasuredNum++;

					} else if (lap.unionLapSwim != null) {

						pLapSwimInfoList.add(lap.unionLapSwim);
						pLapSwimMeasured.ulMeasuredNum++;

					}
				}

				// The target array is sized to the counter, which equals the list size, so toArray
				// fills that array in place.
				pLapMeasured.pLapInfo = pLapInfoList.toArray(new LapInfo[(int) pLapMeasured.ulMeasuredNum]);
				pLapSwimMeasured.pLapSwimInfo = pLapSwimInfoList.toArray(new LapSwimInfo[(int) pLapSwimMeasured.ulMeasuredNum]);

				// Splitの種類によってイベント種別を取得する
				SplitMultiInfo pSplitMulti = child.pSplitMulti;
				// Defaults to 0 when neither split union is present; 0 is neither 5 nor 6, so such
				// a child takes the run path.
				long ucEvent = 0;
				if (pSplitMulti.unionSplit != null) {
					ucEvent = pSplitMulti.unionSplit.ucEvent;
				} else if (pSplitMulti.unionSplitSwim != null) {
					ucEvent = pSplitMulti.unionSplitSwim.ucEvent;
				}
				DeviceGPSMeasurement dest = buildGpsMeasurement(
						child.ulOutputType,
						ucEvent,
						child.pDistMeasure,
						pLapMeasured,
						pLapSwimMeasured,
						child.pReduceOutput,
						pSplitMulti.unionSplit,
						pSplitMulti.unionSplitSwim,
						sleepSummaryIndex,
						true
				);
				result.add(dest);
			}
		}
		return result;
	}

	/**
	 * Takes the calories, the heart-rate average, maximum and minimum, and five zone stay times in
	 * seconds from the footer, the last element of pMultiSports.
	 */
	public static MultiSportsDetailInfo buildMultiSportsDetail(OutputData output) {
		MultiSportsDetailInfo result = new MultiSportsDetailInfo();

		int size = output.pMultiSportsMeasured.pMultiSports.length;
		SplitFooterInfo stSplitFooter = output.pMultiSportsMeasured.pMultiSports[size - 1].pSplitMulti.unionSplitFooter;

		result.setCalorie((int) stSplitFooter.usCalorie);
		result.setPulse((int) stSplitFooter.stHeartrate.ucAve);
		result.setMaxHeartRate((int) stSplitFooter.stHeartrate.ucMax);
		result.setMinHeartRate((int) stSplitFooter.stHeartrate.ucMin);
		result.setStayTimeHrzone1((int) TimeFormatter.swTimeToSecondsLongHour(stSplitFooter.stWarmupZone));
		result.setStayTimeHrzone2((int) TimeFormatter.swTimeToSecondsLongHour(stSplitFooter.stFatBurnZone));
		result.setStayTimeHrzone3((int) TimeFormatter.swTimeToSecondsLongHour(stSplitFooter.stAerobicZone));
		result.setStayTimeHrzone4((int) TimeFormatter.swTimeToSecondsLongHour(stSplitFooter.stAnoxiaZone));
		result.setStayTimeHrzone5((int) TimeFormatter.swTimeToSecondsLongHour(stSplitFooter.stMaxIntesityZone));

		return result;
	}

	/**
	 * Lower and upper bounds of the five heart-rate target zones from the footer: zones 1 to 5
	 * come from the warm-up, fat-burn, aerobic, anoxia and max-intensity targets, in that order.
	 */
	public static MultiSportsProductInfo buildMultiSportsProduct(OutputData output) {
		MultiSportsProductInfo result = new MultiSportsProductInfo();

		int size = output.pMultiSportsMeasured.pMultiSports.length;
		SplitFooterInfo stSplitFooter = output.pMultiSportsMeasured.pMultiSports[size - 1].pSplitMulti.unionSplitFooter;

		result.setTargetHRZone1Lower((int) stSplitFooter.stHrWarmupTaget.ucLower);
		result.setTargetHRZone2Lower((int) stSplitFooter.stHrFatBurnTaget.ucLower);
		result.setTargetHRZone3Lower((int) stSplitFooter.stHrAerobicTaget.ucLower);
		result.setTargetHRZone4Lower((int) stSplitFooter.stHrAnoxiaTaget.ucLower);
		result.setTargetHRZone5Lower((int) stSplitFooter.stHrMaxIntesityTaget.ucLower);
		result.setTargetHRZone1Upper((int) stSplitFooter.stHrWarmupTaget.ucUpper);
		result.setTargetHRZone2Upper((int) stSplitFooter.stHrFatBurnTaget.ucUpper);
		result.setTargetHRZone3Upper((int) stSplitFooter.stHrAerobicTaget.ucUpper);
		result.setTargetHRZone4Upper((int) stSplitFooter.stHrAnoxiaTaget.ucUpper);
		result.setTargetHRZone5Upper((int) stSplitFooter.stHrMaxIntesityTaget.ucUpper);

		return result;
	}

	/**
	 * Fills the run workout detail from the split summary; the lap count comes from the lap
	 * measurement and the last log interval from the reduce output.
	 */
	public static WorkoutDetailInfo buildWorkoutDetail(LapMeasuredInfo pLapMeasure, SplitInfo pSplitInfo, ReduceCount pReduceOutput) {
		WorkoutDetailInfo result = new WorkoutDetailInfo();

		result.setLapCount((int) pLapMeasure.ulMeasuredNum);
		result.setCalorie((int) pSplitInfo.usCalorie);
		result.setAvePace((int) TimeFormatter.paceToSeconds(pSplitInfo.stAvePace));
		result.setAveSpeed((int) pSplitInfo.ulAveSpeed);
		result.setAvePitch((int) pSplitInfo.stPitch.usAve);
		result.setAveStride((int) pSplitInfo.stStride.ucAve);
		result.setAvePulse((int) pSplitInfo.stHeartrate.ucAve);
		result.setStartElevation((int) pSplitInfo.stAltitude.ssStart);
		result.setGoalElevation((int) pSplitInfo.stAltitude.ssGoal);
		result.setSteps((int) pSplitInfo.ulSteps);
		result.setTotalAscentAltitude((int) pSplitInfo.stAccumulationAlt.ssAscent);
		result.setTotalDescentALtitude((int) pSplitInfo.stAccumulationAlt.ssDescent);
		result.setMaxHR((int) pSplitInfo.stHeartrate.ucMax);
		result.setMinHR((int) pSplitInfo.stHeartrate.ucMin);
		result.setStayTimeHRZone1((int) TimeFormatter.swTimeToSecondsLongHour(pSplitInfo.stZone1));
		result.setStayTimeHRZone2((int) TimeFormatter.swTimeToSecondsLongHour(pSplitInfo.stZone2));
		result.setStayTimeHRZone3((int) TimeFormatter.swTimeToSecondsLongHour(pSplitInfo.stZone3));
		result.setStayTimeHRZone4((int) TimeFormatter.swTimeToSecondsLongHour(pSplitInfo.stZone4));
		result.setStayTimeHRZone5((int) TimeFormatter.swTimeToSecondsLongHour(pSplitInfo.stZone5));
		result.setLastLogInterval((int) pReduceOutput.usIntervalTime);
		// The raw reliability byte is kept, and decodeErrorCodes also expands it into code
		// strings.
		result.setReliability((int) pSplitInfo.ucVo2maxConf);
		result.setVo2MaxErrorCode(decodeErrorCodes((int) pSplitInfo.ucVo2maxConf));

		// 0xFFFF in usVo2max is treated as absent: the value and all four estimated race times are
		// then reported as 0. Any other value, such as 450, is stored as is, with the estimates in
		// whole seconds.
		int vo2max = (int) pSplitInfo.usVo2max;
		result.setVo2Max(vo2max == 0xFFFF ? 0 : vo2max);
		result.setFiveKm(vo2max == 0xFFFF ? 0 : (int) TimeFormatter.swTimeToSecondsNoMillis(pSplitInfo.stEstTime5km));
		result.setTenKm(vo2max == 0xFFFF ? 0 : (int) TimeFormatter.swTimeToSecondsNoMillis(pSplitInfo.stEstTime10km));
		result.setHalf(vo2max == 0xFFFF ? 0 : (int) TimeFormatter.swTimeToSecondsNoMillis(pSplitInfo.stEstTimeHalf));
		result.setFull(vo2max == 0xFFFF ? 0 : (int) TimeFormatter.swTimeToSecondsNoMillis(pSplitInfo.stEstTimeFull));

		return result;
	}

	/**
	 * Fills the swim workout detail. Several values arrive in tenths and are scaled by
	 * roundHalfUpToScale. The method also walks the lap list once to count rests, collect the
	 * distinct swim styles and detection methods, and sum the capped swolf values for the average.
	 */
	public static WorkoutDetailInfo buildSwimWorkoutDetail(LapSwimMeasuredInfo pLapSwimMeasure, SplitSwimInfo pSplitSwimMeasure, ReduceCount pReduceOutput, long ucEvent) {
		WorkoutDetailInfo result = new WorkoutDetailInfo();

		result.setLapCount((int) pLapSwimMeasure.ulMeasuredNum);

		result.setCalorie((int) pSplitSwimMeasure.usCalorie);
		result.setAvePace((int) TimeFormatter.paceToSeconds(pSplitSwimMeasure.stAvePace));
		result.setAvePulse((int) pSplitSwimMeasure.stHeartrate.ucAve);
		result.setMaxHR((int) pSplitSwimMeasure.stHeartrate.ucMax);
		result.setLastLogInterval((int) pReduceOutput.usIntervalTime);

		result.setMode((int) pSplitSwimMeasure.ucMode);
		// Swim pace is the average pace's minutes times 60 plus its seconds; for example, 1 minute
		// 45 seconds gives 105.
		result.setSwimPace((int) (pSplitSwimMeasure.stAvePace.ucMinute * 60 + pSplitSwimMeasure.stAvePace.ucSecond));
		result.setTotalStroke((int) pSplitSwimMeasure.ulStrokeCount);
		// Stroke values come in tenths: an ulAveStrokeCount of 123 becomes 12.3.
		result.setAveragesStroke(roundHalfUpToScale((float)pSplitSwimMeasure.ulAveStrokeCount / 10F, 1));
		result.setAveragesStrokeTime(roundHalfUpToScale((float)pSplitSwimMeasure.ucAveStrokeTime / 10F, 1));
		result.setAveragesStrokeRatio(roundHalfUpToScale((float)pSplitSwimMeasure.usAveStrokeRate / 10F, 1));
		result.setIntervalCount((int) pSplitSwimMeasure.ucIntervalRepeatCount);
		result.setIntervalTime((int) pSplitSwimMeasure.usIntervalTime);

		long restNumber = 0;

		List<Integer> swimStyleList = new ArrayList<>();
		List<Integer> swimStyleDecisionList = new ArrayList<>();

		long totalSwolf = 0;
		// laps with ucLapMode 2 are counted as rests and left out of the swolf average
		for (LapSwimInfo lap : pLapSwimMeasure.pLapSwimInfo) {
			// Rest laps are only counted; they add no style and no detection method.
			if (lap.ucLapMode == 2) {
				restNumber++;
			} else {
				// Each list holds each value once, in first-seen order, so its size tells whether
				// the workout used one value or several.
				if (!swimStyleList.contains((int)lap.ucSwimStyle)) {
					swimStyleList.add((int)lap.ucSwimStyle);
				}
				if (!swimStyleDecisionList.contains((int)lap.ucSwimStyleMethod)) {
					swimStyleDecisionList.add((int)lap.ucSwimStyleMethod);
				}

				// Each swimming lap's swolf is capped at 999 before summing, so a single lap adds
				// at most 999.
				totalSwolf += capSwolfValue(lap.ulSwolf);
			}
		}


		result.setRestNumber((int) restNumber);

		// For event 5, a single distinct style is reported as itself and anything else as 9; a
		// workout made only of rest laps has no style and also gets 9. Other events report 0.
		if(ucEvent == 5) {
			if (swimStyleList.size() == 1) {
				result.setSwimStyle(swimStyleList.get(0));
			} else {
				result.setSwimStyle(9);
			}
		} else {
			result.setSwimStyle(0);
		}

		// The detection method follows the same rule but is set only for event 5; for other events
		// it keeps the entity's default.
		if(ucEvent == 5) {
			if (swimStyleDecisionList.size() == 1) {
				result.setSwimStyleDecision(swimStyleDecisionList.get(0));
			} else {
				result.setSwimStyleDecision(9);
			}
		}


		// Average swolf is total / (laps - rests), rounded half up to a whole number: 3 swimming
		// laps summing 250 give 83.33, stored as 83. If every lap is a rest the average is 0, and
		// with no laps at all it is left unset.
		if (pLapSwimMeasure.ulMeasuredNum > 0) {
			if (restNumber != pLapSwimMeasure.ulMeasuredNum) {
				result.setAveragesSwolf((int) roundHalfUpToScale((float)totalSwolf / (float) (pLapSwimMeasure.ulMeasuredNum - restNumber),0));
			}else {
				result.setAveragesSwolf(0);
			}
		}

		return result;
	}

	/**
	 * Builds the run graph from the smoothed samples. The number of points is capped at the
	 * measurement time divided by the sample interval; for example, 3600 at interval 5 gives 720.
	 * Times are synthesised as 0, 5, 10 and so on rather than read from the samples. Output bits
	 * pick the parts: 0x04 the distance-based series, 0x08 heart rate, 0x01 total distance, and
	 * 0x02 together with 0x04 the lap index.
	 */
	public static WorkoutGraphData buildWorkoutGraph(long outputType, DistanceMeasuredInfo distance, long msTime, long dvInterval, LapMeasuredInfo lapInfo, SplitInfo splitInfo) {
		WorkoutGraphData dest = new WorkoutGraphData();

		// A non-positive interval returns an empty graph before the division below.
		if(dvInterval <= 0) {
			return dest; // empty
		}

		int maxLen = (int) (msTime / dvInterval);

		// drop the first entry when it already has a distance
		int targetDataSize = distance.pDistanceInfo.length;
		// A first sample that already has distance is dropped. The trimmed copy is written back to
		// distance.pDistanceInfo, so the object passed in is changed.
		if (targetDataSize > 0 && distance.pDistanceInfo[0].ulTotalDistance > 0) {
			distance.pDistanceInfo = Arrays.copyOfRange(distance.pDistanceInfo, 1, targetDataSize);
			targetDataSize = distance.pDistanceInfo.length;
		}
		int size = targetDataSize;
		// size is the smaller of the sample count and maxLen: 800 samples with a maxLen of 720
		// keep 720.
		if (maxLen < targetDataSize) {
			size = maxLen;
		}

		// Calc Time
		if ((outputType & 0x04L) > 0) {

			// All eight series share size and index, so entry i of each describes the same sample.
			long[] distances = new long[size];
			long[] times = new long[size];
			long[] altitudes = new long[size];
			long[] speeds = new long[size];
			long[] pitches = new long[size];
			long[] strides = new long[size];
			long[] slopes = new long[size];
			long[] pace = new long[size];
			long time = 0;

			for (int i = 0; i < size; i++) {
				distances[i] = distance.pDistanceInfo[i].ulTotalDistance;
				times[i] = time;
				altitudes[i] = distance.pDistanceInfo[i].slAltitude;
				speeds[i] = distance.pDistanceInfo[i].ulSpeed;
				pitches[i] = distance.pDistanceInfo[i].usPitch;
				strides[i] = distance.pDistanceInfo[i].ucStride;
				slopes[i] = distance.pDistanceInfo[i].scSlope;
				if(speeds[i] <= 0) {
					pace[i] = 0;
				} else {
					// Pace is 3,600,000 divided by speed, using integer division; for example,
					// speed 10000 gives 360. A zero or negative speed gives pace 0 instead of
					// dividing by zero.
					pace[i] = (1000 * 60 * 60) / speeds[i];
				}
				// Times advance by the interval, not by per-sample timestamps, so entry i is i
				// times the interval.
				time += dvInterval;
			}

			dest.setDistances(DaoException.packLongs(distances));
			dest.setTimes(DaoException.packLongs(times));
			dest.setAltitudes(DaoException.packLongs(altitudes));
			dest.setSpeeds(DaoException.packLongs(speeds));
			dest.setPitches(DaoException.packLongs(pitches));
			dest.setStrides(DaoException.packLongs(strides));
			dest.setSlopes(DaoException.packLongs(slopes));
			dest.setPace(DaoException.packLongs(pace));
		}

		if ((outputType & 0x08L) > 0) { // Heartrate

			// Heart rate uses its own length, the smaller of maxLen and the heart-rate sample
			// count.
			if (maxLen >= distance.pHeartrateInfo.length) {
				maxLen = distance.pHeartrateInfo.length;
			}

			long[] heartRates = new long[maxLen];
			long[] heartRateAccuracies = new long[maxLen];

			for (int i = 0; i < maxLen; i++) {

				heartRates[i] = distance.pHeartrateInfo[i].ucHeartrate;
				long ucMeasFlag = distance.pHeartrateInfo[i].ucMeasFlag;

				// Readings above 250 are zeroed, which also sets the no-reading bit below.
				if (heartRates[i] > 250) {
					heartRates[i] = 0;
				}

				// accuracy: bits 0-1 from the flag, bit 2 from flag bit 7, bit 7 when there is no heart rate
				long accuracy = ucMeasFlag & 0x03;

				// Example: flag 0x81 with rate 150 gives 0x01 | 0x04 = 0x05; the same flag with
				// rate 0, or with a rate above 250, gives 0x85.
				if((ucMeasFlag & 0x80) > 0) {
					accuracy |= 0x04;
				}

				if (heartRates[i] == 0) {
					accuracy |= 0x80;
				}
				heartRateAccuracies[i] = accuracy;
			}
			dest.setHeartRates(DaoException.packLongs(heartRates));
			dest.setHeartRateAccuracies(DaoException.packLongs(heartRateAccuracies));
		} else {
			// Without heart-rate data, the series is the string "0" rather than unset, and no
			// accuracy series is written.
			dest.setHeartRates("0");
		}

		if ((outputType & 0x01L) > 0) { // summary
			// Total distance is taken only when the summary bit is set, and ulTotaldistance is
			// cast to int.
			dest.setTotalDistance((int) splitInfo.ulTotaldistance);
		}

		// Calc LapIndex
		List<WorkoutGraphLapIndexData> lapIndexes = new ArrayList<WorkoutGraphLapIndexData>();
		// Lap indexes are read back from the times in dest, hence both the lap bit and the 0x04
		// bit that writes those times are required.
		if ((outputType & 0x02L) > 0 && (outputType & 0x04L) > 0) { // Lap
			// ラップのtimeがgraphのtimeの範囲内だったら
			// 代表timeのindexを作成
			// そのindexと、ラップ番号を記録する

			for (LapInfo info : lapInfo.pLapInfo) {

				// For each lap, the first graph time at or after the lap's split time in seconds
				// gets the lap number. For example, times 0, 5, 10, 15 and a lap at 12 give index
				// 3; a lap later than the last graph time gets no entry.
				long lapTime = TimeFormatter.swTimeToSeconds(info.stSplitTime);

				List<Long> times = DaoException.toLongList(dest.getTimes());

				for (int i = 0; i < times.size(); i++) {

					if (times.get(i) >= lapTime) {

						WorkoutGraphLapIndexData dao = new WorkoutGraphLapIndexData();

						dao.setGraphIndex(i);
						dao.setLapNumber((int) info.usLapNumber);
						lapIndexes.add(dao);
						break;
					}
				}
			}
		}
		dest.setLapIndex(lapIndexes);
		return dest;
	}

	/**
	 * Swim counterpart of buildWorkoutGraph, with the same point cap, first-sample trimming and
	 * heart-rate handling. The differences are that distances go to the swim distance series, pace
	 * uses 360,000 instead of 3,600,000, the total swim distance comes from bit 0x2000 divided by
	 * 4096, and lap indexes need bit 0x4000 together with 0x04.
	 */
	public static WorkoutGraphData buildSwimWorkoutGraph(long outputType, DistanceMeasuredInfo distance, long msTime, long dvInterval, LapSwimMeasuredInfo lapSwimInfo, SplitSwimInfo splitSwimInfo) {
		WorkoutGraphData dest = new WorkoutGraphData();

		if(dvInterval <= 0) {
			return dest; // empty
		}

		int maxLen = (int) (msTime / dvInterval);

		// drop the first entry when it already has a distance
		int targetDataSize = distance.pDistanceInfo.length;
		if (targetDataSize > 0 && distance.pDistanceInfo[0].ulTotalDistance > 0) {
			// As in the run graph, the trimmed array replaces distance.pDistanceInfo on the object
			// passed in.
			distance.pDistanceInfo = Arrays.copyOfRange(distance.pDistanceInfo, 1, targetDataSize);
			targetDataSize = distance.pDistanceInfo.length;
		}
		int size = targetDataSize;
		if (maxLen < targetDataSize) {
			size = maxLen;
		}

		// Calc Time
		if ((outputType & 0x04L) > 0) {

			long[] distances = new long[size];
			long[] times = new long[size];
			long[] altitudes = new long[size];
			long[] speeds = new long[size];
			long[] pitches = new long[size];
			long[] strides = new long[size];
			long[] slopes = new long[size];
			long[] pace = new long[size];
			long time = 0;

			for (int i = 0; i < size; i++) {
				distances[i] = distance.pDistanceInfo[i].ulTotalDistance;
				times[i] = time;
				altitudes[i] = distance.pDistanceInfo[i].slAltitude;
				speeds[i] = distance.pDistanceInfo[i].ulSpeed;
				pitches[i] = distance.pDistanceInfo[i].usPitch;
				strides[i] = distance.pDistanceInfo[i].ucStride;
				slopes[i] = distance.pDistanceInfo[i].scSlope;
				if(speeds[i] <= 0) {
					pace[i] = 0;
				} else {
					// Pace is 360,000 divided by speed, using integer division: speed 200 gives
					// 1800, and a zero or negative speed gives 0.
					pace[i] = (100 * 60 * 60) / speeds[i];
				}
				time += dvInterval;
			}

			dest.setSwimDistances(DaoException.packLongs(distances));
			dest.setTimes(DaoException.packLongs(times));
			dest.setAltitudes(DaoException.packLongs(altitudes));
			dest.setSpeeds(DaoException.packLongs(speeds));
			dest.setSwimPace(DaoException.packLongs(pace));
			dest.setPitches(DaoException.packLongs(pitches));
			dest.setStrides(DaoException.packLongs(strides));
			dest.setSlopes(DaoException.packLongs(slopes));

		}

		if ((outputType & 0x08L) > 0) { // Heartrate

			if (maxLen >= distance.pHeartrateInfo.length) {
				maxLen = distance.pHeartrateInfo.length;
			}

			long[] heartRates = new long[maxLen];
			long[] heartRateAccuracies = new long[maxLen];

			for (int i = 0; i < maxLen; i++) {

				heartRates[i] = distance.pHeartrateInfo[i].ucHeartrate;
				long ucMeasFlag = distance.pHeartrateInfo[i].ucMeasFlag;

				if (heartRates[i] > 250) {
					heartRates[i] = 0;
				}

				// accuracy: bits 0-1 from the flag, bit 2 from flag bit 7, bit 7 when there is no heart rate
				long accuracy = ucMeasFlag & 0x03;

				if((ucMeasFlag & 0x80) > 0) {
					accuracy |= 0x04;
				}

				if (heartRates[i] == 0) {
					accuracy |= 0x80;
				}
				heartRateAccuracies[i] = accuracy;
			}
			dest.setHeartRates(DaoException.packLongs(heartRates));
			dest.setHeartRateAccuracies(DaoException.packLongs(heartRateAccuracies));
		} else {
			dest.setHeartRates("0");
		}

		if ((outputType & 0x2000L) > 0) { // summary

			// Dividing by 4096 treats ulTotaldistance as having 12 fraction bits: 102400 gives
			// 25.0, and 1000 gives 0.2441 after flooring to 4 places.
			dest.setTotalSwimDistance(floorToScale((float) splitSwimInfo.ulTotaldistance / 4096F, 4));
		}

		// Calc LapIndex
		List<WorkoutGraphLapIndexData> lapIndexes = new ArrayList<WorkoutGraphLapIndexData>();
		// Lap indexes are built only when both the swim-lap bit 0x4000 and the time-series bit
		// 0x04 are set, since the times are read back from dest.
		if ((outputType & 0x4000L) > 0 && (outputType & 0x04L) > 0) { // LapSwim
			// ラップのtimeがgraphのtimeの範囲内だったら
			// 代表timeのindexを作成
			// そのindexと、ラップ番号を記録する

			for (LapSwimInfo info : lapSwimInfo.pLapSwimInfo) {

				long lapTime = TimeFormatter.swTimeToSeconds(info.stSplitTime);

				List<Long> times = DaoException.toLongList(dest.getTimes());

				for (int i = 0; i < times.size(); i++) {

					if (times.get(i) <= lapTime) {

						WorkoutGraphLapIndexData dao = new WorkoutGraphLapIndexData();
						dao.setGraphIndex(i);
						dao.setLapNumber((int) info.usLapNumber);
						lapIndexes.add(dao);
						break;
					}
				}
			}
		}
		dest.setLapIndex(lapIndexes);
		return dest;
	}

	/**
	 * Builds the event 5 graph with exactly one point per swim lap, and graph index i for lap i,
	 * so it needs no thinning. Distances are each lap's split distance divided by 4096 and floored
	 * to 4 places in BigDecimal. Times are whole seconds, with centiseconds kept separately, and
	 * the total swim distance is the largest split distance seen. An empty lap array yields empty
	 * series and a total of 0.
	 */
	public static WorkoutGraphData buildSwimLapGraph(LapSwimMeasuredInfo lapSwimInfo) {
		WorkoutGraphData dest = new WorkoutGraphData();

		// 受け取り時に格納する値一覧
		BigDecimal[] swimDistances = new BigDecimal[lapSwimInfo.pLapSwimInfo.length];
		long[] times = new long[lapSwimInfo.pLapSwimInfo.length];
		long[] timesCentisecond = new long[lapSwimInfo.pLapSwimInfo.length];
		long[] swimPace = new long[lapSwimInfo.pLapSwimInfo.length];
		long[] strokeCount = new long[lapSwimInfo.pLapSwimInfo.length];
		long[] swolf = new long[lapSwimInfo.pLapSwimInfo.length];
		long[] heartRates = new long[lapSwimInfo.pLapSwimInfo.length];
		long[] maxHeartRates = new long[lapSwimInfo.pLapSwimInfo.length];
		long[] swimLapNumber = new long[lapSwimInfo.pLapSwimInfo.length];
		long[] swimKind = new long[lapSwimInfo.pLapSwimInfo.length];
		List<WorkoutGraphLapIndexData> lapIndexes = new ArrayList<>();

		BigDecimal swimDistance = new BigDecimal(0);

		for (int i = 0; i < lapSwimInfo.pLapSwimInfo.length; i++) {

			LapSwimInfo info = lapSwimInfo.pLapSwimInfo[i];

			// Dividing in BigDecimal avoids float error: 204800 gives 50.0000, and 1000 gives
			// 0.2441 after flooring.
			swimDistances[i] = new BigDecimal(info.ulSplitDistance).divide(new BigDecimal(4096L), 4, BigDecimal.ROUND_FLOOR);
			// Pace in seconds from minutes and seconds; for example, 2:05 gives 125.
			swimPace[i] = info.stAvePace.ucMinute*60+info.stAvePace.ucSecond;
			strokeCount[i] = info.ulStrokeCount;
			swolf[i] = capSwolfValue(info.ulSwolf);
			swimLapNumber[i] = info.usSwimLapNum;
			swimKind[i] = info.ucLapMode;
			heartRates[i] = info.stHeartrate.ucAve;
			maxHeartRates[i] = info.stHeartrate.ucMax;
			times[i] = TimeFormatter.swTimeToSeconds(info.stLapTime);
			timesCentisecond[i] = info.stLapTime.ucMilliSecond;

			WorkoutGraphLapIndexData dao = new WorkoutGraphLapIndexData();

			dao.setGraphIndex(i);
			dao.setLapNumber((int) info.usLapNumber);

			lapIndexes.add(dao);

			// The running maximum gives the total; when split distances never decrease, this
			// equals the final lap's split distance.
			if (i == 0) {
				swimDistance = swimDistances[i];
			} else {
				if (swimDistance.compareTo(swimDistances[i]) < 0) {
					swimDistance = swimDistances[i];
				}
			}

		}
		dest.setSwimDistances(DaoException.packDecimals(swimDistances));
		dest.setTimes(DaoException.packLongs(times));
		dest.setTimesCentisecond(DaoException.packLongs(timesCentisecond));
		dest.setSwimPace(DaoException.packLongs(swimPace));
		dest.setStrokeCount(DaoException.packLongs(strokeCount));
		dest.setSwolf(DaoException.packLongs(swolf));
		dest.setHeartRates(DaoException.packLongs(heartRates));
		dest.setMaxHeartRates(DaoException.packLongs(maxHeartRates));
		dest.setSwimLapNumber(DaoException.packLongs(swimLapNumber));
		dest.setSwimKind(DaoException.packLongs(swimKind));
		dest.setLapIndex(lapIndexes);

		dest.setTotalSwimDistance(swimDistance.floatValue());
		return dest;
	}

	/**
	 * Start and end times are formatted with the offset ssTime + ucSummerTime, which is also
	 * stored, with the summer-time part kept on its own. Measurement time is whole seconds, with
	 * the ucMilliSecond field stored separately. isMultiSports marks the workout as a multi-sports
	 * child.
	 */
	public static WorkoutInfo buildWorkoutInfo(SplitInfo splitInfo, boolean isMultiSports) {
		WorkoutInfo result = new WorkoutInfo();
		int ssTime = (int) splitInfo.stTimeZone.ssTime;
		int ucSummerTime = (int) splitInfo.ucSummerTime;
		int timeZoneOffset = ssTime + ucSummerTime;
		result.setEvent((int) splitInfo.ucEvent);
		result.setStartDatetime(TimeFormatter.formatUtcTime(splitInfo.stStartTime, timeZoneOffset));
		result.setMeasurementTime((int) TimeFormatter.swTimeToSeconds(splitInfo.stSplitTime));
		result.setMeasureTimeCentisecond((int) splitInfo.stSplitTime.ucMilliSecond);
		result.setDistance((int) splitInfo.ulTotaldistance);
		result.setTimeZoneOffset(timeZoneOffset);
		result.setDaylightSavingsTime(ucSummerTime);
		result.setEndDatetime(TimeFormatter.formatUtcTime(splitInfo.stEndTime, timeZoneOffset));
		result.setChildWorkoutFlag(isMultiSports);
		return result;
	}

	/**
	 * Swim version of buildWorkoutInfo with the same time handling. It sets no overall distance,
	 * but adds swim time plus swim and pool distances divided by 4096 and floored to 4 places; for
	 * example, a pool size of 102400 gives 25.0.
	 */
	public static WorkoutInfo buildSwimWorkoutInfo(SplitSwimInfo splitSwimInfo, boolean isMultiSports) {
		WorkoutInfo result = new WorkoutInfo();
		int ssTime = (int) splitSwimInfo.stTimeZone.ssTime;
		int ucSummerTime = (int) splitSwimInfo.ucSummerTime;
		int timeZoneOffset = ssTime + ucSummerTime;
		result.setEvent((int) splitSwimInfo.ucEvent);
		result.setStartDatetime(TimeFormatter.formatUtcTime(splitSwimInfo.stStartTime, timeZoneOffset));
		result.setMeasurementTime((int) TimeFormatter.swTimeToSeconds(splitSwimInfo.stSplitTime));
		result.setMeasureTimeCentisecond((int) splitSwimInfo.stSplitTime.ucMilliSecond);
		result.setTimeZoneOffset(timeZoneOffset);
		result.setDaylightSavingsTime(ucSummerTime);
		result.setEndDatetime(TimeFormatter.formatUtcTime(splitSwimInfo.stEndTime, timeZoneOffset));
		result.setChildWorkoutFlag(isMultiSports);
		result.setSwimTime((int) TimeFormatter.swTimeToSeconds(splitSwimInfo.stSwimTime));
		result.setSwimTimeCentisecond((int) splitSwimInfo.stSwimTime.ucMilliSecond);
		result.setSwimDistance(floorToScale((float) splitSwimInfo.ulTotaldistance / 4096F, 4));
		result.setPoolSize(floorToScale((float) splitSwimInfo.ulPoolSize / 4096F, 4));
		result.setPoolSizeUnit((int) splitSwimInfo.ucPoolSizeUnit);
		return result;
	}

	/**
	 * Maps each lap of the run measurement to one lap entry, in array order, only when output bit
	 * 0x02 is set; otherwise the list is empty. splitTime comes from swTimeToHundredths, and
	 * alignGraphToLaps divides it by 100 to compare it with graph seconds.
	 */
	public static List<WorkoutLapData> buildWorkoutLapList(long outputType, LapMeasuredInfo lapInfo) {
		List<WorkoutLapData> result = new ArrayList<>();
		if ((outputType & 0x02L) > 0) { // Lap
			for (LapInfo info : lapInfo.pLapInfo) {
				WorkoutLapData data = new WorkoutLapData();
				data.setLapNumber((int) info.usLapNumber);
				data.setEndPoint((int) info.ulEndPoint);
				data.setKind((int) info.ucLapMode);
				data.setTime((int) TimeFormatter.swTimeToSeconds(info.stLapTime));
				data.setTimeCentisecond((int) info.stLapTime.ucMilliSecond);
				data.setSplitTime((int) TimeFormatter.swTimeToHundredths(info.stSplitTime));
				data.setDistance((int) info.ulLapDistance);
				data.setSplitDistance((int) info.ulSplitDistance);
				data.setCalorie((int) info.usCalorie);
				data.setPace(((int) TimeFormatter.paceToSeconds(info.stAvePace)));
				data.setSpeed((int) info.ulAveSpeed);
				data.setPitch((int) info.stPitch.usAve);
				data.setStride((int) info.stStride.ucAve);
				data.setSteps((int) info.ulSteps);
				data.setAscentAltitude((int) info.stAccumulationAlt.ssAscent);
				data.setDescentAltitude((int) info.stAccumulationAlt.ssDescent);
				data.setMaxHR((int) info.stHeartrate.ucMax);
				data.setMinHR((int) info.stHeartrate.ucMin);
				data.setAveHR((int) info.stHeartrate.ucAve);
				data.setHrZoneStayTime((int) TimeFormatter.swTimeToSecondsLongHour(info.stStayZone));
				data.setHrZoneArrivalTime((int) TimeFormatter.swTimeToSecondsLongHour(info.stArrivalZone));
				data.setHrZoneUpperLimit((int) info.stHrTaget.ucUpper);
				data.setHrZoneLowerLimit((int) info.stHrTaget.ucLower);
				result.add(data);
			}
		}
		return result;
	}

	/**
	 * Swim lap entries, gated on output bit 0x02. Distances are divided by 4096 and floored to 4
	 * places, stroke rate and stroke time arrive in tenths and are rounded half up to one place,
	 * and swolf is capped at 999.
	 */
	public static List<WorkoutLapData> buildSwimLapList(long outputType, LapSwimMeasuredInfo lapSwimInfo) {
		List<WorkoutLapData> result = new ArrayList<>();
		if ((outputType & 0x02L) > 0) { // LapSwim
			for (LapSwimInfo info : lapSwimInfo.pLapSwimInfo) {
				WorkoutLapData data = new WorkoutLapData();
				data.setLapNumber((int) info.usLapNumber);
				data.setEndPoint((int) info.ulEndPoint);
				data.setTime((int) TimeFormatter.swTimeToSeconds(info.stLapTime));
				data.setTimeCentisecond((int) info.stLapTime.ucMilliSecond);
				data.setCalorie((int) info.usCalorie);
				data.setPace(((int) TimeFormatter.paceToSeconds(info.stAvePace)));
				data.setSwimKind((int) info.ucLapMode);
				data.setSplitTime((int) TimeFormatter.swTimeToHundredths(info.stSplitTime));
				data.setMaxHR((int) info.stHeartrate.ucMax);
				data.setAveHR((int) info.stHeartrate.ucAve);
				data.setSwimLapNumber((int) info.usSwimLapNum);
				data.setSwimDistance(floorToScale((float) info.ulLapDistance / 4096F, 4));
				data.setSwimSplitDistance(floorToScale((float) info.ulSplitDistance / 4096F, 4));
				data.setSwimStyle((int) info.ucSwimStyle);
				data.setSwimStyleDecision((int) info.ucSwimStyleMethod);
				data.setStrokeCount((int) info.ulStrokeCount);
				data.setStrokeRatio(roundHalfUpToScale((float)info.usStrokeRate / 10F,1));
				data.setStrokeTime(roundHalfUpToScale((float)info.ucStrokeTime /10F,1));
				data.setIntervalNumber((int) info.ucIntervalNum);
				data.setSwolf((int) capSwolfValue(info.ulSwolf));
				result.add(data);
			}
		}
		return result;
	}





	/**
	 * Copies the upper and lower bounds of the five heart-rate target zones, one target struct per
	 * zone.
	 */
	public static WorkoutProductInfo buildWorkoutProductInfo(SplitInfo splitInfo) {
		WorkoutProductInfo result = new WorkoutProductInfo();
		result.setTargetHRZone1Upper((int) splitInfo.stHrTaget1.ucUpper);
		result.setTargetHRZone1Lower((int) splitInfo.stHrTaget1.ucLower);
		result.setTargetHRZone2Upper((int) splitInfo.stHrTaget2.ucUpper);
		result.setTargetHRZone2Lower((int) splitInfo.stHrTaget2.ucLower);
		result.setTargetHRZone3Upper((int) splitInfo.stHrTaget3.ucUpper);
		result.setTargetHRZone3Lower((int) splitInfo.stHrTaget3.ucLower);
		result.setTargetHRZone4Upper((int) splitInfo.stHrTaget4.ucUpper);
		result.setTargetHRZone4Lower((int) splitInfo.stHrTaget4.ucLower);
		result.setTargetHRZone5Upper((int) splitInfo.stHrTaget5.ucUpper);
		result.setTargetHRZone5Lower((int) splitInfo.stHrTaget5.ucLower);
		return result;
	}

	/**
	 * The same zone bounds for a swim workout; the warm-up to max-intensity targets fill zones 1
	 * to 5 in that order.
	 */
	public static WorkoutProductInfo buildSwimProductInfo(SplitSwimInfo splitSwimInfo) {
		WorkoutProductInfo result = new WorkoutProductInfo();
		result.setTargetHRZone1Upper((int) splitSwimInfo.stHrWarmupTaget.ucUpper);
		result.setTargetHRZone1Lower((int) splitSwimInfo.stHrWarmupTaget.ucLower);
		result.setTargetHRZone2Upper((int) splitSwimInfo.stHrFatBurnTaget.ucUpper);
		result.setTargetHRZone2Lower((int) splitSwimInfo.stHrFatBurnTaget.ucLower);
		result.setTargetHRZone3Upper((int) splitSwimInfo.stHrAerobicTaget.ucUpper);
		result.setTargetHRZone3Lower((int) splitSwimInfo.stHrAerobicTaget.ucLower);
		result.setTargetHRZone4Upper((int) splitSwimInfo.stHrAnoxiaTaget.ucUpper);
		result.setTargetHRZone4Lower((int) splitSwimInfo.stHrAnoxiaTaget.ucLower);
		result.setTargetHRZone5Upper((int) splitSwimInfo.stHrMaxIntesityTaget.ucUpper);
		result.setTargetHRZone5Lower((int) splitSwimInfo.stHrMaxIntesityTaget.ucLower);
		return result;
	}

	/**
	 * Reads 20 bytes from offset 0. First come two little-endian 32-bit values, for rest and then
	 * exercise calories. Then come twelve single unsigned bytes, in groups of second, minute and
	 * hour, for mental high stress, mental low stress, restless sleep and deep sleep. The profile
	 * passed in is filled and returned.
	 */
	public static DeviceRealTimeProfile applyStressSleepBytes(DeviceRealTimeProfile result, byte[] bytes) {
		ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
		result.setRestCalorieOut((int)UnsignedConverter.intToLong(buffer.getInt()));
		result.setExerciseCalorieOut((int)UnsignedConverter.intToLong(buffer.getInt()));
		result.setMentalHighStressDurationSecond(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setMentalHighStressDurationMinute(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setMentalHighStressDurationHour(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setMentalLowStressDurationSecond(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setMentalLowStressDurationMinute(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setMentalLowStressDurationHour(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setRestlessSleepSecond(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setRestlessSleepMinute(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setRestlessSleepHour(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setDeepSleepSecond(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setDeepSleepMinute(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setDeepSleepHour(UnsignedConverter.unsignedByteToInt(buffer.get()));
		return result;
	}

	/**
	 * Reads 8 bytes: a little-endian 32-bit step count, then a 32-bit distance; the profile passed
	 * in is filled and returned.
	 */
	public static DeviceRealTimeProfile applyStepDistanceBytes(DeviceRealTimeProfile result, byte[] bytes) {
		ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
		result.setSteps((int)UnsignedConverter.intToLong(buffer.getInt()));
		result.setDistance((int)UnsignedConverter.intToLong(buffer.getInt()));
		return result;
	}

	/**
	 * Reads 15 single unsigned bytes: second, minute and hour for each of the easy, fat-burn,
	 * aerobic, anaerobic and maximum zones, in that order.
	 */
	public static DeviceRealTimeProfile applyZoneDurationBytes(DeviceRealTimeProfile result, byte[] bytes) {
		ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
		result.setEasyZoneDurationSecond(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setEasyZoneDurationMinute(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setEasyZoneDurationHour(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setFatBurnZoneDurationSecond(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setFatBurnZoneDurationMinute(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setFatBurnZoneDurationHour(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setAerobicZoneDurationSecond(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setAerobicZoneDurationMinute(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setAerobicZoneDurationHour(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setAnaerobicZoneDurationSecond(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setAnaerobicZoneDurationMinute(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setAnaerobicZoneDurationHour(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setMaximumZoneDurationSecond(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setMaximumZoneDurationMinute(UnsignedConverter.unsignedByteToInt(buffer.get()));
		result.setMaximumZoneDurationHour(UnsignedConverter.unsignedByteToInt(buffer.get()));
		return result;
	}

}
