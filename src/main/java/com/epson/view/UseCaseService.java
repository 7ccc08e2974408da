/*
 * Runs device syncs in the background by driving a hidden WebView page, indexBgSync.html, from a
 * bound Android service. Native code sends commands to the page through runSyncAction as
 * window.postMessage calls. The page answers through the JsBridge object registered as "android":
 * resultCallback reports events, which go to the stored Cordova callbacks and advance the sync
 * state, and requestCallback lets the page run Cordova plugins natively. Four jobs (activity sync,
 * auto AGPS sync, background sync and firmware update) share the Active and Pending flags, so
 * starting one stops a conflicting one and the matching end event starts whatever was waiting.
 * startWebViewSync must run before commands can reach the page, and nothing is sent until the page
 * reports "ready".
 */
package com.epson.view;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dao.PreferencesStore;

import app.ble.DataListener;

import app.notify.AppNotifier;

import app.notify.ForegroundNotifications;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import net.arnx.jsonic.JSON;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppContext;

import app.log.DebugLog;

import agps.AutoAgpsListener;
import alarm.AlarmListener;
import listener.ReconnectListener;

/**
 * Each method that hands work to the main thread acquires the partial wake lock first and releases
 * it inside the posted task, so the CPU stays awake between the post and the run. wakeLock is
 * created in onCreate, so these methods need the service to have been created.
 */
public class UseCaseService extends Service {
    /**
     * Returned by onBind; LocalBinder.getService gives callers in the app's process this same
     * instance, so they call its methods directly.
     */
    public final IBinder binder = new LocalBinder();

    /**
     * Completed on endAGPSSync, or at once when startAutoAGPSSync refuses or is not allowed; each
     * startAutoAGPSSync call replaces it.
     */
    public AutoAgpsListener agpsCompletionCallback;

    /**
     * Decoder for the request strings that JsBridge.requestCallback receives; set in onCreate.
     */
    public JSON json;
    /**
     * The plugins of the main Cordova page, handed on by BackgroundSync. Null until that page
     * calls BackgroundSync.
     */
    public PluginManager pluginManager;
    /**
     * Created once, on the main thread, by startWebViewSync and used only from that thread; null
     * until then.
     */
    public WebView webView;
    /**
     * Set after the first startWebViewSync setup; while it is false, stopBackgroundSync and
     * stopAutoAGPSSync answer the caller directly instead of asking the page.
     */
    public boolean webViewInitialized;
    /**
     * Set only when the page reports "ready"; until then runSyncAction keeps retrying instead of
     * sending.
     */
    public boolean availableBackgroundSync;
    /**
     * Partial wake lock from onCreate, held across each hop to the main thread and each one-second
     * retry wait.
     */
    public PowerManager.WakeLock wakeLock;
    public CookieManager cookieManager;

    /**
     * Receives the numeric initializeSync result; replaced on each startWebViewSync call.
     */
    public CallbackContext initializeSyncCallback;
    /**
     * These contexts receive results with keepCallback set, so one context carries every event of
     * its job; each sending site skips a null context.
     */
    public CallbackContext backgroundSyncCallback;
    public CallbackContext autoAGPSSyncCallback;
    public CallbackContext activitySyncCallback;
    public CallbackContext fwUpdateCallback;

    /**
     * Set by the matching request...Progress method before it asks the page; progress replies from
     * resultCallback go here.
     */
    public CallbackContext backgroundSyncProgressCallback;
    public CallbackContext autoAGPSSyncProgressCallback;
    public CallbackContext activitySyncProgressCallback;
    public CallbackContext fwUpdateProgressCallback;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Both start false and are set by setBackgroundSyncAllowed and setAutoAGPSSyncAllowed, or set
     * to true by onStartCommand on a boot or null-intent start.
     */
    public boolean backgroundSyncAllowed;
    public boolean autoAGPSSyncAllowed;
    /**
     * Each Active flag is set when its start command goes to the page and cleared only in
     * resultCallback; fwUpdateActive is cleared by the endBackgroundSync case.
     */
    public boolean autoAGPSSyncActive;
    public boolean backgroundSyncActive;
    public boolean activitySyncActive;
    public boolean fwUpdateActive;

    /**
     * True once a stop has been sent for a running background sync, so further starts before it
     * ends send no second stop.
     */
    public boolean backgroundSyncQueued;

