/*
 * Converts the app's health model objects to stored entity classes and back. The to* methods clamp
 * values into fixed ranges, round floats, and convert times through DateUtils with the given
 * timezone. The from* methods copy values back without clamping. The list builders turn a run of
 * per-interval counts, starting at a given date, into dated records. They drop non-positive counts
 * but still advance the time.
 */
package health.mapper;

import com.epson.view.dao.entity.BodyConditionFat;
import com.epson.view.dao.entity.BodyConditionWeight;
import com.epson.view.dao.entity.MealInfo;
import com.epson.view.dao.entity.SleepInfo;
import com.epson.view.dao.entity.WorkoutAllInfo;

import health.model.BodyFatEntry;
import health.model.CalorieEntry;
import health.model.DateCountRecord;
import health.model.ExerciseRecord;
import health.model.IntervalRecord;
import health.model.SleepData;
import health.model.StartEndRecord;
import health.model.WeightEntry;

import util.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EntityMapper {

    public static BodyConditionFat toBodyFat(BodyFatEntry entry, int timezone) {
        BodyConditionFat entity = new BodyConditionFat();
        entity.setDate(DateUtils.toEntityDate(entry.getTimestamp(), timezone));
        // Clamped to 1..70, then rounded to one decimal, e.g. 72.36 gives 70.0 and 18.25 gives
        // 18.3.
        entity.setBodyFat( roundFloat(Math.max(Math.min(entry.getValue(), 70), 1), 1));
        return entity;
    }

    public static BodyConditionWeight toBodyWeight(WeightEntry entry, int timezone) {
        BodyConditionWeight entity = new BodyConditionWeight();
        entity.setDate(DateUtils.toEntityDate(entry.getTimestamp(), timezone));
        // Clamped to 30..180, then rounded to one decimal, e.g. 25 gives 30.0.
        entity.setBodyWeight(roundFloat(Math.max(Math.min(entry.getValue(), 180), 30),1));
        return entity;
    }

    public static MealInfo toMeal(CalorieEntry entry, int timezone) {
        MealInfo entity = new MealInfo();
        // These are fixed values; only the type, start time and calories come from the entry.
        entity.setMealId(-1);
        entity.setId(null);
        // Time slot 1 maps to 10, 2 maps to 20, and any other slot maps to 30.
        switch (entry.getTimeSlot()) {
            case 1:
                entity.setType(10);
                break;
            case 2:
                entity.setType(20);
                break;
            default:
                entity.setType(30);
        }
        entity.setAmount(-1);
        entity.setStartDatetime(DateUtils.toEntityDatetime(entry.getDate(), timezone));
        // Calories are clamped to 0..4000.
        entity.setCalorieIn(Math.max(Math.min(entry.getCount(), 4000), 0));
        entity.setEtag(null);
        return entity;
    }

    /**
     * Building the BigDecimal from the float's decimal text rounds what is printed, not the binary
     * value. For example, 0.35f is stored slightly below 0.35, yet "0.35" rounds HALF_UP to 0.4
     * rather than 0.3.
     */
    public static float roundFloat(float a, int precision) {
        final BigDecimal bd = new BigDecimal(String.valueOf(a));
        return bd.setScale(precision, RoundingMode.HALF_UP).floatValue();
    }

    public static BodyFatEntry fromBodyFat(BodyConditionFat entity, int timezone) {
        BodyFatEntry entry = new BodyFatEntry();
        entry.setTimestamp(DateUtils.fromEntityDate(entity.getDate(), timezone));
        entry.setValue(entity.getBodyFat());
        return entry;
    }

    public static WeightEntry fromBodyWeight(BodyConditionWeight entity, int timezone) {
        WeightEntry entry = new WeightEntry();
        entry.setTimestamp(DateUtils.fromEntityDate(entity.getDate(), timezone));
        entry.setValue(entity.getBodyWeight());
        return entry;
    }

    public static CalorieEntry fromMeal(MealInfo entity, int timezone) {
        CalorieEntry entry = new CalorieEntry();
        entry.setDate(DateUtils.fromEntityDatetime(entity.getStartDatetime(), timezone));
        entry.setCount(entity.getCalorieIn());
        return entry;
    }

    /**
     * Each value covers duration minutes after the previous one, and skipped values still advance
     * the clock. For example, values [0, 5] from 10:00 with duration 15 give one record, 10:15 to
     * 10:30, with count 5.
     */
    public static List<StartEndRecord> toIntervalList(List<Integer> values, Date start, int duration) {
        List<StartEndRecord> list = new ArrayList<>();
        Date end;
        for (Integer i : values) {
            end = DateUtils.addMinutes(start, duration);
            if (i > 0) {
                StartEndRecord entry = new StartEndRecord();
                entry.setStart(start);
                entry.setEnd(end);
                entry.setCount(i);
                list.add(entry);
            }
            start = end;
        }
        return list;
    }

    public static List<DateCountRecord> toSampleList(List<Integer> values, Date date, int duration) {
        List<DateCountRecord> list = new ArrayList<>();
        // short intervals are sampled once per 60
        int skip = duration > 60 ? 1 : Math.max(60 / duration, 1);
        for (int i = 0; i < values.size(); i += skip) {
            int value = values.get(i);
            // Only counts 1..253 are kept; the date still advances for values that are dropped.
            if (value > 0 && value < 254) {
                DateCountRecord entry = new DateCountRecord();
                entry.setDate(date);
                entry.setCount(value);
                list.add(entry);
            }
            date = DateUtils.addMinutes(date, duration > 60 ? duration : 60);
        }
        return list;
    }

    /**
     * Only the overall start and end are mapped; both session lists start empty.
     */
    public static SleepData toSleep(SleepInfo entity, int timezone) {
        SleepData entry = new SleepData();
        SleepData.SleepSession session = new SleepData.SleepSession();
        session.setStart(DateUtils.fromEntityDatetime(entity.getStartDatetime(), timezone));
        session.setEnd(DateUtils.fromEntityDatetime(entity.getEndDatetime(), timezone));
        entry.setSession(session);
        entry.setSessions(new ArrayList<>());
        entry.setPendingSessions(new ArrayList<>());
        return entry;
    }

    public static List<IntervalRecord> toStepList(List<Integer> values, Date start, int duration) {
        List<IntervalRecord> list = new ArrayList<>();
        Date end;
        for (Integer i : values) {
            end = DateUtils.addMinutes(start, duration);
            if (i > 0) {
                IntervalRecord entry = new IntervalRecord();
                entry.setStart(start);
                entry.setEnd(end);
                // The count is capped at 10 per minute of the interval, e.g. 150 for duration 15.
                entry.setCount(Math.min(i, 10 * duration));
                list.add(entry);
            }
            start = end;
        }
        return list;
    }

    public static ExerciseRecord toExercise(WorkoutAllInfo entity) {
        ExerciseRecord entry = new ExerciseRecord();
        // Several codes share a name: 2, 66 and 72 map to biking, 10 and 80 to swimming, and 11
        // and 81 to open water. Any unlisted code becomes "running".
        switch (entity.getEvent()) {
            case 1:
                entry.setName("walking");
                break;
            case 3:
                entry.setName("skiing");
                break;
            case 2:
                entry.setName("biking");
                break;
            case 6:
            case 7:
                entry.setName("other");
                break;
            case 8:
                entry.setName("running.treadmill");
                break;
            case 10:
                entry.setName("swimming");
                break;
            case 11:
                entry.setName("swimming.open_water");
                break;
            case 66:
            case 72:
                entry.setName("biking");
                break;
            case 80:
                entry.setName("swimming");
                break;
            case 81:
                entry.setName("swimming.open_water");
                break;
            default:
                entry.setName("running");
        }
        // Times use the record's own zone offset plus daylight-saving offset, not a
        // caller-supplied timezone.
        int offset = entity.getTimeZoneOffset() + entity.getDaylightSavingsTime();
        entry.setStartTime(DateUtils.fromEntityDatetime(entity.getStartDatetime(), offset));
        entry.setEndTime(DateUtils.fromEntityDatetime(entity.getEndDatetime(), offset));
        entry.setValue(entity.getDistance());
        // Without detail information the calorie count is not set.
        if (entity.getDetailInformation() != null) {
            entry.setCount(entity.getDetailInformation().getCalorie());
        }
        return entry;
    }
}
