package com.epson.view;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.epson.view.ui.RootActivity;
import com.epson.view.ui.cordova.HybridMainActivity;

import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/**
 * アプリの起動。
 * Starts the app in Robolectric as a user opens it: the Application named in the manifest is
 * created, the launcher RootActivity resumes with its permissions granted and starts
 * HybridMainActivity, which loads its page and its plugins from res/xml/config.xml. It prints what
 * started.
 * Run: mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(Looper.getMainLooper()).idle();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, RootActivity.class.getName());
        RootActivity root = Robolectric.buildActivity(RootActivity.class, launch).setup().get();
        Intent main = shadowOf(root).getNextStartedActivityForResult().intent;
        HybridMainActivity hybrid = Robolectric.buildActivity(HybridMainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SystemWebView webView = (SystemWebView) hybrid.findViewById(100);
        PluginManager plugins = webView.getCordovaWebView().getPluginManager();
        List<String> held = new ArrayList<>();
        for (PluginEntry entry : plugins.getPluginEntries()) {
            if (plugins.getPlugin(entry.service) != null) {
                held.add(entry.service);
            }
        }

        System.out.println("application: " + app.getClass().getName());
        System.out.println("use case service: " + ((EpsonViewApplication) app).getUseCaseService());
        System.out.println("activity on top: " + hybrid.getClass().getName()
                + (hybrid.isFinishing() ? " (finishing)" : " (resumed)") + ", started by " + root.getClass().getName());
        System.out.println("page loaded: " + shadowOf((WebView) webView).getLastLoadedUrl());
        System.out.println("plugins: " + held);
    }
}
