package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * Serializable data holder for one measurement summary; each int value pairs with a boolean mIs
 * flag of the same name, and JSONIC maps every accessor to the key in its JSONHint. A setter never
 * touches its flag, and every int and flag starts at 0 and false, so a reader must check the flag
 * before trusting the value.
 */
public class DeviceMeasurementSummaryData implements Serializable{
    /** mIndex */
    private int                 mIndex;
    /** mByteData */
    private byte[]              mByteData;
    /** mFirmwareVersion */
    private String              mFirmwareVersion;
    /** aerobicZoneDurationHour */
    private int                 mAerobicZoneDurationHour;
    /** aerobicZoneDurationMinute */
    private int                 mAerobicZoneDurationMinute;
    /** aerobicZoneDurationSecond */
    private int                 mAerobicZoneDurationSecond;
    /** anaerobicZoneDurationHour */
    private int                 mAnaerobicZoneDurationHour;
    /** anaerobicZoneDurationMinute */
    private int                 mAnaerobicZoneDurationMinute;
    /** anaerobicZoneDurationSecond */
    private int                 mAnaerobicZoneDurationSecond;
    /** basePulse */
    private int                 mBasePulse;
    /** distance */
    private int                 mDistance;
    /** easyZoneDurationHour */
    private int                 mEasyZoneDurationHour;
    /** easyZoneDurationMinute */
    private int                 mEasyZoneDurationMinute;
    /** easyZoneDurationSecond */
    private int                 mEasyZoneDurationSecond;
    /** exerciseCalorieOut */
    private int                 mExerciseCalorieOut;
    /** fatBurnZoneDurationHour */
    private int                 mFatBurnZoneDurationHour;
    /** fatBurnZoneDurationMinute */
    private int                 mFatBurnZoneDurationMinute;
    /** fatBurnZoneDurationSecond */
    private int                 mFatBurnZoneDurationSecond;
    /** fatBurnZoneLower */
    private int                 mFatBurnZoneLower;
    /** fatBurnZoneUpper */
    private int                 mFatBurnZoneUpper;
    /** maximumZoneDurationHour */
    private int                 mMaximumZoneDurationHour;
    /** maximumZoneDurationMinute */
    private int                 mMaximumZoneDurationMinute;
    /** maximumZoneDurationSecond */
    private int                 mMaximumZoneDurationSecond;
    /** measurementEndDay */
    private int                 mMeasurementEndDay;
    /** measurementEndDst */
    private int                 mMeasurementEndDst;
    /** measurementEndHour */
    private int                 mMeasurementEndHour;
    /** measurementEndMinute */
    private int                 mMeasurementEndMinute;
    /** measurementEndMonth */
    private int                 mMeasurementEndMonth;
    /** measurementEndReason */
    private int                 mMeasurementEndReason;
    /** measurementEndSecond */
    private int                 mMeasurementEndSecond;
    /** measurementEndTimezone */
    private int                 mMeasurementEndTimezone;
    /** measurementEndYear */
    private int                 mMeasurementEndYear;
    /** measurementIntervalAction */
    private int                 mMeasurementIntervalAction;
    /** measurementIntervalPulse */
    private int                 mMeasurementIntervalPulse;
    /** measurementLogNumber */
    private int                 mMeasurementLogNumber;
    /** measurementLogType */
    private int                 mMeasurementLogType;
    /** measurementMode */
    private int                 mMeasurementMode;
    /** measurementStartDay */
    private int                 mMeasurementStartDay;
    /** measurementStartDst */
    private int                 mMeasurementStartDst;
    /** measurementStartHour */
    private int                 mMeasurementStartHour;
    /** measurementStartMinute */
    private int                 mMeasurementStartMinute;
    /** measurementStartMonth */
    private int                 mMeasurementStartMonth;
    /** measurementStartSecond */
    private int                 mMeasurementStartSecond;
    /** measurementStartTimezone */
    private int                 mMeasurementStartTimezone;
    /** measurementStartYear */
    private int                 mMeasurementStartYear;
    /** measurementTimeHour */
    private int                 mMeasurementTimeHour;
    /** measurementTimeMinute */
    private int                 mMeasurementTimeMinute;
    /** measurementTimeSecond */
    private int                 mMeasurementTimeSecond;
    /** restCalorieOut */
    private int                 mRestCalorieOut;
    /** totalPulseCount */
    private int                 mTotalPulseCount;
    /** step */
    private int                 mSteps;
    /** mentalHighStressDurationHour */
    private int                 mMentalHighStressDurationHour;
    /** mentalHighStressDurationMinute */
    private int                 mMentalHighStressDurationMinute;
    /** mentalHighStressDurationSecond */
    private int                 mMentalHighStressDurationSecond;
    /** mentalLowStressDurationHour */
    private int                 mMentalLowStressDurationHour;
    /** mentalLowStressDurationMinute */
    private int                 mMentalLowStressDurationMinute;
    /** mentalLowStressDurationSecond */
    private int                 mMentalLowStressDurationSecond;
    /** physicalHighStressDurationHour */
    private int                 mPhysicalHighStressDurationHour;
    /** physicalHighStressDurationMinute */
    private int                 mPhysicalHighStressDurationMinute;
    /** physicalHighStressDurationSecond */
    private int                 mPhysicalHighStressDurationSecond;
    /** physicalLowStressDurationHour */
    private int                 mPhysicalLowStressDurationHour;
    /** physicalLowStressDurationMinute */
    private int                 mPhysicalLowStressDurationMinute;
    /** physicalLowStressDurationSecond */
    private int                 mPhysicalLowStressDurationSecond;
    /** otherDurationHour */
    private int                 mOtherDurationHour;
    /** otherDurationMinute */
    private int                 mOtherDurationMinute;
    /** otherDurationSecond */
    private int                 mOtherDurationSecond;
    /** totalUpFloorCount */
    private int                 mTotalUpFloorCount;
    /** totalDownFloorCount */
    private int                 mTotalDownFloorCount;
    /** isAerobicZoneDurationHour */
    private boolean             mIsAerobicZoneDurationHour;
    /** isAerobicZoneDurationMinute */
    private boolean             mIsAerobicZoneDurationMinute;
    /** isAerobicZoneDurationSecond */
    private boolean             mIsAerobicZoneDurationSecond;
    /** isAnaerobicZoneDurationHour */
    private boolean             mIsAnaerobicZoneDurationHour;
    /** isAnaerobicZoneDurationMinute */
    private boolean             mIsAnaerobicZoneDurationMinute;
    /** isAnaerobicZoneDurationSecond */
    private boolean             mIsAnaerobicZoneDurationSecond;
    /** isbasePulse */
    private boolean             mIsBasePulse;
    /** isDistance */
    private boolean             mIsDistance;
    /** iseasyZoneDurationHour */
    private boolean             mIsEasyZoneDurationHour;
    /** iseasyZoneDurationMinute */
    private boolean             mIsEasyZoneDurationMinute;
    /** iseasyZoneDurationSecond */
    private boolean             mIsEasyZoneDurationSecond;
    /** isExerciseCalorieOut */
    private boolean             mIsExerciseCalorieOut;
    /** isFatBurnZoneDurationHour */
    private boolean             mIsFatBurnZoneDurationHour;
    /** isFatBurnZoneDurationMinute */
    private boolean             mIsFatBurnZoneDurationMinute;
    /** isFatBurnZoneDurationSecond */
    private boolean             mIsFatBurnZoneDurationSecond;
    /** isFatBurnZoneLower */
    private boolean             mIsFatBurnZoneLower;
    /** isFatBurnZoneUpper */
    private boolean             mIsFatBurnZoneUpper;
    /** isMaximumZoneDurationHour */
    private boolean             mIsMaximumZoneDurationHour;
    /** isMaximumZoneDurationMinute */
    private boolean             mIsMaximumZoneDurationMinute;
    /** isMaximumZoneDurationSecond */
    private boolean             mIsMaximumZoneDurationSecond;
    /** isMeasurementEndDay */
    private boolean             mIsMeasurementEndDay;
    /** isMeasurementEndDst */
    private boolean             mIsMeasurementEndDst;
    /** isMeasurementEndHour */
    private boolean             mIsMeasurementEndHour;
    /** isMeasurementEndMinute */
    private boolean             mIsMeasurementEndMinute;
    /** isMeasurementEndMonth */
    private boolean             mIsMeasurementEndMonth;
    /** isMeasurementEndReason */
    private boolean             mIsMeasurementEndReason;
    /** isMeasurementEndSecond */
    private boolean             mIsMeasurementEndSecond;
    /** isMeasurementEndTimezone */
    private boolean             mIsMeasurementEndTimezone;
    /** isMeasurementEndYear */
    private boolean             mIsMeasurementEndYear;
    /** isMeasurementIntervalAction */
    private boolean             mIsMeasurementIntervalAction;
    /** isMeasurementIntervalPulse */
    private boolean             mIsMeasurementIntervalPulse;
    /** isMeasurementLogNumber */
    private boolean             mIsMeasurementLogNumber;
    /** isMeasurementLogType */
    private boolean             mIsMeasurementLogType;
    /** isMeasurementMode */
    private boolean             mIsMeasurementMode;
    /** isMeasurementStartDay */
    private boolean             mIsMeasurementStartDay;
    /** isMeasurementStartDst */
    private boolean             mIsMeasurementStartDst;
    /** isMeasurementStartHour */
    private boolean             mIsMeasurementStartHour;
    /** isMeasurementStartMinute */
    private boolean             mIsMeasurementStartMinute;
    /** isMeasurementStartMonth */
    private boolean             mIsMeasurementStartMonth;
    /** isMeasurementStartSecond */
    private boolean             mIsMeasurementStartSecond;
    /** isMeasurementStartTimezone */
    private boolean             mIsMeasurementStartTimezone;
    /** isMeasurementStartYear */
    private boolean             mIsMeasurementStartYear;
    /** isMeasurementTimeHour */
    private boolean             mIsMeasurementTimeHour;
    /** isMeasurementTimeMinute */
    private boolean             mIsMeasurementTimeMinute;
    /** isMeasurementTimeSecond */
    private boolean             mIsMeasurementTimeSecond;
    /** isRestCalorieOut */
    private boolean             mIsRestCalorieOut;
    /** isTotalPulseCount */
    private boolean             mIsTotalPulseCount;
    /** isFirmwareVersion */
    private boolean             mIsFirmwareVersion;
    /** isStep */
    private boolean             mIsSteps;
    /** isMentalHighStressDurationHour */
    private boolean             mIsMentalHighStressDurationHour;
    /** isMentalHighStressDurationMinute */
    private boolean             mIsMentalHighStressDurationMinute;
    /** isMentalHighStressDurationSecond */
    private boolean             mIsMentalHighStressDurationSecond;
    /** isMentalLowStressDurationHour */
    private boolean             mIsMentalLowStressDurationHour;
    /** isMentalLowStressDurationMinute */
    private boolean             mIsMentalLowStressDurationMinute;
    /** isMentalLowStressDurationSecond */
    private boolean             mIsMentalLowStressDurationSecond;
    /** isPhysicalHighStressDurationHour */
    private boolean             mIsPhysicalHighStressDurationHour;
    /** isPhysicalHighStressDurationMinute */
    private boolean             mIsPhysicalHighStressDurationMinute;
    /** isPhysicalHighStressDurationSecond */
    private boolean             mIsPhysicalHighStressDurationSecond;
    /** isPhysicalLowStressDurationHour */
    private boolean             mIsPhysicalLowStressDurationHour;
    /** isPhysicalLowStressDurationMinute */
    private boolean             mIsPhysicalLowStressDurationMinute;
    /** isPhysicalLowStressDurationSecond */
    private boolean             mIsPhysicalLowStressDurationSecond;
    /** isOtherDurationHour */
    private boolean             mIsOtherDurationHour;
    /** isOtherDurationMinute */
    private boolean             mIsOtherDurationMinute;
    /** isOtherDurationSecond */
    private boolean             mIsOtherDurationSecond;
    /** isTotalUpFloorCount */
    private boolean             mIsTotalUpFloorCount;
    /** isTotalDownFloorCount */
    private boolean             mIsTotalDownFloorCount;

