package com.epson.view.dao.entity;

import java.io.Serializable;
import java.util.List;

import net.arnx.jsonic.JSONHint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 束情報サマリクラス
 *
 */
public class WorkoutSummaryInfo implements Serializable {

    /**
     * シリアルUID
     */
    private static final long serialVersionUID = 1L;

    /** Internal ID */
    private int mWorkoutId;
    /** Resource ID */
    private String mId;
    /** イベントType */
    private int mEvent;
    /** 種目 Name */
    private String mName;
    /** 開始DateTime */
    private String mStartDatetime;
    /** 測定Time Minutes */
    private int mMeasurementTime;
    /** 測定 Time Centisecond */
    private int mMeasureTimeCentisecond;
    /** Swim Time Minutes */
    private int mSwimTime;
    /** Swim Time Centisecond */
    private int mSwimTimeCentisecond;
    /** Distance */
    private float mDistance;
    /** Swim Distance */
    private float mSwimDistance;
    /** Note */
    private String mNote;
    /** カスタマイズ */
    private boolean mCreateCustomiseFlag;
    /** 編集Type */
    private int mEditType;
    /** 更新ステータス */
    private int mUpdateStatus;
    /** Calorie */
    private int mCalorie;
    /** Ave. pace */
    private int mAvePace;
    /** Ave. speed */
    private int mAveSpeed;
    /** Swim Pace */
    private int mSwimPace;
    /** Ave. pulse */
    private int mAvePulse;
    /** Max. Heart Rate */
    private int mMaxHR;
    /** Min. Heart Rate */
    private int mMinHR;
    /** Type */
    private int mType;
    /** Pitch */
    private int mPitch;
    /** Stride */
    private int mStride;
    /** Steps */
    private int mSteps;
    /** Weather */
    private int mWeather;
    /** Weather Text */
    private String mWeatherText;
    /** Training Effect */
    private float mTrainingEffect;

    /**
     * Builds one JSONObject per item, in list order. The keys here are hand-written and must stay
     * in step with the JSONHint names below. Most match, but the resource ID goes out as
     * "resourceId" where the hint says "id". An empty list gives an empty array, and a null list
     * throws NullPointerException.
     */
    public static JSONArray toJsonArray(List<WorkoutSummaryInfo> workoutSummaryList) throws JSONException {
        JSONArray entry = new JSONArray();
        for(WorkoutSummaryInfo item : workoutSummaryList) {
            JSONObject obj = new JSONObject();
            // The internal key is included here, unlike in the plan class, where the internal key
            // is hidden from JSON.
            obj.put("workoutId", item.getWorkoutId());
            // The hint on getId says "id", but this path writes "resourceId". A reader of this
            // array must use "resourceId".
            obj.put("resourceId", item.getId());
            obj.put("event", item.getEvent());
            // With org.json, putting a null value removes the key rather than storing null. So a
            // null name, note, start time or weather text leaves that key out of the object.
            obj.put("name", item.getName());
            obj.put("startDateTime", item.getStartDatetime());
            // Time is sent as two parts: minutes here and centiseconds in the next field. Both
            // parts are needed to get the full duration.
            obj.put("measurementTime", item.getMeasurementTime());
            obj.put("measurementTimeCentisecond", item.getMeasureTimeCentisecond());
            obj.put("swimTime", item.getSwimTime());
            obj.put("swimTimeCentisecond", item.getSwimTimeCentisecond());
            // Float values are widened to double when they are put. A value such as 1.1f can come
            // out with extra digits, for example 1.100000023841858.
            obj.put("distance", item.getDistance());
            obj.put("swimDistance", item.getSwimDistance());
            obj.put("note", item.getNote());
            // The boolean is written as 1 or 0, not true or false. This matches how the other
            // status fields are written, as ints.
            obj.put("isCustomWorkout", (item.isCreateCustomiseFlag() ? 1 : 0));
            obj.put("editType", item.getEditType());
            obj.put("updateStatus", item.getUpdateStatus());
            obj.put("calorie", item.getCalorie());
            obj.put("avePace", item.getAvePace());
            obj.put("aveSpeed", item.getAveSpeed());
            obj.put("swimPace", item.getSwimPace());
            obj.put("avePulse", item.getAvePulse());
            obj.put("maxHR", item.getMaxHR());
            obj.put("minHR", item.getMinHR());
            obj.put("type", item.getType());
            obj.put("pitch", item.getPitch());
            obj.put("stride", item.getStride());
            obj.put("steps", item.getSteps());
            obj.put("weather", item.getWeather());
            obj.put("weatherText", item.getWeatherText());
            // A NaN or infinite float makes org.json throw JSONException, which this method passes
            // on to its caller.
            obj.put("trainingEffect", item.getTrainingEffect());
            // The object is added only after every field has been put. If any put throws, that
            // item is not added and the method returns nothing.
            entry.put(obj);
        }
        return entry;
    }

