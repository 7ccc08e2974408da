/*
 * Converts the app's wellness entities to and from JSON text with org.json. Sleep, pulse, weight,
 * settings, activity, meal, goal, user and display records are covered. For each entity, a ToJson
 * method copies the getters into a JSONObject one key per field, and most entities have a FromJson
 * method that reads the same keys back with 0, false or null defaults. ToString, FromString and
 * ListToString wrappers check for null, call those methods and turn any JSONException into a null
 * result. Activity days and meal days nest per-item arrays, built by the per-item converters.
 */
package app.json;

import com.epson.view.dao.entity.ActivityDailyBaseInfo;
import com.epson.view.dao.entity.ActivityDailySummaryInfo;
import com.epson.view.dao.entity.ActivityGoalAchievementInfo;
import com.epson.view.dao.entity.ActivityGoalInfo;
import com.epson.view.dao.entity.ActivityHourInfo;
import com.epson.view.dao.entity.ActivityInfo;
import com.epson.view.dao.entity.ApplicationConfig;
import com.epson.view.dao.entity.BodyConditionWeight;
import com.epson.view.dao.entity.MealDailyInfo;
import com.epson.view.dao.entity.MealInfo;
import com.epson.view.dao.entity.PulseInfo;
import com.epson.view.dao.entity.SleepInfo;
import com.epson.view.dao.entity.SupportActivitySetting;
import com.epson.view.dao.entity.UserInfo;
import com.epson.view.dao.entity.WellnessActivityInfo;
import com.epson.view.dao.entity.WellnessBasicInfo;
import com.epson.view.dao.entity.WorkoutIndexDisplayCondition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and no instances, and every method is static and works only on its arguments. The
 * per-entity converters can therefore be called in any order, and some call each other for nested
 * items.
 */
public class WellnessJsonConverter {

    // SleepInfo
    static public JSONObject sleepInfoToJson(SleepInfo info) throws JSONException {

        // When a getter such as getId returns null, org.json's put removes the key instead of
        // writing JSON null. sleepInfoFromJson reads an absent key the same way as a null one, so
        // null strings come back as null after a round trip.
        JSONObject json = new JSONObject();

        json.put("sleepId", info.getSleepId());
        json.put("id", info.getId());
        json.put("startDatetime", info.getStartDatetime());
        json.put("endDatetime", info.getEndDatetime());
        json.put("durationL1", info.getDurationL1());
        json.put("durationL2", info.getDurationL2());
        json.put("durationL3", info.getDurationL3());
        json.put("durationL4", info.getDurationL4());
        json.put("awakeDuration", info.getAwakeDuration());
        json.put("minPulse", info.getMinPulse());
        json.put("updateStatus", info.getUpdateStatus());
        json.put("sleepIndex", info.getSleepIndex());
        // Each key written here must match the key read in sleepInfoFromJson. If one side is
        // renamed alone, that field reads back as 0 or null without any error.
        json.put("etag", info.getEtag());

        return json;
    }
    
    
    /**
     * isNull is true both for an absent key and for an explicit JSON null, so both return null.
     * Only other values reach optString, which turns them into text. Example: {"id":null} and {}
     * give null, {"id":12} gives "12", and {"id":""} gives the empty string. Neither call throws,
     * so the declared JSONException never comes from here.
     */
    static public String getNullableString(JSONObject json, String key) throws JSONException{
        if(json.isNull(key)) return null;
        return json.optString(key);
    }


    static public SleepInfo sleepInfoFromJson(JSONObject json) throws JSONException {

        SleepInfo info = new SleepInfo();

        // optInt returns 0 for an absent key, a JSON null or a non-numeric value, and it truncates
        // fractions, so {"sleepId":3.7} reads as 3. A record that lacks a field therefore reads as
        // 0 instead of failing.
        info.setSleepId(json.optInt("sleepId"));
        info.setId(getNullableString(json, "id"));
        info.setStartDatetime(getNullableString(json, "startDatetime"));
        info.setEndDatetime(getNullableString(json, "endDatetime"));
        info.setDurationL1(json.optInt("durationL1"));
        info.setDurationL2(json.optInt("durationL2"));
        info.setDurationL3(json.optInt("durationL3"));
        info.setDurationL4(json.optInt("durationL4"));
        info.setAwakeDuration(json.optInt("awakeDuration"));
        info.setMinPulse(json.optInt("minPulse"));
        info.setUpdateStatus(json.optInt("updateStatus"));
        info.setSleepIndex(json.optInt("sleepIndex"));
        info.setEtag(getNullableString(json, "etag"));

        return info;
    }

    /**
     * Writes every element into one JSON array in list order. An empty list gives "[]" and a null
     * list gives null. Elements must be non-null, because sleepInfoToJson calls getters on each
     * one and only JSONException is caught here.
     */
    static public String sleepListToString(List<SleepInfo> list) {

        if (list == null)
            return null;

        // Stays null unless the whole array is built, so an exception in any element returns null,
        // never a partial array.
        String value = null;

        try {

            JSONArray array = new JSONArray();

            for (SleepInfo sleep : list) {
                array.put(WellnessJsonConverter.sleepInfoToJson(sleep));
            }

            value = array.toString();
        } catch (JSONException e) {
        }

        return value;
    }


    /**
     * Returns null in two cases, a null argument or a JSONException while building the object, and
     * the caller cannot tell them apart from the result.
     */
    static public String sleepInfoToString(SleepInfo info) {

        if (info == null)
            return null;

        String value = null;

        try {
            value = WellnessJsonConverter.sleepInfoToJson(info).toString();
        }
        catch (JSONException e) {
        }

        return value;
    }

    /**
     * Parses value as one JSON object. Text that is not valid JSON, or whose top level is an array
     * such as "[]", makes the JSONObject constructor throw, and the method returns null. Valid
     * object text with missing or unknown keys still yields a SleepInfo with 0 and null defaults.
     */
    static public SleepInfo sleepInfoFromString(String value) {

        if( value == null )
            return null;

        SleepInfo info = null;

        try {
            info = WellnessJsonConverter.sleepInfoFromJson(new JSONObject(value));
        }
        catch (JSONException e) {
        }


        return info;

    }

    // PulseInfo

