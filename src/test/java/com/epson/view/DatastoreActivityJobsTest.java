/*
 * Exercises the store's day-based activity data and its pulse, sleep and meal sessions, plus two
 * pieces outside the plugin calls: the import history kept by FitnessReader and the database
 * start-up. Each register action returns the new session's local id as text, which is parsed to
 * int. That id drives the update, device, binary and delete calls, while external ids such as "s1"
 * serve the id lookups. Binary payloads are checked as files under the user's data folder. The
 * last two tests work on the shared connection in HealthDataDao directly.
 */
package com.epson.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import app.dao.HealthDataDao;
import app.health.FitnessReader;
import database.DatabaseHelper;
import health.model.DataTypeEnum;
import health.model.HealthCareHistory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data store's daily activity, pulse, sleep and meal jobs, the import history and the start. */
@RunWith(RobolectricTestRunner.class)
public class DatastoreActivityJobsTest extends DatastoreJobs {
    /**
     * Covers simple activity days, wellness days and the per-day views built from both, all for
     * May 2024.
     */
    @Test
    public void dailyActivityAndWellness() throws Exception {
        // The first day carries hourly items: hours 7 and 8 split its 5000 steps as 1000 and 4000.
        ok("setSimpleActivityInfo", "u1", o("date", "2024-05-01", "steps", 5000, "totalCalorieOut", 1800, "serialNumber", "SN",
                "hourItems", new JSONArray().put(new JSONObject(o("hour", 7, "steps", 1000))).put(new JSONObject(o("hour", 8, "steps", 4000)))));
        // The second day has no hourItems and is still listed.
        ok("setSimpleActivityInfo", "u1", o("date", "2024-05-02", "steps", 7000, "totalCalorieOut", 1900, "serialNumber", "SN"));
        JSONObject day = new JSONObject(ok("getSimpleActivityInfo", "u1", "2024-05-01"));
        assertEquals(5000, day.getInt("steps"));
        assertEquals(2, day.getJSONArray("hourItems").length());
        assertEquals(2, new JSONArray(ok("getSimpleActivityInfoList", "u1", "2024-05-01", "2024-05-31")).length());

        // Wellness days are 2024-05-01, which also has a simple day, and 2024-05-03, which has
        // none.
        ok("setWellnessActivityInfo", "u1", o("date", "2024-05-01", "steps", 5100, "exerciseCalorieOut", 300));
        ok("setWellnessActivityInfo", "u1", o("date", "2024-05-03", "steps", 6100, "exerciseCalorieOut", 400));
        assertEquals("2", ok("getWellnessActivityInfoCount", "u1"));
        assertEquals(5100, new JSONObject(ok("getWellnessActivityInfo", "u1", "2024-05-01")).getInt("steps"));
        assertEquals(2, new JSONArray(ok("getWellnessActivityInfoList", "u1", null, "2024-05-01", "2024-05-31", 10, 0)).length());
        // Deleting 2024-05-03 takes the count from "2" to "1".
        ok("deleteWellnessActivityInfo", "u1", "2024-05-03");
        assertEquals("1", ok("getWellnessActivityInfoCount", "u1"));

        // One row a day: the watch's wellness day stands for its simple record of the same day.
        assertEquals(2, new JSONArray(ok("getActivityDailyBaseInfoList", "u1", "2024-05-01", "2024-05-31", 10)).length());
        // The summary list also gives one entry per day, for 2024-05-01 and 2024-05-02.
        assertEquals(2, new JSONArray(ok("getActivityDailySummaryInfoList", "u1", "2024-05-01", "2024-05-31", 10)).length());
        // Counts the two simple-activity days in May, 2024-05-01 and 2024-05-02.
        assertEquals("2", ok("getNonWellnessActivityRecCount", "u1", "2024-05-01", "2024-05-31"));
        // With 2024-05-31 as the limit and offset 0, the answer is the later simple day,
        // 2024-05-02.
        assertEquals("2024-05-02", ok("getNonWellnessActivityDateWithOffset", "u1", "2024-05-31", 0));
        // Looks a day up by its date, two zero keys and the serial number "SN" given at set time.
        // The match is the 7000-step day.
        assertEquals(7000, new JSONObject(ok("getSimpleActivityInfoWithPrimaryColumns", "u1", "2024-05-02", 0, 0, "SN")).getInt("steps"));
        assertEquals(2, new JSONArray(ok("getStepsList", "u1", "2024-05-01", "2024-05-31")).length());

        // Real-time profile rows on two create dates give a two-row list.
        ok("setRealTimeProfileData", "u1", o("createDate", "2024-05-01", "updateDate", "2024-05-01 10:00:00", "steps", 100));
        ok("setRealTimeProfileData", "u1", o("createDate", "2024-05-02", "updateDate", "2024-05-02 10:00:00", "steps", 200));
        assertEquals(2, new JSONArray(ok("getRealTimeProfileDataList", "u1", "2024-05-01", "2024-05-31", 10)).length());
    }

