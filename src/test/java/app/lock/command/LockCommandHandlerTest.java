/*
 * Compares each command method's frame byte for byte with a hex string. It then feeds reply frames
 * through parseResponse in uneven pieces and checks the DetailBeans that reach the callback, in
 * order. The hex and bytes helpers go through LockFrameCodec, so its formatting and parsing are
 * exercised too.
 */
package app.lock.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenbelix.locklibrary.control.DetailBean;
import com.fenbelix.locklibrary.control.KeyBean;
import com.fenbelix.locklibrary.control.TimeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frame rules: commands built with their bytes, replies parsed back. (Robolectric for android.util.Log.) */
@RunWith(RobolectricTestRunner.class)
public class LockCommandHandlerTest {
    /**
     * JUnit makes a new instance for each test, but within a test the handler's partial-frame
     * state carries from one parseResponse call to the next.
     */
    private final LockCommandHandler handler = new LockCommandHandler();

    private static String hex(byte[] frame) {
        return String.join(" ", LockFrameCodec.toHexList(frame));
    }

    private static byte[] bytes(String hex) {
        return LockFrameCodec.hexListToBytes(Arrays.asList(hex.split(" ")));
    }

    @Test
    public void commandsAreFramedWithTheirBytes() {
        // The length byte counts the code plus the params: eight FF params give 09, and a bare
        // code, as in getHandState, gives 01.
        assertEquals("AA BB 09 07 FF FF FF FF FF FF FF FF", hex(handler.openLock()));
        assertEquals("AA BB 01 08", hex(handler.getHandState()));
        assertEquals("AA BB 01 FF", hex(handler.sendNull()));
        assertEquals("AA BB 09 05 31 32 33 34 35 36 37 38", hex(handler.setBluetooth("12345678".getBytes())));
        // 1234 is 0x04D2, so toBytes gives 00 00 04 D2 after the 32 byte; six params make the
        // length 07.
        assertEquals("AA BB 07 10 32 00 00 00 04 D2", hex(handler.openKey(LockFrameCodec.toBytes(1234))));
        assertEquals("AA BB 09 12 00 00 9C 41 FF FF FF FF",
                hex(handler.setKeyId(LockFrameCodec.toBytes(40001), LockFrameCodec.toBytes(-1))));
        // 300 is 0x012C, so the duration bytes 01 2C follow the five time bytes; ten params give
        // the length 0B.
        assertEquals("AA BB 0B 22 25 03 15 10 20 01 2C FF 00 00",
                hex(handler.setOpenTime(bytes("25 03 15 10 20"), LockFrameCodec.toDurationBytes(300))));
        assertEquals("AA BB 0A 23 00 00 75 31 FF FF FF FF 00",
                hex(handler.setOpenPerm(LockFrameCodec.toBytes(30001), new byte[]{0})));
    }

    @Test
    public void repliesAreParsedAcrossAndWithinReads() {
        List<DetailBean> got = new ArrayList<>();
        handler.setCallback(got::add);

        // one frame over three reads (before and after its length byte): nothing until it is whole;
        // an id over 0x7FFFFFFF wraps to a negative int
        byte[] id = bytes("AA BB 0A 11 01 80 00 00 01 FF FF FF FE");
        // Bytes 0–1 hold only the header, and bytes 2–6 hold the length 0A and part of the body;
        // the whole frame needs 0A + 3 = 13 bytes.
        handler.parseResponse(Arrays.copyOfRange(id, 0, 2));
        handler.parseResponse(Arrays.copyOfRange(id, 2, 7));
        assertTrue(got.isEmpty());
        handler.parseResponse(Arrays.copyOfRange(id, 7, id.length));
        assertEquals(1, got.size());
        KeyBean key = (KeyBean) got.get(0).getData();
        assertEquals(0x80000001, key.getLockId());
        assertEquals(-2, key.getDeptId());

        // two frames in one read, the second with the start of a third behind it
        handler.parseResponse(bytes("AA BB 02 07 01 AA BB 02 08 00 AA BB 07"));
        // Each length-02 frame takes five bytes, so the two land at indexes 1 and 2, while the
        // trailing AA BB 07 waits for seven more bytes.
        assertEquals("07 01 开锁成功", got.get(1).getCode() + " " + got.get(1).getStatus() + " " + got.get(1).getMsg());
        assertEquals("08 00 手柄关闭", got.get(2).getCode() + " " + got.get(2).getStatus() + " " + got.get(2).getMsg());
        assertEquals(3, got.size());
        handler.parseResponse(bytes("0A 25 03 15 10 20 30"));
        TimeBean time = (TimeBean) got.get(3).getData();
        // Each BCD byte is read as its decimal digits, so the byte 0x10 gives 10, not 16.
        assertEquals("25-3-15 10:20:30", time.getYear() + "-" + time.getMon() + "-" + time.getDay() + " "
                + time.getHour() + ":" + time.getMin() + ":" + time.getSec());
        assertEquals("25 03 15 10 20", hex(time.getBytes()));

        // an opening record: core, dept, number, YY MM DD hh mm ss, type
        handler.parseResponse(bytes("AA BB 12 2B 01 00 00 75 31 00 00 00 01 01 25 03 15 10 20 30 02"));
        // The data is a string of month, day, time and type only; neither the ids nor the year
        // byte appear in it.
        assertEquals("03-15 10:20:30 |02", got.get(4).getData());
    }
}
