/*
 * A count with start and end dates, the same shape as IntervalRecord, held in public fields with
 * getters and setters.
 */
package health.model;

import java.util.Date;

public class StartEndRecord {
    public Date start;
    public Date end;
    public int count;

    public Date getEnd() {
        return end;
    }

    public Date getStart() {
        return start;
    }

    public int getCount() {
        return count;
    }

    public void setEnd(final Date end) {
        this.end = end;
    }

    public void setStart(final Date start) {
        this.start = start;
    }

    public void setCount(final int count) {
        this.count = count;
    }
}
