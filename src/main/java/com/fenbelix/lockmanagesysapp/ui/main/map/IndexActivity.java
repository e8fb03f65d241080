/*
 * Connects to one Bluetooth lock or key, chosen by the "sn" intent extra, and drives opening,
 * status queries, record reads and timed tasks through the shared LockManager instance. Once the
 * connection succeeds, the device name is split into a type and an id. The type is looked up on
 * the server to decide between key and door lock, and then the authorization list is fetched; an
 * authorized result starts an open attempt. Lock replies all arrive through one LockCallBack, and
 * the reply code decides whether to set the icon and upload a record, send the key open command,
 * or continue an offline permission task. Settings dialogs report the online task duration and the
 * offline task through EventBus events, so the activity registers in initView and unregisters in
 * onDestroy.
 */
package com.fenbelix.lockmanagesysapp.ui.main.map;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.fenbelix.base.BaseBackToolBarActivity;
import com.fenbelix.locklibrary.control.BlueDeviceStatus;
import com.fenbelix.locklibrary.control.DetailBean;
import com.fenbelix.locklibrary.control.KeyBean;
import com.fenbelix.locklibrary.control.LockCallBack;
import com.fenbelix.locklibrary.control.LockManager;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.event.BluetoothEvent;
import com.fenbelix.lockmanagesysapp.event.OfflineTaskEvent;
import com.fenbelix.lockmanagesysapp.event.OnlineTaskEvent;
import com.fenbelix.lockmanagesysapp.view.ActionItem;
import com.fenbelix.lockmanagesysapp.view.ModifyBluetoothDialog;
import com.fenbelix.lockmanagesysapp.view.OfflineTaskDialog;
import com.fenbelix.lockmanagesysapp.view.OnlineTaskDialog;
import com.fenbelix.lockmanagesysapp.view.TitlePopup;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.net.bean.AuthorizeBean;
import com.fenbelix.net.bean.AuthorizeItem;
import com.fenbelix.net.bean.ModelByName;
import com.fenbelix.net.bean.offline.CoresItem;
import com.fenbelix.net.bean.offline.OfflineItem;
import com.fenbelix.net.bean.record.Elock;
import com.fenbelix.net.bean.record.ElockOptype;
import com.fenbelix.net.bean.record.KeyRecord;
import com.fenbelix.net.bean.record.LockRecordBean;
import com.fenbelix.net.bean.record.Model;
import com.fenbelix.net.bean.user.User;
import com.fenbelix.net.subscribe.ApiResultSubscriber;
import com.fenbelix.net.subscribe.JfScheduler;
import com.fenbelix.utils.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexActivity extends BaseBackToolBarActivity {
    private CountDownTimer timer;
    private TitlePopup titlePopup;
    /**
     * timeLoading is the default key polling window in seconds; onlineTaskTime is the online task
     * window in seconds, where 0 means none is active; permTaskIndex is the next position in the
     * offline task's cores list.
     */
    private int timeLoading = 10, permTaskIndex = 0, onlineTaskTime;

    private LinearLayout llLockStatus, llLock, llLockRecoder;
    private TextView tvName;
    private ImageView ivLockStatus, ivSetting;
    /**
     * Set only by OfflineTaskEvent; the 2A, 22 and 23 replies read it, so those replies expect an
     * offline task to have been chosen first.
     */
    private OfflineItem offlineTaskItem;
    private boolean isKey;
    /**
     * deviceName, deviceType and deviceId stay null until the connection succeeds; coreId holds
     * the lock id last reported by a key under code 11.
     */
    private String sn, deviceType, deviceId, coreId, deviceName;
    /**
     * Null until the first authorize response arrives; while it is null, any lock id reported
     * under code 11 is accepted.
     */
    private List<AuthorizeItem> authorizeList;

    public IndexActivity() {
        super(R.layout.activity_index, R.string.title_activity_index);
    }

    @Override
    protected void initParms(Intent parms) {
        super.initParms(parms);
        sn = parms.getStringExtra("sn");
    }

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().register(this);
        llLockStatus = findViewById(R.id.ll_lock_status);
        llLock = findViewById(R.id.ll_lock);
        llLockRecoder = findViewById(R.id.ll_lock_recoder);
        tvName = findViewById(R.id.tv_name);
        ivLockStatus = findViewById(R.id.imageView2);
        ivSetting = findViewById(R.id.iv_setting);
        //实例化标题栏弹窗
        titlePopup = new TitlePopup(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //给标题栏弹窗设置点击监听
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Positions follow the order of the addAction calls below: 0 opens the Bluetooth
                // dialog, 1 the online task dialog, 2 the offline task dialog.
                switch (position) {
                    case 0:
                        //开启修改蓝牙Dialog
                        ModifyBluetoothDialog dialog = new ModifyBluetoothDialog();
                        dialog.show(getSupportFragmentManager(), "bluetooth");
                        break;
                    case 1:
                        //开启在线定时任务Dialog
                        OnlineTaskDialog onlineTaskDialog = new OnlineTaskDialog();
                        onlineTaskDialog.show(getSupportFragmentManager(), "online");
                        break;
                    case 2:
                        //开启离线定时任务Dialog
                        OfflineTaskDialog offlineTaskDialog = new OfflineTaskDialog();
                        Bundle bundle = new Bundle();
                        // deviceId is still null if this menu is used before the connection has
                        // succeeded.
                        bundle.putString("deviceId", deviceId);
                        offlineTaskDialog.setArguments(bundle);
                        offlineTaskDialog.show(getSupportFragmentManager(), "offline");
                        break;
                }
            }
        });
        //给三个子项添加名称
        titlePopup.addAction(new ActionItem("修改蓝牙"));
        titlePopup.addAction(new ActionItem("定时任务"));
        titlePopup.addAction(new ActionItem("离线任务"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        super.setListener();
        //标题栏设置按钮点击
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出设置菜单
                titlePopup.show(view);
            }
        });
        //锁状况点击
        llLockStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockManager.getInstance().getStatus();
            }
        });
        //开锁点击
        llLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the open icon at once; the closed icon comes back only when the callback
                // receives code 07 or 10.
                updateLockStatus(false);

                //查询授权列表，判断锁是否可用
                checkAuthorize();
            }
        });
        llLockRecoder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockManager.getInstance().getKeyRecord();
            }
        });
    }

    /**
     * A key is asked for the lock id it touches once per second, and the open command goes out
     * only when code 11 reports an authorized id; a door lock gets the open command at once.
     */
    private void openLockOrKey() {
        //如果是钥匙
        if (isKey) {
            showLoading(getString(R.string.dialog_instruct_tips));
            // With an online task of 2 minutes, onlineTaskTime is 120, so the timer runs 120000 ms
            // in 1000 ms ticks; without one it runs 10000 ms.
            timer = new CountDownTimer((onlineTaskTime == 0 ? timeLoading : onlineTaskTime) * 1000L, 1000L) {
                @Override
                public void onTick(long l) {
                    // l is the remaining time in milliseconds, so 7400 shows 7 seconds.
                    showLoading(getString(R.string.dialog_instruct_num, "" + l / 1000));
                    LockManager.getInstance().getLockId();
                }

                @Override
                public void onFinish() {
                    // Resetting to 0 makes the next open use the default window and lets later
                    // replies close the loading dialog again.
                    onlineTaskTime = 0;
                    dismissLoading();
                }
            };
            timer.start();
        }
        //如果是门锁
        else {
            LockManager.getInstance().openLock();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        LockManager.getInstance().connectBlueDevice(sn, new BlueDeviceStatus() {
            @Override
            public void onConnectSuccess(String device) {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        deviceName = device;
                        tvName.setText(getString(R.string.index_activity_device_tips) + device);
                        // The name needs at least three dash-separated parts: for "X-Y-Z" the type
                        // is Y and the id is Z; fewer parts throw ArrayIndexOutOfBoundsException.
                        deviceType = device.split("-")[1];
                        deviceId = device.split("-")[2];
                        // Starts the chain of model lookup, then authorization, then the open
                        // attempt.
                        checkType(deviceType);
                    }
                });
            }

            @Override
            public void onConnecting() {
                updateUI("连接中");
            }

            @Override
            public void onConnectError(String error) {
                updateUI("连接失败");
                dismissLoading();
                finish();
            }

            @Override
            public void onDisconnect() {
                updateUI("断开连接");
                dismissLoading();
                finish();
            }
        });
        setLockCallback();

    }

    private void setLockCallback() {
        LockManager.getInstance().setLockCallback(new LockCallBack() {
            @Override
            public void detailMessage(DetailBean bean) {
                ToastUtils.showShort(bean.getMsg());

                // Codes 07 and 10 set the closed icon and upload an open record; the loading
                // dialog stays up while an online task window is still running.
                if (bean.getCode().equalsIgnoreCase("07") || bean.getCode().equalsIgnoreCase("10")) {
                    updateLockStatus(true);
                    //上传解锁信息开启信息
                    postRecord();
                    if (onlineTaskTime == 0)
                        dismissLoading();
                } else if (bean.getCode().equalsIgnoreCase("11")) {
                    // Expects code 11 to carry a KeyBean; the lock id is kept in coreId for the
                    // key record upload.
                    coreId = String.valueOf(((KeyBean) bean.getData()).getLockId());
                    boolean isHasCore = false;
                    for (int i = 0; authorizeList != null && i < authorizeList.size(); i++) {
                        if (coreId.equalsIgnoreCase(authorizeList.get(i).getSn())) {
                            isHasCore = true;
                            break;
                        }
                    }
                    if (authorizeList == null || isHasCore)
                        LockManager.getInstance().sendOpenKey();
                    else
                        ToastUtils.showShort("设备未授权");

                    // Without an online task, one reply ends the polling; during a task the timer
                    // keeps polling, and each authorized reply sends another open command.
                    if (onlineTaskTime == 0) {
                        dismissLoading();
                        timer.cancel();
                    }
                } else if (bean.getCode().equalsIgnoreCase("2A")) {
                    LockManager.getInstance().startOpenTime(offlineTaskItem.getMinute());
                } else if (bean.getCode().equalsIgnoreCase("22")) {
                    startPermTask();
                } else if (bean.getCode().equalsIgnoreCase("23")) {
                    // With 3 cores, code 22 sends index 0, the next two 23 replies send indexes 1
                    // and 2, and the third resets the index to 0. With an empty list, 22 sends
                    // setOpenPerm(0, 2) and leaves the index at 1, so the next 23 resets it.
                    if (permTaskIndex < offlineTaskItem.getCores().size()) {
                        startPermTask();
                    } else {
                        permTaskIndex = 0;
                    }
                    ToastUtils.showShort("授权完成");
                }
            }
        });
    }

    private void checkType(String modelName) {
        addDisposable(HttpFactory.getApiService().getModelByName(modelName)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiResultSubscriber<ModelByName>() {
                    @Override
                    public void onApiSuccess(ModelByName data) {
                        // A classId of 2 marks a key; any other value is treated as a door lock,
                        // which selects both the open path and the record type.
                        isKey = data.getModelBean().getClassId() == 2;
                        LockManager.getInstance().setIsKey(isKey);

                        // isKey is set before this call so that openLockOrKey takes the matching
                        // path.
                        checkAuthorize();

                    }
                }));
    }

    /**
     * 上传解锁记录
     */
    public void postRecord() {
        User user = UserManager.getInstance().getUserInfo().getUser();
        // Door locks upload a LockRecordBean built from the name's id and model parts; keys upload
        // a KeyRecord that also carries coreId.
        if (!isKey) {
            LockRecordBean lockRecordBean = new LockRecordBean();
            Elock elock = new Elock();
            elock.setLockId(deviceName.split("-")[2]);
            Model model = new Model();
            model.setName(deviceName.split("-")[1]);
            elock.setModel(model);
            ElockOptype elockOptype = new ElockOptype();
            elockOptype.setId(1);

            lockRecordBean.setElockOptype(elockOptype);
            lockRecordBean.setElock(elock);
            lockRecordBean.setOpDate(TimeUtils.getNowString());
            lockRecordBean.setUser(user);

            addDisposable(HttpFactory.getApiService().newElockRecord(lockRecordBean)
                    .compose(JfScheduler.getScheduler())
                    .subscribeWith(new ApiResultSubscriber<Object>() {
                        @Override
                        public void onApiSuccess(Object data) {
                            Log.e("www", data.toString());
                        }
                    }));
        } else {
            // coreId comes from the last code 11 reply, so it is null if the key never reported a
            // lock id.
            KeyRecord keyRecord = new KeyRecord(user.getId(), deviceName.split("-")[2], coreId, 1, TimeUtils.getNowString());

            addDisposable(HttpFactory.getApiService().newKeyRecord(keyRecord)
                    .compose(JfScheduler.getScheduler())
                    .subscribeWith(new ApiResultSubscriber<Object>() {
                        @Override
                        public void onApiSuccess(Object data) {
                            Log.e("www", data.toString());
                        }
                    }));
        }

    }

    /**
     * 修改UI状态
     */
    public void updateLockStatus(final boolean isClose) {

        //通过RxJava切换主线程
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // The lock callback and the click handlers both call this, and posting to the main
                // thread lets either one update the ImageView.
                Drawable drawable = ContextCompat.getDrawable(getBaseContext(), isClose ? R.mipmap.ic_lock_close : R.mipmap.ic_lock_open);
                Glide.with(getBaseContext()).load(drawable).into(ivLockStatus);
            }
        });
    }

    /**
     * Parses the num string of the core at permTaskIndex and sends it, then advances the index; a
     * num that is not an integer throws NumberFormatException.
     */
    public void startPermTask() {
        List<CoresItem> list = offlineTaskItem.getCores();
        if (list.size() == 0)
            LockManager.getInstance().setOpenPerm(0, 2);
        else
            LockManager.getInstance().setOpenPerm(Integer.parseInt(list.get(permTaskIndex).getNum()), 0);
        permTaskIndex++;
    }

    /**
     * Needs the deviceId and deviceType from a successful connection; it runs after the model
     * lookup, on each open tap and on each online task event.
     */
    public void checkAuthorize() {

        addDisposable(HttpFactory.getApiService().getAuthorize(deviceId, deviceType)
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new ApiResultSubscriber<AuthorizeBean>() {
                    @Override
                    public void onApiSuccess(AuthorizeBean data) {
                        // Stored even when the device is not authorized, so code 11 always checks
                        // against the latest list.
                        authorizeList = data.getList();
                        if (data.isAuthorize()) {
                            openLockOrKey();
                        } else {
                            ToastUtils.showShort("设备未授权");
                        }
                    }
                }));
    }

    private void updateUI(String des) {
        ToastUtils.showShort(des);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothEvent(BluetoothEvent event) {
        // Sets this activity's callback on the shared LockManager again after a BluetoothEvent.
        setLockCallback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnlineEvent(OnlineTaskEvent event) {
        // The dialog's minutes become seconds, so 5 becomes 300; the authorize check then starts
        // the open with that window.
        onlineTaskTime = event.getTime() * 60;
        checkAuthorize();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflineEvent(OfflineTaskEvent event) {
        offlineTaskItem = event.getItem();
        // The task is stored before cleanTask runs, so later 2A, 22 and 23 replies can read it.
        LockManager.getInstance().cleanTask();
    }

    @Override
    protected void onDestroy() {
        // Stops the per-second getLockId polling once the screen closes.
        if (timer != null)
            timer.cancel();
        LockManager.getInstance().disConnectBlueDevice();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
