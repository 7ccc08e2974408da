package listener;

/**
 * 実行時パーミッション許可の通知。
 * Told that a runtime permission asked for through HybridMainActivity is granted.
 */
public interface PermissionEnabledListener {
    /**
     * Takes no arguments: which permission was granted is not passed on.
     */
    void onEnabled();
}
