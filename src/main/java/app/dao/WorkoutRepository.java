/*
 * Gives workout queries a shared entry point over HealthDataDao, which getInstance creates lazily
 * with the application context. Counting adds workout and multi-sports totals on a copy of the
 * search criteria. The distance methods return one total per date range, in list order. The
 * boundary methods find the neighbouring ids around one record's start time. Failures from the DAO
 * reach callers as StorageException.
 */
package app.dao;

import android.content.Context;
import android.util.Log;

import com.epson.view.EpsonViewApplication;
import com.epson.view.dao.entity.DurationData;
import com.epson.view.dao.entity.MultiSportsInfo;
import com.epson.view.dao.entity.WorkoutInfo;
import com.epson.view.dao.entity.WorkoutSearchData;

import java.util.ArrayList;
import java.util.List;

public class WorkoutRepository {

    /**
     * Holds the shared instance once getInstance has built it. The public constructor can still
     * create other instances, each with its own DAO.
     */
    public static WorkoutRepository instance = null;

    public HealthDataDao dao;

    public WorkoutRepository() throws StorageException {
        Context applicationContext = EpsonViewApplication.getInstance().getApplicationContext();
        dao = new HealthDataDao(applicationContext);
    }

    public static WorkoutRepository getInstance() throws StorageException {
        if (instance == null) {
            // If construction throws, instance stays null and the next call tries again.
            instance = new WorkoutRepository();
        }
        return instance;
    }

    public Integer countAllWorkouts(String userId, WorkoutSearchData param) throws StorageException {
        try {
            WorkoutSearchData cloneParam;
            // The clone is edited so the caller's criteria stay unchanged. Before the two DAO
            // counts are added, the event filter is cleared, limit is set to -1 and offset to 0.
            cloneParam = param.clone();
            cloneParam.setEvent(null);
            cloneParam.setLimit(-1);
            cloneParam.setOffset(0);

            return dao.countWorkouts(userId, cloneParam) + dao.countMultiSports(userId, cloneParam);
        } catch (CloneNotSupportedException e) {
            // A clone failure is logged and reported as a count of 0 rather than thrown.
            Log.e("cloneError","getAllWorkoutInfoCount: ", e);
            return 0;
        } catch (StorageException e) {
            // The rethrown exception's cause is the DAO's StorageException itself.
            throw new StorageException(e);
        }
    }

    public List<Double> getDurationValues(String userId, List<DurationData> durations) throws StorageException {
        // A null list gives an empty result. Otherwise results[i] is the DAO distance total for
        // the from/to range of durations[i], so two ranges give two totals in the same order.
        if (durations == null) {
            return new ArrayList<>();
        }
        ArrayList<Double> results = new ArrayList<>();
        for (DurationData data : durations) {
            results.add(dao.getTotalDistance(userId, data.getFrom(), data.getTo()));
        }
        return results;
    }

    public List<Double> getIntervalValuesById(String userId, Integer id, List<DurationData> intervals) throws StorageException {
        if (intervals == null) {
            return new ArrayList<>();
        }
        ArrayList<Double> results = new ArrayList<>();
        for (DurationData data : intervals) {
            // Same as getDurationValues, but each total is limited to the given id.
            results.add(dao.getTotalDistance(userId, id, data.getFrom(), data.getTo()));
        }
        return results;
    }

    public ArrayList<Double> getUdurationValues(String userId, ArrayList<DurationData> durations)
            throws StorageException {
        if (durations == null) {
            return new ArrayList<>();
        }

        ArrayList<Double> results = new ArrayList<>();
        for (DurationData data : durations) {
            // Uses the DAO's getDistanceTotal instead of getTotalDistance, with one value per
            // range in order.
            results.add(dao.getDistanceTotal(userId, data.getFrom(), data.getTo()));
        }
        return results;
    }

