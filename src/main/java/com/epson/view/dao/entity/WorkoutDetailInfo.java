/*
 * Holds one workout's summary figures as a plain JavaBean that JSONIC maps to and from JSON:
 * averages, heart-rate zone times, elevation, swim stroke values, training effect and VO2MAX. Each
 * property has a getter and a setter carrying the same JSONHint name, so one JSON key serves both
 * reading and writing. No method calculates or checks anything. Setters store the value as given
 * and getters return it unchanged, so unset ints read as 0, floats as 0.0 and the error-code list
 * as null. The class is Serializable with a fixed serialVersionUID of 1.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;
import java.util.List;

import net.arnx.jsonic.JSONHint;

/**
 * 
 * ワークアウトの詳細情報を格納します。<br>
 * 
 */
public class WorkoutDetailInfo implements Serializable{
	/** 種別：long SerialVersion ID */
	private static final long serialVersionUID = 1L;
	/** 種別：int 平均ペース */
	private int mAvePace;
	/** 種別：int 平均ピッチ */
	private int mAvePitch;
	/** 種別：int 平均脈拍 */
	private int mAvePulse;
	/** 種別：int 平均速度 */
	private int mAveSpeed;
	/** 種別：int 平均歩幅 */
	private int mAveStride;
	/** 「平均ストローク数」（Averages Stroke） */
	private float mAveragesStroke;
	/** 「平均ストロークレート」（Averages Stroke Rate） */
	private float mAveragesStrokeRatio;
	/** 「平均ストローク時間」（Averages Stroke Time） */
	private float mAveragesStrokeTime;
	/** 「平均ＳＷＯＬＦ」（Averages SWOLF） */
	private int mAveragesSwolf;
	/** 種別：int 消費カロリー */
	private int mCalorie;
	/** 種別：int ５Kmラップタイム */
	private int mFiveKm;
	/** 種別：int フルマラソン予想タイム */
	private int mFull;
	/** 種別：int ゴール時の標高 */
	private int mGoalElevation;
	/** 種別：int ハーフマラソン予想タイム */
	private int mHalf;
	/** 種別：int インターバル数 */
	private int mIntervalCount;
	/** 種別：int インターバルタイム */
	private int mIntervalTime;
	/** 種別：int ラップタイム回数 */
	private int mLapCount;
	/** 種別：int ログ記録間隔 */
	private int mLastLogInterval;
	/** 種別：int 最大心拍 */
	private int mMaxHR;
	/** 種別：int 最小心拍 */
	private int mMinHR;
	/** 種別：int ワークアウトモード */
	private int mMode;
	/** 種別：int 安定度 */
	private int mReliability;
	/** 種別：int 休憩回数 */
	private int mRestNumber;
	/** 種別：int スタート地点の標高 */
	private int mStartElevation;
	/** 種別：int 滞在時間心拍ゾーン１ */
	private int mStayTimeHRZone1;
	/** 種別：int 滞在時間心拍ゾーン２ */
	private int mStayTimeHRZone2;
	/** 種別：int 滞在時間心拍ゾーン３ */
	private int mStayTimeHRZone3;
	/** 種別：int 滞在時間心拍ゾーン４ */
	private int mStayTimeHRZone4;
	/** 種別：int 滞在時間心拍ゾーン５ */
	private int mStayTimeHRZone5;
	/** 種別：int 歩数 */
	private int mSteps;
	/** 種別：int スイムペース */
	private int mSwimPace;
	/** 「スイムスタイル」（Swim Style） */
	private int mSwimStyle;
	/** 「スイムスタイル判定」（Swim Style Decision） */
	private int mSwimStyleDecision;
	/** 種別：int １０Kmラップタイム */
	private int mTenKm;
	/** 種別：int トータル登り標高 */
	private int mTotalAscentAltitude;
	/** 種別：int トータル下り標高 */
	private int mTotalDescentALtitude;
	/** 「総ストローク数」（Total Stroke） */
	private int mTotalStroke;
	/** 種別：float トレーニング効果 */
	private float mTrainingEffect;
	/** 種別：int トレーニング効果ＩＤ */
	private int mTrainingEffectId;
	/** 種別：int ＶＯ２ＭＡＸ */
	private int mVo2Max;
	/** 種別：List VO2MAXエラーコードのlist */
	private List<String> mVo2MaxErrorCode;

