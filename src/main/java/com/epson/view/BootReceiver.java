package com.epson.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 端末起動時の受信。
 * Receives the boot broadcast and starts UseCaseService; the service reads isStartedOnBoot()
 * to know that no UI started it.
 */
public class BootReceiver extends BroadcastReceiver {

    /**
     * Set when the boot broadcast started the service; the process lives on from that start.
     */
    public static boolean startedOnBoot = false;

    public static boolean isStartedOnBoot() {
        return startedOnBoot;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action reaching this receiver is ignored and leaves the flag unset.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        // Set before the service is started, so the service already reads true.
        startedOnBoot = true;

        Intent usecase = new Intent(context, UseCaseService.class);
        usecase.setAction("action.com.epson.view.usecase.start");
        // From Android O a background start must go through startForegroundService, and the
        // service must then call startForeground soon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(usecase);
        } else {
            context.startService(usecase);
        }
    }
}
