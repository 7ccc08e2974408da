package app.ipc;

/**
 * データ書き込み進捗コールバック。
 * Write progress: done of total items have been written.
 */
public interface DataUpdateProgressCallback {
    /**
     * Arguments come total first: onProgress(5, 2) means 2 of 5 items are written.
     */
    void onProgress(int total, int done);
}
