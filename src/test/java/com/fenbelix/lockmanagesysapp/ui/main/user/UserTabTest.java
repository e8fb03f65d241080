/*
 * Checks the user tab and the user info screen on top of MainScreens.openMain. The tab must show
 * the stored user's name and remark, and each row tap must start the expected screen, as must the
 * links on the about screen. opened performs each tap, takes the intent started from the tapping
 * activity, builds that activity from the intent and checks that it shows some text. On the user
 * info screen, logout must start the login screen with CLEAR_TASK set and leave no token and no
 * stored user.
 */
package com.fenbelix.lockmanagesysapp.ui.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.TestEnv;
import com.fenbelix.lockmanagesysapp.ui.login.LoginActivity;
import com.fenbelix.lockmanagesysapp.ui.main.MainActivity;
import com.fenbelix.lockmanagesysapp.ui.main.MainScreens;
import com.fenbelix.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user tab, the user info screen with its logout, and the pages of terms and about. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view, opens the screen that the tap started from `from`, and returns its name. */
    @SuppressWarnings("unchecked")
    private static String opened(Activity from, int id) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so each call sees only the start
        // caused by this tap; a tap that starts nothing gives null and fails on getComponent.
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        String name = intent.getComponent().getClassName();
        // The class is loaded by name and cast without a check, so only activity classes work
        // here.
        Activity page = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
        assertFalse(TestEnv.texts(page.getWindow().getDecorView()).isEmpty());
        return name;
    }

    @Test
    public void userTabShowsTheStoredUserAndItsRowsOpenTheirPages() throws Exception {
        MainActivity main = MainScreens.openMain();
        main.findViewById(R.id.radio3).performClick();
        // Runs the work posted by the tab switch before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("admin", text(main, R.id.tv_username));
        assertEquals("默认管理员", text(main, R.id.tv_remark));

        assertEquals(UseActivity.class.getName(), opened(main, R.id.rl_use));
        assertEquals(PrivacyActivity.class.getName(), opened(main, R.id.rl_privacy));
        assertEquals(ServerActivity.class.getName(), opened(main, R.id.rl_server));
        assertEquals(AboutActivity.class.getName(), opened(main, R.id.rl_about));
        // Built anew because opened returns only the class name, not the activity it built.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(ServerActivity.class.getName(), opened(about, R.id.tv_server));
        assertEquals(PrivacyActivity.class.getName(), opened(about, R.id.tv_privacy));
    }

    @Test
    public void userInfoShowsNameDepartmentAndRoleAndLogsOutToTheLoginScreen() throws Exception {
        MainActivity main = MainScreens.openMain();
        main.findViewById(R.id.radio3).performClick();
        assertEquals(UserInfoActivity.class.getName(), opened(main, R.id.cl_user));
        // Built without the tap's intent; it reads the user stored at login.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("admin|运维一部|管理员",
                text(info, R.id.tv_name) + "|" + text(info, R.id.tv_dep) + "|" + text(info, R.id.tv_role));

        info.findViewById(R.id.bt_logout).performClick();
        // Read through main's shadow, although the logout tap was made on info; the assertion
        // relies on this intent being the one that logout started.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking checks only that CLEAR_TASK is set, so other flags such as NEW_TASK may appear
        // with it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // the token and the user are gone
        assertEquals("", UserManager.getInstance().getToken());
        assertNull(UserManager.getInstance().getUserInfo());
    }
}
