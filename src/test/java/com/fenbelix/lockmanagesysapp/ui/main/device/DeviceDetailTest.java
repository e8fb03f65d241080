/*
 * Opens a detail screen for each kind of device from the device tab's lists and checks its info
 * page and its records pages. openDetail logs in through MainScreens.openMain, taps a row in one
 * of the tab's pager lists and builds the screen the tap asked for from that intent. info joins
 * the texts of the numbered tv_data views on page 0. records waits for an exact row count and
 * requires load-more to be off, which means all of those records came on the first page. Pager,
 * list and adapter access goes through DeviceTabTest's helpers.
 */
package com.fenbelix.lockmanagesysapp.ui.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.TestEnv;
import com.fenbelix.lockmanagesysapp.ui.main.MainActivity;
import com.fenbelix.lockmanagesysapp.ui.main.MainScreens;
import com.fenbelix.lockmanagesysapp.ui.main.device.box.BoxDetailActivity;
import com.fenbelix.lockmanagesysapp.ui.main.device.controller.ControllerDetailActivity;
import com.fenbelix.lockmanagesysapp.ui.main.device.key.KeyDetailActivity;
import com.fenbelix.lockmanagesysapp.ui.main.device.lock.LockDetailActivity;
import com.fenbelix.lockmanagesysapp.view.CommonFragmentAdapter;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.net.bean.key.KeyRecords;
import com.fenbelix.net.bean.record.Elock;
import com.fenbelix.net.bean.record.LockRecordBean;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A row of a device list opens its detail screen: the info page and the paged records. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailTest {

    /** Taps row `row` of the device tab's list `page` and starts the screen the tap asks for. */
    private static Activity openDetail(int page, int row, Class<? extends Activity> screen) throws Exception {
        // openMain uses a tall screen, so the list lays out enough rows for the wanted row to have
        // a view holder.
        MainActivity main = MainScreens.openMain();
        ViewPager devices = DeviceTabTest.deviceTab(main);
        // Lets the list's data arrive and lay out; a row that is not laid out has no view holder
        // and the tap throws.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceTabTest.list(devices, page).findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the tapped row's intent, so the device extra travels as it does in the app.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of tv_data1..tv_data<count> on the info page (page 0), joined by "|". */
    private static String info(Activity detail, int count) {
        // requireView throws if the info page's view has not been created yet.
        View page = ((CommonFragmentAdapter) ((ViewPager) detail.findViewById(R.id.vp)).getAdapter()).getItem(0).requireView();
        StringBuilder out = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            // Looking ids up by name lets one loop read any count; for count 5 the result is
            // "a|b|c|d|e", and an empty text leaves an empty field, as in the lock's trailing "|".
            int id = page.getResources().getIdentifier("tv_data" + i, "id", detail.getPackageName());
            out.append(i > 1 ? "|" : "").append(((TextView) page.findViewById(id)).getText());
        }
        return out.toString();
    }

    /** The records of page i once the first page has come, each row's texts on one line. */
    private static String records(Activity detail, int i, int rows) {
        ViewPager pager = detail.findViewById(R.id.vp);
        // Waits for exactly rows entries; the next check then requires load-more to be off, so no
        // further page is expected.
        TestEnv.await(() -> DeviceTabTest.adapter(pager, i).getData().size() == rows);
        assertFalse(DeviceTabTest.adapter(pager, i).getLoadMoreModule().isEnableLoadMore());
        // Newlines become spaces so that a whole row's texts sit on one line.
        return TestEnv.texts(DeviceTabTest.list(pager, i)).replace('\n', ' ');
    }

    @Test
    public void lockInfoAndItsPagedRecords() throws Exception {
        // 21 openings of lock 1003, posted as IndexActivity posts them
        TestEnv.login("admin", "123456");
        // Twenty-one records is one more than a first page of 20, so scrolling must load a second
        // page with one row; %02d gives minutes 00 to 20, so every record has its own time.
        for (int i = 0; i < 21; i++) {
            LockRecordBean record = new LockRecordBean();
            Elock lock = new Elock();
            lock.setLockId("1003");
            record.setElock(lock);
            record.setOpDate(String.format("2024-04-01 10:%02d:00", i));
            HttpFactory.getApiService().newElockRecord(record).blockingFirst();
        }
        // Row 2 of the lock list (page 0) is lock 1003, the lock the records were posted for.
        Activity detail = openDetail(0, 2, LockDetailActivity.class);
        assertEquals("1003|JFS01|远程开锁|运维一部|3号配电房|2024-03-03 09:03:00|", info(detail, 7));

        ViewPager pager = detail.findViewById(R.id.vp);
        // The first page holds 20 of the 21 records.
        TestEnv.await(() -> DeviceTabTest.adapter(pager, 1).getData().size() == 20);
        String rows = TestEnv.texts(DeviceTabTest.list(pager, 1));
        assertTrue(rows, rows.startsWith("锁编号\n1003\n型号\nJFS01\n部门\n运维一部\n操作人\nadmin\n操作类型\n开锁\n"));
        // Scrolling to the end asks for the next page; it brings the one remaining record, and
        // because that page is short, load-more is turned off.
        DeviceTabTest.scrollToEnd(DeviceTabTest.list(pager, 1));
        TestEnv.await(() -> DeviceTabTest.adapter(pager, 1).getData().size() == 21);
        assertFalse(DeviceTabTest.adapter(pager, 1).getLoadMoreModule().isEnableLoadMore());
    }

    @Test
    public void keyInfoAndItsUsageRecords() throws Exception {
        Activity detail = openDetail(1, 0, KeyDetailActivity.class);
        assertEquals("2001|JFK01|激活|运维一部|管理员钥匙", info(detail, 5));
        ViewPager pager = detail.findViewById(R.id.vp);
        // Waits for at least two records; the check is on the tail of the joined core numbers, so
        // any records before the last two do not matter.
        TestEnv.await(() -> DeviceTabTest.adapter(pager, 1).getData().size() >= 2);
        String cores = DeviceTabTest.adapter(pager, 1).getData().stream()
                .map(r -> ((KeyRecords) r).getCoreNum()).collect(Collectors.joining(","));
        assertTrue(cores, cores.endsWith("30001,30002"));
    }

    @Test
    public void boxInfoDoorRecordsAndAlarmsOnThreePages() throws Exception {
        Activity detail = openDetail(2, 0, BoxDetailActivity.class);
        // Five info fields for a box, with the door records on page 1 and the alarms on page 2.
        assertEquals("GJX-0001|在线|运维一部|东区1号箱|2024-03-20 10:00:00", info(detail, 5));
        String doors = records(detail, 1, 2);
        assertTrue(doors, doors.contains("APP") && doors.contains("远程") && doors.contains("2024-03-19 14:05:00"));
        String alarms = records(detail, 2, 2);
        assertTrue(alarms, alarms.contains("非法开门") && alarms.contains("电量低"));
        // Also checks that the three tab titles follow the pager on this screen.
        DeviceTabTest.assertTitlesFollowThePager(detail, "基本信息\n开关记录\n告警记录\n");
    }

    @Test
    public void controllerInfoAndItsRunningRecords() throws Exception {
        Activity detail = openDetail(3, 0, ControllerDetailActivity.class);
        // Eight fields for a controller; the empty seventh text shows up as "||".
        assertEquals("3001|192.168.1.21|5|正常|东区控制室|2024-03-20 10:00:00||1", info(detail, 8));
        String runs = records(detail, 1, 2);
        assertTrue(runs, runs.contains("1001") && runs.contains("远程开锁") && runs.contains("远程关锁"));
    }
}
