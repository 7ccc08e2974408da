/*
 * Static helpers that get and set the maximum horizontal and vertical scroll offsets of an
 * AccessibilityRecord. The outer setters forward to the nested ScrollCompat, whose methods call
 * the matching AccessibilityRecord getter or setter directly, and no state is kept.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {

    public static void setMaxScrollX(AccessibilityRecord record, int value) {
        ScrollCompat.setMaxScrollX(record, value);
    }

    public static void setMaxScrollY(AccessibilityRecord record, int value) {
        ScrollCompat.setMaxScrollY(record, value);
    }

    public static class ScrollCompat {
        public static int getMaxScrollX(AccessibilityRecord record) {
            return record.getMaxScrollX();
        }

        public static int getMaxScrollY(AccessibilityRecord record) {
            return record.getMaxScrollY();
        }

        public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
            record.setMaxScrollX(maxScrollX);
        }

        public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
            record.setMaxScrollY(maxScrollY);
        }
    }
}