    static public JSONObject pulseInfoToJson(PulseInfo info) throws JSONException {

        // The "endDatetime" key is filled from getEndDatetimet and read back through
        // setEndDatetimet. The key and the accessor names differ, so a rename must change both
        // converters together.
        JSONObject json = new JSONObject();

        json.put("pulseId", info.getPulseId());
        json.put("id", info.getId());
        json.put("startDatetime", info.getStartDatetime());
        json.put("endDatetime", info.getEndDatetimet());
        json.put("measureMode", info.getMeasureMode());
        json.put("measureDuration", info.getMeasureDuration());
        json.put("upperZoneLimit", info.getUpperZoneLimit());
        json.put("lowerZoneLimit", info.getLowerZoneLimit());
        json.put("baseHeartRate", info.getBaseHeartRate());
        json.put("totalHeartRate", info.getTotalHeartRate());
        json.put("exerciseCalorieOut", info.getExerciseCalorieOut());
        json.put("restCalorieOut", info.getRestCalorieOut());
        json.put("totalCalorieOut", info.getTotalCalorieOut());
        json.put("belowZoneDuration", info.getBelowZoneDuration());
        json.put("fatBurnZoneDuration", info.getFatBurnZoneDuration());
        json.put("aerobicZoneDuration", info.getAerobicZoneDuration());
        json.put("anaerobicZoneDuration", info.getAnaerobicZoneDuration());
        json.put("maximumZoneDuration", info.getMaximumZoneDuration());
        json.put("steps", info.getSteps());
        json.put("estimateDistance", info.getEstimateDistance());
        json.put("physicalHighStressDuration", info.getPhysicalHighStressDuration());
        json.put("physicalLowStressDuration", info.getPhysicalLowStressDuration());
        json.put("mentalHighStressDuration", info.getMentalHighStressDuration());
        json.put("mentalLowStressDuration", info.getMentalLowStressDuration());
        json.put("measureCycle", info.getMeasureCycle());
        json.put("trendMeasureCycle", info.getTrendMeasureCycle());
        // The four list fields are read back in pulseInfoFromJson through getNullableString. Each
        // one therefore passes through as a single JSON value returned as text, and the converter
        // never breaks it into elements.
        json.put("pulseList", info.getPulseList());
        json.put("activityEstimateList", info.getActivityEstimateList());
        json.put("activityTrendList", info.getActivityTrendList());
        json.put("pitchList", info.getPitchList());
        json.put("updateStatus", info.getUpdateStatus());
        json.put("pulseIndex", info.getPulseIndex());
        json.put("totalBinarySize", info.getTotalBinarySize());
        json.put("etag", info.getEtag());

        return json;
    }

    static public PulseInfo pulseInfoFromJson(JSONObject json) throws JSONException {

        // Every numeric field below uses optInt, so a stored pulse record with only some keys
        // fills the rest with 0, and the string fields with null.
        PulseInfo info = new PulseInfo();

        info.setPulseId(json.optInt("pulseId"));
        info.setId(getNullableString(json, "id"));
        info.setStartDatetime(getNullableString(json, "startDatetime"));
        info.setEndDatetimet(getNullableString(json, "endDatetime"));
        info.setMeasureMode(json.optInt("measureMode"));
        info.setMeasureDuration(json.optInt("measureDuration"));
        info.setUpperZoneLimit(json.optInt("upperZoneLimit"));
        info.setLowerZoneLimit(json.optInt("lowerZoneLimit"));
        info.setBaseHeartRate(json.optInt("baseHeartRate"));
        info.setTotalHeartRate(json.optInt("totalHeartRate"));
        info.setExerciseCalorieOut(json.optInt("exerciseCalorieOut"));
        info.setRestCalorieOut(json.optInt("restCalorieOut"));
        info.setTotalCalorieOut(json.optInt("totalCalorieOut"));
        info.setBelowZoneDuration(json.optInt("belowZoneDuration"));
        info.setFatBurnZoneDuration(json.optInt("fatBurnZoneDuration"));
        info.setAerobicZoneDuration(json.optInt("aerobicZoneDuration"));
        info.setAnaerobicZoneDuration(json.optInt("anaerobicZoneDuration"));
        info.setMaximumZoneDuration(json.optInt("maximumZoneDuration"));
        info.setSteps(json.optInt("steps"));
        info.setEstimateDistance(json.optInt("estimateDistance"));
        info.setPhysicalHighStressDuration(json.optInt("physicalHighStressDuration"));
        info.setPhysicalLowStressDuration(json.optInt("physicalLowStressDuration"));
        info.setMentalHighStressDuration(json.optInt("mentalHighStressDuration"));
        info.setMentalLowStressDuration(json.optInt("mentalLowStressDuration"));
        info.setMeasureCycle(json.optInt("measureCycle"));
        info.setTrendMeasureCycle(json.optInt("trendMeasureCycle"));
        info.setPulseList(getNullableString(json, "pulseList"));
        info.setActivityEstimateList(getNullableString(json, "activityEstimateList"));
        info.setActivityTrendList(getNullableString(json, "activityTrendList"));
        info.setPitchList(getNullableString(json, "pitchList"));
        info.setUpdateStatus(json.optInt("updateStatus"));
        info.setPulseIndex(json.optInt("pulseIndex"));
        info.setTotalBinarySize(json.optInt("totalBinarySize"));
        info.setEtag(getNullableString(json, "etag"));

        return info;
    }

    /**
     * Same contract as sleepListToString. A null list gives null, an empty list gives "[]", any
     * JSONException gives null, and elements must be non-null.
     */
    static public String pulseListToString(List<PulseInfo> list) {

        if (list == null)
            return null;

        String value = null;

        try {

            JSONArray array = new JSONArray();

            for (PulseInfo pulse : list) {
                array.put(WellnessJsonConverter.pulseInfoToJson(pulse));
            }

            value = array.toString();
        }
        catch (JSONException e) {
        }

        return value;
    }


    /**
     * A null argument or a failed conversion both give null.
     */
    static public String pulseInfoToString(PulseInfo info) {

        if (info == null)
            return null;

        String value = null;

        try {
            value = WellnessJsonConverter.pulseInfoToJson(info).toString();
        }
        catch (JSONException e) {
        }

        return value;
    }

    /**
     * Malformed text or a top-level array returns null. Missing keys give 0 or null fields.
     */
    static public PulseInfo pulseInfoFromString(String value) {

        if( value == null )
            return null;

        PulseInfo info = null;

        try {
            info = WellnessJsonConverter.pulseInfoFromJson(new JSONObject(value));
        }
        catch (JSONException e) {
        }

        return info;

    }

