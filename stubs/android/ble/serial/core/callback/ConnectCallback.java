// Stand-in for the CH9140 BLE-serial SDK's connection callback: connection events and the bytes the
// device sends back.
package ble.serial.core.callback;

public interface ConnectCallback {
    void onConnecting();

    void onConnectSuccess(String devName);

    void onReadData(byte[] value);

    void onDisconnect(String devName, int status);

    void onError(Throwable e);

    void onConnectTimeout(String address);

    void onInvalidDevice(String address);
}
