// Stand-in for the CH9140 BLE-serial SDK's checked exception, thrown by BleSerialManager when the
// phone's Bluetooth cannot do what was asked.
package cn.zenmerel.ch9140lib.exception;

public class CH9140LibException extends Exception {

    public CH9140LibException(String message) {
        super(message);
    }
}
