/*
 * Profile gender; decoders map bytes other than 0 or 1 to UNKNOWN.
 */
package app.profile;

public enum Gender {
    MAN,
    WOMAN,
    UNKNOWN
}
