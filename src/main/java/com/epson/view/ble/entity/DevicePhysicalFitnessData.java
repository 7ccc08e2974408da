/*
 * Carries heart-rate figures and training-zone bounds as plain int fields for JSON conversion
 * through JSONIC, each paired with a boolean flag of the same name prefixed with Is. Every
 * accessor has a JSONHint naming its key, and the getter and setter of a field share that key, so
 * encoding and decoding go through the same field. The class stores and returns values as given:
 * nothing derives zones from the heart rates, nothing checks that a lower bound sits below its
 * upper bound, and a value and its flag are never updated together.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * 体能资料
 */

public class DevicePhysicalFitnessData implements Serializable {
    /**
     * Nineteen int values: base, rest and maximum heart rate plus zone bounds. Warm-up has only an
     * upper bound and maximum only a lower one, while aerobic, anaerobic, the three fat-burn zones
     * and both custom zones have both. A new instance holds 0 in each until its setter runs.
     */
    private int mCustomZone1Upper, mMaximumZoneLower, mAnaerobicZoneUpper, mAnaerobicZoneLower, mAerobicZoneUpper, mAerobicZoneLower,
            mFatBurnZone3Upper, mFatBurnZone3Lower, mFatBurnZone2Upper, mFatBurnZone2Lower, mFatBurnZone1Upper, mFatBurnZone1Lower,
            mWarmupZoneUpper, mCustomZone2Upper, mCustomZone2Lower, mCustomZone1Lower, mHeartRateRest, mHeartRateMax, mHeartRateBase;
    /**
     * One flag per int field above, named after it with an Is prefix; each starts false and
     * changes only through its own setter.
     */
    private boolean mIsCustomZone1Upper, mIsMaximumZoneLower, mIsAnaerobicZoneUpper, mIsAnaerobicZoneLower, mIsAerobicZoneUpper,
            mIsAerobicZoneLower, mIsFatBurnZone3Upper, mIsFatBurnZone3Lower, mIsFatBurnZone2Upper, mIsFatBurnZone2Lower, mIsFatBurnZone1Upper,
            mIsFatBurnZone1Lower, mIsWarmupZoneUpper, mIsCustomZone2Upper, mIsCustomZone2Lower, mIsCustomZone1Lower, mIsHeartRateRest,
            mIsHeartRateMax, mIsHeartRateBase;

    /**
     * Returns the stored value unchanged; its key matches the one on setAerobicZoneLower, which
     * keeps encoding and decoding symmetric.
     */
    @JSONHint(name = "aerobicZoneLower")
    public int getAerobicZoneLower() {
        return this.mAerobicZoneLower;
    }

    /**
     * No ordering is enforced between a zone's bounds: after setAerobicZoneLower(150) and
     * setAerobicZoneUpper(120), the getters return 150 and 120 as set.
     */
    @JSONHint(name = "aerobicZoneUpper")
    public int getAerobicZoneUpper() {
        return this.mAerobicZoneUpper;
    }

    @JSONHint(name = "anaerobicZoneLower")
    public int getAnaerobicZoneLower() {
        return this.mAnaerobicZoneLower;
    }

    @JSONHint(name = "anaerobicZoneUpper")
    public int getAnaerobicZoneUpper() {
        return this.mAnaerobicZoneUpper;
    }

    /**
     * Custom zone bounds live in their own fields and are not tied to any named zone, so changing
     * a fat-burn or aerobic bound leaves them as they are.
     */
    @JSONHint(name = "customZone1Lower")
    public int getCustomZone1Lower() {
        return this.mCustomZone1Lower;
    }

    @JSONHint(name = "customZone1Upper")
    public int getCustomZone1Upper() {
        return this.mCustomZone1Upper;
    }

    @JSONHint(name = "customZone2Lower")
    public int getCustomZone2Lower() {
        return this.mCustomZone2Lower;
    }

    @JSONHint(name = "customZone2Upper")
    public int getCustomZone2Upper() {
        return this.mCustomZone2Upper;
    }

    /**
     * The three fat-burn zones are numbered 1 to 3 only in their names; the class keeps six
     * separate fields and imposes no order among them.
     */
    @JSONHint(name = "fatBurnZone1Lower")
    public int getFatBurnZone1Lower() {
        return this.mFatBurnZone1Lower;
    }

    @JSONHint(name = "fatBurnZone1Upper")
    public int getFatBurnZone1Upper() {
        return this.mFatBurnZone1Upper;
    }

    @JSONHint(name = "fatBurnZone2Lower")
    public int getFatBurnZone2Lower() {
        return this.mFatBurnZone2Lower;
    }