    /**
     * Ave. pace の取得
     *
     * @return Ave. pace
     */
    @JSONHint(name = "avePace")
    public int getAvePace() {
        return mAvePace;
    }

    /**
     * Ave. pulse の取得
     *
     * @return Ave. pulse
     */
    @JSONHint(name = "avePulse")
    public int getAvePulse() {
        return mAvePulse;
    }

    /**
     * Ave. speed の取得
     *
     * @return Ave. speed
     */
    @JSONHint(name = "aveSpeed")
    public int getAveSpeed() {
        return mAveSpeed;
    }

    /**
     * Calorie の取得
     *
     * @return Calorie
     */
    @JSONHint(name = "calorie")
    public int getCalorie() {
        return mCalorie;
    }

    /**
     * カスタマイズ の取得
     *
     * @return カスタマイズ Flag
     */
    @JSONHint(name = "isCustomWorkout")
    public boolean isCreateCustomiseFlag() {
        // The getter starts with "is", but the JSON key is set by the hint to "isCustomWorkout".
        // The manual array above uses the same key.
        return mCreateCustomiseFlag;
    }

    /**
     * Distance の取得
     *
     * @return Distance
     */
    @JSONHint(name = "distance")
    public float getDistance() {
        return mDistance;
    }

    /**
     * 編集Type の取得
     *
     * @return 編集Type
     */
    @JSONHint(name = "editType")
    public int getEditType() {
        return mEditType;
    }

    /**
     * イベントType の取得
     *
     * @return イベントType
     */
    @JSONHint(name = "event")
    public int getEvent() {
        return mEvent;
    }

    /**
     * Resource ID の取得
     *
     * @return Resource ID
     */
    @JSONHint(name = "id")
    public String getId() {
        return mId;
    }

    /**
     * Max. Heart Rate の取得
     *
     * @return Max. Heart Rate
     */
    @JSONHint(name = "maxHR")
    public int getMaxHR() {
        return mMaxHR;
    }

    /**
     * 測定Time Centisecond の取得
     *
     * @return 測定Time Centisecond
     */
    @JSONHint(name = "measurementTimeCentisecond")
    public int getMeasureTimeCentisecond() {
        // The getter name is shortened to "Measure", but the JSON key spells out
        // "measurementTimeCentisecond", the same as in the array above.
        return mMeasureTimeCentisecond;
    }

    /**
     * 測定Time Minutes の取得
     *
     * @return 測定Time Minutes
     */
    @JSONHint(name = "measurementTime")
    public int getMeasurementTime() {
        return mMeasurementTime;
    }

    /**
     * Min. Heart Rate の取得
     *
     * @return Min. Heart Rate
     */
    @JSONHint(name = "minHR")
    public int getMinHR() {
        return mMinHR;
    }

    /**
     * 種目 Name の取得
     *
     * @return 種目 Name
     */
    @JSONHint(name = "name")
    public String getName() {
        return mName;
    }

    /**
     * Note の取得
     *
     * @return Note 
     */
    @JSONHint(name = "note")
    public String getNote() {
        return mNote;
    }

    /**
     * Pitch の取得
     *
     * @return Pitch
     */
    @JSONHint(name = "pitch")
    public int getPitch() {
        return mPitch;
    }

    /**
     * 開始DateTime の取得
     *
     * @return 開始DateTime
     */
    @JSONHint(name = "startDateTime")
    public String getStartDatetime() {
        return mStartDatetime;
    }

    /**
     * Steps の取得
     *
     * @return Steps
     */
    @JSONHint(name = "steps")
    public int getSteps() {
        return mSteps;
    }

    /**
     * Stride の取得
     *
     * @return Stride
     */
    @JSONHint(name = "stride")
    public int getStride() {
        return mStride;
    }

