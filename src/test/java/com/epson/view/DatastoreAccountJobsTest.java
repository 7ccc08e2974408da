/*
 * Drives the data store's account-side actions the way the page does: by action name, with JSON
 * arguments, and each reply is checked. Each test starts from the fresh database that the base
 * class opens. It calls setters through ok and reads the values back with the matching getter.
 * Objects go in as JSON text built by o, and lists go in as JSON text or as JSONArray values.
 * Booleans and counts come back as their string form, and an absent value comes back as null. The
 * tests cover transactions, login flags, profile and tokens, per-user settings, sync bookkeeping,
 * the paired watch, body readings and goals, mostly under user "u1".
 */
package com.epson.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data store's account, settings, sync, device, body and goal jobs as the page calls them. */
@RunWith(RobolectricTestRunner.class)
public class DatastoreAccountJobsTest extends DatastoreJobs {
    /**
     * Shows that writes between beginTransaction and endTransaction are kept only when
     * setTransactionSuccessful comes in between. The base class clears the shared transaction
     * flags before each test, so no transaction is open at the start.
     */
    @Test
    public void scriptTransactionCommitsOnlyWhenMarkedSuccessful() throws Exception {
        ok("beginTransaction");
        ok("setBodyConditionFat", "u1", o("date", "2024-05-01", "bodyFat", 20));
        ok("setBodyConditionFat", "u1", o("date", "2024-05-02", "bodyFat", 21));
        // Ending without marking success drops both fat rows, so the May list below is the empty
        // array "[]".
        ok("endTransaction");
        assertEquals("[]", new JSONArray(ok("getBodyConditionFatList", "u1", "2024-05-01", "2024-05-31")).toString());
        // The same two rows are written again, this time marked successful before the end. The
        // list then holds exactly 2, and since the first round kept nothing, both rows come from
        // this round.
        ok("beginTransaction");
        ok("setBodyConditionFat", "u1", o("date", "2024-05-01", "bodyFat", 20));
        ok("setBodyConditionFat", "u1", o("date", "2024-05-02", "bodyFat", 21));
        ok("setTransactionSuccessful");
        ok("endTransaction");
        assertEquals(2, new JSONArray(ok("getBodyConditionFatList", "u1", "2024-05-01", "2024-05-31")).length());
    }

    /**
     * These login details and app-wide flags take no user id, unlike the per-user settings further
     * down.
     */
    @Test
    public void loginAndAppFlagsKeptInPreferences() throws Exception {
        ok("setLoginInfo", o("loginId", "me@example.com", "password", "pw", "authToken", "tok", "userId", "u1"));
        JSONObject login = new JSONObject(ok("getLoginInfo"));
        assertEquals("me@example.com", login.getString("loginId"));
        assertEquals("pw", login.getString("password"));
        // After clearLoginInfo the reply has the null message type, which ok turns into Java null.
        ok("clearLoginInfo");
        assertNull(ok("getLoginInfo"));
        ok("setLastLoginUserId", "u1");
        assertEquals("u1", ok("getLastLoginUserId"));
        // Before any set, the terms flag reads "false". A boolean comes back as the text of the
        // reply, so the test compares strings.
        assertEquals("false", ok("isTermsAgreed"));
        ok("setTermsAgreed", true);
        assertEquals("true", ok("isTermsAgreed"));
        ok("setInitializeCompleted", true);
        assertEquals("true", ok("isInitializeCompleted"));
        ok("setFirmUpdateStartDatetime", "2024-05-01 10:00:00");
        assertEquals("2024-05-01 10:00:00", ok("getFirmUpdateStartDatetime"));
        // Clearing makes the getter answer null, not an empty string.
        ok("clearFirmUpdateStartDatetime");
        assertNull(ok("getFirmUpdateStartDatetime"));
        // The review prompt flag reads "true" before anything sets it, the opposite default to the
        // terms flag.
        assertEquals("true", ok("getCanReviewPrompt"));
        ok("setCanReviewPrompt", false);
        assertEquals("false", ok("getCanReviewPrompt"));
        ok("setReviewDialogDisplayedDateTime", "2024-05-02 08:00:00");
        assertEquals("2024-05-02 08:00:00", ok("getReviewDialogDisplayedDateTime"));
    }

