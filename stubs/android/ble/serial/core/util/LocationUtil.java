// Stand-in for the CH9140 BLE-serial SDK's location helper: reads the location switch from Android's
// LocationManager and opens the location settings screen.
package ble.serial.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationUtil {

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isLocationEnabled();
    }

    public static void requestLocationEnable(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
