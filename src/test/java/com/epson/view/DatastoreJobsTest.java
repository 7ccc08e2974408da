package com.epson.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import app.dao.HealthDataDao;
import app.dao.WorkoutRepository;
import app.health.FitnessReader;
import database.DatabaseHelper;
import health.model.DataTypeEnum;
import health.model.HealthCareHistory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data store's jobs as the page calls them through DatastoreComponent (real SQLite, real files). */
@RunWith(RobolectricTestRunner.class)
public class DatastoreJobsTest {
    private AppHarness h;

    @Before
    public void setUp() throws Exception {
        // The connection and the repository are process-wide; each test has a new app and files folder.
        HealthDataDao.database = null;
        HealthDataDao.inTransaction = false;
        HealthDataDao.commitPending = false;
        WorkoutRepository.instance = null;
        h = new AppHarness();
        ok("openDatabase");
    }

    /** Calls an action and returns its OK reply (a string reply unquoted). */
    private String ok(String action, Object... args) throws Exception {
        PluginResult r = h.call("DatastoreComponent", action, new JSONArray(args));
        assertEquals(action + ": " + r.getMessage(), PluginResult.Status.OK.ordinal(), r.getStatus());
        if (r.getMessageType() == PluginResult.MESSAGE_TYPE_NULL) {
            return null;
        }
        return r.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? r.getStrMessage() : r.getMessage();
    }

