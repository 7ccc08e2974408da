package messages;

/**
 * Version record of the secondary firmware image, data class 5652.
 */
public class SecondaryVersionMessage extends VersionMessage<SecondaryVersionMessage> {
    public SecondaryVersionMessage() {
        // 5652 is the data class id that this record is read and written under.
        super(5652);
    }
}
