package com.fenbelix.lockmanagesysapp;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.fenbelix.net.ApiService;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.utils.UserManager;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ble.serial.core.LockDevice;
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

    /** Starts the server stand-in again on its port, from the seed, after a test stopped it. */
    public static synchronized void restart(int port) throws IOException {
        server = StubServer.start(port, Paths.get("stubs/server/seed.json"));
    }

    /** Logs the user in through the API with the code of the captcha the server stand-in drew, and keeps the token. */
    public static void login(String user, String password) throws IOException {
        StubServer server = start();
        ApiService api = HttpFactory.getApiService();
        String uuid = api.getVerify().blockingFirst().getData().getMap().getUuid();
        UserManager.getInstance().setToken(api.login(user, password, server.getCaptchaCode(uuid), uuid)
                .blockingFirst().getData().getToken());
    }

    /** Grants the three permissions the app asks for, so that the XXPermissions stand-in grants at once. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION,
                READ_PHONE_STATE);
    }

    /** The permissions granted, Bluetooth and location on, and the lock stand-in as new. */
    public static void bluetoothOn() {
        Application app = RuntimeEnvironment.getApplication();
        grantPermissions();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        LockDevice.reset();
    }

    /** The text of the newest toast (utilcode's toasts carry it in their own view), null before the first. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView()).trim();
    }

    /** Whether any of utilcode's toasts so far showed the text, also one that a later toast replaced. */
    public static boolean toasted(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && texts(toast.getView()).trim().equals(text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view and returns the newest toast. */
    public static String tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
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