    /**
     * Pending flags record work that waits for a running job to end; the end cases in
     * resultCallback read them to start that work.
     */
    public boolean backgroundSyncRestartPending;
    public boolean activitySyncPending;
    public boolean fwUpdatePending;

    /**
     * The context stored by each setter receives its job's start, notify, error and end events
     * until it is replaced.
     */
    public void setActivitySyncCallback(CallbackContext callbackContext) {
        this.activitySyncCallback = callbackContext;
    }

    public void setAutoAGPSSyncCallback(CallbackContext callbackContext) {
        this.autoAGPSSyncCallback = callbackContext;
    }

    public void setBackgroundSyncCallback(CallbackContext callbackContext) {
        this.backgroundSyncCallback = callbackContext;
    }

    public void setFWUpdateCallback(CallbackContext callbackContext) {
        this.fwUpdateCallback = callbackContext;
    }

    /**
     * The reply comes later through resultCallback's progress case for this job, not from this
     * call; the other request...Progress methods work the same way.
     */
    public void requestActivitySyncProgress(CallbackContext callbackContext) {
        this.activitySyncProgressCallback = callbackContext;
        runSyncAction("'activitySync'", "'getActivitySyncProgress'");
    }

    public void requestAutoAGPSSyncProgress(CallbackContext callbackContext) {
        this.autoAGPSSyncProgressCallback = callbackContext;
        runSyncAction("'autoAGPSSync'", "'getAutoAGPSSyncProgress'");
    }

    public void requestBackgroundSyncProgress(CallbackContext callbackContext) {
        this.backgroundSyncProgressCallback = callbackContext;
        runSyncAction("'backgroundSync'", "'getBackgroundSyncProgress'");
    }

    public void requestFWUpdateProgress(CallbackContext callbackContext) {
        this.fwUpdateProgressCallback = callbackContext;
        runSyncAction("'fwUpdate'", "'getFWUpdateProgress'");
    }

