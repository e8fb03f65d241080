/*
 * Hosts the app's three main screens under one radio bar, handles QR scan results and reacts to
 * logout. initView adds a map, a device and a user fragment to one container and shows only the
 * first. The radio listener later hides the visible fragment, shows the chosen one and tracks it
 * in lastCheck. initData asks for location and phone-state permissions and, once the grant
 * callback fires, loads user info into UserManager. The activity stays registered with EventBus
 * from initView until onDestroy, so a LogoutEvent can send the user back to login.
 */
package com.fenbelix.lockmanagesysapp.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.fenbelix.base.BaseActivity;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.ui.login.LoginActivity;
import com.fenbelix.lockmanagesysapp.ui.main.device.DeviceFragment;
import com.fenbelix.lockmanagesysapp.ui.main.map.IndexActivity;
import com.fenbelix.lockmanagesysapp.ui.main.map.MapFragment;
import com.fenbelix.lockmanagesysapp.ui.main.user.UserFragment;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.net.LogoutEvent;
import com.fenbelix.net.bean.user.UserBean;
import com.fenbelix.net.subscribe.JfScheduler;
import com.fenbelix.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {
    /**
     * Request code that onActivityResult accepts alongside the scanner library's own
     * IntentIntegrator.REQUEST_CODE; either one routes the result into the scan handling.
     */
    public final int CUSTOMIZED_REQUEST_CODE = 0xffff;
    RadioGroup radioGroup;
    RadioButton radio1;
    RadioButton radio2;
    RadioButton radio3;
    /**
     * Fragments in tab order; a position here is what the radio listener computes, so any reorder
     * must match the radio bar.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Position in fragments of the one now visible; it starts at 0 because initView shows the
     * first fragment and hides the rest.
     */
    private int lastCheck;

    public MainActivity() {
        super(R.layout.activity_main, false);
    }

    /**
     * Time of the last back press that showed the exit hint; with the 1500 ms window it decides
     * whether a press only warns or sends the task to the background.
     */
    private long lastBackKeyDownTick = 0;
    private static final long MAX_DOUBLE_BACK_DURATION = 1500;

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        // Paired with the unregister in onDestroy; without it onLogoutEvent never receives events.
        EventBus.getDefault().register(this);
        radioGroup = findViewById(R.id.radiogroup);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);
        radio3 = findViewById(R.id.radio3);
        fragments = new ArrayList<>();
        fragments.add(new MapFragment());
        fragments.add(new DeviceFragment());
        fragments.add(new UserFragment());

        // All three fragments are added once and afterwards only shown or hidden, so each keeps
        // its view and loaded data when the user switches tabs.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(R.id.fragment_container, fragments.get(i));
            if (i == 0) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        // commitAllowingStateLoss lets the commit go through even after the state has been saved,
        // at the cost of the transaction possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        super.initData();
        initPermission();
    }

    private void initPermission() {
        XXPermissions.with(ActivityUtils.getTopActivity())
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.READ_PHONE_STATE)
                .request(new OnPermissionCallback() {
                    // getUserInfo runs whenever this callback fires, whatever allGranted says.
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        //请求用户信息
                        getUserInfo();
                    }

                    // Nothing is done on refusal, so user info is not fetched in that case.
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                    }
                });
    }

    @Override
    protected void setListener() {
        super.setListener();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stays 0 if no child has checkedId, so the first fragment is shown then.
                int index = 0;

                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        // Children at position 3 or later map to one fragment lower: checking the
                        // child at position 3 gives index 2, the UserFragment, while positions 0
                        // to 2 map straight through.
                        if (i > 2) {
                            index = i - 1;
                        } else {
                            index = i;
                        }
                    }
                }
                // Hides the previous fragment and shows the new one in a single transaction.
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(fragments.get(lastCheck))
                        .show(fragments.get(index)).commit();
                // Remembered so the next switch knows which fragment to hide.
                lastCheck = index;
            }
        });

    }

    //扫码查询设备
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == CUSTOMIZED_REQUEST_CODE || requestCode == IntentIntegrator.REQUEST_CODE) {

            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, intent);
            //处理扫描结果
            String contents = result.getContents();
            // A null contents value, as from a cancelled scan, shows the cancel toast.
            if (contents == null) {
                Toast.makeText(MainActivity.this, R.string.activity_scan_cancel, Toast.LENGTH_LONG).show();
            } else {
                JsonParser parser = new JsonParser();
                JsonElement jsonNode;
                try {
                    jsonNode = parser.parse(contents);
                } catch (JsonParseException e) {
                    // Plain text such as a web address makes the parser throw; it is told as a
                    // QR code error below.
                    jsonNode = JsonNull.INSTANCE;
                }
                // The scan must parse to a JSON object whose "sn" member is a primitive. A missing
                // "sn" gives null and fails the instanceof test, and arrays or nested objects fail
                // it too; all of these end in the QR error toast.
                if (jsonNode.isJsonObject() && jsonNode.getAsJsonObject().get("sn") instanceof JsonPrimitive) {
                    JsonObject jsonTree = jsonNode.getAsJsonObject();
                    String sn = jsonTree.get("sn").getAsString();
                    // Only the part of the serial before the first hyphen is compared, ignoring
                    // case. For example, {"sn":"jf-0012"} gives "jf" and opens the device page,
                    // while {"sn":"XY-0012"} gives the device error toast. A serial with no hyphen
                    // is compared as a whole.
                    if ("JF".equalsIgnoreCase(sn.split("-")[0])) {
                        //跳转到设备页面
                        Intent intentIndex = new Intent(this, IndexActivity.class);
                        // The full serial, not just its prefix, goes to IndexActivity under the
                        // "sn" extra.
                        intentIndex.putExtra("sn", sn);
                        startActivity(intentIndex);
                    } else {
                        //提示设备型号错误
                        ToastUtils.showShort(R.string.activity_device_error);
                    }
                } else {
                    //提示二维码解析错误
                    ToastUtils.showShort(R.string.activity_qrcode_error);
                }
            }
        } else {
            // Request codes other than the two scan codes go to the default handling.
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    //获取用户信息
    private void getUserInfo() {
        // The subscription is handed to addDisposable from the base class; on success the returned
        // UserBean is stored through UserManager.
        addDisposable(HttpFactory.getApiService().getUserInfo()
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new AutoCloseLoadingApiResultSubscriber<UserBean>() {

                    @Override
                    public void onApiSuccess(UserBean data) {
                        UserManager.getInstance().saveLoginInfo(data);
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        //清空遗留的堆栈，重新登录
        Intent intent = new Intent(getBaseContext(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one included, so
        // login becomes the only screen and back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {
        long currentTick = System.currentTimeMillis();
        // The first press, or any press more than 1500 ms after the last warning, shows the exit
        // hint and restarts the window. A press at 10000 ms warns, and one at 11200 ms (1200 ms
        // later) sends the app to the background. Since lastBackKeyDownTick starts at 0, the very
        // first press always warns.
        if (currentTick - lastBackKeyDownTick > MAX_DOUBLE_BACK_DURATION) {
            ToastUtils.showShort(R.string.activity_exit);
            lastBackKeyDownTick = currentTick;
        } else {
            // moveTaskToBack keeps the activity alive instead of finishing it; with false it acts
            // only when this activity is the root of its task.
            moveTaskToBack(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from holding on to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
