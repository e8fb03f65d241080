/*
 * Checks that the main screen's radio buttons switch its three tabs by hiding and showing
 * fragments instead of replacing them. assertShown requires exactly three fragments in the
 * activity's manager, with only the expected class not hidden. The test keeps the device tab, the
 * fragment of its pager's third page and that page's view, switches to the user tab and back, and
 * then expects the same objects and the same page. The looper is idled after each click so that
 * the fragment transactions the click posts have committed before the check.
 */
package com.fenbelix.lockmanagesysapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.ui.main.device.DeviceFragment;
import com.fenbelix.lockmanagesysapp.ui.main.map.MapFragment;
import com.fenbelix.lockmanagesysapp.ui.main.user.UserFragment;
import com.fenbelix.lockmanagesysapp.view.CommonFragmentAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's three tabs; switching shows one and hides the others, each keeping its state. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Fails if the count is not three, for example when a tab was added twice; tab.toString() in
     * the message names the fragment that is in the wrong state.
     */
    private static void assertShown(MainActivity main, Class<? extends Fragment> shown) {
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        for (Fragment tab : tabs) {
            assertEquals(tab.toString(), tab.getClass() == shown, !tab.isHidden());
        }
    }

    @Test
    public void switchingTabsKeepsEachTabsState() throws Exception {
        MainActivity main = MainScreens.openMain();
        assertShown(main, MapFragment.class);
        // Index 1 is the device tab by the order the tabs were added; it is kept so the test can
        // later check it is the same instance.
        Fragment devices = main.getSupportFragmentManager().getFragments().get(1);

        main.findViewById(R.id.radio2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, DeviceFragment.class);
        ViewPager pager = main.findViewById(R.id.vp);
        // Without smooth scrolling the page changes at once, so the page-2 fragment's view exists
        // by the next line.
        pager.setCurrentItem(2, false);
        Fragment boxes = ((CommonFragmentAdapter) pager.getAdapter()).getItem(2);
        View boxList = boxes.requireView();

        main.findViewById(R.id.radio3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, UserFragment.class);
        // A hidden fragment reports not visible, even though it is still attached with its view.
        assertFalse(devices.isVisible());

        // back on the devices: the same fragment, its page and list still there
        main.findViewById(R.id.radio2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, DeviceFragment.class);
        assertSame(devices, main.getSupportFragmentManager().getFragments().get(1));
        assertEquals(2, pager.getCurrentItem());
        assertSame(boxList, boxes.requireView());
        // This is the tag form FragmentPagerAdapter gives the page it adds at position 2, so the
        // adapter's fragment is the one the child manager holds.
        assertSame(boxes, devices.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":2"));
        assertTrue(devices.isVisible());

        main.findViewById(R.id.radio1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, MapFragment.class);
    }
}
