/*
 * Drives the splash screen the way a phone's launcher does and follows the user agreement dialog
 * through accepting, a second launch and declining. launch() builds SplashActivity with a
 * MAIN/LAUNCHER intent and takes it through setup(), so the agreement dialog is already up when it
 * returns. The first test's three launches must keep their order, because the second depends on
 * the acceptance kept from the first. The splash only moves on after a delay, so the test advances
 * the main looper by three seconds. Each getNextStartedActivity call removes the intent it
 * returns, so each start is checked once, in the order it happened.
 */
package com.fenbelix.lockmanagesysapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;



import com.fenbelix.lockmanagesysapp.LockApplication;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.TestEnv;
import com.fenbelix.lockmanagesysapp.ui.main.MainActivity;
import com.fenbelix.lockmanagesysapp.ui.main.user.PrivacyActivity;
import com.fenbelix.lockmanagesysapp.ui.main.user.ServerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start, as a phone's launcher starts the app; prints what the screens show. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * setup() runs the activity through create, start and resume, so whatever the splash does on
     * showing has already run when this returns.
     */
    private static ActivityController<SplashActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    @Test
    public void firstLaunchAsksForTheAgreementAndASecondSkipsIt() throws Exception {
        TestEnv.start();
        Application app = RuntimeEnvironment.getApplication();
        // Confirms Robolectric made the manifest's own application class, so the app's start-up
        // code ran before the splash.
        assertTrue(app instanceof LockApplication);
        SplashActivity splash = launch().get();
        // The agreement dialog, shown during setup(); with no dialog this is null and the next
        // line throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = TestEnv.texts(dialog.getWindow().getDecorView());
        System.out.println("== splash screen, agreement dialog ==\n" + shown);

        // the two links of the agreement open the service terms and the privacy policy
        TextView content = dialog.findViewById(R.id.tv_content);
        // The spans come back in text order, so index 0 must be the service terms link and index 1
        // the privacy policy link.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        // Taking the intent off the queue here keeps it from being mistaken for the MainActivity
        // start checked after the dialog is accepted.
        assertEquals(ServerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(content);
        assertEquals(PrivacyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.tv_ok).performClick();
        // Runs the splash's delayed step; three seconds only has to be longer than that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Builds the main screen from the very intent the splash sent, so any extras it carries
        // arrive as in the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("== main screen ==\n" + TestEnv.texts(main.getWindow().getDecorView()));

        // the agreement is kept: the next launch goes on without the dialog
        ShadowDialog.reset();
        // After the reset, a null latest dialog proves this launch showed no agreement.
        splash = launch().get();
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // leaving the splash during the delay opens nothing
        shadowOf(app).clearNextStartedActivities();
        ActivityController<SplashActivity> left = launch();
        // Leaves the splash before its delay has passed, so a delayed step still queued on the
        // looper would have to see the screen gone.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Drains every start still recorded; an empty queue passes, and any MainActivity start
        // among them fails.
        for (Intent started; (started = shadowOf(left.get()).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, MainActivity.class), started.getComponent());
        }
    }

    @Test
    public void decliningTheAgreementClosesTheApp() throws Exception {
        TestEnv.start();
        SplashActivity splash = launch().get();
        // Declining finishes the splash right away, with no looper time needed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
    }
}
