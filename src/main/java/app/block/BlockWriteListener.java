package app.block;

/**
 * Told by BlockWriter when the device has acknowledged a whole block.
 */
public interface BlockWriteListener {
    /**
     * Called on the device's 0xAA answer to the block just written.
     */
    void sendNextBlock();
}
