package app.fitness;

import com.google.android.gms.common.api.Status;

/**
 * Receives the status of a write or delete; the status may be null.
 */
public interface StatusCallback {
    /**
     * Implementations must test status for null before calling isSuccess.
     */
    void onResult(Status status);
}