	/**
	 * The getter and setter pairs below share one JSONHint name, and the hint, not the Java method
	 * name, sets the JSON key. Changing a key therefore means editing both methods of the pair, or
	 * encoding and decoding will use different keys.
	 */
	@JSONHint(name = "avePace")
	public int getAvePace() {
		return mAvePace;
	}

	@JSONHint(name = "avePitch")
	public int getAvePitch() {
		return mAvePitch;
	}

	@JSONHint(name = "avePulse")
	public int getAvePulse() {
		return mAvePulse;
	}

	@JSONHint(name = "aveSpeed")
	public int getAveSpeed() {
		return mAveSpeed;
	}

	@JSONHint(name = "aveStride")
	public int getAveStride() {
		return mAveStride;
	}

	/**
	 * The three averages-stroke values are floats, unlike most fields here, so fractional JSON
	 * values keep their fraction instead of being cut to an int.
	 */
	@JSONHint(name = "averagesStroke")
	public float getAveragesStroke() {
		return mAveragesStroke;
	}

	/**
	 * The JSON key is averagesStrokeRate while the bean property is averagesStrokeRatio. JSON sees
	 * the Rate spelling, and code working through the methods sees the Ratio spelling.
	 */
	@JSONHint(name = "averagesStrokeRate")
	public float getAveragesStrokeRatio() {
		return mAveragesStrokeRatio;
	}

	@JSONHint(name = "averagesStrokeTime")
	public float getAveragesStrokeTime() {
		return mAveragesStrokeTime;
	}

	@JSONHint(name = "averagesSwolf")
	public int getAveragesSwolf() {
		return mAveragesSwolf;
	}

	@JSONHint(name = "calorie")
	public int getCalorie() {
		return mCalorie;
	}

	@JSONHint(name = "fiveKm")
	public int getFiveKm() {
		return mFiveKm;
	}

	@JSONHint(name = "full")
	public int getFull() {
		return mFull;
	}

	@JSONHint(name = "goalElevation")
	public int getGoalElevation() {
		return mGoalElevation;
	}

	@JSONHint(name = "half")
	public int getHalf() {
		return mHalf;
	}

	@JSONHint(name = "intervalCount")
	public int getIntervalCount() {
		return mIntervalCount;
	}

	@JSONHint(name = "intervalTime")
	public int getIntervalTime() {
		return mIntervalTime;
	}

	@JSONHint(name = "lapCount")
	public int getLapCount() {
		return mLapCount;
	}

	@JSONHint(name = "lastLogInterval")
	public int getLastLogInterval() {
		return mLastLogInterval;
	}

	/**
	 * Max and min heart rate are stored independently, and nothing here keeps min at or below max,
	 * so code comparing them must accept any order.
	 */
	@JSONHint(name = "maxHR")
	public int getMaxHR() {
		return mMaxHR;
	}

	@JSONHint(name = "minHR")
	public int getMinHR() {
		return mMinHR;
	}

	@JSONHint(name = "mode")
	public int getMode() {
		return mMode;
	}

	@JSONHint(name = "reliability")
	public int getReliability() {
		return mReliability;
	}

	@JSONHint(name = "restNumber")
	public int getRestNumber() {
		return mRestNumber;
	}

	@JSONHint(name = "startElevation")
	public int getStartElevation() {
		return mStartElevation;
	}

	/**
	 * The five zone stay times are five separate ints rather than an array, so code totalling the
	 * zones must read each getter. A zone absent from the input stays at its default 0.
	 */
	@JSONHint(name = "stayTimeHRZone1")
	public int getStayTimeHRZone1() {
		return mStayTimeHRZone1;
	}

	@JSONHint(name = "stayTimeHRZone2")
	public int getStayTimeHRZone2() {
		return mStayTimeHRZone2;
	}

	@JSONHint(name = "stayTimeHRZone3")
	public int getStayTimeHRZone3() {
		return mStayTimeHRZone3;
	}

	@JSONHint(name = "stayTimeHRZone4")
	public int getStayTimeHRZone4() {
		return mStayTimeHRZone4;
	}

	@JSONHint(name = "stayTimeHRZone5")
	public int getStayTimeHRZone5() {
		return mStayTimeHRZone5;
	}

	@JSONHint(name = "steps")
	public int getSteps() {
		return mSteps;
	}

	@JSONHint(name = "swimPace")
	public int getSwimPace() {
		return mSwimPace;
	}

	@JSONHint(name = "swimStyle")
	public int getSwimStyle() {
		return mSwimStyle;
	}

