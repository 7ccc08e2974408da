/*
 * Holds one sleep summary record as plain mutable state, with no logic of its own, so that it can
 * be carried between components and converted to and from JSON. Each value has its own getter and
 * setter, and both carry the same JSONHint name. JSONIC therefore writes and reads every property
 * under a fixed key, whatever the Java method is called. Most values come in pairs: an int and a
 * boolean flag named mIs plus the same suffix. The class never links the two, so callers set and
 * read each one on its own.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * No constructor is declared, so the implicit public no-argument one is the only way to build an
 * instance. JSON decoding and callers alike start from all ints at 0 and all flags false, then
 * fill fields through the setters. No serialVersionUID is declared, so Java serialization derives
 * one from the class structure. Adding, removing or retyping a field can then make earlier
 * serialized instances unreadable.
 */
public class DeviceSleepSummaryData implements Serializable {
    /**
     * The awake time is kept as three separate ints (hour, minute, second), not as one total.
     * Combining them is left to the caller, for example 1 h, 5 min and 30 s gives 1*3600 + 5*60 +
     * 30 = 3930 seconds. No setter checks that minutes or seconds stay below 60, or that any value
     * is non-negative.
     */
    private int mAwakeSleepHour;
    private int mAwakeSleepMinute;
    private int mAwakeSleepSecond;
    /**
     * The deep sleep time uses the same hour, minute and second split as the awake fields, with
     * the same lack of range checks.
     */
    private int mDeepSleepHour;
    private int mDeepSleepMinute;
    private int mDeepSleepSecond;
    /**
     * mIndex is the only int here with no matching mIs flag, so nothing in this class marks
     * whether it was supplied. An unset index reads back as 0, the same as an explicit 0.
     */
    private int mIndex;
    /**
     * Each flag in this block shares its suffix with an int field, but no method reads or writes
     * both together. A setter on the int leaves its flag unchanged, and a flag can be true while
     * its int still holds the default 0.
     */
    private boolean mIsAwakeSleepHour;
    private boolean mIsAwakeSleepMinute;
    private boolean mIsAwakeSleepSecond;
    private boolean mIsDeepSleepHour;
    private boolean mIsDeepSleepMinute;
    private boolean mIsDeepSleepSecond;
    /**
     * mIsMeasurementMode pairs with the int mMeasurementMode declared further down. The int is
     * stored without any check against a fixed set of values.
     */
    private boolean mIsMeasurementMode;
    private boolean mIsRestlessSleepHour;
    private boolean mIsRestlessSleepMinute;
    private boolean mIsRestlessSleepSecond;
    private boolean mIsSleepEndDay;
    private boolean mIsSleepEndDst;
    private boolean mIsSleepEndHour;
    private boolean mIsSleepEndMeasurementLogNumber;
    private boolean mIsSleepEndMinute;
    private boolean mIsSleepEndMonth;
    private boolean mIsSleepEndSecond;
    private boolean mIsSleepEndTimeZone;
    private boolean mIsSleepEndYear;
    private boolean mIsSleepStartDay;
    private boolean mIsSleepStartDst;
    private boolean mIsSleepStartHour;
    private boolean mIsSleepStartMeasurementLogNumber;
    private boolean mIsSleepStartMinute;
    private boolean mIsSleepStartMonth;
    private boolean mIsSleepStartSecond;
    private boolean mIsSleepStartTimeZone;
    private boolean mIsSleepStartYear;
    /**
     * Any int is accepted and returned as is, so a consumer that maps it to a known mode must
     * handle unexpected values itself.
     */
    private int mMeasurementMode;
    /**
     * The restless sleep time is the third duration triple, split into hour, minute and second
     * like the awake and deep triples.
     */
    private int mRestlessSleepHour;
    private int mRestlessSleepMinute;
    private int mRestlessSleepSecond;
    /**
     * The sleep end time is stored as separate calendar parts plus DST, time zone and measurement
     * log number, all as raw ints. Nothing here builds a date from them or checks that they form a
     * valid one, such as a day of 31 in a 30-day month.
     */
    private int mSleepEndDay;
    private int mSleepEndDst;
    private int mSleepEndHour;
    private int mSleepEndMeasurementLogNumber;
    private int mSleepEndMinute;
    private int mSleepEndMonth;
    private int mSleepEndSecond;
    private int mSleepEndTimeZone;
    private int mSleepEndYear;
    /**
     * The sleep start parts mirror the end parts one for one. Nothing here checks that start comes
     * before end or that both use the same time zone encoding.
     */
    private int mSleepStartDay;
    private int mSleepStartDst;
    private int mSleepStartHour;
    private int mSleepStartMeasurementLogNumber;
    private int mSleepStartMinute;
    private int mSleepStartMonth;
    private int mSleepStartSecond;
    private int mSleepStartTimeZone;
    private int mSleepStartYear;

