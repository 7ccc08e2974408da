/*
 * Holds a user profile record made of birth date parts, heart rate values, height, weight, their
 * update values and sex. Each of these is a plain int with a boolean field of matching name, and
 * every field is reached through a getter and a setter. Each accessor carries a JSONIC JSONHint
 * that fixes its JSON key as the field name without the m prefix. JSONIC output reads the getters
 * and JSONIC input calls the setters under the same keys. The class links no value to its flag and
 * checks no range, so callers decide what each flag means and when to set it.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * Implementing Serializable lets an instance be written with Java object serialization as well as
 * with JSONIC. Every field is primitive, so a new instance holds 0 for each int and false for each
 * flag until a setter runs.
 */
public class DeviceProfileInfo implements Serializable {
    /**
     * Explicit stream version for Java serialization; without it the runtime derives one from the
     * class shape, so many edits to this class would stop earlier serialized instances from
     * loading.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The birth date is kept as three separate ints with no cross check, so day 31 with month 2 is
     * stored exactly as given.
     */
    private int mDateOfBirthDay; // 誕生日（日）
    private int mDateOfBirthMonth; // 誕生日（月）
    private int mDateOfBirthYear; // 誕生日（年）
    /**
     * The heart rate values are independent ints; nothing here requires the maximum to exceed the
     * resting value.
     */
    private int mHeartRateMax; // 最大心拍数
    private int mHeartRateRest; // 安静時心拍数
    private int mHeartRateSetting; // 心拍数設定
    /**
     * The update values for height and weight are plain ints rather than date objects, so the
     * sender's encoding passes through unchanged.
     */
    private int mHeight; // 身長
    private int mHeightUpdateAt; // 身長更新日
    /**
     * Each flag shares its name with one value field, but setting a flag never changes that value,
     * and setting the value never changes the flag, so the caller must keep each pair in step.
     */
    private boolean mIsDateOfBirthDay; // 誕生日（日）フラグ
    private boolean mIsDateOfBirthMonth; // 誕生日（月）フラグ
    private boolean mIsDateOfBirthYear; // 誕生日（年）フラグ
    private boolean mIsHeartRateMax; // 最大心拍数フラグ
    private boolean mIsHeartRateRest; // 安静時心拍数フラグ
    private boolean mIsHeartRateSetting; // 心拍数設定フラグ
    private boolean mIsHeight; // 身長フラグ
    private boolean mIsHeightUpdateAt; // 身長更新日フラグ
    private boolean mIsSex; // 性別フラグ
    private boolean mIsWeight; // 体重フラグ
    private boolean mIsWeightUpdateAt; // 体重更新日フラグ
    /**
     * Sex is stored as an int code, and this class defines no allowed set of values for it.
     */
    private int mSex; // 性別
    private int mWeight; // 体重
    private int mWeightUpdateAt; // 体重更新日

