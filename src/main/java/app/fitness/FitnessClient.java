/*
 * Wraps the Google Fit history and sessions clients in synchronous calls. Each method builds a
 * request, blocks the calling thread in Tasks.await, and turns the outcome into a response, a list
 * or a Status. Every call obtains its client through getAccount, which caches the account built
 * from options on first use. The insert and delete helpers report status 0 when the task succeeded
 * and 17 otherwise. readData returns null on failure, and readSessions returns an empty list.
 * deleteAndCollect chains readData and executeDelete, and the recorder subclasses build on these
 * helpers.
 */
package app.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FitnessClient {

    /**
     * Supplies the app's package name and is passed to every Fitness client lookup.
     */
    public Context context;
    public GoogleSignInAccount account;

    /**
     * Lists the data types and access levels passed to GoogleSignIn in getAccount. The cached
     * account is tied to exactly these options.
     */
    public final FitnessOptions options = FitnessOptions.builder()
            .accessActivitySessions(FitnessOptions.ACCESS_WRITE)
            .accessSleepSessions(FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_BODY_FAT_PERCENTAGE, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_NUTRITION, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_NUTRITION, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_WRITE)
            .build();

    public FitnessClient(Context context) {
        this.context = context;
    }

    /**
     * Builds a raw source stamped with this app's package. deleteAndCollect later recognises this
     * app's points by comparing against that same package name.
     */
    public DataSource buildDataSource(DataType dataType) {
        return new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(dataType)
                .setType(DataSource.TYPE_RAW)
                .build();
    }

    /**
     * The account is fetched once and cached in the public field. Setting account before the first
     * call makes every later request use that account instead.
     */
    public final GoogleSignInAccount getAccount() {
        if(account == null) {
            account = GoogleSignIn.getAccountForExtension(context, options);
        }
        return account;
    }


    /****
     デバック用
     ****/
    public void log(String _msg) {
    }

    /****
     Fitness API 共通処理
     ****/
    /**
     * The status of a read, or ERROR when the read failed and readData returned null.
     */
    public static Status statusOf(DataReadResponse response) {
        return response != null ? response.getStatus() : new Status(CommonStatusCodes.ERROR);
    }

    // データ読み出し
    public DataReadResponse readData(DataType dataType, Date fromDate, Date toDate) {
        log("read data : type = "+ dataType+ ", from = " + fromDate + ", to = " + toDate);
        // This stays null if the await throws, and null is then what the caller receives.
        DataReadResponse dataReadResponse = null;
        // The start is moved back 1 ms to widen the range. For example, a fromDate of 10:00:00.000
        // becomes a request start of 09:59:59.999, while the end is toDate as given.
        DataReadRequest readRequest;
        // DataReadRequestを生成する
        readRequest = new DataReadRequest.Builder().read(dataType).setTimeRange(fromDate.getTime() - 1, toDate.getTime(), TimeUnit.MILLISECONDS).build();      // Read Request

        Task<DataReadResponse> readResponseTask = Fitness.getHistoryClient(context, getAccount()).readData(readRequest);

        try {
            // This blocks until the task completes. Any exception, including an interruption, is
            // caught and printed rather than rethrown.
            dataReadResponse = Tasks.await(readResponseTask);
        } catch (Exception ex) {
            // On failure dataReadResponse stays null and is returned as null.
            ex.printStackTrace();
        }

        // リクエストに対するレスポンスが成功したか出力する
        if (dataReadResponse != null && dataReadResponse.getStatus().isSuccess()) {
            // The loops below only log each point; the response is returned unchanged.
            log("read success");
            // データが1つ以上の時に動作する
            for (DataSet dataSet : dataReadResponse.getDataSets()) {
                for (DataPoint dataPoint : dataSet.getDataPoints()) {
                    Date startTime = new Date(dataPoint.getStartTime(TimeUnit.MILLISECONDS));
                    Date endTime = new Date(dataPoint.getEndTime(TimeUnit.MILLISECONDS));
                    log("read data : " + dataPoint);
                    log("read data : start = "+startTime+", end = "+endTime+"timeStamp: "+new Date(dataPoint.getTimestamp(TimeUnit.MILLISECONDS)));
                }
            }
        } else {
            log("read failed");
            if (dataReadResponse != null) {
                log(dataReadResponse.getStatus().toString());
            }
        }

        return dataReadResponse;
    }



    // データ書き込み
    public Status insertData(DataSet dataSet) {
        // Status code 17 is the result unless the task succeeds.
        Status retStatus = new Status(17);
        Task<Void> insertDataTask;
        log("insert data : type = "+dataSet.getDataType());

        // Every point is logged before the write; the data set itself is passed on unchanged.
        for (DataPoint dataPoint : dataSet.getDataPoints()) {
            Date startTime = new Date(dataPoint.getStartTime(TimeUnit.MILLISECONDS));
            Date endTime = new Date(dataPoint.getEndTime(TimeUnit.MILLISECONDS));
            log("insert data point: " + dataPoint.toString());
            log("insert data : start = "+startTime+", end = "+endTime);
        }

        // DataSetを書き込むAPIを呼び出す
        insertDataTask = Fitness.getHistoryClient(context, getAccount())
                .insertData(dataSet);

        try {
            Tasks.await(insertDataTask);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The result depends on the task's own state, not on whether await returned. A write that
        // throws during await, or is still pending after an interruption, reports 17.
        if(insertDataTask.isSuccessful()) {
            log("insert success");
            retStatus = new Status(0);
        } else {
            log("insert failed");
        }

        return retStatus;
    }


    // データセッション取得
    public List<Session> readSessions(DataType dataType, Date fromDate, Date toDate) {
        // The session read follows the same blocking pattern as readData but never returns null.
        log("read session : type = "+ dataType+ ", from = " + fromDate + ",\u3000to =" + toDate);
        SessionReadResponse sesshonReadResponse = null;
        SessionReadRequest readRequest;
        // SessionReadRequestを生成する
        Calendar cal = Calendar.getInstance();
        cal.setTime(toDate);
        // The request reaches seven days past toDate, but the filter below keeps only sessions
        // that start between fromDate and toDate.
        cal.add(Calendar.DATE, 7);
        // Sessions written by every app are requested, not only this app's.
        readRequest = new SessionReadRequest.Builder().read(dataType).setTimeInterval(fromDate.getTime() - 1, cal.getTimeInMillis(), TimeUnit.MILLISECONDS).readSessionsFromAllApps().build();
        Task<SessionReadResponse> readResponseTask = Fitness.getSessionsClient(context, getAccount()).readSession(readRequest);

        try {
            sesshonReadResponse = Tasks.await(readResponseTask);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This list stays empty when the read fails or throws.
        List<Session> sessionList = new ArrayList<>();
        if (sesshonReadResponse != null && sesshonReadResponse.getStatus().isSuccess()) {
            log("session read success");
            List<Session> retSessionList = sesshonReadResponse.getSessions();
            for(Session session: retSessionList) {
                Date startDate = new Date(session.getStartTime(TimeUnit.MILLISECONDS));
                // Only the start time is tested, with both bounds inclusive. A session starting
                // exactly at toDate and ending days later is kept. One starting a millisecond
                // before fromDate is dropped.
                if(startDate.compareTo(fromDate) >= 0 && startDate.compareTo(toDate) <= 0) {
                    Date startTime = new Date(session.getStartTime(TimeUnit.MILLISECONDS));
                    Date endTime = new Date(session.getEndTime(TimeUnit.MILLISECONDS));
                    log("activity = "+ session.getActivity() + ", start = "+startTime+", end = "+endTime);
                    sessionList.add(session);
                }
            }
        } else {
            log("session read failed");
        }

        return sessionList;
    }

    /**
     * Blocks on the sessions client. Returns 0 when the insert task succeeded and 17 otherwise,
     * including when await throws.
     */
    public Status insertSession(SessionInsertRequest request) {
        // Same rule as insertData: code 17 unless the task succeeds.
        Status retStatus = new Status(17);

        // The session is read here only for the log line.
        log("insert session : activity = " + request.getSession().getActivity());
        Task<Void> insertDataTask;

        // セッションを書き込むAPIを呼び出す
        insertDataTask = Fitness.getSessionsClient(context, getAccount()).insertSession(request);

        try {
            Tasks.await(insertDataTask);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if(insertDataTask.isSuccessful()) {
            log("insert success");
            retStatus = new Status(0);
        } else {
            log("insert failed");
        }

        return retStatus;
    }

    // 指定時間での選択されたデータを削除する
    public Status executeDelete(DataDeleteRequest request) {
        // deleteDataInRange and deleteAndCollect both send their built requests through here. The
        // result becomes 0 only if the delete task succeeded.
        Status retStatus = new Status(17);
        Task<Void> deleteDataTask;

        // The interval is read back from the request only for logging.
        Date startTime = new Date(request.getStartTime(TimeUnit.MILLISECONDS));
        Date endTime = new Date(request.getEndTime(TimeUnit.MILLISECONDS));
        log("delete data : type = "+request.getDataTypes()+ ", from = "+startTime + ",\u3000to ="+endTime);

        // DataDeleteRequestを送ってデータを削除する
        deleteDataTask = Fitness.getHistoryClient(context, getAccount()).deleteData(request);

        try {
            Tasks.await(deleteDataTask);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if(deleteDataTask.isSuccessful()) {
            log("insert success");
            retStatus = new Status(0);
        } else {
            log("insert failed");
        }

        return retStatus;
    }

    public Status deleteDataInRange(DataType dataType, Date from, Date to) {
        log("delete data : type = "+ dataType + ", from = " + from + ",\u3000to =" + to);
        // 終了時刻に1秒を追加する
        DataDeleteRequest.Builder builder = new DataDeleteRequest.Builder();
        // One second is added to the end. For example, from and to both at 08:00:00.000 give a
        // delete interval from 08:00:00.000 to 08:00:01.000, so a point stamped exactly at to
        // falls inside.
        builder.setTimeInterval(from.getTime(), (to.getTime() + 1000), TimeUnit.MILLISECONDS);
        builder.addDataType(dataType);
        return executeDelete(builder.build());
    }

    /**
     * Unlike deleteDataInRange, the end is widened only when from equals to. The task is also
     * awaited here directly rather than through executeDelete.
     */
    public Status deleteData(DataType dataType, Date from, Date to) {
        log("delete data : type = "+ dataType + ", from = " + from + ",\u3000to =" + to);
        // 指定時間で消すアプリとデータを追加する
        long adjustTime = 0;
        // A zero-length interval would be empty, so for from and to both at T the request becomes
        // T to T+1 ms. Otherwise the interval is from to to exactly.
        if(from.getTime() == to.getTime()) {
            // 開始と終了が同じ時刻の場合は1msつける
            adjustTime = 1;
        }
        DataDeleteRequest request = new DataDeleteRequest.Builder()
                        .setTimeInterval(from.getTime(), to.getTime() + adjustTime, TimeUnit.MILLISECONDS)
                        .addDataType(dataType)
                        .build();

        Task<Void> deleteTask = Fitness.getHistoryClient(context, getAccount()).deleteData(request);

        try {
            Tasks.await(deleteTask);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The result is 17 unless the task succeeded, matching the other helpers.
        Status retStatus = new Status(17);
        if (deleteTask.isSuccessful()) {
            log("insert success");
            retStatus = new Status(0);
        } else {
            log("insert failed");
        }
        return retStatus;
    }


    /**
     * Deletes this app's points of dataType that start within from and to, both inclusive. It also
     * appends to the caller's dataPointList this app's other points whose end falls inside the
     * interval actually sent for deletion. The list must be non-null and is only added to, never
     * cleared. The status is 0 when there was nothing to delete.
     */
    public Status deleteAndCollect(DataType dataType, Date from, Date to, List<DataPoint> dataPointList) {
        log("delete data : from = " + from + ",\u3000to =" + to);

        Calendar cal = Calendar.getInstance();
        cal.setTime(from);
        // The read starts one day before from and ends seven days after to, so points starting
        // outside the range are also seen and can be collected below.
        cal.add(Calendar.DATE, -1);
        Date fromWithMargin = cal.getTime();

        cal = Calendar.getInstance();
        cal.setTime(to);
        cal.add(Calendar.DATE, 7);
        Date toWithMargin = cal.getTime();

        DataReadResponse response = readData(dataType, fromWithMargin, toWithMargin);
        List<DataPoint> deleteDataPoints = new ArrayList<>();
        List<DataPoint> existDataPoints = new ArrayList<>();

        // If the read fails or returns nothing, both lists stay empty and no delete request is
        // sent.
        if(response != null && response.getStatus().isSuccess() && response.getDataSets().size() > 0){
            for(DataSet dataSet: response.getDataSets()) {
                for(DataPoint dataPoint: dataSet.getDataPoints()) {
                    DataSource ds = dataPoint.getOriginalDataSource();
                    // Only points whose original source carries this app's package are considered.
                    // Points from other apps are neither deleted nor collected.
                    if (ds != null && getPackageName().equals(ds.getAppPackageName())) {
                        Date dataFrom = new Date(dataPoint.getStartTime(TimeUnit.MILLISECONDS));
                        // The start time decides which list a point joins, with both bounds
                        // inclusive.
                        if (dataFrom.compareTo(from) >= 0 && dataFrom.compareTo(to) <= 0) {
                            deleteDataPoints.add(dataPoint);
                            log("delete dataPoint = " + dataPoint);
                        } else {
                            existDataPoints.add(dataPoint);
                            log("should not be deleted dataPoint = " + dataPoint);
                        }
                    }
                }
            }
        }

        //　同じ範囲でデータを削除する
        Status retStatus = new Status(0);

        if(deleteDataPoints.size() > 0) {

            // The delete interval runs from from to the latest end among the points to delete,
            // which can lie after to.
            long maxEnd = 0;
            for(DataPoint deleteDataPoint: deleteDataPoints) {
                maxEnd = Math.max(deleteDataPoint.getEndTime(TimeUnit.MILLISECONDS), maxEnd);
            }

            for(DataPoint dataPoint: existDataPoints) {
                long endTime = dataPoint.getEndTime(TimeUnit.MILLISECONDS);
                // Example: with from 10:00 and to 11:00, one point to delete at 10:30–12:00 gives
                // maxEnd 12:00. A kept point at 11:30–11:45 ends inside 10:00–12:00 and is
                // collected. A kept point at 09:00–09:30 ends before from and is not.
                if(from.getTime() <= endTime && endTime <= maxEnd) {
                    dataPointList.add(dataPoint);
                }
            }

            DataDeleteRequest.Builder builder = new DataDeleteRequest.Builder();
            builder.setTimeInterval(from.getTime(), maxEnd, TimeUnit.MILLISECONDS);
            builder.addDataType(dataType);
            retStatus = executeDelete(builder.build());
        }

        return retStatus;
    }

    /**
     * This is the name that deleteAndCollect compares with each point's original source.
     */
    public String getPackageName() {
        return context.getPackageName();
    }



   /**
    * Builds a session from only an activity and its start and end, both converted from Date to
    * milliseconds as given.
    */
   public Session buildSession(String activity, Date startDate, Date endDate) {
       Session.Builder builder = new Session.Builder().setActivity(activity);
       return builder.setStartTime(startDate.getTime(), TimeUnit.MILLISECONDS)
               .setEndTime(endDate.getTime(), TimeUnit.MILLISECONDS)
               .build();
   }

}
