package app.fitness;

import com.google.android.gms.common.api.Status;

import health.model.CalorieEntry;

import java.util.List;

/**
 * Receives the status of a nutrition read and the calorie entries read.
 */
public interface NutritionCallback {
    /**
     * Check status before using entries; both come from the same read.
     */
    void onResult(Status status, List<CalorieEntry> entries);
}
