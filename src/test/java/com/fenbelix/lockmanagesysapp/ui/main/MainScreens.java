package com.fenbelix.lockmanagesysapp.ui.main;

import com.fenbelix.lockmanagesysapp.TestEnv;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.utils.UserManager;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared by the tests of the main screen's tabs: a logged-in MainActivity, laid out like a phone's screen. */
public final class MainScreens {

    private MainScreens() {
    }

    /**
     * MainActivity after a login, the user of an earlier start stored, the permissions granted; on a tall
     * screen, so that a list shows a page of rows.
     */
    public static MainActivity openMain() throws IOException {
        RuntimeEnvironment.setQualifiers("+h2000dp");
        TestEnv.login("admin", "123456");
        UserManager.getInstance().saveLoginInfo(HttpFactory.getApiService().getUserInfo().blockingFirst().getData());
        TestEnv.grantPermissions();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
