/*
 * Carries one lap's figures (distance, times, heart rate, stroke and swim data, altitude and step
 * metrics) as a serializable JSONIC bean. Each getter and setter pair shares one JSONHint name,
 * and that name is the JSON key. The class only stores values, with no computation or checks, so
 * callers must keep related fields consistent, such as minHR against maxHR or whole against
 * centisecond times. Distance and time are ints, while the swim distances, stroke rate and stroke
 * time are floats, so fractional values can be kept only under the float keys.
 */
package com.epson.view.dao.entity;

import net.arnx.jsonic.JSONHint;

/**
 * The fixed serialVersionUID of 1L keeps older serialized laps readable after compatible changes;
 * a field added later comes back as 0 from an old stream.
 */
public class WorkoutLapData implements java.io.Serializable {

	/** Generated serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** Kind */
	private int mKind;
	/** LapNumber */
	private int mLapNumber;
	/** Distance */
	private int mDistance;
	/** Time */
	private int mTime;
	/** Speed */
	private int mSpeed;
	/** Pace */
	private int mPace;
	/** AveHR */
	private int mAveHR;
	/** MaxHR */
	private int mMaxHR;
	/** MinHR */
	private int mMinHR;
	/** HRZoneLowerLimit */
	private int mHrZoneLowerLimit;
	/** HRZoneUpperLimit */
	private int mHrZoneUpperLimit;
	/** StrokeCount */
	private int mStrokeCount;
	/** Swolf */
	private int mSwolf;
	/** Calorie */
	private int mCalorie;
	/** IntervalNumber */
	private int mIntervalNumber;
	/** EndPoint */
	private int mEndPoint;
	/** HRZoneStayTime */
	private int mHrZoneStayTime;
	/** HRZoneArrivalTime */
	private int mHrZoneArrivalTime;
	/** SwimLapNumber */
	private int mSwimLapNumber;
	/** swimStyle */
	private int mSwimStyle;
	/** swimDistance*/
	private float mSwimDistance;
	/** StrokeRatio */
	private float mStrokeRatio;
	/** strokeTime */
	private float mStrokeTime;
	/** ascentAltitude */
	private int mAscentAltitude;
	/** descentAltitude */
	private int mDescentAltitude;
	/** swimKind */
	private int mSwimKind;
	/** swimStyleDecision */
	private int mSwimStyleDecision;
	/** splitTime */
	private int mSplitTime;
	/** splitDistance */
	private int mSplitDistance;
	/** swimSplitDistance */
	private float mSwimSplitDistance;
	/** Pitch */
	private int mPitch;
	/** Stride */
	private int mStride;
	/** Steps */
	private int mSteps;
	/**centisecond portion of lap time */
	private int mTimeCentisecond;
	
	/**
	 * Ascent and descent are separate ints, and nothing here computes a net climb from them.
	 */
	@JSONHint(name = "ascentAltitude")
	public int getAscentAltitude() {
		return this.mAscentAltitude;
	}

	/**
	 * Average, maximum and minimum heart rate are stored independently. A default instance reports
	 * 0 for all three, and this class cannot tell that apart from a real zero reading.
	 */
	@JSONHint(name = "aveHR")
	public int getAveHR() {
		return this.mAveHR;
	}

	@JSONHint(name = "calorie")
	public int getCalorie() {
		return this.mCalorie;
	}

	@JSONHint(name = "descentAltitude")
	public int getDescentAltitude() {
		return this.mDescentAltitude;
	}

	@JSONHint(name = "distance")
	public int getDistance() {
		return this.mDistance;
	}

	@JSONHint(name = "endPoint")
	public int getEndPoint() {
		return this.mEndPoint;
	}

	@JSONHint(name = "hrZoneArrivalTime")
	public int getHrZoneArrivalTime() {
		return this.mHrZoneArrivalTime;
	}

	/**
	 * The lower and upper zone limits are neither ordered nor checked, so a lower limit above the
	 * upper one is stored as given.
	 */
	@JSONHint(name = "hrZoneLowerLimit")
	public int getHrZoneLowerLimit() {
		return this.mHrZoneLowerLimit;
	}

	@JSONHint(name = "hrZoneStayTime")
	public int getHrZoneStayTime() {
		return this.mHrZoneStayTime;
	}

	@JSONHint(name = "hrZoneUpperLimit")
	public int getHrZoneUpperLimit() {
		return this.mHrZoneUpperLimit;
	}

	@JSONHint(name = "intervalNumber")
	public int getIntervalNumber() {
		return this.mIntervalNumber;
	}