    // =========================================
    // 運動時間帯：有酸素
    // =========================================
    /**
     * Aerobic zone duration hour <br>
     * @return aerobicZoneDurationHour:Aerobic zone duration hour
     */
    @JSONHint(name = "aerobicZoneDurationHour")
    public int getAerobicZoneDurationHour() {
        // The getter and setter for each value carry the same JSONHint name, so renaming one side
        // alone splits the value across two JSON keys.
        return mAerobicZoneDurationHour;
    }

    /**
     * Aerobic zone duration minute <br>
     * @return aerobicZoneDurationMinute:Aerobic zone duration minute
     */
    @JSONHint(name = "aerobicZoneDurationMinute")
    public int getAerobicZoneDurationMinute() {
        return mAerobicZoneDurationMinute;
    }

    /**
     * Aerobic zone duration second <br>
     * @return aerobicZoneDurationSecond:Aerobic zone duration second
     */
    @JSONHint(name = "aerobicZoneDurationSecond")
    public int getAerobicZoneDurationSecond() {
        return mAerobicZoneDurationSecond;
    }

    // =========================================
    // 運動時間帯：無酸素
    // =========================================
    /**
     * Anaerobic zone duration hour <br>
     * @return anaerobicZoneDurationHour:Anaerobic zone duration hour
     */
    @JSONHint(name = "anaerobicZoneDurationHour")
    public int getAnaerobicZoneDurationHour() {
        return mAnaerobicZoneDurationHour;
    }

    /**
     * Anaerobic zone duration minute <br>
     * @return anaerobicZoneDurationMinute:Anaerobic zone duration minute
     */
    @JSONHint(name = "anaerobicZoneDurationMinute")
    public int getAnaerobicZoneDurationMinute() {
        return mAnaerobicZoneDurationMinute;
    }

    /**
     * Anaerobic zone duration second <br>
     * @return anaerobicZoneDurationSecond:Anaerobic zone duration second
     */
    @JSONHint(name = "anaerobicZoneDurationSecond")
    public int getAnaerobicZoneDurationSecond() {
        return mAnaerobicZoneDurationSecond;
    }

    // =========================================
    // 安静脈拍数
    // =========================================
    /**
     * Base pulse <br>
     * @return basePulse:Base pulse
     */
    @JSONHint(name = "basePulse")
    public int getBasePulse() {
        // Base pulse pairs with the flag key "isbasePulse", written with a lowercase b; keep that
        // spelling so its JSON key stays as it is.
        return mBasePulse;
    }

    /**
     * 移動距離(Exercise distance) <br>
     * @return distance:移動距離(Exercise distance)
     */
    @JSONHint(name = "distance")
    public int getDistance() {
        return mDistance;
    }

    // =========================================
    // 運動時間帯：エクササイズ
    // =========================================
    /**
     * Easy zone duration hour <br>
     * @return easyZoneDurationHour:Easy zone duration hour
     */
    @JSONHint(name = "easyZoneDurationHour")
    public int getEasyZoneDurationHour() {
        // The easy-zone flags use the keys "iseasyZoneDuration…", all lowercase after "is", unlike
        // the other flags.
        return mEasyZoneDurationHour;
    }

    /**
     * Easy zone duration minute <br>
     * @return easyZoneDurationMinute:Easy zone duration minute
     */
    @JSONHint(name = "easyZoneDurationMinute")
    public int getEasyZoneDurationMinute() {
        return mEasyZoneDurationMinute;
    }

    /**
     * Easy zone duration second <br>
     * @return easyZoneDurationSecond:Easy zone duration second
     */
    @JSONHint(name = "easyZoneDurationSecond")
    public int getEasyZoneDurationSecond() {
        return mEasyZoneDurationSecond;
    }

    /**
     * Exercise calorie out <br>
     * @return exerciseCalorieOut:Exercise calorie out
     */
    @JSONHint(name = "exerciseCalorieOut")
    public int getExerciseCalorieOut() {
        return mExerciseCalorieOut;
    }

    // =========================================
    // 運動時間帯：脂肪燃焼
    // =========================================
    /**
     * Fat burn zone duration hour <br>
     * @return fatBurnZoneDurationHour:Fat burn zone duration hour
     */
    @JSONHint(name = "fatBurnZoneDurationHour")
    public int getFatBurnZoneDurationHour() {
        return mFatBurnZoneDurationHour;
    }

    /**
     * Fat burn zone duration minute
     * @return fatBurnZoneDurationMinute:Fat burn zone duration minute
     */
    @JSONHint(name = "fatBurnZoneDurationMinute")
    public int getFatBurnZoneDurationMinute() {
        return mFatBurnZoneDurationMinute;
    }

    /**
     * Fat burn zone duration second <br>
     * @return fatBurnZoneDurationSecond:Fat burn zone duration second
     */
    @JSONHint(name = "fatBurnZoneDurationSecond")
    public int getFatBurnZoneDurationSecond() {
        return mFatBurnZoneDurationSecond;
    }

    /**
     * Fat burn zone lower <br>
     * @return fatBurnZoneLower:Fat burn zone lower
     */
    @JSONHint(name = "fatBurnZoneLower")
    public int getFatBurnZoneLower() {
        return mFatBurnZoneLower;
    }

    /**
     * Fat burn zone upper <br>
     * @return fatBurnZoneUpper:Fat burn zone upper
     */
    @JSONHint(name = "fatBurnZoneUpper")
    public int getFatBurnZoneUpper() {
        return mFatBurnZoneUpper;
    }

    /**
     * Maximum zone duration hour <br>
     * @return maximumZoneDurationHour:Maximum zone duration hour
     */
    @JSONHint(name = "maximumZoneDurationHour")
    public int getMaximumZoneDurationHour() {
        return mMaximumZoneDurationHour;
    }

    /**
     * Maximum zone duration minute <br>
     * @return maximumZoneDurationMinute:Maximum zone duration minute
     */
    @JSONHint(name = "maximumZoneDurationMinute")
    public int getMaximumZoneDurationMinute() {
        return mMaximumZoneDurationMinute;
    }

    /**
     * Maximum zone duration second <br>
     * @return maximumZoneDurationSecond:Maximum zone duration second
     */
    @JSONHint(name = "maximumZoneDurationSecond")
    public int getMaximumZoneDurationSecond() {
        return mMaximumZoneDurationSecond;
    }

    // =========================================
    // 計測終了日
    // =========================================
    /**
     * Measurement end day <br>
     * @return measurementEndDay:Measurement end day
     */
    @JSONHint(name = "measurementEndDay")
    public int getMeasurementEndDay() {
        return mMeasurementEndDay;
    }

    // =========================================
    // 計測終了DSTオフセット
    // =========================================
    /**
     * Measurement end dst <br>
     * @return measurementEndDst:Measurement end dst
     */
    @JSONHint(name = "measurementEndDst")
    public int getMeasurementEndDst() {
        return mMeasurementEndDst;
    }

    // =========================================
    // 計測終了時
    // =========================================
    /**
     * Measurement end hour <br>
     * @return measurementEndHour:Measurement end hour
     */
    @JSONHint(name = "measurementEndHour")
    public int getMeasurementEndHour() {
        return mMeasurementEndHour;
    }

    // =========================================
    // 計測終了分
    // =========================================
    /**
     * Measurement end minute <br>
     * @return measurementEndMinute:Measurement end minute
     */
    @JSONHint(name = "measurementEndMinute")
    public int getMeasurementEndMinute() {
        return mMeasurementEndMinute;
    }

    // =========================================
    // 計測終了月
    // =========================================
    /**
     * Measurement end month <br>
     * @return measurementEndMonth:Measurement end month
     */
    @JSONHint(name = "measurementEndMonth")
    public int getMeasurementEndMonth() {
        return mMeasurementEndMonth;
    }

    /**
     * 計測終了理由(Measurement end reason) <br>
     * @return measurementEndReason:計測終了理由(Measurement end reason)
     */
    @JSONHint(name = "measurementEndReason")
    public int getMeasurementEndReason() {
        return mMeasurementEndReason;
    }

    // =========================================
    // 計測終了秒
    // =========================================
    /**
     * Measurement end second <br>
     * @return measurementEndSecond:Measurement end second
     */
    @JSONHint(name = "measurementEndSecond")
    public int getMeasurementEndSecond() {
        return mMeasurementEndSecond;
    }

    // =========================================
    // 計測終了TZオフセット
    // =========================================
    /**
     * Measurement end timezone <br>
     * @return measurementEndTimezone:Measurement end timezone
     */
    @JSONHint(name = "measurementEndTimezone")
    public int getMeasurementEndTimezone() {
        return mMeasurementEndTimezone;
    }

    // =========================================
    // 計測終了年
    // =========================================
    /**
     * Measurement end year <br>
     * @return measurementEndYear:Measurement end year
     */
    @JSONHint(name = "measurementEndYear")
    public int getMeasurementEndYear() {
        return mMeasurementEndYear;
    }

    /**
     * Measurement interval action <br>
     * @return measurementIntervalAction:Measurement interval action
     */
    @JSONHint(name = "measurementIntervalAction")
    public int getMeasurementIntervalAction() {
        return mMeasurementIntervalAction;
    }

    /**
     * Measurement interval pulse <br>
     * @return measurementIntervalPulse:Measurement interval pulse
     */
    @JSONHint(name = "measurementIntervalPulse")
    public int getMeasurementIntervalPulse() {
        return mMeasurementIntervalPulse;
    }

    /**
     * Measurement log number <br>
     * @return measurementLogNumber:Measurement log number
     */
    @JSONHint(name = "measurementLogNumber")
    public int getMeasurementLogNumber() {
        return mMeasurementLogNumber;
    }

    /**
     * Measurement log type <br>
     * @return measurementLogType:Measurement log type
     */
    @JSONHint(name = "measurementLogType")
    public int getMeasurementLogType() {
        return mMeasurementLogType;
    }

    /**
     * Measurement mode <br>
     * @return measurementMode:Measurement mode
     */
    @JSONHint(name = "measurementMode")
    public int getMeasurementMode() {
        return mMeasurementMode;
    }

    /**
     * Measurement start day <br>
     * @return measurementStartDay:Measurement start day
     */
    @JSONHint(name = "measurementStartDay")
    public int getMeasurementStartDay() {
        return mMeasurementStartDay;
    }

    /**
     * Measurement start dst <br>
     * @return measurementStartDst:Measurement start dst
     */
    @JSONHint(name = "measurementStartDst")
    public int getMeasurementStartDst() {
        return mMeasurementStartDst;
    }

    /**
     * Measurement start hour <br>
     * @return measurementStartHour:Measurement start hour
     */
    @JSONHint(name = "measurementStartHour")
    public int getMeasurementStartHour() {
        return mMeasurementStartHour;
    }

    /**
     * Measurement start minute <br>
     * @return measurementStartMinute:Measurement start minute
     */
    @JSONHint(name = "measurementStartMinute")
    public int getMeasurementStartMinute() {
        return mMeasurementStartMinute;
    }

    /**
     * Measurement start month <br>
     * @return measurementStartMonth:Measurement start month
     */
    @JSONHint(name = "measurementStartMonth")
    public int getMeasurementStartMonth() {
        return mMeasurementStartMonth;
    }

    /**
     * Measurement start second <br>
     * @return measurementStartSecond:Measurement start second
     */
    @JSONHint(name = "measurementStartSecond")
    public int getMeasurementStartSecond() {
        return mMeasurementStartSecond;
    }

    /**
     * Measurement start timezone <br>
     * @return measurementStartTimezone:Measurement start timezone
     */
    @JSONHint(name = "measurementStartTimezone")
    public int getMeasurementStartTimezone() {
        return mMeasurementStartTimezone;
    }

    /**
     * Measurement start year <br>
     * @return measurementStartYear:Measurement start year
     */
    @JSONHint(name = "measurementStartYear")
    public int getMeasurementStartYear() {
        return mMeasurementStartYear;
    }

    /**
     * Measurement time hour <br>
     * @return measurementTimeHour:Measurement time hour
     */
    @JSONHint(name = "measurementTimeHour")
    public int getMeasurementTimeHour() {
        return mMeasurementTimeHour;
    }

