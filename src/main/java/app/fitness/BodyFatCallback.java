package app.fitness;

import com.google.android.gms.common.api.Status;

import health.model.BodyFatEntry;

import java.util.List;

/**
 * Receives the status of a body fat read and the entries read.
 */
public interface BodyFatCallback {
    /**
     * Check status before using entries; both come from the same read.
     */
    void onResult(Status status, List<BodyFatEntry> entries);
}