	/**
	 * kind is a bare int with no constants in this class, so any int is accepted.
	 */
	@JSONHint(name = "kind")
	public int getKind() {
		return this.mKind;
	}

	@JSONHint(name = "lapNumber")
	public int getLapNumber() {
		return this.mLapNumber;
	}

	@JSONHint(name = "maxHR")
	public int getMaxHR() {
		return this.mMaxHR;
	}

	@JSONHint(name = "minHR")
	public int getMinHR() {
		return this.mMinHR;
	}

	@JSONHint(name = "pace")
	public int getPace() {
		return this.mPace;
	}

	/**
	 * Pitch, stride and steps are ints stored independently, and none of them is derived from the
	 * others here.
	 */
	@JSONHint(name = "pitch")
	public int getPitch() {
		return this.mPitch;
	}

	/**
	 * Speed and pace are stored side by side. The class does not derive one from the other, so
	 * changing one leaves the other as it was.
	 */
	@JSONHint(name = "speed")
	public int getSpeed() {
		return this.mSpeed;
	}

	/**
	 * Split distance and split time are keys separate from distance and time, and no sum or
	 * difference is formed between them here.
	 */
	@JSONHint(name = "splitDistance")
	public int getSplitDistance() {
		return this.mSplitDistance;
	}

	@JSONHint(name = "splitTime")
	public int getSplitTime() {
		return this.mSplitTime;
	}

	@JSONHint(name = "steps")
	public int getSteps() {
		return this.mSteps;
	}

	@JSONHint(name = "stride")
	public int getStride() {
		return this.mStride;
	}

	@JSONHint(name = "strokeCount")
	public int getStrokeCount() {
		return this.mStrokeCount;
	}

	/**
	 * The method says StrokeRatio, but the JSON key is strokeRate, and the setter uses the same
	 * key. Renaming the Java methods keeps the JSON intact, while changing the hint moves the
	 * value to a different key.
	 */
	@JSONHint(name = "strokeRate")
	public float getStrokeRatio() {
		return this.mStrokeRatio;
	}
	@JSONHint(name = "strokeTime")
	public float getStrokeTime() {
		return this.mStrokeTime;
	}

	/**
	 * A float, unlike the int distance key, so a lap of 12.5 keeps its fraction here but would be
	 * truncated to 12 if passed through setDistance.
	 */
	@JSONHint(name = "swimDistance")
	public float getSwimDistance() {
		return this.mSwimDistance;
	}

	@JSONHint(name = "swimKind")
	public int getSwimKind() {
		return this.mSwimKind;
	}

	@JSONHint(name = "swimLapNumber")
	public int getSwimLapNumber() {
		return this.mSwimLapNumber;
	}
	/**
	 * A float like swimDistance; the split and lap swim distances are stored apart and never
	 * reconciled.
	 */
	@JSONHint(name ="swimSplitDistance")
	public float getSwimSplitDistance(){
		return this.mSwimSplitDistance;
	}

	@JSONHint(name = "swimStyle")
	public int getSwimStyle() {
		return this.mSwimStyle;
	}

	/**
	 * swimStyle and swimStyleDecision are distinct int keys, and this class does not choose
	 * between them.
	 */
	@JSONHint(name = "swimStyleDecision")
	public int getSwimStyleDecision() {
		return this.mSwimStyleDecision;
	}

	@JSONHint(name = "swolf")
	public int getSwolf() {
		return this.mSwolf;
	}

	/**
	 * Holds the whole lap time, while its centisecond part lives under timeCentisecond, so a lap
	 * of 83.47 is held as 83 here and 47 there.
	 */
	@JSONHint(name = "time")
	public int getTime() {
		return this.mTime;
	}
	
	@JSONHint(name = "timeCentisecond")
	public int getTimeCentisecond() {
		return this.mTimeCentisecond;
	}
	
	@JSONHint(name = "ascentAltitude")
	public void setAscentAltitude(int ascentAltitude) {
		this.mAscentAltitude = ascentAltitude;
	}

	@JSONHint(name = "aveHR")
	public void setAveHR(int aveHR) {
		this.mAveHR = aveHR;
	}

	@JSONHint(name = "calorie")
	public void setCalorie(int calorie) {
		this.mCalorie = calorie;
	}

	@JSONHint(name = "descentAltitude")
	public void setDescentAltitude(int descentAltitude) {
		this.mDescentAltitude = descentAltitude;
	}

	@JSONHint(name = "distance")
	public void setDistance(int distance) {
		this.mDistance = distance;
	}

	@JSONHint(name = "endPoint")
	public void setEndPoint(int endPoint) {
		this.mEndPoint = endPoint;
	}

