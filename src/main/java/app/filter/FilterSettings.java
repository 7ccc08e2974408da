/*
 * Settings for command 32 with a fixed size of 4 and a factor of 2. The dataclass id and the
 * filtering value are copied from ProductReader's static fields when the object is built, so
 * ProductReader.configure must run first for those values to show up.
 */
package app.filter;

import app.log.DebugLog;
import app.model.DataClassInfo;

public class FilterSettings extends DataClassInfo {
    public long filtering;

    public FilterSettings() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        commandId = 32;
        commandSize = 4;
        dataclassId=ProductReader.getDataclassId();
        dataclassFactor=2;
        filtering = ProductReader.getFiltering();
        DebugLog.trace(false, "WCWC", "<<<< out");
    }

    public long getFiltering() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", " filtering = " + filtering);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return filtering;
    }
}
