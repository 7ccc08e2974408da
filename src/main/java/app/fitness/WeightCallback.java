package app.fitness;

import com.google.android.gms.common.api.Status;

import health.model.WeightEntry;

import java.util.List;

/**
 * Receives the status of a weight read and the entries read.
 */
public interface WeightCallback {
    /**
     * Check status before using entries; both come from the same read.
     */
    void onResult(Status status, List<WeightEntry> entries);
}