    @JSONHint(name = "fatBurnZone2Upper")
    public int getFatBurnZone2Upper() {
        return this.mFatBurnZone2Upper;
    }

    @JSONHint(name = "fatBurnZone3Lower")
    public int getFatBurnZone3Lower() {
        return this.mFatBurnZone3Lower;
    }

    @JSONHint(name = "fatBurnZone3Upper")
    public int getFatBurnZone3Upper() {
        return this.mFatBurnZone3Upper;
    }

    /**
     * Base, rest and maximum heart rate are stored beside the zone bounds but are not used to
     * compute them: setting a maximum of 190 leaves every zone bound at its earlier value.
     */
    @JSONHint(name = "heartRateBase")
    public int getHeartRateBase() {
        return this.mHeartRateBase;
    }

    @JSONHint(name = "heartRateMax")
    public int getHeartRateMax() {
        return this.mHeartRateMax;
    }

    @JSONHint(name = "heartRateRest")
    public int getHeartRateRest() {
        return this.mHeartRateRest;
    }

    /**
     * The maximum zone has only this lower bound here; there is no matching upper field or
     * accessor.
     */
    @JSONHint(name = "maximumZoneLower")
    public int getMaximumZoneLower() {
        return this.mMaximumZoneLower;
    }

    /**
     * Likewise, the warm-up zone has only an upper bound, with no lower field.
     */
    @JSONHint(name = "warmupZoneUpper")
    public int getWarmupZoneUpper() {
        return this.mWarmupZoneUpper;
    }

    /**
     * Under the JavaBeans rule, an isX boolean getter names the property x, which here would clash
     * with the int aerobicZoneLower. The hint gives it the key isAerobicZoneLower instead, the
     * same key that setIsAerobicZoneLower uses.
     */
    @JSONHint(name = "isAerobicZoneLower")
    public boolean isAerobicZoneLower() {
        return this.mIsAerobicZoneLower;
    }

    @JSONHint(name = "isAerobicZoneUpper")
    public boolean isAerobicZoneUpper() {
        return this.mIsAerobicZoneUpper;
    }

    @JSONHint(name = "isAnaerobicZoneLower")
    public boolean isAnaerobicZoneLower() {
        return this.mIsAnaerobicZoneLower;
    }

    @JSONHint(name = "isAnaerobicZoneUpper")
    public boolean isAnaerobicZoneUpper() {
        return this.mIsAnaerobicZoneUpper;
    }

    /**
     * Reading a flag never consults its int value: isCustomZone1Lower can return true while
     * getCustomZone1Lower returns 0.
     */
    @JSONHint(name = "isCustomZone1Lower")
    public boolean isCustomZone1Lower() {
        return this.mIsCustomZone1Lower;
    }

    @JSONHint(name = "isCustomZone1Upper")
    public boolean isCustomZone1Upper() {
        return this.mIsCustomZone1Upper;
    }

    @JSONHint(name = "isCustomZone2Lower")
    public boolean isCustomZone2Lower() {
        return this.mIsCustomZone2Lower;
    }

    @JSONHint(name = "isCustomZone2Upper")
    public boolean isCustomZone2Upper() {
        return this.mIsCustomZone2Upper;
    }

    @JSONHint(name = "isFatBurnZone1Lower")
    public boolean isFatBurnZone1Lower() {
        return this.mIsFatBurnZone1Lower;
    }

    @JSONHint(name = "isFatBurnZone1Upper")
    public boolean isFatBurnZone1Upper() {
        return this.mIsFatBurnZone1Upper;
    }

    @JSONHint(name = "isFatBurnZone2Lower")
    public boolean isFatBurnZone2Lower() {
        return this.mIsFatBurnZone2Lower;
    }

    @JSONHint(name = "isFatBurnZone2Upper")
    public boolean isFatBurnZone2Upper() {
        return this.mIsFatBurnZone2Upper;
    }

    @JSONHint(name = "isFatBurnZone3Lower")
    public boolean isFatBurnZone3Lower() {
        return this.mIsFatBurnZone3Lower;
    }

    @JSONHint(name = "isFatBurnZone3Upper")
    public boolean isFatBurnZone3Upper() {
        return this.mIsFatBurnZone3Upper;
    }

    /**
     * The same key rule applies to every flag getter down to isWarmupZoneUpper, with each hint
     * giving the Is-prefixed key.
     */
    @JSONHint(name = "isHeartRateBase")
    public boolean isHeartRateBase() {
        return this.mIsHeartRateBase;
    }

    @JSONHint(name = "isHeartRateMax")
    public boolean isHeartRateMax() {
        return this.mIsHeartRateMax;
    }

