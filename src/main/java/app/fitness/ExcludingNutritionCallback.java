package app.fitness;

import com.google.android.gms.common.api.Status;

import health.model.CalorieEntry;
import health.model.HealthCareHistory;

import java.util.List;

/**
 * Receives the calorie entries read and one history record for each of them.
 */
public interface ExcludingNutritionCallback {
    /**
     * Keep the two lists aligned: histories at position i belongs to entries at position i.
     */
    void onResult(Status status, List<CalorieEntry> entries, List<HealthCareHistory> histories);
}
