package com.valrolia.chinese_mongoliantranslator;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.ChatCompletions;
import standin.JsonServer;
import standin.ParseBackend;

/** Starts MainActivity and the stand-ins of stubs/standin as the app finds them. */
final class TestSupport {

    /**
     * Started once and kept across tests in the same JVM. withFailingCloudFunctions replaces it.
     */
    private static JsonServer backend;

    /**
     * Starts MainActivity with the backend stand-in running, as the app always has its backend,
     * and waits for the opening's Parse query (it counts "START"), so that no answer lands in a later test.
     */
    static MainActivity launch() throws Exception {
        if (backend == null) {
            backend = startBackend();
        }
        int openings = openings();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> openings() > openings);
        return activity;
    }

    static int openings() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("START", 0);
    }

    static FragmentTabHost tabHost(MainActivity activity) {
        return activity.findViewById(android.R.id.tabhost);
    }

    /** Opens the tab as a tap on it does and returns its fragment's view. */
    static View openTab(MainActivity activity, int index) throws Exception {
        // Only tab 0 or tab 2, and only when it is not already current, adds to START. Tab 1 and
        // re-selecting the current tab do not, so waiting would only time out.
        boolean opensTranslator = index != 1 && index != tabHost(activity).getCurrentTab();
        int openings = openings();
        tabHost(activity).setCurrentTab(index);
        idle();
        if (opensTranslator) {
            idleUntil(() -> openings() > openings);
        }
        return activity.getSupportFragmentManager().findFragmentByTag("tab" + index).getView();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds, for at most 20 seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 20 s without failing. The caller's assertion then reports the miss.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            // The sleep lets network threads make progress between idles.
            Thread.sleep(20);
        }
        // One more idle runs work that was posted just as done became true.
        idle();
    }

    /** Calls a method of a web view's JavaScript bridge as the page's script does. */
    static void callBridge(WebView view, String bridge, String method, String html) throws Exception {
        Object jsBridge = shadowOf(view).getJavascriptInterface(bridge);
        Method call = jsBridge.getClass().getMethod(method, String.class);
        // Lets the call succeed even when the bridge's class is not public.
        call.setAccessible(true);
        call.invoke(jsBridge, html);
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String clipboard() {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // Throws if nothing has been copied yet, since there is then no primary clip.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static JsonServer startBackend() throws Exception {
        return new ParseBackend("stubs/standin/parse-data.json").start(port(R.string.parse_server_url));
    }

    /** Runs job while the backend lacks every cloud function, and lets the given number of calls fail. */
    static void withFailingCloudFunctions(int calls, Runnable job) throws Exception {
        AtomicInteger failed = new AtomicInteger();
        // The shared backend holds the port, so it must stop before the failing one can start.
        backend.stop();
        JsonServer failing = new ParseBackend("stubs/standin/parse-data.json") {
            @Override
            protected Reply handle(String path, JSONObject body) throws JSONException {
                // Counts every request, not only cloud function calls.
                failed.incrementAndGet();
                // Renaming only "/functions/" paths makes every function lookup miss, while other
                // paths answer as usual.
                return super.handle(path.replace("/functions/", "/functions/missing-"), body);
            }
        }.start(port(R.string.parse_server_url));
        try {
            job.run();
            idleUntil(() -> failed.get() >= calls);
            Thread.sleep(1000);
            idle();
        } finally {
            failing.stop();
            // In finally, so later tests get a backend even when job throws.
            backend = startBackend();
        }
    }

    static JsonServer startChatCompletions() throws Exception {
        return new ChatCompletions().start(port(R.string.gpt_endpoint));
    }

    private static int port(int setting) {
        // Uri.getPort gives -1 when the URL has no explicit port, so both settings must include
        // one.
        return Uri.parse(RuntimeEnvironment.getApplication().getString(setting)).getPort();
    }
}
