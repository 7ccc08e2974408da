/*
 * Sets up the process once at start: it opens the database, creates the notification channel,
 * starts and binds UseCaseService, binds the resident GATT service, tracks whether any activity is
 * visible and listens for two GATT server broadcasts. The static instance and foreground flag are
 * read elsewhere through getInstance and isForeground. Each GATT broadcast goes to a listener set
 * beforehand, which is then cleared, so a caller must set it again before every wait. In a process
 * whose name contains "ncs", onCreate stops early and instance stays null.
 */
package com.epson.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.epson.view.gattserver.ResidentGattService;

import java.util.List;

import app.notify.ForegroundNotifications;

import database.DatabaseHelper;

import base.BaseApplication;

import app.log.DebugLog;

/**
 * Host Web Application. ホストWebアプリケーション。
 * ・Application.onCreate()をオーバーライドする。
 */
public class EpsonViewApplication extends BaseApplication {

    /**
     * アプリケーションのインスタンス。
     */
    public static EpsonViewApplication instance;

    /**
     * Returns null until onCreate reaches the assignment, and always in a process that returned
     * early.
     */
    public static EpsonViewApplication getInstance() {
        return instance;
    }

    public static boolean foreground;

    /** Return true if application is running in foreground. */
    public static boolean isForeground() {
        return foreground;
    }

    public EpsonViewApplication() { }

    /**
     * Set only by useCaseServiceConnection once binding completes, which happens after onCreate
     * returns, so it is null during onCreate.
     */
    public UseCaseService useCaseService;

    /**
     * Use Case Service. ユースケースサービス。
     * @return ユースケースサービス。
     */
    public UseCaseService getUseCaseService() {
        return this.useCaseService;
    }

    /**
     * アクティビティーを生成する前のアプリケーション初期化を行います。
     */
    @Override
    public void onCreate() {
        super.onCreate();

        DebugLog.log("Application", "onCreate");

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processList) {
            DebugLog.log("Application", "pid = " + info.pid + ", myPid = " + android.os.Process.myPid() + ", processName = " + info.processName);
            // Compares each running process's pid with this one; if this process's name contains
            // "ncs", the rest of setup is skipped.
            if (info.pid == android.os.Process.myPid() && info.processName.contains("ncs")) {// stop initialize if ncs process.
                return;
            }
        }

        // Everything from here on runs once in each process that passed the check.
        instance = this;

        /* Setup database. */
        DatabaseHelper.setup(getApplicationContext());

        ForegroundNotifications.createChannel(getApplicationContext());

        // Service for Sync.
        Intent useCaseServiceIntent = new Intent(getApplicationContext(), UseCaseService.class);
        useCaseServiceIntent.setAction("action.com.epson.view.usecase.start");
        // From Android O a background-started service must be started as a foreground service, and
        // it must then call startForeground within a few seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(useCaseServiceIntent);
        } else {
            startService(useCaseServiceIntent);
        }
        // Binding as well as starting hands back the service object through the connection below;
        // the started service keeps running apart from this binding.
        bindService(useCaseServiceIntent, useCaseServiceConnection, Context.BIND_AUTO_CREATE);

        // Service for GATT-Server.
        Intent gattServerIntent = new Intent(getApplicationContext(), ResidentGattService.class);
        bindService(gattServerIntent, gattServerServiceConnection, Context.BIND_AUTO_CREATE);

        // Application Lifecycle Listener.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // GATT:Ready Receiver.
        IntentFilter gattReadyFilter = new IntentFilter("action.com.epson.view.gattserver.ready");
        // GATT:Open Receiver.
        IntentFilter gattOpenFilter = new IntentFilter("action.com.epson.view.return.gattserver.is.open");
        // Both hear only this app's own broadcasts, as the GATT service's receiver does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(gattReadyReceiver, gattReadyFilter, Context.RECEIVER_NOT_EXPORTED);
            this.registerReceiver(gattOpenReceiver, gattOpenFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before API 33 the flag does not exist, so senders are required to hold a permission
            // instead.
            this.registerReceiver(gattReadyReceiver, gattReadyFilter, "com.epson.view.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            this.registerReceiver(gattOpenReceiver, gattOpenFilter, "com.epson.view.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * ユースケースサービスとの接続です。
     */
    public ServiceConnection useCaseServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (UseCaseService.class.getName().equals(name.getClassName())) {
                // OK, this is our service.
                useCaseService = ((UseCaseService.LocalBinder) service).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * GATTサーバーとの接続です。
     */
    public ServiceConnection gattServerServiceConnection = new ServiceConnection() {

        // Both callbacks are empty; binding with BIND_AUTO_CREATE creates the GATT service and
        // keeps it alive while bound, and its binder is not used.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Application Lifecycle Listener. アプリケーションライフサイクルリスナー。
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Counts started minus stopped activities: foreground turns true on the move from 0 to 1
        // and false on the move back to 0. Switching between two activities does not flip it,
        // since the next one starts before the previous one stops.
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {
            ++startedCount;
            if (startedCount == 1) {
                foreground = true;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            --startedCount;
            if (startedCount == 0) {
                foreground = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Each listener fires at most once per set, because the receivers clear it right after calling
     * it.
     */
    public GattReadyListener gattReadyListener = null;
    public GattOpenListener gattOpenListener = null;

    /**
     * Replaces any listener still waiting; the earlier one is never called.
     */
    public void setGattReadyListener(GattReadyListener listener) {
        gattReadyListener = listener;
    }

    public void setGattOpenListener(GattOpenListener listener) {
        gattOpenListener = listener;
    }

    /**
     * GATTサーバーの準備完了通知を受け取るリスナー。
     */
    public interface GattReadyListener {
        void onGattReady();
    }

    /**
     * GATTサーバーのオープン状態通知を受け取るリスナー。
     */
    public interface GattOpenListener {
        void onGattOpenChanged(boolean isOpen);
    }

    /**
     * GATT server ready receiver; notifies the ready listener once.
     */
    public BroadcastReceiver gattReadyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (gattReadyListener != null) {
                gattReadyListener.onGattReady();
                gattReadyListener = null;
            }
        }
    };

    /**
     * GATT server open-state receiver; notifies the open listener once.
     */
    public BroadcastReceiver gattOpenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (gattOpenListener != null) {
                // A broadcast without this extra reports false.
                boolean isOpen = intent.getBooleanExtra("key.com.epson.view.gattserver.is.open", false);
                gattOpenListener.onGattOpenChanged(isOpen);
                gattOpenListener = null;
            }
        }
    };
}
