/*
 * Runs HealthComponent actions through AppHarness and checks what they store in Google Fit and in
 * the local history. Most tests start with link. It answers beginCooperation by clicking the
 * sign-in dialog and handing the consent result back to the activity. Actions that wait for the
 * activity-recognition permission are started on another thread by fromBridge. Meanwhile the test
 * thread idles the looper, answers dialogs and grants the permission, then takes the reply with
 * firstReply. Fit contents are read back through FitnessClient on a worker thread by points and
 * onWorker, over the day DAY in the offset TZ.
 */
package com.epson.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;

import app.dao.HealthDataDao;
import app.fitness.FitnessClient;
import health.model.DataTypeEnum;
import health.model.HealthCareHistory;
import util.DateUtils;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * HealthComponent's jobs through the plugin Cordova holds, against the Google Fit stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {

    private static final String HC = "HealthComponent";
    private static final String DAY = "2024-05-10";
    /**
     * Offset in minutes: 540 is nine hours ahead of UTC, and start(), end() and every action here
     * use it.
     */
    private static final int TZ = 540;

    private AppHarness h;

    @Before
    public void setUp() {
        h = new AppHarness();
    }

    @After
    public void tearDown() {
        // Turns Fit off through the config client after each test, so each test links for itself.
        Fitness.getConfigClient(h.app, null).disableFit();
    }

    @Test
    public void linkGoesThroughTheSignInDialogAndComesBackThroughTheActivity() throws Exception {
        // link returns beginCooperation's first reply; OK means the consent result came back
        // through the activity.
        assertEquals(PluginResult.Status.OK.ordinal(), link(Activity.RESULT_OK).getStatus());
        assertNotNull(GoogleSignIn.getLastSignedInAccount(h.app));
        // Once signed in, a second beginCooperation answers OK without any dialog being driven.
        assertEquals(PluginResult.Status.OK.ordinal(), h.call(HC, "beginCooperation", new JSONArray("[false]")).getStatus());
    }

    @Test
    public void backingOutOfTheConsentScreenAnswersCanceled() throws Exception {
        PluginResult result = link(Activity.RESULT_CANCELED);
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
        // The error message is JSON, and its code field is expected to hold 9502721 on a cancel.
        assertEquals(9502721, new JSONObject(result.getStrMessage()).getInt("code"));
    }

    @Test
    public void unlinkForgetsFitAndTheImportHistory() throws Exception {
        link(Activity.RESULT_OK);
        HealthDataDao dao = new HealthDataDao(h.app);
        HealthCareHistory history = new HealthCareHistory();
        history.setUuid("com.example.meals2024-05-10 08:00:00");
        // Dated now, so the row falls in today's range that is checked at the end.
        history.setDateTime(new Date());
        history.setType(DataTypeEnum.DIETARY_ENERGY);
        dao.saveHealthCareHistory(Collections.singletonList(history));

        List<PluginResult> replies = h.exec(HC, "endCooperation", new JSONArray());
        AppHarness.await(replies, 1);
        // The pause and idle let work still queued after the reply run before the sign-out and the
        // history are checked.
        Thread.sleep(300);
        AppHarness.idle();
        assertEquals(1, replies.size());
        assertEquals(PluginResult.Status.OK.ordinal(), replies.get(0).getStatus());
        assertNull(GoogleSignIn.getLastSignedInAccount(h.app));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(dao.getHealthCareHistories(today, today, DataTypeEnum.DIETARY_ENERGY).isEmpty());
    }

    @Test
    public void stepsWaitForTheActivityRecognitionGrant() throws Exception {
        link(Activity.RESULT_OK);
        // Arguments are the day, the offset, per-slot step values as a JSON string, and a slot
        // length of 15 minutes.
        AtomicReference<List<PluginResult>> replies = fromBridge("setSteps", new JSONArray().put(DAY).put(TZ).put("[100,0,250]").put(15));
        // The reply can only come after this grant answers the request that setSteps is waiting
        // on.
        grantActivityRecognition();
        assertEquals(PluginResult.Status.OK.ordinal(), firstReply(replies).getStatus());
        List<DataPoint> steps = points(DataType.TYPE_STEP_COUNT_DELTA);
        // The expected second point, 150, is 250 minus the earlier total of 100, and the 0 slot
        // adds no point, which gives two points.
        assertEquals(2, steps.size());
        assertEquals(100, steps.get(0).getValue(Field.FIELD_STEPS).asInt());
        assertEquals(150, steps.get(1).getValue(Field.FIELD_STEPS).asInt());
    }

    @Test
    public void exerciseCaloriesAfterTheRationaleDialog() throws Exception {
        link(Activity.RESULT_OK);
        // The sign-in dialog is kept so the loop below can tell when a newer one, the rationale,
        // appears.
        Dialog signIn = ShadowDialog.getLatestDialog();
        // Makes the permission flow show its rationale before asking.
        shadowOf(h.app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACTIVITY_RECOGNITION, true);
        AtomicReference<List<PluginResult>> replies = fromBridge("setExerciseCalories", new JSONArray().put(DAY).put(TZ).put("[5,0,3]").put(15));
        // Waits up to 500 rounds of 10 ms for a dialog other than the sign-in one.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == signIn; i++) {
            AppHarness.idle();
            Thread.sleep(10);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        grantActivityRecognition();
        assertEquals(PluginResult.Status.OK.ordinal(), firstReply(replies).getStatus());
        List<DataPoint> calories = points(DataType.TYPE_CALORIES_EXPENDED);
        assertEquals(2, calories.size());
        // From [5,0,3] the 0 slot gives no point, and the second point is expected to hold 3 as
        // sent, not a difference as with steps.
        assertEquals(3f, calories.get(1).getValue(Field.FIELD_CALORIES).asFloat(), 0f);
    }

    @Test
    public void heartRatesAreWrittenHourly() throws Exception {
        link(Activity.RESULT_OK);
        // This action is called directly with 60-minute slots; no permission wait is driven here.
        PluginResult result = h.call(HC, "setHeartRates", new JSONArray().put(DAY).put(TZ).put("[70,0,80,90]").put(60));
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        List<DataPoint> rates = points(DataType.TYPE_HEART_RATE_BPM);
        assertEquals(3, rates.size());
        // From [70,0,80,90] the 0 is dropped, which leaves three points; 90 sits in slot 3, at 3 ×
        // 60 = 180 minutes after the start of DAY.
        assertEquals(DateUtils.addMinutes(start(), 180).getTime(), rates.get(2).getTimestamp(TimeUnit.MILLISECONDS));
        assertEquals(90f, rates.get(2).getValue(Field.FIELD_BPM).asFloat(), 0f);
    }

    @Test
    public void sleepsOfTheDayAreReplacedWhenSentAgain() throws Exception {
        link(Activity.RESULT_OK);
        String sleeps = "[{\"startDatetime\":\"2024-05-10T01:00:00Z\",\"endDatetime\":\"2024-05-10T03:00:00Z\"},"
                + "{\"startDatetime\":\"2024-05-10T22:30:00Z\",\"endDatetime\":\"2024-05-11T06:30:00Z\"}]";
        // Sending the same two sleeps twice must leave two sessions, not four.
        for (int i = 0; i < 2; i++) {
            assertEquals(PluginResult.Status.OK.ordinal(), h.call(HC, "setSleeps", new JSONArray().put(DAY).put(TZ).put(sleeps)).getStatus());
        }
        // The read covers DAY only, yet the session starting at 22:30 is expected in it even
        // though it ends the next day.
        List<Session> sessions = onWorker(() -> new FitnessClient(h.app).readSessions(DataType.TYPE_SLEEP_SEGMENT, start(), end()));
        assertEquals(2, sessions.size());
        // The Z-suffixed time is converted with the offset TZ, as fromEntityDatetime is given it.
        assertEquals(DateUtils.fromEntityDatetime("2024-05-11T06:30:00Z", TZ).getTime(), sessions.get(1).getEndTime(TimeUnit.MILLISECONDS));
    }

    @Test
    public void workoutIsOneSessionOfItsActivity() throws Exception {
        link(Activity.RESULT_OK);
        String workout = "{\"event\":2,\"startDateTime\":\"2024-05-10T10:00:00Z\",\"endDateTime\":\"2024-05-10T11:00:00Z\","
                + "\"timeZoneOffset\":540,\"dayLightSavingsTime\":0,\"distance\":20.5,\"detailInformation\":{\"calorie\":400}}";
        // Sending the workout twice must still leave one session.
        for (int i = 0; i < 2; i++) {
            assertEquals(PluginResult.Status.OK.ordinal(), h.call(HC, "setWorkout", new JSONArray().put(workout)).getStatus());
        }
        List<Session> sessions = onWorker(() -> new FitnessClient(h.app).readSessions(DataType.TYPE_ACTIVITY_SEGMENT, start(), end()));
        assertEquals(1, sessions.size());
        // Event 2 is expected to map to the "biking" activity.
        assertEquals("biking", sessions.get(0).getActivity());
        // 10:00 is expected 600 minutes after start(), so the Z-suffixed time is taken as wall
        // time in offset 540.
        assertEquals(DateUtils.addMinutes(start(), 600).getTime(), sessions.get(0).getStartTime(TimeUnit.MILLISECONDS));
    }

    @Test
    public void bodyFatAndWeightAreReadReplacedAndDeletedByDay() throws Exception {
        link(Activity.RESULT_OK);
        // Each pair is an action suffix and a JSON field: "BodyFat" builds setBodyFat, getBodyFats
        // and deleteBodyFat, and "bodyFat" names the value.
        String[][] kinds = {{"BodyFat", "bodyFat"}, {"BodyWeight", "bodyWeight"}};
        for (String[] kind : kinds) {
            set(kind, "2024-05-10", 60.5f);
            set(kind, "2024-05-11", 61f);
            set(kind, "2024-05-10", 59.5f);
            JSONArray read = read(kind);
            // Three sets over two days leave two entries: the first day's 60.5 is replaced by
            // 59.5, and the later day is listed first.
            assertEquals(2, read.length());
            assertEquals("2024-05-11", read.getJSONObject(0).getString("date"));
            assertEquals(59.5, read.getJSONObject(1).getDouble(kind[1]), 0.01);

            // Deleting the later day must leave only the earlier one.
            PluginResult deleted = h.call(HC, "delete" + kind[0], new JSONArray().put("2024-05-11").put(TZ));
            assertEquals(PluginResult.Status.OK.ordinal(), deleted.getStatus());
            read = read(kind);
            assertEquals(1, read.length());
            assertEquals("2024-05-10", read.getJSONObject(0).getString("date"));
        }
    }

    @Test
    public void mealCaloriesAreReplacedAtTheirTime() throws Exception {
        link(Activity.RESULT_OK);
        // Meals at the same start time replace each other, so the first day's 300 becomes 350; the
        // later meal comes first in the reply.
        meal("2024-05-10T08:00:00Z", 300);
        meal("2024-05-11T12:00:00Z", 700);
        meal("2024-05-10T08:00:00Z", 350);
        PluginResult result = h.call(HC, "getDietaryEnergies", new JSONArray().put("2024-05-10").put("2024-05-11").put(TZ));
        JSONArray meals = new JSONArray(result.getStrMessage());
        assertEquals(2, meals.length());
        assertEquals("2024-05-10T08:00:00Z", meals.getJSONObject(1).getString("startDatetime"));
        assertEquals(350, meals.getJSONObject(1).getInt("calorieIn"));
    }

    @Test
    public void importGivesEachMealOnce() throws Exception {
        link(Activity.RESULT_OK);
        // Default zone offset in minutes, e.g. 32,400,000 ms / 60,000 = 540; both meals are placed
        // on today so the import range covers them.
        int tz = TimeZone.getDefault().getOffset(new Date().getTime()) / 60000;
        String today = DateUtils.toEntityDate(new Date(), tz);
        meal(today + "T07:30:00Z", 300, tz);
        meal(today + "T18:30:00Z", 500, tz);

        JSONArray range = new JSONArray().put(today).put(today);
        // The import lists both meals, with the 18:30 one (500) first.
        JSONArray first = new JSONArray(h.call(HC, "beginImportDietaryEnergies", range).getStrMessage());
        assertEquals(2, first.length());
        assertEquals(500, first.getJSONObject(0).getInt("calorieIn"));
        // Ending with true records the import, so the same range then gives nothing new.
        assertEquals(PluginResult.Status.OK.ordinal(), h.call(HC, "endImportDietaryEnergies", new JSONArray("[true]")).getStatus());
        assertEquals(0, new JSONArray(h.call(HC, "beginImportDietaryEnergies", range).getStrMessage()).length());
        // An import that found nothing new ends with nothing to record.
        assertEquals(PluginResult.Status.OK.ordinal(), h.call(HC, "endImportDietaryEnergies", new JSONArray("[true]")).getStatus());
    }

    @Test
    public void capabilityAndHoldingDataActionsAnswer() throws Exception {
        // Answered without linking first.
        PluginResult supported = h.call(HC, "getSupportedStatus", new JSONArray());
        assertEquals("true", supported.getMessage());
        for (String action : new String[] {"deleteAllHoldingHealthData", "retrySetHoldingHealthData"}) {
            assertEquals(PluginResult.Status.OK.ordinal(), h.call(HC, action, new JSONArray()).getStatus());
        }
    }

    /**
     * beginCooperation as the page sends it: the sign-in dialog, its button, and the consent
     * screen's result handed back to HybridMainActivity.
     */
    private PluginResult link(int resultCode) throws Exception {
        List<PluginResult> replies = h.exec(HC, "beginCooperation", new JSONArray("[false]"));
        // Idling lets the sign-in dialog appear before its button is looked up.
        AppHarness.idle();
        ViewGroup signIn = ShadowDialog.getLatestDialog().findViewById(R.id.google_sign_in_button);
        // The click goes to the first child of the button's view group.
        signIn.getChildAt(0).performClick();
        // The consent screen is the activity started for result, expected with request code
        // 131057.
        ShadowActivity.IntentForResult consent = shadowOf(h.activity).getNextStartedActivityForResult();
        assertEquals(131057, consent.requestCode);
        // The result code is handed back to HybridMainActivity, which is expected to complete the
        // pending reply.
        shadowOf(h.activity).receiveResult(consent.intent, resultCode, null);
        AppHarness.await(replies, 1);
        return replies.get(0);
    }

    /** Calls the action from another thread, as Cordova's bridge does; the replies come once execute returns. */
    private AtomicReference<List<PluginResult>> fromBridge(String action, JSONArray args) {
        // Carries the reply list from the thread to the test; it stays null until exec returns,
        // and stays null if exec throws, since the rethrow ends only that thread.
        AtomicReference<List<PluginResult>> replies = new AtomicReference<>();
        new Thread(() -> {
            try {
                replies.set(h.exec(HC, action, args));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        return replies;
    }

    private static PluginResult firstReply(AtomicReference<List<PluginResult>> replies) throws Exception {
        // Polls up to 500 rounds of 10 ms, about 5 seconds, idling the main looper so the plugin's
        // main-thread steps can run while exec waits.
        for (int i = 0; i < 500 && replies.get() == null; i++) {
            AppHarness.idle();
            Thread.sleep(10);
        }
        // Then waits for the first result to land in the list.
        AppHarness.await(replies.get(), 1);
        return replies.get().get(0);
    }

    /** The user allows the request that HybridMainActivity made. */
    private void grantActivityRecognition() throws Exception {
        ShadowActivity.PermissionsRequest request = null;
        // Polls the same way until the activity has made a permission request.
        for (int i = 0; i < 500 && request == null; i++) {
            AppHarness.idle();
            request = shadowOf(h.activity).getLastRequestedPermission();
            Thread.sleep(10);
        }
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, request.requestedPermissions[0]);
        // The grant is recorded before the result is delivered, so a later permission check finds
        // it granted.
        shadowOf(h.app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        h.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
    }

    private void set(String[] kind, String date, float value) throws Exception {
        // Sent as a JSON string such as a date plus a "bodyFat" value, followed by the offset.
        JSONObject entity = new JSONObject().put("date", date).put(kind[1], value);
        PluginResult result = h.call(HC, "set" + kind[0], new JSONArray().put(entity.toString()).put(TZ));
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
    }

    private JSONArray read(String[] kind) throws Exception {
        // Reads the two-day range and parses the reply's JSON array.
        return new JSONArray(h.call(HC, "get" + kind[0] + "s", new JSONArray().put("2024-05-10").put("2024-05-11").put(TZ)).getStrMessage());
    }

    private void meal(String datetime, int calories) throws Exception {
        // Uses the offset TZ.
        meal(datetime, calories, TZ);
    }

    private void meal(String datetime, int calories, int tz) throws Exception {
        JSONObject entity = new JSONObject().put("startDatetime", datetime).put("calorieIn", calories);
        PluginResult result = h.call(HC, "setDietaryEnergy", new JSONArray().put(entity.toString()).put(tz));
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
    }

    private static Date start() {
        // start() and end() bound DAY in offset TZ and form the range of every Fit read here.
        return DateUtils.parseStartOfDay(DAY, TZ);
    }

    private static Date end() {
        return DateUtils.parseEndOfDay(DAY, TZ);
    }

    /** The points the stand-in holds for the day, read off the main thread. */
    private List<DataPoint> points(DataType type) throws Exception {
        return onWorker(() -> {
            List<DataPoint> list = new ArrayList<>();
            // Points from all data sets are flattened in their returned order.
            for (DataSet set : new FitnessClient(h.app).readData(type, start(), end()).getDataSets()) {
                list.addAll(set.getDataPoints());
            }
            return list;
        });
    }

    private static <T> T onWorker(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // get waits at most 5 seconds and otherwise throws TimeoutException.
            return executor.submit(work).get(5, TimeUnit.SECONDS);
        } finally {
            // Shutting down in finally lets the single worker end once its task finishes.
            executor.shutdown();
        }
    }
}
