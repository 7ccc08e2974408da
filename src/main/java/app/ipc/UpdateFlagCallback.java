package app.ipc;

/**
 * アップロードフラグ更新完了コールバック。
 * Called when an upload flag has been set.
 */
public interface UpdateFlagCallback {
    /**
     * Carries no value; it only reports that the flag update completed.
     */
    void onUpdateFlag();
}
