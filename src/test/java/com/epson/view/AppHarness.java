package com.epson.view;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.epson.view.ui.RootActivity;
import com.epson.view.ui.cordova.HybridMainActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens the app as a user does and calls its plugins as the page does: through the plugin
 * instances that HybridMainActivity's Cordova plugin manager holds.
 */
public final class AppHarness {
    public final Application app = RuntimeEnvironment.getApplication();
    public final RootActivity root;
    public final HybridMainActivity activity;
    public final PluginManager plugins;

    /** Starts the app from its launcher with the permissions granted. */
    public AppHarness() {
        // Without the Bluetooth permissions RootActivity shows a dialog and starts nothing (see
        // AppStartTest). POST_NOTIFICATIONS is granted so notification actions run without asking.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.POST_NOTIFICATIONS);
        // The setting is static in the shadow; tests that turn exact alarms off rely on each
        // harness turning them back on.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Runs what the Application posted during its creation before the launcher activity
        // starts.
        idle();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, RootActivity.class.getName());
        root = Robolectric.buildActivity(RootActivity.class, launch).setup().get();
        // Robolectric does not start the activity RootActivity asked for, so it is built from the
        // same intent.
        Intent main = shadowOf(root).getNextStartedActivityForResult().intent;
        activity = Robolectric.buildActivity(HybridMainActivity.class, main).setup().get();
        loadPage(activity);
        idle();
        // 100 is the id of the SystemWebView; loadPage looks it up by the same id.
        plugins = ((SystemWebView) activity.findViewById(100)).getCordovaWebView().getPluginManager();
    }

    /**
     * Robolectric's WebView never loads the start page; this reports its load as the device's
     * WebView does. Else Cordova's 20 s load timeout fires later, in another test, and shows its
     * "Application Error" dialog there.
     */
    public static void loadPage(HybridMainActivity activity) {
        WebView web = activity.findViewById(100);
        String url = shadowOf(web).getLastLoadedUrl();
        // Started before finished, the order a device's WebView reports them in.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    public CordovaPlugin plugin(String service) {
        return plugins.getPlugin(service);
    }

    /** Calls an action as cordova.exec does; the replies collect in the returned list. */
    public List<PluginResult> exec(String service, String action, JSONArray args) throws Exception {
        // A thread-safe list, since replies may be added while the test thread reads it.
        List<PluginResult> results = new CopyOnWriteArrayList<>();
        CallbackContext callback = new CallbackContext(service + "." + action, null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        };
        // execute returns false for an action the plugin does not know; that is recorded as
        // INVALID_ACTION.
        if (!plugin(service).execute(action, args, callback)) {
            results.add(new PluginResult(PluginResult.Status.INVALID_ACTION));
        }
        return results;
    }

    /** Calls an action and waits for its first reply, running the main looper meanwhile. */
    public PluginResult call(String service, String action, JSONArray args) throws Exception {
        List<PluginResult> results = exec(service, action, args);
        await(results, 1);
        return results.get(0);
    }

    /** Waits until the list holds count replies, at most ten seconds. */
    public static void await(List<?> results, int count) throws InterruptedException {
        // 1000 rounds of 10 ms is about ten seconds. The idle after the loop also runs work posted
        // when the last reply arrived.
        for (int i = 0; i < 1000 && results.size() < count; i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        if (results.size() < count) {
            throw new AssertionError("no reply: " + results.size() + " of " + count);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
