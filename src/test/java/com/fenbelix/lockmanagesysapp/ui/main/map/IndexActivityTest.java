/*
 * Drives IndexActivity under Robolectric against the test server and the lock device. Each test
 * names the device through a system property and the shadowed remote device, then builds the
 * activity with an "sn" extra: a serial connects straight away, while an empty one waits for a tap
 * on the "DeviceList" dialog's first row. Results are read from toasts, the shown device name,
 * resumed dialogs and record counts fetched back from the server. setUp and tearDown bracket every
 * test, so a test must call open exactly once.
 */
package com.fenbelix.lockmanagesysapp.ui.main.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbelix.locklibrary.control.LockManager;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.TestEnv;
import com.fenbelix.lockmanagesysapp.view.ModifyBluetoothDialog;
import com.fenbelix.lockmanagesysapp.view.OfflineTaskDialog;
import com.fenbelix.lockmanagesysapp.view.OnlineTaskDialog;
import com.fenbelix.net.ApiService;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The Bluetooth lock screen against the lock stand-in and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    /**
     * The only address the tests name; open gives the shadowed remote device at this address the
     * lock's name.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    private ApiService api;
    /**
     * Assigned only in open, and tearDown dereferences it, so a test that never calls open fails
     * in tearDown.
     */
    private ActivityController<IndexActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The order matters: the server starts before the login, and the user info is fetched with
        // that login and stored, because the screen checks the stored user before it opens a
        // device.
        TestEnv.start();
        TestEnv.bluetoothOn();
        TestEnv.login("admin", "123456");
        api = HttpFactory.getApiService();
        UserManager.getInstance().saveLoginInfo(api.getUserInfo().blockingFirst().getData());
    }

    @After
    public void tearDown() {
        // Disconnecting first lets a connected screen get its disconnect callback and start
        // finishing before it is destroyed.
        LockManager.getInstance().disConnectBlueDevice();
        IndexActivity activity = controller.get();
        // The name shows a "JF-" device only once a connection succeeded, so only then is the
        // finish awaited; a screen that never connected skips the wait.
        if (name(activity).contains("JF-")) {
            TestEnv.await(activity::isFinishing);
        }
        controller.destroy();
        // System properties live for the whole JVM, so clearing them keeps one test's device name
        // and address out of the next test.
        System.clearProperty("fenbelix.lock.name");
        System.clearProperty("fenbelix.lock.address");
    }

    /**
     * An empty sn makes the screen list devices instead of connecting straight away; setup runs
     * the activity through create, start and resume.
     */
    private IndexActivity open(String device, String sn) {
        System.setProperty("fenbelix.lock.name", device);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).setName(device);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("sn", sn);
        controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        return controller.get();
    }

    private static String name(IndexActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_name)).getText().toString();
    }

    /** Awaits a toast with the text; later toasts (a lock's replies, the connection's state) may follow it at once. */
    private static void awaitToast(String text) {
        // toasted looks for the text among the toasts shown so far, so a later toast does not hide
        // it.
        TestEnv.await(() -> TestEnv.toasted(text));
    }

    private static <T extends DialogFragment> T dialog(IndexActivity activity, String tag) {
        // Waiting until the fragment is resumed ensures its view exists before callers use
        // requireView; the cast is unchecked, so a wrong T fails with a ClassCastException at the
        // caller.
        TestEnv.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).isResumed());
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The rows of a list, laid out, so that a row can be tapped once it is there. */
    private static View row(RecyclerView list, int position) {
        // The list sits in a dialog that the test never lays out, so it is measured and laid out
        // by hand at 480 by 1600; without this findViewHolderForAdapterPosition returns null and
        // the tap fails.
        TestEnv.await(() -> list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View deviceRow(IndexActivity activity) {
        DialogFragment list = dialog(activity, "DeviceList");
        return row(list.requireView().findViewById(R.id.rv_data), 0);
    }

    private int lockRecords() {
        // Counts at most 100 records on page 1, so the before and after counts only compare
        // correctly below that size.
        return api.getElockRecord(1, 1, 100).blockingFirst().getData().getPageInfo().getList().size();
    }

    private void menu(IndexActivity activity, int item) {
        // The popup's children are used in menu order: 0 opens the rename dialog, 1 the online
        // task and 2 the offline task.
        activity.findViewById(R.id.iv_setting).performClick();
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.getChildAt(item).performClick();
    }

    @Test
    public void lockByItsSerialIsOpenedAndRecorded() {
        // Taken before open, because opening by serial sends the open command and posts a record
        // at once.
        int before = lockRecords();
        IndexActivity activity = open("JF-JFS01-1001", "JF-JFS01-1001");
        TestEnv.await(() -> name(activity).equals("设备：JF-JFS01-1001"));
        // model JFS01 is a lock and admin may open it: the open command goes out, the opening is posted
        awaitToast("开锁成功");
        TestEnv.await(() -> lockRecords() == before + 1);
        // A second open by hand posts a second record, giving before + 2.
        activity.findViewById(R.id.ll_lock).performClick();
        TestEnv.await(() -> lockRecords() == before + 2);
        activity.findViewById(R.id.ll_lock_status).performClick();
        awaitToast("手柄开启");
        // the lock's opening records come back
        activity.findViewById(R.id.ll_lock_recoder).performClick();
        awaitToast("获取开锁记录");
        // Ends the connection from the test side; the screen reacts by finishing.
        LockManager.getInstance().disConnectBlueDevice();
        TestEnv.await(activity::isFinishing);
    }

    @Test
    public void keyPickedFromTheListOpensOnlyForAnAuthorizedCore() {
        // Keys post key records, which are counted separately from the lock records above.
        int before = api.getKeyRecord(1, 1, 100).blockingFirst().getData().getRecords().size();
        IndexActivity activity = open("JF-JFK01-2001", "");
        deviceRow(activity).performClick();
        TestEnv.await(() -> name(activity).equals("设备：JF-JFK01-2001"));
        // a key: the core id is polled (first tick of the countdown), core 30001 is authorized
        awaitToast("开锁成功");
        TestEnv.await(() -> api.getKeyRecord(1, 1, 100).blockingFirst().getData().getRecords().size() == before + 1);
        assertEquals("30001", api.getKeyRecord(1, 1, 100).blockingFirst().getData().getRecords().get(0).getCoreNum());
        // the key now sits on core 30002, which admin may not open
        LockManager.getInstance().setLockId(30002);
        awaitToast("设置锁芯id成功");
        activity.findViewById(R.id.ll_lock).performClick();
        awaitToast("设备未授权");
        assertEquals(before + 1, api.getKeyRecord(1, 1, 100).blockingFirst().getData().getRecords().size());
    }

    @Test
    public void connectionThatTimesOutClosesTheScreen() {
        IndexActivity activity = open("JF-JFS01-1001", "");
        View row = deviceRow(activity);
        // Set after the row has been fetched and before the tap, so the lock then reports a
        // different address from the row's and the connect ends in its timeout callback.
        System.setProperty("fenbelix.lock.address", "00:11:22:33:44:66");
        row.performClick();
        TestEnv.await(activity::isFinishing);
        awaitToast("连接超时");
    }

    @Test
    public void menuRenamesRunsAnOnlineTaskAndDownloadsAnOfflineTask() {
        IndexActivity activity = open("JF-JFK01-2001", "JF-JFK01-2001");
        awaitToast("开锁成功");

        menu(activity, 0);
        ModifyBluetoothDialog rename = dialog(activity, "bluetooth");
        // The first name contains a letter and is rejected before anything is sent; the log check
        // below confirms that only the second, all-digit name reached the lock.
        rename.etName.setText("1234567a");
        rename.requireView().findViewById(R.id.tv_ok).performClick();
        rename.etName.setText("12345678");
        rename.requireView().findViewById(R.id.tv_ok).performClick();
        awaitToast("蓝牙修改成功,重启设备");
        TestEnv.await(() -> !rename.isAdded());
        // only the 8 digits reached the lock
        assertEquals(1, ShadowLog.getLogsForTag("resolutBytes").stream().filter(l -> l.msg.startsWith("[AA, BB, 02, 05")).count());

        menu(activity, 1);
        OnlineTaskDialog online = dialog(activity, "online");
        online.requireView().findViewById(R.id.tv_ok).performClick();
        awaitToast("请输入时间");
        // a number past int keeps the dialog open
        online.etTime.setText("99999999999");
        online.requireView().findViewById(R.id.tv_ok).performClick();
        assertTrue(online.isAdded());
        // One minute, checked through the countdown dialog's text, which must show 50 to 60
        // seconds left.
        online.etTime.setText("1");
        online.requireView().findViewById(R.id.tv_ok).performClick();
        // one minute: the key is given 60 s instead of the usual 10
        TestEnv.await(() -> TestEnv.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).matches("(?s).*剩余(5\\d|60)秒.*"));
        assertFalse(online.isAdded());

        menu(activity, 2);
        OfflineTaskDialog offline = dialog(activity, "offline");
        // Row 1 is expected to be refused with its own toast; row 0 is then expected to complete.
        row(offline.rvData, 1).performClick();
        awaitToast("权限已经过期");
        row(offline.rvData, 0).performClick();
        awaitToast("授权完成");
    }
}