    /**
     * Measurement time minute <br>
     * @return measurementTimeMinute:Measurement time minute
     */
    @JSONHint(name = "measurementTimeMinute")
    public int getMeasurementTimeMinute() {
        return mMeasurementTimeMinute;
    }

    /**
     * Measurement time second <br>
     * @return measurementTimeSecond:Measurement time second
     */
    @JSONHint(name = "measurementTimeSecond")
    public int getMeasurementTimeSecond() {
        return mMeasurementTimeSecond;
    }

    /**
     * Rest calorie out <br>
     * @return restCalorieOut:Rest calorie out
     */
    @JSONHint(name = "restCalorieOut")
    public int getRestCalorieOut() {
        return mRestCalorieOut;
    }

    /**
     * Total pulse count <br>
     * @return totalPulseCount:Total pulse count
     */
    @JSONHint(name = "totalPulseCount")
    public int getTotalPulseCount() {
        return mTotalPulseCount;
    }

    // =========================================
    // 歩数(Step)
    // =========================================
    /**
     * 歩数(Step) <br>
     * @return step:歩数(Step)
     */
    @JSONHint(name = "step")
    public int getSteps() {
        // The Java name is plural but the JSON key is "step", and its flag key is "isStep".
        return mSteps;
    }

    // =========================================
    // ストレス評価：精神ストレス
    // =========================================
    /**
     * Mental high stress duration hour <br>
     * @return mentalHighStressDurationHour:Mental high stress duration hour
     */
    @JSONHint(name = "mentalHighStressDurationHour")
    public int getMentalHighStressDurationHour() {
        return mMentalHighStressDurationHour;
    }

    /**
     * Mental high stress duration minute <br>
     * @return mentalHighStressDurationMinute:Mental high stress duration minute
     */
    @JSONHint(name = "mentalHighStressDurationMinute")
    public int getMentalHighStressDurationMinute() {
        return mMentalHighStressDurationMinute;
    }

    /**
     * Mental high stress duration second <br>
     * @return mentalHighStressDurationSecond:Mental high stress duration second
     */
    @JSONHint(name = "mentalHighStressDurationSecond")
    public int getMentalHighStressDurationSecond() {
        return mMentalHighStressDurationSecond;
    }

    /**
     * Mental low stress duration hour <br>
     * @return mentalLowStressDurationHour:Mental low stress duration hour
     */
    @JSONHint(name = "mentalLowStressDurationHour")
    public int getMentalLowStressDurationHour() {
        return mMentalLowStressDurationHour;
    }

    /**
     * Mental low stress duration minute <br>
     * @return mentalLowStressDurationMinute:Mental low stress duration minute
     */
    @JSONHint(name = "mentalLowStressDurationMinute")
    public int getMentalLowStressDurationMinute() {
        return mMentalLowStressDurationMinute;
    }

    /**
     * Mental low stress duration second <br>
     * @return mentalLowStressDurationSecond:Mental low stress duration second
     */
    @JSONHint(name = "mentalLowStressDurationSecond")
    public int getMentalLowStressDurationSecond() {
        return mMentalLowStressDurationSecond;
    }

    // =========================================
    // ストレス評価：身体ストレス
    // =========================================
    /**
     * Physical high stress duration hour <br>
     * @return physicalHighStressDurationHour:Physical high stress duration hour
     */
    @JSONHint(name = "physicalHighStressDurationHour")
    public int getPhysicalHighStressDurationHour() {
        return mPhysicalHighStressDurationHour;
    }

    /**
     * Physical high stress duration minute <br>
     * @return physicalHighStressDurationMinute:Physical high stress duration minute
     */
    @JSONHint(name = "physicalHighStressDurationMinute")
    public int getPhysicalHighStressDurationMinute() {
        return mPhysicalHighStressDurationMinute;
    }

    /**
     * Physical high stress duration second <br>
     * @return physicalHighStressDurationSecond:Physical high stress duration second
     */
    @JSONHint(name = "physicalHighStressDurationSecond")
    public int getPhysicalHighStressDurationSecond() {
        return mPhysicalHighStressDurationSecond;
    }

    /**
     * Physical low stress duration hour <br>
     * @return physicalLowStressDurationHour:Physical low stress duration hour
     */
    @JSONHint(name = "physicalLowStressDurationHour")
    public int getPhysicalLowStressDurationHour() {
        return mPhysicalLowStressDurationHour;
    }

    /**
     * Physical low stress duration minute <br>
     * @return physicalLowStressDurationMinute:Physical low stress duration minute
     */
    @JSONHint(name = "physicalLowStressDurationMinute")
    public int getPhysicalLowStressDurationMinute() {
        return mPhysicalLowStressDurationMinute;
    }

    /**
     * Physical low stress duration second <br>
     * @return physicalLowStressDurationSecond:Physical low stress duration second
     */
    @JSONHint(name = "physicalLowStressDurationSecond")
    public int getPhysicalLowStressDurationSecond() {
        return mPhysicalLowStressDurationSecond;
    }

    // =========================================
    // ストレス評価：その他
    // =========================================
    /**
     * Other duration hour <br>
     * @return otherDurationHour:Other duration hour
     */
    @JSONHint(name = "otherDurationHour")
    public int getOtherDurationHour() {
        return mOtherDurationHour;
    }

    /**
     * Other duration minute <br>
     * @return otherDurationMinute:Other duration minute
     */
    @JSONHint(name = "otherDurationMinute")
    public int getOtherDurationMinute() {
        return mOtherDurationMinute;
    }

    /**
     * Other duration second <br>
     * @return otherDurationSecond:Other duration second
     */
    @JSONHint(name = "otherDurationSecond")
    public int getOtherDurationSecond() {
        return mOtherDurationSecond;
    }

    // =========================================
    // 昇降階数：上昇
    // =========================================
    /**
     * Total up floor count <br>
     * @return totalUpFloorCount:Total up floor count
     */
    @JSONHint(name = "totalUpFloorCount")
    public int getTotalUpFloorCountCount() {
        // The getter ends in "CountCount" while the setter is setTotalUpFloorCount; JSONIC still
        // uses the key "totalUpFloorCount" from the hint, so both reach the same field.
        return mTotalUpFloorCount;
    }

    // =========================================
    // 昇降階数：下降
    // =========================================
    /**
     * Total down floor count <br>
     * @return totalDownFloorCount:Total down floor count
     */
    @JSONHint(name = "totalDownFloorCount")
    public int getTotalDownFloorCountCount() {
        // The getter ends in "CountCount" while the setter is setTotalDownFloorCount; the shared
        // hint "totalDownFloorCount" keeps them on one JSON key.
        return mTotalDownFloorCount;
    }

    /**
     * インデックス(Index) <br>
     * @return index:インデックス(Index)
     */
    @JSONHint(name = "index")
    public int getIndex() {
        return mIndex;
    }

    /**
     * byteデータ(Byte data) <br>
     * @return byteData:byteデータ(Byte data)
     */
    @JSONHint(name = "byteData")
    public byte[] getByteData() {
        // Returns the stored array itself, not a copy, so changes made by the caller show up in
        // this object.
        return mByteData;
    }

    /**
     * ファームウェアバージョン(Firmware version) <br>
     * @return firmwareVersion:ファームウェアバージョン(Firmware version)
     */
    @JSONHint(name = "firmwareVersion")
    public String getFirmwareVersion() {
        // Stays null until setFirmwareVersion is called; mIsFirmwareVersion is a separate flag and
        // is not tied to this value being null.
        return mFirmwareVersion;
    }

    /**
     * Is aerobic zone duration hour <br>
     * @return isAerobicZoneDurationHour:Is aerobic zone duration hour
     */
    @JSONHint(name = "isAerobicZoneDurationHour")
    public boolean getIsAerobicZoneDurationHour() {
        return mIsAerobicZoneDurationHour;
    }

    /**
     * Is aerobic zone duration minute <br>
     * @return isAerobicZoneDurationMinute:Is aerobic zone duration minute
     */
    @JSONHint(name = "isAerobicZoneDurationMinute")
    public boolean getIsAerobicZoneDurationMinute() {
        return mIsAerobicZoneDurationMinute;
    }

    /**
     * Is aerobic zone duration second <br>
     * @return isAerobicZoneDurationSecond:Is aerobic zone duration second
     */
    @JSONHint(name = "isAerobicZoneDurationSecond")
    public boolean getIsAerobicZoneDurationSecond() {
        return mIsAerobicZoneDurationSecond;
    }

    /**
     * Is anaerobic zone duration hour <br>
     * @return isAnaerobicZoneDurationHour:Is anaerobic zone duration hour
     */
    @JSONHint(name = "isAnaerobicZoneDurationHour")
    public boolean getIsAnaerobicZoneDurationHour() {
        return mIsAnaerobicZoneDurationHour;
    }

    /**
     * Is anaerobic zone duration minute <br>
     * @return isAnaerobicZoneDurationMinute:Is anaerobic zone duration minute
     */
    @JSONHint(name = "isAnaerobicZoneDurationMinute")
    public boolean getIsAnaerobicZoneDurationMinute() {
        return mIsAnaerobicZoneDurationMinute;
    }

    /**
     * Is anaerobic zone duration second <br>
     * @return isAnaerobicZoneDurationSecond:Is anaerobic zone duration second
     */
    @JSONHint(name = "isAnaerobicZoneDurationSecond")
    public boolean getIsAnaerobicZoneDurationSecond() {
        return mIsAnaerobicZoneDurationSecond;
    }

    /**
     * Is base pulse <br>
     * @return isbasePulse:Is base pulse
     */
    @JSONHint(name = "isbasePulse")
    public boolean getIsBasePulse() {
        // The hint key is "isbasePulse", matching the odd spelling on the field comment, while the
        // Java name is getIsBasePulse.
        return mIsBasePulse;
    }

    /**
     * Is distance <br>
     * @return isDistance:Is distance
     */
    @JSONHint(name = "isDistance")
    public boolean getIsDistance() {
        return mIsDistance;
    }

    /**
     * Is easy zone duration hour <br>
     * @return iseasyZoneDurationHour:Is easy zone duration hour
     */
    @JSONHint(name = "iseasyZoneDurationHour")
    public boolean getIsEasyZoneDurationHour() {
        // The key "iseasyZoneDurationHour" differs in case from the method name, and the setter
        // uses the same key.
        return mIsEasyZoneDurationHour;
    }

    /**
     * Is easy zone duration minute <br>
     * @return iseasyZoneDurationMinute:Is easy zone duration minute
     */
    @JSONHint(name = "iseasyZoneDurationMinute")
    public boolean getIsEasyZoneDurationMinute() {
        return mIsEasyZoneDurationMinute;
    }

    /**
     * Is easy zone duration second <br>
     * @return iseasyZoneDurationSecond:Is easy zone duration second
     */
    @JSONHint(name = "iseasyZoneDurationSecond")
    public boolean getIsEasyZoneDurationSecond() {
        return mIsEasyZoneDurationSecond;
    }

    /**
     * Is exercise calorie out <br>
     * @return isExerciseCalorieOut:Is exercise calorie out
     */
    @JSONHint(name = "isExerciseCalorieOut")
    public boolean getIsExerciseCalorieOut() {
        return mIsExerciseCalorieOut;
    }

    /**
     * Is fat burn zone duration hour <br>
     * @return isFatBurnZoneDurationHour:Is fat burn zone duration hour
     */
    @JSONHint(name = "isFatBurnZoneDurationHour")
    public boolean getIsFatBurnZoneDurationHour() {
        return mIsFatBurnZoneDurationHour;
    }

    /**
     * Is fat burn zone duration minute <br>
     * @return isFatBurnZoneDurationMinute:Is fat burn zone duration minute
     */
    @JSONHint(name = "isFatBurnZoneDurationMinute")
    public boolean getIsFatBurnZoneDurationMinute() {
        return mIsFatBurnZoneDurationMinute;
    }

    /**
     * Is fat burn zone duration second <br>
     * @return isFatBurnZoneDurationSecond:Is fat burn zone duration second
     */
    @JSONHint(name = "isFatBurnZoneDurationSecond")
    public boolean getIsFatBurnZoneDurationSecond() {
        return mIsFatBurnZoneDurationSecond;
    }

