package com.fenbelix.lockmanagesysapp.ui.login;

import static com.fenbelix.lockmanagesysapp.TestEnv.tap;
import static com.fenbelix.lockmanagesysapp.TestEnv.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.TestEnv;
import com.fenbelix.lockmanagesysapp.ui.main.MainActivity;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Login guarded by the image captcha. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginWithCaptcha() throws Exception {
        StubServer server = TestEnv.start();
        UserManager.getInstance().cleanUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView captcha = login.findViewById(R.id.iv_verify_code);
        EditText user = login.findViewById(R.id.et_user);
        EditText password = login.findViewById(R.id.et_password);
        EditText code = login.findViewById(R.id.et_code);
        View button = login.findViewById(R.id.bt_login);

        // the captcha request runs under the loading dialog, which closes with the picture shown
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(TestEnv.texts(loading.getWindow().getDecorView()).contains("加载中"));
        TestEnv.await(() -> captcha.getDrawable() != null && !loading.isShowing());
        assertEquals(100, ((BitmapDrawable) captcha.getDrawable()).getBitmap().getWidth());

        // the first empty field is told
        assertEquals("请输入账号", tap(button));
        user.setText("admin");
        assertEquals("请输入密码", tap(button));
        password.setText("wrong");
        assertEquals("请输入验证码", tap(button));

        // a tap loads a new captcha, and the login sends its uuid: the code passes, the password not
        Drawable shown = captcha.getDrawable();
        tap(captcha);
        TestEnv.await(() -> captcha.getDrawable() != shown);
        code.setText(server.getLastCaptchaCode());
        Drawable afterTap = captcha.getDrawable();
        tap(button);
        TestEnv.await(() -> captcha.getDrawable() != afterTap);
        assertEquals("用户名或密码错误", toast());

        // a wrong code ("0" is never drawn) is told and a new captcha comes
        password.setText("123456");
        code.setText("0000");
        Drawable afterPassword = captcha.getDrawable();
        tap(button);
        TestEnv.await(() -> captcha.getDrawable() != afterPassword);
        assertEquals("验证码错误", toast());

        // the code of that new captcha logs in: token stored, main screen opened, login closed
        code.setText(server.getLastCaptchaCode());
        tap(button);
        TestEnv.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!TextUtils.isEmpty(UserManager.getInstance().getToken()));
        assertEquals("admin", HttpFactory.getApiService().getUserInfo().blockingFirst().getData().getUser().getUserName());
    }
}