    @JSONHint(name = "isHeartRateRest")
    public boolean isHeartRateRest() {
        return this.mIsHeartRateRest;
    }

    @JSONHint(name = "isMaximumZoneLower")
    public boolean isMaximumZoneLower() {
        return this.mIsMaximumZoneLower;
    }

    @JSONHint(name = "isWarmupZoneUpper")
    public boolean isWarmupZoneUpper() {
        return this.mIsWarmupZoneUpper;
    }

    /**
     * Setters assign without validation, so negative or out-of-order values, such as a lower bound
     * above its upper bound, are kept and serialized as they are.
     */
    @JSONHint(name = "aerobicZoneLower")
    public void setAerobicZoneLower(int aerobicZoneLower) {
        this.mAerobicZoneLower = aerobicZoneLower;
    }

    @JSONHint(name = "aerobicZoneUpper")
    public void setAerobicZoneUpper(int aerobicZoneUpper) {
        this.mAerobicZoneUpper = aerobicZoneUpper;
    }

    @JSONHint(name = "anaerobicZoneLower")
    public void setAnaerobicZoneLower(int anaerobicZoneLower) {
        this.mAnaerobicZoneLower = anaerobicZoneLower;
    }

    @JSONHint(name = "anaerobicZoneUpper")
    public void setAnaerobicZoneUpper(int anaerobicZoneUpper) {
        this.mAnaerobicZoneUpper = anaerobicZoneUpper;
    }

    @JSONHint(name = "customZone1Lower")
    public void setCustomZone1Lower(int customZone1Lower) {
        this.mCustomZone1Lower = customZone1Lower;
    }

    @JSONHint(name = "customZone1Upper")
    public void setCustomZone1Upper(int customZone1Upper) {
        this.mCustomZone1Upper = customZone1Upper;
    }

    @JSONHint(name = "customZone2Lower")
    public void setCustomZone2Lower(int customZone2Lower) {
        this.mCustomZone2Lower = customZone2Lower;
    }

    @JSONHint(name = "customZone2Upper")
    public void setCustomZone2Upper(int customZone2Upper) {
        this.mCustomZone2Upper = customZone2Upper;
    }

    @JSONHint(name = "fatBurnZone1Lower")
    public void setFatBurnZone1Lower(int fatBurnZone1Lower) {
        this.mFatBurnZone1Lower = fatBurnZone1Lower;
    }

    @JSONHint(name = "fatBurnZone1Upper")
    public void setFatBurnZone1Upper(int fatBurnZone1Upper) {
        this.mFatBurnZone1Upper = fatBurnZone1Upper;
    }

    @JSONHint(name = "fatBurnZone2Lower")
    public void setFatBurnZone2Lower(int fatBurnZone2Lower) {
        this.mFatBurnZone2Lower = fatBurnZone2Lower;
    }

    @JSONHint(name = "fatBurnZone2Upper")
    public void setFatBurnZone2Upper(int fatBurnZone2Upper) {
        this.mFatBurnZone2Upper = fatBurnZone2Upper;
    }

    @JSONHint(name = "fatBurnZone3Lower")
    public void setFatBurnZone3Lower(int fatBurnZone3Lower) {
        this.mFatBurnZone3Lower = fatBurnZone3Lower;
    }

    @JSONHint(name = "fatBurnZone3Upper")
    public void setFatBurnZone3Upper(int fatBurnZone3Upper) {
        this.mFatBurnZone3Upper = fatBurnZone3Upper;
    }

    /**
     * Sets only the int; the isHeartRateBase flag keeps whatever value it had, so the two are
     * updated through separate calls.
     */
    @JSONHint(name = "heartRateBase")
    public void setHeartRateBase(int heartRateBase) {
        this.mHeartRateBase = heartRateBase;
    }

    @JSONHint(name = "heartRateMax")
    public void setHeartRateMax(int heartRateMax) {
        this.mHeartRateMax = heartRateMax;
    }

    @JSONHint(name = "heartRateRest")
    public void setHeartRateRest(int heartRateRest) {
        this.mHeartRateRest = heartRateRest;
    }

    /**
     * A setter named setIsX maps to the bean property isX, which matches the key on the isX
     * getter, so flag values round-trip under the Is-prefixed name.
     */
    @JSONHint(name = "isAerobicZoneLower")
    public void setIsAerobicZoneLower(boolean isAerobicZoneLower) {
        this.mIsAerobicZoneLower = isAerobicZoneLower;
    }

    @JSONHint(name = "isAerobicZoneUpper")
    public void setIsAerobicZoneUpper(boolean isAerobicZoneUpper) {
        this.mIsAerobicZoneUpper = isAerobicZoneUpper;
    }

