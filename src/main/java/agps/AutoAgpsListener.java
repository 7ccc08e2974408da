package agps;

/**
 * 自動AGPS同期の終了通知。
 * Told when the auto-AGPS sync started by UseCaseService.startAutoAGPSSync has ended.
 */
public interface AutoAgpsListener {
    /**
     * Carries no result: success and failure of the sync are not told apart through this call.
     */
    void onComplete();
}
