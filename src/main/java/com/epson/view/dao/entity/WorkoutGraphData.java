/*
 * Carries the series behind a workout's graphs: per-lap altitude, distance, heart rate and its
 * accuracy, pace, pitch, slope, speed, stride, times and swim values, plus totals and a list of
 * lap markers. Each series is held as a single String rather than a parsed array, so splitting and
 * converting its elements is left to the caller. The lapIndex list of WorkoutGraphLapIndexData
 * records lap numbers against graph indexes, tying laps to positions in those series. JSONIC maps
 * each getter and setter pair to one JSON key via JSONHint, and no method computes or validates
 * anything.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;
import java.util.List;

import net.arnx.jsonic.JSONHint;

/**
 * 
 * ワークアウトのグラフデータを格納します。<br>
 * 
 */
public class WorkoutGraphData implements Serializable{
	/** 種別：long SerialVersion ID */
	private static final long serialVersionUID = 1L;
	/** 種別：String ラップ毎の標高配列 */
	private String mAltitudes;
	/** 種別：String ラップ毎の距離配列 */
	private String mDistances;
	/** 種別：String ラップ毎の心拍の計測精度配列 */
	private String mHeartRateAccuracies;
	/** 種別：String ラップ毎の心拍配列 */
	private String mHeartRates;
	/** 種別：List&lt;WorkoutGraphLapIndexData&gt; ラップインデックス配列 */
	private List<WorkoutGraphLapIndexData> mLapIndex;
	/** 種別：String ラップ毎の最大心拍配列 */
	private String mMaxHeartRates;
	/** 種別：String ラップ毎のペース配列 */
	private String mPace;
	/** 種別：String ラップ毎のピッチ配列 */
	private String mPitches;
	/** 種別：String ラップ毎の勾配配列 */
	private String mSlopes;
	/** 種別：String ラップ毎の速度配列 */
	private String mSpeeds;
	/** 種別：String ラップ毎の歩幅配列 */
	private String mStrides;
	/** 「ストローク数配列」（Stroke Count） */
	private String mStrokeCount;
	/** 「スイム距離」（Swim Distances） */
	private String mSwimDistances;
	/** 「スイム種別」（Swim Kind） */
	private String mSwimKind;
	/** 「スイムラップ番号」（Swim Lap Number） */
	private String mSwimLapNumber;
	/** 「スイムペース」（Swim Pace） */
	private String mSwimPace;
	/** 「SWOLF」（SWOLF） */
	private String mSwolf;
	/** 種別：String ラップ秒配列 */
	private String mTimes;
	/** 種別：String センチ秒単位のラップ秒配列 */
	private String mTimesCentisecond;
	/** 種別：int 総距離 */
	private int mTotalDistance;
	/** 「総スイム距離」（Total Swim Distance） */
	private float mTotalSwimDistance;
	
    /**
     * The series getters return the stored text as given. They return null until set, since
     * nothing initializes these fields.
     */
    @JSONHint(name="altitudes")
    public String getAltitudes() {
        return mAltitudes;
    }

    @JSONHint(name="distances")
    public String getDistances() {
        return mDistances;
    }

    @JSONHint(name="heartRateAccuracies")
    public String getHeartRateAccuracies() {
        return mHeartRateAccuracies;
    }

    @JSONHint(name="heartRates")
    public String getHeartRates() {
        return  mHeartRates;
    }

    /**
     * Returns the list held by this object, not a copy, so edits through it change this object's
     * lap markers; it is null if never set.
     */
    @JSONHint(name="lapIndex")
    public List<WorkoutGraphLapIndexData> getLapIndex() {
        return mLapIndex;
    }

    /**
     * The JSON key is maxHR while the bean property is maxHeartRates, so JSON and Java code use
     * different names for the same value.
     */
    @JSONHint(name="maxHR")
    public String getMaxHeartRates() {
        return mMaxHeartRates;
    }

    /**
     * Pace uses the key pace, separate from swimPace below. Running and swim series are distinct
     * fields, and nothing here keeps their element counts in step.
     */
    @JSONHint(name="pace")
    public String getPace() {
        return mPace;
    }

    @JSONHint(name="pitches")
    public String getPitches() {
        return mPitches;
    }

    @JSONHint(name="slopes")
    public String getSlopes() {
        return mSlopes;
    }

    @JSONHint(name="speeds")
    public String getSpeeds() {
        return mSpeeds;
    }

    @JSONHint(name="strides")
    public String getStrides() {
        return mStrides;
    }

    @JSONHint(name="strokeCount")
    public String getStrokeCount() {
        return mStrokeCount;
    }

