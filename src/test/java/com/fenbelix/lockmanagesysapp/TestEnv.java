package com.fenbelix.lockmanagesysapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * Shared by the tests: the server stand-in on this machine, and the main looper run while the
 * app's background work goes on.
 */
public final class TestEnv {
    private static StubServer server;

    private TestEnv() {
    }

    /**
     * Readies a test: starts utilcode on this test's application (as its provider does on a phone),
     * and the server stand-in once, pointing the app at it, unless fenbelix.server.url already
     * names a running one (then it returns null).
     */
    public static synchronized StubServer start() throws IOException {
        Utils.init(RuntimeEnvironment.getApplication());
        if (server == null && System.getProperty("fenbelix.server.url") == null) {
            server = StubServer.start(0, Paths.get("stubs/server/seed.json"));
            System.setProperty("fenbelix.server.url", "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts a person sees in a view tree, one line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
