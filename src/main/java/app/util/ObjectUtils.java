package app.util;

import java.util.Objects;

/**
 * Static helpers that delegate to java.util.Objects, so their null handling follows that class.
 */
public class ObjectUtils {

    /**
     * Tests two objects for equality; both may be null.
     */
    public static boolean areEqual(Object objA, Object objB) {
        return ObjectComparisons.areEqual(objA, objB);
    }

    /**
     * Creates a hash from a list of objects.
     */
    public static int hashOf(Object ... objs) {
        return ObjectComparisons.hashOf(objs);
    }


    public static class ObjectComparisons {

        /**
         * Null-safe equality check.
         */
        public static boolean areEqual(Object objA, Object objB) {
            // True when both are null; otherwise calls objA.equals(objB), so a null objA never
            // throws.
            return Objects.equals(objA, objB);
        }

        /**
         * Combined hash code of the given objects.
         */
        public static int hashOf(Object ... objs) {
            // The varargs array is hashed element by element, so a null entry contributes 0 and
            // the result equals Arrays.hashCode of the same array.
            return Objects.hash(objs);
        }
    }


    /**
     * Ensure that an object is non-null. Return object if it's valid, throw NullPointerException if invalid
     */
    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }

    /**
     * Ensure that a reference is non-null. If it is null, throw a NullPointerException
     * with a small description message.
     */
    public static <T> T checkNotNull(T value, String messageOnError) {
        // Returns value unchanged when non-null, so it can be used inline in an assignment.
        return Objects.requireNonNull(value, messageOnError);
    }
}
