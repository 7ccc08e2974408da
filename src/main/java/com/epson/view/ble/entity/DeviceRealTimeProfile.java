/*
 * Carries one real-time activity snapshot made of a creation time split into year, month, day,
 * hour, minute and second, steps, distance, two calorie totals, and several durations, each split
 * into hour, minute and second ints. Every field has a getter and a setter with a JSONIC hint
 * whose name is the field name without the m prefix, so the key a getter writes is the key its
 * setter reads. Nothing here converts, carries over or validates between the parts. Unlike the
 * profile class in this package, it does not implement Serializable, so Java object serialization
 * cannot write it.
 */
package com.epson.view.ble.entity;

import net.arnx.jsonic.JSONHint;

/**
 * All fields are primitive ints, so any field whose setter is never called, for example because
 * its JSON key was absent, stays 0.
 */
public class DeviceRealTimeProfile {
    /**
     * The creation time parts are kept separately and in an order that differs from the accessors
     * below. No part is range checked, so a month of 13 is stored as 13.
     */
    private int mCreateTimeDay; // 作成時刻（日）
    private int mCreateTimeHour; // 作成時刻（時）
    private int mCreateTimeMinute; // 作成時刻（分）
    private int mCreateTimeMonth; // 作成時刻（月）
    private int mCreateTimeSecond; // 作成時刻（秒）
    private int mCreateTimeYear; // 作成時刻（年）
    /**
     * Steps and distance are raw ints with no unit conversion here, so distance keeps whatever
     * unit the sender used.
     */
    private int mSteps; // 歩数
    private int mDistance; // 距離
    /**
     * Each duration is three ints rather than one total, and nothing normalises them, so minute 75
     * stays 75 instead of becoming 1 hour 15 minutes. A reader needing a total computes hour times
     * 3600 plus minute times 60 plus second, so 1, 2 and 3 give 3723 seconds.
     */
    private int mAerobicZoneDurationHour; // 有酸素ゾーン（時）
    private int mAerobicZoneDurationMinute; // 有酸素ゾーン（分）
    private int mAerobicZoneDurationSecond; // 有酸素ゾーン（秒）
    private int mAnaerobicZoneDurationHour; // 無酸素ゾーン（時）
    private int mAnaerobicZoneDurationMinute; // 無酸素ゾーン（分）
    private int mAnaerobicZoneDurationSecond; // 無酸素ゾーン（秒）
    /**
     * Sleep durations use the same hour, minute and second split as the zone durations, with no
     * carry between the parts.
     */
    private int mDeepSleepHour; // 熟睡区間（時）
    private int mDeepSleepMinute; // 熟睡区間（分）
    private int mDeepSleepSecond; // 熟睡区間（秒）
    private int mEasyZoneDurationHour; // イージーゾーン（時）
    private int mEasyZoneDurationMinute; // イージーゾーン（分）
    private int mEasyZoneDurationSecond; // イージーゾーン（秒）
    /**
     * The exercise and rest calorie totals sit in separate fields and are never summed by this
     * class.
     */
    private int mExerciseCalorieOut; // 運動消費カロリー
    private int mRestlessSleepHour; // 浅い睡眠（時）
    private int mRestlessSleepMinute; // 浅い睡眠（分）
    private int mRestlessSleepSecond; // 浅い睡眠（秒）
    private int mFatBurnZoneDurationHour; // 脂肪燃焼ゾーン（時）
    private int mFatBurnZoneDurationMinute; // 脂肪燃焼ゾーン（分）
    private int mFatBurnZoneDurationSecond; // 脂肪燃焼ゾーン（秒）
    private int mMaximumZoneDurationHour; // 最大ゾーン（時）
    private int mMaximumZoneDurationMinute; // 最大ゾーン（分）
    private int mMaximumZoneDurationSecond; // 最大ゾーン（秒）
    /**
     * Both stress durations follow the same three-part split; the high and low values are
     * independent and need not add up to anything.
     */
    private int mMentalHighStressDurationHour; // メンタル高度ストレス（時）
    private int mMentalHighStressDurationMinute; // メンタル高度ストレス（分）
    private int mMentalHighStressDurationSecond; // メンタル高度ストレス（秒）
    private int mMentalLowStressDurationHour; // メンタル低度ストレス区間（時）
    private int mMentalLowStressDurationMinute; // メンタル低度ストレス区間（分）
    private int mMentalLowStressDurationSecond; // メンタル低度ストレス区間（秒）
    private int mRestCalorieOut; // 安静時消費カロリー
    /**
     * Getters are listed alphabetically by key rather than in field order. JSONIC takes each key
     * from the hint, not from method position, so reordering them changes no key.
     */
    @JSONHint(name="aerobicZoneDurationHour")
    public int getAerobicZoneDurationHour() {
        return mAerobicZoneDurationHour;
    }
    @JSONHint(name="aerobicZoneDurationMinute")
    public int getAerobicZoneDurationMinute() {
        return mAerobicZoneDurationMinute;
    }
    @JSONHint(name="aerobicZoneDurationSecond")
    public int getAerobicZoneDurationSecond() {
        return mAerobicZoneDurationSecond;
    }
    @JSONHint(name="anaerobicZoneDurationHour")
    public int getAnaerobicZoneDurationHour() {
        return mAnaerobicZoneDurationHour;
    }
    @JSONHint(name="anaerobicZoneDurationMinute")
    public int getAnaerobicZoneDurationMinute() {
        return mAnaerobicZoneDurationMinute;
    }
    @JSONHint(name="anaerobicZoneDurationSecond")
    public int getAnaerobicZoneDurationSecond() {
        return mAnaerobicZoneDurationSecond;
    }
    /**
     * The six creation time getters return their parts independently, and a caller needing one
     * timestamp must combine them itself.
     */
    @JSONHint(name="createTimeDay")
    public int getCreateTimeDay() {
        return mCreateTimeDay;
    }
    @JSONHint(name="createTimeHour")
    public int getCreateTimeHour() {
        return mCreateTimeHour;
    }
    @JSONHint(name="createTimeMinute")
    public int getCreateTimeMinute() {
        return mCreateTimeMinute;
    }
    @JSONHint(name="createTimeMonth")
    public int getCreateTimeMonth() {
        return mCreateTimeMonth;
    }
    @JSONHint(name="createTimeSecond")
    public int getCreateTimeSecond() {
        return mCreateTimeSecond;
    }
    @JSONHint(name="createTimeYear")
    public int getCreateTimeYear() {
        return mCreateTimeYear;
    }
    @JSONHint(name="deepSleepHour")
    public int getDeepSleepHour() {
        return mDeepSleepHour;
    }
    @JSONHint(name="deepSleepMinute")
    public int getDeepSleepMinute() {
        return mDeepSleepMinute;
    }
    @JSONHint(name="deepSleepSecond")
    public int getDeepSleepSecond() {
        return mDeepSleepSecond;
    }
    /**
     * The distance getter falls between the sleep and zone groups because of the alphabetical
     * order, and it returns the stored int untouched.
     */
    @JSONHint(name="distance")
    public int getDistance() {
        return mDistance;
    }
    @JSONHint(name="easyZoneDurationHour")
    public int getEasyZoneDurationHour() {
        return mEasyZoneDurationHour;
    }
    @JSONHint(name="easyZoneDurationMinute")
    public int getEasyZoneDurationMinute() {
        return mEasyZoneDurationMinute;
    }
    @JSONHint(name="easyZoneDurationSecond")
    public int getEasyZoneDurationSecond() {
        return mEasyZoneDurationSecond;
    }
    /**
     * The exercise calorie getter returns only the exercise part; the rest calorie value must be
     * read separately through its own getter.
     */
    @JSONHint(name="exerciseCalorieOut")
    public int getExerciseCalorieOut() {
        return mExerciseCalorieOut;
    }
    @JSONHint(name="fatBurnZoneDurationHour")
    public int getFatBurnZoneDurationHour() {
        return mFatBurnZoneDurationHour;
    }
    @JSONHint(name="fatBurnZoneDurationMinute")
    public int getFatBurnZoneDurationMinute() {
        return mFatBurnZoneDurationMinute;
    }
    @JSONHint(name="fatBurnZoneDurationSecond")
    public int getFatBurnZoneDurationSecond() {
        return mFatBurnZoneDurationSecond;
    }
    @JSONHint(name="maximumZoneDurationHour")
    public int getMaximumZoneDurationHour() {
        return mMaximumZoneDurationHour;
    }
    @JSONHint(name="maximumZoneDurationMinute")
    public int getMaximumZoneDurationMinute() {
        return mMaximumZoneDurationMinute;
    }
    @JSONHint(name="maximumZoneDurationSecond")
    public int getMaximumZoneDurationSecond() {
        return mMaximumZoneDurationSecond;
    }
    @JSONHint(name="mentalHighStressDurationHour")
    public int getMentalHighStressDurationHour() {
        return mMentalHighStressDurationHour;
    }
    @JSONHint(name="mentalHighStressDurationMinute")
    public int getMentalHighStressDurationMinute() {
        return mMentalHighStressDurationMinute;
    }
    @JSONHint(name="mentalHighStressDurationSecond")
    public int getMentalHighStressDurationSecond() {
        return mMentalHighStressDurationSecond;
    }
    @JSONHint(name="mentalLowStressDurationHour")
    public int getMentalLowStressDurationHour() {
        return mMentalLowStressDurationHour;
    }
    @JSONHint(name="mentalLowStressDurationMinute")
    public int getMentalLowStressDurationMinute() {
        return mMentalLowStressDurationMinute;
    }
    @JSONHint(name="mentalLowStressDurationSecond")
    public int getMentalLowStressDurationSecond() {
        return mMentalLowStressDurationSecond;
    }
    /**
     * restCalorieOut sorts before restlessSleep, which is why the rest calorie getter sits next to
     * the sleep getters.
     */
    @JSONHint(name="restCalorieOut")
    public int getRestCalorieOut() {
        return mRestCalorieOut;
    }
    @JSONHint(name="restlessSleepHour")
    public int getRestlessSleepHour() {
        return mRestlessSleepHour;
    }
    @JSONHint(name="restlessSleepMinute")
    public int getRestlessSleepMinute() {
        return mRestlessSleepMinute;
    }
    @JSONHint(name="restlessSleepSecond")
    public int getRestlessSleepSecond() {
        return mRestlessSleepSecond;
    }
    /**
     * Steps is last alphabetically, so this getter closes the getter list.
     */
    @JSONHint(name="steps")
    public int getSteps() {
        return mSteps;
    }
    /**
     * Setters follow the same alphabetical order and hint names as the getters, so each key a
     * getter writes is read back by the setter of the same name. Changing a hint on only one side
     * breaks that round trip.
     */
    @JSONHint(name="aerobicZoneDurationHour")
    public void setAerobicZoneDurationHour(int aerobicZoneDurationHour) {
        mAerobicZoneDurationHour = aerobicZoneDurationHour;
    }
    @JSONHint(name="aerobicZoneDurationMinute")
    public void setAerobicZoneDurationMinute(int aerobicZoneDurationMinute) {
        mAerobicZoneDurationMinute = aerobicZoneDurationMinute;
    }
    @JSONHint(name="aerobicZoneDurationSecond")
    public void setAerobicZoneDurationSecond(int aerobicZoneDurationSecond) {
        mAerobicZoneDurationSecond = aerobicZoneDurationSecond;
    }
    @JSONHint(name="anaerobicZoneDurationHour")
    public void setAnaerobicZoneDurationHour(int anaerobicZoneDurationHour) {
        mAnaerobicZoneDurationHour = anaerobicZoneDurationHour;
    }
    @JSONHint(name="anaerobicZoneDurationMinute")
    public void setAnaerobicZoneDurationMinute(int anaerobicZoneDurationMinute) {
        mAnaerobicZoneDurationMinute = anaerobicZoneDurationMinute;
    }
    @JSONHint(name="anaerobicZoneDurationSecond")
    public void setAnaerobicZoneDurationSecond(int anaerobicZoneDurationSecond) {
        mAnaerobicZoneDurationSecond = anaerobicZoneDurationSecond;
    }
    /**
     * The creation time setters accept any int, including negative values, because nothing is
     * checked before assignment.
     */
    @JSONHint(name="createTimeDay")
    public void setCreateTimeDay(int createTimeDay) {
        mCreateTimeDay = createTimeDay;
    }
    @JSONHint(name="createTimeHour")
    public void setCreateTimeHour(int createTimeHour) {
        mCreateTimeHour = createTimeHour;
    }
    @JSONHint(name="createTimeMinute")
    public void setCreateTimeMinute(int createTimeMinute) {
        mCreateTimeMinute = createTimeMinute;
    }
    @JSONHint(name="createTimeMonth")
    public void setCreateTimeMonth(int createTimeMonth) {
        mCreateTimeMonth = createTimeMonth;
    }
    @JSONHint(name="createTimeSecond")
    public void setCreateTimeSecond(int createTimeSecond) {
        mCreateTimeSecond = createTimeSecond;
    }
    @JSONHint(name="createTimeYear")
    public void setCreateTimeYear(int createTimeYear) {
        mCreateTimeYear = createTimeYear;
    }
    /**
     * Sleep setters store each part as given, so a seconds value of 90 is kept as 90 and not
     * carried into the minute.
     */
    @JSONHint(name="deepSleepHour")
    public void setDeepSleepHour(int deepSleepHour) {
        mDeepSleepHour = deepSleepHour;
    }
    @JSONHint(name="deepSleepMinute")
    public void setDeepSleepMinute(int deepSleepMinute) {
        mDeepSleepMinute = deepSleepMinute;
    }
    @JSONHint(name="deepSleepSecond")
    public void setDeepSleepSecond(int deepSleepSecond) {
        mDeepSleepSecond = deepSleepSecond;
    }
    @JSONHint(name="distance")
    public void setDistance(int distance) {
        mDistance = distance;
    }
    @JSONHint(name="easyZoneDurationHour")
    public void setEasyZoneDurationHour(int easyZoneDurationHour) {
        mEasyZoneDurationHour = easyZoneDurationHour;
    }
    @JSONHint(name="easyZoneDurationMinute")
    public void setEasyZoneDurationMinute(int easyZoneDurationMinute) {
        mEasyZoneDurationMinute = easyZoneDurationMinute;
    }
    @JSONHint(name="easyZoneDurationSecond")
    public void setEasyZoneDurationSecond(int easyZoneDurationSecond) {
        mEasyZoneDurationSecond = easyZoneDurationSecond;
    }
    /**
     * The exercise calorie setter stores the value directly, and the rest calorie field is left
     * unchanged.
     */
    @JSONHint(name="exerciseCalorieOut")
    public void setExerciseCalorieOut(int exerciseCalorieOut) {
        mExerciseCalorieOut = exerciseCalorieOut;
    }
    @JSONHint(name="fatBurnZoneDurationHour")
    public void setFatBurnZoneDurationHour(int fatBurnZoneDurationHour) {
        mFatBurnZoneDurationHour = fatBurnZoneDurationHour;
    }
    @JSONHint(name="fatBurnZoneDurationMinute")
    public void setFatBurnZoneDurationMinute(int fatBurnZoneDurationMinute) {
        mFatBurnZoneDurationMinute = fatBurnZoneDurationMinute;
    }
    @JSONHint(name="fatBurnZoneDurationSecond")
    public void setFatBurnZoneDurationSecond(int fatBurnZoneDurationSecond) {
        mFatBurnZoneDurationSecond = fatBurnZoneDurationSecond;
    }
    @JSONHint(name="maximumZoneDurationHour")
    public void setMaximumZoneDurationHour(int maximumZoneDurationHour) {
        mMaximumZoneDurationHour = maximumZoneDurationHour;
    }
    @JSONHint(name="maximumZoneDurationMinute")
    public void setMaximumZoneDurationMinute(int maximumZoneDurationMinute) {
        mMaximumZoneDurationMinute = maximumZoneDurationMinute;
    }
    @JSONHint(name="maximumZoneDurationSecond")
    public void setMaximumZoneDurationSecond(int maximumZoneDurationSecond) {
        mMaximumZoneDurationSecond = maximumZoneDurationSecond;
    }
    /**
     * Stress setters behave like the zone setters, storing each of the three parts with no carry
     * or check.
     */
    @JSONHint(name="mentalHighStressDurationHour")
    public void setMentalHighStressDurationHour(int mentalHighStressDurationHour) {
        mMentalHighStressDurationHour = mentalHighStressDurationHour;
    }
    @JSONHint(name="mentalHighStressDurationMinute")
    public void setMentalHighStressDurationMinute(int mentalHighStressDurationMinute) {
        mMentalHighStressDurationMinute = mentalHighStressDurationMinute;
    }
    @JSONHint(name="mentalHighStressDurationSecond")
    public void setMentalHighStressDurationSecond(int mentalHighStressDurationSecond) {
        mMentalHighStressDurationSecond = mentalHighStressDurationSecond;
    }
    @JSONHint(name="mentalLowStressDurationHour")
    public void setMentalLowStressDurationHour(int mentalLowStressDurationHour) {
        mMentalLowStressDurationHour = mentalLowStressDurationHour;
    }
    @JSONHint(name="mentalLowStressDurationMinute")
    public void setMentalLowStressDurationMinute(int mentalLowStressDurationMinute) {
        mMentalLowStressDurationMinute = mentalLowStressDurationMinute;
    }
    @JSONHint(name="mentalLowStressDurationSecond")
    public void setMentalLowStressDurationSecond(int mentalLowStressDurationSecond) {
        mMentalLowStressDurationSecond = mentalLowStressDurationSecond;
    }
    /**
     * The rest calorie setter stores the value directly, and the exercise calorie field is left
     * unchanged.
     */
    @JSONHint(name="restCalorieOut")
    public void setRestCalorieOut(int restCalorieOut) {
        mRestCalorieOut = restCalorieOut;
    }
    @JSONHint(name="restlessSleepHour")
    public void setRestlessSleepHour(int restlessSleepHour) {
        mRestlessSleepHour = restlessSleepHour;
    }
    @JSONHint(name="restlessSleepMinute")
    public void setRestlessSleepMinute(int restlessSleepMinute) {
        mRestlessSleepMinute = restlessSleepMinute;
    }
    @JSONHint(name="restlessSleepSecond")
    public void setRestlessSleepSecond(int restlessSleepSecond) {
        mRestlessSleepSecond = restlessSleepSecond;
    }
    /**
     * Final setter. Any new field needs a matching getter and setter with the same hint name to
     * take part in both JSON directions.
     */
    @JSONHint(name="steps")
    public void setSteps(int steps) {
        mSteps = steps;
    }
}
