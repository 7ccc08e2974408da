package app.sysinfo;

import app.log.DebugLog;
import app.util.ByteCodec;

/**
 * Static holder of a body write (command 0x21, element 0x00): encodeDataWrite builds the request
 * that the upload sends in blocks, and keeps the values its progress reports.
 * Request layout: command id (1), length of the rest (4), dataclass id (2), element 0x00 (1),
 * index (2), offset (4), data size (4), data.
 */
public class SystemInfoReader {

    public static long dataclassId;
    public static long index;
    /** bytes of the encoded request */
    public static long totalSize;
    public static byte[] command;

    /**
     * Encodes count bytes of data written at offset into (dataclassId, index).
     */
    public static byte[] encodeDataWrite(int dataclassId_p, int index_p, long offset, long count, byte[] data) {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", "dataclassId = " + dataclassId_p + " index = " + index_p + " offset = " + offset + " count = " + count);
        // 18 header bytes plus the data, so a count of 100 makes 118 bytes.
        byte[] request = new byte[18 + (int) count];
        request[0] = 0x21;
        // Leaves out the command id and this length field: 18 - 5 = 13, plus count.
        System.arraycopy(ByteCodec.toBytes(13 + count, 4), 0, request, 1, 4);
        System.arraycopy(ByteCodec.toBytes(dataclassId_p, 2), 0, request, 5, 2);
        // The element byte is always 0x00 for a body write.
        request[7] = 0x00;
        System.arraycopy(ByteCodec.toBytes(index_p, 2), 0, request, 8, 2);
        System.arraycopy(ByteCodec.toBytes(offset, 4), 0, request, 10, 4);
        System.arraycopy(ByteCodec.toBytes(count, 4), 0, request, 14, 4);
        // data must hold at least count bytes from index 0, or arraycopy throws.
        System.arraycopy(data, 0, request, 18, (int) count);
        // Static, so these values only reflect the most recent call.
        dataclassId = dataclassId_p;
        index = index_p;
        totalSize = request.length;
        command = request;
        DebugLog.dump(false, "WCWC", " command = ", request);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return request;
    }

    public static byte[] getCommand() {
        return command;
    }

    public static long getDataclassId() {
        return dataclassId;
    }

    public static long getIndex() {
        return index;
    }

    public static long getTotalSize() {
        return totalSize;
    }

    /**
     * First value of the write progress: the data class being written.
     */
    public static long getCurrentIndex() {
        return dataclassId;
    }

    /**
     * Second value of the write progress: the index being written.
     */
    public static long getTotalCount() {
        return index;
    }
}
