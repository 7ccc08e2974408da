package com.epson.view;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/**
 * Plays UseCaseService's WebView, which runs no JavaScript under Robolectric: the page the service
 * loaded runs in node, each script the service evaluates goes to it, and its window.android calls
 * come back to the service's JavaScript interface on the test thread.
 */
final class SyncPage implements AutoCloseable {
    /** The page's script in node: window, its events and window.android, one script per stdin line. */
    private static final String BOOT = """
            const fs = require('fs'), vm = require('vm'), readline = require('readline');
            const listeners = {};
            const fire = (type, event) => (listeners[type] || []).forEach(f => f(event));
            globalThis.window = globalThis;
            window.addEventListener = (type, f) => (listeners[type] = listeners[type] || []).push(f);
            window.postMessage = data => setTimeout(() => fire('message', {data}));
            const out = (...call) => process.stdout.write(JSON.stringify(call) + '\\n');
            window.android = {requestCallback: json => out('requestCallback', json),
                resultCallback: (type, response) => out('resultCallback', type, response)};
            const html = fs.readFileSync(process.argv[1], 'utf8');
            vm.runInThisContext(html.match(/<script>([\\s\\S]*?)<\\/script>/)[1]);
            fire('load', {});
            readline.createInterface({input: process.stdin}).on('line', line => vm.runInThisContext(JSON.parse(line)));
            """;

    private final UseCaseService service;
    /**
     * The service is driven only by the main looper, so await runs its tasks from here one at a
     * time.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private UseCaseService.JsBridge bridge;
    private Process node;
    private Writer stdin;
    /**
     * The script last passed to node. It is compared by identity, so each evaluation is sent once.
     */
    private String sent;

    /** Runs the main looper until the service has made its WebView, then starts the page it loaded. */
    SyncPage(UseCaseService service) throws Exception {
        this.service = service;
        await("the service's WebView", () -> service.webView != null);
        bridge = (UseCaseService.JsBridge) shadowOf(service.webView).getJavascriptInterface("android");
        String url = shadowOf(service.webView).getLastLoadedUrl();
        // The page is read from src/main/assets relative to the working directory, so tests must
        // run from the module root.
        node = new ProcessBuilder("node", "-e", BOOT,
                "src/main/assets/" + url.substring("file:///android_asset/".length()))
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        stdin = new OutputStreamWriter(node.getOutputStream(), StandardCharsets.UTF_8);
        // node's output is only queued on this thread. The bridge is called from await, on the
        // test thread.
        Thread reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(
                    new InputStreamReader(node.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = out.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception e) {
                // node was killed
            }
        });
        // Daemon, so a reader still blocked on node does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Runs the main looper task by task, passing each script the service evaluates to the page and
     * the page's calls to the service, until done holds; fails after 15 s.
     */
    void await(String what, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what
                        + (node != null && !node.isAlive() ? " (node exited)" : ""));
            }
            while (!looper.isIdle()) {
                looper.runOneTask();
                // The shadow keeps only the last evaluated script, so it is taken after every
                // single task. If one task evaluated two scripts, only the second would be sent.
                String script = service.webView == null ? null : shadowOf(service.webView).getLastEvaluatedJavascript();
                if (script != null && script != sent) {
                    sent = script;
                    // Quoted as JSON so a script with line breaks stays on one stdin line, which
                    // the page parses back.
                    stdin.write(JSONObject.quote(script) + "\n");
                    stdin.flush();
                }
            }
            for (String line; (line = lines.poll()) != null; ) {
                JSONArray call = new JSONArray(line);
                if (call.getString(0).equals("requestCallback")) {
                    bridge.requestCallback(call.getString(1));
                } else {
                    bridge.resultCallback(call.getString(1), call.getString(2));
                }
            }
            // Gives node time to answer before the next round.
            Thread.sleep(10);
        }
    }

    @Override
    public void close() {
        if (node != null) {
            node.destroyForcibly();
        }
    }
}
