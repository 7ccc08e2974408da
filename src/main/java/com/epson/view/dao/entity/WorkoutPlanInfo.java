package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * Workoutplan情報クラス
 *
 */
public class WorkoutPlanInfo implements Serializable{

	/** シリアルUID */
	private static final long serialVersionUID = 1L;

	/** 束InternalID */
	private int mWorkoutPlanId;
	/** ID */
	private String mId;
	/** イベント */
	private int mEvent;
	/** Name */
	private String mName;
	/** UpdateDateTime */
	private String mUpdateDatetime;
	/** StartDate */
	private String mStartDate;
	/** EndDate */
	private String mEndDate;
	/** resultDistance */
	private double mResultDistance;
	/** Distance */
	private double mDistance;
	/** ETag */
	private String mEtag;


	/**
	 * 束InternalID の取得
	 * @return 束InternalID
	 */
	@JSONHint(ignore = true)
	public int getWorkoutPlanId() {
		// Excluded from JSON by the ignore hint, so this internal key never travels with the
		// plan's JSON form; only code that calls the accessor directly sees it.
		return mWorkoutPlanId;
	}

	/**
     * ID の取得
     * @return ID
     */
    @JSONHint(name = "id")
    public String getId() {
        // Serialized under the key "id", which is a separate value from the internal int key
        // above.
        return mId;
    }

	/**
     * イベントの取得
     * @return イベント
     */
    @JSONHint(name = "event")
    public int getEvent() {
        return mEvent;
    }

	/**
     * Nameの取得
     * @return Name
     */
    @JSONHint(name = "name")
    public String getName() {
        return mName;
    }

    /**
     * UpdateDateTimeの取得
     * @return UpdateDateTime
     */
    @JSONHint(name = "updateDatetime")
    public String getUpdateDatetime() {
        return mUpdateDatetime;
    }

    /**
     * StartDateの取得
     * @return StartDate
     */
    @JSONHint(name = "startDate")
    public String getStartDate() {
        return mStartDate;
    }

    /**
     * EndDateの取得
     * @return EndDate
     */
    @JSONHint(name = "endDate")
    public String getEndDate() {
        return mEndDate;
    }

    /**
     * ResultDistance の取得
     * @return ResultDistance
     */
    @JSONHint(name = "resultDistance")
    public double getResultDistance() {
        // Keeps its own JSON key "resultDistance", separate from "distance", so the two values
        // never overwrite each other.
        return mResultDistance;
    }

    /**
     * Distance の取得
     * @return Distance
     */
    @JSONHint(name = "distance")
    public double getDistance() {
        return mDistance;
    }

    /**
     * ETag の取得
     * @return ETag
     */
    @JSONHint(name = "etag")
    public String getEtag() {
        // Copied as is under "etag"; this class never generates or compares it.
        return mEtag;
    }

	/**
	 * 束InternalID の設定
	 * @param workoutId 束InternalID
	 */
	@JSONHint(ignore = true)
	public void setWorkoutPlanId(int workoutId) {
		// Also marked ignore, so JSON parsing never sets this value; the caller must assign it,
		// and it stays 0 until then.
		mWorkoutPlanId = workoutId;
	}

	/**
     * ID の設定
     * @param id ID
     */
    @JSONHint(name = "id")
    public void setId(String id) {
        mId = id;
    }

    /**
     * Event の設定
     * @param event Event
     */
    @JSONHint(name = "event")
    public void setEvent(int event) {
        mEvent = event;
    }

    /**
     * Name の設定
     * @param name Name
     */
    @JSONHint(name = "name")
    public void setName(String name) {
        mName = name;
    }

    /**
     * UpdateDatetime の設定
     * @param updateDatetime UpdateDatetime
     */
    @JSONHint(name = "updateDatetime")
    public void setUpdateDatetime(String updateDatetime) {
        mUpdateDatetime = updateDatetime;
    }

    /**
     * StartDate の設定
     * @param startDate StartDate
     */
    @JSONHint(name = "startDate")
    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    /**
     * EndDate の設定
     * @param endDate EndDate
     */
    @JSONHint(name = "endDate")
    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    /**
     * ResultDistance の設定
     * @param resultDistance ResultDistance
     */
    @JSONHint(name = "resultDistance")
    public void setResultDistance(double resultDistance) {
        mResultDistance = resultDistance;
    }

    /**
     * Distance の設定
     * @param distance Distance
     */
    @JSONHint(name = "distance")
    public void setDistance(double distance) {
        mDistance = distance;
    }

    /**
     * ETag の設定
     * @param etag ETag
     */
    @JSONHint(name = "etag")
    public void setEtag(String etag) {
        mEtag = etag;
    }

}
