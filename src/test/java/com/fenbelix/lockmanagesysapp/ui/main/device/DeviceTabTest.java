package com.fenbelix.lockmanagesysapp.ui.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.TestEnv;
import com.fenbelix.lockmanagesysapp.ui.main.MainActivity;
import com.fenbelix.lockmanagesysapp.ui.main.MainScreens;
import com.fenbelix.lockmanagesysapp.view.CommonFragmentAdapter;
import com.fenbelix.net.bean.lock.LockItem;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** The device tab's four paged lists, and its titles and pages following each other. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {

    /** The list on page i of a pager of CommonFragmentAdapter. */
    static RecyclerView list(ViewPager pager, int i) {
        return ((CommonFragmentAdapter) pager.getAdapter()).getItem(i).requireView().findViewById(R.id.rv_data);
    }

    static BaseQuickAdapter<?, ?> adapter(ViewPager pager, int i) {
        return (BaseQuickAdapter<?, ?>) list(pager, i).getAdapter();
    }

    /** A fling to the list's end: its last rows get bound at the next layout (run by TestEnv.await). */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** The device tab of a logged-in MainActivity, its first pages loaded. */
    static ViewPager deviceTab(MainActivity main) {
        main.findViewById(R.id.radio2).performClick();
        ViewPager pager = main.findViewById(R.id.vp);
        TestEnv.await(() -> pager.getChildCount() == 4 && adapter(pager, 0).getData().size() == 20
                && adapter(pager, 1).getData().size() == 3 && adapter(pager, 2).getData().size() == 3
                && adapter(pager, 3).getData().size() == 2);
        return pager;
    }

    /**
     * The screen's titles (MagicIndicator "tab") and pager ("vp"): a title tap scrolls the pager to its page, a
     * swipe (setCurrentItem without scrolling) moves the selection, and the selected title is the page's.
     */
    static void assertTitlesFollowThePager(Activity activity, String titleTexts) {
        ViewPager pager = activity.findViewById(R.id.vp);
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab)).getChildAt(0)).getChildAt(0);
        assertEquals(titleTexts, TestEnv.texts(titles));
        int last = titles.getChildCount() - 1;
        assertSelected(titles, 0);
        titles.getChildAt(last).performClick();
        // the smooth scroll moves on as frames are drawn
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        assertEquals(last, pager.getCurrentItem());
        assertSelected(titles, last);
        pager.setCurrentItem(1, false);
        assertSelected(titles, 1);
    }

    private static void assertSelected(ViewGroup titles, int selected) {
        for (int i = 0; i < titles.getChildCount(); i++) {
            int color = ContextCompat.getColor(titles.getContext(), i == selected ? R.color.text : R.color.textNote);
            assertEquals("title " + i, color, ((TextView) titles.getChildAt(i)).getCurrentTextColor());
        }
    }

    @Test
    public void fourListsLoadTheirFirstPageRefreshAndPageOnToAShortOne() throws Exception {
        MainActivity main = MainScreens.openMain();
        ViewPager pager = deviceTab(main);
        assertEquals("1001", ((LockItem) adapter(pager, 0).getData().get(0)).getLockId());
        for (int i = 1; i < 4; i++) {
            assertFalse(adapter(pager, i).getLoadMoreModule().isEnableLoadMore());
        }

        // the end of the locks brings the short second page, and paging stops there
        RecyclerView locks = list(pager, 0);
        scrollToEnd(locks);
        TestEnv.await(() -> adapter(pager, 0).getData().size() == 25);
        assertEquals("1025", ((LockItem) adapter(pager, 0).getData().get(24)).getLockId());
        assertFalse(adapter(pager, 0).getLoadMoreModule().isEnableLoadMore());

        // a finished pull down calls the refresh listener: the first page again, and paging on from it
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) locks.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        locks.scrollToPosition(0);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue(refresh.isRefreshing());
        TestEnv.await(() -> adapter(pager, 0).getData().size() == 20 && !refresh.isRefreshing());
        scrollToEnd(locks);
        TestEnv.await(() -> adapter(pager, 0).getData().size() == 25);
    }

    @Test
    public void aFailedLoadMoreFailsItsFooterAndATapAsksForThatPageAgain() throws Exception {
        MainActivity main = MainScreens.openMain();
        ViewPager pager = deviceTab(main);
        BaseLoadMoreModule more = adapter(pager, 0).getLoadMoreModule();
        // the server stand-in is gone when the end of the locks asks for page 2
        StubServer server = TestEnv.start();
        int port = server.getPort();
        server.stop();
        try {
            scrollToEnd(list(pager, 0));
            TestEnv.await(() -> more.getLoadMoreStatus() == LoadMoreStatus.Fail);
        } finally {
            // it comes back on its port with the seed's data (so a new login)
            TestEnv.restart(port);
        }
        TestEnv.login("admin", "123456");
        // a tap on the footer asks for page 2 again
        list(pager, 0).findViewHolderForAdapterPosition(more.getLoadMoreViewPosition()).itemView.performClick();
        TestEnv.await(() -> adapter(pager, 0).getData().size() == 25);
        assertEquals("1021", ((LockItem) adapter(pager, 0).getData().get(20)).getLockId());
    }

    @Test
    public void theFourTitlesAndPagesFollowEachOther() throws Exception {
        MainActivity main = MainScreens.openMain();
        deviceTab(main);
        assertTitlesFollowThePager(main, "门锁\n钥匙\n工具箱\n控制器\n");
    }
}
