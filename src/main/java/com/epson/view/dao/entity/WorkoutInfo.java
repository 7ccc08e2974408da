/*
 * Carries one workout's summary, times, distance, weather, pool and swim figures, sharing flags
 * and sync status, as a serializable bean that JSONIC maps to and from JSON. Each getter and its
 * setter are annotated with the same JSONHint name, and that name, not the Java method name, is
 * the JSON key; several keys differ from the method names. The class only stores values: no setter
 * checks ranges, nulls or consistency between related fields, and setType does not consult the
 * nested WorkoutType constants. Callers must keep pairs such as whole and centisecond times in
 * agreement themselves.
 */
package com.epson.view.dao.entity;

import net.arnx.jsonic.JSONHint;

/**
 * The serialVersionUID is pinned at 1L, so Java serialization keeps accepting older streams after
 * compatible field changes, and fields absent from an old stream come back as 0, false or null.
 * All fields are primitives or Strings, so default serialization needs no custom code.
 */
public class WorkoutInfo implements java.io.Serializable {
	
	/** Generated serialVersionUID */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Integer codes for the workout type. Multi-sport variants of the base types from 0 to 11 are
	 * the base code plus 70 (RUN 0 becomes MULTI_RUN 70, POOL_SWIM 10 becomes MULTI_POOL_SWIM 80),
	 * the indoor ones add 30 (INDOOR_RUN 64 becomes MULTI_INDOOR_RUN 94), and TRANSITION 31
	 * becomes MULTI_TRANSITION 41 by adding 10. A new constant must not reuse a listed value,
	 * since nothing here checks for clashes.
	 */
	public final static class WorkoutType {
        /** 未定義 */
        public static final int UN_DEFINE = -1;
        /** Run */
        public static final int RUN = 0;
        /** Walk */
        public static final int WALK = 1;
        /** Bike */
        public static final int BIKE = 2;
        /** Ski */
        public static final int SKI = 3;
        /** Trekking */
        public static final int TREKKING = 4;
        /** Trailrun */
        public static final int TRAILRUN = 5;
        /** Other1 */
        public static final int OTHER1 = 6;
        /** Other2 */
        public static final int OTHER2 = 7;
        /** Treadmill */
        public static final int TREADMILL = 8;
        /** Pool Swim */
        public static final int POOL_SWIM = 10;
        /** Open Water Swim */
        public static final int OPEN_WATER_SWIM = 11;
        /** Indoor Run */
        public static final int INDOOR_RUN = 64;
        /** Indoor Bike */
        public static final int INDOOR_BIKE = 66;
        /** Multi Sports*/
        public static final int MULTI_SPORTS = 40;

        /** Transition */
        public static final int TRANSITION = 31;
        /** Multi Transition*/
        public static final int MULTI_TRANSITION = 41;
        /** Multi Run */
        public static final int MULTI_RUN = 70;
        /** Multi Walk */
        public static final int MULTI_WALK = 71;
        /** Multi Bike */
        public static final int MULTI_BIKE = 72;
        /** Multi Ski */
        public static final int MULTI_SKI = 73;
        /** Multi Trekking */
        public static final int MULTI_TREKKING = 74;
        /** Multi Trailrun */
        public static final int MULTI_TRAILRUN = 75;
        /** Multi Other1 */
        public static final int MULTI_OTHER1 = 76;
        /** Multi Other2*/
        public static final int MULTI_OTHER2 = 77;
        /** Multi Treadmill */
        public static final int MULTI_TREAMILL = 78;
        /** Multi Pool Swim */
        public static final int MULTI_POOL_SWIM = 80;
        /** Multi Open Water Swim */
        public static final int MULTI_OPEN_WATER_SWIM = 81;
        /** Multi Indoor Run */
        public static final int MULTI_INDOOR_RUN = 94;
        /** Multi Indoor Bike */
        public static final int MULTI_INDOOR_BIKE = 96;
    }
	/** カスタムワークアウトとして作成されたワークアウトか */
	private boolean mCreateCustomiseFlag;
	/** WorkoutID */
	private int mWorkoutId;
	/** EditType */
	private int mEditType;
	/** WorkoutIndex */
	private int mWorkoutIndex;
	/** StartDatetime */
	private String mStartDatetime;
	/** EndDatetime */
	private String mEndDatetime;
	/** DaylightSavingsTime */
	private int mDaylightSavingsTime;
	/** TimeZoneOffset */
	private int mTimeZoneOffset;
	/** Event */
	private int mEvent;
	/** Rank */
	private int mRank;
	/** Note */
	private String mNote;
	/** Id */
	private String mId;
	/** Name */
	private String mName;
	/** Type */
	private int mType;
	/** MeasureTime */
	private int mMeasurementTime;
	/** Distance */
	private float mDistance;
	/** Weather */
	private int mWeather;
	/** WeatherText */
	private String mWeatherText;
	/** Temperature */
	private float mTemperature;
	/** TemperatureText */
	private String mTemperatureText;
	/** PoolSize */
	private float mPoolSize;
	/** SwimDistance */
	private float mSwimDistance;
	/** SwimTime */
	private int mSwimTime;
	/** PoolsizeUnit */
	private int mPoolSizeUnit;
	/** Etag */
	private String etag;
	/** Is the map data shared? */
	private boolean mMapShared;
	/** TotalBinarySize */
	private int mTotalBinarySize;
	/** 子ワークアウトを持つか */
	private boolean mChildWorkoutFlag;
	/** RegistStatus */
	private int mRegistStatus;
	/** UpdateStatus */
	private int mUpdateStatus;
	/** ShareData*/
	private boolean mShared;
	/** ShareID*/
	private String mShareId;
	/** Swimming duration in centiseconds */
	private int mSwimTimeCentisecond;
	/** WorkoutTime decimal portion */
	private int mMeasureTimeCentisecond;

