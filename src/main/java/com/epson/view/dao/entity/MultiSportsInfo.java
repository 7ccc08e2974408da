/*
 * Base record for one multi-sports workout, holding identifiers, timing, names, distance, weather,
 * status codes and sharing flags. Each field has a getter and setter annotated with the same
 * JSONHint name, which gives JSONIC stable JSON keys regardless of Java bean naming.
 * MultiSportsAllInfo extends it with nested detail, GPS, product and child data, so changing a key
 * here changes that JSON too. Nothing validates or derives values; every setter stores its
 * argument directly.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * Implements Serializable so instances, including the subclass, can pass through Java
 * serialization; every field of this class is a primitive or a String.
 */
public class MultiSportsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** スポーツID */
    private String mId;

    /** マルチスポーツID */
    private int mMultiSportsId;

    /** 共有ID */
    private String mShareId;

    /** スポーツ種別 */
    private int mType;

    /** 開始日時 */
    private String mStartDateTime;

    /** 終了日時 */
    private String mEndDateTime;

    /** 計測時間 */
    private int mMeasurementTime;

    /** 計測時間の1/100秒部分 */
    private int mMeasurementTimeCentisecond;

    /** 表示スポーツ名 */
    private String mName;

    /** 備考 */
    private String mNote;

    /** 距離 */
    private float mDistance;

    /** タイムゾーンオフセット */
    private int mTimeZoneOffset;

    /** サマータイム */
    private int mDayLightSavingsTime;

    /** 登録ステータス */
    private int mRegistStatus;

    /** 更新ステータス */
    private int mUpdateStatus;

    /** WorkoutIndex */
    private int mWorkoutIndex;

    /** ETag */
    private String mEtag;

    /** 計測データバイナリサイズ */
    private int mTotalBinarySize;

    /** 順位 */
    private int mRank;

    /** 編集タイプ */
    private int mEditType;

    /** 天気コード */
    private int mWeather;

    /** 天気内容テキスト */
    private String mWeatherText;

    /** 気温 */
    private float mTemperature;

    /** 気温単位 */
    private String mTemperatureText;

    /** マップ共有フラグ */
    private boolean mMapShared;

    /** 共有フラグ */
    private boolean mShared;

    /** カスタムワークアウトフラグ */
    private boolean mCustomWorkout;

    /** サマータイムを取り出す */
    @JSONHint(name = "dayLightSavingsTime")
    public int getDayLightSavingsTime() {
        // Kept as an int code; this class does not interpret it or combine it with the time zone
        // offset.
        return mDayLightSavingsTime;
    }

    /** 距離を取り出す */
    @JSONHint(name = "distance")
    public float getDistance() {
        // Distance is a float, so values lose precision beyond about seven significant digits.
        return mDistance;
    }

    /** 編集タイプを取り出す */
    @JSONHint(name = "editType")
    public int getEditType() {
        return mEditType;
    }

    /** 終了日時を取り出す */
    @JSONHint(name = "endDateTime")
    public String getEndDateTime() {
        // Start and end date-times are plain strings; nothing here parses them or checks that the
        // end comes after the start.
        return mEndDateTime;
    }

    /** ETagを取り出す */
    @JSONHint(name = "etag")
    public String getEtag() {
        // The ETag string is stored and returned unchanged; this class never compares it.
        return mEtag;
    }

    /** スポーツIDを取り出す */
    @JSONHint(name = "id")
    public String getId() {
        // The string id and the int multiSportsId are separate fields with separate keys; setting
        // one never updates the other.
        return mId;
    }

    /** 計測時間を取り出す */
    @JSONHint(name = "measurementTime")
    public int getMeasurementTime() {
        // The whole measurement time is kept apart from its hundredths, so a full reading needs
        // both; for example, a centisecond part of 34 adds 0.34 seconds to the whole part.
        return mMeasurementTime;
    }

    /** 計測時間の1/100秒部分を取り出す */
    @JSONHint(name = "measurementTimeCentisecond")
    public int getMeasurementTimeCentisecond() {
        // The setter does not limit this to 0 through 99 or carry any overflow into
        // measurementTime; a value of 150 is stored as 150.
        return mMeasurementTimeCentisecond;
    }

    /** マルチスポーツIDを取り出す */
    @JSONHint(name = "multiSportsId")
    public int getMultiSportsId() {
        return mMultiSportsId;
    }

    /** 表示スポーツ名を取り出す */
    @JSONHint(name = "name")
    public String getName() {
        return mName;
    }

    /** 備考を取り出す */
    @JSONHint(name = "note")
    public String getNote() {
        return mNote;
    }

    /** 順位を取り出す */
    @JSONHint(name = "rank")
    public int getRank() {
        return mRank;
    }

    /** 登録ステータスを取り出す */
    @JSONHint(name = "registStatus")
    public int getRegistStatus() {
        return mRegistStatus;
    }

    /** 共有IDを取り出す */
    @JSONHint(name = "shareId")
    public String getShareId() {
        // The share ID is a string kept apart from the isShared flag; clearing the flag leaves the
        // ID untouched.
        return mShareId;
    }

    /** 開始日時を取り出す */
    @JSONHint(name = "startDateTime")
    public String getStartDateTime() {
        return mStartDateTime;
    }

    /** 気温を取り出す */
    @JSONHint(name = "temperature")
    public float getTemperature() {
        // Temperature is a bare float whose unit is held separately as text in mTemperatureText,
        // so the two must be set together to stay consistent.
        return mTemperature;
    }

    /** 気温単位を取り出す */
    @JSONHint(name = "temperatureText")
    public String getTemperatureText() {
        return mTemperatureText;
    }

    /** タイムゾーンオフセットを取り出す */
    @JSONHint(name = "timeZoneOffset")
    public int getTimeZoneOffset() {
        // The offset is an int stored as given; this class applies it to no date-time.
        return mTimeZoneOffset;
    }

    /** 計測データバイナリサイズを取り出す */
    @JSONHint(name = "totalBinarySize")
    public int getTotalBinarySize() {
        // The size is an int, so values above Integer.MAX_VALUE cannot be represented.
        return mTotalBinarySize;
    }

    /** スポーツ種別を取り出す */
    @JSONHint(name = "type")
    public int getType() {
        return mType;
    }

    /** 更新ステータスを取り出す */
    @JSONHint(name = "updateStatus")
    public int getUpdateStatus() {
        return mUpdateStatus;
    }

    /** 天気コードを取り出す */
    @JSONHint(name = "weather")
    public int getWeather() {
        // The weather code and the weather text are independent fields; setting one does not
        // update the other.
        return mWeather;
    }

    /** 天気内容テキストを取り出す */
    @JSONHint(name = "weatherText")
    public String getWeatherText() {
        return mWeatherText;
    }

    /** WorkoutIndexを取り出す */
    @JSONHint(name = "workoutIndex")
    public int getWorkoutIndex() {
        return mWorkoutIndex;
    }

    /** カスタムワークアウトフラグを取り出す */
    @JSONHint(name = "isCustomWorkout")
    public boolean isCustomWorkout() {
        // The JSON key keeps the is prefix, isCustomWorkout, instead of the bean name
        // customWorkout that this getter would otherwise imply; the setter carries the same hint
        // so parsing reads that key.
        return mCustomWorkout;
    }

    /** マップ共有フラグを取り出す */
    @JSONHint(name = "isMapShared")
    public boolean isMapShared() {
        // The same is-prefixed key pattern applies to isMapShared and isShared.
        return mMapShared;
    }

    /** 共有フラグを取り出す */
    @JSONHint(name = "isShared")
    public boolean isShared() {
        return mShared;
    }

    /** カスタムワークアウトフラグを設定する */
    @JSONHint(name = "isCustomWorkout")
    public void setCustomWorkout(boolean customWorkout) {
        this.mCustomWorkout = customWorkout;
    }

    /** サマータイムを設定する */
    @JSONHint(name = "dayLightSavingsTime")
    public void setDayLightSavingsTime(int dayLightSavingsTime) {
        this.mDayLightSavingsTime = dayLightSavingsTime;
    }

    /** 距離を設定する */
    @JSONHint(name = "distance")
    public void setDistance(float distance) {
        this.mDistance = distance;
    }

    /** 編集タイプを設定する */
    @JSONHint(name = "editType")
    public void setEditType(int editType) {
        this.mEditType = editType;
    }

    /** 終了日時を設定する */
    @JSONHint(name = "endDateTime")
    public void setEndDateTime(String endDateTime) {
        this.mEndDateTime = endDateTime;
    }

    /** ETagを設定する */
    @JSONHint(name = "etag")
    public void setEtag(String etag) {
        this.mEtag = etag;
    }

    /** スポーツIDを設定する */
    @JSONHint(name = "id")
    public void setId(String id) {
        this.mId = id;
    }

    /** マップ共有フラグを設定する */
    @JSONHint(name = "isMapShared")
    public void setMapShared(boolean mapShared) {
        this.mMapShared = mapShared;
    }

    /** 計測時間を設定する */
    @JSONHint(name = "measurementTime")
    public void setMeasurementTime(int measurementTime) {
        this.mMeasurementTime = measurementTime;
    }

    /** 計測時間の1/100秒部分を設定する */
    @JSONHint(name = "measurementTimeCentisecond")
    public void setMeasurementTimeCentisecond(int measurementTimeCentisecond) {
        this.mMeasurementTimeCentisecond = measurementTimeCentisecond;
    }

    /** マルチスポーツIDを設定する */
    @JSONHint(name = "multiSportsId")
    public void setMultiSportsId(int multiSportsId) {
        this.mMultiSportsId = multiSportsId;
    }

    /** 表示スポーツ名を設定する */
    @JSONHint(name = "name")
    public void setName(String name) {
        this.mName = name;
    }

    /** 備考を設定する */
    @JSONHint(name = "note")
    public void setNote(String note) {
        this.mNote = note;
    }

    /** 順位を設定する */
    @JSONHint(name = "rank")
    public void setRank(int rank) {
        this.mRank = rank;
    }

    /** 登録ステータスを設定する */
    @JSONHint(name = "registStatus")
    public void setRegistStatus(int registStatus) {
        // Registration and update status are separate int codes; neither setter changes the other.
        this.mRegistStatus = registStatus;
    }

    /** 共有IDを設定する */
    @JSONHint(name = "shareId")
    public void setShareId(String shareId) {
        this.mShareId = shareId;
    }

    /** 共有フラグを設定する */
    @JSONHint(name = "isShared")
    public void setShared(boolean shared) {
        this.mShared = shared;
    }

    /** 開始日時を設定する */
    @JSONHint(name = "startDateTime")
    public void setStartDateTime(String startDateTime) {
        this.mStartDateTime = startDateTime;
    }

    /** 気温を設定する */
    @JSONHint(name = "temperature")
    public void setTemperature(float temperature) {
        this.mTemperature = temperature;
    }

    /** 気温単位を設定する */
    @JSONHint(name = "temperatureText")
    public void setTemperatureText(String temperatureText) {
        this.mTemperatureText = temperatureText;
    }

    /** タイムゾーンオフセットを設定する */
    @JSONHint(name = "timeZoneOffset")
    public void setTimeZoneOffset(int timeZoneOffset) {
        this.mTimeZoneOffset = timeZoneOffset;
    }

    /** 計測データバイナリサイズを設定する */
    @JSONHint(name = "totalBinarySize")
    public void setTotalBinarySize(int totalBinarySize) {
        this.mTotalBinarySize = totalBinarySize;
    }

    /** スポーツ種別を設定する */
    @JSONHint(name = "type")
    public void setType(int type) {
        this.mType = type;
    }

    /** 更新ステータスを設定する */
    @JSONHint(name = "updateStatus")
    public void setUpdateStatus(int updateStatus) {
        this.mUpdateStatus = updateStatus;
    }

    /** 天気コードを設定する */
    @JSONHint(name = "weather")
    public void setWeather(int weather) {
        this.mWeather = weather;
    }

    /** 天気内容テキストを設定する */
    @JSONHint(name = "weatherText")
    public void setWeatherText(String weatherText) {
        this.mWeatherText = weatherText;
    }

    /** WorkoutIndexを設定する */
    @JSONHint(name = "workoutIndex")
    public void setWorkoutIndex(int workoutIndex) {
        // WorkoutIndex is stored as given; nothing here checks it against rank or any list
        // position.
        this.mWorkoutIndex = workoutIndex;
    }
}
