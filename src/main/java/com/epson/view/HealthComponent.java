/*
 * Exposes Google Fit reads and writes to a Cordova web page: execute takes an action name with
 * JSON arguments, may first wait for the activity-recognition permission, and handleAction then
 * passes it to one handler per action. Read handlers turn date strings and a time-zone offset into
 * a date span, query HealthAccessor asynchronously and answer with JSON text. Write handlers first
 * delete the target span and insert only once that succeeds, and each stage continues from the
 * previous stage's Status callback. A failing stage ends in reportError. Sign-in and permission
 * state is shared between calls through pendingCallback, cooperationRequested and the two volatile
 * permission flags.
 */
package com.epson.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import app.dao.StorageException;
import app.health.FitnessReader;
import app.health.HealthAccessor;
import app.health.StatusError;
import app.ble.transfer.Failure;
import helper.DatabaseHelper;
import listener.PermissionEnabledListener;
import app.ipc.ErrorCallback;
import health.mapper.EntityMapper;
import health.model.BodyFatEntry;
import health.model.CalorieEntry;
import health.model.ExerciseRecord;
import health.model.WeightEntry;
import util.DateUtils;

import com.epson.view.dao.entity.BodyConditionFat;
import com.epson.view.dao.entity.BodyConditionWeight;
import com.epson.view.dao.entity.MealInfo;
import com.epson.view.dao.entity.SleepInfo;
import com.epson.view.dao.entity.WorkoutAllInfo;
import com.epson.view.ui.cordova.HybridMainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import net.arnx.jsonic.JSON;
import net.arnx.jsonic.TypeReference;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class HealthComponent extends CordovaPlugin {

    /**
     * The most recent instance built by the constructor, which getInstance hands out to code that
     * has no Cordova reference.
     */
    private static HealthComponent instance;
    /**
     * Asynchronous gateway to Google Fit that every read, delete and insert goes through; each
     * call reports back through a callback.
     */
    private HealthAccessor fitGateway;
    /**
     * Local store, built on top of fitGateway, that the dietary-energy import reads from and that
     * endCooperation clears.
     */
    private FitnessReader localDatabase;

    /**
     * Written by the permission callbacks and read by the polling loops in execute on another
     * thread, so it is volatile to make the writes visible.
     */
    private volatile boolean permissionGranted = false;
    /**
     * Becomes true once the permission request has an answer or the polling limit is reached;
     * execute resets it to false before each request.
     */
    private volatile boolean permissionResponded;

    /**
     * Callback waiting for the sign-in permission result; onActivityResult answers it and then
     * sets it back to null.
     */
    private CallbackContext pendingCallback;

    /**
     * Set once beginCooperation has started a connection, so later calls without reauthorize
     * succeed at once.
     */
    private boolean cooperationRequested = false;
    /**
     * Callback of the most recent beginCooperation call.
     */
    CallbackContext cooperationCallback;
    /**
     * jsonic mapper that parses incoming JSON strings into entity classes and formats answers and
     * StatusError details.
     */
    private JSON jsonMapper;

    /**
     * One set of scopes shared by the account lookup, the permission check and both permission
     * requests, so all of them ask for the same access.
     */
    private static final FitnessOptions fitnessOptions;
    static {
        // Each data type that is both read and written is added twice, once per access level,
        // because FitnessOptions holds one access level per entry.
        fitnessOptions = FitnessOptions.builder()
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
    }

    /**
     * Takes the context from the application singleton rather than from cordova, which is not yet
     * assigned while the plugin is being constructed.
     */
    public HealthComponent() throws Exception {
        Context context = EpsonViewApplication.getInstance().getApplicationContext();
        this.fitGateway = new HealthAccessor(context);
        this.localDatabase = new FitnessReader(context, this.fitGateway);
        this.jsonMapper = new JSON();
        // Registers this object so getInstance returns the instance Cordova created instead of
        // building a second one.
        instance = this;
    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // logMessage has an empty body, so nothing is logged here.
        logMessage("execute(), action = " + action + ", args = " + args);

        /* If the action sets requests permission, will be deferred for handle until the permission is determined. */
        if ((action.equals("setSteps") || action.equals("setExerciseCalories")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Reached only for setSteps and setExerciseCalories on API level 29 (Q) or later,
            // where ACTIVITY_RECOGNITION is a runtime permission. Every other action, and any
            // older release, goes straight to handleAction at the end.
            Activity activity = cordova.getActivity();
            /* Does not reflect setting values if the activity is not a HybridMainActivity. */
            if (!(activity instanceof HybridMainActivity)) {
                // Returning true tells Cordova the action was handled, so the page sees success
                // even though nothing was stored.
                callbackContext.success();
                return true;
            }

            // If the permission is already granted this block is skipped and the action runs at
            // the end of execute without any wait.
            if (activity.checkSelfPermission(android.Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                // Both flags are reset so that an answer left over from an earlier request cannot
                // end the new wait at once.
                permissionResponded = false;
                permissionGranted = false;

                // These method references are passed to HybridMainActivity, and its permission
                // result sets the two volatile flags through them.
                PermissionEnabledListener granted = HealthComponent.this::onPermissionGranted;
                ErrorCallback denied = HealthComponent.this::onPermissionDenied;

                // Android returns true here when the user has denied the permission before without
                // choosing not to be asked again. In that case the explanation dialog is shown
                // first and the request is made only if the user taps OK.
                if (activity.shouldShowRequestPermissionRationale(android.Manifest.permission.ACTIVITY_RECOGNITION)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    // The title is empty and the message comes from a string resource.
                    builder.setTitle("")
                            .setMessage(R.string.error_activity_recognition_permission_denied)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    ((HybridMainActivity) activity).requestActivityRecognition(granted, denied);
                                    // The wait runs on Cordova's thread pool: the permission
                                    // result is delivered on the UI thread, where this click
                                    // handler runs.
                                    cordova.getThreadPool().execute(() -> {
                                        int count = 0;
                                        // Polls every 200 ms for at most 900 rounds, so about 180
                                        // seconds, until onPermissionGranted or onPermissionDenied
                                        // sets permissionResponded; after the limit the request
                                        // counts as denied.
                                        while (!permissionResponded) {
                                            try {
                                                if (count < 900) {
                                                    Thread.sleep(200);
                                                    ++count;
                                                } else {
                                                    // Setting both flags ends the loop on its next check
                                                    // and sends the code below to the denied branch,
                                                    // which reports success.
                                                    permissionResponded = true;
                                                    permissionGranted = false;
                                                }
                                            } catch (InterruptedException e) {
                                            }
                                        }
                                        // handleAction runs on this pool thread after execute has
                                        // already returned true, so its return value is ignored
                                        // here.
                                        if (permissionGranted) {
                                            try {
                                                handleAction(action, args, callbackContext);
                                            } catch (JSONException e) {
                                            }
                                        } else {
                                            // A denial or a timeout is reported as success, so the
                                            // page cannot tell it apart from a stored write.
                                            callbackContext.success();
                                        }
                                    });
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    // Cancel reports success without making any permission
                                    // request.
                                    callbackContext.success();
                                }
                            });
                    // execute runs on Cordova's bridge thread; the dialog is shown on the UI thread.
                    activity.runOnUiThread(builder::show);
                } else {
                    ((HybridMainActivity) activity).requestActivityRecognition(granted, denied);

                    // Without a rationale the request is made at once, and this loop blocks
                    // execute's own thread for up to about 180 seconds, with the same 200 ms steps
                    // and limit of 900 rounds as the loop in the dialog path.
                    int count = 0;
                    while (!permissionResponded) {
                        try {
                            if (count < 900) {
                                Thread.sleep(200);
                                ++count;
                            } else {
                                permissionResponded = true;
                                permissionGranted = false;
                            }
                        } catch (InterruptedException e) {
                        }
                    }
                    if (permissionGranted) {
                        // The action's own result is returned, and it is true for both actions
                        // that can reach this line.
                        return handleAction(action, args, callbackContext);
                    }
                    /* Does not reflect setting values if the permission is not granted. */
                    callbackContext.success();
                }

                // The dialog path also returns true here, before the user answers; the click
                // handlers send the callback result later.
                return true;
            }
        }

        // Reached for every other action, for releases before Q, and when the permission is
        // already held.
        return handleAction(action, args, callbackContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cordova delivers results here only after setActivityResultCallback(this), which
        // handleConnectionResult calls before requesting permissions.
        switch (requestCode) {
            // The request code that handleConnectionResult passes to
            // GoogleSignIn.requestPermissions.
            case 131056:
                if (pendingCallback != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // Calls beginCooperation again with reauthorize set to true, so the
                            // cooperationRequested shortcut is skipped and a new connection is
                            // started with the permissions just granted.
                            JSONArray args = new JSONArray();
                            args.put(true);
                            beginCooperation(args, pendingCallback);
                        } catch (JSONException e) {
                            // nop
                        }
                    } else {
                        // Any result other than RESULT_OK, such as the user backing out, is
                        // reported as a StatusError formatted as JSON.
                        StatusError detail = new StatusError(9502721, "Auth Canceled");
                        String detailText = jsonMapper.format(detail);
                        pendingCallback.error(detailText);
                    }
                    // Cleared after use so that a later result for the same request code cannot
                    // answer this callback a second time.
                    pendingCallback = null;
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The instance Cordova created for the plugin (the constructor registers it); one is created
     * here, without synchronisation, only if Cordova has not created it yet.
     */
    public static HealthComponent getInstance() throws Exception {
        if (instance == null) {
            instance = new HealthComponent();
        }
        return instance;
    }

    public boolean handleAction(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Each known action ends with true after its handler starts, and most handlers answer the
        // callback later. An unknown action returns false, which Cordova reports to the page as an
        // invalid action.
        switch (action) {
            case "getSupportedStatus":
                this.sendSupportedStatus(callbackContext);
                break;
            case "getBodyFats":
                this.getBodyFats(args, callbackContext);
                break;
            case "getBodyWeights":
                this.getBodyWeights(args, callbackContext);
                break;
            case "getDietaryEnergies":
                this.getDietaryEnergies(args, callbackContext);
                break;
            case "setBodyFat":
                this.setBodyFat(args, callbackContext);
                break;
            case "setBodyWeight":
                this.setBodyWeight(args, callbackContext);
                break;
            case "setDietaryEnergy":
                this.setDietaryEnergy(args, callbackContext);
                break;
            case "setExerciseCalories":
                this.setExerciseCalories(args, callbackContext);
                break;
            case "setHeartRates":
                this.setHeartRates(args, callbackContext);
                break;
            case "setSleeps":
                this.setSleeps(args, callbackContext);
                break;
            case "setSteps":
                this.setSteps(args, callbackContext);
                break;
            case "setWorkout":
                this.setWorkout(args, callbackContext);
                break;
            case "deleteBodyFat":
                this.deleteBodyFat(args, callbackContext);
                break;
            case "deleteBodyWeight":
                this.deleteBodyWeight(args, callbackContext);
                break;
            case "beginCooperation":
                this.beginCooperation(args, callbackContext);
                break;
            case "endCooperation":
                this.endCooperation(callbackContext);
                break;
            case "beginImportDietaryEnergies":
                this.beginImportDietaryEnergies(args, callbackContext);
                break;
            case "endImportDietaryEnergies":
                this.endImportDietaryEnergies(args, callbackContext);
                break;
            case "retrySetHoldingHealthData":
                this.retryHoldingHealthData(args, callbackContext);
                break;
            case "deleteAllHoldingHealthData":
                this.deleteAllHoldingHealthData(args, callbackContext);
                break;
            default:
                return false;
        }

        return true;
    }

    private void sendSupportedStatus(final CallbackContext callbackContext) {
        // Always answers the boolean true, with no check of the device or the account.
        PluginResult result = new PluginResult(PluginResult.Status.OK, true);
        callbackContext.sendPluginResult(result);
    }

    private GoogleSignInAccount getSignInAccount() {
        // Uses the application context and the shared fitnessOptions, so the account is the one
        // tied to exactly these scopes.
        return GoogleSignIn.getAccountForExtension(cordova.getActivity().getApplicationContext(), fitnessOptions);
    }

    private boolean hasSignInPermissions() {
        // True only if the account holds every scope in fitnessOptions; a missing write scope
        // counts the same as no sign-in.
        return GoogleSignIn.hasPermissions(getSignInAccount(), fitnessOptions);
    }

    private void showSignInDialog(Activity activity, final CallbackContext callbackContext) {
        // The dialog is built by DatabaseHelper. The callback is given to the helper and to
        // HybridMainActivity so that the dialog flow can answer the page.
        DatabaseHelper databaseHelper = new DatabaseHelper();
        databaseHelper.setActivity(activity);
        databaseHelper.setCallbackContext(callbackContext);
        ((HybridMainActivity) activity).setCallbackContext(callbackContext);
        // This runs on the main looper because beginCooperation posts it there, and dialogs must
        // be shown on the UI thread.
        Dialog dialog = databaseHelper.onCreateDialog(null);
        dialog.show();
        // The lookup comes after show() because a Dialog builds its content views only when it is
        // created or shown, and before that findViewById returns null.
        if (dialog.findViewById(R.id.google_sign_in_button) != null) {
            SignInButton signInButton = dialog.findViewById(R.id.google_sign_in_button);
            signInButton.setOnClickListener((v) -> {
                // The callback is stored before the permission screen opens, in the same field
                // that onActivityResult reads.
                pendingCallback = callbackContext;
                GoogleSignIn.requestPermissions(
                        activity,
                        131057,
                        getSignInAccount(),
                        fitnessOptions);
                // The sign-in dialog is dismissed as soon as the permission request starts; the
                // system permission screen takes over from there.
                dialog.dismiss();
            });
            dialog.show();
        }
    }
    
    private void retryHoldingHealthData(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Answers success without touching any data, as deleteAllHoldingHealthData does.
        callbackContext.success();
    }

    private void deleteAllHoldingHealthData(JSONArray args, CallbackContext callbackContext) throws JSONException {
        callbackContext.success();
    }

    private void getBodyFats(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Arguments are the first day, the last day and a time-zone offset. The span runs from the
        // start of the first day to the end of the last day in that offset.
        String startTime = args.getString(0);
        String endTime   = args.getString(1);
        int time_zone_offset = args.getInt(2);
        Date start = DateUtils.parseStartOfDay(startTime, time_zone_offset);
        Date end   = DateUtils.parseEndOfDay(endTime, time_zone_offset);

        // Returns at once; sendBodyFats answers the page later with JSON or an error.
        fitGateway.readBodyFatsAsync(start, end, (status, list) -> sendBodyFats(time_zone_offset, callbackContext, status, list));
    }

    private void getBodyWeights(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String startTime = args.getString(0);
        String endTime   = args.getString(1);
        int time_zone_offset = args.getInt(2);
        Date start = DateUtils.parseStartOfDay(startTime, time_zone_offset);
        Date end   = DateUtils.parseEndOfDay(endTime, time_zone_offset);

        // Same span rules as getBodyFats; sendBodyWeights removes consecutive entries that share a
        // date before answering.
        fitGateway.readBodyWeightsAsync(start, end, (status, list) -> sendBodyWeights(time_zone_offset, callbackContext, status, list));
    }

    private void getDietaryEnergies(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String startTime = args.getString(0);
        String endTime = args.getString(1);
        int time_zone_offset = args.getInt(2);
        Date start = DateUtils.parseStartOfDay(startTime, time_zone_offset);
        Date end   = DateUtils.parseEndOfDay(endTime, time_zone_offset);

        // Same span rules as getBodyFats; sendDietaryEnergies returns every entry without removing
        // duplicates.
        fitGateway.readDietaryEnergiesAsync(start, end, (status, list) -> sendDietaryEnergies(time_zone_offset, callbackContext, status, list));
    }

    private void setBodyFat(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Arguments are a BodyConditionFat as a JSON string and a time-zone offset. The whole day
        // of the entry's timestamp in that offset is deleted first, so a set replaces whatever
        // that day held.
        BodyConditionFat bodyConditionFat = jsonMapper.parse(args.getString(0), BodyConditionFat.class);
        int time_zone_offset = args.getInt(1);
        BodyFatEntry entry = EntityMapper.fromBodyFat(bodyConditionFat, time_zone_offset);
        Date start = DateUtils.startOfDay(entry.getTimestamp(), time_zone_offset);
        Date end   = DateUtils.endOfDay(entry.getTimestamp(), time_zone_offset);

        // The insert happens in setBodyFatAfterSync, only after the delete succeeds.
        fitGateway.deleteBodyFatsAsync(start, end, (status) -> setBodyFatAfterSync(entry, callbackContext, status));
    }

    private void setBodyWeight(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Same delete-then-insert on the entry's day as setBodyFat, for weight.
        BodyConditionWeight bodyConditionWeight = jsonMapper.parse(args.getString(0), BodyConditionWeight.class);
        int time_zone_offset = args.getInt(1);
        WeightEntry entry = EntityMapper.fromBodyWeight(bodyConditionWeight, time_zone_offset);
        Date start = DateUtils.startOfDay(entry.getTimestamp(), time_zone_offset);
        Date end   = DateUtils.endOfDay(entry.getTimestamp(), time_zone_offset);

        fitGateway.deleteBodyWeightsAsync(start, end, (status) -> setBodyWeightAfterSync(entry, callbackContext, status));
    }

    private void setDietaryEnergy(JSONArray args, CallbackContext callbackContext) throws JSONException {
        MealInfo mealInfo = jsonMapper.parse(args.getString(0), MealInfo.class);
        int time_zone_offset = args.getInt(1);
        CalorieEntry entry = EntityMapper.fromMeal(mealInfo, time_zone_offset);
        // The delete span starts and ends at the same instant, the entry's date, rather than
        // covering a whole day as the body-fat and weight writes do.
        Date start = entry.getDate();
        Date end   = entry.getDate();

        fitGateway.deleteDietaryEnergiesAsync(start, end, (status) -> setDietaryEnergyAfterSync(entry, callbackContext, status));
    }

    private void setExerciseCalories(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Arguments are a day string, a time-zone offset, a JSON array of integers and
        // samplePeriod. EntityMapper.toIntervalList builds the records from the values, the start
        // of that day and samplePeriod.
        String  startTime = args.getString(0);
        int     time_zone_offset = args.getInt(1);
        List<Integer> values = jsonMapper.parse(args.getString(2), new TypeReference<List<Integer>>(){});
        int     samplePeriod = args.getInt(3);
        Date start = DateUtils.parseStartOfDay(startTime, time_zone_offset);
        List healthDataList = EntityMapper.toIntervalList(values, start, samplePeriod);
        // The delete span is the whole day the records start on, so they replace that day's
        // exercise calories.
        Date end = DateUtils.endOfDay(start, time_zone_offset);

        fitGateway.deleteExerciseCaloriesAsync(start, end, (status) -> setExerciseCaloriesAfterSync(healthDataList, callbackContext, status));
    }

    private void setHeartRates(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String  startTime = args.getString(0);
        int     time_zone_offset = args.getInt(1);
        // Same argument layout as setExerciseCalories, except that the values go through
        // EntityMapper.toSampleList.
        List<Integer> values = jsonMapper.parse(args.getString(2), new TypeReference<List<Integer>>(){});
        int     samplePeriod = args.getInt(3);
        Date start = DateUtils.parseStartOfDay(startTime, time_zone_offset);
        List healthDataList = EntityMapper.toSampleList(values, start, samplePeriod);
        Date end = DateUtils.endOfDay(start, time_zone_offset);

        fitGateway.deleteHeartRatesAsync(start, end, (status) -> setHeartRatesAfterSync(healthDataList, callbackContext, status));
    }

    private void setSleeps(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String   startTime = args.getString(0);
        int      time_zone_offset = args.getInt(1);
        // The third argument is a JSON array of SleepInfo objects, each converted with the same
        // offset.
        List<SleepInfo> targetList = jsonMapper.parse(args.getString(2), new TypeReference<List<SleepInfo>>(){});
        List healthDataList = new ArrayList<>();
        for (SleepInfo sleep : targetList) {
            healthDataList.add(EntityMapper.toSleep(sleep, time_zone_offset));
        }
        Date start = DateUtils.parseStartOfDay(startTime, time_zone_offset);
        // Both ends come from the same day string, so only that one day's sleep data is deleted
        // before the insert.
        Date end   = DateUtils.parseEndOfDay(startTime, time_zone_offset);

        fitGateway.deleteSleepsAsync(start, end, (status) -> setSleepsAfterSync(healthDataList, callbackContext, status));
    }

    private void setSteps(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String  startTime = args.getString(0);
        int     time_zone_offset = args.getInt(1);
        // Same argument layout and whole-day replacement as setExerciseCalories; the values go
        // through EntityMapper.toStepList.
        List<Integer> values = jsonMapper.parse(args.getString(2), new TypeReference<List<Integer>>(){});
        int     samplePeriod = args.getInt(3);
        Date start = DateUtils.parseStartOfDay(startTime, time_zone_offset);
        List healthDataList = EntityMapper.toStepList(values, start, samplePeriod);
        Date end = DateUtils.endOfDay(start, time_zone_offset);

        fitGateway.deleteStepsAsync(start, end, (status) -> setStepsAfterSync(healthDataList, callbackContext, status));
    }

    private void setWorkout(JSONArray args, CallbackContext callbackContext) throws JSONException {
        WorkoutAllInfo info = jsonMapper.parse(args.getString(0), WorkoutAllInfo.class);
        ExerciseRecord entry = EntityMapper.toExercise(info);

        // Deletion is keyed by the record itself rather than by a time span, and the insert then
        // follows in setWorkoutAfterSync.
        fitGateway.deleteWorkoutAsync(entry, (status) -> setWorkoutAfterSync(entry, callbackContext, status));
    }

    private void deleteBodyFat(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Arguments are a single day string and an offset; the span is that whole day.
        String startTime = args.getString(0);
        int time_zone_offset = args.getInt(1);
        Date start = DateUtils.parseStartOfDay(startTime, time_zone_offset);
        Date end   = DateUtils.parseEndOfDay(startTime, time_zone_offset);

        fitGateway.deleteBodyFatsAsync(start, end, (status) -> onDeleteBodyFatDone(callbackContext, status));
    }

    private void deleteBodyWeight(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String startTime = args.getString(0);
        int time_zone_offset = args.getInt(1);
        Date start = DateUtils.parseStartOfDay(startTime, time_zone_offset);
        Date end   = DateUtils.parseEndOfDay(startTime, time_zone_offset);

        fitGateway.deleteBodyWeightsAsync(start, end, (status) -> onDeleteBodyWeightDone(callbackContext, status));
    }

    private void beginCooperation(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // The first argument forces a new connection even after one has already been requested.
        boolean reauthorize = args.getBoolean(0);
        cooperationCallback = callbackContext;

        Activity activity = this.cordova.getActivity();
        // The sign-in check runs only inside HybridMainActivity, because showSignInDialog casts
        // the activity to that type.
        if (activity instanceof HybridMainActivity) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(cordova.getActivity().getApplicationContext());
            // A local variable that is separate from the volatile permissionGranted field used by
            // the activity-recognition wait.
            boolean permissionGranted = hasSignInPermissions();
            // Missing sign-in or any missing scope hands the flow to the sign-in dialog and
            // returns without connecting.
            if (account == null || !permissionGranted) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    showSignInDialog(activity, callbackContext);
                });
                return;
            }
        }

        // Once a connection has been started, later calls without reauthorize succeed immediately
        // with no new connect.
        if (!reauthorize && cooperationRequested) {
            callbackContext.success();
            return;
        }

        fitGateway.connectAsync((result) -> handleConnectionResult(callbackContext, result));
        // Set as soon as the connection is started, whatever connectAsync later reports.
        cooperationRequested = true;
    }

    private void endCooperation(CallbackContext callbackContext) {
        // Both outcomes clear the local store and answer success, so the page always sees the end
        // of cooperation as done.
        fitGateway.disableFitAsync(
                (status) -> onEndCooperationSuccess(callbackContext, status),
                (status) -> onEndCooperationFailure(callbackContext, status)
        );
    }

    private void beginImportDietaryEnergies(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String startTime = args.getString(0);
        String endTime   = args.getString(1);
        try {
            // Results arrive through sendImportedEnergies; a StorageException is only logged.
            localDatabase.readData(startTime, endTime, (status, healthDataList) -> sendImportedEnergies(callbackContext, status, healthDataList));
        } catch (StorageException e) {
            Log.e("DBAccessError", "HealthComponent: ", e);
        }
    }

    private void endImportDietaryEnergies(JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean deleteData = args.getBoolean(0);

        try {
            // The flag from the page is passed straight to the local store.
            localDatabase.deleteData(deleteData);
        } catch (StorageException e) {
            Log.e("DBAccessError", "HealthComponent: ", e);
        }
        // Success is reported even when deleteData threw and the error was only logged.
        callbackContext.success();
    }

    private void sendBodyFats(int time_zone_offset, CallbackContext callbackContext, Status status, List<BodyFatEntry> historics) {
        if (status.isSuccess()) {
            List<BodyConditionFat> entries = new ArrayList<>();
            BodyConditionFat prevFat = null;
            // Only consecutive entries with equal getDate() values collapse to the first one. For
            // example, dates D1, D1, D2, D1 give D1, D2, D1, so full deduplication relies on the
            // list arriving grouped by date.
            for (BodyFatEntry fat: historics) {
                BodyConditionFat body = EntityMapper.toBodyFat(fat, time_zone_offset);
                if (prevFat == null || !prevFat.getDate().equals(body.getDate())) {
                    entries.add(body);
                    prevFat = body;
                }
            }

            String entryText = jsonMapper.format(entries);
            callbackContext.success(entryText);
        } else {
            reportError(status, callbackContext);
        }
    }

    private void sendBodyWeights(int time_zone_offset, CallbackContext callbackContext, Status status, List<WeightEntry> historics) {
        if (status.isSuccess()) {
            List<BodyConditionWeight> entries = new ArrayList<>();
            BodyConditionWeight prevWeight = null;
            // Same consecutive-date filtering as sendBodyFats.
            for (WeightEntry weight: historics) {
                BodyConditionWeight body = EntityMapper.toBodyWeight(weight, time_zone_offset);
                if (prevWeight == null || !prevWeight.getDate().equals(body.getDate())) {
                    entries.add(body);
                    prevWeight = body;
                }
            }

            String entryText = jsonMapper.format(entries);
            callbackContext.success(entryText);
        } else {
            reportError(status, callbackContext);
        }
    }

    private void sendDietaryEnergies(int time_zone_offset, CallbackContext callbackContext, Status status, List<CalorieEntry> historics) {
        if (status.isSuccess()) {
            List<MealInfo> entries = new ArrayList<>();
            // Every entry is mapped and kept; no date filtering is applied here.
            for (CalorieEntry entry: historics) {
                MealInfo info = EntityMapper.toMeal(entry, time_zone_offset);
                entries.add(info);
            }
            String entryText = jsonMapper.format(entries);
            callbackContext.success(entryText);
        } else {
            reportError(status, callbackContext);
        }
    }

    private void sendImportedEnergies(CallbackContext callbackContext, Status status, List<CalorieEntry> healthDataList) {
        if (status.isSuccess()) {
            List<MealInfo> infoList = new ArrayList<>();
            // A null list skips the loop and answers with an empty JSON array.
            if (healthDataList != null) {
                /* Offset of the default time zone in minutes. */
                int time_zone_offset = TimeZone.getDefault().getOffset(new Date().getTime()) / 60000;
                for (CalorieEntry entry: healthDataList) {
                    infoList.add(EntityMapper.toMeal(entry, time_zone_offset));
                }
            }
            String infoText = jsonMapper.format(infoList);
            callbackContext.success(infoText);
        } else {
            reportError(status, callbackContext);
        }
    }


    private void setBodyFatAfterSync(BodyFatEntry entry, CallbackContext callbackContext, Status status) {
        // Second stage of setBodyFat: the insert starts only after the day's delete succeeds. A
        // failed delete is reported and nothing is inserted.
        if (status.isSuccess()) {
            fitGateway.insertBodyFatAsync(entry, (setStatus) -> onSetBodyFatDone(callbackContext, setStatus));
        } else {
            reportError(status, callbackContext);
        }
    }

    private void setBodyWeightAfterSync(WeightEntry entry, CallbackContext callbackContext, Status status) {
        // Second stage of setBodyWeight, with the same rule that a failed delete skips the insert.
        if (status.isSuccess()) {
            fitGateway.insertBodyWeightAsync(entry, (setStatus) -> onSetBodyWeightDone(callbackContext, setStatus));
        } else {
            reportError(status, callbackContext);
        }
    }

    private void setDietaryEnergyAfterSync(CalorieEntry entry, CallbackContext callbackContext, Status status) {
        // Second stage of setDietaryEnergy; the insert waits for the delete's status.
        if (status.isSuccess()) {
            fitGateway.insertDietaryEnergyAsync(entry, (setStatus) -> onSetDietaryEnergyDone(callbackContext, setStatus));
        } else {
            reportError(status, callbackContext);
        }
    }

    private void setExerciseCaloriesAfterSync(List healthDataList, CallbackContext callbackContext, Status status) {
        // The list built in setExerciseCalories is inserted only after the day was cleared.
        if (status.isSuccess()) {
            fitGateway.insertExerciseCaloriesAsync(healthDataList, (setStatus) -> onSetExerciseCaloriesDone(callbackContext, setStatus));
        } else {
            reportError(status, callbackContext);
        }
    }

    private void setHeartRatesAfterSync(List healthDataList, CallbackContext callbackContext, Status status) {
        // The heart-rate list is inserted only after the day's delete succeeds.
        if (status.isSuccess()) {
            fitGateway.insertHeartRatesAsync(healthDataList, (setStatus) -> onSetHeartRatesDone(callbackContext, setStatus));
        } else {
            reportError(status, callbackContext);
        }
    }

    private void setSleepsAfterSync(List healthDataList, CallbackContext callbackContext, Status status) {
        // The sleep list is inserted only after the day's delete succeeds.
        if (status.isSuccess()) {
            fitGateway.insertSleepsAsync(healthDataList, (setStatus) -> onSetSleepsDone(callbackContext, setStatus));
        } else {
            reportError(status, callbackContext);
        }
    }

    private void setStepsAfterSync(List healthDataList, CallbackContext callbackContext, Status status) {
        // The step list is inserted only after the day's delete succeeds.
        if (status.isSuccess()) {
            fitGateway.insertStepsAsync(healthDataList, (setStatus) -> onSetStepsDone(callbackContext, setStatus));
        } else {
            reportError(status, callbackContext);
        }
    }

    private void setWorkoutAfterSync(ExerciseRecord entry, CallbackContext callbackContext, Status status) {
        // The workout record is inserted only after its own delete succeeds.
        if (status.isSuccess()) {
            fitGateway.insertWorkoutAsync(entry, (setStatus) -> onSetWorkoutDone(callbackContext, setStatus));
        } else {
            reportError(status, callbackContext);
        }
    }

    private void onSetBodyFatDone(CallbackContext callbackContext, Status status) {
        // Last stage of setBodyFat: the page hears success only after both the delete and the
        // insert succeed.
        if (status.isSuccess()) {
            callbackContext.success();
        } else {
            reportError(status, callbackContext);
        }
    }

    private void onSetBodyWeightDone(CallbackContext callbackContext, Status status) {
        // Last stage of setBodyWeight, answering from the insert's status.
        if (status.isSuccess()) {
            callbackContext.success();
        } else {
            reportError(status, callbackContext);
        }
    }

    private void onSetDietaryEnergyDone(CallbackContext callbackContext, Status status) {
        // Last stage of setDietaryEnergy, answering from the insert's status.
        if (status.isSuccess()) {
            callbackContext.success();
        } else {
            reportError(status, callbackContext);
        }
    }

    private void onSetExerciseCaloriesDone(CallbackContext callbackContext, Status status) {
        // Last stage of setExerciseCalories, answering from the insert's status.
        if (status.isSuccess()) {
            callbackContext.success();
        } else {
            reportError(status, callbackContext);
        }
    }

    private void onSetHeartRatesDone(CallbackContext callbackContext, Status status) {
        // Last stage of setHeartRates, answering from the insert's status.
        if (status.isSuccess()) {
            callbackContext.success();
        } else {
            reportError(status, callbackContext);
        }
    }

    private void onSetSleepsDone(CallbackContext callbackContext, Status status) {
        // Last stage of setSleeps, answering from the insert's status.
        if (status.isSuccess()) {
            callbackContext.success();
        } else {
            reportError(status, callbackContext);
        }
    }

    private void onSetStepsDone(CallbackContext callbackContext, Status status) {
        // Last stage of setSteps, answering from the insert's status.
        if (status.isSuccess()) {
            callbackContext.success();
        } else {
            reportError(status, callbackContext);
        }
    }

    private void onSetWorkoutDone(CallbackContext callbackContext, Status status) {
        // Last stage of setWorkout, answering from the insert's status.
        if (status.isSuccess()) {
            callbackContext.success();
        } else {
            reportError(status, callbackContext);
        }
    }

    private void onDeleteBodyFatDone(CallbackContext callbackContext, Status status) {
        // Answers deleteBodyFat from the status of its single delete.
        if (status.isSuccess()) {
            callbackContext.success();
        } else {
            reportError(status, callbackContext);
        }
    }

    private void onDeleteBodyWeightDone(CallbackContext callbackContext, Status status) {
        // Answers deleteBodyWeight from the status of its single delete.
        if (status.isSuccess()) {
            callbackContext.success();
        } else {
            reportError(status, callbackContext);
        }
    }

    private void onEndCooperationSuccess(final CallbackContext callbackContext, final Status status) {
        try {
            // Local data is cleared when Fit is disabled; a storage failure is logged and success
            // is still sent.
            this.localDatabase.clearAll();
        } catch (StorageException e) {
            Log.e("DBAccessError", "HealthComponent: ", e);
        }
        callbackContext.success();
    }

    /**
     * Same handling as onEndCooperationSuccess, so the page cannot tell whether disabling Fit
     * succeeded.
     */
    private void onEndCooperationFailure(final CallbackContext callbackContext, final Status status) {
        try {
            this.localDatabase.clearAll();
        } catch (StorageException e) {
            Log.e("DBAccessError", "HealthComponent: ", e);
        }
        callbackContext.success();
    }

    private void onPermissionGranted() {
        // Set from the permission callback while the polling loop in execute reads the flags.
        permissionGranted = true;
        permissionResponded = true;
    }

    private void onPermissionDenied(final Failure failure) {
        // The Failure detail is not used; the request simply counts as answered and denied.
        permissionGranted = false;
        permissionResponded = true;
    }

    private void handleConnectionResult(final CallbackContext callbackContext, final ConnectionResult result) {
        // A successful connection answers at once, and no permission request is made.
        if (result.isSuccess()) {
            callbackContext.success();
            return;
        }

        if (this.cordova != null) {
            // Registers this plugin so that Cordova routes the permission screen's result to
            // onActivityResult.
            this.cordova.setActivityResultCallback(this);
            GoogleSignIn.requestPermissions(this.cordova.getActivity(),
                                            131056,
                                            this.getSignInAccount(),
                                            fitnessOptions);
            // The callback is kept in pendingCallback until onActivityResult answers it, with
            // success through beginCooperation or with an error.
            this.pendingCallback = callbackContext;
        } else {
            // Without a Cordova interface nothing can be requested, so the connection result
            // itself becomes the error detail.
            StatusError detail = new StatusError(result);
            callbackContext.error(this.jsonMapper.format(detail));
        }
    }

    private void reportError(final Status status, final CallbackContext callbackContext) {
        // Every failure path in the data handlers reports through here: a StatusError built from
        // the Status and formatted as JSON.
        StatusError detail = new StatusError(status);
        callbackContext.error(jsonMapper.format(detail));
    }

    /**
     * The body is empty, so the message passed in is discarded.
     */
    public void logMessage(final String message) {
    }
}
