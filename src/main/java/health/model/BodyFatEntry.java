/*
 * Plain holder pairing a body-fat reading with the time it was taken, with public fields plus
 * getters and setters.
 */
package health.model;

import java.util.Date;

public class BodyFatEntry {
    public Date timestamp;

    public float value;

    public Date getTimestamp() { return timestamp; }

    public float getValue() {
        return value;
    }

    public void setTimestamp(final Date timestamp) { this.timestamp = timestamp; }

    public void setValue(final float value) {
        this.value = value;
    }
}
