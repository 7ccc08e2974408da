/*
 * Covers workouts, multi-sports sessions, personal records, plans, search history, the per-user
 * wipe and two kinds of bad call. The workout and multiSports helpers register sessions through ok
 * and return the local id that later calls key on. Listing calls take a filter object with limit
 * and offset, and positions and neighbour ids count newest first. Detail, GPS, graph, lap,
 * product, device, binary and map data hang off a session id, while the workout cache hangs off
 * the user; binary data and the cache are checked as files under the user's folder. The last test
 * calls the component without ok, since ok would fail on a non-OK reply.
 */
package com.epson.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data store's workout, multi-sports, record and wipe jobs and the mistakes it checks. */
@RunWith(RobolectricTestRunner.class)
public class DatastoreWorkoutJobsTest extends DatastoreJobs {
    /**
     * Registers a workout whose start and end are the same time, with measurementTime 600 and
     * updateStatus 0, and uses the id as the name. It returns the local id that the register reply
     * carries as text.
     */
    private int workout(String id, int event, String start, double distance) throws Exception {
        return Integer.parseInt(ok("registerWorkoutInfo", "u1", o("id", id, "name", id, "event", event, "startDateTime", start,
                "endDateTime", start, "distance", distance, "measurementTime", 600, "updateStatus", 0)));
    }