    /**
     * Swim Distance の取得
     *
     * @return Swim Distance
     */
    @JSONHint(name = "swimDistance")
    public float getSwimDistance() {
        return mSwimDistance;
    }

    /**
     * Swim Pace の取得
     *
     * @return Swim Pace
     */
    @JSONHint(name = "swimPace")
    public int getSwimPace() {
        return mSwimPace;
    }

    /**
     * Swim Time Minutes の取得
     *
     * @return Swim Time Minutes
     */
    @JSONHint(name = "swimTime")
    public int getSwimTime() {
        return mSwimTime;
    }

    /**
     * Swim Time Centisecond の取得
     *
     * @return Swim Time Centisecond
     */
    @JSONHint(name = "swimTimeCentisecond")
    public int getSwimTimeCentisecond() {
        return mSwimTimeCentisecond;
    }

    /**
     * Training Effect の取得
     *
     * @return Training Effect
     */
    @JSONHint(name = "trainingEffect")
    public float getTrainingEffect() {
        return mTrainingEffect;
    }

    /**
     * Type の取得
     *
     * @return Type
     */
    @JSONHint(name = "type")
    public int getType() {
        return mType;
    }

    /**
     * 更新ステータスの取得
     *
     * @return 更新ステータス
     */
    @JSONHint(name = "updateStatus")
    public int getUpdateStatus() {
        return mUpdateStatus;
    }

    /**
     * Weatherの取得
     *
     * @return Weather
     */
    @JSONHint(name = "weather")
    public int getWeather() {
        return mWeather;
    }

    /**
     * Weather Text の取得
     *
     * @return Weather Text
     */
    @JSONHint(name = "weatherText")
    public String getWeatherText() {
        return mWeatherText;
    }

    /**
     * Internal ID の取得
     *
     * @return Internal ID
     */
    @JSONHint(name = "workoutId")
    public int getWorkoutId() {
        return mWorkoutId;
    }

    /**
     * Ave. pace の設定
     *
     * @param avePace Ave. pace
     */
    @JSONHint(name = "avePace")
    public void setAvePace(int avePace) {
        this.mAvePace = avePace;
    }

    /**
     * Ave. pulse の設定
     *
     * @param avePulse Ave. pulse
     */
    @JSONHint(name = "avePulse")
    public void setAvePulse(int avePulse) {
        this.mAvePulse = avePulse;
    }

    /**
     * Ave. speed の設定
     *
     * @param aveSpeed Ave. speed
     */
    @JSONHint(name = "aveSpeed")
    public void setAveSpeed(int aveSpeed) {
        this.mAveSpeed = aveSpeed;
    }

    /**
     * Calorie の設定
     *
     * @param calorie Calorie
     */
    @JSONHint(name = "calorie")
    public void setCalorie(int calorie) {
        this.mCalorie = calorie;
    }

    /**
     * カスタマイズ の設定
     *
     * @param customiseFlag カスタマイズFlag
     */
    @JSONHint(name = "isCustomWorkout")
    public void setCreateCustomiseFlag(boolean customiseFlag) {
        // Takes a boolean. When read from JSON it binds to "isCustomWorkout", while toJsonArray
        // writes 1 or 0 for that key.
        this.mCreateCustomiseFlag = customiseFlag;
    }

    /**
     * Distance の設定
     *
     * @param distance Distance
     */
    @JSONHint(name = "distance")
    public void setDistance(float distance) {
        this.mDistance = distance;
    }

    /**
     * 編集Type の設定
     *
     * @param editType 編集Type
     */
    @JSONHint(name = "editType")
    public void setEditType(int editType) {
        this.mEditType = editType;
    }

    /**
     * イベントType の設定
     *
     * @param event イベントType
     */
    @JSONHint(name = "event")
    public void setEvent(int event) {
        this.mEvent = event;
    }

    /**
     * Resource ID の設定
     *
     * @param rId Resouce ID
     */
    @JSONHint(name = "id")
    public void setId(String rId) {
        this.mId = rId;
    }

    /**
     * Max. Heart Rate の設定
     *
     * @param maxHR Max. Heart Rate
     */
    @JSONHint(name = "maxHR")
    public void setMaxHR(int maxHR) {
        this.mMaxHR = maxHR;
    }