    @Test
    public void pulseSessionsWithDeviceAndBinary() throws Exception {
        // Register answers the new local id. This is the pulse that is later updated and given
        // device and binary data.
        int first = Integer.parseInt(ok("registerPulseInfo", "u1", o("id", "p1", "startDatetime", "2024-05-01 08:00:00",
                "endDatetime", "2024-05-01 09:00:00", "totalHeartRate", 100, "updateStatus", 0)));
        // This session has no totalHeartRate and is still listed.
        int second = Integer.parseInt(ok("registerPulseInfo", "u1", o("id", "p2", "startDatetime", "2024-05-02 08:00:00",
                "endDatetime", "2024-05-02 09:00:00", "updateStatus", 0)));
        // The update picks the row by pulseId and raises totalHeartRate from 100 to 120.
        ok("updatePulseInfo", o("pulseId", first, "id", "p1", "startDatetime", "2024-05-01 08:00:00",
                "endDatetime", "2024-05-01 09:00:00", "totalHeartRate", 120, "updateStatus", 2));
        assertEquals(120, new JSONObject(ok("getPulseInfoWithPulseId", first)).getInt("totalHeartRate"));
        assertEquals(2, new JSONArray(ok("getPulseInfoList", "u1", null, "2024-05-01", "2024-05-31")).length());
        assertEquals(2, new JSONArray(ok("getPulseLocalIdList", "u1", null, 10, 0)).length());
        // The start and end times alone find the second session's local id.
        assertEquals(second, new JSONObject(ok("getPulseInfoWithPrimaryColumns", "u1", "2024-05-02 08:00:00", "2024-05-02 09:00:00"))
                .getInt("pulseId"));

        ok("setPulseDeviceInfo", first, o("pairingId", "AA:BB", "productInfo", new JSONObject(o("productName", "W1")),
                "hardwareInfo", new JSONObject(o("serialNumber", "SN-1")), "firmwareInfo", new JSONObject(o("version", "1.0"))));
        // A second device set for the same pulse replaces the first, so the serial read back is
        // "SN-2".
        ok("setPulseDeviceInfo", first, o("pairingId", "AA:BB", "productInfo", new JSONObject(o("productName", "W1")),
                "hardwareInfo", new JSONObject(o("serialNumber", "SN-2")), "firmwareInfo", new JSONObject(o("version", "1.1"))));
        assertEquals("SN-2", new JSONObject(ok("getPulseDeviceInfo", first)).getJSONObject("hardwareInfo").getString("serialNumber"));

        // The payload is base64 text. It is written to a file named after the pulse's local id
        // under the user's data folder.
        ok("setPulseBinaryData", first, "AQID");
        assertTrue(new File(h.app.getFilesDir(), "u1/data/pulse/pulse_binary_" + first + ".bin").exists());
        // The read gives back the same text.
        assertEquals("AQID", ok("getPulseBinaryData", first));
        ok("deletePulseBinaryData", first);
        assertNull(ok("getPulseBinaryData", first));
        // After the first pulse is deleted, only the second's local id remains.
        ok("deletePulseInfo", first);
        assertEquals(1, new JSONArray(ok("getPulseLocalIdList", "u1", null, 10, 0)).length());
    }

    @Test
    public void sleepRecords() throws Exception {
        int first = Integer.parseInt(ok("registerSleepInfo", "u1", o("id", "s1", "startDatetime", "2024-05-01 23:00:00",
                "endDatetime", "2024-05-02 06:00:00", "durationL1", 60, "updateStatus", 0)));
        ok("registerSleepInfo", "u1", o("id", "s2", "startDatetime", "2024-05-02 23:00:00", "endDatetime", "2024-05-03 06:30:00",
                "durationL1", 90, "updateStatus", 0));
        // The update picks the row by its local sleepId and changes durationL1 from 60 to 70.
        ok("updateSleepInfo", o("sleepId", first, "id", "s1", "startDatetime", "2024-05-01 23:00:00",
                "endDatetime", "2024-05-02 06:00:00", "durationL1", 70, "updateStatus", 2));
        // This getter takes the external id "s1", not the local id.
        assertEquals(70, new JSONObject(ok("getSleepInfoWithId", "s1")).getInt("durationL1"));
        // The two sleeps start on different days, so there are two daily entries.
        assertEquals(2, new JSONArray(ok("getSleepDailyInfoList", "u1", "2024-05-01", "2024-05-31")).length());
        assertEquals(2, new JSONArray(ok("getSleepInfoListByStartDate", "u1", "2024-05-01", "2024-05-31", 10, 0)).length());
        assertEquals(2, new JSONArray(ok("getSleepInfoList", "u1", null, 10, 0)).length());
        assertEquals("s2", new JSONObject(ok("getSleepInfoWithPrimaryColumns", "u1", "2024-05-02 23:00:00", "2024-05-03 06:30:00"))
                .getString("id"));
        // The row is deleted by local id, then looked up by external id to show it is gone.
        ok("deleteSleepInfo", first);
        assertNull(ok("getSleepInfoWithId", "s1"));
    }

