/*
 * Login screen that fetches an image captcha on start, checks the three input fields locally, then
 * sends the account, password, code and the captcha's uuid to the login API. On success the
 * returned token is stored in UserManager, MainActivity is started and this screen is finished. On
 * an API error a new captcha is fetched. Tapping the image also reloads the captcha. uuid is set
 * only by getVerify, so a login sent before any captcha request has succeeded carries null.
 */
package com.fenbelix.lockmanagesysapp.ui.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.fenbelix.base.BaseActivity;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.ui.main.MainActivity;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.net.bean.ApiResult;
import com.fenbelix.net.bean.LoginBean;
import com.fenbelix.net.bean.VerifyBean;
import com.fenbelix.net.subscribe.JfScheduler;
import com.fenbelix.utils.UserManager;

public class LoginActivity extends BaseActivity {
    private EditText etUser, etPassword, etCode;
    private Button btLogin;
    private ImageView ivVerifyCode;
    private TextView tvRegister;
    private String image, uuid;

    public LoginActivity() {
        super(R.layout.activity_login, false);
    }

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);

        etUser = findViewById(R.id.et_user);
        etPassword = findViewById(R.id.et_password);
        etCode = findViewById(R.id.et_code);
        btLogin = findViewById(R.id.bt_login);
        ivVerifyCode = findViewById(R.id.iv_verify_code);
        tvRegister = findViewById(R.id.tv_register);

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(RegisterActivity.class);
            }
        });
        ivVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerify();
            }
        });
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkParams();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        getVerify();

    }

    private void sendLogin(String user, String password, String code) {
        // uuid ties the typed code to the captcha image that getVerify loaded last.
        addDisposable(HttpFactory.getApiService().login(user, password, code, uuid)
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new AutoCloseLoadingApiResultSubscriber<LoginBean>() {
                    @Override
                    public void onApiSuccess(LoginBean data) {
                        // The token is stored before MainActivity starts. finishActivity then
                        // closes this screen by its class.
                        UserManager.getInstance().setToken(data.getToken());
                        ActivityUtils.startActivity(MainActivity.class);
                        ActivityUtils.finishActivity(LoginActivity.class);
                    }

                    @Override
                    public void onApiError(ApiResult<LoginBean> data) {
                        // Keeps the base error handling, then loads a new captcha image and uuid
                        // in place of the one just used.
                        super.onApiError(data);
                        getVerify();
                    }
                }));
    }

    public void getVerify() {
        addDisposable(HttpFactory.getApiService().getVerify()
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new AutoCloseLoadingApiResultSubscriber<VerifyBean>() {
                    @Override
                    public void onApiSuccess(VerifyBean data) {
                        // image is a Base64 string. It is decoded to bytes, turned into a Bitmap
                        // and shown in the ImageView through Glide.
                        image = data.getMap().getImage();
                        uuid = data.getMap().getUuid();
                        byte[] decode = EncodeUtils.base64Decode(image);
                        // decodeByteArray returns null if the bytes are not a supported image
                        // format.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        Glide.with(getBaseContext())
                                .load(bitmap)
                                .into(ivVerifyCode);
                    }
                }));
    }

    /**
     * Checks user, then password, then code. The first empty field shows its toast and stops, so
     * each tap shows at most one message. Text is not trimmed, so a field holding only spaces
     * passes.
     */
    public void checkParams() {
        String user = etUser.getText().toString();
        String password = etPassword.getText().toString();
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(user)) {
            ToastUtils.showShort(R.string.activity_account_check);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.activity_password_check);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(R.string.activity_code_check);
            return;
        }

        sendLogin(user, password, code);
    }

}