    @Test
    public void workoutsStoredListedAndDeleted() throws Exception {
        // Three events on three days; the newest is the swim on 2024-05-03.
        int run = workout("w1", 1, "2024-05-01 07:00:00", 5000);
        int walk = workout("w2", 2, "2024-05-02 07:00:00", 2000);
        int swim = workout("w3", 3, "2024-05-03 07:00:00", 1000);
        // The run gets a name and an 08:00 end through an update keyed by workoutId.
        ok("updateWorkoutInfo", o("workoutId", run, "id", "w1", "name", "morning run", "event", 1, "startDateTime", "2024-05-01 07:00:00",
                "endDateTime", "2024-05-01 08:00:00", "distance", 5000, "measurementTime", 600, "updateStatus", 2));
        assertEquals("morning run", new JSONObject(ok("getWorkoutInfoWithId", "w1")).getString("name"));
        assertEquals("w2", new JSONObject(ok("getWorkoutInfoWithWorkoutId", walk)).getString("id"));
        // The primary-column lookup uses the updated 08:00 end and -1 for the last two keys, and
        // finds the run.
        assertEquals(run, new JSONObject(ok("getWorkoutInfoWithPrimaryColumns", "u1", "2024-05-01 07:00:00", "2024-05-01 08:00:00", -1, -1))
                .getInt("workoutId"));
        // A limit of 10 with offset 0 covers all three workouts.
        String all = o("limit", 10, "offset", 0);
        assertEquals(3, new JSONArray(ok("getWorkoutInfoList", "u1", all)).length());
        assertEquals(3, new JSONArray(ok("getAllWorkoutInfoList", "u1", all)).length());
        assertEquals("3", ok("getWorkoutInfoCount", "u1", all));
        assertEquals("3", ok("getAllWorkoutInfoCount", "u1", all));
        // With null and -1 in these slots, every workout of the user is returned.
        assertEquals(3, new JSONArray(ok("getWorkoutIdList", "u1", null, -1, 10, 0)).length());
        assertEquals(3, new JSONArray(ok("getWorkoutLocalIdList", "u1", null, -1, 10, 0)).length());
        // Newest first: the walk follows the swim.
        assertEquals("1", ok("getWorkoutPosition", "u1", walk, all));
        assertEquals("1", ok("getAllWorkoutPosition", "u1", walk, o("event", 2)));
        // The reply is the swim id and then the run id: the newer neighbour first, the older
        // second.
        assertEquals("[" + swim + "," + run + "]", ok("getPreviousAndNextWorkoutId", "u1", walk, all));
        JSONArray may = new JSONArray().put(new JSONObject(o("from", "2024-05-01", "to", "2024-05-31")));
        // All of May sums the three distances: 5000 + 2000 + 1000 = 8000.
        assertEquals(8000, new JSONArray(ok("getAllWorkoutDistanceTotalList", "u1", may)).getDouble(0), 0.1);
        // Event 1 takes only the run's 5000, and the swim query with event 3 below takes 1000.
        assertEquals(5000, new JSONArray(ok("getWorkoutDistanceTotalList", "u1", 1, may)).getDouble(0), 0.1);
        assertEquals(1000, new JSONArray(ok("getWorkoutSwimDistanceTotalList", "u1", 3, may)).getDouble(0), 0.1);
        // By month (filter 2), every event: one bucket per event in May.
        assertEquals(3, new JSONArray(ok("getWorkoutAggregateInfoList", "u1", 2, "2024-05-01", "2024-05-31", -1)).length());

        ok("setWorkoutDetailInfo", run, o("calorie", 321, "maxHR", 170));
        assertEquals(321, new JSONObject(ok("getWorkoutDetailInfo", run)).getInt("calorie"));
        ok("setWorkoutGpsSummaryData", run, o("gpsTime", "1,2", "gpsLatitude", "35.1,35.2", "gpsLongitude", "139.1,139.2"));
        assertEquals("35.1,35.2", new JSONObject(ok("getWorkoutGpsSummaryData", run)).getString("gpsLatitude"));
        // The graph data carries a nested lap index list as a JSON array.
        ok("setWorkoutGraphData", run, o("distances", "0,100", "times", "0,30",
                "lapIndex", new JSONArray().put(new JSONObject(o("lapNumber", 1, "graphIndex", 1)))));
        assertEquals("0,100", new JSONObject(ok("getWorkoutGraphData", run)).getString("distances"));
        // Laps go in as JSON text with two entries and come back as two.
        ok("setWorkoutLapDataList", run, new JSONArray().put(new JSONObject(o("lapNumber", 1, "time", 300)))
                .put(new JSONObject(o("lapNumber", 2, "time", 310))).toString());
        assertEquals(2, new JSONArray(ok("getWorkoutLapDataList", run)).length());
        ok("setWorkoutProductInfo", run, o("modelType", "M1", "fwVersion", "1.0"));
        assertEquals("M1", new JSONObject(ok("getWorkoutProductInfo", run)).getString("modelType"));
        ok("setWorkoutDeviceInfo", run, o("pairingId", "AA:BB", "productInfo", new JSONObject(o("productName", "W1")),
                "hardwareInfo", new JSONObject(o("serialNumber", "SN-9")), "firmwareInfo", new JSONObject(o("version", "1.0"))));
        assertEquals("SN-9", new JSONObject(ok("getWorkoutDeviceInfo", run)).getJSONObject("hardwareInfo").getString("serialNumber"));

        // The binary is written under the user's data folder, to a file named after the workout's
        // local id.
        ok("setWorkoutBinaryData", run, "BAUG");
        assertTrue(new File(h.app.getFilesDir(), "u1/data/workout/workout_binary_" + run + ".bin").exists());
        assertEquals("BAUG", ok("getWorkoutBinaryData", run));
        ok("deleteWorkoutBinaryData", run);
        // After the delete, the read answers null.
        assertNull(ok("getWorkoutBinaryData", run));

        ok("setWorkoutCachedMap", run, "roadmap", "data:image/png;base64,AAAA");
        // A second map type is kept beside the first for the same workout.
        ok("setWorkoutCachedMap", run, "satellite", "data:image/png;base64,BBBB");
        assertEquals("data:image/png;base64,AAAA", ok("getWorkoutCachedMap", run, "roadmap"));
        // One delete removes every map type of the workout, so the satellite map is gone too.
        ok("deleteWorkoutCachedMap", run);
        assertNull(ok("getWorkoutCachedMap", run, "satellite"));

        // The cache belongs to the user rather than to a workout, and it is written to a single
        // file under the user's cache folder.
        ok("setWorkoutCache", "u1", o("workoutIndex", 5, "startDateTime", "2024-05-04 07:00:00", "measurementTime", 60,
                "totalBinarySize", 3, "binaryData", "BwgJ"));
        assertTrue(new File(h.app.getFilesDir(), "u1/cache/workout/workout_cache.bin").exists());
        JSONObject cache = new JSONObject(ok("getWorkoutCache", "u1"));
        assertEquals(5, cache.getInt("workoutIndex"));
        assertEquals("BwgJ", cache.getString("binaryData"));
        ok("deleteWorkoutCache", "u1");
        // After the delete, the user's cache reads as null.
        assertNull(ok("getWorkoutCache", "u1"));

        ok("deleteWorkoutInfo", run);
        // Deleting the workout takes its detail info with it.
        assertNull(ok("getWorkoutDetailInfo", run));
        // deleteWorkouts removes by external id and answers the number removed: "1" for w2.
        assertEquals("1", ok("deleteWorkouts", "u1", new JSONArray().put("w2"), null, null));
        assertEquals(1, new JSONArray(ok("getWorkoutInfoList", "u1", all)).length());
        // Only the swim remains, still under its original local id.
        assertEquals(swim, new JSONObject(ok("getWorkoutInfoWithId", "w3")).getInt("workoutId"));
    }

    /**
     * Same as the workout helper, but with no event.
     */
    private int multiSports(String id, String start, double distance) throws Exception {
        return Integer.parseInt(ok("registerMultiSportsInfo", "u1", o("id", id, "name", id, "startDateTime", start,
                "endDateTime", start, "distance", distance, "measurementTime", 600, "updateStatus", 0)));
    }

