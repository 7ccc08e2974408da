/*
 * Tests the health data store on Robolectric's real SQLite by calling HealthDataDao's methods and
 * checking what they return, with some checks made through raw queries on the shared static
 * connection. setUp runs before each test in a fixed order: it registers the application context,
 * clears the static connection and transaction flag, runs DatabaseHelper.setup to create the
 * database, and then builds the dao the test uses. Because the state is static, this reset keeps
 * one test's connection or open transaction out of the next test.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import app.core.AppContext;

import com.epson.view.dao.entity.AccessTokenInfo;
import com.epson.view.dao.entity.BodyConditionFat;
import com.epson.view.dao.entity.DeviceFirmwareInfo;
import com.epson.view.dao.entity.DeviceHardwareInfo;
import com.epson.view.dao.entity.DeviceProductInfo;
import com.epson.view.dao.entity.PairingDeviceInfo;
import com.epson.view.dao.entity.WorkoutDetailInfo;
import com.epson.view.dao.entity.WorkoutInfo;
import com.epson.view.dao.entity.WorkoutLapData;
import com.epson.view.dao.entity.WorkoutSearchData;
import com.epson.view.dao.entity.WorkoutSummaryInfo;

import database.DatabaseHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The data store on Robolectric's real SQLite, with the schema from assets/db/create_db.sql. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HealthDataDaoTest {

    private Context context;
    private HealthDataDao dao;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppContext.setContext(context);
        // The connection is static; each test gets a new app with a new database file.
        HealthDataDao.database = null;
        // This flag is static like the connection, so a transaction left open by an earlier test
        // would otherwise carry over into this one.
        HealthDataDao.inTransaction = false;
        // Opens the database the same way the app does at start. DatabaseHelper.setup only logs a
        // failure, so the first test is the one that shows a failed setup.
        DatabaseHelper.setup(context);
        dao = new HealthDataDao(context);
    }

    @Test
    public void setupCreatesTheDatabaseFromAssets() {
        assertTrue(context.getDatabasePath("epsonview.db").exists());
        // A freshly created database must report schema version 14.
        assertEquals(14, HealthDataDao.database.getVersion());
    }

    @Test
    public void workoutSavedWithPartsListedByFilterAndDeleted() throws Exception {
        // insertWorkoutInfo returns an int key, and the detail, laps and cache file below are all
        // stored under that key.
        int run = dao.insertWorkoutInfo("u1", workout("w-run", 5000f));
        int walk = dao.insertWorkoutInfo("u1", workout("w-walk", 900f));
        WorkoutDetailInfo detail = new WorkoutDetailInfo();
        detail.setCalorie(321);
        dao.saveWorkoutDetail(run, detail);
        WorkoutLapData lap = new WorkoutLapData();
        lap.setLapNumber(1);
        lap.setTime(600);
        dao.saveWorkoutLaps(run, Collections.singletonList(lap));
        dao.writeCacheFile(run, new byte[] {1, 2, 3});
        // The cache file sits under the files directory at
        // "<userId>/data/workout/workout_binary_<key>.bin".
        File binary = new File(context.getFilesDir(), "u1/data/workout/workout_binary_" + run + ".bin");
        assertTrue(binary.exists());

        // Distances are bound as strings: 900 must not pass ">= 1000" as text would.
        WorkoutSearchData filter = new WorkoutSearchData();
        filter.setMinDistance(1000f);
        // With a minimum of 1000, the run (5000) passes and the walk (900) does not, so exactly
        // one summary comes back, and it carries the calorie of 321 from the saved detail.
        List<WorkoutSummaryInfo> found = dao.listWorkoutSummaries("u1", filter);
        assertEquals(1, found.size());
        assertEquals("w-run", found.get(0).getId());
        assertEquals(321, found.get(0).getCalorie());
        assertEquals(Integer.valueOf(1), dao.countWorkouts("u1", filter));

        // Deleting the run must also remove its detail, its laps and its binary file, and must
        // leave the walk as the only workout counted under an empty filter.
        dao.deleteWorkout(run);
        assertNull(dao.getWorkoutDetail(run));
        assertTrue(dao.findWorkoutLapData(run).isEmpty());
        assertFalse(binary.exists());
        assertEquals(Integer.valueOf(1), dao.countWorkouts("u1", new WorkoutSearchData()));
        assertEquals(walk, dao.loadWorkoutInfo("w-walk").getWorkoutId());
    }

    @Test
    public void accessTokenStoredEncryptedAndReadBack() throws Exception {
        AccessTokenInfo token = new AccessTokenInfo();
        token.setUserId("u1");
        token.setAccessToken("at-1");
        token.setExpiresIn(3600);
        dao.saveAccessToken(token);
        token.setAccessToken("at-2");
        dao.saveAccessToken(token);

        // The raw column shows that the second save replaced the row instead of adding one, and
        // that the stored text is not the plain token. getAccessTokenInfo must still give the
        // plain token back.
        try (Cursor raw = HealthDataDao.database.rawQuery("select access_token from access_token_info", null)) {
            assertEquals(1, raw.getCount());
            raw.moveToFirst();
            assertNotEquals("at-2", raw.getString(0));
        }
        AccessTokenInfo read = dao.getAccessTokenInfo("u1");
        assertEquals("at-2", read.getAccessToken());
        assertEquals(3600, read.getExpiresIn());
    }

    @Test
    public void bodyFatDayReplaced() throws Exception {
        dao.saveBodyFat("u1", fat("2024-05-01", 21.5f));
        // A second value for the same user and day replaces the first, so only 19.0 is listed.
        dao.saveBodyFat("u1", fat("2024-05-01", 19.0f));
        List<BodyConditionFat> days = dao.listBodyFat("u1", "2024-05-01", "2024-05-01");
        assertEquals(1, days.size());
        assertEquals(19.0f, days.get(0).getBodyFat(), 0.001f);
    }

    @Test
    public void userWipedWithFiles() throws Exception {
        dao.saveBodyFat("u1", fat("2024-05-01", 20f));
        dao.saveBodyFat("u2", fat("2024-05-01", 25f));
        int workoutId = dao.insertWorkoutInfo("u1", workout("w1", 1000f));
        dao.writeCacheFile(workoutId, new byte[] {9});

        // The wipe must remove u1's rows and u1's directory under the files directory, while u2's
        // body fat stays.
        dao.deleteUserData("u1");

        assertNull(dao.getBodyFat("u1", "2024-05-01"));
        assertNull(dao.loadWorkoutInfo("w1"));
        assertFalse(new File(context.getFilesDir(), "u1").exists());
        assertEquals(25f, dao.getBodyFat("u2", "2024-05-01").getBodyFat(), 0.001f);
    }

    @Test
    public void scriptTransactionCommitsOnlyWhenMarkedSuccessful() throws Exception {
        dao.beginTransaction();
        dao.saveBodyFat("u1", fat("2024-05-01", 20f));
        dao.saveBodyFat("u1", fat("2024-05-02", 21f));
        // No setTransactionSuccessful before this call, so both saves are rolled back; the second
        // round commits because it is marked successful.
        dao.endTransaction();
        assertNull(dao.getBodyFat("u1", "2024-05-01"));

        dao.beginTransaction();
        dao.saveBodyFat("u1", fat("2024-05-01", 20f));
        dao.setTransactionSuccessful();
        dao.endTransaction();
        assertEquals(20f, dao.getBodyFat("u1", "2024-05-01").getBodyFat(), 0.001f);
    }

    @Test
    public void goalNotifyDatesKeptApart() throws Exception {
        // The achievement date and the progress date are kept apart, and a later progress save
        // overrides the earlier one (05-03 over 05-02).
        dao.saveGoalNotifyDate("2024-05-01", "u1");
        dao.saveActivityGoalNotify("2024-05-02", "u1");
        dao.saveActivityGoalNotify("2024-05-03", "u1");
        assertEquals("2024-05-01", dao.getNotifiedAchievementDate("u1"));
        assertEquals("2024-05-03", dao.getNotifiedProgressDate("u1"));
    }

    @Test
    public void pulseDeviceSavedAgainIsUpdated() throws Exception {
        // Saving again under pairing id 7 must update the stored device, so the second serial is
        // the one read back.
        dao.savePairingDevice(7, device("SN-1"));
        dao.savePairingDevice(7, device("SN-2"));
        assertEquals("SN-2", dao.loadPairingDevice2(7).getHardwareInformation().getSerialNumber());
    }

    /**
     * Builds a workout whose id doubles as its name, with a fixed start time, so that only the
     * distance differs between workouts.
     */
    private static WorkoutInfo workout(String id, float distance) {
        WorkoutInfo info = new WorkoutInfo();
        info.setId(id);
        info.setName(id);
        info.setStartDatetime("2024-05-01 07:00:00");
        info.setDistance(distance);
        return info;
    }

    private static BodyConditionFat fat(String date, float value) {
        BodyConditionFat fat = new BodyConditionFat();
        fat.setDate(date);
        fat.setBodyFat(value);
        return fat;
    }

    /**
     * Product and firmware info are left empty; only the hardware serial varies, so it is the
     * value that shows whether the device was updated.
     */
    private static PairingDeviceInfo device(String serial) {
        PairingDeviceInfo device = new PairingDeviceInfo();
        device.setPairingId("AA:BB");
        device.setProductInformation(new DeviceProductInfo());
        device.setFirmwareInformation(new DeviceFirmwareInfo());
        DeviceHardwareInfo hardware = new DeviceHardwareInfo();
        hardware.setSerialNumber(serial);
        device.setHardwareInformation(hardware);
        return device;
    }
}