    /**
     * Is fat burn zone lower <br>
     * @return isFatBurnZoneLower:Is fat burn zone lower
     */
    @JSONHint(name = "isFatBurnZoneLower")
    public boolean getIsFatBurnZoneLower() {
        return mIsFatBurnZoneLower;
    }

    /**
     * Is fat burn zone upper <br>
     * @return isFatBurnZoneUpper:Is fat burn zone upper
     */
    @JSONHint(name = "isFatBurnZoneUpper")
    public boolean getIsFatBurnZoneUpper() {
        return mIsFatBurnZoneUpper;
    }

    /**
     * Is maximum zone duration hour <br>
     * @return isMaximumZoneDurationHour:Is maximum zone duration hour
     */
    @JSONHint(name = "isMaximumZoneDurationHour")
    public boolean getIsMaximumZoneDurationHour() {
        return mIsMaximumZoneDurationHour;
    }

    /**
     * Is maximum zone duration minute <br>
     * @return isMaximumZoneDurationMinute:Is maximum zone duration minute
     */
    @JSONHint(name = "isMaximumZoneDurationMinute")
    public boolean getIsMaximumZoneDurationMinute() {
        return mIsMaximumZoneDurationMinute;
    }

    /**
     * Is maximum zone duration second <br>
     * @return isMaximumZoneDurationSecond:Is maximum zone duration second
     */
    @JSONHint(name = "isMaximumZoneDurationSecond")
    public boolean getIsMaximumZoneDurationSecond() {
        return mIsMaximumZoneDurationSecond;
    }

    /**
     * Is measurement end day <br>
     * @return isMeasurementEndDay:Is measurement end day
     */
    @JSONHint(name = "isMeasurementEndDay")
    public boolean getIsMeasurementEndDay() {
        return mIsMeasurementEndDay;
    }

    /**
     * Is measurement end dst <br>
     * @return isMeasurementEndDst:Is measurement end dst
     */
    @JSONHint(name = "isMeasurementEndDst")
    public boolean getIsMeasurementEndDst() {
        return mIsMeasurementEndDst;
    }

    /**
     * Is measurement end hour <br>
     * @return isMeasurementEndHour:Is measurement end hour
     */
    @JSONHint(name = "isMeasurementEndHour")
    public boolean getIsMeasurementEndHour() {
        return mIsMeasurementEndHour;
    }

    /**
     * Is measurement end minute <br>
     * @return isMeasurementEndMinute:Is measurement end minute
     */
    @JSONHint(name = "isMeasurementEndMinute")
    public boolean getIsMeasurementEndMinute() {
        return mIsMeasurementEndMinute;
    }

    /**
     * Is measurement end month <br>
     * @return isMeasurementEndMonth:Is measurement end month
     */
    @JSONHint(name = "isMeasurementEndMonth")
    public boolean getIsMeasurementEndMonth() {
        return mIsMeasurementEndMonth;
    }

    /**
     * Is measurement end reason <br>
     * @return isMeasurementEndReason:Is measurement end reason
     */
    @JSONHint(name = "isMeasurementEndReason")
    public boolean getIsMeasurementEndReason() {
        return mIsMeasurementEndReason;
    }

    /**
     * Is measurement end second <br>
     * @return isMeasurementEndSecond:Is measurement end second
     */
    @JSONHint(name = "isMeasurementEndSecond")
    public boolean getIsMeasurementEndSecond() {
        return mIsMeasurementEndSecond;
    }

    /**
     * Is measurement end timezone <br>
     * @return isMeasurementEndTimezone:Is measurement end timezone
     */
    @JSONHint(name = "isMeasurementEndTimezone")
    public boolean getIsMeasurementEndTimezone() {
        return mIsMeasurementEndTimezone;
    }

    /**
     * Is measurement end year <br>
     * @return isMeasurementEndYear:Is measurement end year
     */
    @JSONHint(name = "isMeasurementEndYear")
    public boolean getIsMeasurementEndYear() {
        return mIsMeasurementEndYear;
    }

    /**
     * Is measurement interval action <br>
     * @return isMeasurementIntervalAction:Is measurement interval action
     */
    @JSONHint(name = "isMeasurementIntervalAction")
    public boolean getIsMeasurementIntervalAction() {
        return mIsMeasurementIntervalAction;
    }

    /**
     * Is measurement interval pulse <br>
     * @return isMeasurementIntervalPulse:Is measurement interval pulse
     */
    @JSONHint(name = "isMeasurementIntervalPulse")
    public boolean getIsMeasurementIntervalPulse() {
        return mIsMeasurementIntervalPulse;
    }

    /**
     * Is measurement log number <br>
     * @return isMeasurementLogNumber:Is measurement log number
     */
    @JSONHint(name = "isMeasurementLogNumber")
    public boolean getIsMeasurementLogNumber() {
        return mIsMeasurementLogNumber;
    }

    /**
     * Is measurement log type <br>
     * @return isMeasurementLogType:Is measurement log type
     */
    @JSONHint(name = "isMeasurementLogType")
    public boolean getIsMeasurementLogType() {
        return mIsMeasurementLogType;
    }

    /**
     * Is measurement mode <br>
     * @return isMeasurementMode:Is measurement mode
     */
    @JSONHint(name = "isMeasurementMode")
    public boolean getIsMeasurementMode() {
        return mIsMeasurementMode;
    }

    /**
     * Is measurement start day <br>
     * @return isMeasurementStartDay:Is measurement start day
     */
    @JSONHint(name = "isMeasurementStartDay")
    public boolean getIsMeasurementStartDay() {
        return mIsMeasurementStartDay;
    }

    /**
     * Is measurement start dst <br>
     * @return isMeasurementStartDst:Is measurement start dst
     */
    @JSONHint(name = "isMeasurementStartDst")
    public boolean getIsMeasurementStartDst() {
        return mIsMeasurementStartDst;
    }

    /**
     * Is measurement start hour <br>
     * @return isMeasurementStartHour:Is measurement start hour
     */
    @JSONHint(name = "isMeasurementStartHour")
    public boolean getIsMeasurementStartHour() {
        return mIsMeasurementStartHour;
    }

    /**
     * Is measurement start minute <br>
     * @return isMeasurementStartMinute:Is measurement start minute
     */
    @JSONHint(name = "isMeasurementStartMinute")
    public boolean getIsMeasurementStartMinute() {
        return mIsMeasurementStartMinute;
    }

    /**
     * Is measurement start month <br>
     * @return isMeasurementStartMonth:Is measurement start month
     */
    @JSONHint(name = "isMeasurementStartMonth")
    public boolean getIsMeasurementStartMonth() {
        return mIsMeasurementStartMonth;
    }

    /**
     * Is measurement start second <br>
     * @return isMeasurementStartSecond:Is measurement start second
     */
    @JSONHint(name = "isMeasurementStartSecond")
    public boolean getIsMeasurementStartSecond() {
        return mIsMeasurementStartSecond;
    }

    /**
     * Is measurement start timezone <br>
     * @return isMeasurementStartTimezone:Is measurement start timezone
     */
    @JSONHint(name = "isMeasurementStartTimezone")
    public boolean getIsMeasurementStartTimezone() {
        return mIsMeasurementStartTimezone;
    }

    /**
     * Is measurement start year <br>
     * @return isMeasurementStartYear:Is measurement start year
     */
    @JSONHint(name = "isMeasurementStartYear")
    public boolean getIsMeasurementStartYear() {
        return mIsMeasurementStartYear;
    }

    /**
     * Is measurement time hour <br>
     * @return isMeasurementTimeHour:Is measurement time hour
     */
    @JSONHint(name = "isMeasurementTimeHour")
    public boolean getIsMeasurementTimeHour() {
        return mIsMeasurementTimeHour;
    }

    /**
     * Is measurement time minute <br>
     * @return isMeasurementTimeMinute:Is measurement time minute
     */
    @JSONHint(name = "isMeasurementTimeMinute")
    public boolean getIsMeasurementTimeMinute() {
        return mIsMeasurementTimeMinute;
    }

    /**
     * Is measurement time second <br>
     * @return isMeasurementTimeSecond:Is measurement time second
     */
    @JSONHint(name = "isMeasurementTimeSecond")
    public boolean getIsMeasurementTimeSecond() {
        return mIsMeasurementTimeSecond;
    }

    /**
     * Is rest calorie out <br>
     * @return isRestCalorieOut:Is rest calorie out
     */
    @JSONHint(name = "isRestCalorieOut")
    public boolean getIsRestCalorieOut() {
        return mIsRestCalorieOut;
    }

    /**
     * Is total pulse count <br>
     * @return isTotalPulseCount:Is total pulse count
     */
    @JSONHint(name = "isTotalPulseCount")
    public boolean getIsTotalPulseCount() {
        return mIsTotalPulseCount;
    }

    /**
     * Is firmware version <br>
     * @return isFirmwareVersion:Is firmware version
     */
    @JSONHint(name = "isFirmwareVersion")
    public boolean getIsFirmwareVersion() {
        return mIsFirmwareVersion;
    }

    /**
     * 歩数(Is step) <br>
     * @return isStep:歩数(Is step)
     */
    @JSONHint(name = "isStep")
    public boolean getIsSteps() {
        // Flag for the "step" value; the JSON key is "isStep" even though the Java name is plural.
        return mIsSteps;
    }

    /**
     * Is mental high stress duration hour <br>
     * @return isMentalHighStressDurationHour:Is mental high stress duration hour
     */
    @JSONHint(name = "isMentalHighStressDurationHour")
    public boolean getIsMentalHighStressDurationHour() {
        return mIsMentalHighStressDurationHour;
    }

    /**
     * Is mental high stress duration minute <br>
     * @return isMentalHighStressDurationMinute:Is mental high stress duration minute
     */
    @JSONHint(name = "isMentalHighStressDurationMinute")
    public boolean getIsMentalHighStressDurationMinute() {
        return mIsMentalHighStressDurationMinute;
    }

    /**
     * Is mental high stress duration second <br>
     * @return isMentalHighStressDurationSecond:Is mental high stress duration second
     */
    @JSONHint(name = "isMentalHighStressDurationSecond")
    public boolean getIsMentalHighStressDurationSecond() {
        return mIsMentalHighStressDurationSecond;
    }

    /**
     * Is mental low stress duration hour <br>
     * @return isMentalLowStressDurationHour:Is mental low stress duration hour
     */
    @JSONHint(name = "isMentalLowStressDurationHour")
    public boolean getIsMentalLowStressDurationHour() {
        return mIsMentalLowStressDurationHour;
    }

    /**
     * Is mental low stress duration minute <br>
     * @return isMentalLowStressDurationMinute:Is mental low stress duration minute
     */
    @JSONHint(name = "isMentalLowStressDurationMinute")
    public boolean getIsMentalLowStressDurationMinute() {
        return mIsMentalLowStressDurationMinute;
    }

    /**
     * Is mental low stress duration second <br>
     * @return isMentalLowStressDurationSecond:Is mental low stress duration second
     */
    @JSONHint(name = "isMentalLowStressDurationSecond")
    public boolean getIsMentalLowStressDurationSecond() {
        return mIsMentalLowStressDurationSecond;
    }

    /**
     * Is physical high stress duration hour <br>
     * @return isPhysicalHighStressDurationHour:Is physical high stress duration hour
     */
    @JSONHint(name = "isPhysicalHighStressDurationHour")
    public boolean getIsPhysicalHighStressDurationHour() {
        return mIsPhysicalHighStressDurationHour;
    }

    /**
     * Is physical high stress duration minute <br>
     * @return isPhysicalHighStressDurationMinute:Is physical high stress duration minute
     */
    @JSONHint(name = "isPhysicalHighStressDurationMinute")
    public boolean getIsPhysicalHighStressDurationMinute() {
        return mIsPhysicalHighStressDurationMinute;
    }

    /**
     * Is physical high stress duration second <br>
     * @return isPhysicalHighStressDurationSecond:Is physical high stress duration second
     */
    @JSONHint(name = "isPhysicalHighStressDurationSecond")
    public boolean getIsPhysicalHighStressDurationSecond() {
        return mIsPhysicalHighStressDurationSecond;
    }

