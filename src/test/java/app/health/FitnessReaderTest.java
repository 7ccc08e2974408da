/*
 * Checks that FitnessReader's meal-calorie import leaves out entries it has already recorded. A
 * 300-calorie meal at 08:00 today is inserted into Fit and read back. After deleteData(true), a
 * 500-calorie meal at 12:00 is inserted, and the next read returns only that meal. tearDown
 * disables Fit and quits the accessor's handler looper, so neither the data nor the thread carries
 * over into later tests.
 */
package app.health;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;

import app.fitness.StatusCallback;
import health.model.CalorieEntry;
import util.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The one-time meal calorie import from Fit, de-duplicated through the local history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FitnessReaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final HealthAccessor accessor = new HealthAccessor(context);

    @After
    public void tearDown() throws Exception {
        Fitness.getConfigClient(context, null).disableFit();
        accessor.handler.getLooper().quitSafely();
    }

    @Test
    public void importLeavesOutMealsTheHistoryAlreadyHolds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Grants Fit permission for the accessor's account and options before any insert or read.
        GoogleSignIn.requestPermissions(activity, 131056, accessor.getAccount(), accessor.options);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The default zone's offset in minutes. For example, an offset of 32400000 ms divided by
        // 60000 gives 540.
        int offset = TimeZone.getDefault().getOffset(new Date().getTime()) / 60000;
        // Local midnight today, so the meals fall at 08:00 and 12:00 of the same local day.
        Date start = DateUtils.parseStartOfDay(today, offset);
        FitnessReader reader = new FitnessReader(context, accessor);

        insertMeal(DateUtils.addMinutes(start, 8 * 60), 300);
        assertEquals(300, read(reader, today).get(0).getCount());
        // Runs between the two reads. The second read must still omit the 300-calorie meal,
        // leaving exactly one entry.
        reader.deleteData(true);

        insertMeal(DateUtils.addMinutes(start, 12 * 60), 500);
        List<CalorieEntry> second = read(reader, today);
        assertEquals(1, second.size());
        assertEquals(500, second.get(0).getCount());
    }

    private void insertMeal(Date date, int calories) throws Exception {
        CalorieEntry entry = new CalorieEntry();
        entry.setDate(date);
        entry.setCount(calories);
        BlockingQueue<Status> done = new ArrayBlockingQueue<>(1);
        accessor.insertDietaryEnergyAsync(entry, (StatusCallback) done::offer);
        // Waits up to 5 s for the insert status. A timeout is not checked here and only shows up
        // in the following read.
        done.poll(5, TimeUnit.SECONDS);
    }

    private List<CalorieEntry> read(FitnessReader reader, String day) throws Exception {
        BlockingQueue<List<CalorieEntry>> done = new ArrayBlockingQueue<>(1);
        reader.readData(day, day, (status, list) -> done.offer(list));
        // Returns null if no result arrives within 5 s, which then fails the caller's get or size.
        return done.poll(5, TimeUnit.SECONDS);
    }
}