    @Test
    public void multiSportsSessions() throws Exception {
        // Three sessions of 30000, 20000 and 10000 on 2024-05-01, 02 and 03.
        int first = multiSports("m1", "2024-05-01 07:00:00", 30000);
        int second = multiSports("m2", "2024-05-02 07:00:00", 20000);
        int third = multiSports("m3", "2024-05-03 07:00:00", 10000);
        ok("updateMultiSportsInfo", o("multiSportsId", first, "id", "m1", "name", "triathlon", "startDateTime", "2024-05-01 07:00:00",
                "endDateTime", "2024-05-01 07:00:00", "distance", 30000, "measurementTime", 600, "updateStatus", 2));
        assertEquals("triathlon", new JSONObject(ok("getMultiSportsInfoWithId", "m1")).getString("name"));
        assertEquals("m2", new JSONObject(ok("getMultiSportsInfoWithMultiSportsId", second)).getString("id"));
        // Only the OK status of this lookup is checked, not its reply.
        ok("getMultiSportsInfoWithPrimaryColumns", "u1", "2024-05-03 07:00:00", "2024-05-03 07:00:00", -1, -1);
        String all = o("limit", 10, "offset", 0);
        assertEquals(3, new JSONArray(ok("getMultiSportsInfoList", "u1", all)).length());
        assertEquals("3", ok("getMultiSportsInfoCount", "u1", all));
        assertEquals(3, new JSONArray(ok("getMultiSportsIdList", "u1", null, 10, 0)).length());
        assertEquals(3, new JSONArray(ok("getMultiSportsLocalIdList", "u1", null, 10, 0)).length());
        // The second session is one step from the newest, so its position is "1".
        assertEquals("1", ok("getMultiSportsPosition", "u1", second, all));
        // With event 40, the combined workout position query also places the second session at 1.
        assertEquals("1", ok("getAllWorkoutPosition", "u1", second, o("event", 40)));
        // The reply is third then first: the newer neighbour, then the older.
        assertEquals("[" + third + "," + first + "]", ok("getPreviousAndNextMultiSportsId", "u1", second, all));
        JSONArray may = new JSONArray().put(new JSONObject(o("from", "2024-05-01", "to", "2024-05-31")));
        // 30000 + 20000 + 10000 = 60000.
        assertEquals(60000, new JSONArray(ok("getMultiSportsDistanceTotalList", "u1", may)).getDouble(0), 0.1);

        ok("setMultiSportsDetailInfo", first, o("calorie", 900, "maxHeartRate", 180));
        assertEquals(900, new JSONObject(ok("getMultiSportsDetailInfo", first)).getInt("calorie"));
        // The GPS data nests an eventIndex list of two entries, which comes back with both.
        ok("setMultiSportsGpsSummaryData", first, o("gpsTime", "1,2", "gpsLatitude", "35.1,35.2", "gpsLongitude", "139.1,139.2",
                "eventIndex", new JSONArray().put(new JSONObject(o("event", 1, "index", 0))).put(new JSONObject(o("event", 3, "index", 1)))));
        JSONObject gps = new JSONObject(ok("getMultiSportsGpsSummaryData", first));
        assertEquals("35.1,35.2", gps.getString("gpsLatitude"));
        assertEquals(2, gps.getJSONArray("eventIndex").length());
        // Two ordinary workouts, events 1 and 4, are registered to act as children.
        int run = workout("w1", 1, "2024-05-01 07:10:00", 10000);
        int bike = workout("w2", 4, "2024-05-01 07:50:00", 20000);
        // The child list is given as JSON text of local ids, and the info list then returns both
        // workouts.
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
        // As with workouts, a second map type sits beside the first, and one delete below clears
        // both.
        assertEquals("data:image/png;base64,CCCC", ok("getMultiSportsCachedMap", first, "terrain"));
        ok("deleteMultiSportsCachedMap", first);
        assertNull(ok("getMultiSportsCachedMap", first, "hybrid"));

        // After the first session is deleted, the count drops from 3 to 2.
        ok("deleteMultiSportsInfo", first);
        assertNull(ok("getMultiSportsInfoWithId", "m1"));
        assertEquals("2", ok("getMultiSportsInfoCount", "u1", all));
    }

