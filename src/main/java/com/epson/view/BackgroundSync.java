/*
 * Routes the page's commands for background sync, activity sync, automatic AGPS sync and firmware
 * update to the app's UseCaseService. The callback context is passed to the methods that answer
 * the page or keep it for later events.
 */
package com.epson.view;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Background Sync. Cordovaプラグイン：バックグラウンド同期。
 * ・Run Background GATT client.
 */
public class BackgroundSync extends CordovaPlugin {
    public BackgroundSync() { }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        /* Entire process. */
        UseCaseService useCaseService = EpsonViewApplication.getInstance().getUseCaseService();
        // The background page's plugin requests go to the plugins of this Cordova page.
        useCaseService.pluginManager = webView.getPluginManager();

        switch (action) {
            case "initializeSync": useCaseService.startWebViewSync(callbackContext); break;
            case "getBackgroundSyncProgress": useCaseService.requestBackgroundSyncProgress(callbackContext); break;
            // Start and stop actions pass no callback context; execute still returns true, and the
            // page's call gets no direct answer from here.
            case "startBackgroundSync": useCaseService.startBackgroundSync(); break;
            case "stopBackgroundSync": useCaseService.stopBackgroundSync(); break;
            case "setBackgroundSyncEventCallback": useCaseService.setBackgroundSyncCallback(callbackContext); break;
            // The permission state is the integer at argument 0; the callback context goes along
            // so the service can answer.
            case "setBackgroundSyncPermissionState": useCaseService.setBackgroundSyncAllowed(callbackContext, args.getInt(0)); break;
            case "setActivitySyncEventCallback": useCaseService.setActivitySyncCallback(callbackContext); break;
            case "getActivitySyncProgress": useCaseService.requestActivitySyncProgress(callbackContext); break;
            case "startActivitySync": useCaseService.startActivitySync(); break;
            case "stopActivitySync": useCaseService.stopActivitySync(); break;
            case "setAutoAGPSSyncEventCallback": useCaseService.setAutoAGPSSyncCallback(callbackContext); break;
            case "getAutoAGPSSyncProgress": useCaseService.requestAutoAGPSSyncProgress(callbackContext); break;
            case "setAutoAGPSSyncPermissionState": useCaseService.setAutoAGPSSyncAllowed(callbackContext, args.getInt(0)); break;
            case "stopAutoAGPSSync": useCaseService.stopAutoAGPSSync(); break;
            case "setFWUpdateEventCallback": useCaseService.setFWUpdateCallback(callbackContext); break;
            case "getFWUpdateProgress": useCaseService.requestFWUpdateProgress(callbackContext); break;
            case "startFWUpdate": useCaseService.startFWUpdate(); break;
            case "stopFWUpdate": useCaseService.stopFWUpdate(); break;
            default: return false;
        }
        return true;
    }
}
