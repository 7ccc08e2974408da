/*
 * Bridges Javascript calls made through Cordova to local persistence on the device. execute queues
 * each action name and its positional JSONArray of arguments onto one HandlerThread. On that
 * thread, dispatchAction handles a small group of actions that use PreferencesStore, AppInfo or no
 * store, and passes every other name to dispatchDataAction, which calls HealthDataDao or
 * WorkoutRepository. Handlers read arguments by index and turn JSON strings into entity objects
 * through the shared JSONIC instance or WellnessJsonConverter. Each handler answers through its
 * CallbackContext with a JSON string, a JSONArray, a number, a boolean or no payload. The
 * openDatabase action must run before the database actions, because it assigns the dataStore and
 * searcher fields that they read.
 */
package com.epson.view;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;

import app.dao.StorageException;
import app.dao.HealthDataDao;
import app.dao.PreferencesStore;
import app.dao.WorkoutRepository;
import app.json.AppInfo;
import app.json.WellnessJsonConverter;
import app.log.DebugLog;

import com.epson.view.dao.entity.AccessTokenInfo;
import com.epson.view.dao.entity.AccountInfo;
import com.epson.view.dao.entity.ActivityGoalAchievementInfo;
import com.epson.view.dao.entity.ActivityGoalInfo;
import com.epson.view.dao.entity.ActivityInfo;
import com.epson.view.dao.entity.ApplicationConfig;
import com.epson.view.dao.entity.BaseOfWorkoutSearchData;
import com.epson.view.dao.entity.BodyConditionFat;
import com.epson.view.dao.entity.BodyConditionVo2Max;
import com.epson.view.dao.entity.BodyConditionWeight;
import com.epson.view.dao.entity.CalenderDispStatus;
import com.epson.view.dao.entity.CardDisplayConfig;
import com.epson.view.dao.entity.DBErrorInfo;
import com.epson.view.dao.entity.DeviceFirmwareDownloadInfo;
import com.epson.view.dao.entity.DurationData;
import com.epson.view.dao.entity.LoginInfo;
import com.epson.view.dao.entity.MealInfo;
import com.epson.view.dao.entity.MultiSportsDetailInfo;
import com.epson.view.dao.entity.MultiSportsGpsData;
import com.epson.view.dao.entity.MultiSportsInfo;
import com.epson.view.dao.entity.MultiSportsProductInfo;
import com.epson.view.dao.entity.MultiSportsSummaryInfo;
import com.epson.view.dao.entity.NotificationInfo;
import com.epson.view.dao.entity.NotificationSearchCondition;
import com.epson.view.dao.entity.PairingDeviceInfo;
import com.epson.view.dao.entity.PersonalRecordInfo;
import com.epson.view.dao.entity.PulseInfo;
import com.epson.view.dao.entity.RealTimeProfileData;
import com.epson.view.dao.entity.SleepDailyInfo;
import com.epson.view.dao.entity.SleepInfo;
import com.epson.view.dao.entity.SupportActivitySetting;
import com.epson.view.dao.entity.SyncResultInfo;
import com.epson.view.dao.entity.TrendCardDisplayConfig;
import com.epson.view.dao.entity.UploaderInfo;
import com.epson.view.dao.entity.UserInfo;
import com.epson.view.dao.entity.WellnessActivityInfo;
import com.epson.view.dao.entity.WellnessBasicInfo;
import com.epson.view.dao.entity.WorkoutCache;
import com.epson.view.dao.entity.WorkoutDetailInfo;
import com.epson.view.dao.entity.WorkoutGoalInfo;
import com.epson.view.dao.entity.WorkoutGpsData;
import com.epson.view.dao.entity.WorkoutGraphData;
import com.epson.view.dao.entity.WorkoutIndexDisplayCondition;
import com.epson.view.dao.entity.WorkoutInfo;
import com.epson.view.dao.entity.WorkoutLapData;
import com.epson.view.dao.entity.WorkoutPlanInfo;
import com.epson.view.dao.entity.WorkoutProductInfo;
import com.epson.view.dao.entity.WorkoutSearchData;
import com.epson.view.dao.entity.WorkoutSummaryInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.arnx.jsonic.JSON;
import net.arnx.jsonic.TypeReference;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the interface between Javascript and the HealthDataDao DAO class.
 */
public class DatastoreComponent extends CordovaPlugin {
    /**
     * Shared instance that only getInstance assigns; execute and the handlers work on whichever
     * object received the call, not on this field.
     */
    public static DatastoreComponent instance;
    /**
     * Stays null until the openDatabase action runs, and each later openDatabase replaces it with
     * a new HealthDataDao. Any handler that reaches it before then throws NullPointerException,
     * which the Runnable in execute catches as a RuntimeException and logs, so that call gets no
     * result.
     */
    public HealthDataDao dataStore;
    /**
     * Read once, when the object is constructed, from the application singleton; PreferencesStore,
     * AppInfo.getVersion and the HealthDataDao constructor all receive this same application
     * context.
     */
    public Context context = EpsonViewApplication.getInstance().getApplicationContext();
    /**
     * One JSONIC instance serves toJsonString, parseJson and parseJsonType, so entity text both in
     * and out uses the same JSONIC settings.
     */
    public JSON json = new JSON();
    /**
     * Its Looper receives every Runnable that execute posts, so actions run one at a time in the
     * order they were posted.
     */
    public HandlerThread workerThread;

    /**
     * Assigned by openDatabase from WorkoutRepository.getInstance(); the distance-total and
     * previous/next handlers read it. getWorkoutDistanceTotalList and getAllWorkoutInfoCount fetch
     * the repository directly instead.
     */
    public WorkoutRepository searcher;

    /**
     * Each instance starts its own worker thread. start() has to run before execute calls
     * getLooper(), because HandlerThread.getLooper() returns null for a thread that is not alive.
     */
    public DatastoreComponent() {
        // Create a separate worker thread for accessing the database
        workerThread = new HandlerThread("Datastore");
        workerThread.start();
    }

    /**
     * Creates the shared instance on the first call and returns the same object after that.
     * Objects made directly with the constructor are not recorded in instance.
     */
    public static DatastoreComponent getInstance() {
        if (instance == null) {
            instance = new DatastoreComponent();
        }
        return instance;
    }

