package app.ipc;

/**
 * インデックステーブル取得完了コールバック。
 * The index table of a data class.
 */
public interface IndexTableCallback {
    /**
     * indexes lists the indexes of dataClassId, so one callback can tell requests apart.
     */
    void onIndexTable(int dataClassId, int[] indexes);
}