    /**
     *  BodyConditionWeight
     */

    static public JSONObject bodyConditionWeightToJson(BodyConditionWeight info) throws JSONException {

        // Writes four keys, read back by bodyConditionWeightFromJson under the same names.
        JSONObject json = new JSONObject();

        json.put("date", info.getDate());
        json.put("id", info.getId());
        json.put("bodyWeight", info.getBodyWeight());
        json.put("etag", info.getEtag());

        return json;
    }

    static public BodyConditionWeight bodyConditionWeightFromJson(JSONObject json) throws JSONException {

        BodyConditionWeight info = new BodyConditionWeight();

        info.setDate(getNullableString(json, "date"));
        info.setId(getNullableString(json, "id"));
        // The explicit default 0 makes a missing or non-numeric bodyWeight read as 0. The cast
        // narrows the double to float, so 62.35 is stored as the nearest float, which is not
        // exactly 62.35 when widened back to double.
        info.setBodyWeight((float)json.optDouble("bodyWeight", 0));
        info.setEtag(getNullableString(json, "etag"));

        return info;
    }

    /**
     * Array of weight records in list order. A null list or any JSONException gives null, and
     * elements must be non-null.
     */
    static public String bodyConditionWeightListToString(List<BodyConditionWeight> list) {

        if (list == null)
            return null;

        String value = null;

        try {

            JSONArray array = new JSONArray();

            for (BodyConditionWeight weight : list) {
                array.put(WellnessJsonConverter.bodyConditionWeightToJson(weight));
            }

            value = array.toString();
        } catch (JSONException e) {
        }

        return value;
    }


    /**
     * A null argument or a failed conversion both give null.
     */
    static public String bodyConditionWeightToString(BodyConditionWeight info) {

        if (info == null)
            return null;

        String value = null;

        try {
            value = WellnessJsonConverter.bodyConditionWeightToJson(info).toString();
        }
        catch (JSONException e) {
        }

        return value;
    }

    /**
     * Malformed text or a top-level array returns null instead of a partially filled record.
     */
    static public BodyConditionWeight bodyConditionWeightFromString(String value) {

        if( value == null )
            return null;

        BodyConditionWeight info = null;

        try {
            info = WellnessJsonConverter.bodyConditionWeightFromJson(new JSONObject(value));
        }
        catch (JSONException e) {
        }


        return info;

    }

    /**
     *  ApplicationConfig
     */

    static public JSONObject applicationConfigToJson(ApplicationConfig info) throws JSONException {

        JSONObject json = new JSONObject();

        // The key is spelled "timeZone" while the accessor is getTimezone.
        // applicationConfigFromJson reads the same spelling, so the two converters must change
        // together.
        json.put("language", info.getLanguage());
        json.put("timeZone", info.getTimezone());
        json.put("weekdayId", info.getWeekdayId());
        json.put("temperatureId", info.getTemperatureId());
        json.put("pressureId", info.getPressureId());
        json.put("etag", info.getEtag());

        return json;
    }

    static public ApplicationConfig applicationConfigFromJson(JSONObject json) throws JSONException {

        ApplicationConfig info = new ApplicationConfig();

        info.setLanguage(getNullableString(json, "language"));
        info.setTimezone(getNullableString(json, "timeZone"));
        // The three id fields read as 0 when absent, so a config written without them comes back
        // with 0 ids, not null.
        info.setWeekdayId(json.optInt("weekdayId"));
        info.setTemperatureId(json.optInt("temperatureId"));
        info.setPressureId(json.optInt("pressureId"));
        info.setEtag(getNullableString(json, "etag"));

        return info;
    }


    /**
     * A null argument or a failed conversion both give null.
     */
    static public String applicationConfigToString(ApplicationConfig info) {

        if (info == null)
            return null;

        String value = null;

        try {
            value = WellnessJsonConverter.applicationConfigToJson(info).toString();
        }
        catch (JSONException e) {
        }

        return value;
    }

    /**
     * Malformed text returns null. Missing keys give null strings and 0 ids.
     */
    static public ApplicationConfig applicationConfigFromString(String value) {

        if( value == null )
            return null;

        ApplicationConfig info = null;

        try {
            info = WellnessJsonConverter.applicationConfigFromJson(new JSONObject(value));
        }
        catch (JSONException e) {
        }


        return info;

    }

    /**
     *  ActivityInfo
     */

    static public JSONObject activityInfoToJson(ActivityInfo info) throws JSONException {

        JSONObject json = new JSONObject();

        // The flat fields are written first. hourItems is added only when the list is non-null,
        // and an empty list still writes "hourItems":[].
        json.put("activityId", info.getActivityId());
        json.put("date", info.getDate());
        json.put("totalCalorieOut", info.getTotalCalorieOut());
        json.put("steps", info.getSteps());
        json.put("estimateDistance", info.getEstimateDistance());
        json.put("timeZoneOffset", info.getTimeZoneOffset());
        // The key "dayLightSavingsTime" has a capital L that getDaylightSavingsTime lacks.
        // activityInfoFromJson reads the same key spelling.
        json.put("dayLightSavingsTime", info.getDaylightSavingsTime());
        json.put("updateDate", info.getUpdateDate());
        json.put("serialNumber", info.getSerialNumber());

        // A null hour list leaves the key out, and activityInfoFromJson turns an absent key into
        // an empty list. Null hours therefore read back as an empty list, and a null list and an
        // empty list produce different text but equal results.
        if (info.getHourItems() != null) {
            JSONArray arry = new JSONArray();

            for (ActivityHourInfo hour : info.getHourItems()) {
                // Each hour object is built by activityHourInfoToJson, so hour entries must be
                // non-null.
                arry.put(WellnessJsonConverter.activityHourInfoToJson(hour));
            }

            json.put("hourItems", arry);
        }

        return json;
    }