    /**
     * Every getter only returns its field. The JSONHint name sets the JSON key used when an
     * instance is encoded, so renaming the method alone does not change the output key. For
     * example, after setAwakeSleepHour(2), encoding gives "awakeSleepHour": 2.
     */
    @JSONHint(name = "awakeSleepHour")
    public int getAwakeSleepHour() {
        return this.mAwakeSleepHour;
    }

    @JSONHint(name = "awakeSleepMinute")
    public int getAwakeSleepMinute() {
        return this.mAwakeSleepMinute;
    }

    @JSONHint(name = "awakeSleepSecond")
    public int getAwakeSleepSecond() {
        return this.mAwakeSleepSecond;
    }

    @JSONHint(name = "deepSleepHour")
    public int getDeepSleepHour() {
        return this.mDeepSleepHour;
    }

    @JSONHint(name = "deepSleepMinute")
    public int getDeepSleepMinute() {
        return this.mDeepSleepMinute;
    }

    @JSONHint(name = "deepSleepSecond")
    public int getDeepSleepSecond() {
        return this.mDeepSleepSecond;
    }

    /**
     * getIndex returns the stored index unchanged, or 0 if setIndex was never called.
     */
    @JSONHint(name = "index")
    public int getIndex() {
        return this.mIndex;
    }

    /**
     * The boolean getters use the get prefix rather than is, and the hint name keeps the is prefix
     * in the key. A getter named getIsAwakeSleepHour, hinted "isAwakeSleepHour", is encoded under
     * "isAwakeSleepHour" and not under "awakeSleepHour". That key would clash with the int
     * property of that name.
     */
    @JSONHint(name = "isAwakeSleepHour")
    public boolean getIsAwakeSleepHour() {
        return this.mIsAwakeSleepHour;
    }

    @JSONHint(name = "isAwakeSleepMinute")
    public boolean getIsAwakeSleepMinute() {
        return this.mIsAwakeSleepMinute;
    }

    @JSONHint(name = "isAwakeSleepSecond")
    public boolean getIsAwakeSleepSecond() {
        return this.mIsAwakeSleepSecond;
    }

    @JSONHint(name = "isDeepSleepHour")
    public boolean getIsDeepSleepHour() {
        return this.mIsDeepSleepHour;
    }

    @JSONHint(name = "isDeepSleepMinute")
    public boolean getIsDeepSleepMinute() {
        return this.mIsDeepSleepMinute;
    }

    @JSONHint(name = "isDeepSleepSecond")
    public boolean getIsDeepSleepSecond() {
        return this.mIsDeepSleepSecond;
    }

    /**
     * This flag is returned independently of getMeasurementMode. A caller that trusts the mode
     * only when the flag is true has to check this getter first.
     */
    @JSONHint(name = "isMeasurementMode")
    public boolean getIsMeasurementMode() {
        return this.mIsMeasurementMode;
    }

    @JSONHint(name = "isRestlessSleepHour")
    public boolean getIsRestlessSleepHour() {
        return this.mIsRestlessSleepHour;
    }

    @JSONHint(name = "isRestlessSleepMinute")
    public boolean getIsRestlessSleepMinute() {
        return this.mIsRestlessSleepMinute;
    }

    @JSONHint(name = "isRestlessSleepSecond")
    public boolean getIsRestlessSleepSecond() {
        return this.mIsRestlessSleepSecond;
    }

