package app.ipc;

import java.util.List;

/**
 * 複数データ本体の読み出し完了コールバック。
 * Called with every body read, in request order.
 */
public interface DataBodiesCallback {
    /**
     * Position i of chunks answers request i.
     */
    void onDataBodies(List<DataChunk> chunks);
}
