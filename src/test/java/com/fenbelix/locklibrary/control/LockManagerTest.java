package com.fenbelix.locklibrary.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import androidx.fragment.app.FragmentActivity;

import com.fenbelix.lockmanagesysapp.TestEnv;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** LockManager's calls for a caller of its own, against the lock stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LockManagerTest {
    private final List<String> replies = new CopyOnWriteArrayList<>();
    private final AtomicReference<String> state = new AtomicReference<>("");
    private volatile KeyBean ids;

    @After
    public void tearDown() {
        LockManager.getInstance().setIsKey(false);
        LockManager.getInstance().disConnectBlueDevice();
    }

    @Test
    public void callsReachTheLockAndItsRepliesTheListener() throws Exception {
        TestEnv.start();
        TestEnv.bluetoothOn();
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")).setName("JF-JFS01-1001");
        Robolectric.buildActivity(FragmentActivity.class).setup();

        LockManager lock = LockManager.getInstance();
        lock.setLockCallback(bean -> {
            if (bean.getData() instanceof KeyBean) {
                ids = (KeyBean) bean.getData();
            }
            replies.add(bean.getCode() + "|" + bean.getStatus() + "|" + bean.getMsg());
        });
        lock.connectBlueDevice("JF-JFS01-1001", new BlueDeviceStatus() {
            @Override
            public void onConnectSuccess(String deviceName) {
                state.set(deviceName);
            }

            @Override
            public void onConnecting() {
            }

            @Override
            public void onDisconnect() {
                state.set("disconnected");
            }

            @Override
            public void onConnectError(String message) {
                state.set(message);
            }
        });
        TestEnv.await(() -> state.get().equals("JF-JFS01-1001"));
        // LockManager counts as connected once onConnectSuccess has returned
        Thread.sleep(200);

        lock.setBluetoothName("1234567a");
        lock.setLockId(40001);
        lock.setLockKey(1234, -1);
        lock.setLockDept(5);
        lock.setLockDept(7, 1234);
        lock.getLockId();
        lock.getDeviceInfo();
        lock.setOpenTask(100, 3);
        lock.getOpenTask();
        lock.setOpenPerm(30001, 1);
        lock.getOpenPerm();
        lock.startOpenTime(45);
        lock.getOpenTime();
        TestEnv.await(() -> replies.size() == 13);
        assertEquals(Arrays.asList("||请设置8位数字", "12|01|设置锁芯id成功", "13|01|设置锁芯秘钥成功", "17||", "17||",
                "11|01|获取锁芯id成功", "06||", "21||设置任务", "24||获取任务", "23||设置权限", "26||获取权限",
                // the lock's clock (0A) is taken by LockManager, which then sets the open time (22)
                "25||获取任务时间", "22||设置时间"), replies);
        // the dept guarded by the old key -1 was refused, the one guarded by the new key 1234 taken
        assertEquals(40001, ids.getLockId());
        assertEquals(7, ids.getDeptId());

        // open-key: the core id replies (11) are answered with the open-key frame, not passed on;
        // the lock opens for its key 1234 only (the default -1 also puts LockManager's key back)
        replies.clear();
        assertTrue(lock.openKey(1234));
        assertFalse(lock.openKey(1234));
        TestEnv.await(() -> replies.size() == 1);
        assertTrue(lock.openKey());
        TestEnv.await(() -> replies.size() == 2);
        assertEquals(Arrays.asList("10|01|开锁成功", "10|00|开锁失败"), replies);

        // a key gets a heartbeat (FF), answered but not passed on
        lock.setIsKey(true);
        TestEnv.await(() -> ShadowLog.getLogsForTag("resolutBytes").stream().anyMatch(l -> l.msg.equals("[AA, BB, 02, FF, 01]")));
        assertEquals(2, replies.size());

        lock.disConnectBlueDevice();
        TestEnv.await(() -> state.get().equals("disconnected"));
    }
}
