package app.device.record;

/**
 * Record layout 0x5117 (0x124 bytes). It carries the fields of layout 0x5110 at the same offsets,
 * and every capability is on, U included.
 */
public final class ExtendedRecordPlus extends ExtendedRecordStandard {
    @Override
    public boolean supportsCapabilityU() {
        return true;
    }

    public ExtendedRecordPlus() {
        super(0x5117);
    }

    @Override
    public ExtendedRecordPlus decode(byte[] data) {
        // Decoding is that of the parent layout; only the type and capability U differ.
        super.decode(data);
        return this;
    }
}