    @Test
    public void mealRecords() throws Exception {
        // m1 is type 1 with 500 on 2024-05-01 and is later updated to 550; m2 (700) is on the same
        // day, and m3 (600) is on the next.
        int first = Integer.parseInt(ok("registerMealInfo", "u1", o("id", "m1", "startDatetime", "2024-05-01 08:00:00",
                "type", 1, "calorieIn", 500)));
        ok("registerMealInfo", "u1", o("id", "m2", "startDatetime", "2024-05-01 12:00:00", "type", 2, "calorieIn", 700));
        ok("registerMealInfo", "u1", o("id", "m3", "startDatetime", "2024-05-02 12:00:00", "type", 2, "calorieIn", 600));
        ok("updateMealInfo", o("mealId", first, "id", "m1", "startDatetime", "2024-05-01 08:00:00", "type", 1, "calorieIn", 550));
        assertEquals(550, new JSONObject(ok("getMealInfoWithId", "m1")).getInt("calorieIn"));
        JSONArray days = new JSONArray(ok("getMealDailyInfoList", "u1", "2024-05-01", "2024-05-31"));
        assertEquals(2, days.length());
        // Picks the 2024-05-01 entry whichever index it has, so the test does not rely on list
        // order.
        JSONObject may1 = days.getJSONObject(0).getString("date").equals("2024-05-01") ? days.getJSONObject(0) : days.getJSONObject(1);
        // The 2024-05-01 total is m1's updated 550 plus m2's 700, giving 1250.
        assertEquals(1250, may1.getInt("calorieIn"));
        ok("deleteMealInfo", first);
        assertNull(ok("getMealInfoWithId", "m1"));
        // A one-day range, 2024-05-02, removes only m3. m2 on 2024-05-01 keeps its 700.
        ok("deleteMealInfoWithUserId", "u1", "2024-05-02", "2024-05-02");
        assertNull(ok("getMealInfoWithId", "m3"));
        assertEquals(700, new JSONObject(ok("getMealInfoWithId", "m2")).getInt("calorieIn"));
    }

    @Test
    public void dietaryImportHistoryKeptForThirtyDays() throws Exception {
        // The reader gets null as its second argument, and its results are filled by hand rather
        // than read.
        FitnessReader reader = new FitnessReader(h.app, null);
        reader.results = new ArrayList<>();
        // The entries are 40 days old, 2 days old and from now.
        reader.results.add(history("old", -40));
        reader.results.add(history("recent", -2));
        reader.results.add(history("today", 0));
        // deleteData(true) is expected to drop the 40-day-old entry and keep the other two.
        reader.deleteData(true);
        // The query reaches back 60 days, so the 40-day-old entry would be found if it had been
        // kept. Its absence therefore comes from deleteData.
        String from = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 60L * 86400000L));
        String to = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<HealthCareHistory> kept = reader.store.getHealthCareHistories(from, to, DataTypeEnum.DIETARY_ENERGY);
        assertEquals(2, kept.size());
        // "today" is first, so the newest entry comes first.
        assertEquals("today", kept.get(0).getUuid());
        // clearAll leaves nothing in the same window.
        reader.clearAll();
        assertTrue(reader.store.getHealthCareHistories(from, to, DataTypeEnum.DIETARY_ENERGY).isEmpty());
    }

    private static HealthCareHistory history(String uuid, int days) {
        HealthCareHistory history = new HealthCareHistory();
        history.setUuid(uuid);
        // days is widened to long by the long constant before the multiplication, so whole days
        // turn into milliseconds without int overflow. Negative days lie in the past.
        history.setDateTime(new Date(System.currentTimeMillis() + days * 86400000L));
        history.setType(DataTypeEnum.DIETARY_ENERGY);
        return history;
    }

    @Test
    public void startCreatesTheSchemaInTheAppsDatabase() throws Exception {
        // The connection opened in setUp is closed and dropped, and the database file is deleted,
        // so setup must create the schema from nothing.
        HealthDataDao.database.close();
        HealthDataDao.database = null;
        h.app.deleteDatabase("epsonview.db");
        DatabaseHelper.setup(h.app);
        // setup puts the shared connection on the app's standard database path for that file name.
        assertEquals(h.app.getDatabasePath("epsonview.db").getPath(), HealthDataDao.database.getPath());
        assertEquals(14, HealthDataDao.database.getVersion());
        // Counts user tables only, leaving out SQLite's own tables and Android's android_metadata.
        assertEquals(58, DatabaseUtils.longForQuery(HealthDataDao.database,
                "select count(*) from sqlite_master where type = 'table' and name not like 'sqlite%' and name != 'android_metadata'", null));
    }
}
