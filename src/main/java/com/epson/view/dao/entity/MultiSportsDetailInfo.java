/*
 * Carries the summary metrics of a workout: calorie count, maximum, minimum and average heart
 * rate, seconds spent in each of five heart-rate zones, and a training-effect value with its code.
 * Every field is a primitive with a getter and setter annotated with the same JSONHint name, so
 * JSONIC maps each JSON key to one field in both directions. No setter validates its input, so
 * whatever the caller or parser supplies is stored as given.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * 詳細データ情報
 */
public class MultiSportsDetailInfo implements Serializable {

    /**
     * Version for Java's built-in serialization; keep it unchanged while stored or transmitted
     * instances must still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** カロリー */
    private int mCalorie;

    /** 最大心拍数(bpm) */
    private int mMaxHeartRate;

    /** 最小心拍数(bpm) */
    private int mMinHeartRate;

    /** 平均心拍数(bpm) */
    private int mPulse;

    /** 心拍数ゾーン1滞在時間(s) */
    private int mStayTimeHrzone1;

    /** 心拍数ゾーン2滞在時間(s) */
    private int mStayTimeHrzone2;

    /** 心拍数ゾーン3滞在時間(s) */
    private int mStayTimeHrzone3;

    /** 心拍数ゾーン4滞在時間(s) */
    private int mStayTimeHrzone4;

    /** 心拍数ゾーン5滞在時間(s) */
    private int mStayTimeHrzone5;

    /** トレーニング効果値 */
    private float mTrainingEffect;

    /** トレーニング効果コード */
    private int mTrainingEffectId;

    /**
     * カロリーを取り出す
     *
     * @return カロリー(mCalorie)
     */
    @JSONHint(name = "calorie")
    public int getCalorie() {
        // Returns 0 when no calorie value was ever set, because int fields start at 0; callers
        // cannot tell an absent value from a real zero.
        return mCalorie;
    }

    /**
     * 最大心拍数(bpm)を取り出す
     *
     * @return 最大心拍数(bpm)(mMaxHeartRate)
     */
    @JSONHint(name = "maxHeartRate")
    public int getMaxHeartRate() {
        return mMaxHeartRate;
    }

    /**
     * 最小心拍数(bpm)を取り出す
     *
     * @return 最小心拍数(bpm)(mMinHeartRate)
     */
    @JSONHint(name = "minHeartRate")
    public int getMinHeartRate() {
        return mMinHeartRate;
    }

    /**
     * 平均心拍数(bpm)を取り出す
     *
     * @return 平均心拍数(bpm)(mPulse)
     */
    @JSONHint(name = "pulse")
    public int getPulse() {
        // The average is stored on its own; nothing here derives it from, or checks it against,
        // the maximum and minimum.
        return mPulse;
    }

    /**
     * 心拍数ゾーン1滞在時間(s)を取り出す
     *
     * @return 心拍数ゾーン1滞在時間(s)(mStayTimeHrzone1)
     */
    @JSONHint(name = "stayTimeHrzone1")
    public int getStayTimeHrzone1() {
        // Zone times are whole seconds; for example, a value of 90 means one and a half minutes
        // spent in zone 1.
        return mStayTimeHrzone1;
    }

    /**
     * 心拍数ゾーン2滞在時間(s)を取り出す
     *
     * @return 心拍数ゾーン2滞在時間(s)(mStayTimeHrzone2)
     */
    @JSONHint(name = "stayTimeHrzone2")
    public int getStayTimeHrzone2() {
        return mStayTimeHrzone2;
    }

    /**
     * 心拍数ゾーン3滞在時間(s)を取り出す
     *
     * @return 心拍数ゾーン3滞在時間(s)(mStayTimeHrzone3)
     */
    @JSONHint(name = "stayTimeHrzone3")
    public int getStayTimeHrzone3() {
        return mStayTimeHrzone3;
    }

    /**
     * 心拍数ゾーン4滞在時間(s)を取り出す
     *
     * @return 心拍数ゾーン4滞在時間(s)(mStayTimeHrzone4)
     */
    @JSONHint(name = "stayTimeHrzone4")
    public int getStayTimeHrzone4() {
        return mStayTimeHrzone4;
    }

    /**
     * 心拍数ゾーン5滞在時間(s)を取り出す
     *
     * @return 心拍数ゾーン5滞在時間(s)(mStayTimeHrzone5)
     */
    @JSONHint(name = "stayTimeHrzone5")
    public int getStayTimeHrzone5() {
        // The five zone durations are independent fields; their sum is not stored or checked
        // against any total time.
        return mStayTimeHrzone5;
    }

