/*
 * Records, for one confirmed date, whether the calorie, exercise and step values were confirmed.
 * Each accessor pair is mapped to its JSON key through JSONHint.
 */
package com.epson.view.dao.entity;

import net.arnx.jsonic.JSONHint;

public class ActivityGoalAchievementInfo {

    /**
     * Boolean wrappers start as null, so a key absent from the JSON stays null instead of false;
     * unboxing such a value into a boolean throws NullPointerException.
     */
    private Boolean mCalorieConfirmed;
    /**
     * The date is kept as the string from JSON, without parsing.
     */
    private String mConfirmedDate;
    private Boolean mExerciseConfirmed;
    private Boolean mStepConfirmed;

    @JSONHint(name = "calorieConfirmed")
    public Boolean getCalorieConfirmed() {
        return mCalorieConfirmed;
    }

    @JSONHint(name = "confirmedDate")
    public String getConfirmedDate() {
        return mConfirmedDate;
    }

    @JSONHint(name = "exerciseConfirmed")
    public Boolean getExerciseConfirmed() {
        return mExerciseConfirmed;
    }

    @JSONHint(name = "stepConfirmed")
    public Boolean getStepConfirmed() {
        return mStepConfirmed;
    }

    @JSONHint(name = "calorieConfirmed")
    public void setCalorieConfirmed(Boolean calorieConfirmed) {
        this.mCalorieConfirmed = calorieConfirmed;
    }

    @JSONHint(name = "confirmedDate")
    public void setConfirmedDate(String confirmedDate) {
        this.mConfirmedDate = confirmedDate;
    }

    @JSONHint(name = "exerciseConfirmed")
    public void setExerciseConfirmed(Boolean exerciseConfirmed) {
        this.mExerciseConfirmed = exerciseConfirmed;
    }

    @JSONHint(name = "stepConfirmed")
    public void setStepConfirmed(Boolean stepConfirmed) {
        this.mStepConfirmed = stepConfirmed;
    }
}
