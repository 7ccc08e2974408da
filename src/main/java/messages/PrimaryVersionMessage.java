package messages;

/**
 * Version record of the primary firmware image, data class 5636.
 */
public class PrimaryVersionMessage extends VersionMessage<PrimaryVersionMessage> {
    public PrimaryVersionMessage() {
        // 5636 is the data class id that this record is read and written under.
        super(5636);
    }
}
