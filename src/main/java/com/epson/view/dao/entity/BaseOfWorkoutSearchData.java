package com.epson.view.dao.entity;

import java.io.Serializable;
import java.util.List;

import net.arnx.jsonic.JSONHint;

/**
 * 運動検索条件のEntity<BR>
 */
public class BaseOfWorkoutSearchData implements Serializable, Cloneable {

    //イベントID
    private Integer mEvent;
    //検索対象開始日時
    private String mFrom;
    //最大走行距離
    private Float mMaxDistance;
    //最大走行時間
    private Integer mMaxTime;
    //最小走行距離
    private Float mMinDistance;
    //最小走行時間
    private Integer mMinTime;
    //フリーワード
    private String mSearchWord;
    //タグIDリスト
    private List<Integer> mTagArray;
    //検索対象終了日時
    private String mTo;

    /**
     * イベントIDを取得する。
     * @return mEvent
     */
    @JSONHint(name = "event")
    public Integer getEvent() {
        // Every condition is a boxed type, so an unset value stays null rather than zero. A zero
        // here is a real value and not "not given".
        return mEvent;
    }

    /**
     * 検索対象開始日時を取得する。
     * @return mFrom
     */
    @JSONHint(name = "from")
    public String getFrom() {
        // Kept as a string as received. No date parsing or range check happens here, so from may
        // be later than to.
        return mFrom;
    }

    /**
     * 最大走行距離を取得する。
     * @return mMaxDistance
     */
    @JSONHint(name = "maxDistance")
    public Float getMaxDistance() {
        // Distances are Float and times are Integer. Changing either to a primitive would turn an
        // absent value into 0.
        return mMaxDistance;
    }

    /**
     * 最大走行時間を取得する。
     * @return mMaxTime
     */
    @JSONHint(name = "maxTime")
    public Integer getMaxTime() {
        return mMaxTime;
    }

    /**
     * 最小走行距離を取得する。
     * @return mMinDistance
     */
    @JSONHint(name = "minDistance")
    public Float getMinDistance() {
        return mMinDistance;
    }

    /**
     * 最小走行時間を取得する。
     * @return mMinTime
     */
    @JSONHint(name = "minTime")
    public Integer getMinTime() {
        return mMinTime;
    }

    /**
     * フリーワードを取得する。
     * @return mSearchWord
     */
    @JSONHint(name = "searchWord")
    public String getSearchWord() {
        return mSearchWord;
    }

    /**
     * タグIDリストを取得する。
     * @return mTagArray
     */
    @JSONHint(name = "tagArray")
    public List<Integer> getTagArray() {
        // Returns the stored list itself, not a copy. Changes made by the caller show up in this
        // object.
        return mTagArray;
    }

    /**
     * 検索対象終了日時を取得する。
     * @return mTo
     */
    @JSONHint(name = "to")
    public String getTo() {
        return mTo;
    }

    /**
     * イベントIDを設定する。
     * @param event イベントID
     */
    @JSONHint(name = "event")
    public void setEvent(Integer event) {
        mEvent = event;
    }

    /**
     * 検索対象開始日時を設定する。
     * @param from 検索対象開始日時
     */
    @JSONHint(name = "from")
    public void setFrom(String from) {
        mFrom = from;
    }

    /**
     * 最大走行距離を設定する。
     * @param maxDistance 最大走行距離
     */
    @JSONHint(name = "maxDistance")
    public void setMaxDistance(Float maxDistance) {
        mMaxDistance = maxDistance;
    }

    /**
     * 最大走行時間を設定する。
     * @param maxTime 最大走行時間
     */
    @JSONHint(name = "maxTime")
    public void setMaxTime(Integer maxTime) {
        mMaxTime = maxTime;
    }

    /**
     * 最小走行距離を設定する。
     * @param minDistance 最小走行距離
     */
    @JSONHint(name = "minDistance")
    public void setMinDistance(Float minDistance) {
        mMinDistance = minDistance;
    }

    /**
     * 最小走行時間を設定する。
     * @param minTime 最小走行時間
     */
    @JSONHint(name = "minTime")
    public void setMinTime(Integer minTime) {
        mMinTime = minTime;
    }

    /**
     * フリーワードを設定する。
     * @param searchWord フリーワード
     */
    @JSONHint(name = "searchWord")
    public void setSearchWord(String searchWord) {
        mSearchWord = searchWord;
    }

    /**
     * タグIDリストを設定する。
     * @param tagArray タグIDリスト
     */
    @JSONHint(name = "tagArray")
    public void setTagArray(List<Integer> tagArray) {
        // Stores the given list reference directly. Null and empty lists are both kept as given.
        mTagArray = tagArray;
    }

    /**
     * 検索対象終了日時を設定する。
     * @param to 検索対象終了日時
     */
    @JSONHint(name = "to")
    public void setTo(String to) {
        mTo = to;
    }

}