    /**
     * The sleep end flags follow the same pattern as the start flags below, one per part of the
     * end time. The set of flags returning true shows which parts a producer marked, but nothing
     * here enforces it.
     */
    @JSONHint(name = "isSleepEndDay")
    public boolean getIsSleepEndDay() {
        return this.mIsSleepEndDay;
    }

    @JSONHint(name = "isSleepEndDst")
    public boolean getIsSleepEndDst() {
        return this.mIsSleepEndDst;
    }

    @JSONHint(name = "isSleepEndHour")
    public boolean getIsSleepEndHour() {
        return this.mIsSleepEndHour;
    }

    @JSONHint(name = "isSleepEndMeasurementLogNumber")
    public boolean getIsSleepEndMeasurementLogNumber() {
        return this.mIsSleepEndMeasurementLogNumber;
    }

    @JSONHint(name = "isSleepEndMinute")
    public boolean getIsSleepEndMinute() {
        return this.mIsSleepEndMinute;
    }

    @JSONHint(name = "isSleepEndMonth")
    public boolean getIsSleepEndMonth() {
        return this.mIsSleepEndMonth;
    }

    @JSONHint(name = "isSleepEndSecond")
    public boolean getIsSleepEndSecond() {
        return this.mIsSleepEndSecond;
    }

    @JSONHint(name = "isSleepEndTimeZone")
    public boolean getIsSleepEndTimeZone() {
        return this.mIsSleepEndTimeZone;
    }

    @JSONHint(name = "isSleepEndYear")
    public boolean getIsSleepEndYear() {
        return this.mIsSleepEndYear;
    }

    @JSONHint(name = "isSleepStartDay")
    public boolean getIsSleepStartDay() {
        return this.mIsSleepStartDay;
    }

    @JSONHint(name = "isSleepStartDst")
    public boolean getIsSleepStartDst() {
        return this.mIsSleepStartDst;
    }

    @JSONHint(name = "isSleepStartHour")
    public boolean getIsSleepStartHour() {
        return this.mIsSleepStartHour;
    }

    @JSONHint(name = "isSleepStartMeasurementLogNumber")
    public boolean getIsSleepStartMeasurementLogNumber() {
        return this.mIsSleepStartMeasurementLogNumber;
    }

    @JSONHint(name = "isSleepStartMinute")
    public boolean getIsSleepStartMinute() {
        return this.mIsSleepStartMinute;
    }

    @JSONHint(name = "isSleepStartMonth")
    public boolean getIsSleepStartMonth() {
        return this.mIsSleepStartMonth;
    }

    @JSONHint(name = "isSleepStartSecond")
    public boolean getIsSleepStartSecond() {
        return this.mIsSleepStartSecond;
    }

    @JSONHint(name = "isSleepStartTimeZone")
    public boolean getIsSleepStartTimeZone() {
        return this.mIsSleepStartTimeZone;
    }

    @JSONHint(name = "isSleepStartYear")
    public boolean getIsSleepStartYear() {
        return this.mIsSleepStartYear;
    }

    /**
     * getMeasurementMode returns the raw stored int, 0 until it is set.
     */
    @JSONHint(name = "measurementMode")
    public int getMeasurementMode() {
        return this.mMeasurementMode;
    }

    @JSONHint(name = "restlessSleepHour")
    public int getRestlessSleepHour() {
        return this.mRestlessSleepHour;
    }

    @JSONHint(name = "restlessSleepMinute")
    public int getRestlessSleepMinute() {
        return this.mRestlessSleepMinute;
    }

    @JSONHint(name = "restlessSleepSecond")
    public int getRestlessSleepSecond() {
        return this.mRestlessSleepSecond;
    }

    /**
     * The sleep end getters return each calendar part separately. Rebuilding a timestamp means
     * reading year, month, day, hour, minute and second together, plus the time zone and DST ints
     * if the caller applies them.
     */
    @JSONHint(name = "sleepEndDay")
    public int getSleepEndDay() {
        return this.mSleepEndDay;
    }

    @JSONHint(name = "sleepEndDst")
    public int getSleepEndDst() {
        return this.mSleepEndDst;
    }

    @JSONHint(name = "sleepEndHour")
    public int getSleepEndHour() {
        return this.mSleepEndHour;
    }

