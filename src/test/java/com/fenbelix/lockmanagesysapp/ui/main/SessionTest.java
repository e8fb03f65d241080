/*
 * Checks how the session behaves on the main screen. A stale token at start-up, or a 401 answer in
 * another screen, sends the user to login with the task cleared, the token removed and a toast
 * shown. The user info is only requested once the permissions are granted. answerPermissions feeds
 * one answer for every requested permission. atLogin only peeks at the started activities, so it
 * can be polled, and assertLoggedOut then takes that same intent and checks the logged-out state.
 */
package com.fenbelix.lockmanagesysapp.ui.main;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.TestEnv;
import com.fenbelix.lockmanagesysapp.ui.login.LoginActivity;
import com.fenbelix.lockmanagesysapp.ui.main.device.lock.LockDetailActivity;
import com.fenbelix.net.bean.lock.LockItem;
import com.fenbelix.utils.UserManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The session on the main screen, and a 401 in any screen logging out. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Robolectric shows no system permission dialog, so the answer is given straight to the
     * activity; two requested permissions with DENIED give the array [DENIED, DENIED].
     */
    private static void answerPermissions(Activity activity, int answer) {
        ShadowActivity.PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, answer);
        activity.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
    }

    /** Whether the newest screen started is the login screen (the permission request starts one too). */
    private static boolean atLogin(Activity main) {
        // Peeking leaves the intent queued, so the await can poll it many times and
        // assertLoggedOut can still read it.
        Intent next = shadowOf(main).peekNextStartedActivity();
        return next != null && new ComponentName(main, LoginActivity.class).equals(next.getComponent());
    }

    private static void assertLoggedOut(Activity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly these two, so login starts with the old back stack cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(TextUtils.isEmpty(UserManager.getInstance().getToken()));
        assertEquals("登录已失效，请重新登录", TestEnv.toast());
    }

    @Test
    public void staleTokenGoesToLogin() throws Exception {
        TestEnv.start();
        // The server refuses this token, so the first authenticated request returns 401.
        UserManager.getInstance().setToken("stale");
        // Granted before the build, so the user info request starts during setup() and its loading
        // dialog is already the latest dialog.
        TestEnv.grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(TestEnv.texts(loading.getWindow().getDecorView()).contains("加载中"));
        // Waits until login has been started and the loading dialog has been dismissed.
        TestEnv.await(() -> atLogin(main) && !loading.isShowing());
        assertLoggedOut(main);
    }

    @Test
    public void userInfoFollowsTheGrantAndA401ElsewhereLogsOut() throws Exception {
        TestEnv.start();
        // Cleared so that a null user info later can only mean that no fetch happened.
        UserManager.getInstance().cleanUser();
        TestEnv.login("admin", "123456");

        // denied: no user info request (its loading dialog would show as it starts)
        ShadowDialog.reset();
        ActivityController<MainActivity> denied = Robolectric.buildActivity(MainActivity.class).setup();
        answerPermissions(denied.get(), PERMISSION_DENIED);
        AMap deniedMap = ((MapView) denied.get().findViewById(R.id.map)).getMap();
        // Waiting for the 23 markers lets the screen's other loading finish, so a null dialog
        // after it shows that the user info request never started.
        TestEnv.await(() -> deniedMap.getMarkers().size() == 23);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(UserManager.getInstance().getUserInfo());
        // Destroyed so the denied screen plays no part in the granted run.
        denied.destroy();

        // granted: the user info is fetched under the loading dialog
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerPermissions(main, PERMISSION_GRANTED);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog appears as soon as the grant arrives.
        assertTrue(loading.isShowing());
        AMap map = ((MapView) main.findViewById(R.id.map)).getMap();
        TestEnv.await(() -> UserManager.getInstance().getUserInfo() != null && !loading.isShowing()
                && map.getMarkers().size() == 23);
        assertEquals("admin", UserManager.getInstance().getUserInfo().getUser().getUserName());

        // the token goes stale; a lock's detail screen gets 401 for its records
        UserManager.getInstance().setToken("stale");
        // Only some markers carry a LockItem; the first one found is used to open a lock's detail
        // screen.
        LockItem lock = (LockItem) map.getMarkers().stream().map(Marker::getObject)
                .filter(o -> o instanceof LockItem).findFirst().get();
        // The detail screen gets the lock as its "data" extra and asks for its records with the
        // stale token, which returns 401.
        Robolectric.buildActivity(LockDetailActivity.class,
                new Intent(main, LockDetailActivity.class).putExtra("data", lock)).setup();
        // Waits on the same started-activity record that assertLoggedOut then reads.
        TestEnv.await(() -> atLogin(main));
        assertLoggedOut(main);
        // the logged-out user is no longer held either
        assertNull(UserManager.getInstance().getUserInfo());
    }
}
