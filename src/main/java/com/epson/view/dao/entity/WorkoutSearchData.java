package com.epson.view.dao.entity;

import java.io.Serializable;
import java.util.List;

import net.arnx.jsonic.JSONHint;

/**
 * Workout Search Data
 *
 */
public class WorkoutSearchData implements Serializable, Cloneable {

    /** Search Word */
    private String mSearchWord;
    /** Offset */
    private Integer mOffset;
    /** Limit */
    private Integer mLimit;
    /** From */
    private String mFrom;
    /** To */
    private String mTo;
    /** Min. distance */
    private Float mMinDistance;
    /** Max. distance */
    private Float mMaxDistance;
    /** Tag Array */
    private List<Integer> mTagArray;
    /** イベントType */
    private Integer mEvent;
    /** Min. time */
    private Integer mMinTime;
    /** Max. time */
    private Integer mMaxTime;

    /**
     * 束検索情報の複製
     *
     * @return 束検索Data Clone
     * @exception CloneNotSupportedException 複製例外
     */
    public WorkoutSearchData clone() throws CloneNotSupportedException {
        // This is a shallow copy from Object.clone. The clone and the original share the same
        // mTagArray list, so changing that list through either object changes both. Reassign the
        // list with setTagArray to keep them apart.
        return (WorkoutSearchData)super.clone();
    }

    /**
     * イベントType の取得
     *
     * @return イベントType
     */
    @JSONHint(name = "event")
    public Integer getEvent() {
        // Every filter is a boxed type. This lets null stand for a criterion that is not set,
        // which a primitive default of 0 would hide.
        return mEvent;
    }

    /**
     * From の取得
     *
     * @return From
     */
    @JSONHint(name = "from")
    public String getFrom() {
        return mFrom;
    }

    /**
     * Limit の取得
     *
     * @return Limit
     */
    @JSONHint(name = "limit")
    public Integer getLimit() {
        return mLimit;
    }

    /**
     * Max. distance の取得
     *
     * @return Max. distance
     */
    @JSONHint(name = "maxDistance")
    public Float getMaxDistance() {
        return mMaxDistance;
    }

    /**
     * Max. time Minutes の取得
     *
     * @return Max. time Minutes
     */
    @JSONHint(name = "maxTime")
    public Integer getMaxTime() {
        // The time bounds use the same minutes unit as the measurement time in the summary class.
        return mMaxTime;
    }

    /**
     * Min. distance の取得
     *
     * @return Min. distance
     */
    @JSONHint(name = "minDistance")
    public Float getMinDistance() {
        return mMinDistance;
    }

    /**
     * Min. time Minutes の取得
     *
     * @return Min. time Minutes
     */
    @JSONHint(name = "minTime")
    public Integer getMinTime() {
        return mMinTime;
    }

    /**
     * Offset の取得
     *
     * @return Offset
     */
    @JSONHint(name = "offset")
    public Integer getOffset() {
        return mOffset;
    }

    /**
     * Search Word の取得
     *
     * @return Search Word
     */
    @JSONHint(name = "searchWord")
    public String getSearchWord() {
        return mSearchWord;
    }

    /**
     * Tag Array の取得
     *
     * @return Tag Array
     */
    @JSONHint(name = "tagArray")
    public List<Integer> getTagArray() {
        return mTagArray;
    }

    /**
     * To の取得
     *
     * @return To
     */
    @JSONHint(name = "to")
    public String getTo() {
        return mTo;
    }

    /**
     * イベントType の設定
     *
     * @param event イベントType
     */
    @JSONHint(name = "event")
    public void setEvent(Integer event) {
        mEvent = event;
    }

    /**
     * From の設定
     *
     * @param from From
     */
    @JSONHint(name = "from")
    public void setFrom(String from) {
        mFrom = from;
    }

    /**
     * Limit の設定
     *
     * @param limit Limit
     */
    @JSONHint(name = "limit")
    public void setLimit(Integer limit) {
        mLimit = limit;
    }

    /**
     * Max. distance の設定
     *
     * @param maxDistance Max. distance
     */
    @JSONHint(name = "maxDistance")
    public void setMaxDistance(Float maxDistance) {
        mMaxDistance = maxDistance;
    }

    /**
     * Max. time Minutes の設定
     *
     * @param maxTime Max. time Minutes
     */
    @JSONHint(name = "maxTime")
    public void setMaxTime(Integer maxTime) {
        mMaxTime = maxTime;
    }

    /**
     * Min. distance の設定
     *
     * @param minDistance Min. distance
     */
    @JSONHint(name = "minDistance")
    public void setMinDistance(Float minDistance) {
        mMinDistance = minDistance;
    }

    /**
     * Min. time Minutes の設定
     *
     * @param minTime Min. time Minutes
     */
    @JSONHint(name = "minTime")
    public void setMinTime(Integer minTime) {
        mMinTime = minTime;
    }

    /**
     * Offset の設定
     *
     * @param offset Offset
     */
    @JSONHint(name = "offset")
    public void setOffset(Integer offset) {
        mOffset = offset;
    }

    /**
     * Search Word の設定
     *
     * @param searchWord Search Word
     */
    @JSONHint(name = "searchWord")
    public void setSearchWord(String searchWord) {
        mSearchWord = searchWord;
    }

    /**
     * Tag Arrayの設定
     *
     * @param tagArray Tag Array
     */
    @JSONHint(name = "tagArray")
    public void setTagArray(List<Integer> tagArray) {
        // The list reference is stored without a copy, so later changes to the caller's list show
        // up here too.
        mTagArray = tagArray;
    }

    /**
     * To の設定
     *
     * @param to To
     */
    @JSONHint(name = "to")
    public void setTo(String to) {
        mTo = to;
    }
}
