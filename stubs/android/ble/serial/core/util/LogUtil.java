// Stand-in for the CH9140 BLE-serial SDK's logger: writes to Android's log.
package ble.serial.core.util;

import android.util.Log;

public class LogUtil {

    public static void log(String msg) {
        Log.d("BleSerial", String.valueOf(msg));
    }
}
