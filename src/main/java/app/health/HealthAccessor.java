/*
 * Runs Google Fit reads, writes and deletes for weight, body fat, nutrition, steps, heart rate,
 * active minutes, sleep and workouts on one background thread that the constructor starts. Each
 * public ...Async method only posts a task to that thread's handler and returns. The task builds a
 * fresh recorder for its data type and hands it the dates or entries plus the caller's callback,
 * so results reach the caller only through that callback. The options built in the constructor
 * name the scopes that the account lookup, the permission check and disabling Fit all use. All
 * tasks share one looper, so they run one at a time in the order they were posted.
 */
package app.health;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;

import app.fitness.ActiveMinutesRecorder;
import app.fitness.ActivityRecorder;
import app.fitness.BodyFatCallback;
import app.fitness.BodyFatRecorder;
import app.fitness.ExcludingNutritionCallback;
import app.fitness.HeartRateRecorder;
import app.fitness.NutritionCallback;
import app.fitness.NutritionRecorder;
import app.fitness.SleepRecorder;
import app.fitness.StatusCallback;
import app.fitness.StepRecorder;
import app.fitness.WeightCallback;
import app.fitness.WeightRecorder;

import health.model.BodyFatEntry;
import health.model.CalorieEntry;
import health.model.DateCountRecord;
import health.model.ExerciseRecord;
import health.model.IntervalRecord;
import health.model.SleepData;
import health.model.StartEndRecord;
import health.model.WeightEntry;

import java.util.Date;
import java.util.List;

public class HealthAccessor {

    /**
     * Built once and final so that getAccount, hasPermissions and disableFit all use the same
     * scope set. Adding a data type here also makes hasPermissions require it.
     */
    public final FitnessOptions options;
    /**
     * Passed to every recorder this class builds and to the sign-in and config lookups.
     */
    public Context context;
    /**
     * Bound to the looper of the thread started in the constructor, so every posted task runs
     * there rather than on the caller's thread.
     */
    public Handler handler;

