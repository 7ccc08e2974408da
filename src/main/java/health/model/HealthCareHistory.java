/*
 * Record of one health data entry, holding an id, a timestamp and a data type, mapped to and from
 * JSON by JSONIC.
 */
package health.model;

import java.util.Date;

import net.arnx.jsonic.JSONHint;

public class HealthCareHistory {

    public String uuid;

    public Date dateTime;

    public DataTypeEnum type;

    @JSONHint(name = "dateTime")
    public Date getDateTime() {
        return dateTime;
    }

    @JSONHint(name = "type")
    public DataTypeEnum getType() {
        return type;
    }

    /**
     * JSONHint renames the uuid property to "UUID" in JSON for both reading and writing. The other
     * hints keep the field names as they are.
     */
    @JSONHint(name = "UUID")
    public String getUuid() {
        return uuid;
    }

    @JSONHint(name = "dateTime")
    public void setDateTime(final Date dateTime){
        this.dateTime = dateTime;
    }

    @JSONHint(name = "type")
    public void setType(final DataTypeEnum type) {
        this.type = type;
    }

    @JSONHint(name = "UUID")
    public void setUuid(final String uuid) { this.uuid = uuid; }
}