    /**
     * Getters supply the JSON output, and JSONIC takes each key from the hint name, so renaming a
     * method keeps the key while editing a hint renames it.
     */
    @JSONHint(name="dateOfBirthDay")
    public int getDateOfBirthDay() {
        return mDateOfBirthDay;
    }
    @JSONHint(name="dateOfBirthMonth")
    public int getDateOfBirthMonth() {
        return mDateOfBirthMonth;
    }
    @JSONHint(name="dateOfBirthYear")
    public int getDateOfBirthYear() {
        return mDateOfBirthYear;
    }
    @JSONHint(name="heartRateMax")
    public int getHeartRateMax() {
        return mHeartRateMax;
    }
    @JSONHint(name="heartRateRest")
    public int getHeartRateRest() {
        return mHeartRateRest;
    }
    @JSONHint(name="heartRateSetting")
    public int getHeartRateSetting() {
        return mHeartRateSetting;
    }
    @JSONHint(name="height")
    public int getHeight() {
        return mHeight;
    }
    @JSONHint(name="heightUpdateAt")
    public int getHeightUpdateAt() {
        return mHeightUpdateAt;
    }
    /**
     * The boolean getters are named getIs rather than is, and the hint pins each key to a name
     * such as isDateOfBirthDay, so the JSON key keeps the is prefix.
     */
    @JSONHint(name="isDateOfBirthDay")
    public boolean getIsDateOfBirthDay() {
        return mIsDateOfBirthDay;
    }
    @JSONHint(name="isDateOfBirthMonth")
    public boolean getIsDateOfBirthMonth() {
        return mIsDateOfBirthMonth;
    }
    @JSONHint(name="isDateOfBirthYear")
    public boolean getIsDateOfBirthYear() {
        return mIsDateOfBirthYear;
    }
    @JSONHint(name="isHeartRateMax")
    public boolean getIsHeartRateMax() {
        return mIsHeartRateMax;
    }
    @JSONHint(name="isHeartRateRest")
    public boolean getIsHeartRateRest() {
        return mIsHeartRateRest;
    }
    @JSONHint(name="isHeartRateSetting")
    public boolean getIsHeartRateSetting() {
        return mIsHeartRateSetting;
    }
    @JSONHint(name="isHeight")
    public boolean getIsHeight() {
        return mIsHeight;
    }
    @JSONHint(name="isHeightUpdateAt")
    public boolean getIsHeightUpdateAt() {
        return mIsHeightUpdateAt;
    }
    @JSONHint(name="isSex")
    public boolean getIsSex() {
        return mIsSex;
    }
    @JSONHint(name="isWeight")
    public boolean getIsWeight() {
        return mIsWeight;
    }
    @JSONHint(name="isWeightUpdateAt")
    public boolean getIsWeightUpdateAt() {
        return mIsWeightUpdateAt;
    }
    @JSONHint(name="sex")
    public int getSex() {
        return mSex;
    }
    @JSONHint(name="weight")
    public int getWeight() {
        return mWeight;
    }
    @JSONHint(name="weightUpdateAt")
    public int getWeightUpdateAt() {
        return mWeightUpdateAt;
    }
    /**
     * Setters repeat the getters' hint names, so a JSON object written from one instance can be
     * read into another with every field restored.
     */
    @JSONHint(name="dateOfBirthDay")
    public void setDateOfBirthDay(int dateOfBirthDay) {
        mDateOfBirthDay = dateOfBirthDay;
    }
    @JSONHint(name="dateOfBirthMonth")
    public void setDateOfBirthMonth(int dateOfBirthMonth) {
        mDateOfBirthMonth = dateOfBirthMonth;
    }
    @JSONHint(name="dateOfBirthYear")
    public void setDateOfBirthYear(int dateOfBirthYear) {
        mDateOfBirthYear = dateOfBirthYear;
    }
    @JSONHint(name="heartRateMax")
    public void setHeartRateMax(int heartRateMax) {
        mHeartRateMax = heartRateMax;
    }
    @JSONHint(name="heartRateRest")
    public void setHeartRateRest(int heartRateRest) {
        mHeartRateRest = heartRateRest;
    }
    @JSONHint(name="heartRateSetting")
    public void setHeartRateSetting(int heartRateSetting) {
        mHeartRateSetting = heartRateSetting;
    }
    @JSONHint(name="height")
    public void setHeight(int height) {
        mHeight = height;
    }
    @JSONHint(name="heightUpdateAt")
    public void setHeightUpdateAt(int heightUpdateAt) {
        mHeightUpdateAt = heightUpdateAt;
    }
    /**
     * Flag setters take the boolean found under an isX key; the matching int value changes only
     * through its own setter.
     */
    @JSONHint(name="isDateOfBirthDay")
    public void setIsDateOfBirthDay(boolean isDateOfBirthDay) {
        mIsDateOfBirthDay = isDateOfBirthDay;
    }
    @JSONHint(name="isDateOfBirthMonth")
    public void setIsDateOfBirthMonth(boolean isDateOfBirthMonth) {
        mIsDateOfBirthMonth = isDateOfBirthMonth;
    }
    @JSONHint(name="isDateOfBirthYear")
    public void setIsDateOfBirthYear(boolean isDateOfBirthYear) {
        mIsDateOfBirthYear = isDateOfBirthYear;
    }
    @JSONHint(name="isHeartRateMax")
    public void setIsHeartRateMax(boolean isHeartRateMax) {
        mIsHeartRateMax = isHeartRateMax;
    }
    @JSONHint(name="isHeartRateRest")
    public void setIsHeartRateRest(boolean isHeartRateRest) {
        mIsHeartRateRest = isHeartRateRest;
    }
    @JSONHint(name="isHeartRateSetting")
    public void setIsHeartRateSetting(boolean isHeartRateSetting) {
        mIsHeartRateSetting = isHeartRateSetting;
    }
    @JSONHint(name="isHeight")
    public void setIsHeight(boolean isHeight) {
        mIsHeight = isHeight;
    }
    @JSONHint(name="isHeightUpdateAt")
    public void setIsHeightUpdateAt(boolean isHeightUpdateAt) {
        mIsHeightUpdateAt = isHeightUpdateAt;
    }
    @JSONHint(name="isSex")
    public void setIsSex(boolean isSex) {
        mIsSex = isSex;
    }
    @JSONHint(name="isWeight")
    public void setIsWeight(boolean isWeight) {
        mIsWeight = isWeight;
    }
    @JSONHint(name="isWeightUpdateAt")
    public void setIsWeightUpdateAt(boolean isWeightUpdateAt) {
        mIsWeightUpdateAt = isWeightUpdateAt;
    }
    @JSONHint(name="sex")
    public void setSex(int sex) {
        mSex = sex;
    }
    @JSONHint(name="weight")
    public void setWeight(int weight) {
        mWeight = weight;
    }
    /**
     * Final accessor pair. A new field needs both a getter and a setter with the same hint name,
     * or it will be written without being read back, or the reverse.
     */
    @JSONHint(name="weightUpdateAt")
    public void setWeightUpdateAt(int weightUpdateAt) {
        mWeightUpdateAt = weightUpdateAt;
    }
}