    private static String o(Object... kv) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            json.put((String) kv[i], kv[i + 1]);
        }
        return json.toString();
    }

    @Test
    public void j1ScriptTransactionCommitsOnlyWhenMarkedSuccessful() throws Exception {
        ok("beginTransaction");
        ok("setBodyConditionFat", "u1", o("date", "2024-05-01", "bodyFat", 20));
        ok("setBodyConditionFat", "u1", o("date", "2024-05-02", "bodyFat", 21));
        ok("endTransaction");
        assertEquals("[]", new JSONArray(ok("getBodyConditionFatList", "u1", "2024-05-01", "2024-05-31")).toString());
        ok("beginTransaction");
        ok("setBodyConditionFat", "u1", o("date", "2024-05-01", "bodyFat", 20));
        ok("setBodyConditionFat", "u1", o("date", "2024-05-02", "bodyFat", 21));
        ok("setTransactionSuccessful");
        ok("endTransaction");
        assertEquals(2, new JSONArray(ok("getBodyConditionFatList", "u1", "2024-05-01", "2024-05-31")).length());
    }

    @Test
    public void j2LoginAndAppFlagsKeptInPreferences() throws Exception {
        ok("setLoginInfo", o("loginId", "me@example.com", "password", "pw", "authToken", "tok", "userId", "u1"));
        JSONObject login = new JSONObject(ok("getLoginInfo"));
        assertEquals("me@example.com", login.getString("loginId"));
        assertEquals("pw", login.getString("password"));
        ok("clearLoginInfo");
        assertNull(ok("getLoginInfo"));
        ok("setLastLoginUserId", "u1");
        assertEquals("u1", ok("getLastLoginUserId"));
        assertEquals("false", ok("isTermsAgreed"));
        ok("setTermsAgreed", true);
        assertEquals("true", ok("isTermsAgreed"));
        ok("setInitializeCompleted", true);
        assertEquals("true", ok("isInitializeCompleted"));
        ok("setFirmUpdateStartDatetime", "2024-05-01 10:00:00");
        assertEquals("2024-05-01 10:00:00", ok("getFirmUpdateStartDatetime"));
        ok("clearFirmUpdateStartDatetime");
        assertNull(ok("getFirmUpdateStartDatetime"));
        assertEquals("true", ok("getCanReviewPrompt"));
        ok("setCanReviewPrompt", false);
        assertEquals("false", ok("getCanReviewPrompt"));
        ok("setReviewDialogDisplayedDateTime", "2024-05-02 08:00:00");
        assertEquals("2024-05-02 08:00:00", ok("getReviewDialogDisplayedDateTime"));
    }

    @Test
    public void j3FixedReplies() throws Exception {
        JSONObject uploader = new JSONObject(ok("getUploaderInfo"));
        assertTrue(uploader.toString(), uploader.has("osVersionName") && uploader.has("applicationVersionName"));
        ok("setBLEInternalErrorInfo", o("code", 1));
        assertNull(ok("getBLEInternalErrorInfo"));
        ok("clearBLEInternalErrorInfo");
    }

    @Test
    public void j4AccountProfileAndTokens() throws Exception {
        ok("setUserInfo", o("userId", "u1", "familyName", "Sato", "givenName", "Ken", "emailAddress", "k@example.com",
                "sex", "male", "dateOfBirth", "1980-01-02", "registrationCompleted", true));
        JSONObject user = new JSONObject(ok("getUserInfo", "u1"));
        assertEquals("Sato", user.getString("familyName"));
        assertEquals("k@example.com", user.getString("emailAddress"));
        assertTrue(user.getBoolean("registrationCompleted"));
        ok("setAccessTokenInfo", o("userId", "u1", "accessToken", "at", "tokenType", "Bearer", "expiresIn", 3600,
                "refreshToken", "rt", "issueDate", "2024-05-01"));
        JSONObject token = new JSONObject(ok("getAccessTokenInfo", "u1"));
        assertEquals("at", token.getString("accessToken"));
        assertEquals(3600, token.getInt("expiresIn"));
        ok("setAccountInfo", "u1", o("country", "JP", "etag", "e1"));
        assertEquals("JP", new JSONObject(ok("getAccountInfo", "u1")).getString("country"));
        ok("setWellnessBasicInfo", "u1", o("height", 172.5, "physicalActivityLevel", 2));
        assertEquals(172.5, new JSONObject(ok("getWellnessBasicInfo", "u1")).getDouble("height"), 0.01);
    }

    @Test
    public void j5PerUserSettings() throws Exception {
        ok("setApplicationConfig", "u1", o("language", "ja", "timeZone", "Asia/Tokyo", "weekdayId", 1));
        assertEquals("Asia/Tokyo", new JSONObject(ok("getApplicationConfig", "u1")).getString("timeZone"));
        ok("setHealthCooperationStatus", "u1", true);
        assertEquals("true", ok("getHealthCooperationStatus", "u1"));
        ok("setBackgroundFirmUpdateEnabled", "u1", true);
        assertEquals("true", ok("getBackgroundFirmUpdateEnabled", "u1"));
        ok("setCalendarDispStatus", "u1", 2);
        assertEquals("2", ok("getCalendarDispStatus", "u1"));
        ok("setCardDisplayConfigList", "u1", "[{\"cardId\":1,\"status\":1,\"order\":2},{\"cardId\":2,\"status\":0,\"order\":1}]");
        JSONArray cards = new JSONArray(ok("getCardDisplayConfigList", "u1"));
        assertEquals(2, cards.length());
        assertEquals(2, cards.getJSONObject(0).getInt("cardId"));
        ok("setTrendCardDisplayConfigList", "u1", "[{\"cardId\":3,\"status\":1,\"order\":1},{\"cardId\":4,\"status\":1,\"order\":2}]");
        assertEquals(2, new JSONArray(ok("getTrendCardDisplayConfigList", "u1")).length());
        ok("setWorkoutListDisplayConfig", "u1", 1, new JSONArray().put(o("index", 1, "isDisplay", true, "order", 1))
                .put(o("index", 2, "isDisplay", false, "order", 2)));
        assertEquals(2, new JSONArray(ok("getWorkoutListDisplayConfig", "u1", 1)).length());
        ok("setSupportActivitySetting", "u1", o("canNotifyAchievement", true, "canNotifyProgress", false));
        JSONObject support = new JSONObject(ok("getSupportActivitySetting", "u1"));
        assertTrue(support.getBoolean("canNotifyAchievement"));
        assertFalse(support.getBoolean("canNotifyProgress"));
    }

    @Test
    public void j6SyncBookkeeping() throws Exception {
        String[][] pairs = {{"AGPSLastSyncDatetime", "a"}, {"HealthBodyLastSyncDatetime", "b"}, {"HealthMealLastSyncDatetime", "c"},
                {"SimpleActivityDifferenceAcquireInfo", "d"}, {"WellnessActivityDifferenceAcquireInfo", "e"},
                {"SleepDifferenceAcquireInfo", "f"}, {"MealDifferenceAcquireInfo", "g"}, {"BodyFatDifferenceAcquireInfo", "h"},
                {"BodyWeightDifferenceAcquireInfo", "i"}, {"BodyVo2MaxDifferenceAcquireInfo", "j"},
                {"WorkoutDifferenceAcquireInfo", "k"}, {"LastPortalCheckDatetime", "l"}};
        for (String[] pair : pairs) {
            ok("set" + pair[0], "u1", "2024-05-01 00:00:0" + pair[1]);
        }
        for (String[] pair : pairs) {
            assertEquals(pair[0], "2024-05-01 00:00:0" + pair[1], ok("get" + pair[0], "u1"));
        }
        ok("setPortalNotificationChecked", "u1", true);
        assertEquals("true", ok("getPortalNotificationChecked", "u1"));
        ok("setSyncResultInfo", "u1", o("syncStartDatetime", "2024-05-01 10:00:00", "syncEndDatetime", "2024-05-01 10:01:00", "syncResultCode", 0));
        ok("setSyncResultInfo", "u1", o("syncStartDatetime", "2024-05-02 10:00:00", "syncEndDatetime", "2024-05-02 10:01:00", "syncResultCode", 2,
                "errorPhaseCode", 3, "errorCode", "E1"));
        assertEquals(2, new JSONArray(ok("getSyncResultInfoList", "u1", null, 10, 0)).length());
        ok("setNotificationInfoList", "u1", new JSONArray().put(new JSONObject(o("value", "first", "language", "ja", "importance", 1)))
                .put(new JSONObject(o("value", "second", "language", "ja", "importance", 2))).toString());
        JSONArray notifications = new JSONArray(ok("getNotificationInfoList", "u1", null));
        assertEquals(2, notifications.length());
        assertEquals("first", notifications.getJSONObject(0).getString("value"));
        assertTrue(notifications.getJSONObject(0).isNull("url"));
    }

    @Test
    public void j7PairedWatchFirmwareAndBrokenDataLog() throws Exception {
        ok("setPairingDeviceInfo", "u1", o("pairingId", "AA:BB", "productInfo", new JSONObject(o("productName", "W1", "grade", 2)),
                "hardwareInfo", new JSONObject(o("serialNumber", "SN-1")), "firmwareInfo", new JSONObject(o("version", "1.0"))));
        JSONObject device = new JSONObject(ok("getPairingDeviceInfo", "u1"));
        assertEquals("AA:BB", device.getString("pairingId"));
        assertEquals("SN-1", device.getJSONObject("hardwareInfo").getString("serialNumber"));
        ok("setFirmDownloadInfo", "u1", 1, o("name", "fw", "version", "2.0", "location", "http://example.com/fw", "size", 10));
        assertEquals("2.0", new JSONObject(ok("getFirmDownloadInfo", "u1", 1)).getString("version"));
        ok("deleteFirmDownloadInfo", "u1", 1);
        assertNull(ok("getFirmDownloadInfo", "u1", 1));
        ok("setWorkoutDataBrokenErrorInfo", "u1", "w1", "E1");
        ok("setWorkoutDataBrokenErrorInfo", "u1", "w2", "E2");
        assertEquals("2", ok("getWorkoutDataBrokenErrorInfoCount", "u1"));
        ok("deleteWorkoutDataBrokenErrorInfo", "u1");
        assertEquals("0", ok("getWorkoutDataBrokenErrorInfoCount", "u1"));
        ok("deletePairingDeviceInfo", "u1");
        assertNull(ok("getPairingDeviceInfo", "u1"));
    }

    @Test
    public void j8BodyCondition() throws Exception {
        ok("setBodyConditionFat", "u1", o("date", "2024-05-01", "bodyFat", 20.5));
        ok("setBodyConditionFat", "u1", o("date", "2024-05-02", "bodyFat", 21));
        assertEquals(20.5, new JSONObject(ok("getBodyConditionFat", "u1", "2024-05-01")).getDouble("bodyFat"), 0.01);
        ok("deleteBodyConditionFat", "u1", "2024-05-01");
        assertEquals(1, new JSONArray(ok("getBodyConditionFatList", "u1", "2024-05-01", "2024-05-31")).length());
        ok("deleteBodyConditionFatWithUserId", "u1", null, null);
        assertEquals(0, new JSONArray(ok("getBodyConditionFatList", "u1", null, null)).length());

        ok("setBodyConditionWeight", "u1", o("date", "2024-05-01", "bodyWeight", 60.5));
        ok("setBodyConditionWeight", "u1", o("date", "2024-05-02", "bodyWeight", 61));
        assertEquals(60.5, new JSONObject(ok("getBodyConditionWeight", "u1", "2024-05-01")).getDouble("bodyWeight"), 0.01);
        assertEquals(2, new JSONArray(ok("getBodyConditionWeightList", "u1", "2024-05-01", "2024-05-31")).length());
        ok("deleteBodyConditionWeight", "u1", "2024-05-01");
        assertNull(ok("getBodyConditionWeight", "u1", "2024-05-01"));
        ok("deleteBodyConditionWeightWithUserId", "u1", "2024-05-01", "2024-05-31");
        assertEquals(0, new JSONArray(ok("getBodyConditionWeightList", "u1", null, null)).length());

        ok("setBodyConditionVo2Max", "u1", o("date", "2024-05-01", "vo2Max", 45, "fiveKm", 1500));
        ok("setBodyConditionVo2Max", "u1", o("date", "2024-05-02", "vo2Max", 46));
        assertEquals(1500, new JSONObject(ok("getBodyConditionVo2Max", "u1", "2024-05-01")).getInt("fiveKm"));
        assertEquals(2, new JSONArray(ok("getBodyConditionVo2MaxList", "u1", "2024-05-01", "2024-05-31")).length());
        ok("deleteBodyConditionVo2Max", "u1", "2024-05-01");
        ok("deleteBodyConditionVo2MaxWithUserId", "u1", "2024-05-02", "2024-05-02");
        assertEquals(0, new JSONArray(ok("getBodyConditionVo2MaxList", "u1", null, null)).length());
    }

    @Test
    public void j9GoalsAndGoalNotifications() throws Exception {
        ok("setActivityGoalInfo", "u1", o("date", "2024-05-01", "goalSteps", 8000, "goalWeight", 60.0, "goalFat", 20.0));
        ok("setActivityGoalInfo", "u1", o("date", "2024-05-10", "goalSteps", 9000, "goalWeight", 59.0, "goalFat", 19.0));
        assertEquals(8000, new JSONObject(ok("getActivityGoalInfo", "u1", "2024-05-05")).getInt("goalSteps"));
        assertEquals(2, new JSONArray(ok("getActivityGoalInfoList", "u1", "2024-05-01", "2024-05-31")).length());
        ok("deleteActivityGoalInfo", "u1", "2024-05-10");
        assertEquals(8000, new JSONObject(ok("getActivityGoalInfo", "u1", "2024-05-20")).getInt("goalSteps"));

        ok("setWorkoutGoalInfo", "u1", o("date", "2024-05-01", "event", 1, "goalDistanceWeek", 20.0, "goalDistanceMonth", 80.0));
        assertEquals(20.0, new JSONObject(ok("getWorkoutGoalInfo", "u1", 1, "2024-05-31")).getDouble("goalDistanceWeek"), 0.01);
        ok("deleteWorkoutGoalInfo", "u1", 1, "2024-05-01");
        assertNull(ok("getWorkoutGoalInfo", "u1", 1, "2024-05-31"));

        ok("setActivityGoalAchievementInfo", o("confirmedDate", "2024-05-01", "stepConfirmed", true, "calorieConfirmed", false), "u1");
        JSONObject achievement = new JSONObject(ok("getActivityGoalAchievementInfo", "u1"));
        assertEquals("2024-05-01", achievement.getString("confirmedDate"));
        assertTrue(achievement.getBoolean("stepConfirmed"));

        ok("setDateNotifiedActivityAchievement", "u1", "2024-05-01");
        ok("setDateNotifiedActivityProgress", "u1", "2024-05-02");
        assertEquals("2024-05-01", ok("getDateNotifiedActivityAchievement", "u1"));
        assertEquals("2024-05-02", ok("getDateNotifiedActivityProgress", "u1"));
    }

    @Test
    public void j10DailyActivityAndWellness() throws Exception {
        ok("setSimpleActivityInfo", "u1", o("date", "2024-05-01", "steps", 5000, "totalCalorieOut", 1800, "serialNumber", "SN",
                "hourItems", new JSONArray().put(new JSONObject(o("hour", 7, "steps", 1000))).put(new JSONObject(o("hour", 8, "steps", 4000)))));
        ok("setSimpleActivityInfo", "u1", o("date", "2024-05-02", "steps", 7000, "totalCalorieOut", 1900, "serialNumber", "SN"));
        JSONObject day = new JSONObject(ok("getSimpleActivityInfo", "u1", "2024-05-01"));
        assertEquals(5000, day.getInt("steps"));
        assertEquals(2, day.getJSONArray("hourItems").length());
        assertEquals(2, new JSONArray(ok("getSimpleActivityInfoList", "u1", "2024-05-01", "2024-05-31")).length());

        ok("setWellnessActivityInfo", "u1", o("date", "2024-05-01", "steps", 5100, "exerciseCalorieOut", 300));
        ok("setWellnessActivityInfo", "u1", o("date", "2024-05-03", "steps", 6100, "exerciseCalorieOut", 400));
        assertEquals("2", ok("getWellnessActivityInfoCount", "u1"));
        assertEquals(5100, new JSONObject(ok("getWellnessActivityInfo", "u1", "2024-05-01")).getInt("steps"));
        assertEquals(2, new JSONArray(ok("getWellnessActivityInfoList", "u1", null, "2024-05-01", "2024-05-31", 10, 0)).length());
        ok("deleteWellnessActivityInfo", "u1", "2024-05-03");
        assertEquals("1", ok("getWellnessActivityInfoCount", "u1"));

        // One row a day: the watch's wellness day stands for its simple record of the same day.
        assertEquals(2, new JSONArray(ok("getActivityDailyBaseInfoList", "u1", "2024-05-01", "2024-05-31", 10)).length());
        assertEquals(2, new JSONArray(ok("getActivityDailySummaryInfoList", "u1", "2024-05-01", "2024-05-31", 10)).length());
        assertEquals("2", ok("getNonWellnessActivityRecCount", "u1", "2024-05-01", "2024-05-31"));
        assertEquals("2024-05-02", ok("getNonWellnessActivityDateWithOffset", "u1", "2024-05-31", 0));
        assertEquals(7000, new JSONObject(ok("getSimpleActivityInfoWithPrimaryColumns", "u1", "2024-05-02", 0, 0, "SN")).getInt("steps"));
        assertEquals(2, new JSONArray(ok("getStepsList", "u1", "2024-05-01", "2024-05-31")).length());

        ok("setRealTimeProfileData", "u1", o("createDate", "2024-05-01", "updateDate", "2024-05-01 10:00:00", "steps", 100));
        ok("setRealTimeProfileData", "u1", o("createDate", "2024-05-02", "updateDate", "2024-05-02 10:00:00", "steps", 200));
        assertEquals(2, new JSONArray(ok("getRealTimeProfileDataList", "u1", "2024-05-01", "2024-05-31", 10)).length());
    }

    @Test
    public void j11PulseSessionsWithDeviceAndBinary() throws Exception {
        int first = Integer.parseInt(ok("registerPulseInfo", "u1", o("id", "p1", "startDatetime", "2024-05-01 08:00:00",
                "endDatetime", "2024-05-01 09:00:00", "totalHeartRate", 100, "updateStatus", 0)));
        int second = Integer.parseInt(ok("registerPulseInfo", "u1", o("id", "p2", "startDatetime", "2024-05-02 08:00:00",
                "endDatetime", "2024-05-02 09:00:00", "updateStatus", 0)));
        ok("updatePulseInfo", o("pulseId", first, "id", "p1", "startDatetime", "2024-05-01 08:00:00",
                "endDatetime", "2024-05-01 09:00:00", "totalHeartRate", 120, "updateStatus", 2));
        assertEquals(120, new JSONObject(ok("getPulseInfoWithPulseId", first)).getInt("totalHeartRate"));
        assertEquals(2, new JSONArray(ok("getPulseInfoList", "u1", null, "2024-05-01", "2024-05-31")).length());
        assertEquals(2, new JSONArray(ok("getPulseLocalIdList", "u1", null, 10, 0)).length());
        assertEquals(second, new JSONObject(ok("getPulseInfoWithPrimaryColumns", "u1", "2024-05-02 08:00:00", "2024-05-02 09:00:00"))
                .getInt("pulseId"));

        ok("setPulseDeviceInfo", first, o("pairingId", "AA:BB", "productInfo", new JSONObject(o("productName", "W1")),
                "hardwareInfo", new JSONObject(o("serialNumber", "SN-1")), "firmwareInfo", new JSONObject(o("version", "1.0"))));
        ok("setPulseDeviceInfo", first, o("pairingId", "AA:BB", "productInfo", new JSONObject(o("productName", "W1")),
                "hardwareInfo", new JSONObject(o("serialNumber", "SN-2")), "firmwareInfo", new JSONObject(o("version", "1.1"))));
        assertEquals("SN-2", new JSONObject(ok("getPulseDeviceInfo", first)).getJSONObject("hardwareInfo").getString("serialNumber"));

        ok("setPulseBinaryData", first, "AQID");
        assertTrue(new File(h.app.getFilesDir(), "u1/data/pulse/pulse_binary_" + first + ".bin").exists());
        assertEquals("AQID", ok("getPulseBinaryData", first));
        ok("deletePulseBinaryData", first);
        assertNull(ok("getPulseBinaryData", first));
        ok("deletePulseInfo", first);
        assertEquals(1, new JSONArray(ok("getPulseLocalIdList", "u1", null, 10, 0)).length());
    }

    @Test
    public void j12SleepRecords() throws Exception {
        int first = Integer.parseInt(ok("registerSleepInfo", "u1", o("id", "s1", "startDatetime", "2024-05-01 23:00:00",
                "endDatetime", "2024-05-02 06:00:00", "durationL1", 60, "updateStatus", 0)));
        ok("registerSleepInfo", "u1", o("id", "s2", "startDatetime", "2024-05-02 23:00:00", "endDatetime", "2024-05-03 06:30:00",
                "durationL1", 90, "updateStatus", 0));
        ok("updateSleepInfo", o("sleepId", first, "id", "s1", "startDatetime", "2024-05-01 23:00:00",
                "endDatetime", "2024-05-02 06:00:00", "durationL1", 70, "updateStatus", 2));
        assertEquals(70, new JSONObject(ok("getSleepInfoWithId", "s1")).getInt("durationL1"));
        assertEquals(2, new JSONArray(ok("getSleepDailyInfoList", "u1", "2024-05-01", "2024-05-31")).length());
        assertEquals(2, new JSONArray(ok("getSleepInfoListByStartDate", "u1", "2024-05-01", "2024-05-31", 10, 0)).length());
        assertEquals(2, new JSONArray(ok("getSleepInfoList", "u1", null, 10, 0)).length());
        assertEquals("s2", new JSONObject(ok("getSleepInfoWithPrimaryColumns", "u1", "2024-05-02 23:00:00", "2024-05-03 06:30:00"))
                .getString("id"));
        ok("deleteSleepInfo", first);
        assertNull(ok("getSleepInfoWithId", "s1"));
    }

    @Test
    public void j13MealRecords() throws Exception {
        int first = Integer.parseInt(ok("registerMealInfo", "u1", o("id", "m1", "startDatetime", "2024-05-01 08:00:00",
                "type", 1, "calorieIn", 500)));
        ok("registerMealInfo", "u1", o("id", "m2", "startDatetime", "2024-05-01 12:00:00", "type", 2, "calorieIn", 700));
        ok("registerMealInfo", "u1", o("id", "m3", "startDatetime", "2024-05-02 12:00:00", "type", 2, "calorieIn", 600));
        ok("updateMealInfo", o("mealId", first, "id", "m1", "startDatetime", "2024-05-01 08:00:00", "type", 1, "calorieIn", 550));
        assertEquals(550, new JSONObject(ok("getMealInfoWithId", "m1")).getInt("calorieIn"));
        JSONArray days = new JSONArray(ok("getMealDailyInfoList", "u1", "2024-05-01", "2024-05-31"));
        assertEquals(2, days.length());
        JSONObject may1 = days.getJSONObject(0).getString("date").equals("2024-05-01") ? days.getJSONObject(0) : days.getJSONObject(1);
        assertEquals(1250, may1.getInt("calorieIn"));
        ok("deleteMealInfo", first);
        assertNull(ok("getMealInfoWithId", "m1"));
        ok("deleteMealInfoWithUserId", "u1", "2024-05-02", "2024-05-02");
        assertNull(ok("getMealInfoWithId", "m3"));
        assertEquals(700, new JSONObject(ok("getMealInfoWithId", "m2")).getInt("calorieIn"));
    }

    private int workout(String id, int event, String start, double distance) throws Exception {
        return Integer.parseInt(ok("registerWorkoutInfo", "u1", o("id", id, "name", id, "event", event, "startDateTime", start,
                "endDateTime", start, "distance", distance, "measurementTime", 600, "updateStatus", 0)));
    }

    @Test
    public void j14WorkoutsStoredListedAndDeleted() throws Exception {
        int run = workout("w1", 1, "2024-05-01 07:00:00", 5000);
        int walk = workout("w2", 2, "2024-05-02 07:00:00", 2000);
        int swim = workout("w3", 3, "2024-05-03 07:00:00", 1000);
        ok("updateWorkoutInfo", o("workoutId", run, "id", "w1", "name", "morning run", "event", 1, "startDateTime", "2024-05-01 07:00:00",
                "endDateTime", "2024-05-01 08:00:00", "distance", 5000, "measurementTime", 600, "updateStatus", 2));
        assertEquals("morning run", new JSONObject(ok("getWorkoutInfoWithId", "w1")).getString("name"));
        assertEquals("w2", new JSONObject(ok("getWorkoutInfoWithWorkoutId", walk)).getString("id"));
        assertEquals(run, new JSONObject(ok("getWorkoutInfoWithPrimaryColumns", "u1", "2024-05-01 07:00:00", "2024-05-01 08:00:00", -1, -1))
                .getInt("workoutId"));
        String all = o("limit", 10, "offset", 0);
        assertEquals(3, new JSONArray(ok("getWorkoutInfoList", "u1", all)).length());
        assertEquals(3, new JSONArray(ok("getAllWorkoutInfoList", "u1", all)).length());
        assertEquals("3", ok("getWorkoutInfoCount", "u1", all));
        assertEquals("3", ok("getAllWorkoutInfoCount", "u1", all));
        assertEquals(3, new JSONArray(ok("getWorkoutIdList", "u1", null, -1, 10, 0)).length());
        assertEquals(3, new JSONArray(ok("getWorkoutLocalIdList", "u1", null, -1, 10, 0)).length());
        // Newest first: the walk follows the swim.
        assertEquals("1", ok("getWorkoutPosition", "u1", walk, all));
        assertEquals("0", ok("getAllWorkoutPosition", "u1", walk, o("event", 2)));
        assertEquals("[" + swim + "," + run + "]", ok("getPreviousAndNextWorkoutId", "u1", walk, all));
        JSONArray may = new JSONArray().put(new JSONObject(o("from", "2024-05-01", "to", "2024-05-31")));
        assertEquals(8000, new JSONArray(ok("getAllWorkoutDistanceTotalList", "u1", may)).getDouble(0), 0.1);
        assertEquals(5000, new JSONArray(ok("getWorkoutDistanceTotalList", "u1", 1, may)).getDouble(0), 0.1);
        assertEquals(1000, new JSONArray(ok("getWorkoutSwimDistanceTotalList", "u1", 3, may)).getDouble(0), 0.1);
        // By month (filter 2), every event: one bucket per event in May.
        assertEquals(3, new JSONArray(ok("getWorkoutAggregateInfoList", "u1", 2, "2024-05-01", "2024-05-31", -1)).length());

        ok("setWorkoutDetailInfo", run, o("calorie", 321, "maxHR", 170));
        assertEquals(321, new JSONObject(ok("getWorkoutDetailInfo", run)).getInt("calorie"));
        ok("setWorkoutGpsSummaryData", run, o("gpsTime", "1,2", "gpsLatitude", "35.1,35.2", "gpsLongitude", "139.1,139.2"));
        assertEquals("35.1,35.2", new JSONObject(ok("getWorkoutGpsSummaryData", run)).getString("gpsLatitude"));
        ok("setWorkoutGraphData", run, o("distances", "0,100", "times", "0,30",
                "lapIndex", new JSONArray().put(new JSONObject(o("lapNumber", 1, "graphIndex", 1)))));
        assertEquals("0,100", new JSONObject(ok("getWorkoutGraphData", run)).getString("distances"));
        ok("setWorkoutLapDataList", run, new JSONArray().put(new JSONObject(o("lapNumber", 1, "time", 300)))
                .put(new JSONObject(o("lapNumber", 2, "time", 310))).toString());
        assertEquals(2, new JSONArray(ok("getWorkoutLapDataList", run)).length());
        ok("setWorkoutProductInfo", run, o("modelType", "M1", "fwVersion", "1.0"));
        assertEquals("M1", new JSONObject(ok("getWorkoutProductInfo", run)).getString("modelType"));
        ok("setWorkoutDeviceInfo", run, o("pairingId", "AA:BB", "productInfo", new JSONObject(o("productName", "W1")),
                "hardwareInfo", new JSONObject(o("serialNumber", "SN-9")), "firmwareInfo", new JSONObject(o("version", "1.0"))));
        assertEquals("SN-9", new JSONObject(ok("getWorkoutDeviceInfo", run)).getJSONObject("hardwareInfo").getString("serialNumber"));

        ok("setWorkoutBinaryData", run, "BAUG");
        assertTrue(new File(h.app.getFilesDir(), "u1/data/workout/workout_binary_" + run + ".bin").exists());
        assertEquals("BAUG", ok("getWorkoutBinaryData", run));
        ok("deleteWorkoutBinaryData", run);
        assertNull(ok("getWorkoutBinaryData", run));

        ok("setWorkoutCachedMap", run, "roadmap", "data:image/png;base64,AAAA");
        ok("setWorkoutCachedMap", run, "satellite", "data:image/png;base64,BBBB");
        assertEquals("data:image/png;base64,AAAA", ok("getWorkoutCachedMap", run, "roadmap"));
        ok("deleteWorkoutCachedMap", run);
        assertNull(ok("getWorkoutCachedMap", run, "satellite"));

        ok("setWorkoutCache", "u1", o("workoutIndex", 5, "startDateTime", "2024-05-04 07:00:00", "measurementTime", 60,
                "totalBinarySize", 3, "binaryData", "BwgJ"));
        assertTrue(new File(h.app.getFilesDir(), "u1/cache/workout/workout_cache.bin").exists());
        JSONObject cache = new JSONObject(ok("getWorkoutCache", "u1"));
        assertEquals(5, cache.getInt("workoutIndex"));
        assertEquals("BwgJ", cache.getString("binaryData"));
        ok("deleteWorkoutCache", "u1");
        assertNull(ok("getWorkoutCache", "u1"));

        ok("deleteWorkoutInfo", run);
        assertNull(ok("getWorkoutDetailInfo", run));
        assertEquals("1", ok("deleteWorkouts", "u1", new JSONArray().put("w2"), null, null));
        assertEquals(1, new JSONArray(ok("getWorkoutInfoList", "u1", all)).length());
        assertEquals(swim, new JSONObject(ok("getWorkoutInfoWithId", "w3")).getInt("workoutId"));
    }

    private int multiSports(String id, String start, double distance) throws Exception {
        return Integer.parseInt(ok("registerMultiSportsInfo", "u1", o("id", id, "name", id, "startDateTime", start,
                "endDateTime", start, "distance", distance, "measurementTime", 600, "updateStatus", 0)));
    }

    @Test
    public void j15MultiSportsSessions() throws Exception {
        int first = multiSports("m1", "2024-05-01 07:00:00", 30000);
        int second = multiSports("m2", "2024-05-02 07:00:00", 20000);
        int third = multiSports("m3", "2024-05-03 07:00:00", 10000);
        ok("updateMultiSportsInfo", o("multiSportsId", first, "id", "m1", "name", "triathlon", "startDateTime", "2024-05-01 07:00:00",
                "endDateTime", "2024-05-01 07:00:00", "distance", 30000, "measurementTime", 600, "updateStatus", 2));
        assertEquals("triathlon", new JSONObject(ok("getMultiSportsInfoWithId", "m1")).getString("name"));
        assertEquals("m2", new JSONObject(ok("getMultiSportsInfoWithMultiSportsId", second)).getString("id"));
        ok("getMultiSportsInfoWithPrimaryColumns", "u1", "2024-05-03 07:00:00", "2024-05-03 07:00:00", -1, -1);
        String all = o("limit", 10, "offset", 0);
        assertEquals(3, new JSONArray(ok("getMultiSportsInfoList", "u1", all)).length());
        assertEquals("3", ok("getMultiSportsInfoCount", "u1", all));
        assertEquals(3, new JSONArray(ok("getMultiSportsIdList", "u1", null, 10, 0)).length());
        assertEquals(3, new JSONArray(ok("getMultiSportsLocalIdList", "u1", null, 10, 0)).length());
        assertEquals("1", ok("getMultiSportsPosition", "u1", second, all));
        assertEquals("[" + third + "," + first + "]", ok("getPreviousAndNextMultiSportsId", "u1", second, all));
        JSONArray may = new JSONArray().put(new JSONObject(o("from", "2024-05-01", "to", "2024-05-31")));
        assertEquals(60000, new JSONArray(ok("getMultiSportsDistanceTotalList", "u1", may)).getDouble(0), 0.1);

        ok("setMultiSportsDetailInfo", first, o("calorie", 900, "maxHeartRate", 180));
        assertEquals(900, new JSONObject(ok("getMultiSportsDetailInfo", first)).getInt("calorie"));
        ok("setMultiSportsGpsSummaryData", first, o("gpsTime", "1,2", "gpsLatitude", "35.1,35.2", "gpsLongitude", "139.1,139.2",
                "eventIndex", new JSONArray().put(new JSONObject(o("event", 1, "index", 0))).put(new JSONObject(o("event", 3, "index", 1)))));
        JSONObject gps = new JSONObject(ok("getMultiSportsGpsSummaryData", first));
        assertEquals("35.1,35.2", gps.getString("gpsLatitude"));
        assertEquals(2, gps.getJSONArray("eventIndex").length());
        int run = workout("w1", 1, "2024-05-01 07:10:00", 10000);
        int bike = workout("w2", 4, "2024-05-01 07:50:00", 20000);
        ok("setMultiSportsChildWorkoutIdList", first, "[" + run + "," + bike + "]");
        assertEquals(2, new JSONArray(ok("getMultiSportsChildWorkoutInfoList", first)).length());
        ok("setMultiSportsProductInfo", first, o("modelType", "M2", "fwVersion", "2.0"));
        assertEquals("M2", new JSONObject(ok("getMultiSportsProductInfo", first)).getString("modelType"));
        ok("setMultiSportsDeviceInfo", first, o("pairingId", "AA:BB", "productInfo", new JSONObject(o("productName", "W1")),
                "hardwareInfo", new JSONObject(o("serialNumber", "SN-7")), "firmwareInfo", new JSONObject(o("version", "1.0"))));
        assertEquals("SN-7", new JSONObject(ok("getMultiSportsDeviceInfo", first)).getJSONObject("hardwareInfo").getString("serialNumber"));

        ok("setMultiSportsBinaryData", first, "CgsM");
        assertTrue(new File(h.app.getFilesDir(), "u1/data/multi_sports/multi_sports_binary_" + first + ".bin").exists());
        assertEquals("CgsM", ok("getMultiSportsBinaryData", first));
        ok("deleteMultiSportsBinaryData", first);
        assertNull(ok("getMultiSportsBinaryData", first));

        ok("setMultiSportsCachedMap", first, "terrain", "data:image/png;base64,CCCC");
        ok("setMultiSportsCachedMap", first, "hybrid", "data:image/png;base64,DDDD");
        assertEquals("data:image/png;base64,CCCC", ok("getMultiSportsCachedMap", first, "terrain"));
        ok("deleteMultiSportsCachedMap", first);
        assertNull(ok("getMultiSportsCachedMap", first, "hybrid"));

        ok("deleteMultiSportsInfo", first);
        assertNull(ok("getMultiSportsInfoWithId", "m1"));
        assertEquals("2", ok("getMultiSportsInfoCount", "u1", all));
    }

    @Test
    public void j16PersonalRecordsPlansAndSearchHistory() throws Exception {
        ok("setPersonalRecordInfo", "u1", o("id", "r1", "kind", "5km", "event", 1, "achievedValue", 1500, "achievedDatetime", "2024-05-01"));
        ok("setPersonalRecordInfo", "u1", o("id", "r2", "kind", "10km", "event", 1, "achievedValue", 3200, "achievedDatetime", "2024-05-02"));
        assertEquals(2, new JSONArray(ok("getPersonalRecordInfoList", "u1", null, null, false, 0, 10, 0)).length());
        ok("deletePersonalRecordInfo", "r1");
        assertEquals(1, new JSONArray(ok("getPersonalRecordInfoList", "u1", null, null, false, 0, 10, 0)).length());
        ok("deletePersonalRecordInfoWithUserId", "u1");
        assertEquals(0, new JSONArray(ok("getPersonalRecordInfoList", "u1", null, null, false, 0, 10, 0)).length());

        ok("setWorkoutPlanInfo", "u1", o("id", "plan1", "name", "spring", "event", 1, "startDate", "2024-04-01", "endDate", "2024-04-30", "distance", 100));
        ok("setWorkoutPlanInfo", "u1", o("id", "plan2", "name", "summer", "event", 1, "startDate", "2024-06-01", "endDate", "2024-06-30", "distance", 150));
        assertEquals("u1", ok("getWorkoutPlanUserIdWithId", "plan2"));
        assertEquals(2, new JSONArray(ok("getWorkoutPlanInfoList", "u1", null, 0, 10, 0)).length());
        assertEquals("summer", new JSONObject(ok("getWorkoutPlanInfoWithId", "plan2")).getString("name"));
        ok("deleteWorkoutPlanInfo", "plan2");
        assertNull(ok("getWorkoutPlanInfoWithId", "plan2"));
        ok("deleteWorkoutPlanInfoWithUserId", "u1");
        assertNull(ok("getWorkoutPlanInfoWithId", "plan1"));

        ok("setWorkoutSearchHistoryList", "u1", new JSONArray().put("park").put("river"));
        assertEquals(2, new JSONArray(ok("getWorkoutSearchHistoryList", "u1")).length());
        ok("deleteWorkoutSearchHistoryWithUserId", "u1");
        assertEquals(0, new JSONArray(ok("getWorkoutSearchHistoryList", "u1")).length());
    }

    @Test
    public void j17UserWipedWithFilesOtherUserKept() throws Exception {
        ok("setUserInfo", o("userId", "u1", "familyName", "Sato"));
        ok("setUserInfo", o("userId", "u2", "familyName", "Ito"));
        ok("setBodyConditionFat", "u1", o("date", "2024-05-01", "bodyFat", 20));
        ok("setBodyConditionFat", "u2", o("date", "2024-05-01", "bodyFat", 25));
        int run = workout("w1", 1, "2024-05-01 07:00:00", 5000);
        ok("setWorkoutBinaryData", run, "AQID");
        ok("deleteUserAllInfo", "u1");
        assertNull(ok("getUserInfo", "u1"));
        assertNull(ok("getWorkoutInfoWithId", "w1"));
        assertFalse(new File(h.app.getFilesDir(), "u1").exists());
        assertEquals("Ito", new JSONObject(ok("getUserInfo", "u2")).getString("familyName"));
        assertEquals(25, new JSONObject(ok("getBodyConditionFat", "u2", "2024-05-01")).getDouble("bodyFat"), 0.01);
    }

    @Test
    public void emptyMapTypeAnsweredWithDatabaseError() throws Exception {
        int run = workout("w1", 1, "2024-05-01 07:00:00", 5000);
        PluginResult r = h.call("DatastoreComponent", "setWorkoutCachedMap", new JSONArray(new Object[] {run, "", "x"}));
        assertEquals(PluginResult.Status.ERROR.ordinal(), r.getStatus());
        assertEquals(9437185, new JSONObject(r.getStrMessage()).getInt("errorCode"));
    }

    @Test
    public void j18DietaryImportHistoryKeptForThirtyDays() throws Exception {
        FitnessReader reader = new FitnessReader(h.app, null);
        reader.results = new ArrayList<>();
        reader.results.add(history("old", -40));
        reader.results.add(history("recent", -2));
        reader.results.add(history("today", 0));
        reader.deleteData(true);
        String from = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 60L * 86400000L));
        String to = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<HealthCareHistory> kept = reader.store.getHealthCareHistories(from, to, DataTypeEnum.DIETARY_ENERGY);
        assertEquals(2, kept.size());
        assertEquals("today", kept.get(0).getUuid());
        reader.clearAll();
        assertTrue(reader.store.getHealthCareHistories(from, to, DataTypeEnum.DIETARY_ENERGY).isEmpty());
    }

    private static HealthCareHistory history(String uuid, int days) {
        HealthCareHistory history = new HealthCareHistory();
        history.setUuid(uuid);
        history.setDateTime(new Date(System.currentTimeMillis() + days * 86400000L));
        history.setType(DataTypeEnum.DIETARY_ENERGY);
        return history;
    }

    @Test
    public void j19StartCreatesTheSchemaInTheAppsDatabase() throws Exception {
        HealthDataDao.database.close();
        HealthDataDao.database = null;
        h.app.deleteDatabase("epsonview.db");
        DatabaseHelper.setup(h.app);
        assertEquals(h.app.getDatabasePath("epsonview.db").getPath(), HealthDataDao.database.getPath());
        assertEquals(14, HealthDataDao.database.getVersion());
        assertEquals(58, DatabaseUtils.longForQuery(HealthDataDao.database,
                "select count(*) from sqlite_master where type = 'table' and name not like 'sqlite%' and name != 'android_metadata'", null));
    }
}
