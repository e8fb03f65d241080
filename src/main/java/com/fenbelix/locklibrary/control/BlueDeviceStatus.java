/*
 * Receives the progress of the lock link: connecting, success with the device name, disconnect, or
 * an error message.
 */
package com.fenbelix.locklibrary.control;

public interface BlueDeviceStatus {
    void onConnectSuccess(String deviceName);

    void onConnecting();

    void onDisconnect();
    void onConnectError(String message);
}
