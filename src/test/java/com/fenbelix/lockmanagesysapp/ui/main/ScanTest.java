/*
 * Tests the map tab's scan button and how the main screen handles each kind of scanner answer.
 * scan() presses the button, takes the camera request the press must start, and sends back an
 * intent built the way zxing's capture screen builds one, or a cancel when the text is null. The
 * main screen then either starts IndexActivity with the serial or shows a toast. The cases are a
 * valid device code, a serial with a different prefix, JSON without a serial, plain text and a
 * cancelled scan.
 */
package com.fenbelix.lockmanagesysapp.ui.main;

import static com.fenbelix.lockmanagesysapp.TestEnv.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.TestEnv;
import com.fenbelix.lockmanagesysapp.ui.main.map.CameraActivity;
import com.fenbelix.lockmanagesysapp.ui.main.map.IndexActivity;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The map tab's scan button and what the main screen does with the scanner's answer. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Set by the test before scan() is called.
     */
    private MainActivity main;

    /** Presses the scan button and answers for the camera screen as zxing's CaptureActivity does. */
    private void scan(String text) {
        main.findViewById(R.id.iv_sacn).performClick();
        // Takes this press's request off the queue, so every scan checks its own request.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), request.intent.getComponent().getClassName());
        // The result is delivered under the same request code that was asked for, so it must be
        // the integrator's code.
        assertEquals(IntentIntegrator.REQUEST_CODE, request.requestCode);
        Intent answer = null;
        // A null text stands for a cancelled scan, which returns RESULT_CANCELED and no data
        // intent.
        if (text != null) {
            answer = new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, text)
                    .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        }
        // receiveResult matches the request by its intent and calls the main screen's
        // onActivityResult.
        shadowOf(main).receiveResult(request.intent, text == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        // Lets the toast or activity start that the result handling posts take effect before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanResultsOpenTheDeviceOrAreTold() throws Exception {
        TestEnv.start();
        TestEnv.login("admin", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A JSON object whose "sn" has this form is accepted, and the serial is passed on as the
        // "sn" extra.
        scan("{\"sn\":\"JF-JFS01-1001\"}");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("JF-JFS01-1001", next.getStringExtra("sn"));

        // The same JSON shape with only the leading part of the serial changed is refused with the
        // device error.
        scan("{\"sn\":\"XY-JFS01-1001\"}");
        assertEquals(main.getString(R.string.activity_device_error), toast());

        // a JSON object without a serial is no device code either
        scan("{\"id\":1001}");
        assertEquals(main.getString(R.string.activity_qrcode_error), toast());

        // a QR code with plain text (here a web address) is no JSON
        scan("https://example.com/lock?id=1001");
        assertEquals(main.getString(R.string.activity_qrcode_error), toast());

        // A cancel shows its own message, not the QR code error.
        scan(null);
        assertEquals(main.getString(R.string.activity_scan_cancel), toast());
    }
}
