/*
 * Plain holder pairing a count with a date, through public fields and matching getters and
 * setters.
 */
package health.model;

import java.util.Date;

public class DateCountRecord {
    public Date date;
    public int count;

    public Date getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setCount(final int count) {
        this.count = count;
    }
}