    @JSONHint(name = "isAnaerobicZoneLower")
    public void setIsAnaerobicZoneLower(boolean isAnaerobicZoneLower) {
        this.mIsAnaerobicZoneLower = isAnaerobicZoneLower;
    }

    @JSONHint(name = "isAnaerobicZoneUpper")
    public void setIsAnaerobicZoneUpper(boolean isAnaerobicZoneUpper) {
        this.mIsAnaerobicZoneUpper = isAnaerobicZoneUpper;
    }

    @JSONHint(name = "isCustomZone1Lower")
    public void setIsCustomZone1Lower(boolean isCustomZone1Lower) {
        this.mIsCustomZone1Lower = isCustomZone1Lower;
    }

    @JSONHint(name = "isCustomZone1Upper")
    public void setIsCustomZone1Upper(boolean isCustomZone1Upper) {
        this.mIsCustomZone1Upper = isCustomZone1Upper;
    }

    @JSONHint(name = "isCustomZone2Lower")
    public void setIsCustomZone2Lower(boolean isCustomZone2Lower) {
        this.mIsCustomZone2Lower = isCustomZone2Lower;
    }

    @JSONHint(name = "isCustomZone2Upper")
    public void setIsCustomZone2Upper(boolean isCustomZone2Upper) {
        this.mIsCustomZone2Upper = isCustomZone2Upper;
    }

    @JSONHint(name = "isFatBurnZone1Lower")
    public void setIsFatBurnZone1Lower(boolean isFatBurnZone1Lower) {
        this.mIsFatBurnZone1Lower = isFatBurnZone1Lower;
    }

    @JSONHint(name = "isFatBurnZone1Upper")
    public void setIsFatBurnZone1Upper(boolean isFatBurnZone1Upper) {
        this.mIsFatBurnZone1Upper = isFatBurnZone1Upper;
    }

    @JSONHint(name = "isFatBurnZone2Lower")
    public void setIsFatBurnZone2Lower(boolean isFatBurnZone2Lower) {
        this.mIsFatBurnZone2Lower = isFatBurnZone2Lower;
    }

    @JSONHint(name = "isFatBurnZone2Upper")
    public void setIsFatBurnZone2Upper(boolean isFatBurnZone2Upper) {
        this.mIsFatBurnZone2Upper = isFatBurnZone2Upper;
    }

    /**
     * Flag setters are independent of one another as well: setting isFatBurnZone3Lower leaves the
     * other fat-burn flags unchanged.
     */
    @JSONHint(name = "isFatBurnZone3Lower")
    public void setIsFatBurnZone3Lower(boolean isFatBurnZone3Lower) {
        this.mIsFatBurnZone3Lower = isFatBurnZone3Lower;
    }

    @JSONHint(name = "isFatBurnZone3Upper")
    public void setIsFatBurnZone3Upper(boolean isFatBurnZone3Upper) {
        this.mIsFatBurnZone3Upper = isFatBurnZone3Upper;
    }

    @JSONHint(name = "isHeartRateBase")
    public void setIsHeartRateBase(boolean isHeartRateBase) {
        this.mIsHeartRateBase = isHeartRateBase;
    }

    @JSONHint(name = "isHeartRateMax")
    public void setIsHeartRateMax(boolean isHeartRateMax) {
        this.mIsHeartRateMax = isHeartRateMax;
    }

    @JSONHint(name = "isHeartRateRest")
    public void setIsHeartRateRest(boolean isHeartRateRest) {
        this.mIsHeartRateRest = isHeartRateRest;
    }

    @JSONHint(name = "isMaximumZoneLower")
    public void setIsMaximumZoneLower(boolean isMaximumZoneLower) {
        this.mIsMaximumZoneLower = isMaximumZoneLower;
    }

    @JSONHint(name = "isWarmupZoneUpper")
    public void setIsWarmupZoneUpper(boolean isWarmupZoneUpper) {
        this.mIsWarmupZoneUpper = isWarmupZoneUpper;
    }

    /**
     * Though it is placed after the flag setters, it completes the pairs: each of the 19 int
     * fields and 19 flags has one getter and one setter with a matching key.
     */
    @JSONHint(name = "maximumZoneLower")
    public void setMaximumZoneLower(int maximumZoneLower) {
        this.mMaximumZoneLower = maximumZoneLower;
    }

    /**
     * Last setter; like the rest, it keeps the given value with no check against any other field.
     */
    @JSONHint(name = "warmupZoneUpper")
    public void setWarmupZoneUpper(int warmupZoneUpper) {
        this.mWarmupZoneUpper = warmupZoneUpper;
    }
}
