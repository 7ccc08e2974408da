package app.ipc;

/**
 * 消去完了（データクラスID配列、インデックス配列）。
 * Erase finished, with the erased data-class ids and indexes.
 */
public interface EraseCallback {
    /**
     * The arrays are parallel: dataClassIds[i] goes with indexes[i].
     */
    void onErase(int[] dataClassIds, int[] indexes);
}
