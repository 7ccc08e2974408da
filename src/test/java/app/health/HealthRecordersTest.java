/*
 * Writes each kind of health record through HealthAccessor into Fit for one fixed day at a zone
 * offset of 540 minutes. It then reads the data back with FitnessClient to check what was stored
 * or deleted. status turns each async call into a blocking wait for its Status, and reads run on a
 * worker thread through onWorker with a 5-second limit. signIn grants permission before the
 * writes; the last test shows that connecting and writing fail without it. tearDown disables Fit
 * and quits the accessor's handler looper after every test.
 */
package app.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.epson.view.dao.entity.SleepInfo;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;

import app.fitness.FitnessClient;
import app.fitness.StatusCallback;
import health.mapper.EntityMapper;
import health.model.BodyFatEntry;
import health.model.DateCountRecord;
import health.model.ExerciseRecord;
import health.model.IntervalRecord;
import health.model.SleepData;
import health.model.StartEndRecord;
import util.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * The Fit recorders through HealthAccessor, against the Google Fit stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HealthRecordersTest {

    /**
     * A zone offset in minutes, 540 ahead of UTC, used to parse the day bounds and the sleep
     * record.
     */
    private static final int TZ = 540;

    private Context context;
    private HealthAccessor accessor;
    private Date day;
    private Date endOfDay;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        accessor = new HealthAccessor(context);
        // day and endOfDay bound the test day in that zone, and every delete below uses this
        // range.
        day = DateUtils.parseStartOfDay("2024-05-10", TZ);
        endOfDay = DateUtils.parseEndOfDay("2024-05-10", TZ);
    }

    @After
    public void tearDown() throws Exception {
        Fitness.getConfigClient(context, null).disableFit();
        accessor.handler.getLooper().quitSafely();
    }

    @Test
    public void heartRatesOfTheDayAreDeletedButNotTheNextDays() throws Exception {
        signIn();
        // Three samples 60 minutes apart from the start of the day, plus a 90 on the next day.
        // Only 3 points are stored, so the zero sample is not written.
        List<DateCountRecord> rates = EntityMapper.toSampleList(Arrays.asList(70, 0, 80), day, 60);
        rates.addAll(EntityMapper.toSampleList(Collections.singletonList(90), DateUtils.addMinutes(day, 24 * 60), 60));
        assertTrue(status(cb -> accessor.insertHeartRatesAsync(rates, cb)).isSuccess());
        assertEquals(3, points(DataType.TYPE_HEART_RATE_BPM).size());

        // The delete covers only the test day, so the next day's 90 survives.
        assertTrue(status(cb -> accessor.deleteHeartRatesAsync(day, endOfDay, cb)).isSuccess());
        List<DataPoint> left = points(DataType.TYPE_HEART_RATE_BPM);
        assertEquals(1, left.size());
        assertEquals(90f, left.get(0).getValue(Field.FIELD_BPM).asFloat(), 0f);
    }

    @Test
    public void deletingStepsWritesBackAPointThatStartedTheDayBefore() throws Exception {
        signIn();
        // Two 15-minute step intervals from the start of the day, plus one running from 10 minutes
        // before the day to 5 minutes into it.
        List<IntervalRecord> steps = EntityMapper.toStepList(Arrays.asList(100, 120), day, 15);
        IntervalRecord crossing = new IntervalRecord();
        crossing.setStart(DateUtils.addMinutes(day, -10));
        crossing.setEnd(DateUtils.addMinutes(day, 5));
        crossing.setCount(40);
        steps.add(crossing);
        assertTrue(status(cb -> accessor.insertStepsAsync(steps, cb)).isSuccess());

        // After the day is deleted, the crossing point is the only one left. It keeps its original
        // start and its count of 40, even though it overlapped the deleted range.
        assertTrue(status(cb -> accessor.deleteStepsAsync(day, endOfDay, cb)).isSuccess());
        List<DataPoint> left = points(DataType.TYPE_STEP_COUNT_DELTA);
        assertEquals(1, left.size());
        assertEquals(40, left.get(0).getValue(Field.FIELD_STEPS).asInt());
        assertEquals(crossing.getStart().getTime(), left.get(0).getStartTime(TimeUnit.MILLISECONDS));
    }

    @Test
    public void exerciseCaloriesAreWrittenOverTheirIntervals() throws Exception {
        signIn();
        // Values 5, 0 and 3 over 15-minute slots. The zero is dropped, leaving 2 points, and the 3
        // covers minutes 30 to 45.
        List<StartEndRecord> calories = EntityMapper.toIntervalList(Arrays.asList(5, 0, 3), day, 15);
        assertTrue(status(cb -> accessor.insertExerciseCaloriesAsync(calories, cb)).isSuccess());

        List<DataPoint> read = points(DataType.TYPE_CALORIES_EXPENDED);
        assertEquals(2, read.size());
        assertEquals(3f, read.get(1).getValue(Field.FIELD_CALORIES).asFloat(), 0f);
        assertEquals(DateUtils.addMinutes(day, 45).getTime(), read.get(1).getEndTime(TimeUnit.MILLISECONDS));
    }

    @Test
    public void sleepIsASessionDeletedWithTheDayItStarts() throws Exception {
        signIn();
        SleepInfo info = new SleepInfo();
        info.setStartDatetime("2024-05-10T22:30:00Z");
        info.setEndDatetime("2024-05-11T06:30:00Z");
        // toSleep converts the record's UTC times using the same 540-minute offset as the day
        // bounds.
        List<SleepData> sleeps = Collections.singletonList(EntityMapper.toSleep(info, TZ));
        assertTrue(status(cb -> accessor.insertSleepsAsync(sleeps, cb)).isSuccess());
        List<Session> sessions = sessions(DataType.TYPE_SLEEP_SEGMENT);
        assertEquals(1, sessions.size());
        assertEquals("sleep", sessions.get(0).getActivity());

        // Deleting over the test day removes the session and leaves no sleep-segment points
        // behind.
        assertTrue(status(cb -> accessor.deleteSleepsAsync(day, endOfDay, cb)).isSuccess());
        assertTrue(sessions(DataType.TYPE_SLEEP_SEGMENT).isEmpty());
        assertTrue(points(DataType.TYPE_SLEEP_SEGMENT).isEmpty());
    }

    @Test
    public void workoutIsASessionOfItsActivity() throws Exception {
        signIn();
        ExerciseRecord workout = new ExerciseRecord();
        workout.setName("biking");
        // The workout runs from minute 600 to minute 660 of the day, which is 10:00 to 11:00.
        workout.setStartTime(DateUtils.addMinutes(day, 600));
        workout.setEndTime(DateUtils.addMinutes(day, 660));
        assertTrue(status(cb -> accessor.insertWorkoutAsync(workout, cb)).isSuccess());
        assertEquals("biking", sessions(DataType.TYPE_ACTIVITY_SEGMENT).get(0).getActivity());

        // Deleting by the workout itself removes its activity session.
        assertTrue(status(cb -> accessor.deleteWorkoutAsync(workout, cb)).isSuccess());
        assertTrue(sessions(DataType.TYPE_ACTIVITY_SEGMENT).isEmpty());
    }

    @Test
    public void withoutSignInPermissionIsMissingAndWritesFail() throws Exception {
        // Capacity 2 so that both connect results, before and after sign-in, fit in the queue.
        BlockingQueue<ConnectionResult> results = new ArrayBlockingQueue<>(2);
        accessor.connectAsync(results::add);
        // Before sign-in, connecting reports failure and the body-fat insert returns a non-success
        // status.
        assertFalse(results.poll(5, TimeUnit.SECONDS).isSuccess());
        BodyFatEntry entry = new BodyFatEntry();
        entry.setTimestamp(day);
        entry.setValue(20f);
        assertFalse(status(cb -> accessor.insertBodyFatAsync(entry, cb)).isSuccess());

        signIn();
        accessor.connectAsync(results::add);
        assertTrue(results.poll(5, TimeUnit.SECONDS).isSuccess());
    }

    private void signIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleSignIn.requestPermissions(activity, 131056, accessor.getAccount(), accessor.options);
    }

    /** Runs the call and waits for the status its callback gets (null is allowed). */
    private Status status(Consumer<StatusCallback> call) throws Exception {
        // The Status is wrapped in an array so that a null Status can still be queued, because a
        // BlockingQueue rejects null elements.
        BlockingQueue<Status[]> done = new ArrayBlockingQueue<>(2);
        call.accept(s -> done.offer(new Status[] {s}));
        // A timeout returns null, and indexing it then throws, which fails the test.
        return done.poll(5, TimeUnit.SECONDS)[0];
    }

    /** The points of the type from the day before to two days after, read off the main thread. */
    private List<DataPoint> points(DataType type) throws Exception {
        return onWorker(() -> {
            List<DataPoint> list = new ArrayList<>();
            // The window runs from one day before to two days after the test day, so it catches
            // points that straddle the day and points on the next day.
            for (DataSet set : new FitnessClient(context).readData(type, DateUtils.addMinutes(day, -24 * 60), DateUtils.addMinutes(day, 48 * 60)).getDataSets()) {
                list.addAll(set.getDataPoints());
            }
            return list;
        });
    }

    private List<Session> sessions(DataType type) throws Exception {
        return onWorker(() -> new FitnessClient(context).readSessions(type, day, endOfDay));
    }

    private <T> T onWorker(Callable<T> work) throws Exception {
        // A fresh single-thread executor for each read, shut down afterwards. get waits at most 5
        // s for the result.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get(5, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }
}