    static public ActivityInfo activityInfoFromJson(JSONObject json) throws JSONException {

        // Reads the flat fields with the usual 0 and null defaults, then rebuilds the nested hour
        // list.
        ActivityInfo info = new ActivityInfo();

        info.setActivityId(json.optInt("activityId"));
        info.setDate(getNullableString(json, "date"));
        info.setTotalCalorieOut(json.optInt("totalCalorieOut"));
        info.setSteps(json.optInt("steps"));
        info.setEstimateDistance(json.optInt("estimateDistance"));
        info.setTimeZoneOffset(json.optInt("timeZoneOffset"));
        info.setDaylightSavingsTime(json.optInt("dayLightSavingsTime"));
        info.setUpdateDate(getNullableString(json, "updateDate"));
        info.setSerialNumber(getNullableString(json, "serialNumber"));

        // The list is created before the key is checked, so setHourItems always receives a
        // non-null list. It is empty when hourItems is missing or is not an array, since
        // optJSONArray then returns null.
        List<ActivityHourInfo> list = new ArrayList<ActivityHourInfo>();

        JSONArray arry = json.optJSONArray("hourItems");

        if (arry != null) {

            for (int i = 0; i < arry.length(); i++) {
                // getJSONObject throws when an element is not an object, for example
                // "hourItems":[1]. That ends the whole parse, and activityInfoFromString then
                // returns null rather than an ActivityInfo without hours.
                JSONObject hourJson = arry.getJSONObject(i);
                list.add(WellnessJsonConverter.activityHourInfoFromJson(hourJson));
            }

        }

        info.setHourItems(list);

        return info;
    }

    /**
     * Each array element carries its own nested hourItems array when that list was non-null. A
     * null list or any JSONException gives null.
     */
    static public String activityListToString(List<ActivityInfo> list) {

        if (list == null)
            return null;

        String value = null;

        try {

            JSONArray array = new JSONArray();

            for (ActivityInfo info : list) {
                array.put(WellnessJsonConverter.activityInfoToJson(info));
            }

            value = array.toString();
        } catch (JSONException e) {
        }

        return value;
    }


    /**
     * A null argument or a failed conversion, including one inside an hour item, gives null.
     */
    static public String activityInfoToString(ActivityInfo info) {

        if (info == null)
            return null;

        String value = null;

        try {
            value = WellnessJsonConverter.activityInfoToJson(info).toString();
        }
        catch (JSONException e) {
        }

        return value;
    }

    /**
     * Malformed outer text or a non-object hour element both return null.
     */
    static public ActivityInfo activityInfoFromString(String value) {

        if( value == null )
            return null;

        ActivityInfo info = null;

        try {
            info = WellnessJsonConverter.activityInfoFromJson(new JSONObject(value));
        }
        catch (JSONException e) {
        }


        return info;

    }

    /**
     *  ActivityHourInfo
     */

    static public JSONObject activityHourInfoToJson(ActivityHourInfo info) throws JSONException {

        // Builds one element of the hourItems array. In this class it is reached through
        // activityInfoToJson, and the result has no string wrapper of its own.
        JSONObject json = new JSONObject();

        json.put("hour", info.getHour());
        json.put("totalCalorieOut", info.getTotalCalorieOut());
        json.put("steps", info.getSteps());
        json.put("estimateDistance", info.getEstimateDistance());

        return json;
    }


    static public ActivityHourInfo activityHourInfoFromJson(JSONObject json) throws JSONException {

        ActivityHourInfo info = new ActivityHourInfo();

        // A missing hour reads as 0, the same as an hour stored as 0.
        info.setHour(json.optInt("hour"));
        info.setTotalCalorieOut(json.optInt("totalCalorieOut"));
        info.setSteps(json.optInt("steps"));
        info.setEstimateDistance(json.optInt("estimateDistance"));

        return info;
    }

    /**
     *  MealInfo
     */

    static public JSONObject mealInfoToJson(MealInfo info) throws JSONException {

        // Writes seven keys, read back by mealInfoFromJson under the same names. Null strings are
        // left out.
        JSONObject json = new JSONObject();

        json.put("mealId", info.getMealId());
        json.put("id", info.getId());
        json.put("startDatetime", info.getStartDatetime());
        json.put("type", info.getType());
        json.put("amount", info.getAmount());
        json.put("calorieIn", info.getCalorieIn());
        json.put("etag", info.getEtag());

        return json;
    }

    static public MealInfo mealInfoFromJson(JSONObject json) throws JSONException {

        // type, amount and calorieIn read as 0 when absent. id, startDatetime and etag read as
        // null when absent or JSON null.
        MealInfo info = new MealInfo();

        info.setMealId(json.optInt("mealId"));
        info.setId(getNullableString(json, "id"));
        info.setStartDatetime(getNullableString(json, "startDatetime"));
        info.setType(json.optInt("type"));
        info.setAmount(json.optInt("amount"));
        info.setCalorieIn(json.optInt("calorieIn"));
        info.setEtag(getNullableString(json, "etag"));

        return info;
    }

    /**
     *  MealDailyInfo
     */

    static public JSONObject mealDailyInfoToJson(MealDailyInfo info) throws JSONException {

        // Follows the same nested pattern as activityInfoToJson. date and calorieIn come first,
        // then mealItems only when the list is non-null, with each element built by
        // mealInfoToJson.
        JSONObject json = new JSONObject();

        json.put("date", info.getDate());
        json.put("calorieIn", info.getCalorieIn());

        if (info.getMealItems() != null) {
            JSONArray arry = new JSONArray();

            for (MealInfo meal : info.getMealItems()) {
                arry.put(WellnessJsonConverter.mealInfoToJson(meal));
            }

            json.put("mealItems", arry);
        }

        return json;
    }

    /**
     * Array of meal days, each carrying its nested mealItems array when present. A null list or
     * any JSONException gives null.
     */
    static public String mealDailyListToString(List<MealDailyInfo> list) {

        if (list == null)
            return null;

        String value = null;

        try {

            JSONArray array = new JSONArray();

            for (MealDailyInfo info : list) {
                array.put(WellnessJsonConverter.mealDailyInfoToJson(info));
            }

            value = array.toString();
        } catch (JSONException e) {
        }

        return value;
    }


    /**
     * A null argument or a failed conversion both give null.
     */
    static public String mealInfoToString(MealInfo info) {

        if (info == null)
            return null;

        String value = null;

        try {
            value = WellnessJsonConverter.mealInfoToJson(info).toString();
        }
        catch (JSONException e) {
        }

        return value;
    }

    /**
     * Malformed text or a top-level array returns null.
     */
    static public MealInfo mealInfoFromString(String value) {

        if( value == null )
            return null;

        MealInfo info = null;

        try {
            info = WellnessJsonConverter.mealInfoFromJson(new JSONObject(value));
        }
        catch (JSONException e) {
        }


        return info;
    }

    /**
     *  ActivityDailySummaryInfo
     */