    /**
     * Pins replies that do not echo stored input.
     */
    @Test
    public void fixedReplies() throws Exception {
        JSONObject uploader = new JSONObject(ok("getUploaderInfo"));
        // Only the presence of both keys is checked, not their values. The whole object is the
        // failure message.
        assertTrue(uploader.toString(), uploader.has("osVersionName") && uploader.has("applicationVersionName"));
        ok("setBLEInternalErrorInfo", o("code", 1));
        // The getter answers null even right after a set, and the test holds it to that.
        assertNull(ok("getBLEInternalErrorInfo"));
        // Only the OK status of the clear is checked.
        ok("clearBLEInternalErrorInfo");
    }

    /**
     * setUserInfo takes one object with userId inside it. setAccountInfo and setWellnessBasicInfo
     * below take the user id as a separate first argument instead.
     */
    @Test
    public void accountProfileAndTokens() throws Exception {
        ok("setUserInfo", o("userId", "u1", "familyName", "Sato", "givenName", "Ken", "emailAddress", "k@example.com",
                "sex", "male", "dateOfBirth", "1980-01-02", "registrationCompleted", true));
        JSONObject user = new JSONObject(ok("getUserInfo", "u1"));
        assertEquals("Sato", user.getString("familyName"));
        assertEquals("k@example.com", user.getString("emailAddress"));
        // registrationCompleted comes back as a JSON boolean, not as text.
        assertTrue(user.getBoolean("registrationCompleted"));
        ok("setAccessTokenInfo", o("userId", "u1", "accessToken", "at", "tokenType", "Bearer", "expiresIn", 3600,
                "refreshToken", "rt", "issueDate", "2024-05-01"));
        JSONObject token = new JSONObject(ok("getAccessTokenInfo", "u1"));
        assertEquals("at", token.getString("accessToken"));
        // expiresIn 3600 round-trips as a number.
        assertEquals(3600, token.getInt("expiresIn"));
        ok("setAccountInfo", "u1", o("country", "JP", "etag", "e1"));
        assertEquals("JP", new JSONObject(ok("getAccountInfo", "u1")).getString("country"));
        ok("setWellnessBasicInfo", "u1", o("height", 172.5, "physicalActivityLevel", 2));
        // The decimal height 172.5 is compared with a 0.01 tolerance, as every double read back in
        // these tests is.
        assertEquals(172.5, new JSONObject(ok("getWellnessBasicInfo", "u1")).getDouble("height"), 0.01);
    }

    /**
     * Each setting is stored under "u1" and read back with the same id.
     */
    @Test
    public void perUserSettings() throws Exception {
        ok("setApplicationConfig", "u1", o("language", "ja", "timeZone", "Asia/Tokyo", "weekdayId", 1));
        assertEquals("Asia/Tokyo", new JSONObject(ok("getApplicationConfig", "u1")).getString("timeZone"));
        ok("setHealthCooperationStatus", "u1", true);
        assertEquals("true", ok("getHealthCooperationStatus", "u1"));
        ok("setBackgroundFirmUpdateEnabled", "u1", true);
        assertEquals("true", ok("getBackgroundFirmUpdateEnabled", "u1"));
        ok("setCalendarDispStatus", "u1", 2);
        // The status is set as the number 2 and comes back as the text "2".
        assertEquals("2", ok("getCalendarDispStatus", "u1"));
        // The card list goes in as JSON text: cardId 1 has order 2 and cardId 2 has order 1.
        ok("setCardDisplayConfigList", "u1", "[{\"cardId\":1,\"status\":1,\"order\":2},{\"cardId\":2,\"status\":0,\"order\":1}]");
        JSONArray cards = new JSONArray(ok("getCardDisplayConfigList", "u1"));
        assertEquals(2, cards.length());
        // Index 0 holds cardId 2, the card with order 1, so the list comes back sorted by order
        // rather than in the order given.
        assertEquals(2, cards.getJSONObject(0).getInt("cardId"));
        ok("setTrendCardDisplayConfigList", "u1", "[{\"cardId\":3,\"status\":1,\"order\":1},{\"cardId\":4,\"status\":1,\"order\":2}]");
        assertEquals(2, new JSONArray(ok("getTrendCardDisplayConfigList", "u1")).length());
        // This setter takes an extra key, 1, and a JSONArray value rather than text. The getter
        // must be asked with the same 1.
        ok("setWorkoutListDisplayConfig", "u1", 1, new JSONArray().put(o("index", 1, "isDisplay", true, "order", 1))
                .put(o("index", 2, "isDisplay", false, "order", 2)));
        assertEquals(2, new JSONArray(ok("getWorkoutListDisplayConfig", "u1", 1)).length());
        ok("setSupportActivitySetting", "u1", o("canNotifyAchievement", true, "canNotifyProgress", false));
        JSONObject support = new JSONObject(ok("getSupportActivitySetting", "u1"));
        // Both a true and a false flag survive the round trip.
        assertTrue(support.getBoolean("canNotifyAchievement"));
        assertFalse(support.getBoolean("canNotifyProgress"));
    }

