package com.fenbelix.lockmanagesysapp.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.fenbelix.lockmanagesysapp.TestEnv;
import com.fenbelix.net.ApiService;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.net.bean.Map;
import com.fenbelix.utils.UserManager;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Shared by the tests of the main screen's tabs: a logged-in MainActivity, laid out like a phone's screen. */
public final class MainScreens {

    private MainScreens() {
    }

    /** Logs admin in through the API and keeps the token, as LoginActivity does. */
    public static void login() throws IOException {
        StubServer server = TestEnv.start();
        ApiService api = HttpFactory.getApiService();
        Map captcha = api.getVerify().blockingFirst().getData().getMap();
        String code = server.getCaptchaCode(captcha.getUuid());
        String token = api.login("admin", "123456", code, captcha.getUuid()).blockingFirst().getData().getToken();
        UserManager.getInstance().setToken(token);
    }

    /**
     * MainActivity after a login, the user of an earlier start stored, the permissions granted; on a tall
     * screen, so that a list shows a page of rows.
     */
    public static MainActivity openMain() throws IOException {
        RuntimeEnvironment.setQualifiers("+h2000dp");
        login();
        UserManager.getInstance().saveLoginInfo(HttpFactory.getApiService().getUserInfo().blockingFirst().getData());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