	@JSONHint(name = "swimStyleDecision")
	public int getSwimStyleDecision() {
		return mSwimStyleDecision;
	}

	@JSONHint(name = "tenKm")
	public int getTenKm() {
		return mTenKm;
	}

	@JSONHint(name = "totalAscentAltitude")
	public int getTotalAscentAltitude() {
		return mTotalAscentAltitude;
	}

	/**
	 * The method name keeps a capital L in ALtitude while the JSON key is totalDescentAltitude.
	 * The hint keeps the JSON name apart from the method name, so Java callers must use the
	 * ALtitude spelling.
	 */
	@JSONHint(name = "totalDescentAltitude")
	public int getTotalDescentALtitude() {
		return mTotalDescentALtitude;
	}

	@JSONHint(name = "totalStroke")
	public int getTotalStroke() {
		return mTotalStroke;
	}

	/**
	 * Training effect is a float, and its id is a separate int set by its own call; nothing here
	 * ties the two values together.
	 */
	@JSONHint(name = "trainingEffect")
	public float getTrainingEffect() {
		return mTrainingEffect;
	}

	@JSONHint(name = "trainingEffectId")
	public int getTrainingEffectId() {
		return mTrainingEffectId;
	}

	@JSONHint(name = "vo2Max")
	public int getVo2Max() {
		return mVo2Max;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
	 * this object; it is null when never set.
	 */
	@JSONHint(name = "vo2MaxErrorCode")
	public List<String> getVo2MaxErrorCode() {
		return mVo2MaxErrorCode;
	}

	@JSONHint(name = "avePace")
	public void setAvePace(int aAvePace) {
		this.mAvePace = aAvePace;
	}

	@JSONHint(name = "avePitch")
	public void setAvePitch(int aAvePitch) {
		this.mAvePitch = aAvePitch;
	}

	@JSONHint(name = "avePulse")
	public void setAvePulse(int aAvePulse) {
		this.mAvePulse = aAvePulse;
	}

	@JSONHint(name = "aveSpeed")
	public void setAveSpeed(int aAveSpeed) {
		this.mAveSpeed = aAveSpeed;
	}

	@JSONHint(name = "aveStride")
	public void setAveStride(int aAveStride) {
		this.mAveStride = aAveStride;
	}

	@JSONHint(name = "averagesStroke")
	public void setAveragesStroke(float aAveragesStroke) {
		this.mAveragesStroke = aAveragesStroke;
	}

	@JSONHint(name = "averagesStrokeRate")
	public void setAveragesStrokeRatio(float aAveragesStrokeRatio) {
		this.mAveragesStrokeRatio = aAveragesStrokeRatio;
	}

	@JSONHint(name = "averagesStrokeTime")
	public void setAveragesStrokeTime(float aAverageStrokeTime) {
		mAveragesStrokeTime = aAverageStrokeTime;
	}

	@JSONHint(name = "averagesSwolf")
	public void setAveragesSwolf(int aAveragesSwolf) {
		mAveragesSwolf = aAveragesSwolf;
	}

	@JSONHint(name = "calorie")
	public void setCalorie(int aCalorie) {
		this.mCalorie = aCalorie;
	}

	@JSONHint(name = "fiveKm")
	public void setFiveKm(int aFiveKm) {
		this.mFiveKm = aFiveKm;
	}

	@JSONHint(name = "full")
	public void setFull(int aFull) {
		this.mFull = aFull;
	}

	@JSONHint(name = "goalElevation")
	public void setGoalElevation(int aGoalElevation) {
		this.mGoalElevation = aGoalElevation;
	}

	@JSONHint(name = "half")
	public void setHalf(int aHalf) {
		this.mHalf = aHalf;
	}

	@JSONHint(name = "intervalCount")
	public void setIntervalCount(int aIntervalCount) {
		this.mIntervalCount = aIntervalCount;
	}

	@JSONHint(name = "intervalTime")
	public void setIntervalTime(int aIntervalTime) {
		this.mIntervalTime = aIntervalTime;
	}

	@JSONHint(name = "lapCount")
	public void setLapCount(int aLapCount) {
		this.mLapCount = aLapCount;
	}

	@JSONHint(name = "lastLogInterval")
	public void setLastLogInterval(int aLastLogInterval) {
		this.mLastLogInterval = aLastLogInterval;
	}

	@JSONHint(name = "maxHR")
	public void setMaxHR(int aMaxHR) {
		this.mMaxHR = aMaxHR;
	}

	@JSONHint(name = "minHR")
	public void setMinHR(int aMinHR) {
		this.mMinHR = aMinHR;
	}

	@JSONHint(name = "mode")
	public void setMode(int aMode) {
		this.mMode = aMode;
	}

	@JSONHint(name = "reliability")
	public void setReliability(int aReliability) {
		this.mReliability = aReliability;
	}

	@JSONHint(name = "restNumber")
	public void setRestNumber(int aRestNumber) {
		this.mRestNumber = aRestNumber;
	}

	@JSONHint(name = "startElevation")
	public void setStartElevation(int aStartElevation) {
		this.mStartElevation = aStartElevation;
	}

	@JSONHint(name = "stayTimeHRZone1")
	public void setStayTimeHRZone1(int aStayTimeHRZone1) {
		this.mStayTimeHRZone1 = aStayTimeHRZone1;
	}

	@JSONHint(name = "stayTimeHRZone2")
	public void setStayTimeHRZone2(int aStayTimeHRZone2) {
		this.mStayTimeHRZone2 = aStayTimeHRZone2;
	}

	@JSONHint(name = "stayTimeHRZone3")
	public void setStayTimeHRZone3(int aStayTimeHRZone3) {
		this.mStayTimeHRZone3 = aStayTimeHRZone3;
	}

	@JSONHint(name = "stayTimeHRZone4")
	public void setStayTimeHRZone4(int aStayTimeHRZone4) {
		this.mStayTimeHRZone4 = aStayTimeHRZone4;
	}

	@JSONHint(name = "stayTimeHRZone5")
	public void setStayTimeHRZone5(int aStayTimeHRZone5) {
		this.mStayTimeHRZone5 = aStayTimeHRZone5;
	}

	@JSONHint(name = "steps")
	public void setSteps(int aSteps) {
		this.mSteps = aSteps;
	}

	/**
	 * Swim pace here is a single int, while WorkoutGraphData holds its swimPace as text. The same
	 * JSON key name therefore maps to different types in the two classes.
	 */
	@JSONHint(name = "swimPace")
	public void setSwimPace(int aSwimPace) {
		this.mSwimPace = aSwimPace;
	}

	@JSONHint(name = "swimStyle")
	public void setSwimStyle(int aSwimStyle) {
		mSwimStyle = aSwimStyle;
	}

	@JSONHint(name = "swimStyleDecision")
	public void setSwimStyleDecision(int aSwimStyleDecision) {
		mSwimStyleDecision = aSwimStyleDecision;
	}

	@JSONHint(name = "tenKm")
	public void setTenKm(int aTenKm) {
		this.mTenKm = aTenKm;
	}

	/**
	 * The parameter has the same name as the field, so the this. prefix is what makes the
	 * assignment reach the field. Without it the parameter would be assigned to itself and the
	 * field would stay 0.
	 */
	@JSONHint(name = "totalAscentAltitude")
	public void setTotalAscentAltitude(int mTotalAscentAltitude) {
		this.mTotalAscentAltitude = mTotalAscentAltitude;
	}

	/**
	 * As with the ascent setter, the parameter shadows the field, and only this. directs the value
	 * into the stored field.
	 */
	@JSONHint(name = "totalDescentAltitude")
	public void setTotalDescentALtitude(int mTotalDescentALtitude) {
		this.mTotalDescentALtitude = mTotalDescentALtitude;
	}

	@JSONHint(name = "totalStroke")
	public void setTotalStroke(int aTotalStroke) {
		mTotalStroke = aTotalStroke;
	}

	@JSONHint(name = "trainingEffect")
	public void setTrainingEffect(float aTrainingEffect) {
		this.mTrainingEffect = aTrainingEffect;
	}

	@JSONHint(name = "trainingEffectId")
	public void setTrainingEffectId(int aTrainingEffectId) {
		this.mTrainingEffectId = aTrainingEffectId;
	}

	@JSONHint(name = "vo2Max")
	public void setVo2Max(int aVo2Max) {
		this.mVo2Max = aVo2Max;
	}

	/**
	 * Stores the caller's list reference directly, so later changes through that reference affect
	 * this object. For Java serialization to succeed, the list implementation passed in must
	 * itself be Serializable.
	 */
	@JSONHint(name = "vo2MaxErrorCode")
	public void setVo2MaxErrorCode(List<String> aVo2MaxErrorCode) {
		this.mVo2MaxErrorCode = aVo2MaxErrorCode;
	}
}
