// Stand-in for the lock (or key) behind the CH9140 BLE-serial chip: answers each frame
// "AA BB <len> <code> <params>" with "AA BB <len> <code> <status | data>", computed from the frame
// and its own state; its frames are built like the app's requests (LockFrameCodec). Its settings
// are the System properties fenbelix.lock.name / .address / .core / .dept, read whenever a scan or
// connect asks which lock is in range.
package ble.serial.core;

import static app.lock.command.LockFrameCodec.buildFrame;
import static app.lock.command.LockFrameCodec.toBytes;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class LockDevice {

    private static LockDevice current;
    private static String currentSettings;

    private final String address;
    private String name;
    private String pendingName;
    private int core;
    private int dept;
    /**
     * Area code (key) checked by open-key and the set commands; -1 (FF FF FF FF) until one is set.
     */
    private int areaKey = -1;
    private boolean handleOpen;
    private byte[] task = new byte[8];
    private byte[] openTime = new byte[7];
    private final List<byte[]> perms = new ArrayList<>();
    private final List<byte[]> records = new ArrayList<>();

    private LockDevice(String name, String address, int core, int dept) {
        this.name = name;
        this.address = address;
        this.core = core;
        this.dept = dept;
    }

    /**
     * The lock in range. A new lock is made when the settings changed since the last call;
     * otherwise the same lock keeps its state (name, ids, tasks, records).
     */
    static synchronized LockDevice inRange() {
        String name = System.getProperty("fenbelix.lock.name", "JF-JFS01-1001");
        String address = System.getProperty("fenbelix.lock.address", "00:11:22:33:44:55");
        String core = System.getProperty("fenbelix.lock.core", "30001");
        String dept = System.getProperty("fenbelix.lock.dept", "1");
        String settings = name + "|" + address + "|" + core + "|" + dept;
        if (!settings.equals(currentSettings)) {
            current = new LockDevice(name, address, Integer.parseInt(core), Integer.parseInt(dept));
            currentSettings = settings;
        }
        return current;
    }

    /**
     * For tests: the next scan or connect finds a lock fresh from its settings.
     */
    public static synchronized void reset() {
        current = null;
        currentSettings = null;
    }

    String getAddress() {
        return address;
    }

    synchronized String getName() {
        return name;
    }

    int getRssi() {
        return -55;
    }

    /**
     * Advertising data: the Complete Local Name (AD type 0x09).
     */
    synchronized byte[] advertisement() {
        byte[] text = name.getBytes(StandardCharsets.US_ASCII);
        byte[] ad = new byte[text.length + 2];
        ad[0] = (byte) (text.length + 1);
        ad[1] = 0x09;
        System.arraycopy(text, 0, ad, 2, text.length);
        return ad;
    }

    /**
     * Called when the connection ends: the lock restarts and advertises a name set meanwhile.
     */
    synchronized void restart() {
        if (pendingName != null) {
            name = pendingName;
            pendingName = null;
        }
    }

    /**
     * Returns the reply frames for one request frame, or nothing for a code the lock does not know.
     */
    synchronized byte[] answer(byte[] frame) {
        if (frame.length < 4 || frame[0] != (byte) 0xAA || frame[1] != (byte) 0xBB) {
            return new byte[0];
        }
        byte code = frame[3];
        byte[] p = Arrays.copyOfRange(frame, 4, (frame[2] & 0xFF) + 3);
        boolean ok;
        switch (code) {
            case 0x05:
                // 8 ASCII digits replace the id part of JF-<model>-<id>
                String digits = new String(p, StandardCharsets.US_ASCII);
                ok = digits.matches("\\d{8}");
                if (ok) {
                    pendingName = name.substring(0, name.lastIndexOf('-') + 1) + digits;
                }
                return buildFrame(code, status(ok));
            case 0x07:
                open(1);
                return buildFrame(code, status(true));
            case 0x10:
                // params: 32 00, then the key
                ok = readInt(p, 2) == areaKey;
                if (ok) {
                    open(2);
                }
                return buildFrame(code, status(ok));
            case 0x06:
                // device info: the name it advertises
                return buildFrame(code, join(status(true), name.getBytes(StandardCharsets.US_ASCII)));
            case 0x08:
                return buildFrame(code, status(handleOpen));
            case 0x0A:
                return buildFrame(code, bcdNow());
            case 0x11:
                return buildFrame(code, join(status(true), toBytes(core), toBytes(dept)));
            case 0x12:
                // params: new value, then the area code it is guarded by
                ok = readInt(p, 4) == areaKey;
                if (ok) {
                    core = readInt(p, 0);
                }
                return buildFrame(code, status(ok));
            case 0x13:
                ok = readInt(p, 4) == areaKey;
                if (ok) {
                    areaKey = readInt(p, 0);
                }
                return buildFrame(code, status(ok));
            case 0x17:
                ok = readInt(p, 4) == areaKey;
                if (ok) {
                    dept = readInt(p, 0);
                }
                return buildFrame(code, status(ok));
            case 0x21:
                task = Arrays.copyOf(p, 8);
                return buildFrame(code, status(true));
            case 0x24:
                return buildFrame(code, join(status(true), task));
            case 0x22:
                // params: 5-byte BCD start time, 2-byte duration, FF, 00 00
                openTime = Arrays.copyOf(p, 7);
                return buildFrame(code, status(true));
            case 0x25:
                return buildFrame(code, join(status(true), openTime));
            case 0x23:
                // params: core id, FF FF FF FF, type
                perms.add(join(Arrays.copyOfRange(p, 0, 4), new byte[]{p[8]}));
                return buildFrame(code, status(true));
            case 0x26:
                return buildFrame(code, join(status(true), join(perms.toArray(new byte[0][]))));
            case 0x2A:
                perms.clear();
                return buildFrame(code, status(true));
            case (byte) 0xFF:
                return buildFrame(code, status(true));
            case 0x2B:
                if (records.isEmpty()) {
                    return buildFrame(code, status(false));
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (byte[] record : records) {
                    out.writeBytes(buildFrame(code, join(status(true), record)));
                }
                return out.toByteArray();
            default:
                return new byte[0];
        }
    }

    /**
     * Opens the handle and keeps a record: core id, dept, record number, YY MM DD hh mm ss (BCD),
     * type (1 lock, 2 key).
     */
    private void open(int type) {
        handleOpen = true;
        records.add(join(toBytes(core), toBytes(dept), new byte[]{(byte) (records.size() + 1)}, bcdNow(),
                new byte[]{(byte) type}));
    }

    private static byte[] status(boolean ok) {
        return new byte[]{(byte) (ok ? 0x01 : 0x00)};
    }

    private static byte[] bcdNow() {
        Calendar now = Calendar.getInstance();
        int[] fields = {now.get(Calendar.YEAR) % 100, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        byte[] bcd = new byte[fields.length];
        for (int i = 0; i < fields.length; i++) {
            bcd[i] = (byte) ((fields[i] / 10) << 4 | fields[i] % 10);
        }
        return bcd;
    }

    private static int readInt(byte[] p, int offset) {
        return (p[offset] & 0xFF) << 24 | (p[offset + 1] & 0xFF) << 16 | (p[offset + 2] & 0xFF) << 8 | (p[offset + 3] & 0xFF);
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }
}