    /**
     * Is physical low stress duration hour <br>
     * @return isPhysicalLowStressDurationHour:Is physical low stress duration hour
     */
    @JSONHint(name = "isPhysicalLowStressDurationHour")
    public boolean getIsPhysicalLowStressDurationHour() {
        return mIsPhysicalLowStressDurationHour;
    }

    /**
     * Is physical low stress duration minute <br>
     * @return isPhysicalLowStressDurationMinute:Is physical low stress duration minute
     */
    @JSONHint(name = "isPhysicalLowStressDurationMinute")
    public boolean getIsPhysicalLowStressDurationMinute() {
        return mIsPhysicalLowStressDurationMinute;
    }

    /**
     * Is physical low stress duration second <br>
     * @return isPhysicalLowStressDurationSecond:Is physical low stress duration second
     */
    @JSONHint(name = "isPhysicalLowStressDurationSecond")
    public boolean getIsPhysicalLowStressDurationSecond() {
        return mIsPhysicalLowStressDurationSecond;
    }

    /**
     * Is other duration hour <br>
     * @return isOtherDurationHour:Is other duration hour
     */
    @JSONHint(name = "isOtherDurationHour")
    public boolean getIsOtherDurationHour() {
        return mIsOtherDurationHour;
    }

    /**
     * Is other duration minute <br>
     * @return isOtherDurationMinute:Is other duration minute
     */
    @JSONHint(name = "isOtherDurationMinute")
    public boolean getIsOtherDurationMinute() {
        return mIsOtherDurationMinute;
    }

    /**
     * Is other duration second <br>
     * @return isOtherDurationSecond:Is other duration second
     */
    @JSONHint(name = "isOtherDurationSecond")
    public boolean getIsOtherDurationSecond() {
        return mIsOtherDurationSecond;
    }

    /**
     * Is total up floor count <br>
     * @return isTotalUpFloorCount:Is total up floor count
     */
    @JSONHint(name = "isTotalUpFloorCount")
    public boolean getIsTotalUpFloorCount() {
        return mIsTotalUpFloorCount;
    }

    /**
     * Is total down floor count <br>
     * @return isTotalDownFloorCount:Is total down floor count
     */
    @JSONHint(name = "isTotalDownFloorCount")
    public boolean getIsTotalDownFloorCount() {
        return mIsTotalDownFloorCount;
    }

    // =========================================
    // 運動時間帯：有酸素
    // =========================================
    /**
     * Aerobic zone duration hour <br>
     * @param aerobicZoneDurationHour :Aerobic zone duration hour
     */
    @JSONHint(name = "aerobicZoneDurationHour")
    public void setAerobicZoneDurationHour(int aerobicZoneDurationHour) {
        this.mAerobicZoneDurationHour = aerobicZoneDurationHour;
    }

    /**
     * Aerobic zone duration minute <br>
     * @param aerobicZoneDurationMinute :Aerobic zone duration minute
     */
    @JSONHint(name = "aerobicZoneDurationMinute")
    public void setAerobicZoneDurationMinute(int aerobicZoneDurationMinute) {
        this.mAerobicZoneDurationMinute = aerobicZoneDurationMinute;
    }

    /**
     * Aerobic zone duration second <br>
     * @param aerobicZoneDurationSecond :Aerobic zone duration second
     */
    @JSONHint(name = "aerobicZoneDurationSecond")
    public void setAerobicZoneDurationSecond(int aerobicZoneDurationSecond) {
        this.mAerobicZoneDurationSecond = aerobicZoneDurationSecond;
    }

    // =========================================
    // 運動時間帯：無酸素
    // =========================================
    /**
     * Anaerobic zone duration hour <br>
     * @param anaerobicZoneDurationHour :Anaerobic zone duration hour
     */
    @JSONHint(name = "anaerobicZoneDurationHour")
    public void setAnaerobicZoneDurationHour(int anaerobicZoneDurationHour) {
        this.mAnaerobicZoneDurationHour = anaerobicZoneDurationHour;
    }

    /**
     * Anaerobic zone duration minute <br>
     * @param anaerobicZoneDurationMinute :Anaerobic zone duration minute
     */
    @JSONHint(name = "anaerobicZoneDurationMinute")
    public void setAnaerobicZoneDurationMinute(int anaerobicZoneDurationMinute) {
        this.mAnaerobicZoneDurationMinute = anaerobicZoneDurationMinute;
    }

    /**
     * Anaerobic zone duration second <br>
     * @param anaerobicZoneDurationSecond :Anaerobic zone duration second
     */
    @JSONHint(name = "anaerobicZoneDurationSecond")
    public void setAnaerobicZoneDurationSecond(int anaerobicZoneDurationSecond) {
        this.mAnaerobicZoneDurationSecond = anaerobicZoneDurationSecond;
    }

    // =========================================
    // 安静脈拍数
    // =========================================
    /**
     * Base pulse <br>
     * @param basePulse :Base pulse
     */
    @JSONHint(name = "basePulse")
    public void setBasePulse(int basePulse) {
        this.mBasePulse = basePulse;
    }

    /**
     * 移動距離(Exercise distance) <br>
     * @param distance :移動距離(Exercise distance)
     */
    @JSONHint(name = "distance")
    public void setDistance(int distance) {
        this.mDistance = distance;
    }

    // =========================================
    // 運動時間帯：エクササイズ
    // =========================================
    /**
     * Easy zone duration hour <br>
     * @param easyZoneDurationHour :Easy zone duration hour
     */
    @JSONHint(name = "easyZoneDurationHour")
    public void setEasyZoneDurationHour(int easyZoneDurationHour) {
        this.mEasyZoneDurationHour = easyZoneDurationHour;
    }

    /**
     * Easy zone duration minute <br>
     * @param easyZoneDurationMinute :Easy zone duration minute
     */
    @JSONHint(name = "easyZoneDurationMinute")
    public void setEasyZoneDurationMinute(int easyZoneDurationMinute) {
        this.mEasyZoneDurationMinute = easyZoneDurationMinute;
    }

    /**
     * Easy zone duration second <br>
     * @param easyZoneDurationSecond :Easy zone duration second
     */
    @JSONHint(name = "easyZoneDurationSecond")
    public void setEasyZoneDurationSecond(int easyZoneDurationSecond) {
        this.mEasyZoneDurationSecond = easyZoneDurationSecond;
    }

    /**
     * Exercise calorie out <br>
     * @param exerciseCalorieOut :Exercise calorie out
     */
    @JSONHint(name = "exerciseCalorieOut")
    public void setExerciseCalorieOut(int exerciseCalorieOut) {
        this.mExerciseCalorieOut = exerciseCalorieOut;
    }

    // =========================================
    // 運動時間帯：脂肪燃焼
    // =========================================
    /**
     * Fat burn zone duration hour <br>
     * @param fatBurnZoneDurationHour :Fat burn zone duration hour
     */
    @JSONHint(name = "fatBurnZoneDurationHour")
    public void setFatBurnZoneDurationHour(int fatBurnZoneDurationHour) {
        this.mFatBurnZoneDurationHour = fatBurnZoneDurationHour;
    }

    /**
     * Fat burn zone duration minute <br>
     * @param fatBurnZoneDurationMinute :Fat burn zone duration minute
     */
    @JSONHint(name = "fatBurnZoneDurationMinute")
    public void setFatBurnZoneDurationMinute(int fatBurnZoneDurationMinute) {
        this.mFatBurnZoneDurationMinute = fatBurnZoneDurationMinute;
    }

    /**
     * Fat burn zone duration second <br>
     * @param fatBurnZoneDurationSecond :Fat burn zone duration second
     */
    @JSONHint(name = "fatBurnZoneDurationSecond")
    public void setFatBurnZoneDurationSecond(int fatBurnZoneDurationSecond) {
        this.mFatBurnZoneDurationSecond = fatBurnZoneDurationSecond;
    }

    /**
     * Fat burn zone lower <br>
     * @param fatBurnZoneLower :Fat burn zone lower
     */
    @JSONHint(name = "fatBurnZoneLower")
    public void setFatBurnZoneLower(int fatBurnZoneLower) {
        this.mFatBurnZoneLower = fatBurnZoneLower;
    }

    /**
     * Fat burn zone upper <br>
     * @param fatBurnZoneUpper :Fat burn zone upper
     */
    @JSONHint(name = "fatBurnZoneUpper")
    public void setFatBurnZoneUpper(int fatBurnZoneUpper) {
        this.mFatBurnZoneUpper = fatBurnZoneUpper;
    }

    /**
     * Maximum zone duration hour <br>
     * @param maximumZoneDurationHour :Maximum zone duration hour
     */
    @JSONHint(name = "maximumZoneDurationHour")
    public void setMaximumZoneDurationHour(int maximumZoneDurationHour) {
        this.mMaximumZoneDurationHour = maximumZoneDurationHour;
    }

    /**
     * Maximum zone duration minute <br>
     * @param maximumZoneDurationMinute :Maximum zone duration minute
     */
    @JSONHint(name = "maximumZoneDurationMinute")
    public void setMaximumZoneDurationMinute(int maximumZoneDurationMinute) {
        this.mMaximumZoneDurationMinute = maximumZoneDurationMinute;
    }

    /**
     * Maximum zone duration second <br>
     * @param maximumZoneDurationSecond :Maximum zone duration second
     */
    @JSONHint(name = "maximumZoneDurationSecond")
    public void setMaximumZoneDurationSecond(int maximumZoneDurationSecond) {
        this.mMaximumZoneDurationSecond = maximumZoneDurationSecond;
    }

    // =========================================
    // 計測終了日
    // =========================================
    /**
     * Measurement end day <br>
     * @param measurementEndDay :Measurement end day
     */
    @JSONHint(name = "measurementEndDay")
    public void setMeasurementEndDay(int measurementEndDay) {
        this.mMeasurementEndDay = measurementEndDay;
    }

    // =========================================
    // 計測終了DSTオフセット
    // =========================================
    /**
     * Measurement end dst <br>
     * @param measurementEndDst :Measurement end dst
     */
    @JSONHint(name = "measurementEndDst")
    public void setMeasurementEndDst(int measurementEndDst) {
        this.mMeasurementEndDst = measurementEndDst;
    }

    // =========================================
    // 計測終了時
    // =========================================
    /**
     * Measurement end hour <br>
     * @param measurementEndHour :Measurement end hour
     */
    @JSONHint(name = "measurementEndHour")
    public void setMeasurementEndHour(int measurementEndHour) {
        this.mMeasurementEndHour = measurementEndHour;
    }

    // =========================================
    // 計測終了分
    // =========================================
    /**
     * Measurement end minute <br>
     * @param measurementEndMinute :Measurement end minute
     */
    @JSONHint(name = "measurementEndMinute")
    public void setMeasurementEndMinute(int measurementEndMinute) {
        this.mMeasurementEndMinute = measurementEndMinute;
    }

    // =========================================
    // 計測終了月
    // =========================================
    /**
     * Measurement end month <br>
     * @param measurementEndMonth :Measurement end month
     */
    @JSONHint(name = "measurementEndMonth")
    public void setMeasurementEndMonth(int measurementEndMonth) {
        this.mMeasurementEndMonth = measurementEndMonth;
    }

    /**
     * 計測終了理由(Measurement end reason) <br>
     * @param measurementEndReason :計測終了理由(Measurement end reason)
     */
    @JSONHint(name = "measurementEndReason")
    public void setMeasurementEndReason(int measurementEndReason) {
        this.mMeasurementEndReason = measurementEndReason;
    }

    // =========================================
    // 計測終了秒
    // =========================================
    /**
     * Measurement end second <br>
     * @param measurementEndSecond :Measurement end second
     */
    @JSONHint(name = "measurementEndSecond")
    public void setMeasurementEndSecond(int measurementEndSecond) {
        this.mMeasurementEndSecond = measurementEndSecond;
    }

    // =========================================
    // 計測終了TZオフセット
    // =========================================
    /**
     * Measurement end timezone <br>
     * @param measurementEndTimezone :Measurement end timezone
     */
    @JSONHint(name = "measurementEndTimezone")
    public void setMeasurementEndTimezone(int measurementEndTimezone) {
        this.mMeasurementEndTimezone = measurementEndTimezone;
    }

