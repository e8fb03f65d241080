package com.fenbelix.lockmanagesysapp.ui.login;

import static com.fenbelix.lockmanagesysapp.TestEnv.tap;
import static com.fenbelix.lockmanagesysapp.TestEnv.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.TestEnv;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.net.bean.user.User;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** Registration with an SMS code; the new user can log in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        StubServer server = TestEnv.start();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView send = register.findViewById(R.id.tv_send);
        View button = register.findViewById(R.id.bt_register);
        EditText phone = register.findViewById(R.id.et_phone);
        EditText verify = register.findViewById(R.id.et_verify);
        String name = "reg" + System.nanoTime();
        String number = String.format("139%08d", System.nanoTime() % 100000000L);

        // each empty required field is told, in order
        assertEquals("请输入手机号", tap(send));
        assertEquals("请输入账号", tap(button));
        ((EditText) register.findViewById(R.id.et_name)).setText(name);
        assertEquals("请输入密码", tap(button));
        ((EditText) register.findViewById(R.id.et_password)).setText("pw4321");
        assertEquals("请输入手机号", tap(button));
        phone.setText(number);
        assertEquals("请输入验证码", tap(button));

        // the SMS code is sent, then tv_send counts 60 s down and comes back
        tap(send);
        TestEnv.await(() -> !send.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码已发送", toast());
        assertEquals("(60s)", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("(30s)", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        // a wrong code is refused with the server's message and the screen stays
        verify.setText("x");
        tap(button);
        TestEnv.await(() -> "短信验证码错误".equals(toast()));
        assertFalse(register.isFinishing());

        // the right code registers and closes the screen
        verify.setText(server.getSmsCode(number));
        ((EditText) register.findViewById(R.id.et_user_remarks)).setText("夜班");
        tap(button);
        TestEnv.await(register::isFinishing);
        assertEquals("注册成功", toast());

        // the new user logs in and is known with the typed account and remark
        TestEnv.login(name, "pw4321");
        User user = HttpFactory.getApiService().getUserInfo().blockingFirst().getData().getUser();
        assertEquals(name, user.getUserName());
        assertEquals("夜班", user.getRemark());
    }
}