    @Test
    public void personalRecordsPlansAndSearchHistory() throws Exception {
        ok("setPersonalRecordInfo", "u1", o("id", "r1", "kind", "5km", "event", 1, "achievedValue", 1500, "achievedDatetime", "2024-05-01"));
        ok("setPersonalRecordInfo", "u1", o("id", "r2", "kind", "10km", "event", 1, "achievedValue", 3200, "achievedDatetime", "2024-05-02"));
        // With these list arguments, both records come back.
        assertEquals(2, new JSONArray(ok("getPersonalRecordInfoList", "u1", null, null, false, 0, 10, 0)).length());
        // Deleting by record id leaves one record, and deleting by user then leaves none.
        ok("deletePersonalRecordInfo", "r1");
        assertEquals(1, new JSONArray(ok("getPersonalRecordInfoList", "u1", null, null, false, 0, 10, 0)).length());
        ok("deletePersonalRecordInfoWithUserId", "u1");
        assertEquals(0, new JSONArray(ok("getPersonalRecordInfoList", "u1", null, null, false, 0, 10, 0)).length());

        ok("setWorkoutPlanInfo", "u1", o("id", "plan1", "name", "spring", "event", 1, "startDate", "2024-04-01", "endDate", "2024-04-30", "distance", 100));
        ok("setWorkoutPlanInfo", "u1", o("id", "plan2", "name", "summer", "event", 1, "startDate", "2024-06-01", "endDate", "2024-06-30", "distance", 150));
        // Answers the owner of a plan from its id alone.
        assertEquals("u1", ok("getWorkoutPlanUserIdWithId", "plan2"));
        assertEquals(2, new JSONArray(ok("getWorkoutPlanInfoList", "u1", null, 0, 10, 0)).length());
        assertEquals("summer", new JSONObject(ok("getWorkoutPlanInfoWithId", "plan2")).getString("name"));
        ok("deleteWorkoutPlanInfo", "plan2");
        assertNull(ok("getWorkoutPlanInfoWithId", "plan2"));
        // The user-wide delete also takes plan1, which the single delete did not touch.
        ok("deleteWorkoutPlanInfoWithUserId", "u1");
        assertNull(ok("getWorkoutPlanInfoWithId", "plan1"));

        // The search history goes in as a JSONArray of terms.
        ok("setWorkoutSearchHistoryList", "u1", new JSONArray().put("park").put("river"));
        assertEquals(2, new JSONArray(ok("getWorkoutSearchHistoryList", "u1")).length());
        ok("deleteWorkoutSearchHistoryWithUserId", "u1");
        // After the user delete, the list is an empty array, not null.
        assertEquals(0, new JSONArray(ok("getWorkoutSearchHistoryList", "u1")).length());
    }

    /**
     * deleteUserAllInfo removes one user's rows and files and leaves another user's rows alone.
     */
    @Test
    public void userWipedWithFilesOtherUserKept() throws Exception {
        ok("setUserInfo", o("userId", "u1", "familyName", "Sato"));
        ok("setUserInfo", o("userId", "u2", "familyName", "Ito"));
        ok("setBodyConditionFat", "u1", o("date", "2024-05-01", "bodyFat", 20));
        ok("setBodyConditionFat", "u2", o("date", "2024-05-01", "bodyFat", 25));
        int run = workout("w1", 1, "2024-05-01 07:00:00", 5000);
        // The binary write creates the u1 folder, so its removal can be checked.
        ok("setWorkoutBinaryData", run, "AQID");
        ok("deleteUserAllInfo", "u1");
        assertNull(ok("getUserInfo", "u1"));
        assertNull(ok("getWorkoutInfoWithId", "w1"));
        // The whole u1 folder under the files folder is gone, not only the binary file.
        assertFalse(new File(h.app.getFilesDir(), "u1").exists());
        assertEquals("Ito", new JSONObject(ok("getUserInfo", "u2")).getString("familyName"));
        // u2's fat reading on the same date survives.
        assertEquals(25, new JSONObject(ok("getBodyConditionFat", "u2", "2024-05-01")).getDouble("bodyFat"), 0.01);
    }

    @Test
    public void mistakesTheStoreChecks() throws Exception {
        // A workout to aim the bad calls at.
        int run = workout("w1", 1, "2024-05-01 07:00:00", 5000);
        // An empty map type is refused as a database error.
        PluginResult r = h.call("DatastoreComponent", "setWorkoutCachedMap", new JSONArray(new Object[] {run, "", "x"}));
        // The component is called directly rather than through ok, since ok would fail on the
        // ERROR status expected here.
        assertEquals(PluginResult.Status.ERROR.ordinal(), r.getStatus());
        // The error reply is JSON text carrying errorCode, and the test pins its numeric value.
        assertEquals(9437185, new JSONObject(r.getStrMessage()).getInt("errorCode"));
        // A missing argument is logged and left unanswered; the store goes on serving.
        List<PluginResult> none = h.exec("DatastoreComponent", "getWorkoutInfoWithId", new JSONArray());
        // A normal lookup made right after still answers as before.
        assertEquals("w1", new JSONObject(ok("getWorkoutInfoWithWorkoutId", run)).getString("id"));
        // The empty reply list is checked after that further call.
        assertTrue(none.isEmpty());
    }
}
