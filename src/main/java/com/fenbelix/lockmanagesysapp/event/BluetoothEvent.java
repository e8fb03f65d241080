package com.fenbelix.lockmanagesysapp.event;

/**
 * 蓝牙event
 */
public class BluetoothEvent {
}
