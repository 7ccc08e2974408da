/*
 * Kinds of health data, each carrying a fixed integer code from 0 to 7 that fromCode maps back to
 * its constant.
 */
package health.model;

public enum DataTypeEnum {
    BODY_FAT(0),
    BODY_WEIGHT(1),
    DIETARY_ENERGY(2),
    EXERCISE_CALORIES(3),
    HEART_RATE(4),
    SLEEP(5),
    STEP(6),
    WORKOUT(7),
    ;

    public final int code;

    DataTypeEnum(final int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Linear search over values(). An unknown code returns null rather than throwing.
     */
    public static DataTypeEnum fromCode(final int code) {
        DataTypeEnum ans = null;

        for (DataTypeEnum dte : DataTypeEnum.values()) {
            if (dte.getCode() == code) {
                ans = dte;
                break;
            }
        }

        return ans;
    }
}