    /**
     * 指定したマルチスポーツの開始日時を基準に、後と前のIDを取得します。
     * 該当が無い場合は-1を返します。検索条件は変更されます。
     * 
     * @param userId
     *            ユーザーID
     * @param multisportsId
     *            マルチスポーツID
     * @param param
     *            検索条件
     * @return 後のIDと前のID
     * @throws StorageException
     */
    public List<Integer> getBoundaryWorkoutIndexes(String userId, int multisportsId, WorkoutSearchData param) throws StorageException {
        ArrayList<Integer> result = new ArrayList<>();

        try {

            // The multi-sports record's start time is the pivot for both neighbour queries.
            MultiSportsInfo info = dao.queryMultiSportsInfoByMultiSportsId(multisportsId);

            String updatedFrom = param.getFrom();
            String updatedTo = param.getTo();
            // The after-query runs from the pivot to the caller's original end. It asks for one
            // row with offset 1, which skips the first match, and passes true to the DAO.
            param.setFrom(info.getStartDateTime());
            param.setTo(updatedTo);
            param.setLimit(1);
            param.setOffset(1);

            List<Integer> ids = dao.queryMultiSportsIds(userId, param, true);
            // A null or empty id list gives -1.
            int afterId = (ids != null && ids.size() > 0) ? ids.get(0) : -1;

            // The before-query runs from the caller's original start up to the pivot. Example:
            // criteria A..B with pivot S give the ranges S..B and then A..S. param is left holding
            // A..S, limit 1 and offset 1.
            param.setFrom(updatedFrom);
            param.setTo(info.getStartDateTime());
            param.setLimit(1);
            param.setOffset(1);

            ids = dao.queryMultiSportsIds(userId, param, false);
            int beforeId = (ids != null && ids.size() > 0) ? ids.get(0) : -1;

            // Result order is fixed: index 0 holds the after id and index 1 the before id.
            result.add(afterId);
            result.add(beforeId);
            return result;
        } catch (Exception e) {
            // Any exception from the record lookup, the criteria updates or the id queries is
            // wrapped.
            throw new StorageException(e);
        }
    }

    /**
     * 指定したワークアウトの開始日時を基準に、後と前のIDを取得します。
     * 該当が無い場合は-1を返します。検索条件は変更されます。
     * 
     * @param userId
     *            ユーザーID
     * @param workoutId
     *            ワークアウトID
     * @param param
     *            検索条件
     * @return 後のIDと前のID
     * @throws StorageException
     */
    public List<Integer> getBoundaryWorkoutInfoIndexes(String userId, int workoutId, WorkoutSearchData param) throws StorageException {
        ArrayList<Integer> result = new ArrayList<>();

        try {

            // Uses the same pivot logic as getBoundaryWorkoutIndexes, with the workout's start
            // time and the workout id queries. param is changed in the same way.
            WorkoutInfo info = dao.getWorkoutInfo(workoutId);

            String updatedFrom = param.getFrom();
            String updatedTo = param.getTo();
            param.setFrom(info.getStartDatetime());
            param.setTo(updatedTo);
            param.setLimit(1);
            param.setOffset(1);

            List<Integer> ids = dao.queryWorkoutIds(userId, param, true);
            int afterId = (ids != null && ids.size() > 0) ? ids.get(0) : -1;

            param.setFrom(updatedFrom);
            param.setTo(info.getStartDatetime());
            param.setLimit(1);
            param.setOffset(1);

            ids = dao.queryWorkoutIds(userId, param, false);
            int beforeId = (ids != null && ids.size() > 0) ? ids.get(0) : -1;

            result.add(afterId);
            result.add(beforeId);
            return result;
        } catch (Exception e) {
            throw new StorageException(e);
        }
    }

    /**
     * インターバルの値を取得します。
     * 
     * @param userId
     *            ユーザーID
     * @param sportsId
     * @param durations
     *            インターバルリスト
     * @return インターバルの値
     * @throws StorageException
     */
    public ArrayList<Double> getIntervalValues(String userId, int sportsId, ArrayList<DurationData> durations)
            throws StorageException {
        if (durations == null) {
            return new ArrayList<>();
        }
        ArrayList<Double> results = new ArrayList<>();
        for (DurationData data : durations) {
            // One sumWorkoutDistance total per range for the given sports id, in list order. A
            // null input gives an empty list.
            results.add(dao.sumWorkoutDistance(userId, sportsId, data.getFrom(), data.getTo()));
        }
        return results;
    }
}