    static public JSONObject activityDailySummaryInfoToJson(ActivityDailySummaryInfo info) throws JSONException {

        // Writes one day's calorie, step, distance, heart-rate zone, sleep, meal-intake and stress
        // totals, plus activityKind and three flags. The flags come from is-getters and are
        // written as JSON booleans under keys that start with "is".
        JSONObject json = new JSONObject();

        json.put("activityId", info.getActivityId());
        json.put("date", info.getDate());
        json.put("exerciseCalorieOut", info.getExerciseCalorieOut());
        json.put("restCalorieOut", info.getRestCalorieOut());
        json.put("totalCalorieOut", info.getTotalCalorieOut());
        json.put("steps", info.getSteps());
        json.put("estimateDistance", info.getEstimateDistance());
        json.put("belowZoneDuration", info.getBelowZoneDuration());
        json.put("fatBurnZoneDuration", info.getFatBurnZoneDuration());
        json.put("aerobicZoneDuration", info.getAerobicZoneDuration());
        json.put("anaerobicZoneDuration", info.getAnaerobicZoneDuration());
        json.put("maximumZoneDuration", info.getMaximumZoneDuration());
        json.put("deepSleepDuration", info.getDeepSleepDuration());
        json.put("shallowSleepDuration", info.getShallowSleepDuration());
        json.put("calorieIn", info.getCalorieIn());
        json.put("mentalHighStressDuration", info.getMentalHighStressDuration());
        json.put("mentalLowStressDuration", info.getMentalLowStressDuration());
        // activityKind and isSimpleActivityFlag use the same key names as
        // activityDailyBaseInfoToJson, so both kinds of records share those keys.
        json.put("activityKind", info.getActivityKind());
        json.put("isSimpleActivityFlag", info.isSimpleActivityFlag());
        json.put("isSleepFlag", info.isSleepFlag());
        json.put("isMealFlag", info.isMealFlag());

        return json;
    }

    /**
     * Array of daily summaries in list order. A null list or any JSONException gives null.
     */
    static public String activityDailySummaryListToString(List<ActivityDailySummaryInfo> list) {

        if (list == null)
            return null;

        String value = null;

        try {

            JSONArray array = new JSONArray();

            for (ActivityDailySummaryInfo info : list) {
                array.put(WellnessJsonConverter.activityDailySummaryInfoToJson(info));
            }

            value = array.toString();
        } catch (JSONException e) {
        }

        return value;
    }

    /**
     *  ActivityDailyBaseInfo
     */

    static public JSONObject activityDailyBaseInfoToJson(ActivityDailyBaseInfo info) throws JSONException {

        // Writes four keys, each with the same name and meaning as in
        // activityDailySummaryInfoToJson.
        JSONObject json = new JSONObject();

        json.put("activityId", info.getActivityId());
        json.put("date", info.getDate());
        json.put("activityKind", info.getActivityKind());
        json.put("isSimpleActivityFlag", info.isSimpleActivityFlag());

        return json;
    }

    /**
     * Array of daily base records in list order. A null list or any JSONException gives null.
     */
    static public String activityDailyBaseListToString(List<ActivityDailyBaseInfo> list) {

        if (list == null)
            return null;

        String value = null;

        try {

            JSONArray array = new JSONArray();

            for (ActivityDailyBaseInfo info : list) {
                array.put(WellnessJsonConverter.activityDailyBaseInfoToJson(info));
            }

            value = array.toString();
        } catch (JSONException e) {
        }

        return value;
    }

    /**
     *  ActivityGoalInfo
     */

    static public JSONObject activityGoalInfoToJson(ActivityGoalInfo info) throws JSONException {

        // Writes eleven keys, read back by activityGoalInfoFromJson under the same names. date,
        // updateDatetime and endDate are read back as strings, and they are left out when null.
        JSONObject json = new JSONObject();

        json.put("date", info.getDate());
        json.put("goalCalorieIn", info.getGoalCalorieIn());
        json.put("goalCalorieOut", info.getGoalCalorieOut());
        json.put("goalSteps", info.getGoalSteps());
        json.put("updateDatetime", info.getUpdateDatetime());
        json.put("endDate", info.getEndDate());
        json.put("goalWeight", info.getGoalWeight());
        json.put("goalFat", info.getGoalFat());
        json.put("goalActivityTime", info.getGoalActivityTime());
        json.put("goalDurationDay", info.getGoalDurationDay());
        json.put("goalDurationMonth" , info.getGoalDurationMonth());

        return json;
    }

    /**
     * goalWeight and goalFat use optDouble with a default of 0, so a missing key yields 0, not NaN.
     */
    static public ActivityGoalInfo activityGoalInfoFromJson(JSONObject json) throws JSONException {

        ActivityGoalInfo info = new ActivityGoalInfo();

        info.setDate(getNullableString(json, "date"));
        info.setGoalCalorieIn(json.optInt("goalCalorieIn"));
        info.setGoalCalorieOut(json.optInt("goalCalorieOut"));
        info.setGoalSteps(json.optInt("goalSteps"));
        info.setUpdateDatetime(getNullableString(json, "updateDatetime"));
        info.setEndDate(getNullableString(json, "endDate"));
        // The explicit default 0 replaces NaN for a missing key, since put cannot write NaN and
        // activityGoalInfoToString would then return null.
        info.setGoalWeight(json.optDouble("goalWeight", 0));
        info.setGoalFat(json.optDouble("goalFat", 0));
        // The three goal duration and time fields read as 0 when absent.
        info.setGoalActivityTime(json.optInt("goalActivityTime"));
        info.setGoalDurationDay(json.optInt("goalDurationDay"));
        info.setGoalDurationMonth(json.optInt("goalDurationMonth"));


        return info;
    }

    /**
     * A null argument or any JSONException from building the goal gives null.
     */
    static public String activityGoalInfoToString(ActivityGoalInfo info) {

        if (info == null)
            return null;

        String value = null;

        try {
            value = WellnessJsonConverter.activityGoalInfoToJson(info).toString();
        }
        catch (JSONException e) {
        }

        return value;
    }

    /**
     * One goal that cannot be converted makes the whole result null, not an array without that
     * goal.
     */
    static public String activityGoalListToString(List<ActivityGoalInfo> list) {

        if (list == null)
            return null;

        String value = null;

        try {

            JSONArray array = new JSONArray();

            for (ActivityGoalInfo info : list) {
                array.put(WellnessJsonConverter.activityGoalInfoToJson(info));
            }

            value = array.toString();
        } catch (JSONException e) {
        }

        return value;
    }

