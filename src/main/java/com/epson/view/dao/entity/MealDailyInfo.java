package com.epson.view.dao.entity;

import java.io.Serializable;
import java.util.List;

import net.arnx.jsonic.JSONHint;

/**
 * 指定日の食事情報のEntity<BR>
 */
public class MealDailyInfo implements Serializable {

    private int mCalorieIn;
    private String mDate;
    private List<MealInfo> mMealItems;

    /**
     * @return calorieIn
     */
    @JSONHint(name = "calorieIn")
    public int getCalorieIn() {
        // The daily calorie value is stored on its own. Nothing here recomputes it from mealItems.
        return mCalorieIn;
    }

    /**
     * @return date
     */
    @JSONHint(name = "date")
    public String getDate() {
        return mDate;
    }

    /**
     * @return mealItems
     */
    @JSONHint(name = "mealItems")
    public List<MealInfo> getMealItems() {
        // Returns the stored list itself, so changes made by the caller change this object.
        return mMealItems;
    }

    /**
     * @param calorieIn the calorieIn to set
     */
    @JSONHint(name = "calorieIn")
    public void setCalorieIn(int calorieIn) {
        mCalorieIn = calorieIn;
    }

    /**
     * @param date the date to set
     */
    @JSONHint(name = "date")
    public void setDate(String date) {
        mDate = date;
    }

    /**
     * @param mealItems the mealItems to set
     */
    @JSONHint(name = "mealItems")
    public void setMealItems(List<MealInfo> mealItems) {
        // The list reference is kept as given, and null is allowed.
        mMealItems = mealItems;
    }

}