    /**
     * Setup runs on the main thread because the WebView is created and driven there; the wake lock
     * covers the gap until the posted task starts.
     */
    public void startWebViewSync(CallbackContext callbackContext) {
        acquireWakeLock();
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                releaseWakeLock();

                // The WebView, its clients and the device listeners are built only on the first
                // call; later calls only run initializeSync again.
                if (!webViewInitialized) {
                    cookieManager = CookieManager.getInstance();
                    // Enable cookie acceptance for FileProtocol
                    cookieManager.setAcceptFileSchemeCookies(true);
                    webView = new WebView(getApplicationContext());
                    // Third-party cookie acceptance is set per WebView, so it needs the instance
                    // just created.
                    cookieManager.setAcceptThirdPartyCookies(webView, true);
                    webView.setWebChromeClient(new WebChromeClient() {

                        @Override
                        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                            DebugLog.log("ChromeLog", consoleMessage.message());
                            // Returning true means the default consoleMessage
                            // is not processed and no console messages end up in
                            // logcat.
                            return true;
                        }
                    });
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onReceivedSslError(
                                WebView view,
                                SslErrorHandler handler, SslError error) {
                            DebugLog.log("SSLError", error.toString());
                            // Cancelling stops the load on any certificate error; the error is
                            // only logged.
                            handler.cancel();
                        }
                    });
                    // The page is a local file that runs script; universal access from file URLs
                    // lets that script reach content from any origin.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
                    // Exposes JsBridge to the page as window.android; its methods are called on a
                    // WebView thread, not on the main thread.
                    webView.addJavascriptInterface(new JsBridge(), "android");
                    // Loading finishes asynchronously; the page must call resultCallback with
                    // "ready" before runSyncAction sends anything.
                    webView.loadUrl("file:///android_asset/www/indexBgSync.html");

                    DeviceComponent deviceComponent = DeviceComponent.getInstance();
                    deviceComponent.setDataListener(new DataListener() {
                        @Override
                        public void onBytes(byte[] bytes) {
                            // Only a first byte with bit value 2 or 4 set schedules a sync; other
                            // data is ignored.
                            if ((bytes[0] & 2) > 0 ||
                                    (bytes[0] & 4) > 0) {
                                DebugLog.log("<DeviceComponentNative>", "start background sync");
                                // Exclusive upper bound for the random delay in seconds, so the
                                // delay is at most 899 s.
                                int range = 900;

                                // calendar1 is the top of the current hour plus 10 s and calendar2
                                // the top of the next hour minus 10 s. Example: at 14:00:05,
                                // calendar1 is 14:00:10, so the delay is 0 to 899 s; at 14:30:00
                                // the time lies inside the window, the delay is 0 and the alarm
                                // fires at once.
                                Calendar calendar1 = Calendar.getInstance();
                                calendar1.set(Calendar.MINUTE, 0);
                                calendar1.set(Calendar.SECOND, 0);
                                calendar1.set(Calendar.MILLISECOND, 0);
                                calendar1.add(Calendar.SECOND, 10);
                                Calendar calendar2 = Calendar.getInstance();
                                calendar2.add(Calendar.HOUR, 1);
                                calendar2.set(Calendar.MINUTE, 0);
                                calendar2.set(Calendar.SECOND, 0);
                                calendar2.set(Calendar.MILLISECOND, 0);
                                calendar2.add(Calendar.SECOND, -10);
                                Calendar now = Calendar.getInstance();

                                // Near the top of the hour, spread the start over a random delay
                                int seconds = 0;
                                if (now.getTimeInMillis() < calendar1.getTimeInMillis() || calendar2.getTimeInMillis() < now.getTimeInMillis()) {
                                    Random random = new Random();
                                    seconds = random.nextInt(range);
                                }

                                // Because of the allowed check in onAlarm, a sync disallowed in
                                // the meantime is skipped silently rather than reported as an
                                // error by startBackgroundSync.
                                scheduleAlarm(seconds,
                                        new AlarmListener() {
                                            @Override
                                            public void onAlarm() {
                                                if (backgroundSyncAllowed) {
                                                    startBackgroundSync();
                                                }
                                            }
                                        });
                            }
                        }
                    });
                    deviceComponent.setReconnectListener(new ReconnectListener() {
                        @Override
                        public void onReconnected(boolean wasDisconnected) {
                            // A reconnect made for a pending command (the link was dropped for
                            // it) starts no sync; any other reconnect does, while background
                            // sync is allowed.
                            if (!wasDisconnected && backgroundSyncAllowed) {
                                startBackgroundSync();
                            }
                        }
                    });
                }
                // Stored before the command so that the page's initializeSync result, reported
                // through resultCallback, finds it.
                initializeSyncCallback = callbackContext;
                runSyncAction("'sync'", "'initializeSync'");
                // Set only here, on the main thread, once the first setup has finished.
                webViewInitialized = true;
            }
        });
    }

    /**
     * Any value other than 1 disallows, for example 0 or 2; the caller always gets OK back.
     */
    public void setBackgroundSyncAllowed(CallbackContext callbackContext, int allowed) {
        backgroundSyncAllowed = allowed == 1;
        PluginResult result = new PluginResult(PluginResult.Status.OK);
        callbackContext.sendPluginResult(result);
    }

    /**
     * Same rule as setBackgroundSyncAllowed: only 1 allows, and the reply is always OK.
     */
    public void setAutoAGPSSyncAllowed(CallbackContext callbackContext, int allowed) {
        autoAGPSSyncAllowed = allowed == 1;
        PluginResult result = new PluginResult(PluginResult.Status.OK);
        callbackContext.sendPluginResult(result);
    }

    /**
     * Clears any earlier pending mark first. Only a running firmware update is checked: it is
     * stopped, and activitySyncPending makes endBackgroundSync, which also reports the end of a
     * firmware update, start this sync afterwards.
     */
    public void startActivitySync() {
        activitySyncPending = false;
        if (fwUpdateActive) {
            activitySyncPending = true;
            stopFWUpdate();
        } else {
            // Event 1 goes to the activity callback when the start command is sent; the end
            // arrives later as endActivitySync.
            activitySyncActive = true;
            runSyncAction("'activitySync'", "'startActivitySync'");
            if (activitySyncCallback != null) {
                PluginResult result = new PluginResult(PluginResult.Status.OK, buildEventJson(1));
                result.setKeepCallback(true);
                activitySyncCallback.sendPluginResult(result);
            }
        }
    }

    /**
     * The listener is stored before any check, so it is completed on every path: at once when
     * another job runs or the sync is not allowed, otherwise on endAGPSSync.
     */
    public void startAutoAGPSSync(AutoAgpsListener eventListener) {
        agpsCompletionCallback = eventListener;
        if (autoAGPSSyncAllowed) {
            // A running background sync, activity sync or firmware update wins: the caller gets
            // event 2, the same code an ended sync reports, and no command is sent.
            if (backgroundSyncActive || activitySyncActive || fwUpdateActive) {
                if (autoAGPSSyncCallback != null) {
                    PluginResult result = new PluginResult(PluginResult.Status.OK, buildEventJson(2));
                    result.setKeepCallback(true);
                    autoAGPSSyncCallback.sendPluginResult(result);
                }
                if (agpsCompletionCallback != null) {
                    agpsCompletionCallback.onComplete();
                }
            } else {
                autoAGPSSyncActive = true;
                runSyncAction("'autoAGPSSync'", "'startAutoAGPSSync'");
                if (autoAGPSSyncCallback != null) {
                    PluginResult result = new PluginResult(PluginResult.Status.OK, buildEventJson(1));
                    result.setKeepCallback(true);
                    autoAGPSSyncCallback.sendPluginResult(result);
                }
            }
        } else {
            if (eventListener != null) {
                eventListener.onComplete();
            }
        }
    }

    public void startBackgroundSync() {
        if (backgroundSyncAllowed) {
            // Precedence: a running firmware update is stopped so this sync can follow, then
            // activity sync refuses, then a running background sync is restarted, and then auto
            // AGPS is stopped so this sync can follow.
            if(fwUpdateActive) {
                // endBackgroundSync clears fwUpdateActive and, with this flag set, calls
                // startBackgroundSync again.
                backgroundSyncRestartPending = true;
                stopFWUpdate();
            }else if (activitySyncActive) {
                if (backgroundSyncCallback != null) {
                    PluginResult result = new PluginResult(PluginResult.Status.OK, buildEventJson(2));
                    result.setKeepCallback(true);
                    backgroundSyncCallback.sendPluginResult(result);
                }
            }else if (backgroundSyncActive) {
                // Example: two starts during a run send one stop. The first sets
                // backgroundSyncQueued, the second only keeps the flags, and endBackgroundSync
                // then sees backgroundSyncRestartPending and calls back here to start afresh.
                backgroundSyncRestartPending = true;
                if (backgroundSyncQueued == false) {
                    stopBackgroundSync();
                }
                backgroundSyncQueued = true;
            } else if (autoAGPSSyncActive) {
                // endAGPSSync sees this flag and restarts background sync once the AGPS run ends.
                backgroundSyncRestartPending = true;
                stopAutoAGPSSync();
            } else {
                // Clearing both flags here keeps a restart that has just started from triggering
                // another one at the next end.
                backgroundSyncActive = true;
                backgroundSyncRestartPending = false;
                backgroundSyncQueued = false;
                runSyncAction("'backgroundSync'", "'startBackgroundSync'");
                if (backgroundSyncCallback != null) {
                    PluginResult result = new PluginResult(PluginResult.Status.OK, buildEventJson(1));
                    result.setKeepCallback(true);
                    backgroundSyncCallback.sendPluginResult(result);
                }
            }
        } else {
            if (backgroundSyncCallback != null) {
                // A disallowed start is reported as an error with syncError code 2 and the message
                // below; see buildSyncErrorJson for the shape.
                PluginResult result = new PluginResult(PluginResult.Status.ERROR, buildSyncErrorJson(2, "background sync not permitted"));
                result.setKeepCallback(true);
                backgroundSyncCallback.sendPluginResult(result);
            }
        }
    }

    /**
     * Each branch that stops another job sets fwUpdatePending, and that job's end case
     * (endActivitySync, endBackgroundSync or endAGPSSync) calls this method again, which clears
     * the flag first. Each call stops at most one job.
     */
    public void startFWUpdate() {
        fwUpdatePending = false;
        if (activitySyncActive) {
            fwUpdatePending = true;
            stopActivitySync();
        } else if (backgroundSyncActive) {
            fwUpdatePending = true;
            stopBackgroundSync();
        } else if (autoAGPSSyncActive) {
            fwUpdatePending = true;
            stopAutoAGPSSync();
        } else {
            // The start event goes to the background sync callback, and the end of the firmware
            // update arrives through endBackgroundSync.
            if (backgroundSyncCallback != null) {
                PluginResult result = new PluginResult(PluginResult.Status.OK, buildEventJson(1));
                result.setKeepCallback(true);
                backgroundSyncCallback.sendPluginResult(result);
            }
            fwUpdateActive = true;
            runSyncAction("'fwUpdate'", "'startFWUpdate'");
        }
    }

    /**
     * The PendingIntent uses request code 0 and the same intent on every call, so AlarmManager
     * treats it as one alarm and a new call replaces an alarm that has not fired yet.
     */
    public final void scheduleAlarm(int delaySeconds, AlarmListener listener) {
        AlarmBroadcastReceiver.setAlarmListener(listener);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Example: delaySeconds 300 at 14:00:05 sets the alarm for 14:05:05 wall-clock time, and
        // RTC_WAKEUP wakes the device for it; a delay of 0 fires as soon as possible.
        calendar.add(Calendar.SECOND, delaySeconds);

        Intent intent = new Intent(getApplicationContext(), AlarmBroadcastReceiver.class);
        // FLAG_IMMUTABLE is passed from API 23 on, where it exists; Android 12 and later require a
        // mutability flag.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // On API 31 and later, an inexact alarm is set when exact alarms are not permitted, so
        // the listener still runs, possibly later. The inner M check is always true on this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                }
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }
        }
    }

    /**
     * The stop goes through runSyncAction even before the page exists, so it waits in the
     * one-second retry until the page reports "ready".
     */
    public void stopActivitySync() {
        runSyncAction("'activitySync'", "'stopActivitySync'");
    }

    public void stopAutoAGPSSync() {
        // Without a page there is nothing to stop, so event 2 is reported to the caller at once.
        if (!webViewInitialized) {
            if (autoAGPSSyncCallback != null) {
                PluginResult result = new PluginResult(PluginResult.Status.OK, buildEventJson(2));
                result.setKeepCallback(true);
                autoAGPSSyncCallback.sendPluginResult(result);
            }
        } else {
            runSyncAction("'autoAGPSSync'", "'stopAutoAGPSSync'");
        }
    }

    public void stopBackgroundSync() {
        if (!webViewInitialized) {
            if (backgroundSyncCallback != null) {
                PluginResult result = new PluginResult(PluginResult.Status.OK, buildEventJson(2));
                result.setKeepCallback(true);
                backgroundSyncCallback.sendPluginResult(result);
            }
        } else {
            runSyncAction("'backgroundSync'", "'stopBackgroundSync'");
        }
    }

    public void stopFWUpdate() {
        runSyncAction("'fwUpdate'", "'stopFWUpdate'");
    }

    /**
     * category and action are inserted as JavaScript source; the quotes in "'sync'" make them
     * string literals, giving for example {category: 'sync', action: 'initializeSync', args: {}}.
     * Commands are posted to the main thread in call order.
     */
    public final void runSyncAction(String category, String action) {
        DebugLog.log("<DeviceComponentNative>", "category = " + category + " action = " + action + " mIsAvailableBackgroundSync = " + availableBackgroundSync);
        if (!availableBackgroundSync) {
            // Page not ready yet: retry after a second
            acquireWakeLock();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    releaseWakeLock();
                    runSyncAction(category, action);
                }
            }, 1000);
            return;
        }

        // Example: ("'fwUpdate'", "'stopFWUpdate'") gives javascript:window.postMessage({category:
        // 'fwUpdate', action: 'stopFWUpdate', args: {}}, '*');
        final String jsFragment = String.format(Locale.US, "javascript:window.postMessage({category: %s, action: %s, args: {}}, '*');", category, action);
        acquireWakeLock();
        // evaluateJavascript must run on the main thread, and callers include JsBridge methods
        // running on a WebView thread, hence the post.
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                releaseWakeLock();
                webView.evaluateJavascript(jsFragment, null);
            }
        });
    }

    public void acquireWakeLock() {
        DebugLog.trace("<DeviceComponentNative>");
        // acquire() without a timeout holds the lock until a matching release; wake locks count
        // references by default, so callers pair each acquire with releaseWakeLock.
        wakeLock.acquire();

    }

    public void releaseWakeLock() {
        DebugLog.trace("<DeviceComponentNative>");
        // release() on a lock that is not held throws, so this check makes an extra release, such
        // as the one in shutdownService, harmless.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

    }

    /**
     * errorMessage is inserted without escaping, so it must contain no double quote or backslash.
     * Example: (2, "background sync not permitted") gives
     * {"datastoreError":null,"deviceError":null,"webError":null,"syncError":{"errorCode":2,"errorMessage":"background
     * sync not permitted"}}.
     */
    public final String buildSyncErrorJson(int errorCode, String errorMessage) {
        return String.format(Locale.US, "{\"datastoreError\":null," +
                "\"deviceError\":null," +
                "\"webError\":null," +
                "\"syncError\":{\"errorCode\":%d,\"errorMessage\":\"%s\"}}", errorCode, errorMessage);
    }

    /**
     * Example: 1 gives {"eventType" : 1}. The codes sent in this class are 1 on a start, 2 on an
     * end or a refusal, and 4 when a firmware update exists.
     */
    public final String buildEventJson(int eventType) {
        return String.format(Locale.US, "{\"eventType\" : %d}", eventType);
    }

    public final void shutdownService() {
        DeviceComponent deviceComponent = DeviceComponent.getInstance();
        // With a permanent connection, the service stays up while DeviceComponent keeps the link
        // (reconnects enabled). It shuts down only when it does not.
        boolean permanent = deviceComponent.isSupportedPermanentConnection();
        if (permanent) {
            boolean connected = deviceComponent.isReconnectEnabled();
            if (!connected) {
                deviceComponent.disconnect();
                releaseWakeLock();
                // stopForeground(true) also removes the foreground notification.
                stopForeground(true);
            }
        } else {
            deviceComponent.disconnect();
            releaseWakeLock();
            stopForeground(true);
        }
    }

    /**
     * Binder for clients in the same process; getService returns the running service instance.
     */
    public class LocalBinder extends Binder {
        public UseCaseService getService() {
            return UseCaseService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must exist before the page can call requestCallback, which decodes with it.
        json = new JSON();
        final Context context = AppContext.getContext();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is off; the tag names the
        // lock in system diagnostics.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "UseCaseService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only this action promotes the service to the foreground with the shared notification.
        if (intent != null && "action.com.epson.view.usecase.start".equals(intent.getAction())) {
            Notification notification = ForegroundNotifications.buildForegroundNotification(getApplicationContext());
            startForeground(ForegroundNotifications.getNotificationId(), notification);
        }

        // On a null intent or a boot start the service starts the sync itself, but only when a
        // login is stored; otherwise it shuts down.
        if (intent == null || BootReceiver.isStartedOnBoot()) {
            if (PreferencesStore.getLoginInfo(getApplicationContext()) != null) {
                // This callback is built without a WebView and only its sendPluginResult is used.
                // It acts only on an initializeSync result of 3, read from the message text: with
                // a permanent connection it shows the notification and starts background sync,
                // otherwise it shuts down. Other values are ignored.
                startWebViewSync(new CallbackContext(null, null) {
                    @Override
                    public void sendPluginResult(PluginResult pluginResult) {
                        int type = Integer.parseInt(pluginResult.getMessage());
                        if (type == 3) {
                            boolean persistentConnect = DeviceComponent.getInstance().isSupportedPermanentConnection();
                            if (persistentConnect) {
                                ForegroundNotifications.showNotification(EpsonViewApplication.getInstance().getApplicationContext(), getApplicationContext().getResources().getString(R.string.notificaiton_title_permanent_connection));
                                startBackgroundSync();
                            } else {
                                shutdownService();
                            }
                        }
                    }
                });
                // startWebViewSync only posts its work, so these flags are already true when any
                // initializeSync result arrives and the startBackgroundSync above is allowed.
                backgroundSyncAllowed = true;
                autoAGPSSyncAllowed = true;
            } else {
                shutdownService();
            }
        }
        // Tells the system not to recreate the service after it has been killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        // Removing the app's task applies the same shutdown rules, so a permanent connection can
        // keep the service running.
        shutdownService();
    }

    /**
     * Methods the page calls as window.android; they run on a WebView thread, so every WebView
     * call made from here is posted to the main thread. The private constructor means only this
     * service creates it.
     */
    public class JsBridge{
        private JsBridge() {
        }

        @JavascriptInterface
        public void requestCallback(String requestJsonString) {
            try {
                // The request is a JSON object whose service, action, args and callbackId fields
                // are read as strings, and args is parsed as JSON array text; malformed JSON lands
                // in the catch.
                Map<String, String> request = (Map<String, String>)json.decode(requestJsonString);

                // The request reaches the plugin the app already holds: DeviceComponent's own
                // getInstance(), which carries the listeners set in startWebViewSync; any other
                // service the one Cordova holds for the main page, or, while no page has opened
                // (a boot start), the getInstance() of "com.epson.view." plus the service name.
                String service = request.get("service");
                CordovaPlugin plugin;
                if (pluginManager != null && !"DeviceComponent".equals(service)) {
                    plugin = pluginManager.getPlugin(service);
                } else {
                    // This path needs a class com.epson.view.<service> with a static
                    // getInstance(); a missing class or method lands in the catch.
                    plugin = (CordovaPlugin) Class.forName("com.epson.view." + service).getMethod("getInstance").invoke(null);
                }
                // A plugin may answer later and more than once; each answer goes back to the page
                // through cordova.resultCallback with the page's own callbackId.
                plugin.execute(request.get("action"),new JSONArray(request.get("args")),
                        new CallbackContext(request.get("callbackId"), null) {

                            @Override
                            public void sendPluginResult(final PluginResult pluginResult) {
                                // The wake lock covers the hop to the main thread, where
                                // evaluateJavascript must run.
                                acquireWakeLock();
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        releaseWakeLock();
                                        String result = pluginResult.getMessage();
                                        // Type 5 is Cordova's null message type; it is passed as
                                        // the literal null so the call stays valid JavaScript.
                                        if(pluginResult.getMessageType() == 5) {
                                            result = "null";
                                        }
                                        // Example: an OK string result with keepCallback gives
                                        // javascript:cordova.resultCallback('id1', 1, true,
                                        // "done"), where 1 is Cordova's OK status and the message
                                        // keeps Cordova's JSON encoding.
                                        String jsFragment = String.format(Locale.US,
                                                "javascript:cordova.resultCallback('%s', %d, %s, %s)",
                                                getCallbackId(),
                                                pluginResult.getStatus(),
                                                pluginResult.getKeepCallback() ? "true" : "false",
                                                result);
                                        webView.evaluateJavascript(jsFragment, null);
                                    }
                                });
                            }
                        });
            } catch (JSONException | ReflectiveOperationException e) {
                // A failed request is only logged, and the page gets no reply for its callbackId.
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void resultCallback(String type, String response) {

            DebugLog.log("WebView2 JSInterface", "Result: type = " +type);
            switch (type) {
                case "ready":
                    // Unblocks runSyncAction, whose waiting retries send their commands on their
                    // next try.
                    availableBackgroundSync = true;
                    break;

                case "initializeSync":
                    if(initializeSyncCallback != null) {
                        // response is a number sent as text; it is passed on as a numeric result,
                        // which onStartCommand's callback reads back with Integer.parseInt.
                        PluginResult result = new PluginResult(PluginResult.Status.OK,  Integer.parseInt(response));
                        result.setKeepCallback(true);
                        initializeSyncCallback.sendPluginResult(result);
                    }
                    break;

                case "activitySyncNotify":
                    if (activitySyncCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, response);
                        result.setKeepCallback(true);
                        activitySyncCallback.sendPluginResult(result);
                    }
                    break;

                case "activitySyncProgress":
                    if (activitySyncProgressCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, response);
                        result.setKeepCallback(true);
                        activitySyncProgressCallback.sendPluginResult(result);
                    }
                    break;

                // The end of an activity sync only resumes a waiting firmware update;
                // activitySyncPending is handled in endBackgroundSync.
                case "endActivitySync":
                    if (activitySyncCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, buildEventJson(2));
                        result.setKeepCallback(true);
                        activitySyncCallback.sendPluginResult(result);
                    }
                    activitySyncActive = false;
                    if (fwUpdatePending) {
                        startFWUpdate();
                    }
                    break;

                case "activitySyncError":
                    if (activitySyncCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.ERROR, response);
                        result.setKeepCallback(true);
                        activitySyncCallback.sendPluginResult(result);
                    }
                    break;

                case "backgroundSyncNotify":
                    if (backgroundSyncCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, response);
                        result.setKeepCallback(true);
                        backgroundSyncCallback.sendPluginResult(result);
                    }
                    break;

                case "backgroundSyncProgress":
                    if (backgroundSyncProgressCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, response);
                        result.setKeepCallback(true);
                        backgroundSyncProgressCallback.sendPluginResult(result);
                    }
                    break;

                case "endBackgroundSync":
                    if (backgroundSyncCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, buildEventJson(2));
                        result.setKeepCallback(true);
                        backgroundSyncCallback.sendPluginResult(result);
                    }
                    // This end also closes a firmware update, so both flags are cleared. Waiting
                    // work then starts in this order: firmware update, background sync restart,
                    // activity sync. Only the first flag that is set acts; the others stay set, so
                    // a later end picks them up.
                    backgroundSyncActive = false;
                    fwUpdateActive = false;

                    if (fwUpdatePending) {
                        startFWUpdate();
                    } else if (backgroundSyncRestartPending) {
                        startBackgroundSync();
                    } else if (activitySyncPending) {
                        startActivitySync();
                    }
                    break;


                case "backgroundSyncError":
                    if (backgroundSyncCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.ERROR, response);
                        result.setKeepCallback(true);
                        backgroundSyncCallback.sendPluginResult(result);
                    }
                    break;

                case "backgroundSyncNotifyOfSavedWorkout":
                    if (backgroundSyncCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, response);
                        result.setKeepCallback(true);
                        backgroundSyncCallback.sendPluginResult(result);
                    }
                    break;

                case "firmwareUpdateExists":

                    try {
                        // The notification text comes from the response's "text" field; if the
                        // response does not parse, the notification is skipped but event 4 is
                        // still sent.
                        JSONObject responseJson = new JSONObject(response);
                        String message = responseJson.optString("text");
                        AppNotifier.showNotification(getApplicationContext(), message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (backgroundSyncCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, buildEventJson(4));
                        result.setKeepCallback(true);
                        backgroundSyncCallback.sendPluginResult(result);
                    }
                    break;

                case "fwUpdateNotify":
                    if (fwUpdateCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, response);
                        result.setKeepCallback(true);
                        fwUpdateCallback.sendPluginResult(result);
                    }
                    break;

                case "fwUpdateProgress":
                    if (fwUpdateProgressCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, response);
                        result.setKeepCallback(true);
                        fwUpdateProgressCallback.sendPluginResult(result);
                    }
                    break;

                case "fwUpdateError":
                    if (fwUpdateCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.ERROR, response);
                        result.setKeepCallback(true);
                        fwUpdateCallback.sendPluginResult(result);
                    }
                    break;

                case "autoAGPSSyncNotify":
                    if (autoAGPSSyncCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, response);
                        result.setKeepCallback(true);
                        autoAGPSSyncCallback.sendPluginResult(result);
                    }
                    break;

                case "autoAGPSSyncProgress":
                    if (autoAGPSSyncProgressCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, response);
                        result.setKeepCallback(true);
                        autoAGPSSyncProgressCallback.sendPluginResult(result);
                    }
                    break;

                case "autoAGPSSyncError":
                    if (autoAGPSSyncCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.ERROR, response);
                        result.setKeepCallback(true);
                        autoAGPSSyncCallback.sendPluginResult(result);
                    }
                    break;
                case "endAGPSSync":
                    if (autoAGPSSyncCallback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, buildEventJson(2));
                        result.setKeepCallback(true);
                        autoAGPSSyncCallback.sendPluginResult(result);
                    }
                    // The completion listener runs before any waiting work starts; a waiting
                    // firmware update takes precedence over a background sync restart.
                    autoAGPSSyncActive = false;
                    if(agpsCompletionCallback != null) {
                        agpsCompletionCallback.onComplete();
                    }
                    if (fwUpdatePending) {
                        startFWUpdate();
                    }else if (backgroundSyncRestartPending) {
                        startBackgroundSync();
                    }
                    break;
            }
        }
    }
}