    /**
     * Malformed text or a top-level array returns null.
     */
    static public ActivityGoalInfo activityGoalInfoFromString(String value) {

        if( value == null )
            return null;

        ActivityGoalInfo info = null;

        try {
            info = WellnessJsonConverter.activityGoalInfoFromJson(new JSONObject(value));
        }
        catch (JSONException e) {
        }


        return info;
    }

    /**
     *  ActivityGoalAchievementInfo
     */

    static public JSONObject activityGoalAchievementInfoToJson(ActivityGoalAchievementInfo info) throws JSONException {

        // When one of the three confirmed getters returns null, put leaves its key out.
        // getNullableBoolean reads an absent key back as null, so the unset state survives a round
        // trip.
        JSONObject json = new JSONObject();

        json.put("confirmedDate", info.getConfirmedDate());
        json.put("stepConfirmed", info.getStepConfirmed());
        json.put("exerciseConfirmed", info.getExerciseConfirmed());
        json.put("calorieConfirmed", info.getCalorieConfirmed());

        return json;
    }

    /**
     * Unlike getNullableString, this checks has rather than isNull. An absent key gives null, but
     * an explicit {"stepConfirmed":null} reaches getBoolean, which throws JSONException, and the
     * FromString callers then return null for the whole object. getBoolean also accepts the
     * strings "true" and "false" in any case, and throws for other values such as 1.
     */
    static public Boolean getNullableBoolean(JSONObject json, String key) throws JSONException{
        if(!json.has(key)) return null;
        return json.getBoolean(key);
    }


    static public ActivityGoalAchievementInfo activityGoalAchievementInfoFromJson(JSONObject json) throws JSONException {

        ActivityGoalAchievementInfo info = new ActivityGoalAchievementInfo();

        // confirmedDate reads as null when absent. Each confirmed flag follows the
        // getNullableBoolean rules, so all three are null for {}.
        info.setConfirmedDate(getNullableString(json, "confirmedDate"));
        info.setStepConfirmed(getNullableBoolean(json, "stepConfirmed"));
        info.setExerciseConfirmed(getNullableBoolean(json, "exerciseConfirmed"));
        info.setCalorieConfirmed(getNullableBoolean(json, "calorieConfirmed"));

        return info;
    }

    /**
     * A null argument or a failed conversion both give null.
     */
    static public String activityGoalAchievementInfoToString(ActivityGoalAchievementInfo info) {

        if (info == null)
            return null;

        String value = null;

        try {
            value = WellnessJsonConverter.activityGoalAchievementInfoToJson(info).toString();
        }
        catch (JSONException e) {
        }

        return value;
    }

    /**
     * Returns null for malformed text and also for a confirmed key holding JSON null or a
     * non-boolean value.
     */
    static public ActivityGoalAchievementInfo activityGoalAchievementInfoFromString(String value) {

        if( value == null )
            return null;

        ActivityGoalAchievementInfo info = null;

        try {
            info = WellnessJsonConverter.activityGoalAchievementInfoFromJson(new JSONObject(value));
        }
        catch (JSONException e) {
        }


        return info;
    }

    /**
     *  WellnessActivityInfo
     */

    static public JSONObject wellnessActivityInfoToJson(WellnessActivityInfo info) throws JSONException {

        // Most totals are paired with a list field, such as steps with stepsList. Totals are read
        // back as ints and lists as strings, and each value is stored independently, with nothing
        // derived from another.
        JSONObject json = new JSONObject();

        json.put("activityId", info.getActivityId());
        json.put("date", info.getDate());
        json.put("pulseList", info.getPulseList());
        json.put("activityTrendList", info.getActivityTrendList());
        json.put("exerciseCalorieOutList", info.getExerciseCalorieOutList());
        json.put("exerciseCalorieOut", info.getExerciseCalorieOut());
        json.put("restCalorieOutList", info.getRestCalorieOutList());
        json.put("restCalorieOut", info.getRestCalorieOut());
        json.put("totalCalorieOut", info.getTotalCalorieOut());
        json.put("measureDurationList", info.getMeasureDurationList());
        json.put("measureDuration", info.getMeasureDuration());
        json.put("stepsList", info.getStepsList());
        json.put("steps", info.getSteps());
        json.put("estimateDistanceList", info.getEstimateDistanceList());
        json.put("estimateDistance", info.getEstimateDistance());
        json.put("upperZoneLimit", info.getUpperZoneLimit());
        json.put("lowerZoneLimit", info.getLowerZoneLimit());
        json.put("belowZoneDuration", info.getBelowZoneDuration());
        json.put("fatBurnZoneDuration", info.getFatBurnZoneDuration());
        json.put("aerobicZoneDuration", info.getAerobicZoneDuration());
        json.put("anaerobicZoneDuration", info.getAnaerobicZoneDuration());
        json.put("maximumZoneDuration", info.getMaximumZoneDuration());
        json.put("physicalHighStressDuration", info.getPhysicalHighStressDuration());
        json.put("physicalLowStressDuration", info.getPhysicalLowStressDuration());
        json.put("deepSleepDuration", info.getDeepSleepDuration());
        json.put("shallowSleepDuration", info.getShallowSleepDuration());
        json.put("mentalHighStressDuration", info.getMentalHighStressDuration());
        json.put("mentalLowStressDuration", info.getMentalLowStressDuration());
        json.put("lastUpdateDatetime", info.getLastUpdateDatetime());
        json.put("updateStatus", info.getUpdateStatus());

        return json;

    }

