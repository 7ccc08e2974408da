package app.ble;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import app.log.DebugLog;

/**
 * Base for commands built in a ByteBuffer at absolute positions; buffer stays null until
 * allocateBuffer is called.
 */
public abstract class CommandBuffer {
    /**
     * command buffer
     */
    public ByteBuffer buffer;

    /**
     * CommandBuffer constructor
     */
    public CommandBuffer() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        this.buffer = null;
        DebugLog.trace(false, "WCWC", "<<<< out");
    }

    /**
     * set byte data at specified position
     * @param data  byte array
     * @param pos   position of the array
     * @param size  byte array size
     */
    public boolean writeBytes(byte[] data, int pos, int size)
    {
        boolean ret = true;
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.dump(false, "WCWC", " data = ", data);
        DebugLog.debug(false, "WCWC", " pos = " + pos);
        DebugLog.debug(false, "WCWC", " size = " + size);

        try {
            for (int i = 0; i < size; i++) {
                // Absolute put leaves the buffer position unchanged. An index past capacity throws
                // IndexOutOfBoundsException, caught below, and bytes already written stay in
                // place.
                this.buffer.put(pos + i, data[i]);
            }
        } catch(BufferOverflowException e) {
            DebugLog.error(false, "WCWC", "### error command area is not enough ###");
            ret = false;
        } catch(IndexOutOfBoundsException e) {
            DebugLog.error(false, "WCWC", "### error parameter is exception ###");
            ret = false;
        }
        catch(ReadOnlyBufferException e) {
            DebugLog.error(false, "WCWC", "### error buffer is read only ###");
            ret = false;
        }
        DebugLog.dump(false, "WCWC", " command = ", this.buffer.array());
        DebugLog.trace(false, "WCWC", "<<<< out");

        return ret;
    }

    /**
     * set specified value at specified position
     * @param value value set to the command
     * @param pos   position of the array
     * @param size  byte array size
     */
    public boolean writeValue(long value, int pos, int size)
    {
        boolean ret = false;
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", " value = " + value);
        DebugLog.debug(false, "WCWC", " pos = " + pos);
        DebugLog.debug(false, "WCWC", " size = " + size);

        // The value is split little-endian into size bytes, e.g. 0x1234 with size 2 gives {0x34,
        // 0x12}.
        byte[] data = toBytes(value, size);
        ret = writeBytes(data, pos, size);

        DebugLog.trace(false, "WCWC", "<<<< out");

        return ret;
    }

    /**
     * allocate the command buffer
     * @param size  command size
     */
    public void allocateBuffer(long size)
    {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", " commandSize = " + size);

        // Capacity is the command size plus 5 extra bytes (1 + 4); any previous buffer and its
        // contents are replaced.
        this.buffer = ByteBuffer.allocate((int)size + 1 + 4);

        DebugLog.debug(false, "WCWC", " bufSize = " + this.buffer.array().length);
        DebugLog.trace(false, "WCWC", "<<<< out");
    }

    /**
     * convert long value to byte array (little endian)
     * @param data  input value
     * @param size  byte array size
     * @return      byte array
     */
    public final byte[] toBytes(long data, int size)
    {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", " data = " + data + " size = " + size);

        byte[] bytes = new byte[size];
        int shift = 0;

        for (int i = 0; i < size; i++) {
            // Takes the lowest byte first, so bytes[0] is the least significant byte of data.
            bytes[i] = (byte) ((data >>> shift) & 0xFFL);
            shift += 8;
        }

        DebugLog.dump(false, "WCWC", " toByte = ", bytes);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return bytes;
    }
}
