// Stand-in for the CH9140 BLE-serial SDK's MTU callback: the result of BleSerialManager.requestMtu.
package ble.serial.core.callback;

import android.bluetooth.BluetoothGatt;

public interface MtuCallback {
    void onMtuChanged(BluetoothGatt gatt, int mtu, int status);
}