    // =========================================
    // 計測終了年
    // =========================================
    /**
     * Measurement end year <br>
     * @param measurementEndYear :Measurement end year
     */
    @JSONHint(name = "measurementEndYear")
    public void setMeasurementEndYear(int measurementEndYear) {
        this.mMeasurementEndYear = measurementEndYear;
    }

    /**
     * Measurement interval action <br>
     * @param measurementIntervalAction :Measurement interval action
     */
    @JSONHint(name = "measurementIntervalAction")
    public void setMeasurementIntervalAction(int measurementIntervalAction) {
        this.mMeasurementIntervalAction = measurementIntervalAction;
    }

    /**
     * Measurement interval pulse <br>
     * @param measurementIntervalPulse :Measurement interval pulse
     */
    @JSONHint(name = "measurementIntervalPulse")
    public void setMeasurementIntervalPulse(int measurementIntervalPulse) {
        this.mMeasurementIntervalPulse = measurementIntervalPulse;
    }

    /**
     * Measurement log number <br>
     * @param measurementLogNumber :Measurement log number
     */
    @JSONHint(name = "measurementLogNumber")
    public void setMeasurementLogNumber(int measurementLogNumber) {
        this.mMeasurementLogNumber = measurementLogNumber;
    }

    /**
     * Measurement log type <br>
     * @param measurementLogType :Measurement log type
     */
    @JSONHint(name = "measurementLogType")
    public void setMeasurementLogType(int measurementLogType) {
        this.mMeasurementLogType = measurementLogType;
    }

    /**
     * Measurement mode <br>
     * @param measurementMode :Measurement mode
     */
    @JSONHint(name = "measurementMode")
    public void setMeasurementMode(int measurementMode) {
        this.mMeasurementMode = measurementMode;
    }

    /**
     * Measurement start day <br>
     * @param measurementStartDay :Measurement start day
     */
    @JSONHint(name = "measurementStartDay")
    public void setMeasurementStartDay(int measurementStartDay) {
        this.mMeasurementStartDay = measurementStartDay;
    }

    /**
     * Measurement start dst <br>
     * @param measurementStartDst :Measurement start dst
     */
    @JSONHint(name = "measurementStartDst")
    public void setMeasurementStartDst(int measurementStartDst) {
        this.mMeasurementStartDst = measurementStartDst;
    }

    /**
     * Measurement start hour <br>
     * @param measurementStartHour :Measurement start hour
     */
    @JSONHint(name = "measurementStartHour")
    public void setMeasurementStartHour(int measurementStartHour) {
        this.mMeasurementStartHour = measurementStartHour;
    }

    /**
     * Measurement start minute <br>
     * @param measurementStartMinute :Measurement start minute
     */
    @JSONHint(name = "measurementStartMinute")
    public void setMeasurementStartMinute(int measurementStartMinute) {
        this.mMeasurementStartMinute = measurementStartMinute;
    }

    /**
     * Measurement start month <br>
     * @param measurementStartMonth :Measurement start month
     */
    @JSONHint(name = "measurementStartMonth")
    public void setMeasurementStartMonth(int measurementStartMonth) {
        this.mMeasurementStartMonth = measurementStartMonth;
    }

    /**
     * Measurement start second <br>
     * @param measurementStartSecond :Measurement start second
     */
    @JSONHint(name = "measurementStartSecond")
    public void setMeasurementStartSecond(int measurementStartSecond) {
        this.mMeasurementStartSecond = measurementStartSecond;
    }

    /**
     * Measurement start timezone <br>
     * @param measurementStartTimezone :Measurement start timezone
     */
    @JSONHint(name = "measurementStartTimezone")
    public void setMeasurementStartTimezone(int measurementStartTimezone) {
        this.mMeasurementStartTimezone = measurementStartTimezone;
    }

    /**
     * Measurement start year <br>
     * @param measurementStartYear :Measurement start year
     */
    @JSONHint(name = "measurementStartYear")
    public void setMeasurementStartYear(int measurementStartYear) {
        this.mMeasurementStartYear = measurementStartYear;
    }

    /**
     * Measurement time hour <br>
     * @param measurementTimeHour :Measurement time hour
     */
    @JSONHint(name = "measurementTimeHour")
    public void setMeasurementTimeHour(int measurementTimeHour) {
        this.mMeasurementTimeHour = measurementTimeHour;
    }

    /**
     * Measurement time minute <br>
     * @param measurementTimeMinute :Measurement time minute
     */
    @JSONHint(name = "measurementTimeMinute")
    public void setMeasurementTimeMinute(int measurementTimeMinute) {
        this.mMeasurementTimeMinute = measurementTimeMinute;
    }

    /**
     * Measurement time second <br>
     * @param measurementTimeSecond :Measurement time second
     */
    @JSONHint(name = "measurementTimeSecond")
    public void setMeasurementTimeSecond(int measurementTimeSecond) {
        this.mMeasurementTimeSecond = measurementTimeSecond;
    }

    /**
     * Rest calorie out <br>
     * @param restCalorieOut :Rest calorie out
     */
    @JSONHint(name = "restCalorieOut")
    public void setRestCalorieOut(int restCalorieOut) {
        this.mRestCalorieOut = restCalorieOut;
    }

    /**
     * Total pulse count <br>
     * @param totalPulseCount :Total pulse count
     */
    @JSONHint(name = "totalPulseCount")
    public void setTotalPulseCount(int totalPulseCount) {
        this.mTotalPulseCount = totalPulseCount;
    }

    // =========================================
    // 歩数(Step)
    // =========================================
    /**
     * 歩数(Step) <br>
     * @param steps :歩数(Step)
     */
    @JSONHint(name = "step")
    public void setSteps(int steps) {
        // Stores steps under the JSON key "step"; the setter does not set mIsSteps.
        this.mSteps = steps;
    }

    // =========================================
    // ストレス評価：精神ストレス
    // =========================================
    /**
     * Mental high stress duration hour <br>
     * @param mentalHighStressDurationHour :Mental high stress duration hour
     */
    @JSONHint(name = "mentalHighStressDurationHour")
    public void setMentalHighStressDurationHour(int mentalHighStressDurationHour) {
        this.mMentalHighStressDurationHour = mentalHighStressDurationHour;
    }

    /**
     * Mental high stress duration minute <br>
     * @param mentalHighStressDurationMinute :Mental high stress duration minute
     */
    @JSONHint(name = "mentalHighStressDurationMinute")
    public void setMentalHighStressDurationMinute(int mentalHighStressDurationMinute) {
        this.mMentalHighStressDurationMinute = mentalHighStressDurationMinute;
    }

    /**
     * Mental high stress duration second <br>
     * @param mentalHighStressDurationSecond :Mental high stress duration second
     */
    @JSONHint(name = "mentalHighStressDurationSecond")
    public void setMentalHighStressDurationSecond(int mentalHighStressDurationSecond) {
        this.mMentalHighStressDurationSecond = mentalHighStressDurationSecond;
    }

    /**
     * Mental low stress duration hour <br>
     * @param mentalLowStressDurationHour :Mental low stress duration hour
     */
    @JSONHint(name = "mentalLowStressDurationHour")
    public void setMentalLowStressDurationHour(int mentalLowStressDurationHour) {
        this.mMentalLowStressDurationHour = mentalLowStressDurationHour;
    }

    /**
     * Mental low stress duration minute <br>
     * @param mentalLowStressDurationMinute :Mental low stress duration minute
     */
    @JSONHint(name = "mentalLowStressDurationMinute")
    public void setMentalLowStressDurationMinute(int mentalLowStressDurationMinute) {
        this.mMentalLowStressDurationMinute = mentalLowStressDurationMinute;
    }
    /**
     * Mental low stress duration second <br>
     * @param mentalLowStressDurationSecond :Mental low stress duration second
     */
    @JSONHint(name = "mentalLowStressDurationSecond")
    public void setMentalLowStressDurationSecond(int mentalLowStressDurationSecond) {
        this.mMentalLowStressDurationSecond = mentalLowStressDurationSecond;
    }

    // =========================================
    // ストレス評価：身体ストレス
    // =========================================
    /**
     * Physical high stress duration hour <br>
     * @param physicalHighStressDurationHour :Physical high stress duration hour
     */
    @JSONHint(name = "physicalHighStressDurationHour")
    public void setPhysicalHighStressDurationHour(int physicalHighStressDurationHour) {
        this.mPhysicalHighStressDurationHour = physicalHighStressDurationHour;
    }

    /**
     * Physical high stress duration minute <br>
     * @param physicalHighStressDurationMinute :Physical high stress duration minute
     */
    @JSONHint(name = "physicalHighStressDurationMinute")
    public void setPhysicalHighStressDurationMinute(int physicalHighStressDurationMinute) {
        this.mPhysicalHighStressDurationMinute = physicalHighStressDurationMinute;
    }

    /**
     * Physical high stress duration second <br>
     * @param physicalHighStressDurationSecond :Physical high stress duration second
     */
    @JSONHint(name = "physicalHighStressDurationSecond")
    public void setPhysicalHighStressDurationSecond(int physicalHighStressDurationSecond) {
        this.mPhysicalHighStressDurationSecond = physicalHighStressDurationSecond;
    }

    /**
     * Physical low stress duration hour <br>
     * @param physicalLowStressDurationHour :Physical low stress duration hour
     */
    @JSONHint(name = "physicalLowStressDurationHour")
    public void setPhysicalLowStressDurationHour(int physicalLowStressDurationHour) {
        this.mPhysicalLowStressDurationHour = physicalLowStressDurationHour;
    }

    /**
     * Physical low stress duration minute <br>
     * @param physicalLowStressDurationMinute :Physical low stress duration minute
     */
    @JSONHint(name = "physicalLowStressDurationMinute")
    public void setPhysicalLowStressDurationMinute(int physicalLowStressDurationMinute) {
        this.mPhysicalLowStressDurationMinute = physicalLowStressDurationMinute;
    }

    /**
     * Physical low stress duration second <br>
     * @param physicalLowStressDurationSecond :Physical low stress duration second
     */
    @JSONHint(name = "physicalLowStressDurationSecond")
    public void setPhysicalLowStressDurationSecond(int physicalLowStressDurationSecond) {
        this.mPhysicalLowStressDurationSecond = physicalLowStressDurationSecond;
    }

    // =========================================
    // ストレス評価：その他
    // =========================================
    /**
     * Other duration hour <br>
     * @param otherDurationHour :Other duration hour
     */
    @JSONHint(name = "otherDurationHour")
    public void setOtherDurationHour(int otherDurationHour) {
        this.mOtherDurationHour = otherDurationHour;
    }

    /**
     * Other duration minute <br>
     * @param otherDurationMinute :Other duration minute
     */
    @JSONHint(name = "otherDurationMinute")
    public void setOtherDurationMinute(int otherDurationMinute) {
        this.mOtherDurationMinute = otherDurationMinute;
    }

    /**
     * Other duration second <br>
     * @param otherDurationSecond :Other duration second
     */
    @JSONHint(name = "otherDurationSecond")
    public void setOtherDurationSecond(int otherDurationSecond) {
        this.mOtherDurationSecond = otherDurationSecond;
    }

    // =========================================
    // 昇降階数：上昇
    // =========================================
    /**
     * Total up floor count <br>
     * @param totalUpFloorCount :Total up floor count
     */
    @JSONHint(name = "totalUpFloorCount")
    public void setTotalUpFloorCount(int totalUpFloorCount) {
        // Setter name has a single "Count", unlike its getter; the JSON key is the same for both.
        this.mTotalUpFloorCount = totalUpFloorCount;
    }

    // =========================================
    // 昇降階数：下降
    // =========================================
    /**
     * Total down floor count <br>
     * @param totalDownFloorCount :Total down floor count
     */
    @JSONHint(name = "totalDownFloorCount")
    public void setTotalDownFloorCount(int totalDownFloorCount) {
        this.mTotalDownFloorCount = totalDownFloorCount;
    }

    /**
     * Is aerobic zone duration hour <br>
     * @param isAerobicZoneDurationHour:Is aerobic zone duration hour
     */
    @JSONHint(name = "isAerobicZoneDurationHour")
    public void setIsAerobicZoneDurationHour(boolean isAerobicZoneDurationHour) {
        this.mIsAerobicZoneDurationHour = isAerobicZoneDurationHour;
    }