	/**
	 * The JSON key is isChildWorkout, not the bean name childWorkoutFlag. Renaming this method
	 * leaves the key unchanged, while editing the hint changes it, and the setter's hint must then
	 * change too.
	 */
	@JSONHint(name = "isChildWorkout")
	public boolean isChildWorkoutFlag() {
		return mChildWorkoutFlag;
	}

	/**
	 * Maps to isCustomWorkout, so the method's Customise wording and the key's Custom wording
	 * differ; search by the hint string when tracing this flag through JSON.
	 */
	@JSONHint(name = "isCustomWorkout")
	public boolean isCreateCustomiseFlag() {
		return mCreateCustomiseFlag;
	}

	/**
	 * The key spells dayLightSavingsTime with a capital L, unlike the method, and the setter uses
	 * the same spelling; if the two hints differed, values would be read under one key and written
	 * under another.
	 */
	@JSONHint(name = "dayLightSavingsTime")
	public int getDaylightSavingsTime() {
		return mDaylightSavingsTime;
	}

	@JSONHint(name = "distance")
	public float getDistance() {
		return mDistance;
	}

	@JSONHint(name = "editType")
	public int getEditType() {
		return mEditType;
	}

	/**
	 * Start and end are kept as raw Strings exactly as received. Nothing here parses them, checks
	 * that end follows start, or rejects null.
	 */
	@JSONHint(name = "endDateTime")
	public String getEndDatetime() {
		return mEndDatetime;
	}

	@JSONHint(name = "etag")
	public String getEtag() {
		return etag;
	}

	@JSONHint(name = "event")
	public int getEvent() {
		return mEvent;
	}

	@JSONHint(name = "id")
	public String getId() {
		return mId;
	}

	/**
	 * The key is measurementTimeCentisecond, while the method says MeasureTime. This is the
	 * fractional part, held apart from getMeasurementTime, so a whole part of 125 with a fraction
	 * of .37 is stored as 125 there and 37 here.
	 */
	@JSONHint(name = "measurementTimeCentisecond")
	public int getMeasureTimeCentisecond() {
		return mMeasureTimeCentisecond;
	}

	@JSONHint(name = "measurementTime")
	public int getMeasurementTime() {
		return mMeasurementTime;
	}

	@JSONHint(name = "name")
	public String getName() {
		return mName;
	}

	@JSONHint(name = "note")
	public String getNote() {
		return mNote;
	}

	/**
	 * The pool size number carries no unit here; the unit code lives under the separate
	 * poolSizeUnit key, so the two belong together when a pool swim is stored.
	 */
	@JSONHint(name = "poolSize")
	public float getPoolSize() {
		return mPoolSize;
	}

	@JSONHint(name = "poolSizeUnit")
	public int getPoolSizeUnit() {
		return mPoolSizeUnit;
	}

