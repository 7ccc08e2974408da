/*
 * Keeps every point and session in static maps that all clients and accounts share, so data lasts
 * only as long as the process, whereas the library keeps Google Fit data per account in Google
 * Play services.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInState;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Part of the play-services-fitness stand-in: the device's data points and sessions, kept per data
 * type. Time spans are start inclusive, end exclusive; an instant counts as one millisecond.
 */
final class FitStore {

    private static final Map<DataType, List<DataPoint>> points = new HashMap<>();
    private static final Map<DataType, List<Session>> sessions = new HashMap<>();

    private FitStore() {
    }

    /** Runs the work for a signed-in account; otherwise the task fails with SIGN_IN_REQUIRED. */
    static <T> Task<T> run(GoogleSignInAccount account, Callable<T> work) {
        if (!SignInState.isGranted(account, Collections.emptyList())) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        try {
            synchronized (FitStore.class) {
                return Tasks.forResult(work.call());
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    static boolean overlaps(long start, long end, long from, long to) {
        return start < to && Math.max(end, start + 1) > from;
    }

    /** Adds the point; one stored from the same app over the same span is replaced. */
    static void insert(DataPoint point) {
        List<DataPoint> list = points.computeIfAbsent(point.getDataType(), k -> new ArrayList<>());
        long start = point.getStartTime(TimeUnit.NANOSECONDS);
        long end = point.getEndTime(TimeUnit.NANOSECONDS);
        for (Iterator<DataPoint> it = list.iterator(); it.hasNext(); ) {
            DataPoint p = it.next();
            if (p.getStartTime(TimeUnit.NANOSECONDS) == start && p.getEndTime(TimeUnit.NANOSECONDS) == end
                    && p.getDataSource().getAppPackageName().equals(point.getDataSource().getAppPackageName())) {
                it.remove();
            }
        }
        list.add(point);
    }

    static void insert(DataType type, Session session) {
        sessions.computeIfAbsent(type, k -> new ArrayList<>()).add(session);
    }

    /** The points of the type that overlap from..to, in time order. */
    static List<DataPoint> read(DataType type, long from, long to) {
        List<DataPoint> found = new ArrayList<>();
        for (DataPoint p : points.getOrDefault(type, Collections.emptyList())) {
            if (overlaps(p.getStartTime(TimeUnit.MILLISECONDS), p.getEndTime(TimeUnit.MILLISECONDS), from, to)) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingLong(p -> p.getStartTime(TimeUnit.NANOSECONDS)));
        return found;
    }

    static List<Session> readSessions(DataType type, long from, long to) {
        List<Session> found = new ArrayList<>();
        for (Session s : sessions.getOrDefault(type, Collections.emptyList())) {
            if (overlaps(s.getStartTime(TimeUnit.MILLISECONDS), s.getEndTime(TimeUnit.MILLISECONDS), from, to)) {
                found.add(s);
            }
        }
        found.sort(Comparator.comparingLong(s -> s.getStartTime(TimeUnit.MILLISECONDS)));
        return found;
    }

    /** Removes the points and sessions of the type that overlap from..to. */
    static void delete(DataType type, long from, long to) {
        points.getOrDefault(type, new ArrayList<>()).removeIf(p -> overlaps(
                p.getStartTime(TimeUnit.MILLISECONDS), p.getEndTime(TimeUnit.MILLISECONDS), from, to));
        sessions.getOrDefault(type, new ArrayList<>()).removeIf(s -> overlaps(
                s.getStartTime(TimeUnit.MILLISECONDS), s.getEndTime(TimeUnit.MILLISECONDS), from, to));
    }

    static synchronized void clear() {
        points.clear();
        sessions.clear();
    }
}
