package app.ipc;

/**
 * データ本体読み出し進捗コールバック。
 * Body read progress: data is the whole body buffer, position the number of bytes read into it so far, complete true when the body is done.
 */
public interface DataBodyCallback {
    /**
     * Read data only up to position; bytes past it are not filled yet.
     */
    void onDataBody(int dataClassId, int index, byte[] data, int position, boolean complete);
}