    static public WellnessActivityInfo wellnessActivityInfoFromJson(JSONObject json) throws JSONException {

        WellnessActivityInfo info = new WellnessActivityInfo();

        // Field order matches wellnessActivityInfoToJson. Each int falls back to 0 and each
        // string, including every list field, falls back to null.
        info.setActivityId(json.optInt("activityId"));
        info.setDate(WellnessJsonConverter.getNullableString(json, "date"));
        info.setPulseList(getNullableString(json, "pulseList"));
        info.setActivityTrendList(getNullableString(json, "activityTrendList"));
        info.setExerciseCalorieOutList(getNullableString(json, "exerciseCalorieOutList"));
        info.setExerciseCalorieOut(json.optInt("exerciseCalorieOut"));
        info.setRestCalorieOutList(getNullableString(json, "restCalorieOutList"));
        info.setRestCalorieOut(json.optInt("restCalorieOut"));
        info.setTotalCalorieOut(json.optInt("totalCalorieOut"));
        info.setMeasureDurationList(getNullableString(json, "measureDurationList"));
        info.setMeasureDuration(json.optInt("measureDuration"));
        info.setStepsList(getNullableString(json, "stepsList"));
        info.setSteps(json.optInt("steps"));
        info.setEstimateDistanceList(getNullableString(json, "estimateDistanceList"));
        info.setEstimateDistance(json.optInt("estimateDistance"));
        info.setUpperZoneLimit(json.optInt("upperZoneLimit"));
        info.setLowerZoneLimit(json.optInt("lowerZoneLimit"));
        info.setBelowZoneDuration(json.optInt("belowZoneDuration"));
        info.setFatBurnZoneDuration(json.optInt("fatBurnZoneDuration"));
        info.setAerobicZoneDuration(json.optInt("aerobicZoneDuration"));
        info.setAnaerobicZoneDuration(json.optInt("anaerobicZoneDuration"));
        info.setMaximumZoneDuration(json.optInt("maximumZoneDuration"));
        info.setPhysicalHighStressDuration(json.optInt("physicalHighStressDuration"));
        info.setPhysicalLowStressDuration(json.optInt("physicalLowStressDuration"));
        info.setDeepSleepDuration(json.optInt("deepSleepDuration"));
        info.setShallowSleepDuration(json.optInt("shallowSleepDuration"));
        info.setMentalHighStressDuration(json.optInt("mentalHighStressDuration"));
        info.setMentalLowStressDuration(json.optInt("mentalLowStressDuration"));
        info.setLastUpdateDatetime(getNullableString(json, "lastUpdateDatetime"));
        // updateStatus reads as 0 when absent, as in the sleep and pulse converters.
        info.setUpdateStatus(json.optInt("updateStatus"));

        return info;
    }

    /**
     * Array of records in list order. A null list or any JSONException gives null, and elements
     * must be non-null.
     */
    static public String wellnessActivityListToString(List<WellnessActivityInfo> list) {

        if (list == null)
            return null;

        String value = null;

        try {

            JSONArray array = new JSONArray();

            for (WellnessActivityInfo info : list) {
                array.put(WellnessJsonConverter.wellnessActivityInfoToJson(info));
            }

            value = array.toString();
        } catch (JSONException e) {
        }

        return value;
    }


    /**
     * A null argument or a failed conversion both give null.
     */
    static public String wellnessActivityInfoToString(WellnessActivityInfo info) {

        if (info == null)
            return null;

        String value = null;

        try {
            value = WellnessJsonConverter.wellnessActivityInfoToJson(info).toString();
        }
        catch (JSONException e) {
        }

        return value;
    }

    /**
     * Malformed text or a top-level array returns null.
     */
    static public WellnessActivityInfo wellnessActivityInfoFromString(String value) {

        if( value == null )
            return null;

        WellnessActivityInfo info = null;

        try {
            info = WellnessJsonConverter.wellnessActivityInfoFromJson(new JSONObject(value));
        }
        catch (JSONException e) {
        }


        return info;

    }

    /**
     *  WellnessBasicInfo
     */

    static public JSONObject wellnessBasicInfoToJson(WellnessBasicInfo basicInfo) throws JSONException{

        // Writes three keys, read back by wellnessBasicInfoFromJson under the same names.
        JSONObject json = new JSONObject();

        json.put("height", basicInfo.getHeight());
        json.put("physicalActivityLevel", basicInfo.getPhysicalActivityLevel());
        json.put("etag", basicInfo.getEtag());

        return json;
    }

    static public WellnessBasicInfo wellnessBasicInfoFromJson(JSONObject json) throws JSONException{

        WellnessBasicInfo basicInfo = new WellnessBasicInfo();

        // Uses optDouble with default 0 and a float cast, as bodyWeight does, so a missing height
        // reads as 0 and stored values are narrowed to float precision.
        basicInfo.setHeight((float)json.optDouble("height", 0));
        // physicalActivityLevel reads as 0 when absent.
        basicInfo.setPhysicalActivityLevel(json.optInt("physicalActivityLevel"));
        basicInfo.setEtag(getNullableString(json, "etag"));

        return basicInfo;
    }

    /**
     * A null argument or a failed conversion both give null.
     */
    static public String wellnessBasicInfoToString(WellnessBasicInfo basicInfo) {

        if (basicInfo == null)
            return null;

        String value = null;

        try {
            value = WellnessJsonConverter.wellnessBasicInfoToJson(basicInfo).toString();
        }
        catch (JSONException e) {
        }

        return value;
    }

    /**
     * Malformed text returns null. Missing keys give 0 and null fields.
     */
    static public WellnessBasicInfo wellnessBasicInfoFromString(String value) {

        if( value == null )
            return null;

        WellnessBasicInfo info = null;

        try {
            info = WellnessJsonConverter.wellnessBasicInfoFromJson(new JSONObject(value));
        }
        catch (JSONException e) {
        }


        return info;

    }

    /**
     *  UserInfo
     */

    static public JSONObject userInfoToJson(UserInfo userInfo) throws JSONException {

        // Writes seventeen keys, thirteen from getters and four flags from is-getters.
        // userInfoFromJson reads the same key names, including the "is" prefixes that its setters
        // do not carry.
        JSONObject json = new JSONObject();

        json.put("userId", userInfo.getUserId());
        json.put("language", userInfo.getLanguage());
        json.put("country", userInfo.getCountry());
        json.put("timeZone", userInfo.getTimeZone());
        json.put("sex", userInfo.getSex());
        json.put("dateOfBirth", userInfo.getDateOfBirth());
        json.put("unitSystem", userInfo.getUnitSystem());
        json.put("dateTimeFormat", userInfo.getDateTimeFormat());
        json.put("timeStyle", userInfo.getTimeStyle());
        json.put("familyName", userInfo.getFamilyName());
        json.put("givenName", userInfo.getGivenName());
        json.put("registrationCompleted", userInfo.isRegistrationCompleted());
        json.put("emailAddress", userInfo.getEmailAddress());
        json.put("isEmailAddressVerified", userInfo.isEmailAddressVerified());
        json.put("subEmailAddress", userInfo.getSubEmailAddress());
        json.put("isSubEmailAddressVerified", userInfo.isSubEmailAddressVerified());
        json.put("isSensingId", userInfo.isSensingId());

        return json;
    }

