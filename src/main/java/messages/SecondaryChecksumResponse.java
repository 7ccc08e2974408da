package messages;

/**
 * Checksum of the secondary firmware image, data class 5651.
 */
public class SecondaryChecksumResponse extends ChecksumResponse<SecondaryChecksumResponse> {
    public SecondaryChecksumResponse() {
        // 5651 is the data class id that this response is read under.
        super(5651);
    }
}