    @JSONHint(name = "sleepEndMeasurementLogNumber")
    public int getSleepEndMeasurementLogNumber() {
        return this.mSleepEndMeasurementLogNumber;
    }

    @JSONHint(name = "sleepEndMinute")
    public int getSleepEndMinute() {
        return this.mSleepEndMinute;
    }

    @JSONHint(name = "sleepEndMonth")
    public int getSleepEndMonth() {
        return this.mSleepEndMonth;
    }

    @JSONHint(name = "sleepEndSecond")
    public int getSleepEndSecond() {
        return this.mSleepEndSecond;
    }

    @JSONHint(name = "sleepEndTimeZone")
    public int getSleepEndTimeZone() {
        return this.mSleepEndTimeZone;
    }

    @JSONHint(name = "sleepEndYear")
    public int getSleepEndYear() {
        return this.mSleepEndYear;
    }

    /**
     * The sleep start getters match the end getters part for part, and no ordering between the two
     * times is computed or checked here.
     */
    @JSONHint(name = "sleepStartDay")
    public int getSleepStartDay() {
        return this.mSleepStartDay;
    }

    @JSONHint(name = "sleepStartDst")
    public int getSleepStartDst() {
        return this.mSleepStartDst;
    }

    @JSONHint(name = "sleepStartHour")
    public int getSleepStartHour() {
        return this.mSleepStartHour;
    }

    @JSONHint(name = "sleepStartMeasurementLogNumber")
    public int getSleepStartMeasurementLogNumber() {
        return this.mSleepStartMeasurementLogNumber;
    }

    @JSONHint(name = "sleepStartMinute")
    public int getSleepStartMinute() {
        return this.mSleepStartMinute;
    }

    @JSONHint(name = "sleepStartMonth")
    public int getSleepStartMonth() {
        return this.mSleepStartMonth;
    }

    @JSONHint(name = "sleepStartSecond")
    public int getSleepStartSecond() {
        return this.mSleepStartSecond;
    }

    @JSONHint(name = "sleepStartTimeZone")
    public int getSleepStartTimeZone() {
        return this.mSleepStartTimeZone;
    }

    @JSONHint(name = "sleepStartYear")
    public int getSleepStartYear() {
        return this.mSleepStartYear;
    }

    /**
     * Every setter stores its argument with no validation or conversion, and returns nothing.
     * JSONIC matches a JSON key to the setter with the same hint name when decoding, so a getter
     * and its setter must keep identical names for a value to round-trip. Decoding fills only the
     * properties whose keys appear, and the rest keep their defaults.
     */
    @JSONHint(name = "awakeSleepHour")
    public void setAwakeSleepHour(int value) {
        this.mAwakeSleepHour = value;
    }

    @JSONHint(name = "awakeSleepMinute")
    public void setAwakeSleepMinute(int value) {
        this.mAwakeSleepMinute = value;
    }

    @JSONHint(name = "awakeSleepSecond")
    public void setAwakeSleepSecond(int value) {
        this.mAwakeSleepSecond = value;
    }

    @JSONHint(name = "deepSleepHour")
    public void setDeepSleepHour(int value) {
        this.mDeepSleepHour = value;
    }

    @JSONHint(name = "deepSleepMinute")
    public void setDeepSleepMinute(int value) {
        this.mDeepSleepMinute = value;
    }

    @JSONHint(name = "deepSleepSecond")
    public void setDeepSleepSecond(int value) {
        this.mDeepSleepSecond = value;
    }

    /**
     * setIndex accepts any int, including negatives, and overwrites any earlier value.
     */
    @JSONHint(name = "index")
    public void setIndex(int value) {
        this.mIndex = value;
    }

    /**
     * Setting a flag never changes its paired int, and setting an int never sets its flag. A
     * producer that marks a value as present must call both setters.
     */
    @JSONHint(name = "isAwakeSleepHour")
    public void setIsAwakeSleepHour(boolean value) {
        this.mIsAwakeSleepHour = value;
    }

    @JSONHint(name = "isAwakeSleepMinute")
    public void setIsAwakeSleepMinute(boolean value) {
        this.mIsAwakeSleepMinute = value;
    }

    @JSONHint(name = "isAwakeSleepSecond")
    public void setIsAwakeSleepSecond(boolean value) {
        this.mIsAwakeSleepSecond = value;
    }