    /**
     * Is aerobic zone duration minute <br>
     * @param isAerobicZoneDurationMinute:Is aerobic zone duration minute
     */
    @JSONHint(name = "isAerobicZoneDurationMinute")
    public void setIsAerobicZoneDurationMinute(boolean isAerobicZoneDurationMinute) {
        this.mIsAerobicZoneDurationMinute = isAerobicZoneDurationMinute;
    }

    /**
     * Is aerobic zone duration second <br>
     * @param isAerobicZoneDurationSecond:Is aerobic zone duration second
     */
    @JSONHint(name = "isAerobicZoneDurationSecond")
    public void setIsAerobicZoneDurationSecond(boolean isAerobicZoneDurationSecond) {
        this.mIsAerobicZoneDurationSecond = isAerobicZoneDurationSecond;
    }

    /**
     * Is anaerobic zone duration hour <br>
     * @param isAnaerobicZoneDurationHour:Is anaerobic zone duration hour
     */
    @JSONHint(name = "isAnaerobicZoneDurationHour")
    public void setIsAnaerobicZoneDurationHour(boolean isAnaerobicZoneDurationHour) {
        this.mIsAnaerobicZoneDurationHour = isAnaerobicZoneDurationHour;
    }

    /**
     * Is anaerobic zone duration minute <br>
     * @param isAnaerobicZoneDurationMinute:Is anaerobic zone duration minute
     */
    @JSONHint(name = "isAnaerobicZoneDurationMinute")
    public void setIsAnaerobicZoneDurationMinute(boolean isAnaerobicZoneDurationMinute) {
        this.mIsAnaerobicZoneDurationMinute = isAnaerobicZoneDurationMinute;
    }

    /**
     * Is anaerobic zone duration second <br>
     * @param isAnaerobicZoneDurationSecond:Is anaerobic zone duration second
     */
    @JSONHint(name = "isAnaerobicZoneDurationSecond")
    public void setIsAnaerobicZoneDurationSecond(boolean isAnaerobicZoneDurationSecond) {
        this.mIsAnaerobicZoneDurationSecond = isAnaerobicZoneDurationSecond;
    }

    /**
     * Is base pulse <br>
     * @param isBasePulse:Is base pulse
     */
    @JSONHint(name = "isbasePulse")
    public void setIsBasePulse(boolean isBasePulse) {
        // Uses the same lowercase "isbasePulse" key as the getter, so the value survives a round
        // trip through JSON.
        this.mIsBasePulse = isBasePulse;
    }

    /**
     * Is distance <br>
     * @param isDistance:Is distance
     */
    @JSONHint(name = "isDistance")
    public void setIsDistance(boolean isDistance) {
        this.mIsDistance = isDistance;
    }

    /**
     * Is easy zone duration hour <br>
     * @param isEasyZoneDurationHour:Is easy zone duration hour
     */
    @JSONHint(name = "iseasyZoneDurationHour")
    public void setIsEasyZoneDurationHour(boolean isEasyZoneDurationHour) {
        // The key "iseasyZoneDurationHour" must match the getter's hint, or the flag is dropped
        // when read back.
        this.mIsEasyZoneDurationHour = isEasyZoneDurationHour;
    }

    /**
     * Is easy zone duration minute <br>
     * @param isEasyZoneDurationMinute:Is easy zone duration minute
     */
    @JSONHint(name = "iseasyZoneDurationMinute")
    public void setIsEasyZoneDurationMinute(boolean isEasyZoneDurationMinute) {
        this.mIsEasyZoneDurationMinute = isEasyZoneDurationMinute;
    }

    /**
     * Is easy zone duration second <br>
     * @param isEasyZoneDurationSecond:Is easy zone duration second
     */
    @JSONHint(name = "iseasyZoneDurationSecond")
    public void setIsEasyZoneDurationSecond(boolean isEasyZoneDurationSecond) {
        this.mIsEasyZoneDurationSecond = isEasyZoneDurationSecond;
    }

    /**
     * Is exercise calorie out <br>
     * @param isExerciseCalorieOut:Is exercise calorie out
     */
    @JSONHint(name = "isExerciseCalorieOut")
    public void setIsExerciseCalorieOut(boolean isExerciseCalorieOut) {
        this.mIsExerciseCalorieOut = isExerciseCalorieOut;
    }

    /**
     * Is fat burn zone duration hour <br>
     * @param isFatBurnZoneDurationHour:Is fat burn zone duration hour
     */
    @JSONHint(name = "isFatBurnZoneDurationHour")
    public void setIsFatBurnZoneDurationHour(boolean isFatBurnZoneDurationHour) {
        this.mIsFatBurnZoneDurationHour = isFatBurnZoneDurationHour;
    }

    /**
     * Is fat burn zone duration minute <br>
     * @param isFatBurnZoneDurationMinute:Is fat burn zone duration minute
     */
    @JSONHint(name = "isFatBurnZoneDurationMinute")
    public void setIsFatBurnZoneDurationMinute(boolean isFatBurnZoneDurationMinute) {
        this.mIsFatBurnZoneDurationMinute = isFatBurnZoneDurationMinute;
    }

    /**
     * Is fat burn zone duration second <br>
     * @param isFatBurnZoneDurationSecond:Is fat burn zone duration second
     */
    @JSONHint(name = "isFatBurnZoneDurationSecond")
    public void setIsFatBurnZoneDurationSecond(boolean isFatBurnZoneDurationSecond) {
        this.mIsFatBurnZoneDurationSecond = isFatBurnZoneDurationSecond;
    }

    /**
     * Is fat burn zone lower <br>
     * @param isFatBurnZoneLower:Is fat burn zone lower
     */
    @JSONHint(name = "isFatBurnZoneLower")
    public void setIsFatBurnZoneLower(boolean isFatBurnZoneLower) {
        this.mIsFatBurnZoneLower = isFatBurnZoneLower;
    }

    /**
     * Is fat burn zone upper <br>
     * @param isFatBurnZoneUpper:Is fat burn zone upper
     */
    @JSONHint(name = "isFatBurnZoneUpper")
    public void setIsFatBurnZoneUpper(boolean isFatBurnZoneUpper) {
        this.mIsFatBurnZoneUpper = isFatBurnZoneUpper;
    }

    /**
     * Is maximum zone duration hour <br>
     * @param isMaximumZoneDurationHour:Is maximum zone duration hour
     */
    @JSONHint(name = "isMaximumZoneDurationHour")
    public void setIsMaximumZoneDurationHour(boolean isMaximumZoneDurationHour) {
        this.mIsMaximumZoneDurationHour = isMaximumZoneDurationHour;
    }

    /**
     * Is maximum zone duration minute <br>
     * @param isMaximumZoneDurationMinute:Is maximum zone duration minute
     */
    @JSONHint(name = "isMaximumZoneDurationMinute")
    public void setIsMaximumZoneDurationMinute(boolean isMaximumZoneDurationMinute) {
        this.mIsMaximumZoneDurationMinute = isMaximumZoneDurationMinute;
    }

    /**
     * Is maximum zone duration second <br>
     * @param isMaximumZoneDurationSecond:Is maximum zone duration second
     */
    @JSONHint(name = "isMaximumZoneDurationSecond")
    public void setIsMaximumZoneDurationSecond(boolean isMaximumZoneDurationSecond) {
        this.mIsMaximumZoneDurationSecond = isMaximumZoneDurationSecond;
    }

    /**
     * Is measurement end day <br>
     * @param isMeasurementEndDay:Is measurement end day
     */
    @JSONHint(name = "isMeasurementEndDay")
    public void setIsMeasurementEndDay(boolean isMeasurementEndDay) {
        this.mIsMeasurementEndDay = isMeasurementEndDay;
    }

    /**
     * Is measurement end dst <br>
     * @param isMeasurementEndDst:Is measurement end dst
     */
    @JSONHint(name = "isMeasurementEndDst")
    public void setIsMeasurementEndDst(boolean isMeasurementEndDst) {
        this.mIsMeasurementEndDst = isMeasurementEndDst;
    }

    /**
     * Is measurement end hour <br>
     * @param isMeasurementEndHour:Is measurement end hour
     */
    @JSONHint(name = "isMeasurementEndHour")
    public void setIsMeasurementEndHour(boolean isMeasurementEndHour) {
        this.mIsMeasurementEndHour = isMeasurementEndHour;
    }

    /**
     * Is measurement end minute <br>
     * @param isMeasurementEndMinute:Is measurement end minute
     */
    @JSONHint(name = "isMeasurementEndMinute")
    public void setIsMeasurementEndMinute(boolean isMeasurementEndMinute) {
        this.mIsMeasurementEndMinute = isMeasurementEndMinute;
    }

    /**
     * Is measurement end month <br>
     * @param isMeasurementEndMonth:Is measurement end month
     */
    @JSONHint(name = "isMeasurementEndMonth")
    public void setIsMeasurementEndMonth(boolean isMeasurementEndMonth) {
        this.mIsMeasurementEndMonth = isMeasurementEndMonth;
    }

    /**
     * Is measurement end reason <br>
     * @param isMeasurementEndReason:Is measurement end reason
     */
    @JSONHint(name = "isMeasurementEndReason")
    public void setIsMeasurementEndReason(boolean isMeasurementEndReason) {
        this.mIsMeasurementEndReason = isMeasurementEndReason;
    }

    /**
     * Is measurement end second <br>
     * @param isMeasurementEndSecond:Is measurement end second
     */
    @JSONHint(name = "isMeasurementEndSecond")
    public void setIsMeasurementEndSecond(boolean isMeasurementEndSecond) {
        this.mIsMeasurementEndSecond = isMeasurementEndSecond;
    }

    /**
     * Is measurement end timezone <br>
     * @param isMeasurementEndTimezone:Is measurement end timezone
     */
    @JSONHint(name = "isMeasurementEndTimezone")
    public void setIsMeasurementEndTimezone(boolean isMeasurementEndTimezone) {
        this.mIsMeasurementEndTimezone = isMeasurementEndTimezone;
    }

    /**
     * Is measurement end year <br>
     * @param isMeasurementEndYear:Is measurement end year
     */
    @JSONHint(name = "isMeasurementEndYear")
    public void setIsMeasurementEndYear(boolean isMeasurementEndYear) {
        this.mIsMeasurementEndYear = isMeasurementEndYear;
    }

    /**
     * Is measurement interval action <br>
     * @param isMeasurementIntervalAction:Is measurement interval action
     */
    @JSONHint(name = "isMeasurementIntervalAction")
    public void setIsMeasurementIntervalAction(boolean isMeasurementIntervalAction) {
        this.mIsMeasurementIntervalAction = isMeasurementIntervalAction;
    }

    /**
     * Is measurement interval pulse <br>
     * @param isMeasurementIntervalPulse:Is measurement interval pulse
     */
    @JSONHint(name = "isMeasurementIntervalPulse")
    public void setIsMeasurementIntervalPulse(boolean isMeasurementIntervalPulse) {
        this.mIsMeasurementIntervalPulse = isMeasurementIntervalPulse;
    }

    /**
     * Is measurement log number <br>
     * @param isMeasurementLogNumber:Is measurement log number
     */
    @JSONHint(name = "isMeasurementLogNumber")
    public void setIsMeasurementLogNumber(boolean isMeasurementLogNumber) {
        this.mIsMeasurementLogNumber = isMeasurementLogNumber;
    }

    /**
     * Is measurement log type <br>
     * @param isMeasurementLogType:Is measurement log type
     */
    @JSONHint(name = "isMeasurementLogType")
    public void setIsMeasurementLogType(boolean isMeasurementLogType) {
        this.mIsMeasurementLogType = isMeasurementLogType;
    }

    /**
     * Is measurement mode <br>
     * @param isMeasurementMode:Is measurement mode
     */
    @JSONHint(name = "isMeasurementMode")
    public void setIsMeasurementMode(boolean isMeasurementMode) {
        this.mIsMeasurementMode = isMeasurementMode;
    }

