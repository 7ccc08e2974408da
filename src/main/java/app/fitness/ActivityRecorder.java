/*
 * Records and removes workouts. Inserting builds one session named after the workout over its
 * start and end times and sends it through insertSession. Deleting clears activity segment data
 * over the same span. Both methods hand the single resulting status to the callback.
 */
package app.fitness;

import android.content.Context;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import health.model.ExerciseRecord;

/**
 * Workout recorder: a session of the workout's activity over its span.
 */
public class ActivityRecorder extends FitnessClient {

    public ActivityRecorder(Context context) {
        super(context);
    }

    /**
     * Deletes the activity sessions over the workout's span.
     */
    public void deleteActivity(final ExerciseRecord workout, final StatusCallback callback) {
        callback.onResult(deleteData(DataType.TYPE_ACTIVITY_SEGMENT, workout.getStartTime(), workout.getEndTime()));
    }

    public void insertActivity(final ExerciseRecord workout, final StatusCallback callback) {
        // The request carries only the session, with no data set added.
        SessionInsertRequest request = new SessionInsertRequest.Builder()
                .setSession(buildSession(workout.getName(), workout.getStartTime(), workout.getEndTime()))
                .build();
        callback.onResult(insertSession(request));
    }
}
