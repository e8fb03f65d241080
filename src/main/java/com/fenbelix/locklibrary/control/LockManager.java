/*
 * Runs one Bluetooth serial link to a lock from a shared instance. connectBlueDevice asks for
 * location permissions, then startDevice scans and picks the device by sn or through a list
 * dialog. connect opens the link and starts a heartbeat, a delayed MTU request and a send loop.
 * Command methods build frames with LockCommandHandler and queue them through sendBytes, but only
 * while connected; the loop writes one frame every 500 ms. Replies go from onReadData to
 * parseResponse and return through bleCallback, which either continues a multi-step flow or passes
 * them to the LockCallBack. init must run before connecting.
 */
package com.fenbelix.locklibrary.control;

import ble.serial.core.BleSerialManager;
import ble.serial.core.callback.ConnectCallback;
import ble.serial.core.callback.MtuCallback;
import ble.serial.core.callback.ScanCallback;
import ble.serial.core.util.LocationUtil;
import ble.serial.core.util.LogUtil;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import app.device.list.DeviceListDialog;
import app.lock.command.DetailCallback;
import app.lock.command.LockCommandHandler;
import app.lock.command.LockFrameCodec;

import cn.zenmerel.ch9140lib.exception.CH9140LibException;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public class LockManager {

    /**
     * Holds the heartbeat, send loop and MTU tasks started for each connection; disposableAll
     * clears them on disconnect, error or timeout.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Eager singleton: the constructor wires bleCallback into the handler once, so every parsed
     * reply reaches the same dispatcher.
     */
    private static LockManager instance = new LockManager();
    private BlueDeviceStatus statusCallback;
    private boolean connected;
    private String sn;
    /**
     * Length in seconds of the open-key polling window; 10 gives a 10000 ms CountDownTimer.
     */
    private int keyTime = 10;

    /**
     * When true, the heartbeat task sends an empty-command frame every 3 seconds.
     */
    private boolean isKey;
    private LockCallBack callback;
    /**
     * Open duration, held between startOpenTime and the time reply that triggers setOpenTime.
     */
    private int openTime = 10;
    private CountDownTimer openTimer;

    /**
     * Request code for the enable-Bluetooth intent; the result arrives in the top activity's
     * onActivityResult.
     */
    public int enableBluetoothRequestCode = 111;
    /**
     * Old key for the next open-key frame; it stays -1 unless openKey(int) stored another value.
     */
    private int key = -1;
    /**
     * A concurrent queue, because command methods enqueue on the caller's thread while the send
     * loop polls on its own thread.
     */
    private Queue<byte[]> sendQueue = new ConcurrentLinkedQueue<>();
    private final LockCommandHandler commandHandler = new LockCommandHandler();

    private BluetoothDevice device;
    /**
     * True while the open-key polling window runs. It blocks a second openKey and makes lock-id
     * replies trigger an open-key frame.
     */
    private boolean busy;
    private DeviceListDialog deviceDialog;
    /**
     * Dispatches parsed replies by code. The hex text of each code matches an operate code in
     * InstructEum: 11 is get lock id, 10 is open key, 0A is get time, 16 is timeout and FF is the
     * empty command. If no LockCallBack is set, every reply is dropped, including the 11 reply
     * that would send the open-key frame.
     */
    private DetailCallback bleCallback = new DetailCallback() {
        @Override
        public void detailMessage(DetailBean bean) {


            if (callback != null) {
                // While busy, an 11 reply is consumed and answered with an open-key frame. Each
                // such reply sends another frame until a 10 reply or the timer's end clears busy.
                // When not busy, an 11 reply falls through to the last branch and is forwarded.
                if (busy && "11".equalsIgnoreCase(bean.getCode())) {


                    sendOpenKey();

                } else if ("10".equalsIgnoreCase(bean.getCode())) {
                    stopOpenTimer();
                    callback.detailMessage(bean);
                } else if ("0A".equalsIgnoreCase(bean.getCode())) {
                    setOpenTime(((TimeBean) bean.getData()).getBytes(), openTime);
                    Log.e("times", Arrays.toString(((TimeBean) bean.getData()).getBytes()));
                } else if (!"16".equalsIgnoreCase(bean.getCode()) && !"FF".equalsIgnoreCase(bean.getCode())) {
                    callback.detailMessage(bean);
                }
            }
        }
    };


    private LockManager() {
        commandHandler.setCallback(bleCallback);
    }

    public static LockManager getInstance() {
        return instance;
    }

    /**
     * 连接蓝牙锁
     *
     * @param sn             锁前边的编号
     * @param statusCallback 回调链接状态
     */
    public void connectBlueDevice(String sn, BlueDeviceStatus statusCallback) {
        // sn and the status callback are replaced even when a link already exists, so later events
        // go to the new callback. An empty sn makes the scan fill the device list dialog instead
        // of connecting on its own.
        this.sn = sn;
        this.statusCallback = statusCallback;
        if (connected) {
            return;
        }
        //开始获取权限连接设备
        requestPermissions();
    }


    public void disConnectBlueDevice() {
        if (connected) {
            try {
                // connected is cleared first, so sendBytes drops new frames at once. device must
                // be non-null, which holds once a scan match or a dialog pick has connected. The
                // send loop and heartbeat are disposed in onDisconnect, not here.
                connected = false;
                BleSerialManager.getInstance().disconnect(device.getAddress(), false);
            } catch (CH9140LibException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 开锁，无源锁
     */
    public void openLock() {
        sendBytes(commandHandler.openLock());
    }

    /**
     * 获取锁的状态
     */
    public void getStatus() {
        sendBytes(commandHandler.getHandState());
    }

    /**
     * 获取锁的id
     */
    public void getLockId() {

        sendBytes(commandHandler.getKeyId());
    }

    /**
     * 使用锁之间打tag开锁
     */

    public boolean openKey() {
        return openKey(-1);
    }

    /**
     * 使用锁之间打tag开锁
     *
     * @param oldKey 如果想已经设置了秘钥，则把曾经使用过的密钥传进来
     */
    public boolean openKey(int oldKey) {
        //如果正在开锁,那么直接不执行
        if (busy || !connected) {
            // Returns true only when a new polling window starts.
            return false;
        }
        this.key = oldKey;
        // Polling sends a get-lock-id frame about once a second. The open-key frame goes out only
        // when a lock-id reply arrives (see bleCallback), and it uses the key stored just above.
        startOpenTimer();

        return true;
    }

    public void sendOpenKey() {
        // Uses the key from the last openKey call, or -1 if none was given.
        byte[] oldKeyByte = LockFrameCodec.toBytes(key);
        sendBytes(commandHandler.openKey(oldKeyByte));
    }

    /**
     * 设置锁芯id
     *
     * @param lockId 需要设置的锁芯id
     */
    public void setLockId(int lockId) {
        // -1 is sent as the old key when none is supplied.
        setLockId(lockId, -1);
    }

    /**
     * 设置锁芯id
     *
     * @param lockId 需要设置的锁芯id
     * @param oldKey 之前的区域码
     */

    public void setLockId(int lockId, int oldKey) {

        byte[] result = LockFrameCodec.toBytes(lockId);
        byte[] keyByte = LockFrameCodec.toBytes(oldKey);

        sendBytes(commandHandler.setKeyId(result, keyByte));
    }

    /**
     * 设置区域码
     *
     * @param newKey 需要设置的锁秘钥
     * @param oldKey 之前的秘钥
     */

    public void setLockKey(int newKey, int oldKey) {

        byte[] newKeyByte = LockFrameCodec.toBytes(newKey);
        byte[] oldKeyByte = LockFrameCodec.toBytes(oldKey);


        sendBytes(commandHandler.sendAreCode(newKeyByte, oldKeyByte));
    }


    /**
     * 设置锁芯部门
     *
     * @param dept 需要设置的部门id
     */

    public void setLockDept(int dept) {
        setLockDept(dept, -1);
    }

    /**
     * 设置锁芯部门
     *
     * @param dept   需要设置的部门id
     * @param oldKey 锁原始秘钥,如果有
     */

    public void setLockDept(int dept, int oldKey) {


        byte[] newKeyByte = LockFrameCodec.toBytes(dept);
        byte[] oldKeyByte = LockFrameCodec.toBytes(oldKey);
        sendBytes(commandHandler.setDepart(newKeyByte, oldKeyByte));
    }


    public void getKeyRecord() {
        sendBytes(commandHandler.getLockRecord());

    }

    public void getDeviceTime() {

        sendBytes(commandHandler.getTime());
    }

    /**
     * 设置任务
     *
     * @param key  任务时间
     * @param task 任务码
     */
    public void setOpenTask(int key, int task) {
        byte[] keyByte = LockFrameCodec.toBytes(key);
        byte[] taskByte = LockFrameCodec.toBytes(task);


        sendBytes(commandHandler.setOpenTask(keyByte, taskByte));
    }

    /**
     * 先获取设备时间，收到后再下发开锁时长
     *
     * @param openTime 开锁时长
     */
    public void startOpenTime(int openTime) {
        this.openTime = openTime;
        getDeviceTime();
    }

    /**
     * 设置时间
     *
     * @param time 任务时间
     */
    public void setOpenTime(byte[] time, int openTime) {
        // The device's time bytes are passed back unchanged; only openTime is encoded here.
        byte[] timeByte = LockFrameCodec.toDurationBytes(openTime);


        sendBytes(commandHandler.setOpenTime(time, timeByte));
    }


    public void getDeviceInfo() {
        sendBytes(commandHandler.getDeviceInfo());
    }

    /**
     * 设置权限
     *
     * @param key  锁芯id
     * @param perm 权限类型 0、1，其他值按2下发
     */
    public void setOpenPerm(int key, int perm) {
        byte[] permByte;
        // Any value other than 0 or 1 is sent as 2; for example, perm 5 and perm -1 both yield
        // byte 2.
        if (perm == 0) {
            permByte = new byte[]{0};
        } else if (perm == 1) {
            permByte = new byte[]{1};
        } else
            permByte = new byte[]{2};
        byte[] keyByte = LockFrameCodec.toBytes(key);


        sendBytes(commandHandler.setOpenPerm(keyByte, permByte));
    }

    public void getOpenTask() {
        sendBytes(commandHandler.getOpenTask());
    }

    public void getOpenPerm() {
        sendBytes(commandHandler.getOpenPerm());
    }

    public void getOpenTime() {
        sendBytes(commandHandler.getOpenTime());

    }

    public void cleanTask() {
        sendBytes(commandHandler.cleanOpenPerm());
    }

    public void setHeart() {

        sendBytes(commandHandler.sendNull());
    }

    public void setBluetoothName(String name) {
        if (isValidName(name)) {
            // Exactly 8 digits fill the 8-byte field. Each char is cast to its low byte, so
            // "12345678" becomes 0x31 through 0x38.
            byte[] bluetooth = new byte[8];
            char[] chars = name.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                bluetooth[i] = (byte) chars[i];
            }

            sendBytes(commandHandler.setBluetooth(bluetooth));
        } else {
            // An invalid name sends nothing to the lock. The caller learns of it only through a
            // DetailBean carrying just the message, and only if a callback is set.
            if (callback != null) {

                DetailBean detailBean = new DetailBean();
                detailBean.setMsg("请设置8位数字");
                callback.detailMessage(detailBean);
            }

        }


    }


    private boolean isValidName(String name) {
        // Null, empty, or any length other than 8 is rejected before the digit check.
        if (TextUtils.isEmpty(name) || name.length() != 8) {
            return false;
        }

        for (char c : name.toCharArray()) {
            if (!Character.isDigit(c)) {
                return false;
            }
        }

        return true;
    }

    private void sendBytes(byte[] bytes) {
        // Frames are dropped, not queued, while disconnected, so commands sent before
        // onConnectSuccess sets connected are lost.
        if (connected) {

            enqueue(bytes);
        }
    }

    private void enqueue(byte[] data) {
        sendQueue.offer(data);
    }

    private void startSendLoop() {

        // Writes at most one frame every 500 ms, so three queued commands take about a second to
        // go out. The queue is not cleared on disconnect, so leftover frames are written once a
        // later connect restarts the loop.
        disposables.add(Schedulers.newThread().schedulePeriodicallyDirect(new Runnable() {

            @Override
            public void run() {


                if (getSendQueue().size() > 0) {
                    final byte[] data = getSendQueue().poll();

                    BleSerialManager.getInstance().write(data, data.length);
                }
            }
        }, 0, 500, TimeUnit.MILLISECONDS));
    }

    public void init(Application app) {

        try {

            // Must run before connectBlueDevice or any other use of BleSerialManager; a library
            // exception is only printed.
            BleSerialManager.getInstance().init(app);
        } catch (CH9140LibException e) {
            e.printStackTrace();
        }
    }


    /**
     * 申请定位和电话权限
     */
    private void requestPermissions() {
        // Uses the current top activity as host, so it has to run while an activity is in front.
        XXPermissions.with(ActivityUtils.getTopActivity())
                // 申请多个权限
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.READ_PHONE_STATE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                        //申请权限后，如果sn为空，弹出dialog等待用户选择
                        if (TextUtils.isEmpty(sn)) {
                            showDeviceList();
                        }

                        // The scan starts in both cases; with an empty sn its results fill the
                        // dialog opened just above. The all flag is ignored, and startDevice
                        // checks location permission again itself.
                        startDevice();

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A denial only shows the list of denied permissions; no status callback
                        // fires.
                        ToastUtils.showShort(permissions.toString());
                    }
                });
    }

    public void startDevice() {
        // Android 9.0 及以上检查位置开关
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // If location is off, this only opens the enable request and the method carries on.
            if (!LocationUtil.isLocationEnabled(ActivityUtils.getTopActivity())) {
                LocationUtil.requestLocationEnable(ActivityUtils.getTopActivity());


            }
        }
        //蓝牙未开启，请求打开蓝牙
        if (!ensureBluetoothEnabled()) {
            // With Bluetooth off, a toast is shown but the method does not return, so startScan is
            // still attempted.
            ToastUtils.showShort("请先打开蓝牙");

        }
        if (ActivityCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ToastUtils.showShort("定位权限未开启");

            // Missing location permission is the only case that stops here before scanning.
            return;
        }
        try {

            BleSerialManager.getInstance().startScan(new ScanCallback() {


                @Override
                public void onScanResult(BluetoothDevice dev, int rssi, byte[] scanRecord) {

                    if (TextUtils.isEmpty(getSn())) {
                        // With an empty sn, results go to the dialog only while it is visible;
                        // otherwise they are ignored.
                        if (getDeviceDialog() != null && getDeviceDialog().isVisible()) {


                            getDeviceDialog().updateDevice(dev, rssi);

                        }

                    } else {
                        // Matches on the advertised name, ignoring case; a device with no name
                        // never matches, since equalsIgnoreCase(null) is false.
                        if (getSn().equalsIgnoreCase(dev.getName())) {
                            device = dev;
                            // later adverts of the same lock start no second connect
                            stopScan();
                            connect(device.getAddress());

                        }


                    }

                }
            });


        } catch (CH9140LibException e) {
            e.printStackTrace();
        }

    }

    private boolean ensureBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        final boolean bluetoothEnabled = bluetoothAdapter.isEnabled();

        if (!bluetoothEnabled) {

            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ActivityUtils.getTopActivity().startActivityForResult(enableBtIntent, enableBluetoothRequestCode);
        }
        // Returns the state from before the request, so it is false even if the user then turns
        // Bluetooth on.
        return bluetoothEnabled;
    }

    private void stopScan() {
        LogUtil.log("停止扫描");
        try {
            BleSerialManager.getInstance().stopScan();
        } catch (CH9140LibException e) {
            e.printStackTrace();
        }
    }

    private void connect(final String macAddr) {

        try {


            BleSerialManager.getInstance().connect(macAddr, 10000L, new ConnectCallback() {


                @Override
                public void onConnectSuccess(String devName) {
                    // busy is reset so that openKey can run on the new link.
                    busy = false;
                    // The heartbeat checks isKey on every run, so setIsKey takes effect without
                    // reconnecting. It goes through sendBytes, so its frames are dropped until
                    // connected becomes true below.
                    disposables.add(Schedulers.newThread().schedulePeriodicallyDirect(new Runnable() {
                        @Override
                        public void run() {
                            if (isKey) {
                                setHeart();
                            }
                        }
                    }, 0, 3, TimeUnit.SECONDS));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // setMtu delays the request by 1 s and only logs the outcome.
                        setMtu(120);
                    }

                    // Runs before connected is set, so commands sent from inside onConnectSuccess
                    // are dropped by sendBytes. It prefers the scanned or picked device's name
                    // over the library's devName. statusCallback must already be set, which
                    // connectBlueDevice does.
                    getStatusCallback().onConnectSuccess(getDevice() == null ? devName : getDevice().getName());
                    connected = true;


                    Log.e("www", "蓝牙连接成功");
                    // A new loop starts on each successful connect; disposableAll on disconnect,
                    // timeout or error stops it.
                    startSendLoop();
                }

                @Override
                public void onReadData(byte[] value) {


                    // Every received packet goes to the handler, which reports parsed replies
                    // through bleCallback.
                    getCommandHandler().parseResponse(value);


                }

                @Override
                public void onDisconnect(String devName, int status) {

                    getStatusCallback().onDisconnect();
                    connected = false;

                    // Stops the heartbeat, the send loop and any pending MTU task; the queue and
                    // the open timer are left as they are.
                    disposableAll();

                    ToastUtils.showShort("蓝牙断开连接");

                }

                @Override
                public void onConnecting() {
                    getStatusCallback().onConnecting();

                    Log.e("www", "连接中");
                }

                @Override
                public void onError(Throwable e) {
                    getStatusCallback().onConnectError(e.getMessage());
                    // connected is left unchanged here, unlike on the disconnect, timeout and
                    // invalid-device paths.
                    disposableAll();
                    Log.e("www", String.valueOf(e.getMessage()));

                    ToastUtils.showShort(e.getMessage());

                }

                @Override
                public void onConnectTimeout(String address) {
                    getStatusCallback().onConnectError(address);
                    Log.e("www", "OnConnectTimeout");
                    connected = false;
                    disposableAll();
                    ToastUtils.showShort("连接超时");

                }

                @Override
                public void onInvalidDevice(String address) {
                    getStatusCallback().onConnectError(address);
                    Log.e("www", "onInvalidDevice");
                    connected = false;
                    disposableAll();

                    ToastUtils.showShort("该蓝牙设备不是CH9141");


                    try {
                        // For a device the library rejects, the link is also closed explicitly.
                        BleSerialManager.getInstance().disconnect(macAddr, false);
                    } catch (CH9140LibException e) {
                        e.printStackTrace();
                    }

                }

            });


        } catch (CH9140LibException e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());
        }

    }

    public void disposableAll() {
        // clear() disposes the tasks but keeps the container usable for the next connection, which
        // dispose() would not.
        disposables.clear();
    }


    private void showDeviceList() {

        deviceDialog = DeviceListDialog.newInstance();
        // Not cancelable, so the dialog closes only through its own listener actions.
        deviceDialog.setCancelable(false);
        // The top activity must be a FragmentActivity, or the cast throws.
        deviceDialog.show(((FragmentActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager(), "DeviceList");

        deviceDialog.setListener(new DeviceListDialog.DialogListener() {
            @Override
            public void onDeviceSelected(BluetoothDevice selected) {
                // Storing the pick lets onConnectSuccess and disConnectBlueDevice use it. The scan
                // is not stopped on this path, only on cancel.
                LockManager.this.device = selected;
                connect(selected.getAddress());
            }

            @Override
            public void onCancel() {
                stopScan();
            }
        });

    }

    public void setLockCallback(LockCallBack listener) {
        this.callback = listener;
    }

    public void setMtu(final int mtu) {
        // Runs on a new thread after 1 s. The task is held in disposables, so a disconnect within
        // that second cancels it.
        disposables.add(Schedulers.newThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {

                    BleSerialManager.getInstance().requestMtu(mtu, new MtuCallback() {

                        @Override
                        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                            // The result is only logged; nothing else depends on it.
                            if (status == BluetoothGatt.GATT_SUCCESS) {

                                Log.e("www", "MTU大小设置为" + mtu);
                            } else {
                                Log.e("www", "设置MTU大小失败");
                            }
                        }
                    });


                } catch (CH9140LibException e) {
                    e.printStackTrace();
                    LogUtil.log(e.getMessage());
                }
            }
        }, 1, TimeUnit.SECONDS));
    }

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public void setKeyTime(int keyTime) {
        // Read when the next openKey starts its timer; a window already running keeps its length.
        this.keyTime = keyTime;
    }

    public void setIsKey(boolean isKey) {
        this.isKey = isKey;
    }

    private void stopOpenTimer() {
        // busy is cleared even if no timer exists yet.
        busy = false;
        if (openTimer != null) {
            openTimer.cancel();
        }
    }

    private void startOpenTimer() {
        busy = true;
        // CountDownTimer posts through a Handler on the calling thread, so openKey needs a thread
        // with a Looper, such as the main thread. Each tick, about once a second, requests the
        // lock id.
        openTimer = new CountDownTimer(1000L * keyTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                getLockId();
            }

            @Override
            public void onFinish() {
                // Expiry only clears busy; the caller gets no message that the window ran out.
                busy = false;
            }
        };
        openTimer.start();
    }

    private Queue<byte[]> getSendQueue() {
        return sendQueue;
    }


    private LockCommandHandler getCommandHandler() {
        return commandHandler;
    }

    private BluetoothDevice getDevice() {
        return device;
    }

    private BlueDeviceStatus getStatusCallback() {
        return statusCallback;
    }

    private DeviceListDialog getDeviceDialog() {
        return deviceDialog;
    }

    private String getSn() {
        return sn;
    }
}
