// Stand-in for the CH9140 BLE-serial SDK (ble.serial.core.BleSerialManager): scans for, connects to
// and exchanges serial frames with the lock stand-in (LockDevice), using Android's Bluetooth classes
// as the platform (or Robolectric) provides them. Callbacks arrive on the SDK's own worker thread.
package ble.serial.core;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import ble.serial.core.callback.ConnectCallback;
import ble.serial.core.callback.MtuCallback;
import ble.serial.core.callback.ScanCallback;

import cn.zenmerel.ch9140lib.exception.CH9140LibException;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BleSerialManager {

    private static final BleSerialManager instance = new BleSerialManager();

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "BleSerial");
        thread.setDaemon(true);
        return thread;
    });
    private Application app;
    private ScheduledFuture<?> scan;
    private volatile LockDevice lock;
    private BluetoothGatt gatt;
    private ConnectCallback connectCallback;
    private MtuCallback mtuCallback;
    /**
     * Default BLE MTU; each notification carries at most mtu - 3 bytes.
     */
    private volatile int mtu = 23;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mtu = newMtu;
            }
            final MtuCallback callback = mtuCallback;
            worker.execute(() -> callback.onMtuChanged(g, newMtu, status));
        }
    };

    public static BleSerialManager getInstance() {
        return instance;
    }

    public void init(Application app) throws CH9140LibException {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            throw new CH9140LibException("Bluetooth is not supported");
        }
        this.app = app;
    }

    /**
     * Reports every device in range about twice a second until stopScan or connect.
     */
    public synchronized void startScan(final ScanCallback callback) throws CH9140LibException {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            throw new CH9140LibException("Bluetooth is off");
        }
        stopScan();
        scan = worker.scheduleWithFixedDelay(() -> {
            LockDevice device = LockDevice.inRange();
            callback.onScanResult(adapter.getRemoteDevice(device.getAddress()), device.getRssi(), device.advertisement());
        }, 100, 500, TimeUnit.MILLISECONDS);
    }

    public synchronized void stopScan() throws CH9140LibException {
        if (scan != null) {
            scan.cancel(false);
            scan = null;
        }
    }

    /**
     * Stops the scan, then connects. Only the lock in range answers; any other address ends in
     * onConnectTimeout after timeoutMs.
     */
    public synchronized void connect(final String mac, long timeoutMs, final ConnectCallback callback) throws CH9140LibException {
        stopScan();
        worker.execute(callback::onConnecting);
        final LockDevice device = LockDevice.inRange();
        if (!device.getAddress().equalsIgnoreCase(mac)) {
            worker.schedule(() -> callback.onConnectTimeout(mac), timeoutMs, TimeUnit.MILLISECONDS);
            return;
        }
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getAddress());
        gatt = remote.connectGatt(app, false, gattCallback);
        lock = device;
        connectCallback = callback;
        mtu = 23;
        final String name = device.getName();
        worker.execute(() -> callback.onConnectSuccess(name));
    }

    /**
     * Hands the frame to the connected lock; its reply comes back through onReadData, split into
     * notifications of at most mtu - 3 bytes.
     */
    public void write(byte[] data, int length) {
        final LockDevice device;
        final ConnectCallback callback;
        synchronized (this) {
            device = lock;
            callback = connectCallback;
        }
        if (device == null) {
            return;
        }
        final byte[] frame = Arrays.copyOf(data, length);
        worker.execute(() -> {
            byte[] reply = device.answer(frame);
            int size = mtu - 3;
            for (int i = 0; i < reply.length && lock == device; i += size) {
                callback.onReadData(Arrays.copyOfRange(reply, i, Math.min(reply.length, i + size)));
            }
        });
    }

    /**
     * The boolean is not used by the stand-in.
     */
    public synchronized void disconnect(String mac, boolean flag) throws CH9140LibException {
        if (lock == null || !lock.getAddress().equalsIgnoreCase(mac)) {
            return;
        }
        gatt.disconnect();
        gatt.close();
        final LockDevice device = lock;
        final ConnectCallback callback = connectCallback;
        lock = null;
        gatt = null;
        connectCallback = null;
        device.restart();
        worker.execute(() -> callback.onDisconnect(device.getName(), BluetoothGatt.GATT_SUCCESS));
    }

    public synchronized void requestMtu(int mtu, MtuCallback callback) throws CH9140LibException {
        if (gatt == null) {
            throw new CH9140LibException("Not connected");
        }
        mtuCallback = callback;
        gatt.requestMtu(mtu);
    }
}
