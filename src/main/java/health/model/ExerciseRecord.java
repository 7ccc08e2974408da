/*
 * Holds one exercise: its name, its start and end times, a numeric value and a count.
 */
package health.model;

import java.util.Date;

/**
 * <code>ExerciseRecord</code>
 * 運動データモデルクラス
 */
public class ExerciseRecord {
    public String name;
    public Date startTime;
    public Date endTime;
    /**
     * value and count have setters but no getters here, so callers read them through the public
     * fields.
     */
    public double value;
    public int count;

    public Date getEndTime() { return endTime; }

    public Date getStartTime() { return startTime; }

    public String getName() { return name; }

    public void setEndTime(final Date endTime) {
        this.endTime = endTime;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public void setStartTime(final Date startTime) {
        this.startTime = startTime;
    }

    public void setValue(final double value) {
        this.value = value;
    }

    public void setName(final String name) {this.name = name; }
}
