package com.epson.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.epson.view.ui.cordova.HybridMainActivity;

import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    /**
     * Asserts nothing; it only prints what the start produced.
     */
    @Test
    public void start() {
        AppHarness harness = new AppHarness();
        Application app = harness.app;
        HybridMainActivity hybrid = harness.activity;
        PluginManager plugins = harness.plugins;
        List<String> held = new ArrayList<>();
        for (PluginEntry entry : plugins.getPluginEntries()) {
            // Only services for which getPlugin returns an instance are listed.
            if (plugins.getPlugin(entry.service) != null) {
                held.add(entry.service);
            }
        }

        System.out.println("application: " + app.getClass().getName());
        System.out.println("use case service: " + ((EpsonViewApplication) app).getUseCaseService());
        // isFinishing shows whether HybridMainActivity is still resumed or is closing.
        System.out.println("activity on top: " + hybrid.getClass().getName()
                + (hybrid.isFinishing() ? " (finishing)" : " (resumed)") + ", started by " + harness.root.getClass().getName());
        System.out.println("page loaded: " + shadowOf((WebView) hybrid.findViewById(100)).getLastLoadedUrl());
        System.out.println("plugins: " + held);
    }
}
