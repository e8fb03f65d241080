/*
 * Shared frame constants: a two-byte header, plus a 16-bit flag mask and a default flag value.
 */
package app.lock.frame;

/**
 * 锁设备协议帧公用的常量定义。
 */
public interface LockFrameConstants {
    byte[] HEADER = new byte[]{(byte) 0xAA, (byte) 0xBB};
    int FLAG_MASK = 0xFF00;
    int DEFAULT_FLAG = 0x0000;
}