    /**
     * Returns to Cordova as soon as the work is queued, before the action has run. Javascript only
     * learns the outcome from the PluginResult that a handler sends later on callbackContext.
     */
    @Override
    public boolean execute(final String action,
                           final JSONArray args,
                           final CallbackContext callbackContext) throws JSONException {
        // Every action is handled on the worker thread
        new Handler(workerThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The boolean from dispatch is ignored here. An action name that neither switch
                // knows therefore produces no PluginResult at all, and Javascript hears nothing
                // for that call.
                try {
                    // Runs on the worker thread. A missing or badly typed argument raises
                    // JSONException from the JSONArray getters, and that exception ends up in the
                    // catch below rather than in an ERROR result.
                    DatastoreComponent.dispatch(DatastoreComponent.this, action, args, callbackContext);
                } catch (JSONException e) {
                    // After a JSONException only a log line is written; no PluginResult is sent,
                    // so the Javascript caller gets neither success nor error for that call.
                    DebugLog.log("JSONException:" + e);
                } catch (RuntimeException e) {
                    // Catches runtime failures from any handler, such as a null dataStore before
                    // openDatabase. These are also only logged, without any callback.
                    DebugLog.log("RuntimeException:" + e);
                }
            }
        });
        // Always true, because the action is only queued at this point. Whether the name is known
        // is decided later, on the worker thread.
        return true;
    }

    /**
     * Static entry point used by the Runnable in execute. It just forwards to the instance's
     * dispatchAction and passes its boolean back.
     */
    public static boolean dispatch(DatastoreComponent component, String action, JSONArray args,
                                   CallbackContext callbackContext) throws JSONException {
        return component.dispatchAction(action, args, callbackContext);
    }

    /**
     * Converts a Java object to its JSON string.
     * @param jsonObject    Object to convert
     * @return              JSON string, or null if the object is null
     */
    public final String toJsonString(Object jsonObject) {
        return jsonObject != null ? json.format(jsonObject) : null;
    }

    /**
     * First-level switch. Its handlers declare only JSONException, not StorageException, so they
     * are kept outside the StorageException-to-ERROR translation in dispatchDataAction.
     */
    public final boolean dispatchAction(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        switch (action) {
            // Each case passes the raw args and callbackContext on unchanged. The handler reads
            // its own arguments by position and sends its own result.
            case "getFirmUpdateStartDatetime":
                getFirmUpdateStartDatetime(args, callbackContext);
                break;
            case "setFirmUpdateStartDatetime":
                setFirmUpdateStartDatetime(args, callbackContext);
                break;
            case "getLoginInfo":
                getLoginInfo(args, callbackContext);
                break;
            case "getBLEInternalErrorInfo":
                getBLEInternalErrorInfo(args, callbackContext);
                break;
            case "getLastLoginUserId":
                getLastLoginUserId(args, callbackContext);
                break;
            case "setTermsAgreed":
                setTermsAgreed(args, callbackContext);
                break;
            case "clearFirmUpdateStartDatetime":
                clearFirmUpdateStartDatetime(args, callbackContext);
                break;
            case "setLastLoginUserId":
                setLastLoginUserId(args, callbackContext);
                break;
            case "setLoginInfo":
                setLoginInfo(args, callbackContext);
                break;
            case "isTermsAgreed":
                isTermsAgreed(args, callbackContext);
                break;
            case "getUploaderInfo":
                getUploaderInfo(args, callbackContext);
                break;
            case "setBLEInternalErrorInfo":
                setBLEInternalErrorInfo(args, callbackContext);
                break;
            case "clearLoginInfo":
                clearLoginInfo(args, callbackContext);
                break;
            case "isInitializeCompleted":
                isInitializeCompleted(args, callbackContext);
                break;
            case "clearBLEInternalErrorInfo":
                clearBLEInternalErrorInfo(args, callbackContext);
                break;
            case "setInitializeCompleted":
                setInitializeCompleted(args, callbackContext);
                break;
            // Any name not matched above goes to the second switch, and that switch's boolean
            // becomes the result of this method.
            default:
                return dispatchDataAction(action, args, callbackContext);
        }
        // Reached only when one of the cases above matched and its handler returned normally.
        return true;
    }

    /**
     * Every database-backed action is routed here. A StorageException from any handler becomes a
     * single ERROR result carrying DBErrorInfo JSON. A JSONException is not caught here and
     * propagates to the Runnable in execute.
     */
    public final boolean dispatchDataAction(final String action,
                                            final JSONArray args,
                                            final CallbackContext callbackContext) throws JSONException {
        try {
            switch (action) {
                // openDatabase is the action that fills dataStore and searcher. Most other cases
                // in this switch use those fields, so Javascript has to send this one first.
                case "openDatabase":
                    openDatabase(args, callbackContext);
                    break;
                case "beginTransaction":
                    beginTransaction(args, callbackContext);
                    break;
                case "setTransactionSuccessful":
                    setTransactionSuccessful(args, callbackContext);
                    break;
                case "endTransaction":
                    endTransaction(args, callbackContext);
                    break;
                case "setUserInfo":
                    setUserInfo(args, callbackContext);
                    break;
                case "getUserInfo":
                    getUserInfo(args, callbackContext);
                    break;
                case "setAccessTokenInfo":
                    setAccessTokenInfo(args, callbackContext);
                    break;
                case "getAccessTokenInfo":
                    getAccessTokenInfo(args, callbackContext);
                    break;
                case "setAccountInfo":
                    setAccountInfo(args, callbackContext);
                    break;
                case "getAccountInfo":
                    getAccountInfo(args, callbackContext);
                    break;
                // The Javascript name setWellnessBasicInfo is served by the method
                // setWellnessBasicInfoOld; changing either name breaks this mapping.
                case "setWellnessBasicInfo":
                    setWellnessBasicInfoOld(args, callbackContext);
                    break;
                case "getWellnessBasicInfo":
                    getWellnessBasicInfo(args, callbackContext);
                    break;
                case "setAGPSLastSyncDatetime":
                    setAGPSLastSyncDatetime(args, callbackContext);
                    break;
                case "getAGPSLastSyncDatetime":
                    getAGPSLastSyncDatetime(args, callbackContext);
                    break;
                case "setHealthBodyLastSyncDatetime":
                    setHealthBodyLastSyncDatetime(args, callbackContext);
                    break;
                case "getHealthBodyLastSyncDatetime":
                    getHealthBodyLastSyncDatetime(args, callbackContext);
                    break;
                case "setHealthMealLastSyncDatetime":
                    setHealthMealLastSyncDatetime(args, callbackContext);
                    break;
                case "getHealthMealLastSyncDatetime":
                    getHealthMealLastSyncDatetime(args, callbackContext);
                    break;
                case "setSyncResultInfo":
                    setSyncResultInfo(args, callbackContext);
                    break;
                case "getSyncResultInfoList":
                    getSyncResultInfoList(args, callbackContext);
                    break;
                case "setHealthCooperationStatus":
                    setHealthCooperationStatus(args, callbackContext);
                    break;
                case "getHealthCooperationStatus":
                    getHealthCooperationStatus(args, callbackContext);
                    break;
                case "setBackgroundFirmUpdateEnabled":
                    setBackgroundFirmUpdateEnabled(args, callbackContext);
                    break;
                case "getBackgroundFirmUpdateEnabled":
                    getBackgroundFirmUpdateEnabled(args, callbackContext);
                    break;
                case "setApplicationConfig":
                    setApplicationConfig(args, callbackContext);
                    break;
                // The action getApplicationConfig is served by getJsonConvertedValue, which loads
                // the stored ApplicationConfig and turns it into JSON.
                case "getApplicationConfig":
                    getJsonConvertedValue(args, callbackContext);
                    break;
                case "setCardDisplayConfigList":
                    setCardDisplayConfigList(args, callbackContext);
                    break;
                case "getCardDisplayConfigList":
                    getCardDisplayConfigList(args, callbackContext);
                    break;
                case "setTrendCardDisplayConfigList":
                    setTrendCardDisplayConfigList(args, callbackContext);
                    break;
                case "getTrendCardDisplayConfigList":
                    getTrendCardDisplayConfigList(args, callbackContext);
                    break;
                case "setPairingDeviceInfo":
                    setPairingDeviceInfo(args, callbackContext);
                    break;
                case "getPairingDeviceInfo":
                    getPairingDeviceInfo(args, callbackContext);
                    break;
                case "deletePairingDeviceInfo":
                    deletePairingDeviceInfo(args, callbackContext);
                    break;
                case "setFirmDownloadInfo":
                    setFirmDownloadInfo(args, callbackContext);
                    break;
                case "getFirmDownloadInfo":
                    getFirmDownloadInfo(args, callbackContext);
                    break;
                case "deleteFirmDownloadInfo":
                    deleteFirmDownloadInfo(args, callbackContext);
                    break;
                case "setNotificationInfoList":
                    setNotificationInfoList(args, callbackContext);
                    break;
                case "getNotificationInfoList":
                    getNotificationInfoList(args, callbackContext);
                    break;
                case "setBodyConditionFat":
                    setBodyConditionFat(args, callbackContext);
                    break;
                case "getBodyConditionFat":
                    getBodyConditionFat(args, callbackContext);
                    break;
                case "getBodyConditionFatList":
                    getBodyConditionFatList(args, callbackContext);
                    break;
                case "deleteBodyConditionFat":
                    deleteBodyConditionFat(args, callbackContext);
                    break;
                case "deleteBodyConditionFatWithUserId":
                    deleteBodyConditionFatWithUserId(args, callbackContext);
                    break;
                case "setBodyConditionWeight":
                    setBodyConditionWeight(args, callbackContext);
                    break;
                case "getBodyConditionWeight":
                    getBodyConditionWeight(args, callbackContext);
                    break;
                case "getBodyConditionWeightList":
                    getBodyConditionWeightList(args, callbackContext);
                    break;
                case "deleteBodyConditionWeight":
                    deleteBodyConditionWeight(args, callbackContext);
                    break;
                case "deleteBodyConditionWeightWithUserId":
                    deleteBodyConditionWeightWithUserId(args, callbackContext);
                    break;
                case "setBodyConditionVo2Max":
                    setBodyConditionVo2Max(args, callbackContext);
                    break;
                case "getBodyConditionVo2Max":
                    getBodyConditionVo2Max(args, callbackContext);
                    break;
                case "getBodyConditionVo2MaxList":
                    getBodyConditionVo2MaxList(args, callbackContext);
                    break;
                case "deleteBodyConditionVo2Max":
                    deleteBodyConditionVo2Max(args, callbackContext);
                    break;
                case "deleteBodyConditionVo2MaxWithUserId":
                    deleteBodyConditionVo2MaxWithUserId(args, callbackContext);
                    break;
                case "setBodyFatDifferenceAcquireInfo":
                    setBodyFatDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "getBodyFatDifferenceAcquireInfo":
                    getBodyFatDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "setBodyWeightDifferenceAcquireInfo":
                    setBodyWeightDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "getBodyWeightDifferenceAcquireInfo":
                    getBodyWeightDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "setBodyVo2MaxDifferenceAcquireInfo":
                    setBodyVo2MaxDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "getBodyVo2MaxDifferenceAcquireInfo":
                    getBodyVo2MaxDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "setActivityGoalInfo":
                    setActivityGoalInfo(args, callbackContext);
                    break;
                case "getActivityGoalInfo":
                    getActivityGoalInfo(args, callbackContext);
                    break;
                case "getActivityGoalInfoList":
                    getActivityGoalInfoList(args, callbackContext);
                    break;
                case "deleteActivityGoalInfo":
                    deleteActivityGoalInfo(args, callbackContext);
                    break;
                case "setWorkoutGoalInfo":
                    setWorkoutGoalInfo(args, callbackContext);
                    break;
                // The action getWorkoutGoalInfo is served by getWorkoutGoalInfoByKey, which needs
                // an int goal key and a workout tag in addition to the user id.
                case "getWorkoutGoalInfo":
                    getWorkoutGoalInfoByKey(args, callbackContext);
                    break;
                case "deleteWorkoutGoalInfo":
                    deleteWorkoutGoalInfo(args, callbackContext);
                    break;
                case "getRealTimeProfileDataList":
                    getRealTimeProfileDataList(args, callbackContext);
                    break;
                case "setRealTimeProfileData":
                    setRealTimeProfileData(args, callbackContext);
                    break;
                case "getActivityDailyBaseInfoList":
                    getActivityDailyBaseInfoList(args, callbackContext);
                    break;
                case "getActivityDailySummaryInfoList":
                    getActivityDailySummaryInfoList(args, callbackContext);
                    break;
                case "getNonWellnessActivityRecCount":
                    getNonWellnessActivityRecCount(args, callbackContext);
                    break;
                case "getNonWellnessActivityDateWithOffset":
                    getNonWellnessActivityDateWithOffset(args, callbackContext);
                    break;
                case "setSimpleActivityInfo":
                    setSimpleActivityInfo(args, callbackContext);
                    break;
                case "getSimpleActivityInfo":
                    getSimpleActivityInfo(args, callbackContext);
                    break;
                case "getSimpleActivityInfoList":
                    getSimpleActivityInfoList(args, callbackContext);
                    break;
                case "getSimpleActivityInfoWithPrimaryColumns":
                    getSimpleActivityInfoWithPrimaryColumns(args, callbackContext);
                    break;
                case "setWellnessActivityInfo":
                    setWellnessActivityInfo(args, callbackContext);
                    break;
                case "getWellnessActivityInfoCount":
                    getWellnessActivityInfoCount(args, callbackContext);
                    break;
                case "getWellnessActivityInfo":
                    getWellnessActivityInfo(args, callbackContext);
                    break;
                case "getWellnessActivityInfoList":
                    getWellnessActivityInfoList(args, callbackContext);
                    break;
                case "deleteWellnessActivityInfo":
                    deleteWellnessActivityInfo(args, callbackContext);
                    break;
                case "registerPulseInfo":
                    registerPulseInfo(args, callbackContext);
                    break;
                case "updatePulseInfo":
                    updatePulseInfo(args, callbackContext);
                    break;
                case "getPulseInfoList":
                    getPulseInfoList(args, callbackContext);
                    break;
                case "getPulseLocalIdList":
                    getPulseLocalIdList(args, callbackContext);
                    break;
                case "getPulseInfoWithPulseId":
                    getPulseInfoWithPulseId(args, callbackContext);
                    break;
                case "getPulseInfoWithPrimaryColumns":
                    getPulseInfoWithPrimaryColumns(args, callbackContext);
                    break;
                case "deletePulseInfo":
                    deletePulseInfo(args, callbackContext);
                    break;
                case "setPulseDeviceInfo":
                    setPulseDeviceInfo(args, callbackContext);
                    break;
                case "getPulseDeviceInfo":
                    getPulseDeviceInfo(args, callbackContext);
                    break;
                case "setPulseBinaryData":
                    setPulseBinaryData(args, callbackContext);
                    break;
                case "getPulseBinaryData":
                    getPulseBinaryData(args, callbackContext);
                    break;
                case "deletePulseBinaryData":
                    deletePulseBinaryData(args, callbackContext);
                    break;
                case "setSimpleActivityDifferenceAcquireInfo":
                    setSimpleActivityDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "getSimpleActivityDifferenceAcquireInfo":
                    getSimpleActivityDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "setWellnessActivityDifferenceAcquireInfo":
                    setWellnessActivityDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "getWellnessActivityDifferenceAcquireInfo":
                    getWellnessActivityDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "setSleepDifferenceAcquireInfo":
                    setSleepDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "getSleepDifferenceAcquireInfo":
                    getSleepDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "setMealDifferenceAcquireInfo":
                    setMealDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "getMealDifferenceAcquireInfo":
                    getMealDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "registerSleepInfo":
                    registerSleepInfo(args, callbackContext);
                    break;
                case "updateSleepInfo":
                    updateSleepInfo(args, callbackContext);
                    break;
                case "getSleepDailyInfoList":
                    getSleepDailyInfoList(args, callbackContext);
                    break;
                case "getSleepInfoListByStartDate":
                    getSleepInfoListByStartDate(args, callbackContext);
                    break;
                case "getSleepInfoList":
                    getSleepInfoList(args, callbackContext);
                    break;
                case "getSleepInfoWithId":
                    getSleepInfoWithId(args, callbackContext);
                    break;
                case "getSleepInfoWithPrimaryColumns":
                    getSleepInfoWithPrimaryColumns(args, callbackContext);
                    break;
                case "deleteSleepInfo":
                    deleteSleepInfo(args, callbackContext);
                    break;
                case "registerMealInfo":
                    registerMealInfo(args, callbackContext);
                    break;
                case "updateMealInfo":
                    updateMealInfo(args, callbackContext);
                    break;
                case "getMealDailyInfoList":
                    getMealDailyInfoList(args, callbackContext);
                    break;
                case "getMealInfoWithId":
                    getMealInfoWithId(args, callbackContext);
                    break;
                case "deleteMealInfo":
                    deleteMealInfo(args, callbackContext);
                    break;
                case "deleteMealInfoWithUserId":
                    deleteMealInfoWithUserId(args, callbackContext);
                    break;
                case "registerMultiSportsInfo":
                    registerMultiSportsInfo(args, callbackContext);
                    break;
                case "updateMultiSportsInfo":
                    updateMultiSportsInfo(args, callbackContext);
                    break;
                case "setMultiSportsDetailInfo":
                    setMultiSportsDetailInfo(args, callbackContext);
                    break;
                case "setMultiSportsGpsSummaryData":
                    setMultiSportsGpsSummaryData(args, callbackContext);
                    break;
                case "setMultiSportsChildWorkoutIdList":
                    setMultiSportsChildWorkoutIdList(args, callbackContext);
                    break;
                case "setMultiSportsProductInfo":
                    setMultiSportsProductInfo(args, callbackContext);
                    break;
                case "setMultiSportsDeviceInfo":
                    setMultiSportsDeviceInfo(args, callbackContext);
                    break;
                case "setMultiSportsBinaryData":
                    setMultiSportsBinaryData(args, callbackContext);
                    break;
                case "deleteMultiSportsBinaryData":
                    deleteMultiSportsBinaryData(args, callbackContext);
                    break;
                case "deleteMultiSportsInfo":
                    deleteMultiSportsInfo(args, callbackContext);
                    break;
                case "getMultiSportsInfoList":
                    getMultiSportsInfoList(args, callbackContext);
                    break;
                case "getMultiSportsDistanceTotalList":
                    getMultiSportsDistanceTotalList(args, callbackContext);
                    break;
                case "getMultiSportsIdList":
                    getMultiSportsIdList(args, callbackContext);
                    break;
                case "getMultiSportsLocalIdList":
                    getMultiSportsLocalIdList(args, callbackContext);
                    break;
                case "getMultiSportsInfoWithMultiSportsId":
                    getMultiSportsInfoWithMultiSportsId(args, callbackContext);
                    break;
                case "getMultiSportsInfoWithId":
                    getMultiSportsInfoWithId(args, callbackContext);
                    break;
                case "getMultiSportsInfoWithPrimaryColumns":
                    getMultiSportsInfoWithPrimaryColumns(args, callbackContext);
                    break;
                case "getMultiSportsDetailInfo":
                    getMultiSportsDetailInfo(args, callbackContext);
                    break;
                case "getMultiSportsGpsSummaryData":
                    getMultiSportsGpsSummaryData(args, callbackContext);
                    break;
                case "getMultiSportsChildWorkoutInfoList":
                    getMultiSportsChildWorkoutInfoList(args, callbackContext);
                    break;
                case "getMultiSportsProductInfo":
                    getMultiSportsProductInfo(args, callbackContext);
                    break;
                case "getMultiSportsDeviceInfo":
                    getMultiSportsDeviceInfo(args, callbackContext);
                    break;
                case "getMultiSportsBinaryData":
                    getMultiSportsBinaryData(args, callbackContext);
                    break;
                case "registerWorkoutInfo":
                    registerWorkoutInfo(args, callbackContext);
                    break;
                case "updateWorkoutInfo":
                    updateWorkoutInfo(args, callbackContext);
                    break;
                case "getWorkoutInfoList":
                    getWorkoutInfoList(args, callbackContext);
                    break;
                case "getAllWorkoutInfoList":
                    getAllWorkoutInfoList(args, callbackContext);
                    break;
                case "getWorkoutDistanceTotalList":
                    getWorkoutDistanceTotalList(args, callbackContext);
                    break;
                case "getWorkoutSwimDistanceTotalList":
                    getWorkoutSwimDistanceTotalList(args, callbackContext);
                    break;
                case "setWorkoutDetailInfo":
                    setWorkoutDetailInfo(args, callbackContext);
                    break;
                case "getWorkoutDetailInfo":
                    getWorkoutDetailInfo(args, callbackContext);
                    break;
                case "setWorkoutGpsSummaryData":
                    setWorkoutGpsSummaryData(args, callbackContext);
                    break;
                case "getWorkoutGpsSummaryData":
                    getWorkoutGpsSummaryData(args, callbackContext);
                    break;
                case "setWorkoutGraphData":
                    setWorkoutGraphData(args, callbackContext);
                    break;
                case "getWorkoutGraphData":
                    getWorkoutGraphData(args, callbackContext);
                    break;
                case "setWorkoutLapDataList":
                    setWorkoutLapDataList(args, callbackContext);
                    break;
                case "getWorkoutLapDataList":
                    getWorkoutLapDataList(args, callbackContext);
                    break;
                case "setWorkoutProductInfo":
                    setWorkoutProductInfo(args, callbackContext);
                    break;
                case "getWorkoutProductInfo":
                    getWorkoutProductInfo(args, callbackContext);
                    break;
                // The action setWorkoutDeviceInfo is served by setWorkoutDeviceInfoOld.
                case "setWorkoutDeviceInfo":
                    setWorkoutDeviceInfoOld(args, callbackContext);
                    break;
                case "getWorkoutDeviceInfo":
                    getWorkoutDeviceInfo(args, callbackContext);
                    break;
                case "setWorkoutBinaryData":
                    setWorkoutBinaryData(args, callbackContext);
                    break;
                case "getWorkoutBinaryData":
                    getWorkoutBinaryData(args, callbackContext);
                    break;
                case "deleteWorkoutBinaryData":
                    deleteWorkoutBinaryData(args, callbackContext);
                    break;
                case "deleteWorkoutInfo":
                    deleteWorkoutInfo(args, callbackContext);
                    break;
                case "deleteWorkouts":
                    deleteWorkouts(args, callbackContext);
                    break;
                case "getWorkoutInfoWithId":
                    getWorkoutInfoWithId(args, callbackContext);
                    break;
                case "getWorkoutIdList":
                    getWorkoutIdList(args, callbackContext);
                    break;
                case "getWorkoutLocalIdList":
                    getWorkoutLocalIdList(args, callbackContext);
                    break;
                case "getWorkoutInfoWithWorkoutId":
                    getWorkoutInfoWithWorkoutId(args, callbackContext);
                    break;
                case "getWorkoutInfoWithPrimaryColumns":
                    getWorkoutInfoWithPrimaryColumns(args, callbackContext);
                    break;
                case "setWorkoutCache":
                    setWorkoutCache(args, callbackContext);
                    break;
                case "getWorkoutCache":
                    getWorkoutCache(args, callbackContext);
                    break;
                case "deleteWorkoutCache":
                    deleteWorkoutCache(args, callbackContext);
                    break;
                case "getWorkoutAggregateInfoList":
                    getWorkoutAggregateInfoList(args, callbackContext);
                    break;
                case "setWorkoutDifferenceAcquireInfo":
                    setWorkoutDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "getWorkoutDifferenceAcquireInfo":
                    getWorkoutDifferenceAcquireInfo(args, callbackContext);
                    break;
                case "setLastPortalCheckDatetime":
                    setLastPortalCheckDatetime(args, callbackContext);
                    break;
                case "getLastPortalCheckDatetime":
                    getLastPortalCheckDatetime(args, callbackContext);
                    break;
                case "setPortalNotificationChecked":
                    setPortalNotificationChecked(args, callbackContext);
                    break;
                case "getPortalNotificationChecked":
                    getPortalNotificationChecked(args, callbackContext);
                    break;
                case "setPersonalRecordInfo":
                    setPersonalRecordInfo(args, callbackContext);
                    break;
                case "getPersonalRecordInfoList":
                    getPersonalRecordInfoList(args, callbackContext);
                    break;
                case "deletePersonalRecordInfo":
                    deletePersonalRecordInfo(args, callbackContext);
                    break;
                case "deletePersonalRecordInfoWithUserId":
                    deletePersonalRecordInfoWithUserId(args, callbackContext);
                    break;
                case "setWorkoutPlanInfo":
                    setWorkoutPlanInfo(args, callbackContext);
                    break;
                case "getWorkoutPlanUserIdWithId":
                    getWorkoutPlanUserIdWithId(args, callbackContext);
                    break;
                case "getWorkoutPlanInfoList":
                    getWorkoutPlanInfoList(args, callbackContext);
                    break;
                case "getWorkoutPlanInfoWithId":
                    getWorkoutPlanInfoWithId(args, callbackContext);
                    break;
                case "deleteWorkoutPlanInfo":
                    deleteWorkoutPlanInfo(args, callbackContext);
                    break;
                case "deleteWorkoutPlanInfoWithUserId":
                    deleteWorkoutPlanInfoWithUserId(args, callbackContext);
                    break;
                case "setWorkoutSearchHistoryList":
                    setWorkoutSearchHistoryList(args, callbackContext);
                    break;
                // The action getWorkoutSearchHistoryList is served by getSearchHistoryList, while
                // the set and delete actions use matching method names.
                case "getWorkoutSearchHistoryList":
                    getSearchHistoryList(args, callbackContext);
                    break;
                case "deleteWorkoutSearchHistoryWithUserId":
                    deleteWorkoutSearchHistoryWithUserId(args, callbackContext);
                    break;
                case "deleteUserAllInfo":
                    deleteUserAllInfo(args, callbackContext);
                    break;
                case "getAllWorkoutDistanceTotalList":
                    getAllWorkoutDistanceTotalList(args, callbackContext);
                    break;
                case "getPreviousAndNextWorkoutId":
                    getPreviousAndNextWorkoutId(args, callbackContext);
                    break;
                case "getPreviousAndNextMultiSportsId":
                    getPreviousAndNextMultiSportsId(args, callbackContext);
                    break;
                case "setCalendarDispStatus":
                    setCalendarDispStatus(args, callbackContext);
                    break;
                case "getCalendarDispStatus":
                    getCalendarDispStatus(args, callbackContext);
                    break;
                case "setWorkoutDataBrokenErrorInfo":
                    setWorkoutDataBrokenErrorInfo(args, callbackContext);
                    break;
                case "getWorkoutDataBrokenErrorInfoCount":
                    getWorkoutDataBrokenErrorInfoCount(args, callbackContext);
                    break;
                case "deleteWorkoutDataBrokenErrorInfo":
                    deleteWorkoutDataBrokenErrorInfo(args, callbackContext);
                    break;
                case "setWorkoutCachedMap":
                    setWorkoutCachedMap(args, callbackContext);
                    break;
                case "getWorkoutCachedMap":
                    getWorkoutCachedMap(args, callbackContext);
                    break;
                case "deleteWorkoutCachedMap":
                    deleteWorkoutCachedMap(args, callbackContext);
                    break;
                case "setMultiSportsCachedMap":
                    setMultiSportsCachedMap(args, callbackContext);
                    break;
                case "getMultiSportsCachedMap":
                    getMultiSportsCachedMap(args, callbackContext);
                    break;
                case "deleteMultiSportsCachedMap":
                    deleteMultiSportsCachedMap(args, callbackContext);
                    break;
                case "getWorkoutInfoCount":
                    getWorkoutInfoCount(args, callbackContext);
                    break;
                case "getAllWorkoutInfoCount":
                    getAllWorkoutInfoCount(args, callbackContext);
                    break;
                case "getMultiSportsInfoCount":
                    getMultiSportsInfoCount(args, callbackContext);
                    break;
                case "getCanReviewPrompt":
                    getCanReviewPrompt(args, callbackContext);
                    break;
                // The review-prompt cases use PreferencesStore and not the database, yet they sit
                // inside this try block, which they do not need.
                case "setCanReviewPrompt":
                    setCanReviewPrompt(args, callbackContext);
                    break;
                case "getReviewDialogDisplayedDateTime":
                    getReviewDialogDisplayedDateTime(args, callbackContext);
                    break;
                case "setReviewDialogDisplayedDateTime":
                    setReviewDialogDisplayedDateTime(args, callbackContext);
                    break;
                case "setWorkoutListDisplayConfig":
                    setWorkoutListDisplayConfig(args, callbackContext);
                    break;
                case "getWorkoutListDisplayConfig":
                    getWorkoutListDisplayConfig(args, callbackContext);
                    break;
                case "getWorkoutPosition":
                    getWorkoutPosition(args, callbackContext);
                    break;
                case "getAllWorkoutPosition":
                    getAllWorkoutPosition(args, callbackContext);
                    break;
                case "getMultiSportsPosition":
                    getMultiSportsPosition(args, callbackContext);
                    break;
                case "getStepsList":
                    getStepsList(args, callbackContext);
                    break;
                case "setActivityGoalAchievementInfo":
                    setActivityGoalAchievementInfo(args, callbackContext);
                    break;
                case "getActivityGoalAchievementInfo":
                    getActivityGoalAchievementInfo(args, callbackContext);
                    break;
                case "setDateNotifiedActivityAchievement":
                    setDateNotifiedActivityAchievement(args, callbackContext);
                    break;
                case "getDateNotifiedActivityAchievement":
                    getDateNotifiedActivityAchievement(args, callbackContext);
                    break;
                case "setDateNotifiedActivityProgress":
                    setDateNotifiedActivityProgress(args, callbackContext);
                    break;
                case "getDateNotifiedActivityProgress":
                    getDateNotifiedActivityProgress(args, callbackContext);
                    break;
                case "setSupportActivitySetting":
                    setSupportActivitySetting(args, callbackContext);
                    break;
                case "getSupportActivitySetting":
                    getSupportActivitySetting(args, callbackContext);
                    break;
                // Unknown names return false. The caller execute ignores this value, so no result
                // is sent for such an action.
                default:
                    return false;
            }
        } catch (StorageException e) {
            // The error code and cause message come from the StorageException. Javascript receives
            // them as JSON with ERROR status instead of an exception.
            DBErrorInfo dbErrorInfo = new DBErrorInfo();
            // The error code and cause message are copied from the exception into a new
            // DBErrorInfo each time.
            dbErrorInfo.setErrorCode(e.getErrorCode());
            dbErrorInfo.setErrorMessage(e.getCauseMessage());
            // dbErrorInfo is never null at this point, so toJsonString always yields JSON text
            // here. Javascript receives that text as the error payload.
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, toJsonString(dbErrorInfo)));
        }
        // True is also returned after a StorageException has been reported, because the action was
        // recognised.
        return true;
    }

    /**
     * Reads no arguments. Whatever string PreferencesStore returns, null included, becomes the OK
     * message.
     */
    public final void getFirmUpdateStartDatetime(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String datetime = PreferencesStore.getFwUpdateStartDateTime(context);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, datetime));
    }

    /**
     * args[0] is stored as-is, with no date parsing or validation. A missing args[0] throws
     * JSONException, which goes to execute's log and sends no callback.
     */
    public final void setFirmUpdateStartDatetime(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String datetime = args.getString(0);
        PreferencesStore.setFwUpdateStartDateTime(context, datetime);
        callbackContext.success();
    }

    /**
     * A stored LoginInfo is sent as JSONIC text. When nothing is stored, the OK result carries a
     * null message.
     */
    public final void getLoginInfo(JSONArray args, CallbackContext callbackContext) throws JSONException {
        LoginInfo loginInfo = PreferencesStore.getLoginInfo(context);
        String loginJson = loginInfo != null ? toJsonString(loginInfo) : null;
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, loginJson));
    }

    /**
     * Reads no arguments and always answers OK with a null message. The (String) cast picks the
     * String constructor of PluginResult, because a bare null would match several constructor
     * overloads.
     */
    public final void getBLEInternalErrorInfo(JSONArray args, CallbackContext callbackContext) throws JSONException {
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, (String) null));
    }

    /**
     * Returns the last stored user id string, or a null message when PreferencesStore returns
     * null.
     */
    public final void getLastLoginUserId(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String userId = PreferencesStore.getLastLoginUserId(context);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, userId));
    }

    /**
     * args[0] must be readable as a boolean. Otherwise JSONException escapes to execute and no
     * result is sent.
     */
    public final void setTermsAgreed(JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean agreed = args.getBoolean(0);
        PreferencesStore.setTermsAgreed(context, agreed);
        callbackContext.success();
    }

    /**
     * Removes the stored firmware-update start time. The next getFirmUpdateStartDatetime then gets
     * whatever PreferencesStore returns for a missing value.
     */
    public final void clearFirmUpdateStartDatetime(JSONArray args, CallbackContext callbackContext) throws JSONException {
        PreferencesStore.clearFwUpdateStartDateTime(context);
        callbackContext.success();
    }

    /**
     * Stores args[0] as the last login user id. getLastLoginUserId later returns this value.
     */
    public final void setLastLoginUserId(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String userId = args.getString(0);
        PreferencesStore.setLastLoginUserId(context, userId);
        callbackContext.success();
    }

    /**
     * args[0] is JSON text that JSONIC parses into LoginInfo. Exceptions JSONIC throws on
     * malformed text are not caught in this method.
     */
    public final void setLoginInfo(JSONArray args, CallbackContext callbackContext) throws JSONException {
        LoginInfo loginInfo = parseJson(args.getString(0), LoginInfo.class);
        PreferencesStore.setLoginInfo(context, loginInfo);
        callbackContext.success();
    }

    /**
     * Answers OK with a boolean payload, using the boolean constructor of PluginResult.
     */
    public final void isTermsAgreed(JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean agreed = PreferencesStore.isTermsAgreed(context);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, agreed));
    }

    /**
     * Builds a fresh UploaderInfo on every call from AppInfo, holding the OS version name and the
     * application version name, and reads no stored data.
     */
    public final void getUploaderInfo(JSONArray args, CallbackContext callbackContext) throws JSONException {
        UploaderInfo uploaderInfo = new UploaderInfo();
        uploaderInfo.setOsVersionName(AppInfo.getOsVersion());
        uploaderInfo.setApplicationVersionName(AppInfo.getVersion(context));
        String uploaderJson = toJsonString(uploaderInfo);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, uploaderJson));
    }

    /**
     * Ignores its arguments, stores nothing, and answers OK without a message.
     */
    public final void setBLEInternalErrorInfo(JSONArray args, CallbackContext callbackContext) throws JSONException {
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    /**
     * Clears the stored LoginInfo. A later getLoginInfo then sends a null message if
     * PreferencesStore returns null.
     */
    public final void clearLoginInfo(JSONArray args, CallbackContext callbackContext) throws JSONException {
        PreferencesStore.clearLoginInfo(context);
        callbackContext.success();
    }

    /**
     * Sends the stored initialization flag as a boolean payload.
     */
    public final void isInitializeCompleted(JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean completed = PreferencesStore.isInitializeCompleted(context);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, completed));
    }

    /**
     * Ignores its arguments and answers OK without a message, just like setBLEInternalErrorInfo.
     */
    public final void clearBLEInternalErrorInfo(JSONArray args, CallbackContext callbackContext) throws JSONException {
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    /**
     * Stores args[0] as the initialization flag that isInitializeCompleted reads back.
     */
    public final void setInitializeCompleted(JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean completed = args.getBoolean(0);
        PreferencesStore.setInitializeCompleted(context, completed);
        callbackContext.success();
    }

    /**
     * Builds a new HealthDataDao each time it is called. If that constructor throws
     * StorageException, the assignment never happens and dataStore keeps its previous value, and
     * the exception becomes an ERROR result in dispatchDataAction.
     */
    public final void openDatabase(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        this.dataStore = new HealthDataDao(this.context);
        // searcher is set only here, so the handlers that read this.searcher also need
        // openDatabase to have run first.
        this.searcher = WorkoutRepository.getInstance();
        callbackContext.success();
    }

    /**
     * A transaction spans several separate Javascript calls. This works only because the single
     * worker thread runs them in sequence. Any StorageException inside still reaches Javascript as an
     * ERROR, so endTransaction must still be sent.
     */
    public final void beginTransaction(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        // Reached through dispatchDataAction, so a StorageException here becomes an ERROR result
        // carrying DBErrorInfo. If openDatabase has not run, the NullPointerException is only
        // logged by execute.
        this.dataStore.beginTransaction();
        callbackContext.success();
    }

    /**
     * Sent between beginTransaction and endTransaction. Its effect on the open transaction depends
     * on HealthDataDao.
     */
    public final void setTransactionSuccessful(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        this.dataStore.setTransactionSuccessful();
        callbackContext.success();
    }

    /**
     * Closes the span opened by beginTransaction. Data actions posted between the two calls run
     * inside it because the worker thread runs them one by one.
     */
    public final void endTransaction(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        this.dataStore.endTransaction();
        callbackContext.success();
    }

    /**
     * Takes a single argument: args[0] holds the whole UserInfo JSON, parsed by
     * WellnessJsonConverter rather than JSONIC. No separate user id is passed to saveUserInfo.
     */
    public final void setUserInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        UserInfo userInfo = WellnessJsonConverter.userInfoFromString(args.getString(0));
        this.dataStore.saveUserInfo(userInfo);
        callbackContext.success();
    }

    /**
     * Looks up UserInfo by the id in args[0] and sends WellnessJsonConverter's text for it. What
     * that converter produces for a missing user is defined there.
     */
    public final void getUserInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        UserInfo userInfo = this.dataStore.getUserInfo(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, WellnessJsonConverter.userInfoToString(userInfo)));
    }

    /**
     * args[0] holds the whole AccessTokenInfo JSON, parsed with JSONIC. No separate id argument is
     * read.
     */
    public final void setAccessTokenInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        AccessTokenInfo accessTokenInfo = parseJson(args.getString(0), AccessTokenInfo.class);
        this.dataStore.saveAccessToken(accessTokenInfo);
        callbackContext.success();
    }

    /**
     * Sends the JSONIC text of the token info stored for args[0], or a null message if the DAO
     * returns null.
     */
    public final void getAccessTokenInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        AccessTokenInfo accessTokenInfo = this.dataStore.getAccessTokenInfo(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, toJsonString(accessTokenInfo)));
    }

    /**
     * args[0] is the user id and args[1] the AccountInfo JSON. Both are required, because
     * getString throws JSONException on a missing index.
     */
    public final void setAccountInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        AccountInfo accountInfo = parseJson(args.getString(1), AccountInfo.class);
        this.dataStore.saveAccountInfo(userId, accountInfo);
        callbackContext.success();
    }

    /**
     * Sends the JSONIC text of the AccountInfo for args[0], or a null message when the query
     * returns null.
     */
    public final void getAccountInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        AccountInfo accountInfo = this.dataStore.queryAccountInfo(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, toJsonString(accountInfo)));
    }

    /**
     * Serves the action setWellnessBasicInfo. args[0] is the user id and args[1] the JSON, which
     * WellnessJsonConverter parses.
     */
    public final void setWellnessBasicInfoOld(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        WellnessBasicInfo wellnessBasicInfo = WellnessJsonConverter.wellnessBasicInfoFromString(args.getString(1));
        this.dataStore.saveWellnessBasicInfo(userId, wellnessBasicInfo);
        callbackContext.success();
    }

    /**
     * The reply is WellnessJsonConverter output, so the field names Javascript sees come from that
     * converter, not from JSONIC.
     */
    public final void getWellnessBasicInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        WellnessBasicInfo wellnessBasicInfo = this.dataStore.queryWellnessBasicInfo(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, WellnessJsonConverter.wellnessBasicInfoToString(wellnessBasicInfo)));
    }

    /**
     * args[0] is an id and args[1] a datetime string. Both are passed straight to the DAO, and no
     * datetime format is checked here.
     */
    public final void setAGPSLastSyncDatetime(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        String datetime = args.getString(1);
        this.dataStore.updateAgpsLastSyncDatetime(epsonId, datetime);
        callbackContext.success();
    }

    /**
     * Sends the stored A-GPS sync datetime string for the id in args[0], or a null message if the
     * DAO has none.
     */
    public final void getAGPSLastSyncDatetime(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        String datetime = this.dataStore.getAGPSLastSyncDatetime(epsonId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, datetime));
    }

    /**
     * Stores args[1] as the body-data sync datetime for the id in args[0].
     */
    public final void setHealthBodyLastSyncDatetime(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        String datetime = args.getString(1);
        this.dataStore.saveHealthBodyLastSync(epsonId, datetime);
        callbackContext.success();
    }

    /**
     * Sends the body-data sync datetime string stored for args[0].
     */
    public final void getHealthBodyLastSyncDatetime(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        String datetime = this.dataStore.getHealthBodyLastSyncDatetime(epsonId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, datetime));
    }

    /**
     * Stores args[1] as the meal sync datetime for the id in args[0], through
     * updateHealthMealLastSync.
     */
    public final void setHealthMealLastSyncDatetime(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        String datetime = args.getString(1);
        this.dataStore.updateHealthMealLastSync(epsonId, datetime);
        callbackContext.success();
    }

    /**
     * Reads the meal sync datetime through getLastMealSyncDatetime, which pairs with the setter
     * above.
     */
    public final void getHealthMealLastSyncDatetime(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        String datetime = this.dataStore.getLastMealSyncDatetime(epsonId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, datetime));
    }

    /**
     * args[0] is an id and args[1] the SyncResultInfo JSON, parsed with JSONIC before
     * insertSyncResult is called.
     */
    public final void setSyncResultInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        SyncResultInfo syncResultInfo = parseJson(args.getString(1), SyncResultInfo.class);
        this.dataStore.insertSyncResult(epsonId, syncResultInfo);
        callbackContext.success();
    }

    /**
     * Every argument after args[0] is optional. For example, ["u",[2,5],10,20] gives typeList
     * [2,5], limit 10 and offset 20, while ["u"] gives a null typeList, limit 0 and offset 0.
     */
    public final void getSyncResultInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        List<Integer> typeList;
        // isNull is true both for a JSON null and for an index past the end of the array, so
        // trailing arguments may simply be left out.
        if (!args.isNull(1)) {
            typeList = new ArrayList<Integer>();
            JSONArray array = args.getJSONArray(1);
            for (int i = 0; i < array.length(); i++) {
                // Each element must be readable as an int, or JSONException stops the handler
                // before any query runs.
                typeList.add(Integer.valueOf(array.getInt(i)));
            }
        } else {
            // A null or missing filter reaches the DAO as null, while an empty JSON array reaches
            // it as an empty list. The DAO can treat these two cases differently.
            typeList = null;
        }
        // Zero stands in for an absent limit or offset. What a zero limit means is up to
        // querySyncResultInfos.
        int limit = !args.isNull(2) ? args.getInt(2) : 0;
        int offset = !args.isNull(3) ? args.getInt(3) : 0;
        String resultJson = toJsonString(this.dataStore.querySyncResultInfos(epsonId, typeList, limit, offset));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * args[1] is the boolean flag to store for the id in args[0].
     */
    public final void setHealthCooperationStatus(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        boolean healthDataUseFlg = args.getBoolean(1);
        this.dataStore.setHealthCooperationStatus(epsonId, healthDataUseFlg);
        callbackContext.success();
    }

    /**
     * Sends the stored flag for args[0] as a boolean payload.
     */
    public final void getHealthCooperationStatus(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        boolean status = this.dataStore.isHealthCooperationEnabled(epsonId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
    }

    /**
     * Stores args[1] as the background firmware-update flag for the id in args[0].
     */
    public final void setBackgroundFirmUpdateEnabled(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        boolean enabled = args.getBoolean(1);
        this.dataStore.setBackgroundFirmUpdate(epsonId, enabled);
        callbackContext.success();
    }

    /**
     * Sends the background firmware-update flag for args[0] as a boolean payload.
     */
    public final void getBackgroundFirmUpdateEnabled(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        boolean enabled = this.dataStore.isBackgroundFirmUpdateEnabled(epsonId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, enabled));
    }

    /**
     * The config JSON in args[1] is parsed by WellnessJsonConverter, and getJsonConvertedValue
     * reads it back through the same converter.
     */
    public final void setApplicationConfig(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        ApplicationConfig config = WellnessJsonConverter.applicationConfigFromString(args.getString(1));
        this.dataStore.saveApplicationConfig(userId, config);
        callbackContext.success();
    }

    /**
     * Serves the action getApplicationConfig. It loads the config for args[0] and sends
     * applicationConfigToString's output as the message.
     */
    public final void getJsonConvertedValue(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String value = WellnessJsonConverter.applicationConfigToString(this.dataStore.getApplicationConfig(userId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, value));
    }

    /**
     * The anonymous TypeReference subclass keeps the generic element type at runtime, so JSONIC
     * builds a List of CardDisplayConfig objects rather than plain maps.
     */
    public final void setCardDisplayConfigList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<CardDisplayConfig> list =
                parseJsonType(args.getString(1), new TypeReference<List<CardDisplayConfig>>() {
                });
        this.dataStore.saveCardDisplayConfigs(userId, list);
        callbackContext.success();
    }

    /**
     * Sends the whole card config list for args[0] as one JSONIC string, not as a JSONArray
     * payload.
     */
    public final void getCardDisplayConfigList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String resultJson = toJsonString(this.dataStore.getCardDisplayConfigs(userId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Parses args[1] into a List of TrendCardDisplayConfig and hands it to
     * replaceTrendCardDisplayConfigs for the user in args[0].
     */
    public final void setTrendCardDisplayConfigList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<TrendCardDisplayConfig> list =
                parseJsonType(args.getString(1), new TypeReference<List<TrendCardDisplayConfig>>() {
                });
        this.dataStore.replaceTrendCardDisplayConfigs(userId, list);
        callbackContext.success();
    }

    /**
     * Sends the trend card configs for args[0] as a single JSONIC string.
     */
    public final void getTrendCardDisplayConfigList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String resultJson = toJsonString(this.dataStore.queryTrendCardConfigs(userId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * args[1] is PairingDeviceInfo JSON, stored for the user in args[0].
     */
    public final void setPairingDeviceInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        PairingDeviceInfo pairingDeviceInfo = parseJson(args.getString(1), PairingDeviceInfo.class);
        this.dataStore.savePairingDeviceInfo(userId, pairingDeviceInfo);
        callbackContext.success();
    }

    /**
     * Sends the JSONIC text of the pairing device stored for args[0], or a null message when there
     * is none.
     */
    public final void getPairingDeviceInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String resultJson = toJsonString(this.dataStore.getPairingDevice(userId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Deletes by user id and then answers with an explicit OK result that has no message, which
     * Javascript sees the same as success().
     */
    public final void deletePairingDeviceInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        this.dataStore.deleteDeviceInfoByUser(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    /**
     * Takes three positional arguments: an id string, an int device key, and the download info
     * JSON. The same id and key pair is used by the get and delete handlers below.
     */
    public final void setFirmDownloadInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        int deviceKey = args.getInt(1);
        DeviceFirmwareDownloadInfo firmwareInfo = parseJson(args.getString(2), DeviceFirmwareDownloadInfo.class);
        this.dataStore.saveFirmwareDownload(epsonId, deviceKey, firmwareInfo);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    /**
     * Looks up the download info by the id in args[0] and the int key in args[1], and sends its
     * JSONIC text or a null message.
     */
    public final void getFirmDownloadInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        int deviceKey = args.getInt(1);
        String resultJson = toJsonString(this.dataStore.getDeviceFirmwareDownloadInfo(epsonId, deviceKey));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Deletes by the same id and int key pair, then answers OK without a message.
     */
    public final void deleteFirmDownloadInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        int deviceKey = args.getInt(1);
        this.dataStore.deleteFirmDownloads(epsonId, deviceKey);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    /**
     * The list in args[1] is passed whole to replaceNotifications for the user in args[0].
     */
    public final void setNotificationInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<NotificationInfo> list =
                parseJsonType(args.getString(1), new TypeReference<List<NotificationInfo>>() {
                });
        this.dataStore.replaceNotifications(userId, list);
        callbackContext.success();
    }

    /**
     * args[1] is an optional NotificationSearchCondition JSON. When it is null or missing, the DAO
     * receives a null criteria object.
     */
    public final void getNotificationInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        NotificationSearchCondition criteria = !args.isNull(1)
                ? parseJson(args.getString(1), NotificationSearchCondition.class) : null;
        String resultJson = toJsonString(this.dataStore.getNotifications(userId, criteria));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * args[1] is BodyConditionFat JSON parsed with JSONIC, saved for the user in args[0].
     */
    public final void setBodyConditionFat(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        BodyConditionFat bodyConditionFat = parseJson(args.getString(1), BodyConditionFat.class);
        this.dataStore.saveBodyFat(userId, bodyConditionFat);
        callbackContext.success();
    }

    /**
     * args[1] is a datetime string that selects one record. The reply is that record's JSONIC
     * text, or a null message.
     */
    public final void getBodyConditionFat(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = args.getString(1);
        String resultJson = toJsonString(this.dataStore.getBodyFat(userId, datetime));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Both range bounds are optional. For example, ["u", null, "x"] passes a null lower bound and
     * "x" as the upper bound to listBodyFat.
     */
    public final void getBodyConditionFatList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String fromValue = !args.isNull(1) ? args.getString(1) : null;
        String toValue = !args.isNull(2) ? args.getString(2) : null;
        String resultJson = toJsonString(this.dataStore.listBodyFat(userId, fromValue, toValue));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Deletes the single fat record for user args[0] at datetime args[1], using the two-argument
     * overload.
     */
    public final void deleteBodyConditionFat(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = args.getString(1);
        this.dataStore.deleteBodyConditionFat(userId, datetime);
        callbackContext.success();
    }

    /**
     * Calls the three-argument overload of deleteBodyConditionFat, so the range form and the
     * single-record form share one DAO method name.
     */
    public final void deleteBodyConditionFatWithUserId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String fromValue = !args.isNull(1) ? args.getString(1) : null;
        String toValue = !args.isNull(2) ? args.getString(2) : null;
        this.dataStore.deleteBodyConditionFat(userId, fromValue, toValue);
        callbackContext.success();
    }

    /**
     * Unlike the fat records, weight JSON is parsed by WellnessJsonConverter and not by JSONIC.
     */
    public final void setBodyConditionWeight(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        BodyConditionWeight weight = WellnessJsonConverter.bodyConditionWeightFromString(args.getString(1));
        this.dataStore.saveBodyConditionWeight(userId, weight);
        callbackContext.success();
    }

    /**
     * Replies with WellnessJsonConverter's text for one weight record, chosen by user args[0] and
     * datetime args[1].
     */
    public final void getBodyConditionWeight(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = args.getString(1);
        String resultJson = WellnessJsonConverter.bodyConditionWeightToString(this.dataStore.loadBodyConditionWeight(userId, datetime));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Takes optional bounds at indexes 1 and 2. The resulting list is turned into JSON by
     * bodyConditionWeightListToString.
     */
    public final void getBodyConditionWeightList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String fromValue = !args.isNull(1) ? args.getString(1) : null;
        String toValue = !args.isNull(2) ? args.getString(2) : null;
        String resultJson = WellnessJsonConverter.bodyConditionWeightListToString(this.dataStore.findBodyConditionWeights(userId, fromValue, toValue));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Deletes one weight record, chosen by user and datetime string.
     */
    public final void deleteBodyConditionWeight(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = args.getString(1);
        this.dataStore.deleteBodyConditionWeight(userId, datetime);
        callbackContext.success();
    }

    /**
     * The range delete goes through deleteWeights, so a null bound is passed straight to the DAO.
     */
    public final void deleteBodyConditionWeightWithUserId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String fromValue = !args.isNull(1) ? args.getString(1) : null;
        String toValue = !args.isNull(2) ? args.getString(2) : null;
        this.dataStore.deleteWeights(userId, fromValue, toValue);
        callbackContext.success();
    }

    /**
     * args[1] is BodyConditionVo2Max JSON parsed with JSONIC.
     */
    public final void setBodyConditionVo2Max(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        BodyConditionVo2Max vo2Max = parseJson(args.getString(1), BodyConditionVo2Max.class);
        this.dataStore.saveVo2Max(userId, vo2Max);
        callbackContext.success();
    }

    /**
     * Looks up one VO2 max record by user and datetime and sends its JSONIC text.
     */
    public final void getBodyConditionVo2Max(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = args.getString(1);
        String resultJson = toJsonString(this.dataStore.getVo2Max(userId, datetime));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Takes optional bounds at indexes 1 and 2. The list comes from loadBodyConditionVo2Max and is
     * turned into one JSONIC string.
     */
    public final void getBodyConditionVo2MaxList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String fromValue = !args.isNull(1) ? args.getString(1) : null;
        String toValue = !args.isNull(2) ? args.getString(2) : null;
        String resultJson = toJsonString(this.dataStore.loadBodyConditionVo2Max(userId, fromValue, toValue));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Uses the two-argument deleteBodyConditionVo2Max, which removes one record.
     */
    public final void deleteBodyConditionVo2Max(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = args.getString(1);
        this.dataStore.deleteBodyConditionVo2Max(userId, datetime);
        callbackContext.success();
    }

    /**
     * Uses the three-argument overload with bounds that may be null.
     */
    public final void deleteBodyConditionVo2MaxWithUserId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String fromValue = !args.isNull(1) ? args.getString(1) : null;
        String toValue = !args.isNull(2) ? args.getString(2) : null;
        this.dataStore.deleteBodyConditionVo2Max(userId, fromValue, toValue);
        callbackContext.success();
    }

    /**
     * Stores args[1] as the fat acquire datetime for user args[0]. getBodyFatDifferenceAcquireInfo
     * reads it back.
     */
    public final void setBodyFatDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String acquireDatetime = args.getString(1);
        this.dataStore.saveFatAcceptDatetime(userId, acquireDatetime);
        callbackContext.success();
    }

    /**
     * Sends the stored fat acquire datetime string, or a null message.
     */
    public final void getBodyFatDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = this.dataStore.findFatAcceptDatetime(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, datetime));
    }

    /**
     * Stores the weight acquire datetime from args[1].
     */
    public final void setBodyWeightDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String acquireDatetime = args.getString(1);
        this.dataStore.saveWeightAcceptDatetime(userId, acquireDatetime);
        callbackContext.success();
    }

    /**
     * Sends the stored weight acquire datetime string for args[0].
     */
    public final void getBodyWeightDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = this.dataStore.getWeightAcceptDatetime(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, datetime));
    }

    /**
     * Stores the VO2 max acquire datetime from args[1].
     */
    public final void setBodyVo2MaxDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String acquireDatetime = args.getString(1);
        this.dataStore.saveVo2MaxAcceptDatetime(userId, acquireDatetime);
        callbackContext.success();
    }

    /**
     * Sends the stored VO2 max acquire datetime string for args[0].
     */
    public final void getBodyVo2MaxDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = this.dataStore.getVo2MaxAcceptDatetime(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, datetime));
    }

    /**
     * The goal JSON in args[1] is parsed by WellnessJsonConverter.
     */
    public final void setActivityGoalInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        ActivityGoalInfo goalInfo = WellnessJsonConverter.activityGoalInfoFromString(args.getString(1));
        this.dataStore.saveActivityGoal(userId, goalInfo);
        callbackContext.success();
    }

    /**
     * args[1] is a string goal key. The reply is the converter's text for the one goal found.
     */
    public final void getActivityGoalInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String goalKey = args.getString(1);
        String resultJson = WellnessJsonConverter.activityGoalInfoToString(this.dataStore.getActivityGoal(userId, goalKey));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Takes optional from/to strings at indexes 1 and 2, and sends the list as
     * activityGoalListToString output.
     */
    public final void getActivityGoalInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String fromValue = !args.isNull(1) ? args.getString(1) : null;
        String toValue = !args.isNull(2) ? args.getString(2) : null;
        String resultJson = WellnessJsonConverter.activityGoalListToString(this.dataStore.loadActivityGoals(userId, fromValue, toValue));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Deletes the goal that the string key in args[1] selects for user args[0].
     */
    public final void deleteActivityGoalInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String goalKey = args.getString(1);
        this.dataStore.deleteActivityGoal(userId, goalKey);
        callbackContext.success();
    }

    /**
     * args[1] is WorkoutGoalInfo JSON parsed with JSONIC.
     */
    public final void setWorkoutGoalInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        WorkoutGoalInfo goalInfo = parseJson(args.getString(1), WorkoutGoalInfo.class);
        this.dataStore.saveWorkoutGoal(userId, goalInfo);
        callbackContext.success();
    }

    /**
     * Serves the action getWorkoutGoalInfo. A goal is chosen by the user id, an int key at index 1
     * and a workout tag string at index 2; all three are required.
     */
    public final void getWorkoutGoalInfoByKey(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        int goalKey = args.getInt(1);
        String workoutTag = args.getString(2);
        String resultJson = toJsonString(this.dataStore.getWorkoutGoal(userId, goalKey, workoutTag));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Needs the same three-part key as the getter: user id, int goal key and workout tag.
     */
    public final void deleteWorkoutGoalInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        int goalKey = args.getInt(1);
        String workoutTag = args.getString(2);
        this.dataStore.deleteWorkoutGoal(userId, goalKey, workoutTag);
        callbackContext.success();
    }

    /**
     * endDate at index 2 is read first and is required, while startDate at index 1 and limit at
     * index 3 are optional. The reply is a JSONArray payload built by
     * RealTimeProfileData.toJsonArray.
     */
    public final void getRealTimeProfileDataList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String endDate = args.getString(2);
        String startDate = !args.isNull(1) ? args.getString(1) : null;
        int limit = !args.isNull(3) ? args.getInt(3) : 0;
        JSONArray result = RealTimeProfileData.toJsonArray(this.dataStore.getRealTimeProfileDataList(userId, startDate, endDate, limit));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
    }

    /**
     * args[1] is RealTimeProfileData JSON parsed with JSONIC and saved for args[0].
     */
    public final void setRealTimeProfileData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        RealTimeProfileData profileData = parseJson(args.getString(1), RealTimeProfileData.class);
        this.dataStore.saveRealTimeProfile(userId, profileData);
        callbackContext.success();
    }

    /**
     * Uses the same layout as getRealTimeProfileDataList: user, optional start, required end,
     * optional limit defaulting to 0. The reply is a converter string, not a JSONArray.
     */
    public final void getActivityDailyBaseInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String endDate = args.getString(2);
        String startDate = !args.isNull(1) ? args.getString(1) : null;
        int limit = !args.isNull(3) ? args.getInt(3) : 0;
        String resultJson = WellnessJsonConverter.activityDailyBaseListToString(this.dataStore.queryActivityDailyBaseInfos(userId, startDate, endDate, limit));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Same argument layout as the daily base list. The DAO result goes through
     * activityDailySummaryListToString.
     */
    public final void getActivityDailySummaryInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String endDate = args.getString(2);
        String startDate = !args.isNull(1) ? args.getString(1) : null;
        int limit = !args.isNull(3) ? args.getInt(3) : 0;
        String resultJson = WellnessJsonConverter.activityDailySummaryListToString(this.dataStore.queryDailySummaries(userId, startDate, endDate, limit));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * All three arguments are required. The count comes back as an int payload.
     */
    public final void getNonWellnessActivityRecCount(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String startDate = args.getString(1);
        String endDate = args.getString(2);
        int count = this.dataStore.countActivityDates(userId, startDate, endDate);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, count));
    }

    /**
     * args[2] is a required int offset, passed to findLatestActivityDate together with the base
     * date string. The reply is the date string the DAO returns.
     */
    public final void getNonWellnessActivityDateWithOffset(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String baseDate = args.getString(1);
        int offset = args.getInt(2);
        String date = this.dataStore.findLatestActivityDate(userId, baseDate, offset);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, date));
    }

    /**
     * args[1] is ActivityInfo JSON parsed by WellnessJsonConverter.
     */
    public final void setSimpleActivityInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        ActivityInfo activityInfo = WellnessJsonConverter.activityInfoFromString(args.getString(1));
        this.dataStore.saveActivityInfo(userId, activityInfo);
        callbackContext.success();
    }

    /**
     * One record is chosen by user and start datetime, and sent as converter text.
     */
    public final void getSimpleActivityInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String startDateTime = args.getString(1);
        ActivityInfo activityInfo = this.dataStore.getActivityInfo(userId, startDateTime);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, WellnessJsonConverter.activityInfoToString(activityInfo)));
    }

    /**
     * start and end date are both required here, unlike most list handlers in this class.
     */
    public final void getSimpleActivityInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String startDate = args.getString(1);
        String endDate = args.getString(2);
        List<ActivityInfo> list = this.dataStore.getActivityInfoList(userId, startDate, endDate);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, WellnessJsonConverter.activityListToString(list)));
    }

    /**
     * Five required positional arguments: user, start datetime, two int keys, end datetime. They
     * are passed in that order to the five-argument getActivityInfo overload.
     */
    public final void getSimpleActivityInfoWithPrimaryColumns(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String startDateTime = args.getString(1);
        int firstKey = args.getInt(2);
        int secondKey = args.getInt(3);
        String endDateTime = args.getString(4);
        ActivityInfo activityInfo = this.dataStore.getActivityInfo(userId, startDateTime, firstKey, secondKey, endDateTime);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, WellnessJsonConverter.activityInfoToString(activityInfo)));
    }

    /**
     * args[1] is WellnessActivityInfo JSON parsed by WellnessJsonConverter.
     */
    public final void setWellnessActivityInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        WellnessActivityInfo activityInfo = WellnessJsonConverter.wellnessActivityInfoFromString(args.getString(1));
        this.dataStore.saveWellnessActivityInfo(userId, activityInfo);
        callbackContext.success();
    }

    /**
     * Counts the records for args[0] and sends the result as an int payload.
     */
    public final void getWellnessActivityInfoCount(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        int count = this.dataStore.countActivities(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, count));
    }

    /**
     * One record is chosen by user and start datetime, and sent as converter text.
     */
    public final void getWellnessActivityInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String startDateTime = args.getString(1);
        WellnessActivityInfo activityInfo = this.dataStore.getWellnessActivity(userId, startDateTime);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, WellnessJsonConverter.wellnessActivityInfoToString(activityInfo)));
    }

    /**
     * Indexes 1 to 5 are all optional: type list, start, end and two limit indexes. For example,
     * ["u", null, "a", "b"] gives a null type list, bounds "a" and "b", and both limit indexes 0.
     */
    public final void getWellnessActivityInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<Integer> typeList = null;
        if (!args.isNull(1)) {
            typeList = new ArrayList<Integer>();
            JSONArray array = args.getJSONArray(1);
            for (int i = 0; i < array.length(); i++) {
                // Each type must be readable as an int. The value is autoboxed into typeList.
                int typeName = array.getInt(i);
                typeList.add(typeName);
            }
        }
        String startDate = !args.isNull(2) ? args.getString(2) : null;
        String endDate = !args.isNull(3) ? args.getString(3) : null;
        int startLimitIndex = !args.isNull(4) ? args.getInt(4) : 0;
        int endLimitIndex = !args.isNull(5) ? args.getInt(5) : 0;
        String jsonList = WellnessJsonConverter.wellnessActivityListToString(
                this.dataStore.queryWellnessActivities(userId, typeList, startDate, endDate, startLimitIndex, endLimitIndex));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonList));
    }

    /**
     * Deletes the one record chosen by user and start datetime.
     */
    public final void deleteWellnessActivityInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String startDateTime = args.getString(1);
        this.dataStore.deleteWellnessActivity(userId, startDateTime);
        callbackContext.success();
    }

    /**
     * Inserts the record and replies with the int local id that insertPulseInfo returns, so
     * Javascript can use it for the pulseId-keyed actions.
     */
    public final void registerPulseInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        PulseInfo pulseInfo = WellnessJsonConverter.pulseInfoFromString(args.getString(1));
        int localId = this.dataStore.insertPulseInfo(userId, pulseInfo);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, localId));
    }

    /**
     * Takes only the record JSON at args[0]. The record itself tells updatePulseInfo which row to
     * change.
     */
    public final void updatePulseInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        PulseInfo pulseInfo = WellnessJsonConverter.pulseInfoFromString(args.getString(0));
        this.dataStore.updatePulseInfo(pulseInfo);
        callbackContext.success();
    }

    /**
     * The type list at index 1 and the bounds at indexes 2 and 3 are optional, and a null list
     * reaches the DAO as null. The reply is pulseListToString text.
     */
    public final void getPulseInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<Integer> typeList;
        if (!args.isNull(1)) {
            typeList = new ArrayList<Integer>();
            JSONArray array = args.getJSONArray(1);
            for (int i = 0; i < array.length(); i++) {
                typeList.add(Integer.valueOf(array.getInt(i)));
            }
        } else {
            typeList = null;
        }
        String startDate = !args.isNull(2) ? args.getString(2) : null;
        String endDate = !args.isNull(3) ? args.getString(3) : null;
        String resultJson = WellnessJsonConverter.pulseListToString(this.dataStore.loadPulseInfos(userId, typeList, startDate, endDate));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Copies each Integer id into a new JSONArray, so the reply is a JSON array payload and not a
     * string.
     */
    public final void getPulseLocalIdList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<Integer> typeList;
        if (!args.isNull(1)) {
            typeList = new ArrayList<Integer>();
            JSONArray array = args.getJSONArray(1);
            for (int i = 0; i < array.length(); i++) {
                typeList.add(Integer.valueOf(array.getInt(i)));
            }
        } else {
            typeList = null;
        }
        int limit = !args.isNull(2) ? args.getInt(2) : 0;
        int offset = !args.isNull(3) ? args.getInt(3) : 0;
        // limit and offset default to 0 when index 2 or 3 is null or missing.
        List<Integer> idList = this.dataStore.getPulseIds(userId, typeList, limit, offset);
        JSONArray resultJson = new JSONArray();
        for (Integer id : idList) {
            resultJson.put(id);
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * args[0] is the int local id. The reply is converter text for that pulse.
     */
    public final void getPulseInfoWithPulseId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int pulseId = args.getInt(0);
        PulseInfo pulseInfo = this.dataStore.getPulseInfo(pulseId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, WellnessJsonConverter.pulseInfoToString(pulseInfo)));
    }

    /**
     * Finds one pulse by user and required start and end strings.
     */
    public final void getPulseInfoWithPrimaryColumns(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String startDate = args.getString(1);
        String endDate = args.getString(2);
        PulseInfo pulseInfo = this.dataStore.findPulseInfo(userId, startDate, endDate);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, WellnessJsonConverter.pulseInfoToString(pulseInfo)));
    }

    /**
     * Deletes the pulse whose int id is in args[0].
     */
    public final void deletePulseInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int pulseId = args.getInt(0);
        this.dataStore.deletePulseInfo(pulseId);
        callbackContext.success();
    }

    /**
     * Stores a PairingDeviceInfo against an int pulse id through savePairingDevice.
     */
    public final void setPulseDeviceInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int pulseId = args.getInt(0);
        PairingDeviceInfo deviceInfo = parseJson(args.getString(1), PairingDeviceInfo.class);
        this.dataStore.savePairingDevice(pulseId, deviceInfo);
        callbackContext.success();
    }

    /**
     * Reads the device info back with loadPairingDevice2 and sends its JSONIC text, or a null
     * message.
     */
    public final void getPulseDeviceInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int pulseId = args.getInt(0);
        PairingDeviceInfo deviceInfo = this.dataStore.loadPairingDevice2(pulseId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, toJsonString(deviceInfo)));
    }

    /**
     * args[1] is Base64 text. Base64.DEFAULT decoding accepts line breaks in the input, and the
     * decoded bytes are saved for the pulse id.
     */
    public final void setPulseBinaryData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int pulseId = args.getInt(0);
        byte[] data = Base64.decode(args.getString(1), Base64.DEFAULT);
        this.dataStore.savePulseBinary(pulseId, data);
        callbackContext.success();
    }

    /**
     * Bytes come from loadMapBytes. NO_WRAP encoding gives one line with no newlines, and a null
     * result gives a null message.
     */
    public final void getPulseBinaryData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int pulseId = args.getInt(0);
        byte[] data = this.dataStore.loadMapBytes(pulseId);
        String encodedString = (data != null) ? Base64.encodeToString(data, Base64.NO_WRAP) : null;
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, encodedString));
    }

    /**
     * Calls deletePulse with the int pulse id from args[0].
     */
    public final void deletePulseBinaryData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int pulseId = args.getInt(0);
        this.dataStore.deletePulse(pulseId);
        callbackContext.success();
    }

    /**
     * Stores args[1] through updateSimpleActivityAcceptDatetime.
     * getSimpleActivityDifferenceAcquireInfo reads it back with getActivityAcceptDatetime.
     */
    public final void setSimpleActivityDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String acquireDatetime = args.getString(1);
        this.dataStore.updateSimpleActivityAcceptDatetime(userId, acquireDatetime);
        callbackContext.success();
    }

    /**
     * Sends the simple-activity acquire datetime string for args[0].
     */
    public final void getSimpleActivityDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = this.dataStore.getActivityAcceptDatetime(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, datetime));
    }

    /**
     * Stores args[1] through updateActivityAcceptDatetime, which is paired with
     * getWellnessAcceptDatetime below.
     */
    public final void setWellnessActivityDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String acquireDatetime = args.getString(1);
        this.dataStore.updateActivityAcceptDatetime(userId, acquireDatetime);
        callbackContext.success();
    }

    /**
     * Sends the wellness acquire datetime string for args[0].
     */
    public final void getWellnessActivityDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = this.dataStore.getWellnessAcceptDatetime(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, datetime));
    }

    /**
     * Stores the sleep acquire datetime from args[1].
     */
    public final void setSleepDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String acquireDatetime = args.getString(1);
        this.dataStore.setSleepAcceptDatetime(userId, acquireDatetime);
        callbackContext.success();
    }

    /**
     * Sends the sleep acquire datetime string for args[0].
     */
    public final void getSleepDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = this.dataStore.getSleepAcceptDatetime(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, datetime));
    }

    /**
     * Stores the meal acquire datetime from args[1].
     */
    public final void setMealDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String acquireDatetime = args.getString(1);
        this.dataStore.saveMealAcceptDatetime(userId, acquireDatetime);
        callbackContext.success();
    }

    /**
     * Sends the meal acquire datetime string for args[0].
     */
    public final void getMealDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = this.dataStore.getMealAcceptDatetime(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, datetime));
    }

    /**
     * Inserts the sleep record from args[1] and replies with the int local id that insertSleepInfo
     * returns.
     */
    public final void registerSleepInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        SleepInfo sleepInfo = WellnessJsonConverter.sleepInfoFromString(args.getString(1));
        int localId = this.dataStore.insertSleepInfo(userId, sleepInfo);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, localId));
    }

    /**
     * Takes only the record JSON at args[0]. The record itself identifies the row for
     * updateSleepInfo.
     */
    public final void updateSleepInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        SleepInfo sleepInfo = WellnessJsonConverter.sleepInfoFromString(args.getString(0));
        this.dataStore.updateSleepInfo(sleepInfo);
        callbackContext.success();
    }

    /**
     * Takes an optional range at indexes 1 and 2. The reply is a JSONArray payload built by
     * SleepDailyInfo.toJsonArray.
     */
    public final void getSleepDailyInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String startDateRange = !args.isNull(1) ? args.getString(1) : null;
        String endDateRange = !args.isNull(2) ? args.getString(2) : null;
        JSONArray result = SleepDailyInfo.toJsonArray(this.dataStore.getSleepDailyInfoList(userId, startDateRange, endDateRange));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
    }

    /**
     * Index 1 and 2 are optional date bounds, and indexes 3 and 4 are limit and offset defaulting
     * to 0.
     */
    public final void getSleepInfoListByStartDate(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String startDate = !args.isNull(1) ? args.getString(1) : null;
        String endDate = !args.isNull(2) ? args.getString(2) : null;
        int limit = !args.isNull(3) ? args.getInt(3) : 0;
        int offset = !args.isNull(4) ? args.getInt(4) : 0;
        String resultJson = WellnessJsonConverter.sleepListToString(this.dataStore.querySleepInfosByDate(userId, startDate, endDate, limit, offset));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Takes an optional type list, then limit and offset. The query is
     * querySleepInfosByUpdateStatus, not a date query.
     */
    public final void getSleepInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<Integer> typeList;
        if (!args.isNull(1)) {
            typeList = new ArrayList<Integer>();
            JSONArray array = args.getJSONArray(1);
            for (int i = 0; i < array.length(); i++) {
                typeList.add(Integer.valueOf(array.getInt(i)));
            }
        } else {
            typeList = null;
        }
        int limit = !args.isNull(2) ? args.getInt(2) : 0;
        int offset = !args.isNull(3) ? args.getInt(3) : 0;
        String resultJson = WellnessJsonConverter.sleepListToString(this.dataStore.querySleepInfosByUpdateStatus(userId, typeList, limit, offset));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * The sleep id here is read as a string, while deleteSleepInfo reads its id as an int.
     */
    public final void getSleepInfoWithId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String sleepId = args.getString(0);
        SleepInfo sleepInfo = this.dataStore.getSleepInfo(sleepId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, WellnessJsonConverter.sleepInfoToString(sleepInfo)));
    }

    /**
     * Finds one sleep record by user and required start and end datetimes.
     */
    public final void getSleepInfoWithPrimaryColumns(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String startDateTime = args.getString(1);
        String endDateTime = args.getString(2);
        SleepInfo sleepInfo = this.dataStore.findSleepInfo(userId, startDateTime, endDateTime);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, WellnessJsonConverter.sleepInfoToString(sleepInfo)));
    }

    /**
     * args[0] must be readable as an int sleep record id.
     */
    public final void deleteSleepInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int sleepInfoId = args.getInt(0);
        this.dataStore.deleteSleepInfo(sleepInfoId);
        callbackContext.success();
    }

    /**
     * Inserts a meal record and replies with the int local id.
     */
    public final void registerMealInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        MealInfo mealInfo = WellnessJsonConverter.mealInfoFromString(args.getString(1));
        int localId = this.dataStore.insertMealInfo(userId, mealInfo);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, localId));
    }

    /**
     * The meal JSON at args[0] is the only argument and is passed to updateMeal.
     */
    public final void updateMealInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        MealInfo mealInfo = WellnessJsonConverter.mealInfoFromString(args.getString(0));
        this.dataStore.updateMeal(mealInfo);
        callbackContext.success();
    }

    /**
     * Optional range at indexes 1 and 2. The reply is mealDailyListToString text.
     */
    public final void getMealDailyInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String startDateRange = !args.isNull(1) ? args.getString(1) : null;
        String endDateRange = !args.isNull(2) ? args.getString(2) : null;
        String resultJson = WellnessJsonConverter.mealDailyListToString(this.dataStore.queryMealDailyInfos(userId, startDateRange, endDateRange));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * The meal id is read as a string for this lookup but as an int in deleteMealInfo.
     */
    public final void getMealInfoWithId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String mealId = args.getString(0);
        MealInfo mealInfo = this.dataStore.queryMealInfo(mealId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, WellnessJsonConverter.mealInfoToString(mealInfo)));
    }

    /**
     * Deletes one meal by int id through deleteMeal.
     */
    public final void deleteMealInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int mealInfoId = args.getInt(0);
        this.dataStore.deleteMeal(mealInfoId);
        callbackContext.success();
    }

    /**
     * Takes user id and optional bounds; null bounds are passed to deleteMealInfo unchanged.
     */
    public final void deleteMealInfoWithUserId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String fromValue = !args.isNull(1) ? args.getString(1) : null;
        String toValue = !args.isNull(2) ? args.getString(2) : null;
        this.dataStore.deleteMealInfo(userId, fromValue, toValue);
        callbackContext.success();
    }

    /**
     * Parses the MultiSportsInfo JSON with JSONIC and replies with the int local id from
     * insertMultiSportsInfo.
     */
    public final void registerMultiSportsInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        MultiSportsInfo multiSportsInfo = parseJson(args.getString(1), MultiSportsInfo.class);
        int localId = this.dataStore.insertMultiSportsInfo(userId, multiSportsInfo);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, localId));
    }

    /**
     * The record JSON at args[0] is the only argument.
     */
    public final void updateMultiSportsInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        MultiSportsInfo multiSportsInfo = parseJson(args.getString(0), MultiSportsInfo.class);
        this.dataStore.updateMultiSportsInfo(multiSportsInfo);
        callbackContext.success();
    }

    /**
     * args[0] is the int local multi-sports id that the detail JSON in args[1] attaches to.
     */
    public final void setMultiSportsDetailInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        MultiSportsDetailInfo multiSportsDetailInfo =
                parseJson(args.getString(1), MultiSportsDetailInfo.class);
        this.dataStore.saveDetailInfo(multiSportsId, multiSportsDetailInfo);
        callbackContext.success();
    }

    /**
     * Saves the GPS summary JSON in args[1] for the int id in args[0].
     */
    public final void setMultiSportsGpsSummaryData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        MultiSportsGpsData multiSportsGpsData =
                parseJson(args.getString(1), MultiSportsGpsData.class);
        this.dataStore.saveGpsData(multiSportsId, multiSportsGpsData);
        callbackContext.success();
    }

    /**
     * args[1] is a JSON array text of ints, parsed with a TypeReference so the list elements are
     * Integers.
     */
    public final void setMultiSportsChildWorkoutIdList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        List<Integer> workoutIdList =
                parseJsonType(args.getString(1), new TypeReference<List<Integer>>() {
                });
        this.dataStore.saveChildWorkouts(multiSportsId, workoutIdList);
        callbackContext.success();
    }

    /**
     * Saves product info for the int id in args[0].
     */
    public final void setMultiSportsProductInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        MultiSportsProductInfo multiSportsProductInfo =
                parseJson(args.getString(1), MultiSportsProductInfo.class);
        this.dataStore.saveMultiSportsProductInfo(multiSportsId, multiSportsProductInfo);
        callbackContext.success();
    }

    /**
     * Stores the device info through savePairingDevice2, keyed by the multi-sports id.
     */
    public final void setMultiSportsDeviceInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        PairingDeviceInfo deviceInfo = parseJson(args.getString(1), PairingDeviceInfo.class);
        this.dataStore.savePairingDevice2(multiSportsId, deviceInfo);
        callbackContext.success();
    }

    /**
     * Decodes Base64 with DEFAULT and passes the bytes to saveFile for the int id.
     */
    public final void setMultiSportsBinaryData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        byte[] data = Base64.decode(args.getString(1), Base64.DEFAULT);
        this.dataStore.saveFile(multiSportsId, data);
        callbackContext.success();
    }

    /**
     * The delete action for multi-sports binary data calls refreshWorkout with the int id in
     * args[0].
     */
    public final void deleteMultiSportsBinaryData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        this.dataStore.refreshWorkout(multiSportsId);
        callbackContext.success();
    }

    /**
     * Deletes the multi-sports record whose int id is in args[0].
     */
    public final void deleteMultiSportsInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        this.dataStore.deleteMultiSports(multiSportsId);
        callbackContext.success();
    }

    /**
     * args[1] is a required WorkoutSearchData JSON. The summaries go back as a JSONArray payload
     * from MultiSportsSummaryInfo.toJsonArray.
     */
    public final void getMultiSportsInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        WorkoutSearchData searchData = parseJson(args.getString(1), WorkoutSearchData.class);
        JSONArray result = MultiSportsSummaryInfo.toJsonArray(this.dataStore.searchMultiSportsSummary(userId, searchData));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
    }

    /**
     * args[1] is an optional array of objects, each turned into a DurationData. Without it an
     * empty list goes to searcher.getUdurationValues. Each returned Double is copied into the
     * JSONArray reply.
     */
    public final void getMultiSportsDistanceTotalList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        ArrayList<DurationData> durationList = new ArrayList<DurationData>();
        String userId = args.getString(0);
        if (!args.isNull(1)) {
            JSONArray array = args.getJSONArray(1);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException if an element is not an object, so one bad
                // element fails the whole call.
                JSONObject durationObject = array.getJSONObject(i);
                durationList.add(new DurationData(durationObject));
            }
        }
        ArrayList<Double> list = this.searcher.getUdurationValues(userId, durationList);
        JSONArray result = new JSONArray();
        for (Double item : list) {
            result.put(item);
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
    }

    /**
     * The reply holds the string ids from getMultiSportsIdList. Tag list, limit and offset sit at
     * indexes 1 to 3.
     */
    public final void getMultiSportsIdList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<Integer> tagList;
        if (!args.isNull(1)) {
            tagList = new ArrayList<Integer>();
            JSONArray array = args.getJSONArray(1);
            for (int i = 0; i < array.length(); i++) {
                tagList.add(Integer.valueOf(array.getInt(i)));
            }
        } else {
            tagList = null;
        }
        int limit = !args.isNull(2) ? args.getInt(2) : 0;
        int offset = !args.isNull(3) ? args.getInt(3) : 0;
        List<String> idList = this.dataStore.getMultiSportsIdList(userId, tagList, limit, offset);
        JSONArray resultJson = new JSONArray();
        for (String id : idList) {
            resultJson.put(id);
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Same arguments as getMultiSportsIdList, but the reply holds int local ids from
     * queryMultiSportsIds.
     */
    public final void getMultiSportsLocalIdList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<Integer> tagList;
        if (!args.isNull(1)) {
            tagList = new ArrayList<Integer>();
            JSONArray array = args.getJSONArray(1);
            for (int i = 0; i < array.length(); i++) {
                tagList.add(Integer.valueOf(array.getInt(i)));
            }
        } else {
            tagList = null;
        }
        int limit = !args.isNull(2) ? args.getInt(2) : 0;
        int offset = !args.isNull(3) ? args.getInt(3) : 0;
        List<Integer> idList = this.dataStore.queryMultiSportsIds(userId, tagList, limit, offset);
        JSONArray resultJson = new JSONArray();
        for (Integer id : idList) {
            resultJson.put(id);
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Lookup by int local id, answered with JSONIC text or a null message.
     */
    public final void getMultiSportsInfoWithMultiSportsId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        String resultJson = toJsonString(this.dataStore.queryMultiSportsInfoByMultiSportsId(multiSportsId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Lookup by string id, as opposed to the int lookup above.
     */
    public final void getMultiSportsInfoWithId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String multiSportsId = args.getString(0);
        String resultJson = toJsonString(this.dataStore.queryMultiSportsInfoById(multiSportsId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Five required arguments: user, lower and upper date strings, then two int keys.
     */
    public final void getMultiSportsInfoWithPrimaryColumns(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String dateLower = args.getString(1);
        String dateUpper = args.getString(2);
        int firstKey = args.getInt(3);
        int secondKey = args.getInt(4);
        String resultJson = toJsonString(this.dataStore.queryMultiSportsInfo(userId, dateLower, dateUpper, firstKey, secondKey));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Sends the JSONIC text of the detail info for the int id in args[0].
     */
    public final void getMultiSportsDetailInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        String resultJson = toJsonString(this.dataStore.getMultiSportsDetail(multiSportsId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Sends the JSONIC text of the GPS summary for the int id in args[0].
     */
    public final void getMultiSportsGpsSummaryData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        String resultJson = toJsonString(this.dataStore.queryMultiSportsGps(multiSportsId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Child workouts are fetched by the int multi-sports id and sent as a JSONArray built by
     * WorkoutSummaryInfo.toJsonArray.
     */
    public final void getMultiSportsChildWorkoutInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        JSONArray resultJson = WorkoutSummaryInfo.toJsonArray(this.dataStore.getWorkoutSummaries(multiSportsId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Sends the JSONIC text of the product info for the int id in args[0].
     */
    public final void getMultiSportsProductInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        String resultJson = toJsonString(this.dataStore.getMultiSportsProduct(multiSportsId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Reads device info with loadPairingDevice, the counterpart of savePairingDevice2 used by
     * setMultiSportsDeviceInfo.
     */
    public final void getMultiSportsDeviceInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        String resultJson = toJsonString(this.dataStore.loadPairingDevice(multiSportsId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Bytes come from readCacheFileBytes and are sent as NO_WRAP Base64, or as a null message when
     * there are none.
     */
    public final void getMultiSportsBinaryData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        byte[] data = this.dataStore.readCacheFileBytes(multiSportsId);
        String encodedString = (data != null) ? Base64.encodeToString(data, Base64.NO_WRAP) : null;
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, encodedString));
    }

    /**
     * Inserts the workout from args[1] and replies with the int local id that insertWorkoutInfo
     * returns.
     */
    public final void registerWorkoutInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        WorkoutInfo workoutInfo = parseJson(args.getString(1), WorkoutInfo.class);
        int localId = this.dataStore.insertWorkoutInfo(userId, workoutInfo);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, localId));
    }

    /**
     * The record JSON at args[0] is the only argument.
     */
    public final void updateWorkoutInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        WorkoutInfo workoutInfo = parseJson(args.getString(0), WorkoutInfo.class);
        this.dataStore.updateWorkoutInfo(workoutInfo);
        callbackContext.success();
    }

    /**
     * args[1] WorkoutSearchData is required. The reply is a JSONArray from listWorkoutSummaries.
     */
    public final void getWorkoutInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        WorkoutSearchData searchData = parseJson(args.getString(1), WorkoutSearchData.class);
        JSONArray result = WorkoutSummaryInfo.toJsonArray(this.dataStore.listWorkoutSummaries(userId, searchData));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
    }

    /**
     * Same arguments as getWorkoutInfoList, but summaries come from the two-argument
     * getWorkoutSummaries overload.
     */
    public final void getAllWorkoutInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        WorkoutSearchData searchData = parseJson(args.getString(1), WorkoutSearchData.class);
        JSONArray result = WorkoutSummaryInfo.toJsonArray(this.dataStore.getWorkoutSummaries(userId, searchData));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
    }

    /**
     * Calls WorkoutRepository.getInstance() directly and never touches dataStore or searcher, so
     * it does not depend on openDatabase having run.
     */
    public final void getWorkoutDistanceTotalList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        ArrayList<DurationData> durationList = new ArrayList<DurationData>();
        String userId = args.getString(0);
        // An absent type at index 1 becomes 0 before it reaches getIntervalValues.
        int type = !args.isNull(1) ? args.getInt(1) : 0;
        if (!args.isNull(2)) {
            JSONArray array = args.getJSONArray(2);
            for (int i = 0; i < array.length(); i++) {
                JSONObject durationObject = array.getJSONObject(i);
                durationList.add(new DurationData(durationObject));
            }
        }
        ArrayList<Double> list = WorkoutRepository.getInstance().getIntervalValues(userId, type, durationList);
        JSONArray result = new JSONArray();
        for (Double item : list) {
            result.put(item);
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
    }

    /**
     * Same layout as getWorkoutDistanceTotalList (user, optional int type, optional duration
     * objects), but it goes through the searcher field.
     */
    public final void getWorkoutSwimDistanceTotalList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        int type = !args.isNull(1) ? args.getInt(1) : 0;
        ArrayList<DurationData> durationList = new ArrayList<DurationData>();
        if (!args.isNull(2)) {
            JSONArray array = args.getJSONArray(2);
            for (int i = 0; i < array.length(); i++) {
                durationList.add(new DurationData(array.getJSONObject(i)));
            }
        }
        List<Double> list = this.searcher.getIntervalValuesById(userId, type, durationList);
        JSONArray result = new JSONArray();
        for (Double item : list) {
            result.put(item);
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
    }

    /**
     * args[1] detail JSON is attached to the int workout id in args[0].
     */
    public final void setWorkoutDetailInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        WorkoutDetailInfo workoutDetailInfo = parseJson(args.getString(1), WorkoutDetailInfo.class);
        this.dataStore.saveWorkoutDetail(workoutId, workoutDetailInfo);
        callbackContext.success();
    }

    /**
     * Sends the JSONIC text of the detail info for the int workout id, or a null message.
     */
    public final void getWorkoutDetailInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        String resultJson = toJsonString(this.dataStore.getWorkoutDetail(workoutId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Saves the GPS summary JSON for the int workout id.
     */
    public final void setWorkoutGpsSummaryData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        WorkoutGpsData workoutGpsData = parseJson(args.getString(1), WorkoutGpsData.class);
        this.dataStore.saveWorkoutGps(workoutId, workoutGpsData);
        callbackContext.success();
    }

    /**
     * Sends the JSONIC text of the GPS summary for the int workout id.
     */
    public final void getWorkoutGpsSummaryData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        String resultJson = toJsonString(this.dataStore.getWorkoutGps(workoutId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Saves the graph data JSON for the int workout id.
     */
    public final void setWorkoutGraphData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        WorkoutGraphData workoutGraphData = parseJson(args.getString(1), WorkoutGraphData.class);
        this.dataStore.saveWorkoutGraph(workoutId, workoutGraphData);
        callbackContext.success();
    }

    /**
     * Sends the JSONIC text of the graph data for the int workout id.
     */
    public final void getWorkoutGraphData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        String resultJson = toJsonString(this.dataStore.getWorkoutGraph(workoutId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * The lap list is parsed with a TypeReference so each element becomes a WorkoutLapData.
     */
    public final void setWorkoutLapDataList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        List<WorkoutLapData> workoutLapDataList =
                parseJsonType(args.getString(1), new TypeReference<List<WorkoutLapData>>() {
                });
        this.dataStore.saveWorkoutLaps(workoutId, workoutLapDataList);
        callbackContext.success();
    }

    /**
     * The lap list from findWorkoutLapData is sent as one JSONIC string, not a JSONArray payload.
     */
    public final void getWorkoutLapDataList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        String resultJson = toJsonString(this.dataStore.findWorkoutLapData(workoutId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Saves the product info JSON for the int workout id.
     */
    public final void setWorkoutProductInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        WorkoutProductInfo workoutProductInfo = parseJson(args.getString(1), WorkoutProductInfo.class);
        this.dataStore.saveWorkoutProductInfo(workoutId, workoutProductInfo);
        callbackContext.success();
    }

    /**
     * Sends the JSONIC text of the product info for the int workout id.
     */
    public final void getWorkoutProductInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        String resultJson = toJsonString(this.dataStore.getWorkoutProductInfo(workoutId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Serves the action setWorkoutDeviceInfo, storing PairingDeviceInfo for the int workout id.
     */
    public final void setWorkoutDeviceInfoOld(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        PairingDeviceInfo deviceInfo = parseJson(args.getString(1), PairingDeviceInfo.class);
        this.dataStore.saveWorkoutDeviceInfo(workoutId, deviceInfo);
        callbackContext.success();
    }

    /**
     * Reads device info back through getPairingInfo.
     */
    public final void getWorkoutDeviceInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        String resultJson = toJsonString(this.dataStore.getPairingInfo(workoutId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Decodes Base64 text with DEFAULT and writes the bytes through writeCacheFile.
     */
    public final void setWorkoutBinaryData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        byte[] data = Base64.decode(args.getString(1), Base64.DEFAULT);
        this.dataStore.writeCacheFile(workoutId, data);
        callbackContext.success();
    }

    /**
     * Bytes come from readFileBytes and are encoded with NO_WRAP, so the reply has no line breaks.
     * Null data gives a null message.
     */
    public final void getWorkoutBinaryData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        byte[] data = this.dataStore.readFileBytes(workoutId);
        String encodedString = (data != null) ? Base64.encodeToString(data, Base64.NO_WRAP) : null;
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, encodedString));
    }

    /**
     * Removes the stored binary through removeCacheFile for the int local id.
     */
    public final void deleteWorkoutBinaryData(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutLocalId = args.getInt(0);
        this.dataStore.removeCacheFile(workoutLocalId);
        callbackContext.success();
    }

    /**
     * Deletes the workout whose int id is in args[0].
     */
    public final void deleteWorkoutInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        this.dataStore.deleteWorkout(workoutId);
        callbackContext.success();
    }

    /**
     * Builds a WorkoutSearchData from optional arguments and passes it, with the id and type
     * lists, to deleteWorkouts. For example, ["u", ["a","b"]] gives identifiers [a,b], a null type
     * list, and search data holding only limit -1 and offset 0.
     */
    public final void deleteWorkouts(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<String> identifiers = null;
        List<String> typeList = null;
        WorkoutSearchData searchData = new WorkoutSearchData();

        // limit and offset are fixed here whatever the arguments are, because no argument position
        // carries paging for deletion.
        searchData.setLimit(-1);
        searchData.setOffset(0);

        // A null or missing identifier array leaves identifiers null rather than an empty list.
        if (!args.isNull(1)) {
            identifiers = new ArrayList<String>();
            JSONArray array = args.getJSONArray(1);
            for (int i = 0; i < array.length(); i++) {
                String identifier = array.getString(i);
                identifiers.add(identifier);
            }
        }

        // Types are read as strings here, unlike the int tag lists used by the query handlers.
        if (!args.isNull(2)) {
            typeList = new ArrayList<String>();
            JSONArray array = args.getJSONArray(2);
            for (int i = 0; i < array.length(); i++) {
                String typeName = array.getString(i);
                typeList.add(typeName);
            }
        }

        // Exactly nine fields are copied from BaseOfWorkoutSearchData; any other WorkoutSearchData
        // field keeps its default value.
        if (!args.isNull(3)) {
            BaseOfWorkoutSearchData baseData =
                    parseJson(args.getString(3), BaseOfWorkoutSearchData.class);

            searchData.setEvent(baseData.getEvent());
            searchData.setFrom(baseData.getFrom());
            searchData.setTo(baseData.getTo());
            searchData.setMinDistance(baseData.getMinDistance());
            searchData.setMaxDistance(baseData.getMaxDistance());
            searchData.setMinTime(baseData.getMinTime());
            searchData.setMaxTime(baseData.getMaxTime());
            searchData.setTagArray(baseData.getTagArray());
            searchData.setSearchWord(baseData.getSearchWord());
        }

        // Whatever deleteWorkouts returns is passed to callbackContext.success as the reply
        // payload.
        callbackContext.success(this.dataStore.deleteWorkouts(userId, identifiers, typeList, searchData));
    }

    /**
     * Lookup by string workout id through loadWorkoutInfo, answered with JSONIC text or a null
     * message.
     */
    public final void getWorkoutInfoWithId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String workoutId = args.getString(0);
        String resultJson = toJsonString(this.dataStore.loadWorkoutInfo(workoutId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Index 1 is an optional tag list, and order, limit and offset sit at indexes 2, 3 and 4, each
     * defaulting to 0. The reply is a JSONArray of string ids.
     */
    public final void getWorkoutIdList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<Integer> tagList;
        if (!args.isNull(1)) {
            tagList = new ArrayList<Integer>();
            JSONArray array = args.getJSONArray(1);
            for (int i = 0; i < array.length(); i++) {
                tagList.add(Integer.valueOf(array.getInt(i)));
            }
        } else {
            tagList = null;
        }
        int order = !args.isNull(2) ? args.getInt(2) : 0;
        int limit = !args.isNull(3) ? args.getInt(3) : 0;
        int offset = !args.isNull(4) ? args.getInt(4) : 0;
        List<String> idList = this.dataStore.getWorkoutIdList(userId, tagList, order, limit, offset);
        JSONArray resultJson = new JSONArray();
        for (String id : idList) {
            resultJson.put(id);
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Same arguments as getWorkoutIdList, but the reply is a JSONArray of int local ids.
     */
    public final void getWorkoutLocalIdList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<Integer> tagList;
        if (!args.isNull(1)) {
            tagList = new ArrayList<Integer>();
            JSONArray array = args.getJSONArray(1);
            for (int i = 0; i < array.length(); i++) {
                tagList.add(Integer.valueOf(array.getInt(i)));
            }
        } else {
            tagList = null;
        }
        int order = !args.isNull(2) ? args.getInt(2) : 0;
        int limit = !args.isNull(3) ? args.getInt(3) : 0;
        int offset = !args.isNull(4) ? args.getInt(4) : 0;
        List<Integer> idList = this.dataStore.getWorkoutLocalIdList(userId, tagList, order, limit, offset);
        JSONArray resultJson = new JSONArray();
        for (Integer id : idList) {
            resultJson.put(id);
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Lookup by int id through getWorkoutInfo, as opposed to the string lookup in
     * getWorkoutInfoWithId.
     */
    public final void getWorkoutInfoWithWorkoutId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        String resultJson = toJsonString(this.dataStore.getWorkoutInfo(workoutId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * The end datetime at index 2 may be null, but the two int keys at indexes 3 and 4 are
     * required.
     */
    public final void getWorkoutInfoWithPrimaryColumns(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String startDateTime = args.getString(1);
        String endDateTime = !args.isNull(2) ? args.getString(2) : null;
        int firstKey = args.getInt(3);
        int secondKey = args.getInt(4);
        String resultJson = toJsonString(this.dataStore.findWorkoutInfo(userId, startDateTime, endDateTime, firstKey, secondKey));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Saves the WorkoutCache JSON parsed from args[1] for the user in args[0].
     */
    public final void setWorkoutCache(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        WorkoutCache cache = parseJson(args.getString(1), WorkoutCache.class);
        this.dataStore.saveWorkoutCache(userId, cache);
        callbackContext.success();
    }

    /**
     * Sends the JSONIC text of the stored cache for args[0], or a null message.
     */
    public final void getWorkoutCache(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String resultJson = toJsonString(this.dataStore.queryWorkoutCache(userId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Clears the cache through the one-argument deleteWorkouts overload, which is separate from
     * the four-argument one used by the deleteWorkouts action.
     */
    public final void deleteWorkoutCache(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        this.dataStore.deleteWorkouts(userId);
        callbackContext.success();
    }

    /**
     * The int order, time unit and distance unit at indexes 1 to 3 are required, and sort at index
     * 4 defaults to 0.
     */
    public final void getWorkoutAggregateInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        int orderByTime = args.getInt(1);
        String timeLeafUnit = args.getString(2);
        String distanceMajorUnit = args.getString(3);
        int sort = !args.isNull(4) ? args.getInt(4) : 0;
        String resultJson = toJsonString(
                this.dataStore.queryWorkoutAggregates(userId, orderByTime, timeLeafUnit, distanceMajorUnit, sort));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Stores args[1] as the workout acquire datetime for the id in args[0].
     */
    public final void setWorkoutDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        String datetime = args.getString(1);
        this.dataStore.saveAcceptDatetime(epsonId, datetime);
        callbackContext.success();
    }

    /**
     * Sends the workout acquire datetime string for args[0].
     */
    public final void getWorkoutDifferenceAcquireInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String epsonId = args.getString(0);
        String datetime = this.dataStore.findAcceptDatetime(epsonId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, datetime));
    }

    /**
     * Stores the datetime string through the String overload of savePortalUpdateCheck.
     */
    public final void setLastPortalCheckDatetime(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = args.getString(1);
        this.dataStore.savePortalUpdateCheck(userId, datetime);
        callbackContext.success();
    }

    /**
     * Sends the last portal check datetime string for args[0].
     */
    public final void getLastPortalCheckDatetime(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String datetime = this.dataStore.getLastPortalCheckDatetime(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, datetime));
    }

    /**
     * Passes a boolean, which selects a different savePortalUpdateCheck overload than the datetime
     * setter above.
     */
    public final void setPortalNotificationChecked(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        boolean checked = args.getBoolean(1);
        this.dataStore.savePortalUpdateCheck(userId, checked);
        callbackContext.success();
    }

    /**
     * Sends the stored portal notification flag as a boolean payload.
     */
    public final void getPortalNotificationChecked(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        boolean checked = this.dataStore.isPortalNotificationChecked(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, checked));
    }

    /**
     * Saves the PersonalRecordInfo JSON parsed from args[1] for the user in args[0].
     */
    public final void setPersonalRecordInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        PersonalRecordInfo personalRecordInfo = parseJson(args.getString(1), PersonalRecordInfo.class);
        this.dataStore.savePersonalRecordInfo(userId, personalRecordInfo);
        callbackContext.success();
    }

    /**
     * Takes the user id, then optional event strings, int tags, a filter flag defaulting to false,
     * and order, limit and offset defaulting to 0. For example, ["u", ["e"]] gives a null tag list
     * and limit 0.
     */
    public final void getPersonalRecordInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<Integer> tagList = null;
        List<String> eventList;
        if (!args.isNull(1)) {
            eventList = new ArrayList<String>();
            JSONArray array = args.getJSONArray(1);
            for (int i = 0; i < array.length(); i++) {
                eventList.add(array.getString(i));
            }
        } else {
            eventList = null;
        }
        if (!args.isNull(2)) {
            tagList = new ArrayList<Integer>();
            JSONArray array = args.getJSONArray(2);
            for (int i = 0; i < array.length(); i++) {
                tagList.add(Integer.valueOf(array.getInt(i)));
            }
        }
        // A missing flag becomes false, so the filter applies only when Javascript passes true.
        boolean filterFlag = !args.isNull(3) ? args.getBoolean(3) : false;
        int order = !args.isNull(4) ? args.getInt(4) : 0;
        int limit = !args.isNull(5) ? args.getInt(5) : 0;
        int offset = !args.isNull(6) ? args.getInt(6) : 0;
        String resultJson = toJsonString(
                this.dataStore.getPersonalRecords(userId, eventList, tagList, filterFlag, order, limit, offset));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Deletes one record by its string id.
     */
    public final void deletePersonalRecordInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String recordId = args.getString(0);
        this.dataStore.deletePersonalRecordById(recordId);
        callbackContext.success();
    }

    /**
     * Deletes every personal record of the user through deletePersonalRecordsByUser.
     */
    public final void deletePersonalRecordInfoWithUserId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        this.dataStore.deletePersonalRecordsByUser(userId);
        callbackContext.success();
    }

    /**
     * Saves the WorkoutPlanInfo JSON parsed from args[1] for the user in args[0].
     */
    public final void setWorkoutPlanInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        WorkoutPlanInfo workoutPlanInfo = parseJson(args.getString(1), WorkoutPlanInfo.class);
        this.dataStore.saveWorkoutPlanInfo(userId, workoutPlanInfo);
        callbackContext.success();
    }

    /**
     * Returns the owning user id string of the plan id in args[0], or a null message.
     */
    public final void getWorkoutPlanUserIdWithId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String planId = args.getString(0);
        String userId = this.dataStore.getWorkoutPlanUserId(planId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, userId));
    }

    /**
     * The activity type at index 1 is an optional string, and order, limit and offset default to
     * 0.
     */
    public final void getWorkoutPlanInfoList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String activityType = !args.isNull(1) ? args.getString(1) : null;
        int order = !args.isNull(2) ? args.getInt(2) : 0;
        int limit = !args.isNull(3) ? args.getInt(3) : 0;
        int offset = !args.isNull(4) ? args.getInt(4) : 0;
        String resultJson = toJsonString(this.dataStore.getWorkoutPlanInfos(userId, activityType, order, limit, offset));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Sends the JSONIC text of the plan with the string id in args[0].
     */
    public final void getWorkoutPlanInfoWithId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String planId = args.getString(0);
        String resultJson = toJsonString(this.dataStore.getWorkoutPlanById(planId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Deletes the plan with the string id in args[0].
     */
    public final void deleteWorkoutPlanInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String planId = args.getString(0);
        this.dataStore.deleteWorkoutPlanById(planId);
        callbackContext.success();
    }

    /**
     * Deletes every plan of the user in args[0].
     */
    public final void deleteWorkoutPlanInfoWithUserId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        this.dataStore.deleteWorkoutPlansByUser(userId);
        callbackContext.success();
    }

    /**
     * A null or missing array becomes an empty list, so replaceSearchHistory always receives a
     * list, never null.
     */
    public final void setWorkoutSearchHistoryList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<String> list = new ArrayList<String>();
        if (!args.isNull(1)) {
            JSONArray array = args.getJSONArray(1);
            for (int i = 0; i < array.length(); i++) {
                String item = array.getString(i);
                list.add(item);
            }
        }
        this.dataStore.replaceSearchHistory(userId, list);
        callbackContext.success();
    }

    /**
     * Serves the action getWorkoutSearchHistoryList and copies each title string into a JSONArray
     * reply.
     */
    public final void getSearchHistoryList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        List<String> list = this.dataStore.getWorkoutSearchWordTitles(userId);
        JSONArray resultJson = new JSONArray();
        for (String item : list) {
            resultJson.put(item);
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Deletes the search history of the user in args[0].
     */
    public final void deleteWorkoutSearchHistoryWithUserId(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        this.dataStore.deleteWorkoutSearchHistory(userId);
        callbackContext.success();
    }

    /**
     * deleteUserData receives only the user id. Which tables it clears is decided in
     * HealthDataDao.
     */
    public final void deleteUserAllInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        this.dataStore.deleteUserData(userId);
        callbackContext.success();
    }

    /**
     * Optional duration objects at index 1 go to searcher.getDurationValues, and each Double
     * result is copied into the JSONArray reply.
     */
    public final void getAllWorkoutDistanceTotalList(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        ArrayList<DurationData> durationList = new ArrayList<DurationData>();
        if (!args.isNull(1)) {
            JSONArray array = args.getJSONArray(1);
            for (int i = 0; i < array.length(); i++) {
                durationList.add(new DurationData(array.getJSONObject(i)));
            }
        }
        List<Double> list = this.searcher.getDurationValues(userId, durationList);
        JSONArray result = new JSONArray();
        for (Double item : list) {
            result.put(item);
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
    }

    /**
     * args[2] search JSON is required. The Integer list from getBoundaryWorkoutInfoIndexes is sent
     * as a JSONArray.
     */
    public final void getPreviousAndNextWorkoutId(JSONArray args, CallbackContext callbackContext)
            throws JSONException, StorageException {
        String userId = args.getString(0);
        int workoutId = args.getInt(1);
        WorkoutSearchData searchData = parseJson(args.getString(2), WorkoutSearchData.class);
        List<Integer> list = this.searcher.getBoundaryWorkoutInfoIndexes(userId, workoutId, searchData);
        JSONArray result = new JSONArray();
        for (Integer id : list) {
            result.put(id);
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
    }

    /**
     * Same shape as the workout version, but it calls getBoundaryWorkoutIndexes with the
     * multi-sports id.
     */
    public final void getPreviousAndNextMultiSportsId(JSONArray args, CallbackContext callbackContext)
            throws JSONException, StorageException {
        String userId = args.getString(0);
        int multiSportsId = args.getInt(1);
        WorkoutSearchData searchData = parseJson(args.getString(2), WorkoutSearchData.class);
        List<Integer> list = this.searcher.getBoundaryWorkoutIndexes(userId, multiSportsId, searchData);
        JSONArray result = new JSONArray();
        for (Integer id : list) {
            result.put(id);
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
    }

    /**
     * args[1] must be an int status value, stored for the user in args[0].
     */
    public final void setCalendarDispStatus(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        int status = args.getInt(1);
        this.dataStore.saveCalendarDispStatus(userId, status);
        callbackContext.success();
    }

    /**
     * With no stored status, a default-constructed CalenderDispStatus supplies the value sent, so
     * Javascript gets a value rather than a null message.
     */
    public final void getCalendarDispStatus(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        CalenderDispStatus storedStatus = this.dataStore.getCalendarDispStatus(userId);
        CalenderDispStatus calenderDispStatus = storedStatus == null ? new CalenderDispStatus() : storedStatus;
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, calenderDispStatus.getCalendarDispStatus()));
    }

    /**
     * Three required strings: user id, workout id and error info text, inserted together.
     */
    public final void setWorkoutDataBrokenErrorInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        String workoutId = args.getString(1);
        String errorInfo = args.getString(2);
        this.dataStore.insertBrokenError(userId, workoutId, errorInfo);
        callbackContext.success();
    }

    /**
     * Sends the broken-error count for args[0] as an int payload.
     */
    public final void getWorkoutDataBrokenErrorInfoCount(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        int count = this.dataStore.countBrokenErrors(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, count));
    }

    /**
     * Deletes the user's broken-error records and answers OK without a message.
     */
    public final void deleteWorkoutDataBrokenErrorInfo(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        this.dataStore.deleteBrokenErrorsByUser(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    /**
     * Arguments are the int workout id, a map type string and the map value. A value equal to the
     * string "null" is stored as Java null, and any other string is stored as given.
     */
    public final void setWorkoutCachedMap(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        String mapType = args.getString(1);
        String mapValue = args.getString(2);
        // The literal "null" from Javascript means no map
        String cachedMap = mapValue != null && "null".equals(mapValue) ? null : mapValue;
        this.dataStore.saveWorkoutCachedMap(workoutId, mapType, cachedMap);
        callbackContext.success();
    }

    /**
     * The map is looked up by workout id and map type, and the stored string, or a null message,
     * is sent.
     */
    public final void getWorkoutCachedMap(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        String mapType = args.getString(1);
        String cachedMap = this.dataStore.queryCachedMap(workoutId, mapType);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, cachedMap));
    }

    /**
     * Deletes the cached maps of the workout in args[0] without taking a map type.
     */
    public final void deleteWorkoutCachedMap(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int workoutId = args.getInt(0);
        this.dataStore.deleteWorkoutCachedMap(workoutId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    /**
     * Same "null" handling as setWorkoutCachedMap, but it stores through saveMapType keyed by the
     * multi-sports id.
     */
    public final void setMultiSportsCachedMap(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        String mapType = args.getString(1);
        String mapValue = args.getString(2);
        // The literal "null" from Javascript means no map
        String cachedMap = mapValue != null && "null".equals(mapValue) ? null : mapValue;
        this.dataStore.saveMapType(multiSportsId, mapType, cachedMap);
        callbackContext.success();
    }

    /**
     * The multi-sports map is looked up by id and map type through getCachedMapType.
     */
    public final void getMultiSportsCachedMap(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        String mapType = args.getString(1);
        String cachedMap = this.dataStore.getCachedMapType(multiSportsId, mapType);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, cachedMap));
    }

    /**
     * Deletes the cached maps of the multi-sports record in args[0].
     */
    public final void deleteMultiSportsCachedMap(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        int multiSportsId = args.getInt(0);
        this.dataStore.deleteMultiSportsCachedMap(multiSportsId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    /**
     * args[1] search JSON is required, and the count is sent as an int payload.
     */
    public final void getWorkoutInfoCount(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        WorkoutSearchData searchData = parseJson(args.getString(1), WorkoutSearchData.class);
        int count = this.dataStore.countWorkouts(userId, searchData);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, count));
    }

    public final void getAllWorkoutInfoCount(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        WorkoutSearchData searchData = parseJson(args.getString(1), WorkoutSearchData.class);
        // Uses WorkoutRepository.getInstance() directly, so it needs no searcher field, only the
        // search JSON in args[1].
        int count = WorkoutRepository.getInstance().countAllWorkouts(userId, searchData);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, count));
    }

    /**
     * Unlike the other counts, this one is sent as decimal text: a result of 7 reaches Javascript
     * as the string "7".
     */
    public final void getMultiSportsInfoCount(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        WorkoutSearchData searchData = parseJson(args.getString(1), WorkoutSearchData.class);
        Integer result = this.dataStore.countMultiSports(userId, searchData);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, Integer.toString(result.intValue())));
    }

    /**
     * Reads the review-prompt flag from PreferencesStore and sends it as a boolean payload.
     */
    public final void getCanReviewPrompt(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        boolean canReviewPrompt = PreferencesStore.isReviewPrompt(context);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, canReviewPrompt));
    }

    /**
     * Stores args[0] as the review-prompt flag through setReviewCanReviewPrompt.
     */
    public final void setCanReviewPrompt(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        boolean reviewCanReviewPrompt = args.getBoolean(0);
        PreferencesStore.setReviewCanReviewPrompt(context, reviewCanReviewPrompt);
        callbackContext.success();
    }

    /**
     * Sends the stored review dialog datetime string, or a null message.
     */
    public final void getReviewDialogDisplayedDateTime(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String reviewDateTime = PreferencesStore.getReviewDialogDisplayedDateTime(context);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, reviewDateTime));
    }

    /**
     * Stores args[0] unchanged as the review dialog datetime.
     */
    public final void setReviewDialogDisplayedDateTime(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String reviewDateTime = args.getString(0);
        PreferencesStore.setReviewDialogDisplayedDateTime(context, reviewDateTime);
        callbackContext.success();
    }

    /**
     * args[2] is required, and each of its elements is itself a JSON string that
     * WellnessJsonConverter parses one by one. The list is saved for the user and the int year in
     * args[1].
     */
    public final void setWorkoutListDisplayConfig(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        int targetYear = args.getInt(1);
        List<WorkoutIndexDisplayCondition> list = new ArrayList<WorkoutIndexDisplayCondition>();
        JSONArray array = args.getJSONArray(2);
        for (int i = 0; i < array.length(); i++) {
            list.add(WellnessJsonConverter.workoutIndexDisplayConditionFromString(array.getString(i)));
        }
        this.dataStore.saveDisplayConfig(userId, targetYear, list);
        callbackContext.success();
    }

    /**
     * Display conditions are read back by user and year, and sent as a single converter string.
     */
    public final void getWorkoutListDisplayConfig(JSONArray args, CallbackContext callbackContext) throws JSONException, StorageException {
        String userId = args.getString(0);
        int targetYear = args.getInt(1);
        List<WorkoutIndexDisplayCondition> list =
                this.dataStore.getWorkoutIndexDisplayConditions(userId, targetYear);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, WellnessJsonConverter.workoutIndexDisplayConditionListToString(list)));
    }

    /**
     * The search JSON at index 2 is parsed into WorkoutSearchData when the read gives a string.
     * The default-constructed object is the choice only when that read yields null.
     */
    public final void getWorkoutPosition(JSONArray args, CallbackContext callbackContext)
            throws JSONException, StorageException {
        String userId = args.getString(0);
        int workoutId = args.getInt(1);
        WorkoutSearchData emptySearchData = new WorkoutSearchData();
        WorkoutSearchData searchData = args.getString(2) != null
                ? parseJson(args.getString(2), WorkoutSearchData.class) : emptySearchData;
        // The int position that getWorkoutPosition returns is sent as a numeric payload.
        int position = this.dataStore.getWorkoutPosition(userId, workoutId, searchData);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, position));
    }

    /**
     * Same shape as getWorkoutPosition, but the position comes from getWorkoutPosition2.
     */
    public final void getAllWorkoutPosition(JSONArray args, CallbackContext callbackContext)
            throws JSONException, StorageException {
        String userId = args.getString(0);
        int workoutId = args.getInt(1);
        WorkoutSearchData emptySearchData = new WorkoutSearchData();
        WorkoutSearchData searchData = args.getString(2) != null
                ? parseJson(args.getString(2), WorkoutSearchData.class) : emptySearchData;
        int position = this.dataStore.getWorkoutPosition2(userId, workoutId, searchData);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, position));
    }

    /**
     * Same shape again, keyed by the multi-sports id and answered from getMultiSportsPosition.
     */
    public final void getMultiSportsPosition(JSONArray args, CallbackContext callbackContext)
            throws JSONException, StorageException {
        String userId = args.getString(0);
        int multiSportsId = args.getInt(1);
        WorkoutSearchData emptySearchData = new WorkoutSearchData();
        WorkoutSearchData searchData = args.getString(2) != null
                ? parseJson(args.getString(2), WorkoutSearchData.class) : emptySearchData;
        int position = this.dataStore.getMultiSportsPosition(userId, multiSportsId, searchData);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, position));
    }

    /**
     * The DAO already returns a JSONArray, which is sent as-is. The date bounds at indexes 1 and 2
     * are optional.
     */
    public final void getStepsList(JSONArray args, CallbackContext callbackContext)
            throws JSONException, StorageException {
        String userId = args.getString(0);
        String startDate = !args.isNull(1) ? args.getString(1) : null;
        String endDate = !args.isNull(2) ? args.getString(2) : null;
        JSONArray result = this.dataStore.getDailySteps(userId, startDate, endDate);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
    }

    /**
     * The argument order is reversed compared with most setters: the JSON is at index 0 and the
     * user id at index 1.
     */
    public final void setActivityGoalAchievementInfo(JSONArray args, CallbackContext callbackContext)
            throws JSONException, StorageException {
        ActivityGoalAchievementInfo activityGoalAchievementInfo =
                WellnessJsonConverter.activityGoalAchievementInfoFromString(args.getString(0));
        String userId = args.getString(1);
        this.dataStore.saveGoalAchievement(activityGoalAchievementInfo, userId);
        callbackContext.success();
    }

    /**
     * Sends activityGoalAchievementInfoToString text for the user in args[0].
     */
    public final void getActivityGoalAchievementInfo(JSONArray args, CallbackContext callbackContext)
            throws JSONException, StorageException {
        String userId = args.getString(0);
        String resultJson = WellnessJsonConverter.activityGoalAchievementInfoToString(
                this.dataStore.getActivityGoalAchievement(userId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * The user id is in args[0], but saveGoalNotifyDate takes the date first and the user id
     * second.
     */
    public final void setDateNotifiedActivityAchievement(JSONArray args, CallbackContext callbackContext)
            throws JSONException, StorageException {
        String userId = args.getString(0);
        String dateNotifiedActivityAchievement = args.getString(1);
        this.dataStore.saveGoalNotifyDate(dateNotifiedActivityAchievement, userId);
        callbackContext.success();
    }

    /**
     * Sends the stored achievement notification date string, or a null message.
     */
    public final void getDateNotifiedActivityAchievement(JSONArray args, CallbackContext callbackContext)
            throws JSONException, StorageException {
        String userId = args.getString(0);
        String dateNotifiedActivityAchievement = this.dataStore.getNotifiedAchievementDate(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, dateNotifiedActivityAchievement));
    }

    /**
     * As with the achievement date, the DAO call puts the date before the user id.
     */
    public final void setDateNotifiedActivityProgress(JSONArray args, CallbackContext callbackContext)
            throws JSONException, StorageException {
        String userId = args.getString(0);
        String dateNotifiedActivityProgress = args.getString(1);
        this.dataStore.saveActivityGoalNotify(dateNotifiedActivityProgress, userId);
        callbackContext.success();
    }

    /**
     * Sends the stored progress notification date string for args[0].
     */
    public final void getDateNotifiedActivityProgress(JSONArray args, CallbackContext callbackContext)
            throws JSONException, StorageException {
        String userId = args.getString(0);
        String dateNotifiedActivityProgress = this.dataStore.getNotifiedProgressDate(userId);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, dateNotifiedActivityProgress));
    }

    /**
     * The setting JSON in args[1] is parsed by WellnessJsonConverter and saved for the user in
     * args[0].
     */
    public final void setSupportActivitySetting(JSONArray args, CallbackContext callbackContext)
            throws JSONException, StorageException {
        String userId = args.getString(0);
        SupportActivitySetting supportActivitySetting =
                WellnessJsonConverter.supportActivitySettingFromString(args.getString(1));
        this.dataStore.saveSupportActivitySetting(userId, supportActivitySetting);
        callbackContext.success();
    }

    /**
     * Sends supportActivitySettingToString text for the setting of the user in args[0].
     */
    public final void getSupportActivitySetting(JSONArray args, CallbackContext callbackContext)
            throws JSONException, StorageException {
        String userId = args.getString(0);
        String resultJson = WellnessJsonConverter.supportActivitySettingToString(this.dataStore.querySupportActivitySetting(userId));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Parses JSON text into an instance of the given class with the shared JSONIC object. Used
     * when the target is a plain entity class.
     */
    public final <T> T parseJson(String source, Class<? extends T> type) {
        return json.parse(source, type);
    }

    /**
     * Takes a Type, usually from a TypeReference, so generic lists keep their element type while
     * JSONIC parses.
     */
    public final <T> T parseJsonType(String source, Type type) {
        return json.parse(source, type);
    }

    /**
     * Only calls the superclass. The worker thread is already running from the constructor, and
     * the database is opened later by the openDatabase action.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }
}
