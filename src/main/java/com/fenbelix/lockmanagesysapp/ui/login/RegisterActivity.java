/*
 * Registration screen where the user requests a verification code for a phone number, then submits
 * name, password, phone, code and remarks to the register API. After the code request succeeds,
 * the send link is disabled and a 60-second countdown shows the seconds left, re-enabling the link
 * when it ends. checkValidity requires every field except remarks, and on success shows a toast
 * and closes the screen. setListener needs the views found in initView. The timer is created in
 * initData and cancelled in onDestroy.
 */
package com.fenbelix.lockmanagesysapp.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.fenbelix.base.BaseActivity;
import com.fenbelix.base.BaseBackToolBarActivity;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.net.bean.RegisterBean;
import com.fenbelix.net.subscribe.JfScheduler;

public class RegisterActivity extends BaseBackToolBarActivity {

    private EditText etName, etPassword, etPhone, etVerify, etRemarks;
    private Button btRegister;
    private TextView tvSend;
    private CountDownTimer countDownTimer;
    private int sendTime = 60;
    private boolean sendRun = true;

    public RegisterActivity() {
        super(R.layout.activity_register, R.string.title_activity_register);
    }

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);

        etName = findViewById(R.id.et_name);
        etPassword = findViewById(R.id.et_password);
        etPhone = findViewById(R.id.et_phone);
        etVerify = findViewById(R.id.et_verify);
        etRemarks = findViewById(R.id.et_user_remarks);
        btRegister = findViewById(R.id.bt_register);
        tvSend = findViewById(R.id.tv_send);
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs 60 * 1000 ms in ticks of 1000 ms. onTick gets the milliseconds remaining, so l =
        // 59400 shows "(59s)" by integer division.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                tvSend.setText(String.format("(%ds)", l / 1000));
            }

            @Override
            public void onFinish() {
                // Restores the label text and re-enables the link, undoing what sendCheck did.
                tvSend.setText(R.string.register_activity_get_code);
                tvSend.setEnabled(true);
            }
        };
    }

    @Override
    protected void setListener() {
        super.setListener();
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString();
                // Only emptiness is checked here, not the number's format.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.activity_phone_check);
                    return;
                }
                addDisposable(HttpFactory.getApiService().getVerifyCode(phone)
                        .compose(JfScheduler.getScheduler())
                        .subscribeWith(new AutoCloseLoadingApiResultSubscriber<Object>() {
                            @Override
                            public void onApiSuccess(Object data) {
                                // The countdown starts only after the request succeeds, so a
                                // failed request leaves the link clickable.
                                sendCheck();
                                ToastUtils.showShort(R.string.activity_code_success);
                            }
                        }));
            }
        });
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidity();
            }
        });

    }

    /**
     * Disabling the link before starting the timer blocks repeat taps for the whole countdown.
     * onFinish enables it again.
     */
    private void sendCheck() {
        tvSend.setEnabled(false);
        countDownTimer.start();
    }

    private void checkValidity() {

        String name = etName.getText().toString();
        String password = etPassword.getText().toString();
        String phone = etPhone.getText().toString();
        String verify = etVerify.getText().toString();
        String remarks = etRemarks.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.activity_account_check);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.activity_password_check);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.activity_phone_check);
            return;
        }
        if (TextUtils.isEmpty(verify)) {
            ToastUtils.showShort(R.string.activity_code_check);
            return;
        }
        // name is passed for two constructor arguments. remarks may be empty because it is not
        // checked. phone and verify travel as separate call arguments rather than inside the bean.
        RegisterBean registerBean = new RegisterBean(remarks, password, name, name);

        addDisposable(HttpFactory.getApiService().postRegister(phone, verify, registerBean)
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new AutoCloseLoadingApiResultSubscriber<Object>() {
                    @Override
                    public void onApiSuccess(Object data) {
                        ToastUtils.showShort(R.string.activity_register_success);
                        RegisterActivity.this.finish();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Cancels pending ticks so they do not update tvSend after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