    static public UserInfo userInfoFromJson(JSONObject json) throws JSONException {

        UserInfo info = new UserInfo();

        // Every string field uses getNullableString, so an absent key or JSON null becomes null,
        // and a number becomes its text.
        info.setUserId(getNullableString(json, "userId" ));
        info.setLanguage(getNullableString(json, "language"));
        info.setCountry(getNullableString(json, "country"));
        info.setTimeZone(getNullableString(json, "timeZone"));
        info.setSex(getNullableString(json, "sex"));
        info.setDateOfBirth(getNullableString(json, "dateOfBirth"));
        info.setUnitSystem(getNullableString(json, "unitSystem"));
        info.setDateTimeFormat(getNullableString(json, "dateTimeFormat"));
        info.setTimeStyle(getNullableString(json, "timeStyle"));
        info.setFamilyName(getNullableString(json, "familyName"));
        info.setGivenName(getNullableString(json, "givenName"));
        // optBoolean yields false for an absent key, JSON null or non-boolean text such as "yes".
        // Unlike the achievement flags, a missing user flag therefore becomes false, not null, and
        // never causes an exception.
        info.setRegistrationCompleted(json.optBoolean("registrationCompleted"));
        info.setEmailAddress(getNullableString(json, "emailAddress"));
        info.setEmailAddressVerified(json.optBoolean("isEmailAddressVerified"));
        info.setSubEmailAddress(getNullableString(json, "subEmailAddress"));
        info.setSubEmailAddressVerified(json.optBoolean("isSubEmailAddressVerified"));
        info.setSensingId(json.optBoolean("isSensingId"));

        return info;
    }

    /**
     * A null argument or a failed conversion both give null.
     */
    static public String userInfoToString(UserInfo userInfo) {

        if (userInfo == null)
            return null;

        String value = null;

        try {
            value = WellnessJsonConverter.userInfoToJson(userInfo).toString();
        }
        catch (JSONException e) {
        }

        return value;
    }

    /**
     * Returns null only for a null argument or text that does not parse as a JSON object, since
     * the flag reads never throw.
     */
    static public UserInfo userInfoFromString(String value) {

        if( value == null )
            return null;

        UserInfo info = null;

        try {
            info = WellnessJsonConverter.userInfoFromJson(new JSONObject(value));
        }
        catch (JSONException e) {
        }


        return info;

    }


    /**
     *  WorkoutIndexDisplayCondition
     */

    static public JSONObject workoutIndexDisplayConditionToJson(WorkoutIndexDisplayCondition condition) throws JSONException {

        // Writes index, isDisplay and order, read back by workoutIndexDisplayConditionFromJson
        // under the same names.
        JSONObject json = new JSONObject();

        json.put("index", condition.getIndex());
        json.put("isDisplay", condition.isDisplay());
        json.put("order", condition.getOrder());

        return json;
    }

    /**
     * Declares no JSONException because optInt and optBoolean never throw. A missing key gives 0
     * for index and order and false for isDisplay.
     */
    static public WorkoutIndexDisplayCondition workoutIndexDisplayConditionFromJson(JSONObject json) {

        WorkoutIndexDisplayCondition condition = new WorkoutIndexDisplayCondition();

        condition.setIndex(json.optInt("index"));
        condition.setDisplay(json.optBoolean("isDisplay"));
        condition.setOrder(json.optInt("order"));

        return condition;
    }

    /**
     * The catch only covers the JSONObject constructor, so null comes back for a null argument or
     * text that is not a JSON object.
     */
    static public WorkoutIndexDisplayCondition workoutIndexDisplayConditionFromString(String value) {

        if( value == null )
            return null;

        WorkoutIndexDisplayCondition condition = null;

        try {
            condition = WellnessJsonConverter.workoutIndexDisplayConditionFromJson(new JSONObject(value));
        }
        catch (JSONException e) {
        }

        return condition;
    }

    /**
     * Array of display conditions in list order. A null list or any JSONException gives null, and
     * elements must be non-null.
     */
    static public String workoutIndexDisplayConditionListToString(List<WorkoutIndexDisplayCondition> list) {

        if( list == null ) return null;

        String value = null;

        try {

            JSONArray array = new JSONArray();

            for (WorkoutIndexDisplayCondition condition : list) {
                array.put(WellnessJsonConverter.workoutIndexDisplayConditionToJson(condition));
            }

            value = array.toString();
        }
        catch (JSONException e) {
        }

        return value;
    }

    /**
     *  SupportActivitySetting
     */

    static public JSONObject supportActivitySettingToJson(SupportActivitySetting supportActivitySetting) throws JSONException{

        // When either getter returns null, put leaves the key out, and
        // supportActivitySettingFromJson reads it back as null.
        JSONObject json = new JSONObject();

        json.put("canNotifyAchievement", supportActivitySetting.getCanNotifyAchievement());
        json.put("canNotifyProgress", supportActivitySetting.getCanNotifyProgress());

        return json;
    }

    static public SupportActivitySetting supportActivitySettingFromJson(JSONObject json) throws JSONException{

        // Both flags go through getNullableBoolean, so {"canNotifyAchievement":true} gives true
        // and null. An explicit JSON null for either key throws instead.
        SupportActivitySetting supportActivitySetting = new SupportActivitySetting();

        supportActivitySetting.setCanNotifyAchievement(getNullableBoolean(json, "canNotifyAchievement"));
        supportActivitySetting.setCanNotifyProgress(getNullableBoolean(json, "canNotifyProgress"));

        return supportActivitySetting;
    }

    /**
     * A null argument or a failed conversion both give null.
     */
    static public String supportActivitySettingToString(SupportActivitySetting supportActivitySetting) {

        if (supportActivitySetting == null)
            return null;

        String value = null;

        try {
            value = WellnessJsonConverter.supportActivitySettingToJson(supportActivitySetting).toString();
        }
        catch (JSONException e) {
        }

        return value;
    }

    /**
     * Returns null for malformed text and for a flag key holding JSON null or a non-boolean value,
     * because getNullableBoolean throws there.
     */
    static public SupportActivitySetting supportActivitySettingFromString(String value) {

        if( value == null )
            return null;

        SupportActivitySetting supportActivitySetting = null;

        try {
            supportActivitySetting = WellnessJsonConverter.supportActivitySettingFromJson(new JSONObject(value));
        }
        catch (JSONException e) {
        }


        return supportActivitySetting;
    }

}