	@JSONHint(name = "hrZoneArrivalTime")
	public void setHrZoneArrivalTime(int hrZoneArrivalTime) {
		this.mHrZoneArrivalTime = hrZoneArrivalTime;
	}

	@JSONHint(name = "hrZoneLowerLimit")
	public void setHrZoneLowerLimit(int hrZoneLowerLimit) {
		this.mHrZoneLowerLimit = hrZoneLowerLimit;
	}

	@JSONHint(name = "hrZoneStayTime")
	public void setHrZoneStayTime(int hrZoneStayTime) {
		this.mHrZoneStayTime = hrZoneStayTime;
	}

	@JSONHint(name = "hrZoneUpperLimit")
	public void setHrZoneUpperLimit(int hrZoneUpperLimit) {
		this.mHrZoneUpperLimit = hrZoneUpperLimit;
	}

	@JSONHint(name = "intervalNumber")
	public void setIntervalNumber(int intervalNumber) {
		this.mIntervalNumber = intervalNumber;
	}

	@JSONHint(name = "kind")
	public void setKind(int kind) {
		this.mKind = kind;
	}

	@JSONHint(name = "lapNumber")
	public void setLapNumber(int lapNumber) {
		this.mLapNumber = lapNumber;
	}

	@JSONHint(name = "maxHR")
	public void setMaxHR(int maxHR) {
		this.mMaxHR = maxHR;
	}

	@JSONHint(name = "minHR")
	public void setMinHR(int minHR) {
		this.mMinHR = minHR;
	}

	@JSONHint(name = "pace")
	public void setPace(int pace) {
		this.mPace = pace;
	}

	@JSONHint(name = "pitch")
	public void setPitch(int pitch) {
		this.mPitch = pitch;
	}

	@JSONHint(name = "speed")
	public void setSpeed(int speed) {
		this.mSpeed = speed;
	}

	@JSONHint(name = "splitDistance")
	public void setSplitDistance(int splitDistance) {
		this.mSplitDistance = splitDistance;
	}

	@JSONHint(name = "splitTime")
	public void setSplitTime(int splitTime) {
		this.mSplitTime = splitTime;
	}

	@JSONHint(name = "steps")
	public void setSteps(int steps) {
		this.mSteps = steps;
	}

	@JSONHint(name = "stride")
	public void setStride(int stride) {
		this.mStride = stride;
	}

	@JSONHint(name = "strokeCount")
	public void setStrokeCount(int strokeCount) {
		this.mStrokeCount = strokeCount;
	}

	/**
	 * Reads the strokeRate key, so a JSON document that uses strokeRatio would not reach this
	 * setter.
	 */
	@JSONHint(name = "strokeRate")
	public void setStrokeRatio(float strokeRatio) {
		this.mStrokeRatio = strokeRatio;
	}
	@JSONHint(name = "strokeTime")
	public void setStrokeTime(float strokeTime) {
		this.mStrokeTime = strokeTime;
	}

	@JSONHint(name = "swimDistance")
	public void setSwimDistance(float swimDistance) {
		this.mSwimDistance = swimDistance;
	}

	@JSONHint(name = "swimKind")
	public void setSwimKind(int swimKind) {
		this.mSwimKind = swimKind;
	}

	@JSONHint(name = "swimLapNumber")
	public void setSwimLapNumber(int swimLapNumber) {
		this.mSwimLapNumber = swimLapNumber;
	}
	/**
	 * Stored without reference to swimDistance or splitDistance, so the three values can disagree.
	 */
	@JSONHint(name ="swimSplitDistance")
	public void setSwimSplitDistance(float swimSplitDistance){
		this.mSwimSplitDistance = swimSplitDistance;
	}

	@JSONHint(name = "swimStyle")
	public void setSwimStyle(int swimStyle) {
		this.mSwimStyle = swimStyle;
	}

	@JSONHint(name = "swimStyleDecision")
	public void setSwimStyleDecision(int swimStyleDecision) {
		this.mSwimStyleDecision = swimStyleDecision;
	}

	@JSONHint(name = "swolf")
	public void setSwolf(int swolf) {
		this.mSwolf = swolf;
	}

	@JSONHint(name = "time")
	public void setTime(int time) {
		this.mTime = time;
	}
	
	/**
	 * Any int is accepted, and a value of 100 or more is stored unchanged rather than carried into
	 * the whole lap time.
	 */
	@JSONHint(name = "timeCentisecond")
	public void setTimeCentisecond(int timeCentisecond) {
		this.mTimeCentisecond = timeCentisecond;
	}
	
	
}