    /**
     * トレーニング効果値を取り出す
     *
     * @return トレーニング効果値(mTrainingEffect)
     */
    @JSONHint(name = "trainingEffect")
    public float getTrainingEffect() {
        // Unlike the other metrics this is a float, so fractional training-effect values keep
        // their decimals; the matching int code is held separately in mTrainingEffectId.
        return mTrainingEffect;
    }

    /**
     * トレーニング効果コードを取り出す
     *
     * @return トレーニング効果コード(mTrainingEffectId)
     */
    @JSONHint(name = "trainingEffectId")
    public int getTrainingEffectId() {
        // The code and the value have separate setters, and nothing keeps the two consistent with
        // each other.
        return mTrainingEffectId;
    }

    /**
     * カロリーを設定する
     *
     * @param calorie
     *            カロリー
     */
    @JSONHint(name = "calorie")
    public void setCalorie(int calorie) {
        this.mCalorie = calorie;
    }

    /**
     * 最大心拍数(bpm)を設定する
     *
     * @param maxHeartRate
     *            最大心拍数(bpm)
     */
    @JSONHint(name = "maxHeartRate")
    public void setMaxHeartRate(int maxHeartRate) {
        // No check ensures the maximum is at least the minimum; both setters store any int.
        this.mMaxHeartRate = maxHeartRate;
    }

    /**
     * 最小心拍数(bpm)を設定する
     *
     * @param minHeartRate
     *            最小心拍数(bpm)
     */
    @JSONHint(name = "minHeartRate")
    public void setMinHeartRate(int minHeartRate) {
        this.mMinHeartRate = minHeartRate;
    }

    /**
     * 平均心拍数(bpm)を設定する
     *
     * @param pulse
     *            平均心拍数(bpm)
     */
    @JSONHint(name = "pulse")
    public void setPulse(int pulse) {
        this.mPulse = pulse;
    }

    /**
     * 心拍数ゾーン1滞在時間(s)を設定する
     *
     * @param stayTimeHrzone1
     *            心拍数ゾーン1滞在時間(s)
     */
    @JSONHint(name = "stayTimeHrzone1")
    public void setStayTimeHrzone1(int stayTimeHrzone1) {
        this.mStayTimeHrzone1 = stayTimeHrzone1;
    }

    /**
     * 心拍数ゾーン2滞在時間(s)を設定する
     *
     * @param stayTimeHrzone2
     *            心拍数ゾーン2滞在時間(s)
     */
    @JSONHint(name = "stayTimeHrzone2")
    public void setStayTimeHrzone2(int stayTimeHrzone2) {
        this.mStayTimeHrzone2 = stayTimeHrzone2;
    }

    /**
     * 心拍数ゾーン3滞在時間(s)を設定する
     *
     * @param stayTimeHrzone3
     *            心拍数ゾーン3滞在時間(s)
     */
    @JSONHint(name = "stayTimeHrzone3")
    public void setStayTimeHrzone3(int stayTimeHrzone3) {
        this.mStayTimeHrzone3 = stayTimeHrzone3;
    }

    /**
     * 心拍数ゾーン4滞在時間(s)を設定する
     *
     * @param stayTimeHrzone4
     *            心拍数ゾーン4滞在時間(s)
     */
    @JSONHint(name = "stayTimeHrzone4")
    public void setStayTimeHrzone4(int stayTimeHrzone4) {
        this.mStayTimeHrzone4 = stayTimeHrzone4;
    }

    /**
     * 心拍数ゾーン5滞在時間(s)を設定する
     *
     * @param stayTimeHrzone5
     *            心拍数ゾーン5滞在時間(s)
     */
    @JSONHint(name = "stayTimeHrzone5")
    public void setStayTimeHrzone5(int stayTimeHrzone5) {
        this.mStayTimeHrzone5 = stayTimeHrzone5;
    }

    /**
     * トレーニング効果値を設定する
     *
     * @param trainingEffect
     *            トレーニング効果値
     */
    @JSONHint(name = "trainingEffect")
    public void setTrainingEffect(float trainingEffect) {
        // Accepts any float, including negative or NaN values, with no range check.
        this.mTrainingEffect = trainingEffect;
    }

    /**
     * トレーニング効果コードを設定する
     *
     * @param trainingEffectId
     *            トレーニング効果コード
     */
    @JSONHint(name = "trainingEffectId")
    public void setTrainingEffectId(int trainingEffectId) {
        this.mTrainingEffectId = trainingEffectId;
    }
}
