package messages;

/**
 * Checksum of the primary firmware image, data class 5635.
 */
public class PrimaryChecksumResponse extends ChecksumResponse<PrimaryChecksumResponse> {
    public PrimaryChecksumResponse() {
        // 5635 is the data class id that this response is read under.
        super(5635);
    }
}
