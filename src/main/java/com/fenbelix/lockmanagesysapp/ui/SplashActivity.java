/*
 * Shows the splash screen and opens MainActivity three seconds after the stored agreement flag is
 * found true. If the flag is false, it shows a non-cancelable AgreementDialog and waits for an
 * AgreementEvent on the EventBus, which starts the same delayed move. The pending task and the
 * EventBus registration are both released in onDestroy.
 */
package com.fenbelix.lockmanagesysapp.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fenbelix.lockmanagesysapp.Constants;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.event.AgreementEvent;
import com.fenbelix.lockmanagesysapp.ui.main.MainActivity;
import com.fenbelix.lockmanagesysapp.view.AgreementDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AppCompatActivity {
    private Disposable goNextTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // Registered before the dialog can appear, so an AgreementEvent posted from the dialog is
        // not missed.
        EventBus.getDefault().register(this);

        // getBoolean returns false when the key was never written, so a first launch shows the
        // dialog.
        boolean agreement = SPUtils.getInstance().getBoolean(Constants.agreement);
        if (agreement) {
            goNext();
        } else {
            AgreementDialog agreementDialog = new AgreementDialog();
            // Non-cancelable, so Back or a tap outside cannot dismiss it without an answer.
            agreementDialog.setCancelable(false);
            agreementDialog.show(getSupportFragmentManager(), "");
        }

    }


    /**
     * Runs on the main thread, the same thread goNext schedules its task on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgreementEvent(AgreementEvent event) {
        goNext();
    }

    /**
     * 三秒后进入下个界面
     */
    public void goNext() {
        // Delay is 3 seconds on the main thread. The splash then finishes, so Back does
        // not return to it; leaving the splash earlier cancels it in onDestroy.
        goNextTask = AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.startActivity(MainActivity.class);
                SplashActivity.this.finish();
            }
        }, 3, TimeUnit.SECONDS);
    }


    @Override
    protected void onDestroy() {
        // Null when goNext never ran, for example if the dialog was still open.
        if (goNextTask != null) {
            goNextTask.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
