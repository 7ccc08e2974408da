package app.ipc;

/**
 * リアルタイムプロファイル読み出し完了コールバック。
 * The three real-time profile values (activity, exercise, zone), raw.
 */
public interface RealTimeProfileCallback {
    /**
     * The arguments are in read order, as dispatchStart delivers them.
     */
    void onRealtimeProfile(byte[] first, byte[] second, byte[] third);
}