    /**
     * Sync timestamps, difference-acquire markers and the portal check time are each set and read
     * back per user.
     */
    @Test
    public void syncBookkeeping() throws Exception {
        // Each pair is an action-name suffix and a last character that makes the twelve values
        // differ from one another.
        String[][] pairs = {{"AGPSLastSyncDatetime", "a"}, {"HealthBodyLastSyncDatetime", "b"}, {"HealthMealLastSyncDatetime", "c"},
                {"SimpleActivityDifferenceAcquireInfo", "d"}, {"WellnessActivityDifferenceAcquireInfo", "e"},
                {"SleepDifferenceAcquireInfo", "f"}, {"MealDifferenceAcquireInfo", "g"}, {"BodyFatDifferenceAcquireInfo", "h"},
                {"BodyWeightDifferenceAcquireInfo", "i"}, {"BodyVo2MaxDifferenceAcquireInfo", "j"},
                {"WorkoutDifferenceAcquireInfo", "k"}, {"LastPortalCheckDatetime", "l"}};
        for (String[] pair : pairs) {
            // Builds "set" plus the suffix and a value such as "2024-05-01 00:00:0a". That is not
            // a valid time, so a matching read-back shows the text is kept as given.
            ok("set" + pair[0], "u1", "2024-05-01 00:00:0" + pair[1]);
        }
        // All twelve values are written before any is read, so a setter that overwrote another
        // key's value would fail here.
        for (String[] pair : pairs) {
            // The key name is the assertion message, so a failure names the pair that broke.
            assertEquals(pair[0], "2024-05-01 00:00:0" + pair[1], ok("get" + pair[0], "u1"));
        }
        ok("setPortalNotificationChecked", "u1", true);
        assertEquals("true", ok("getPortalNotificationChecked", "u1"));
        ok("setSyncResultInfo", "u1", o("syncStartDatetime", "2024-05-01 10:00:00", "syncEndDatetime", "2024-05-01 10:01:00", "syncResultCode", 0));
        // A second result, with error fields, is added rather than merged into the first.
        ok("setSyncResultInfo", "u1", o("syncStartDatetime", "2024-05-02 10:00:00", "syncEndDatetime", "2024-05-02 10:01:00", "syncResultCode", 2,
                "errorPhaseCode", 3, "errorCode", "E1"));
        // Both results are listed, so each set adds a row.
        assertEquals(2, new JSONArray(ok("getSyncResultInfoList", "u1", null, 10, 0)).length());
        // The notification list goes in as JSON text, and neither entry carries a url.
        ok("setNotificationInfoList", "u1", new JSONArray().put(new JSONObject(o("value", "first", "language", "ja", "importance", 1)))
                .put(new JSONObject(o("value", "second", "language", "ja", "importance", 2))).toString());
        JSONArray notifications = new JSONArray(ok("getNotificationInfoList", "u1", null));
        assertEquals(2, notifications.length());
        // The order given is kept: "first" is at index 0.
        assertEquals("first", notifications.getJSONObject(0).getString("value"));
        // isNull is true for a missing url and for a JSON null url, so either reply passes.
        assertTrue(notifications.getJSONObject(0).isNull("url"));
    }

