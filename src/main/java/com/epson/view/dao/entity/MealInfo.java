package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * 食事情報アクセスのEntity<BR>
 */
public class MealInfo implements Serializable {

    /**
     * 食事情報アクセス用タイプ。
     */
    public static final class MealType {

        /**
         * その他
         */
        public static final int OTHER = 90;
        /**
         * 朝食
         */
        public static final int BREAKFAST = 10;
        /**
         * 昼食
         */
        public static final int LUNCH = 20;
        /**
         * 夕食
         */
        public static final int DINNER = 30;
        /**
         * 飲酒
         */
        public static final int ALCOHOL = 95;
    }

    /**
     * The type field holds one of the MealType codes. These codes are not consecutive: 10, 20, 30,
     * 90 and 95.
     */
    private int mAmount;
    private int mCalorieIn;
    private String mEtag;
    private String mId;
    private int mMealId;
    private String mStartDatetime;
    /**
     * Any int is accepted. Nothing here limits the value to the MealType constants.
     */
    private int mType;

    /**
     * 摂食量を取得する。
     * @return mAmount
     */
    @JSONHint(name = "amount")
    public int getAmount() {
        return mAmount;
    }

    /**
     * 摂食カロリーを取得する。
     * @return mCalorieIn
     */
    @JSONHint(name = "calorieIn")
    public int getCalorieIn() {
        return mCalorieIn;
    }

    /**
     * etagを取得する。
     * @return mEtag
     */
    @JSONHint(name = "etag")
    public String getEtag() {
        return mEtag;
    }

    /**
     * idを取得する。
     * @return mId
     */
    @JSONHint(name = "id")
    public String getId() {
        return mId;
    }

    /**
     * 食事IDを取得する。
     * @return mMealId
     */
    @JSONHint(name = "mealId")
    public int getMealId() {
        return mMealId;
    }

    /**
     * 食事開始日時を取得する。
     * @return mStartDatetime
     */
    @JSONHint(name = "startDatetime")
    public String getStartDatetime() {
        return mStartDatetime;
    }

    /**
     * 食事タイプを取得する。
     * @return mType
     */
    @JSONHint(name = "type")
    public int getType() {
        // Compare the result with the MealType constants, since the codes are not ordinal
        // positions.
        return mType;
    }

    /**
     * 摂食量を設定する。
     * @param amount 摂食量
     */
    @JSONHint(name = "amount")
    public void setAmount(int amount) {
        mAmount = amount;
    }

    /**
     * 摂食カロリーを設定する。
     * @param calorieIn 摂食カロリー
     */
    @JSONHint(name = "calorieIn")
    public void setCalorieIn(int calorieIn) {
        mCalorieIn = calorieIn;
    }

    /**
     * etagを設定する。
     * @param etag etag
     */
    @JSONHint(name = "etag")
    public void setEtag(String etag) {
        mEtag = etag;
    }

    /**
     * idを設定する。
     * @param id id
     */
    @JSONHint(name = "id")
    public void setId(String id) {
        mId = id;
    }

    /**
     * 食事IDを設定する。
     * @param mealId 食事ID
     */
    @JSONHint(name = "mealId")
    public void setMealId(int mealId) {
        mMealId = mealId;
    }

    /**
     * 食事開始日時を設定する。
     * @param startDatetime 食事開始日時
     */
    @JSONHint(name = "startDatetime")
    public void setStartDatetime(String startDatetime) {
        mStartDatetime = startDatetime;
    }

    /**
     * 食事タイプを設定する。
     * @param type 食事タイプ
     */
    @JSONHint(name = "type")
    public void setType(int type) {
        // The value is stored without checking it against MealType.
        mType = type;
    }

}