    @JSONHint(name = "isDeepSleepHour")
    public void setIsDeepSleepHour(boolean value) {
        this.mIsDeepSleepHour = value;
    }

    @JSONHint(name = "isDeepSleepMinute")
    public void setIsDeepSleepMinute(boolean value) {
        this.mIsDeepSleepMinute = value;
    }

    @JSONHint(name = "isDeepSleepSecond")
    public void setIsDeepSleepSecond(boolean value) {
        this.mIsDeepSleepSecond = value;
    }

    /**
     * setIsMeasurementMode and setMeasurementMode are independent calls, so their order does not
     * matter, and either can be skipped.
     */
    @JSONHint(name = "isMeasurementMode")
    public void setIsMeasurementMode(boolean value) {
        this.mIsMeasurementMode = value;
    }

    @JSONHint(name = "isRestlessSleepHour")
    public void setIsRestlessSleepHour(boolean value) {
        this.mIsRestlessSleepHour = value;
    }

    @JSONHint(name = "isRestlessSleepMinute")
    public void setIsRestlessSleepMinute(boolean value) {
        this.mIsRestlessSleepMinute = value;
    }

    @JSONHint(name = "isRestlessSleepSecond")
    public void setIsRestlessSleepSecond(boolean value) {
        this.mIsRestlessSleepSecond = value;
    }

    /**
     * Setters for the sleep end flags, one per end-time part, each storing its boolean as given.
     */
    @JSONHint(name = "isSleepEndDay")
    public void setIsSleepEndDay(boolean value) {
        this.mIsSleepEndDay = value;
    }

    @JSONHint(name = "isSleepEndDst")
    public void setIsSleepEndDst(boolean value) {
        this.mIsSleepEndDst = value;
    }

    @JSONHint(name = "isSleepEndHour")
    public void setIsSleepEndHour(boolean value) {
        this.mIsSleepEndHour = value;
    }

    @JSONHint(name = "isSleepEndMeasurementLogNumber")
    public void setIsSleepEndMeasurementLogNumber(boolean value) {
        this.mIsSleepEndMeasurementLogNumber = value;
    }

    @JSONHint(name = "isSleepEndMinute")
    public void setIsSleepEndMinute(boolean value) {
        this.mIsSleepEndMinute = value;
    }

    @JSONHint(name = "isSleepEndMonth")
    public void setIsSleepEndMonth(boolean value) {
        this.mIsSleepEndMonth = value;
    }

    @JSONHint(name = "isSleepEndSecond")
    public void setIsSleepEndSecond(boolean value) {
        this.mIsSleepEndSecond = value;
    }

    @JSONHint(name = "isSleepEndTimeZone")
    public void setIsSleepEndTimeZone(boolean value) {
        this.mIsSleepEndTimeZone = value;
    }

    @JSONHint(name = "isSleepEndYear")
    public void setIsSleepEndYear(boolean value) {
        this.mIsSleepEndYear = value;
    }

    @JSONHint(name = "isSleepStartDay")
    public void setIsSleepStartDay(boolean value) {
        this.mIsSleepStartDay = value;
    }

    @JSONHint(name = "isSleepStartDst")
    public void setIsSleepStartDst(boolean value) {
        this.mIsSleepStartDst = value;
    }

    @JSONHint(name = "isSleepStartHour")
    public void setIsSleepStartHour(boolean value) {
        this.mIsSleepStartHour = value;
    }

    @JSONHint(name = "isSleepStartMeasurementLogNumber")
    public void setIsSleepStartMeasurementLogNumber(boolean value) {
        this.mIsSleepStartMeasurementLogNumber = value;
    }

    @JSONHint(name = "isSleepStartMinute")
    public void setIsSleepStartMinute(boolean value) {
        this.mIsSleepStartMinute = value;
    }

    @JSONHint(name = "isSleepStartMonth")
    public void setIsSleepStartMonth(boolean value) {
        this.mIsSleepStartMonth = value;
    }

    @JSONHint(name = "isSleepStartSecond")
    public void setIsSleepStartSecond(boolean value) {
        this.mIsSleepStartSecond = value;
    }