	@JSONHint(name = "rank")
	public int getRank() {
		return mRank;
	}

	/**
	 * Status values are plain int codes with no constants in this class, so any value, including a
	 * negative one, is accepted.
	 */
	@JSONHint(name = "registStatus")
	public int getRegistStatus() {
		return mRegistStatus;
	}

	@JSONHint(name = "shareId")
	public String getShareId() {
		return mShareId;
	}

	@JSONHint(name = "startDateTime")
	public String getStartDatetime() {
		return mStartDatetime;
	}

	/**
	 * Swim distance is a float, while swimTime holds the whole time. The centisecond part sits
	 * under its own key, and the two are set independently, just like the measurement time pair.
	 */
	@JSONHint(name = "swimDistance")
	public float getSwimDistance() {
		return mSwimDistance;
	}

	@JSONHint(name = "swimTime")
	public int getSwimTime() {
		return mSwimTime;
	}

	@JSONHint(name = "swimTimeCentisecond")
	public int getSwimTimeCentisecond() {
		return mSwimTimeCentisecond;
	}

	/**
	 * Temperature is kept both as a float and as free text under separate keys. The class derives
	 * neither from the other, so updating one leaves the other as it was.
	 */
	@JSONHint(name = "temperature")
	public float getTemperature() {
		return mTemperature;
	}

	@JSONHint(name = "temperatureText")
	public String getTemperatureText() {
		return mTemperatureText;
	}

	@JSONHint(name = "timeZoneOffset")
	public int getTimeZoneOffset() {
		return mTimeZoneOffset;
	}

	@JSONHint(name = "totalBinarySize")
	public int getTotalBinarySize() {
		return mTotalBinarySize;
	}

	/**
	 * Returns whatever int was set. A default-constructed instance reports 0, which equals
	 * WorkoutType.RUN rather than UN_DEFINE (-1).
	 */
	@JSONHint(name = "type")
	public int getType() {
		return mType;
	}

	@JSONHint(name = "updateStatus")
	public int getUpdateStatus() {
		return mUpdateStatus;
	}

	@JSONHint(name = "weather")
	public int getWeather() {
		return mWeather;
	}

	@JSONHint(name = "weatherText")
	public String getWeatherText() {
		return mWeatherText;
	}

	@JSONHint(name = "workoutId")
	public int getWorkoutId() {
		return mWorkoutId;
	}

	@JSONHint(name = "workoutIndex")
	public int getWorkoutIndex() {
		return mWorkoutIndex;
	}

	/**
	 * isMapShared and isShared are separate keys, so one flag can be true while the other is
	 * false, and shareId is stored independently of both.
	 */
	@JSONHint(name = "isMapShared")
	public boolean isMapShared() {
		return mMapShared;
	}

	@JSONHint(name = "isShared")
	public boolean isShared() {
		return mShared;
	}

	/**
	 * The parameter has the field's own name, so the this. prefix is what makes the assignment
	 * reach the field; without it the parameter would be assigned to itself.
	 */
	@JSONHint(name = "isChildWorkout")
	public void setChildWorkoutFlag(boolean mChildWorkoutFlag) {
		this.mChildWorkoutFlag = mChildWorkoutFlag;
	}

	/**
	 * This setter has the same shadowing as setChildWorkoutFlag: the parameter is named
	 * mCreateCustomiseFlag, so the this. prefix is required.
	 */
	@JSONHint(name = "isCustomWorkout")
	public void setCreateCustomiseFlag(boolean mCreateCustomiseFlag) {
		this.mCreateCustomiseFlag = mCreateCustomiseFlag;
	}

	@JSONHint(name = "dayLightSavingsTime")
	public void setDaylightSavingsTime(int daylightSavingsTime) {
		this.mDaylightSavingsTime = daylightSavingsTime;
	}

	@JSONHint(name = "distance")
	public void setDistance(float distance) {
		this.mDistance = distance;
	}

	@JSONHint(name = "editType")
	public void setEditType(int editType) {
		this.mEditType = editType;
	}

	@JSONHint(name = "endDateTime")
	public void setEndDatetime(String endDatetime) {
		this.mEndDatetime = endDatetime;
	}

	/**
	 * The etag field lacks the m prefix, so the parameter shares its name, and this. is again what
	 * targets the field.
	 */
	@JSONHint(name = "etag")
	public void setEtag(String etag) {
		this.etag = etag;
	}