    public HealthAccessor(Context context) {
        // Types needed in both directions are added twice, once with read and once with write
        // access. Weight and body fat are read-only here, while heart rate and the activity and
        // sleep sessions are write-only.
        options =
                FitnessOptions.builder()
                        .accessActivitySessions(FitnessOptions.ACCESS_WRITE)
                        .accessSleepSessions(FitnessOptions.ACCESS_WRITE)
                        .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.TYPE_BODY_FAT_PERCENTAGE, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.TYPE_NUTRITION, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.TYPE_NUTRITION, FitnessOptions.ACCESS_WRITE)
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                        .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                        .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
                        .addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_WRITE)
                        .build();

        this.context = context;
        // start must come before getLooper, because the looper exists only once the thread is
        // running. Each HealthAccessor starts its own thread.
        HandlerThread thread = new HandlerThread("HealthAccessor");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * Receives the result of the permission check.
     */
    public interface ConnectionCallback {
        /**
         * Invoked on the handler thread, because connectAsync runs reportPermission there.
         */
        void onResult(ConnectionResult result);
    }

    /**
     * Gets google account for extensions.
     */
    public final GoogleSignInAccount getAccount() {
        // Looked up afresh on each call, so no account is cached in this class.
        return GoogleSignIn.getAccountForExtension(context, options);
    }

    /**
     * Check if the permission has been granted.
     */
    public final boolean hasPermissions() {
        // True only when the account has been granted every data type and access level listed in
        // options.
        return GoogleSignIn.hasPermissions(
                getAccount(),
                options
        );
    }

    /**
     * Reports SUCCESS when permissions are granted and otherwise a result with error code -1.
     * StatusError maps that code to its default branch.
     */
    private void reportPermission(ConnectionCallback callback) {
        if (hasPermissions()) {
            callback.onResult(new ConnectionResult(ConnectionResult.SUCCESS));
        } else {
            callback.onResult(new ConnectionResult(-1));
        }
    }

    /**
     * Write data to googlefit
     */
    private void insertBodyFat(final BodyFatEntry entry, StatusCallback callback) {
        // A new recorder is built per call, and this class keeps no recorder state between calls.
        // The other insert, read and delete helpers follow the same pattern for their own types.
        BodyFatRecorder recorder = new BodyFatRecorder(this.context);
        recorder.insertBodyFat(entry, callback);
    }

    private void insertBodyWeight(final WeightEntry entry, StatusCallback callback) {
        WeightRecorder recorder = new WeightRecorder(this.context);
        recorder.insertWeight(entry, callback);
    }
    private void insertDietaryEnergy(final CalorieEntry entry, StatusCallback callback) {
        NutritionRecorder recorder = new NutritionRecorder(this.context);
        recorder.insertNutrition(entry, callback);
    }
    private void insertHeartRates(final List<DateCountRecord> entry, StatusCallback callback) {
        HeartRateRecorder recorder = new HeartRateRecorder(this.context);
        recorder.insertHeartRates(entry, callback);
    }
    private void insertSteps(final List<IntervalRecord> entry, StatusCallback callback) {
        StepRecorder recorder = new StepRecorder(this.context);
        recorder.insertSteps(entry, callback);
    }
    private void insertExerciseCalories(final List<StartEndRecord> entry, StatusCallback callback) {
        ActiveMinutesRecorder recorder = new ActiveMinutesRecorder(this.context);
        recorder.insertActiveMinutes(entry, callback);
    }

    private void insertSleeps(final List<SleepData> entry, StatusCallback callback) {
        SleepRecorder recorder = new SleepRecorder(this.context);
        recorder.insertSleeps(entry, callback);
    }

    private void insertWorkout(final ExerciseRecord entry, StatusCallback callback) {
        ActivityRecorder recorder = new ActivityRecorder(this.context);
        recorder.insertActivity(entry, callback);
    }

    /**
     * Read data from googlefit
     */
    private void readBodyFats(final Date beginDate, final Date endDate, BodyFatCallback callback) {
        BodyFatRecorder recorder = new BodyFatRecorder(context);
        recorder.readBodyFat(beginDate, endDate, callback);
    }
    private void readBodyWeights(final Date beginDate, final Date endDate, WeightCallback callback) {
        WeightRecorder recorder = new WeightRecorder(context);
        recorder.readWeight(beginDate, endDate, callback);
    }
    private void readDietaryEnergies(final Date beginDate, final Date endDate, NutritionCallback callback) {
        NutritionRecorder recorder = new NutritionRecorder(context);
        recorder.readNutrition(beginDate, endDate, callback);
    }

    /**
     * excludes holds uuids of entries to leave out. FitnessReader fills it from the uuids already
     * kept in its local history.
     */
    private void readDietaryEnergiesExcluding(final Date beginDate, final Date endDate, final String[] excludes, ExcludingNutritionCallback callback){
        NutritionRecorder recorder = new NutritionRecorder(context);
        recorder.readNutritionExcluding(beginDate, endDate, excludes, callback);
    }

    /**
     * Deletes body fat over the range.
     */
    private void deleteBodyFats(final Date beginDate, final Date endDate, StatusCallback callback) {
        BodyFatRecorder recorder = new BodyFatRecorder(context);
        recorder.deleteBodyFat(beginDate, endDate, callback);
    }
    private void deleteBodyWeights(final Date beginDate, final Date endDate, StatusCallback callback) {
        WeightRecorder recorder = new WeightRecorder(context);
        recorder.deleteWeight(beginDate, endDate, callback);
    }
    private void deleteDietaryEnergies(final Date beginDate, final Date endDate, StatusCallback callback) {
        NutritionRecorder recorder = new NutritionRecorder(context);
        recorder.deleteNutrition(beginDate, endDate, callback);
    }
    /**
     * Deletes heart rate over the range.
     */
    private void deleteHeartRates(final Date beginDate, final Date endDate, StatusCallback callback) {
        HeartRateRecorder recorder = new HeartRateRecorder(context);
        recorder.deleteHeartRate(beginDate, endDate, callback);
    }
    private void deleteSteps(final Date beginDate, final Date endDate, StatusCallback callback) {
        StepRecorder recorder = new StepRecorder(context);
        recorder.deleteSteps(beginDate, endDate, callback);
    }

    /**
     * Deletes exercise calories over the range.
     */
    private void deleteExerciseCalories(final Date beginDate, final Date endDate, StatusCallback callback) {
        ActiveMinutesRecorder recorder = new ActiveMinutesRecorder(context);
        recorder.deleteActiveMinutes(beginDate, endDate, callback);
    }

    /**
     * Deletes sleep over the range.
     */
    private void deleteSleeps(final Date beginDate, final Date endDate, StatusCallback callback) {
        SleepRecorder recorder = new SleepRecorder(context);
        recorder.deleteSleeps(beginDate, endDate, callback);
    }

    /**
     * Unlike the other deletes, this one takes a single ExerciseRecord rather than a date range.
     */
    private void deleteWorkout(final ExerciseRecord activityEntry, StatusCallback callback) {
        ActivityRecorder recorder = new ActivityRecorder(context);
        recorder.deleteActivity(activityEntry, callback);
    }

    /**
     * Uses a fresh account for the same options as getAccount. The config client call is
     * asynchronous, so disableFit returns before either listener runs.
     */
    private void disableFit(StatusCallback callback, StatusCallback failureCallback) {
        Fitness.getConfigClient(this.context, GoogleSignIn.getAccountForExtension(this.context, this.options))
                .disableFit()
                .addOnSuccessListener(unused -> onDisableSuccess(callback, unused))
                .addOnFailureListener(error -> onDisableFailure(failureCallback, error));
    }

    /**
     * Passes null rather than any result, so a caller tells success from failure only by which of
     * its two callbacks runs.
     */
    public static void onDisableSuccess(StatusCallback callback, Void unused) {
        callback.onResult(null);
    };

    /**
     * The exception is not passed on; failureCallback receives null just as callback does on
     * success.
     */
    public static void onDisableFailure(StatusCallback callback, Exception error) {
        callback.onResult(null);
    };

    public void deleteBodyFatsAsync(final Date beginDate, final Date endDate, StatusCallback callback) {
        // Posting moves the delete off the caller's thread; the method returns at once and the
        // outcome arrives only through callback. The other delete methods below work the same way
        // for their own types.
        handler.post(() -> {
            deleteBodyFats(beginDate, endDate, callback);
        });
    }

    public void deleteBodyWeightsAsync(final Date beginDate, final Date endDate, StatusCallback callback) {
        handler.post(() -> {
            deleteBodyWeights(beginDate, endDate, callback);
        });
    }

    public void deleteDietaryEnergiesAsync(final Date beginDate, final Date endDate, StatusCallback callback) {
        handler.post(() -> {
            deleteDietaryEnergies(beginDate, endDate, callback);
        });
    }

    public void deleteHeartRatesAsync(final Date beginDate, final Date endDate, StatusCallback callback) {
        handler.post(() -> {
            deleteHeartRates(beginDate, endDate, callback);
        });
    }

    public void deleteStepsAsync(final Date beginDate, final Date endDate, StatusCallback callback) {
        handler.post(() -> {
            deleteSteps(beginDate, endDate, callback);
        });
    }

    public void deleteExerciseCaloriesAsync(final Date beginDate, final Date endDate, StatusCallback callback) {
        handler.post(() -> {
            deleteExerciseCalories(beginDate, endDate, callback);
        });
    }

    public void deleteSleepsAsync(final Date beginDate, final Date endDate, StatusCallback callback) {
        handler.post(() -> {
            deleteSleeps(beginDate, endDate, callback);
        });
    }

    public void deleteWorkoutAsync(final ExerciseRecord activityEntry, StatusCallback callback) {
        handler.post(() -> {
            deleteWorkout(activityEntry, callback);
        });
    }

    /**
     * Only the start of disableFit runs on the handler thread. Its listeners are added without an
     * executor, so the Tasks library delivers them on the main thread instead.
     */
    public void disableFitAsync(StatusCallback callback, StatusCallback failureCallback) {
        handler.post(() -> {
            disableFit(callback, failureCallback);
        });
    }
    /**
     * Wrap api, convert to asynchronous function
     */
    public void readBodyFatsAsync(final Date beginDate, final Date endDate, BodyFatCallback callback) {
        // Reads are queued on the same thread as inserts and deletes. A read posted after an
        // insert therefore starts only after the insert task returns; whether the insert has
        // finished by then depends on the recorder.
        handler.post(() -> {
            readBodyFats(beginDate, endDate, callback);
        });
    }
    public void readBodyWeightsAsync(final Date beginDate, final Date endDate, WeightCallback callback) {
        handler.post(() -> {
            readBodyWeights(beginDate, endDate, callback);
        });
    }
    public void readDietaryEnergiesAsync(final Date beginDate, final Date endDate, NutritionCallback callback) {
        handler.post(() -> {
            readDietaryEnergies(beginDate, endDate, callback);
        });
    }

    /**
     * The exclude array is captured by reference, so changes the caller makes to it before the
     * task runs are seen by the read.
     */
    public void readDietaryEnergiesExcludingAsync(final Date beginDate, final Date endDate, final String[] exclude, ExcludingNutritionCallback callback) {
        handler.post(() -> {
            readDietaryEnergiesExcluding(beginDate, endDate, exclude, callback);
        });
    }
    /**
     * Each insert task forwards the entry or list unchanged; any checking of entries is left to
     * the recorder.
     */
    public void insertBodyFatAsync(final BodyFatEntry bodyFatEntry, StatusCallback callback) {
        handler.post(() -> {
            insertBodyFat(bodyFatEntry, callback);
        });
    }
    public void insertBodyWeightAsync(final WeightEntry entry, StatusCallback callback) {
        handler.post(() -> {
            insertBodyWeight(entry, callback);
        });
    }
    public void insertDietaryEnergyAsync(final CalorieEntry entry, StatusCallback callback) {
        handler.post(() -> {
            insertDietaryEnergy(entry, callback);
        });
    }
    public void insertHeartRatesAsync(final List<DateCountRecord> entry, StatusCallback callback) {
        handler.post(() -> {
            insertHeartRates(entry, callback);
        });
    }
    public void insertStepsAsync(final List<IntervalRecord> entry, StatusCallback callback) {
        handler.post(() -> {
            insertSteps(entry, callback);
        });
    }
    public void insertExerciseCaloriesAsync(final List<StartEndRecord> entry, StatusCallback callback) {
        handler.post(() -> {
            insertExerciseCalories(entry, callback);
        });
    }

    public void insertSleepsAsync(final List<SleepData> entry, StatusCallback callback) {
        handler.post(() -> {
            insertSleeps(entry, callback);
        });
    }

    public void insertWorkoutAsync(final ExerciseRecord entry, StatusCallback callback) {
        handler.post(() -> {
            insertWorkout(entry, callback);
        });
    }
    /**
     * The permission check also runs on the handler thread, so callback.onResult is invoked there
     * and not on the thread that called connectAsync.
     */
    public void connectAsync(ConnectionCallback callback) {
        handler.post(() -> {
            reportPermission(callback);
        });
    }
}
