/*
 * Runs a background AGPS sync as JobScheduler job id 1, which needs the device to be idle and any
 * network to be available. When the job starts, the service binds to UseCaseService, and once
 * connected asks it to start the auto AGPS sync with autoAgpsListener. On completion, or when the
 * system stops the job, the service unbinds if bound, calls jobFinished without asking for a
 * retry, and calls scheduleJob to queue the next run. The job callbacks and the listeners share
 * the bound flag and jobParameters.
 */
package com.epson.view;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.log.DebugLog;

import agps.AutoAgpsListener;

/**
 * ジョブスケジューリングによる
 * 【メンテナンスウィンドウでのUseCaseService連携】
 *
 */
public class MaintenanceWindowService extends JobService {

    /**
     * True only between onServiceConnected and the next unbind or disconnect, so each completion
     * path calls unbindService only while a connection is recorded.
     */
    public boolean bound = false;

    /**
     * Called by UseCaseService when the sync ends; it depends on jobParameters having been stored
     * by onStartJob before the bind.
     */
    public AutoAgpsListener autoAgpsListener = new AutoAgpsListener() {
        @Override
        public void onComplete() {
            DebugLog.log("onAutoAGPSFinished, bounded = " + bound);
            if(bound) {
                unbindService(serviceConnection);
                bound = false;
            }
            // Passing false asks the system for no retry, so the next run comes only from the
            // scheduleJob call that follows.
            jobFinished(jobParameters, false);
            // 次回ジョブスケジューリングを実行
            scheduleJob(MaintenanceWindowService.this);
        }
    };

    /**
     * Stored by onStartJob so the asynchronous completion callback can end the same job.
     */
    public JobParameters jobParameters;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DebugLog.log("onServiceConnected");
            // The flag is set before the sync starts, so a completion that arrives quickly still
            // finds the connection recorded and unbinds it.
            bound = true;
            ((UseCaseService.LocalBinder)service).getService().startAutoAGPSSync(autoAgpsListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            DebugLog.log("onServiceDisconnected");
            bound = false;
        }
    };

    /**
     * The package and class strings must name this class, or the scheduled job would target a
     * different component.
     */
    public static final ComponentName componentName = new ComponentName(
            "com.epson.view", "com.epson.view.MaintenanceWindowService");

    public static void cancelJob(Context context) {

        JobScheduler jobScheduler =
                (JobScheduler)context.getSystemService(JOB_SCHEDULER_SERVICE);
        // Uses the same id 1 as scheduleJob, so it removes that job whether it is pending or
        // running.
        jobScheduler.cancel(1);
    }

    public static void scheduleJob(Context context) {
        JobScheduler jobScheduler =
                (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        // 同一ジョブは1つのみスケジューリングすればよい。
        for(JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
            if(jobInfo.getId() == 1) {
                return;
            }
        }
        JobInfo.Builder b = new JobInfo.Builder(1, componentName);
        // The job is not persisted across reboots, so nothing runs after a restart until
        // scheduleJob is called again.
        b.setPersisted(false);
        b.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        b.setRequiresDeviceIdle(true);
        jobScheduler.schedule(b.build());
    }


    @Override
    public boolean onStartJob(JobParameters params) {
        jobParameters = params;
        Intent intent = new Intent(getApplicationContext(), UseCaseService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Returning true tells the system the work continues asynchronously, and the job stays
        // active until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if(bound) {
            unbindService(serviceConnection);
            bound = false;
        }
        jobFinished(params, false);
        scheduleJob(MaintenanceWindowService.this);
        // Returning false declines the system's own reschedule, because scheduleJob has already
        // queued the next run.
        return false;
    }
}