	@JSONHint(name = "event")
	public void setEvent(int event) {
		this.mEvent = event;
	}

	@JSONHint(name = "id")
	public void setId(String id) {
		this.mId = id;
	}

	@JSONHint(name = "isMapShared")
	public void setMapShared(boolean mapShared) {
		this.mMapShared = mapShared;
	}

	/**
	 * Accepts any int, including 100 or more and negatives. Nothing carries an overflow into the
	 * whole measurement time.
	 */
	@JSONHint(name = "measurementTimeCentisecond")
	public void setMeasureTimeCentisecond(int measureTimeCentisecond) {
		this.mMeasureTimeCentisecond = measureTimeCentisecond;
	}

	@JSONHint(name = "measurementTime")
	public void setMeasurementTime(int measurementTime) {
		this.mMeasurementTime = measurementTime;
	}

	@JSONHint(name = "name")
	public void setName(String name) {
		this.mName = name;
	}

	@JSONHint(name = "note")
	public void setNote(String note) {
		this.mNote = note;
	}

	@JSONHint(name = "poolSize")
	public void setPoolSize(float poolSize) {
		this.mPoolSize = poolSize;
	}

	@JSONHint(name = "poolSizeUnit")
	public void setPoolSizeUnit(int poolSizeUnit) {
		this.mPoolSizeUnit = poolSizeUnit;
	}

	@JSONHint(name = "rank")
	public void setRank(int rank) {
		this.mRank = rank;
	}

	@JSONHint(name = "registStatus")
	public void setRegistStatus(int registStatus) {
		this.mRegistStatus = registStatus;
	}


	@JSONHint(name = "shareId")
	public void setShareId(String shareId) {
		this.mShareId = shareId;
	}

	@JSONHint(name = "isShared")
	public void setShared(boolean shared) {
		this.mShared = shared;
	}


	@JSONHint(name = "startDateTime")
	public void setStartDatetime(String startDatetime) {
		this.mStartDatetime = startDatetime;
	}

	@JSONHint(name = "swimDistance")
	public void setSwimDistance(float swimDistance) {
		this.mSwimDistance = swimDistance;
	}

	@JSONHint(name = "swimTime")
	public void setSwimTime(int swimTime) {
		this.mSwimTime = swimTime;
	}

	@JSONHint(name = "swimTimeCentisecond")
	public void setSwimTimeCentisecond(int swimTimeCentisecond) {
		this.mSwimTimeCentisecond = swimTimeCentisecond;
	}

	@JSONHint(name = "temperature")
	public void setTemperature(float temperature) {
		this.mTemperature = temperature;
	}

	@JSONHint(name = "temperatureText")
	public void setTemperatureText(String temperatureText) {
		this.mTemperatureText = temperatureText;
	}

	/**
	 * Stored as given, next to daylightSavingsTime. Nothing here adds the two together or applies
	 * them to the date strings.
	 */
	@JSONHint(name = "timeZoneOffset")
	public void setTimeZoneOffset(int timeZoneOffset) {
		this.mTimeZoneOffset = timeZoneOffset;
	}

	@JSONHint(name = "totalBinarySize")
	public void setTotalBinarySize(int totalBinarySize) {
		this.mTotalBinarySize = totalBinarySize;
	}

	/**
	 * Accepts values outside WorkoutType, such as 9, which lies in the gap between TREADMILL 8 and
	 * POOL_SWIM 10.
	 */
	@JSONHint(name = "type")
	public void setType(int type) {
		this.mType = type;
	}

	@JSONHint(name = "updateStatus")
	public void setUpdateStatus(int updateStatus) {
		this.mUpdateStatus = updateStatus;
	}

	@JSONHint(name = "weather")
	public void setWeather(int weather) {
		this.mWeather = weather;
	}

	@JSONHint(name = "weatherText")
	public void setWeatherText(String weatherText) {
		this.mWeatherText = weatherText;
	}

	@JSONHint(name = "workoutId")
	public void setWorkoutId(int workoutId) {
		this.mWorkoutId = workoutId;
	}

	/**
	 * workoutIndex is an int key separate from workoutId and the String id, and the class links
	 * none of them.
	 */
	@JSONHint(name = "workoutIndex")
	public void setWorkoutIndex(int workoutIndex) {
		this.mWorkoutIndex = workoutIndex;
	}

}