    @JSONHint(name = "isSleepStartTimeZone")
    public void setIsSleepStartTimeZone(boolean value) {
        this.mIsSleepStartTimeZone = value;
    }

    @JSONHint(name = "isSleepStartYear")
    public void setIsSleepStartYear(boolean value) {
        this.mIsSleepStartYear = value;
    }

    /**
     * The mode is stored exactly as passed, so a later decode from JSON with the key
     * "measurementMode" replaces it in the same way.
     */
    @JSONHint(name = "measurementMode")
    public void setMeasurementMode(int value) {
        this.mMeasurementMode = value;
    }

    @JSONHint(name = "restlessSleepHour")
    public void setRestlessSleepHour(int value) {
        this.mRestlessSleepHour = value;
    }

    @JSONHint(name = "restlessSleepMinute")
    public void setRestlessSleepMinute(int value) {
        this.mRestlessSleepMinute = value;
    }

    @JSONHint(name = "restlessSleepSecond")
    public void setRestlessSleepSecond(int value) {
        this.mRestlessSleepSecond = value;
    }

    /**
     * Setters for the sleep end parts store raw ints. Setting the month to 13 or the hour to 24 is
     * accepted unchanged, so range checks belong to whoever builds or consumes the record.
     */
    @JSONHint(name = "sleepEndDay")
    public void setSleepEndDay(int value) {
        this.mSleepEndDay = value;
    }

    @JSONHint(name = "sleepEndDst")
    public void setSleepEndDst(int value) {
        this.mSleepEndDst = value;
    }

    @JSONHint(name = "sleepEndHour")
    public void setSleepEndHour(int value) {
        this.mSleepEndHour = value;
    }

    @JSONHint(name = "sleepEndMeasurementLogNumber")
    public void setSleepEndMeasurementLogNumber(int value) {
        this.mSleepEndMeasurementLogNumber = value;
    }

    @JSONHint(name = "sleepEndMinute")
    public void setSleepEndMinute(int value) {
        this.mSleepEndMinute = value;
    }

    @JSONHint(name = "sleepEndMonth")
    public void setSleepEndMonth(int value) {
        this.mSleepEndMonth = value;
    }

    @JSONHint(name = "sleepEndSecond")
    public void setSleepEndSecond(int value) {
        this.mSleepEndSecond = value;
    }

    @JSONHint(name = "sleepEndTimeZone")
    public void setSleepEndTimeZone(int value) {
        this.mSleepEndTimeZone = value;
    }

    @JSONHint(name = "sleepEndYear")
    public void setSleepEndYear(int value) {
        this.mSleepEndYear = value;
    }

    /**
     * The sleep start setters mirror the end setters. Because each part is set separately, a
     * record read while it is still being filled can mix old and new parts.
     */
    @JSONHint(name = "sleepStartDay")
    public void setSleepStartDay(int value) {
        this.mSleepStartDay = value;
    }

    @JSONHint(name = "sleepStartDst")
    public void setSleepStartDst(int value) {
        this.mSleepStartDst = value;
    }

    @JSONHint(name = "sleepStartHour")
    public void setSleepStartHour(int value) {
        this.mSleepStartHour = value;
    }

    @JSONHint(name = "sleepStartMeasurementLogNumber")
    public void setSleepStartMeasurementLogNumber(int value) {
        this.mSleepStartMeasurementLogNumber = value;
    }

    @JSONHint(name = "sleepStartMinute")
    public void setSleepStartMinute(int value) {
        this.mSleepStartMinute = value;
    }

    @JSONHint(name = "sleepStartMonth")
    public void setSleepStartMonth(int value) {
        this.mSleepStartMonth = value;
    }

    @JSONHint(name = "sleepStartSecond")
    public void setSleepStartSecond(int value) {
        this.mSleepStartSecond = value;
    }

    @JSONHint(name = "sleepStartTimeZone")
    public void setSleepStartTimeZone(int value) {
        this.mSleepStartTimeZone = value;
    }

    /**
     * setSleepStartYear stores the year as a plain int, with no offset or century handling here.
     */
    @JSONHint(name = "sleepStartYear")
    public void setSleepStartYear(int value) {
        this.mSleepStartYear = value;
    }
}