    /**
     * Is measurement start day <br>
     * @param isMeasurementStartDay:Is measurement start day
     */
    @JSONHint(name = "isMeasurementStartDay")
    public void setIsMeasurementStartDay(boolean isMeasurementStartDay) {
        this.mIsMeasurementStartDay = isMeasurementStartDay;
    }

    /**
     * Is measurement start dst <br>
     * @param isMeasurementStartDst:Is measurement start dst
     */
    @JSONHint(name = "isMeasurementStartDst")
    public void setIsMeasurementStartDst(boolean isMeasurementStartDst) {
        this.mIsMeasurementStartDst = isMeasurementStartDst;
    }

    /**
     * Is measurement start hour <br>
     * @param isMeasurementStartHour:Is measurement start hour
     */
    @JSONHint(name = "isMeasurementStartHour")
    public void setIsMeasurementStartHour(boolean isMeasurementStartHour) {
        this.mIsMeasurementStartHour = isMeasurementStartHour;
    }

    /**
     * Is measurement start minute <br>
     * @param isMeasurementStartMinute:Is measurement start minute
     */
    @JSONHint(name = "isMeasurementStartMinute")
    public void setIsMeasurementStartMinute(boolean isMeasurementStartMinute) {
        this.mIsMeasurementStartMinute = isMeasurementStartMinute;
    }

    /**
     * Is measurement start month <br>
     * @param isMeasurementStartMonth:Is measurement start month
     */
    @JSONHint(name = "isMeasurementStartMonth")
    public void setIsMeasurementStartMonth(boolean isMeasurementStartMonth) {
        this.mIsMeasurementStartMonth = isMeasurementStartMonth;
    }

    /**
     * Is measurement start second <br>
     * @param isMeasurementStartSecond:Is measurement start second
     */
    @JSONHint(name = "isMeasurementStartSecond")
    public void setIsMeasurementStartSecond(boolean isMeasurementStartSecond) {
        this.mIsMeasurementStartSecond = isMeasurementStartSecond;
    }

    /**
     * Is measurement start timezone <br>
     * @param isMeasurementStartTimezone:Is measurement start timezone
     */
    @JSONHint(name = "isMeasurementStartTimezone")
    public void setIsMeasurementStartTimezone(boolean isMeasurementStartTimezone) {
        this.mIsMeasurementStartTimezone = isMeasurementStartTimezone;
    }

    /**
     * Is measurement start year <br>
     * @param isMeasurementStartYear:Is measurement start year
     */
    @JSONHint(name = "isMeasurementStartYear")
    public void setIsMeasurementStartYear(boolean isMeasurementStartYear) {
        this.mIsMeasurementStartYear = isMeasurementStartYear;
    }

    /**
     * Is measurement time hour <br>
     * @param isMeasurementTimeHour:Is measurement time hour
     */
    @JSONHint(name = "isMeasurementTimeHour")
    public void setIsMeasurementTimeHour(boolean isMeasurementTimeHour) {
        this.mIsMeasurementTimeHour = isMeasurementTimeHour;
    }

    /**
     * Is measurement time minute <br>
     * @param isMeasurementTimeMinute:Is measurement time minute
     */
    @JSONHint(name = "isMeasurementTimeMinute")
    public void setIsMeasurementTimeMinute(boolean isMeasurementTimeMinute) {
        this.mIsMeasurementTimeMinute = isMeasurementTimeMinute;
    }

    /**
     * Is measurement time second <br>
     * @param isMeasurementTimeSecond:Is measurement time second
     */
    @JSONHint(name = "isMeasurementTimeSecond")
    public void setIsMeasurementTimeSecond(boolean isMeasurementTimeSecond) {
        this.mIsMeasurementTimeSecond = isMeasurementTimeSecond;
    }

    /**
     * Is rest calorie out <br>
     * @param isRestCalorieOut:Is rest calorie out
     */
    @JSONHint(name = "isRestCalorieOut")
    public void setIsRestCalorieOut(boolean isRestCalorieOut) {
        this.mIsRestCalorieOut = isRestCalorieOut;
    }

    /**
     * Is total pulse count <br>
     * @param isTotalPulseCount:Is total pulse count
     */
    @JSONHint(name = "isTotalPulseCount")
    public void setIsTotalPulseCount(boolean isTotalPulseCount) {
        this.mIsTotalPulseCount = isTotalPulseCount;
    }

    /**
     * Is firmware version <br>
     * @param isFirmwareVersion :Is firmware version
     */
    @JSONHint(name = "isFirmwareVersion")
    public void setIsFirmwareVersion(boolean isFirmwareVersion) {
        this.mIsFirmwareVersion = isFirmwareVersion;
    }

    /**
     * 歩数(Is step) <br>
     * @param isStepCount :歩数(Is step)
     */
    @JSONHint(name = "isStep")
    public void setIsSteps(boolean isStepCount) {
        // The parameter is named isStepCount, but it only sets mIsSteps, read under the key
        // "isStep".
        this.mIsSteps = isStepCount;
    }

    /**
     * Is mental high stress duration hour <br>
     * @param isMentalHighStressDurationHour:Is mental high stress duration hour
     */
    @JSONHint(name = "isMentalHighStressDurationHour")
    public void setIsMentalHighStressDurationHour(boolean isMentalHighStressDurationHour) {
        this.mIsMentalHighStressDurationHour = isMentalHighStressDurationHour;
    }

    /**
     * Is mental high stress duration minute <br>
     * @param isMentalHighStressDurationMinute:Is mental high stress duration minute
     */
    @JSONHint(name = "isMentalHighStressDurationMinute")
    public void setIsMentalHighStressDurationMinute(boolean isMentalHighStressDurationMinute) {
        this.mIsMentalHighStressDurationMinute = isMentalHighStressDurationMinute;
    }

    /**
     * Is mental high stress duration second <br>
     * @param isMentalHighStressDurationSecond:Is mental high stress duration second
     */
    @JSONHint(name = "isMentalHighStressDurationSecond")
    public void setIsMentalHighStressDurationSecond(boolean isMentalHighStressDurationSecond) {
        this.mIsMentalHighStressDurationSecond = isMentalHighStressDurationSecond;
    }

    /**
     * Is mental low stress duration hour <br>
     * @param isMentalLowStressDurationHour :Is mental low stress duration hour
     */
    @JSONHint(name = "isMentalLowStressDurationHour")
    public void setIsMentalLowStressDurationHour(boolean isMentalLowStressDurationHour) {
        this.mIsMentalLowStressDurationHour = isMentalLowStressDurationHour;
    }

    /**
     * Is mental low stress duration minute <br>
     * @param isMentalLowStressDurationMinute:Is mental low stress duration minute
     */
    @JSONHint(name = "isMentalLowStressDurationMinute")
    public void setIsMentalLowStressDurationMinute(boolean isMentalLowStressDurationMinute) {
        this.mIsMentalLowStressDurationMinute = isMentalLowStressDurationMinute;
    }

    /**
     * Is mental low stress duration second <br>
     * @param isMentalLowStressDurationSecond:Is mental low stress duration second
     */
    @JSONHint(name = "isMentalLowStressDurationSecond")
    public void setIsMentalLowStressDurationSecond(boolean isMentalLowStressDurationSecond) {
        this.mIsMentalLowStressDurationSecond = isMentalLowStressDurationSecond;
    }

    /**
     * Is physical high stress duration hour <br>
     * @param isPhysicalHighStressDurationHour:Is physical high stress duration hour
     */
    @JSONHint(name = "isPhysicalHighStressDurationHour")
    public void setIsPhysicalHighStressDurationHour(boolean isPhysicalHighStressDurationHour) {
        this.mIsPhysicalHighStressDurationHour = isPhysicalHighStressDurationHour;
    }

    /**
     * Is physical high stress duration minute <br>
     * @param isPhysicalHighStressDurationMinute:Is physical high stress duration minute
     */
    @JSONHint(name = "isPhysicalHighStressDurationMinute")
    public void setIsPhysicalHighStressDurationMinute(boolean isPhysicalHighStressDurationMinute) {
        this.mIsPhysicalHighStressDurationMinute = isPhysicalHighStressDurationMinute;
    }

    /**
     * Is physical high stress duration second <br>
     * @param isPhysicalHighStressDurationSecond:Is physical high stress duration second
     */
    @JSONHint(name = "isPhysicalHighStressDurationSecond")
    public void setIsPhysicalHighStressDurationSecond(boolean isPhysicalHighStressDurationSecond) {
        this.mIsPhysicalHighStressDurationSecond = isPhysicalHighStressDurationSecond;
    }

    /**
     * Is physical low stress duration hour <br>
     * @param isPhysicalLowStressDurationHour:Is physical low stress duration hour
     */
    @JSONHint(name = "isPhysicalLowStressDurationHour")
    public void setIsPhysicalLowStressDurationHour(boolean isPhysicalLowStressDurationHour) {
        this.mIsPhysicalLowStressDurationHour = isPhysicalLowStressDurationHour;
    }

    /**
     * Is physical low stress duration minute <br>
     * @param isPhysicalLowStressDurationMinute:Is physical low stress duration minute
     */
    @JSONHint(name = "isPhysicalLowStressDurationMinute")
    public void setIsPhysicalLowStressDurationMinute(boolean isPhysicalLowStressDurationMinute) {
        this.mIsPhysicalLowStressDurationMinute = isPhysicalLowStressDurationMinute;
    }

    /**
     * Is physical low stress duration second <br>
     * @param isPhysicalLowStressDurationSecond:Is physical low stress duration second
     */
    @JSONHint(name = "isPhysicalLowStressDurationSecond")
    public void setIsPhysicalLowStressDurationSecond(boolean isPhysicalLowStressDurationSecond) {
        this.mIsPhysicalLowStressDurationSecond = isPhysicalLowStressDurationSecond;
    }

    /**
     * Is other duration hour <br>
     * @param isOtherDurationHour:Is other duration hour
     */
    @JSONHint(name = "isOtherDurationHour")
    public void setIsOtherDurationHour(boolean isOtherDurationHour) {
        this.mIsOtherDurationHour = isOtherDurationHour;
    }

    /**
     * Is other duration minute <br>
     * @param isOtherDurationMinute:Is other duration minute
     */
    @JSONHint(name = "isOtherDurationMinute")
    public void setIsOtherDurationMinute(boolean isOtherDurationMinute) {
        this.mIsOtherDurationMinute = isOtherDurationMinute;
    }

    /**
     * Is other duration second <br>
     * @param isOtherDurationSecond:Is other duration second
     */
    @JSONHint(name = "isOtherDurationSecond")
    public void setIsOtherDurationSecond(boolean isOtherDurationSecond) {
        this.mIsOtherDurationSecond = isOtherDurationSecond;
    }

    /**
     * Is total up floor count <br>
     * @param isTotalUpFloorCount:Is total up floor count
     */
    @JSONHint(name = "isTotalUpFloorCount")
    public void setIsTotalUpFloorCount(boolean isTotalUpFloorCount) {
        this.mIsTotalUpFloorCount = isTotalUpFloorCount;
    }

    /**
     * Is total down floor count <br>
     * @param isTotalDownFloorCount:Is total down floor count
     */
    @JSONHint(name = "isTotalDownFloorCount")
    public void setIsTotalDownFloorCount(boolean isTotalDownFloorCount) {
        this.mIsTotalDownFloorCount = isTotalDownFloorCount;
    }

    /**
     * byteデータ(Byte data) <br>
     * @param byteData :byteデータ(Byte data)
     */
    @JSONHint(name = "byteData")
    public void setByteData(byte[] byteData) {
        // Keeps the caller's array reference without copying it, so later writes to that array
        // change this object; null is stored as given.
        this.mByteData = byteData;
    }

    /**
     * インデックス(Index) <br>
     * @param index :インデックス(Index)
     */
    @JSONHint(name = "index")
    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * ファームウェアバージョン(Firmware version) <br>
     * @param firmwareVersion :ファームウェアバージョン(Firmware version)
     */
    @JSONHint(name = "firmwareVersion")
    public void setFirmwareVersion(String firmwareVersion) {
        // Null is accepted and stored; mIsFirmwareVersion is left unchanged.
        this.mFirmwareVersion = firmwareVersion;
    }
}