    @Test
    public void pairedWatchFirmwareAndBrokenDataLog() throws Exception {
        // The device info nests product, hardware and firmware objects. o puts the JSONObject
        // values in as nested objects, not as strings.
        ok("setPairingDeviceInfo", "u1", o("pairingId", "AA:BB", "productInfo", new JSONObject(o("productName", "W1", "grade", 2)),
                "hardwareInfo", new JSONObject(o("serialNumber", "SN-1")), "firmwareInfo", new JSONObject(o("version", "1.0"))));
        JSONObject device = new JSONObject(ok("getPairingDeviceInfo", "u1"));
        assertEquals("AA:BB", device.getString("pairingId"));
        // The nested serial number survives the round trip.
        assertEquals("SN-1", device.getJSONObject("hardwareInfo").getString("serialNumber"));
        // Firmware download info is keyed by user and by the extra 1. It is read and deleted with
        // the same pair.
        ok("setFirmDownloadInfo", "u1", 1, o("name", "fw", "version", "2.0", "location", "http://example.com/fw", "size", 10));
        assertEquals("2.0", new JSONObject(ok("getFirmDownloadInfo", "u1", 1)).getString("version"));
        ok("deleteFirmDownloadInfo", "u1", 1);
        assertNull(ok("getFirmDownloadInfo", "u1", 1));
        // Two broken-data entries under different workout ids count as "2".
        ok("setWorkoutDataBrokenErrorInfo", "u1", "w1", "E1");
        ok("setWorkoutDataBrokenErrorInfo", "u1", "w2", "E2");
        assertEquals("2", ok("getWorkoutDataBrokenErrorInfoCount", "u1"));
        // One delete by user clears both entries, giving "0".
        ok("deleteWorkoutDataBrokenErrorInfo", "u1");
        assertEquals("0", ok("getWorkoutDataBrokenErrorInfoCount", "u1"));
        ok("deletePairingDeviceInfo", "u1");
        assertNull(ok("getPairingDeviceInfo", "u1"));
    }

    /**
     * Each body measure supports a single-day get, a range list, a single-day delete and a
     * user-wide delete with optional bounds.
     */
    @Test
    public void bodyCondition() throws Exception {
        ok("setBodyConditionFat", "u1", o("date", "2024-05-01", "bodyFat", 20.5));
        ok("setBodyConditionFat", "u1", o("date", "2024-05-02", "bodyFat", 21));
        assertEquals(20.5, new JSONObject(ok("getBodyConditionFat", "u1", "2024-05-01")).getDouble("bodyFat"), 0.01);
        // Deleting 2024-05-01 leaves only the 2024-05-02 row, so the May list has 1.
        ok("deleteBodyConditionFat", "u1", "2024-05-01");
        assertEquals(1, new JSONArray(ok("getBodyConditionFatList", "u1", "2024-05-01", "2024-05-31")).length());
        // With both bounds null, the user-wide delete removes the remaining 2024-05-02 row. A list
        // with null bounds then finds 0.
        ok("deleteBodyConditionFatWithUserId", "u1", null, null);
        assertEquals(0, new JSONArray(ok("getBodyConditionFatList", "u1", null, null)).length());

        ok("setBodyConditionWeight", "u1", o("date", "2024-05-01", "bodyWeight", 60.5));
        ok("setBodyConditionWeight", "u1", o("date", "2024-05-02", "bodyWeight", 61));
        assertEquals(60.5, new JSONObject(ok("getBodyConditionWeight", "u1", "2024-05-01")).getDouble("bodyWeight"), 0.01);
        assertEquals(2, new JSONArray(ok("getBodyConditionWeightList", "u1", "2024-05-01", "2024-05-31")).length());
        ok("deleteBodyConditionWeight", "u1", "2024-05-01");
        // After the single-day delete, the getter for that day answers null.
        assertNull(ok("getBodyConditionWeight", "u1", "2024-05-01"));
        // The bounds 2024-05-01 to 2024-05-31 cover the remaining 2024-05-02 row.
        ok("deleteBodyConditionWeightWithUserId", "u1", "2024-05-01", "2024-05-31");
        assertEquals(0, new JSONArray(ok("getBodyConditionWeightList", "u1", null, null)).length());

        ok("setBodyConditionVo2Max", "u1", o("date", "2024-05-01", "vo2Max", 45, "fiveKm", 1500));
        // This row has no fiveKm and is still stored and listed.
        ok("setBodyConditionVo2Max", "u1", o("date", "2024-05-02", "vo2Max", 46));
        assertEquals(1500, new JSONObject(ok("getBodyConditionVo2Max", "u1", "2024-05-01")).getInt("fiveKm"));
        assertEquals(2, new JSONArray(ok("getBodyConditionVo2MaxList", "u1", "2024-05-01", "2024-05-31")).length());
        ok("deleteBodyConditionVo2Max", "u1", "2024-05-01");
        // With from and to both 2024-05-02, that day's row is still removed, so both bounds are
        // inclusive and the list then holds 0.
        ok("deleteBodyConditionVo2MaxWithUserId", "u1", "2024-05-02", "2024-05-02");
        assertEquals(0, new JSONArray(ok("getBodyConditionVo2MaxList", "u1", null, null)).length());
    }

