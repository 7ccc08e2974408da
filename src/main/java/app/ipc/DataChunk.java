package app.ipc;

import app.device.protocol.BasePacket;

import java.util.ArrayList;
import java.util.List;

/**
 * データクラス1件分のデータ（データクラスID、インデックス、本体）。
 * One data-class item: its data-class id (offset), its index (length) and its body bytes.
 */
public class DataChunk {
    /** データクラスID / data-class id */
    public final int offset;
    /** インデックス / index */
    public final int length;
    /** 本体 / body */
    public final byte[] data;

    public DataChunk(int dataClassId, int index, byte[] data) {
        this.offset = dataClassId;
        this.length = index;
        this.data = data;
    }

    /**
     * インデックス0のデータ。
     * Item at index 0.
     */
    public DataChunk(int dataClassId, byte[] data) {
        this(dataClassId, 0, data);
    }

    /**
     * パケット自身のデータクラスID、インデックス0、エンコード結果。
     * The packet's own data-class id, index 0 and its encoded bytes.
     */
    public DataChunk(BasePacket<?> packet) {
        // The packet's packetType serves as the data-class id, and encode() runs once, here.
        this(packet.packetType, 0, packet.encode());
    }

    /**
     * 並列配列からリストを作る（indexes[i], dataClassIds[i], bodies[i] が1件）。
     * Builds the list from parallel arrays, one item per position.
     */
    public static List<DataChunk> fromArrays(int[] indexes, int[] dataClassIds, byte[][] bodies) {
        List<DataChunk> list = new ArrayList<>();
        // The length follows dataClassIds; indexes and bodies must be at least as long, or the
        // loop throws. Note that indexes comes first here, while the constructor takes the id
        // first.
        for (int i = 0; i < dataClassIds.length; i++) {
            list.add(new DataChunk(dataClassIds[i], indexes[i], bodies[i]));
        }
        return list;
    }
}
