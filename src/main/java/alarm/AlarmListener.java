package alarm;

/**
 * アラーム発火の通知。
 * Told by AlarmBroadcastReceiver when the alarm set by UseCaseService.scheduleAlarm fires.
 */
public interface AlarmListener {
    /**
     * Carries nothing about the alarm; the listener must know which alarm it set.
     */
    void onAlarm();
}
