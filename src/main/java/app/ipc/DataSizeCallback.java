package app.ipc;

/**
 * データサイズ取得完了コールバック。
 * Sizes of the requested (data class, index) pairs, in request order.
 */
public interface DataSizeCallback {
    /**
     * The arrays are parallel: sizes[i] is the size of dataClassIds[i] at indexes[i].
     */
    void onDataSize(int[] dataClassIds, int[] indexes, int[] sizes);
}
