package app.lock.command;

import app.lock.frame.LockFrameConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议帧的编码与十六进制转换：帧为 AA BB、长度、指令码、参数，长度 = 参数长度 + 1。
 */
public final class LockFrameCodec implements LockFrameConstants {

    private LockFrameCodec() {
    }

    /**
     * A frame spans len + 3 bytes: the two header bytes, the length byte, then code and params.
     */
    public static byte[] buildFrame(byte operateCode, byte[] params) {
        byte[] frame = new byte[HEADER.length + 2 + params.length];
        System.arraycopy(HEADER, 0, frame, 0, HEADER.length);
        frame[HEADER.length] = (byte) (params.length + 1);
        frame[HEADER.length + 1] = operateCode;
        System.arraycopy(params, 0, frame, HEADER.length + 2, params.length);
        return frame;
    }

    /**
     * One two-character uppercase entry per byte, e.g. "AA", "0A".
     */
    public static List<String> toHexList(byte[] data) {
        List<String> list = new ArrayList<>();
        for (byte b : data) {
            list.add(String.format("%02X", b & 0xFF));
        }
        return list;
    }

    /**
     * Big-endian and wrapping, so "FF FF FF FF" gives -1.
     */
    public static int hexListToInt(List<String> hex) {
        int value = 0;
        for (String s : hex) {
            value = (value << 8) | Integer.parseInt(s, 16);
        }
        return value;
    }

    public static byte[] hexListToBytes(List<String> hex) {
        byte[] bytes = new byte[hex.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.get(i), 16);
        }
        return bytes;
    }

    /**
     * Four bytes, big-endian; -1 gives FF FF FF FF.
     */
    public static byte[] toBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * Two bytes, big-endian: the high byte through FLAG_MASK, then the low byte.
     */
    public static byte[] toDurationBytes(int value) {
        return new byte[]{(byte) ((value & FLAG_MASK) >> 8), (byte) (value & 0xFF)};
    }
}
