package app.profile;

/**
 * One 2-byte reading of a FullProfile record.
 */
public interface Reading {
    /**
     * Returns the 2 bytes that stand for this reading in the record.
     */
    byte[] encode();
}