    @JSONHint(name="swimDistances")
    public String getSwimDistances() {
        return mSwimDistances;
    }

    @JSONHint(name="swimKind")
    public String getSwimKind() {
        return mSwimKind;
    }

    @JSONHint(name="swimLapNumber")
    public String getSwimLapNumber() {
        return mSwimLapNumber;
    }

    @JSONHint(name="swimPace")
    public String getSwimPace() {
        return mSwimPace;
    }

    @JSONHint(name="swolf")
    public String getSwolf() {
        return mSwolf;
    }

    /**
     * times and timesCentisecond are independent fields, and setting one does not update the
     * other. Code that updates one and reads the other will see the old value.
     */
    @JSONHint(name="times")
    public String getTimes() {
        return mTimes;
    }

    @JSONHint(name="timesCentisecond")
    public String getTimesCentisecond() {
        return mTimesCentisecond;
    }

    /**
     * Total distance is an int while totalSwimDistance is a float, so a fractional swim total
     * survives but a fractional total distance cannot be stored here.
     */
    @JSONHint(name="totalDistance")
    public int getTotalDistance() {
        return mTotalDistance;
    }

    @JSONHint(name="totalSwimDistance")
    public float getTotalSwimDistance() {
        return mTotalSwimDistance;
    }

    @JSONHint(name="altitudes")
    public void setAltitudes(String aAltitudes) {
    	this.mAltitudes = aAltitudes;
    }

    @JSONHint(name="distances")
    public void setDistances(String aDistances) {
    	this.mDistances = aDistances;
    }
 
    @JSONHint(name="heartRateAccuracies")
    public void setHeartRateAccuracies(String aHeartRateAccuracies) {
    	this.mHeartRateAccuracies = aHeartRateAccuracies;
    }

    @JSONHint(name="heartRates")
    public void setHeartRates(String aHeartRates) {
    	this.mHeartRates = aHeartRates;
    }

    /**
     * Stores the caller's list reference, so later edits through it show up here. For Java
     * serialization, the list passed in must itself be Serializable.
     */
    @JSONHint(name="lapIndex")
    public void setLapIndex(List<WorkoutGraphLapIndexData> aLapIndex) {
    	this.mLapIndex = aLapIndex;
    }

    @JSONHint(name="maxHR")
    public void setMaxHeartRates(String aMaxHeartRates) {
    	this.mMaxHeartRates = aMaxHeartRates;
    }

    @JSONHint(name="pace")
    public void setPace(String aPace) {
    	this.mPace = aPace;
    }

    @JSONHint(name="pitches")
    public void setPitches(String aPitches) {
    	this.mPitches = aPitches;
    }

    @JSONHint(name="slopes")
    public void setSlopes(String aSlopes) {
    	this.mSlopes = aSlopes;
    }

    @JSONHint(name="speeds")
    public void setSpeeds(String aSpeeds) {
    	this.mSpeeds = aSpeeds;
    }

    @JSONHint(name="strides")
    public void setStrides(String aStrides) {
    	this.mStrides = aStrides;
    }

    @JSONHint(name="strokeCount")
    public void setStrokeCount(String aStrokeCount) {
    	this.mStrokeCount = aStrokeCount;
    }

    @JSONHint(name="swimDistances")
    public void setSwimDistances(String aSwimDistances) {
    	this.mSwimDistances = aSwimDistances;
    }

    @JSONHint(name="swimKind")
    public void setSwimKind(String aSwimKind) {
    	this.mSwimKind = aSwimKind;
    }

    @JSONHint(name="swimLapNumber")
    public void setSwimLapNumber(String aSwimLapNumber) {
    	this.mSwimLapNumber = aSwimLapNumber;
    }

    @JSONHint(name="swimPace")
    public void setSwimPace(String aSwimPace) {
    	this.mSwimPace = aSwimPace;
    }

    @JSONHint(name="swolf")
    public void setSwolf(String aSwolf) {
    	this.mSwolf = aSwolf;
    }

    @JSONHint(name="times")
    public void setTimes(String aTimes) {
    	this.mTimes = aTimes;
    }

    @JSONHint(name="timesCentisecond")
    public void setTimesCentisecond(String aTimesCentisecond) {
    	this.mTimesCentisecond = aTimesCentisecond;
    }

    @JSONHint(name="totalDistance")
    public void setTotalDistance(int aTotalDistance) {
    	this.mTotalDistance = aTotalDistance;
    }

    @JSONHint(name="totalSwimDistance")
    public void setTotalSwimDistance(float aTotalSwimDistance) {
    	this.mTotalSwimDistance = aTotalSwimDistance;
    }
}
