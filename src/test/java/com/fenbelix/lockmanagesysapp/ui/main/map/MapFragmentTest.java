package com.fenbelix.lockmanagesysapp.ui.main.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.TestEnv;
import com.fenbelix.lockmanagesysapp.manager.LocationManager;
import com.fenbelix.lockmanagesysapp.manager.MapManager;
import com.fenbelix.lockmanagesysapp.ui.main.MainActivity;
import com.fenbelix.net.bean.box.BoxItem;
import com.fenbelix.net.bean.lock.LockItem;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map tab of the main screen, with locks and boxes from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    private MainActivity main;
    private MapView mapView;
    private AMap aMap;

    @Before
    public void openMap() throws Exception {
        TestEnv.start();
        TestEnv.login("admin", "123456");
        // the managers keep the context of the first test in this JVM; a phone has only one
        for (Class<?> c : new Class<?>[]{LocationManager.class, MapManager.class}) {
            Field f = c.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mapView = main.findViewById(R.id.map);
        aMap = mapView.getMap();
        TestEnv.await(() -> aMap.getMarkers().size() == 23);
    }

    private Marker marker(Class<?> type, String id) {
        for (Marker m : aMap.getMarkers()) {
            Object o = m.getObject();
            if (o instanceof LockItem && type == LockItem.class && ((LockItem) o).getLockId().equals(id)
                    || o instanceof BoxItem && type == BoxItem.class && (((BoxItem) o).getId() + "").equals(id)) {
                return m;
            }
        }
        throw new AssertionError("no marker " + id);
    }

    /** A finger tap on the map view at a point. */
    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void markersInfoWindowsZoomPositionAndBluetooth() {
        // a lock's window, and the app's two-tap rule: the first map tap only arms, the second closes
        Marker lock = marker(LockItem.class, "1001");
        aMap.tapMarker(lock);
        String shown = TestEnv.texts(mapView);
        System.out.println("== lock info window ==\n" + shown);
        assertEquals("1001\nJFS01\n激活\n运维一部\n1号配电房\n", shown.replaceAll("(?m)^(锁编号|型号|状态|部门|位置)\n", ""));
        tap(1, 1);
        assertTrue(lock.isInfoWindowShown());
        tap(1, 1);
        assertFalse(lock.isInfoWindowShown());
        assertEquals(0, mapView.getChildCount());

        // zoom buttons: in by one level, out by one level
        main.findViewById(R.id.iv_zoom_in).performClick();
        assertEquals(11f, aMap.getZoom(), 0);
        main.findViewById(R.id.iv_zoom_out).performClick();
        assertEquals(10f, aMap.getZoom(), 0);

        // a box's window; the marker tap re-arms the rule, so one map tap leaves it open
        Marker box = marker(BoxItem.class, "1");
        aMap.tapMarker(box);
        assertTrue(box.isInfoWindowShown());
        assertEquals("1\n3001\n898600000001\n已上锁\n在线\n正常\n关门\n市电\n无水浸\n",
                TestEnv.texts(mapView).replaceAll("(?m)^(编号|控制器|SIM卡号|锁状态|在线状态|箱体状态|门状态|电源状态|水浸状态)\n", ""));
        tap(1, 1);
        assertTrue(box.isInfoWindowShown());

        // the position button centres the map on the phone's fix, keeping the zoom
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        main.findViewById(R.id.iv_position).performClick();
        LatLng target = aMap.getCameraTarget();
        assertEquals(31.23, target.latitude, 1e-9);
        assertEquals(121.47, target.longitude, 1e-9);
        assertEquals(10f, aMap.getZoom(), 0);

        // the Bluetooth button opens the device screen without a serial (device list)
        main.findViewById(R.id.iv_bluetooth).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.hasExtra("sn"));
    }
}