    @Test
    public void goalsAndGoalNotifications() throws Exception {
        ok("setActivityGoalInfo", "u1", o("date", "2024-05-01", "goalSteps", 8000, "goalWeight", 60.0, "goalFat", 20.0));
        ok("setActivityGoalInfo", "u1", o("date", "2024-05-10", "goalSteps", 9000, "goalWeight", 59.0, "goalFat", 19.0));
        // Asking for 2024-05-05, between the two goals, gives the 2024-05-01 goal of 8000: the
        // latest goal dated before the asked day.
        assertEquals(8000, new JSONObject(ok("getActivityGoalInfo", "u1", "2024-05-05")).getInt("goalSteps"));
        assertEquals(2, new JSONArray(ok("getActivityGoalInfoList", "u1", "2024-05-01", "2024-05-31")).length());
        ok("deleteActivityGoalInfo", "u1", "2024-05-10");
        // With the 2024-05-10 goal deleted, 2024-05-20 falls back to the 2024-05-01 goal, 8000
        // again.
        assertEquals(8000, new JSONObject(ok("getActivityGoalInfo", "u1", "2024-05-20")).getInt("goalSteps"));
        // A steps-only goal, with no weight or fat goal, is read back too.
        ok("setActivityGoalInfo", "u1", o("date", "2024-06-01", "goalSteps", 7000));
        assertEquals(7000, new JSONObject(ok("getActivityGoalInfo", "u1", "2024-06-02")).getInt("goalSteps"));

        // Workout goals are also keyed by event. The getter takes the event and a day, so
        // 2024-05-31 finds the goal dated 2024-05-01.
        ok("setWorkoutGoalInfo", "u1", o("date", "2024-05-01", "event", 1, "goalDistanceWeek", 20.0, "goalDistanceMonth", 80.0));
        assertEquals(20.0, new JSONObject(ok("getWorkoutGoalInfo", "u1", 1, "2024-05-31")).getDouble("goalDistanceWeek"), 0.01);
        // The delete needs the goal's own date, 2024-05-01. Afterwards the same query answers
        // null.
        ok("deleteWorkoutGoalInfo", "u1", 1, "2024-05-01");
        assertNull(ok("getWorkoutGoalInfo", "u1", 1, "2024-05-31"));

        // This setter takes the object first and the user id second, the reverse of the other
        // setters here.
        ok("setActivityGoalAchievementInfo", o("confirmedDate", "2024-05-01", "stepConfirmed", true, "calorieConfirmed", false), "u1");
        JSONObject achievement = new JSONObject(ok("getActivityGoalAchievementInfo", "u1"));
        assertEquals("2024-05-01", achievement.getString("confirmedDate"));
        assertTrue(achievement.getBoolean("stepConfirmed"));

        // The two notified dates are kept apart: each getter returns its own day.
        ok("setDateNotifiedActivityAchievement", "u1", "2024-05-01");
        ok("setDateNotifiedActivityProgress", "u1", "2024-05-02");
        assertEquals("2024-05-01", ok("getDateNotifiedActivityAchievement", "u1"));
        assertEquals("2024-05-02", ok("getDateNotifiedActivityProgress", "u1"));
    }
}