    /**
     * 測定Time Centisecond の設定
     *
     * @param measureTimeCentisecond 測定Time Centisecond
     */
    @JSONHint(name = "measurementTimeCentisecond")
    public void setMeasureTimeCentisecond(int measureTimeCentisecond) {
        this.mMeasureTimeCentisecond = measureTimeCentisecond;
    }

    /**
     * 測定Time Minutes の設定
     *
     * @param measurementTime 測定Time Minutes
     */
    @JSONHint(name = "measurementTime")
    public void setMeasurementTime(int measurementTime) {
        this.mMeasurementTime = measurementTime;
    }

    /**
     * Min. Heart Rate の設定
     *
     * @param minHR Min. Heart Rate
     */
    @JSONHint(name = "minHR")
    public void setMinHR(int minHR) {
        this.mMinHR = minHR;
    }

    /**
     * 種目 Name の設定
     *
     * @param name 種目 Name
     */
    @JSONHint(name = "name")
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Note の設定
     *
     * @param mNote Note
     */
    @JSONHint(name = "note")
    public void setNote(String mNote) {
        // The parameter has the same name as the field, so "this." is needed. Without it the
        // assignment would only set the parameter.
        this.mNote = mNote;
    }

    /**
     * Pitch の設定
     *
     * @param pitch Pitch
     */
    @JSONHint(name = "pitch")
    public void setPitch(int pitch) {
        this.mPitch = pitch;
    }

    /**
     * 開始DateTime の設定
     *
     * @param startDatetime 開始DateTime
     */
    @JSONHint(name = "startDateTime")
    public void setStartDatetime(String startDatetime) {
        this.mStartDatetime = startDatetime;
    }

    /**
     * Steps の設定
     *
     * @param steps Steps
     */
    @JSONHint(name = "steps")
    public void setSteps(int steps) {
        this.mSteps = steps;
    }

    /**
     * Stride の設定
     *
     * @param stride Stride
     */
    @JSONHint(name = "stride")
    public void setStride(int stride) {
        this.mStride = stride;
    }

    /**
     * Swim Distance の設定
     *
     * @param swimDistance Swim Distance
     */
    @JSONHint(name = "swimDistance")
    public void setSwimDistance(float swimDistance) {
        this.mSwimDistance = swimDistance;
    }

    /**
     * Swim Pace の設定
     *
     * @param swimPace Swim Pace
     */
    @JSONHint(name = "swimPace")
    public void setSwimPace(int swimPace) {
        this.mSwimPace = swimPace;
    }

    /**
     * Swim Time Minutes の設定
     *
     * @param swimTime Swim Time Minutes
     */
    @JSONHint(name = "swimTime")
    public void setSwimTime(int swimTime) {
        this.mSwimTime = swimTime;
    }

    /**
     * Swim Time Centisecond の設定
     *
     * @param swimTimeCentisecond Swim Time Centisecond
     */
    @JSONHint(name = "swimTimeCentisecond")
    public void setSwimTimeCentisecond(int swimTimeCentisecond) {
        this.mSwimTimeCentisecond = swimTimeCentisecond;
    }

    /**
     * Training Effect の設定
     *
     * @param trainingEffect Training Effect
     */
    @JSONHint(name = "trainingEffect")
    public void setTrainingEffect(float trainingEffect) {
        this.mTrainingEffect = trainingEffect;
    }

    /**
     * Type の設定
     *
     * @param type Type
     */
    @JSONHint(name = "type")
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * 更新ステータスの設定
     *
     * @param updateStatus 更新ステータス
     */
    @JSONHint(name = "updateStatus")
    public void setUpdateStatus(int updateStatus) {
        this.mUpdateStatus = updateStatus;
    }

    /**
     * Weather の設定
     *
     * @param weather Weather
     */
    @JSONHint(name = "weather")
    public void setWeather(int weather) {
        this.mWeather = weather;
    }

    /**
     * Weather Text の設定
     *
     * @param weatherText Weather Text
     */
    @JSONHint(name = "weatherText")
    public void setWeatherText(String weatherText) {
        this.mWeatherText = weatherText;
    }

    /**
     * Internal ID の設定
     *
     * @param workoutId Internal ID
     */
    @JSONHint(name = "workoutId")
    public void setWorkoutId(int workoutId) {
        // The internal key is mapped to "workoutId" for both reading and writing. Unlike in the
        // plan class, it is not ignored.
        mWorkoutId = workoutId;
    }
}
