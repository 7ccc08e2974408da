/*
 * Holds a calorie count with its date, and sorts that date into one of three daily slots by local
 * clock time.
 */
package health.model;

import java.util.Calendar;
import java.util.Date;

public class CalorieEntry {
    public Date date;
    public int count;

    public int getTimeSlot() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.date);
        // Seconds since midnight with seconds dropped, in the default time zone. For example 10:30
        // gives 37800, which is slot 2. 05:00 up to 10:29 is slot 1, and 17:00 through 04:59 is
        // slot 3.
        int targetSec = calendar.get(Calendar.HOUR_OF_DAY)*3600 + calendar.get(Calendar.MINUTE)*60;
        if(5*3600<=targetSec && targetSec<10*3600+30*60) {
            return 1;
        } else if(10*3600+30*60<=targetSec && targetSec<17*3600) {
            return 2;
        } else {
            return 3;
        }
    }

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
