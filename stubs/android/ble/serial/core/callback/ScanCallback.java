// Stand-in for the CH9140 BLE-serial SDK's scan callback: one call per advertisement seen.
package ble.serial.core.callback;

import android.bluetooth.BluetoothDevice;

public interface ScanCallback {
    void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);
}
