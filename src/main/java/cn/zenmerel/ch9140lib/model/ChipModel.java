/*
 * Enumerates chip types, each holding a byte array and a display label, and toString returns that
 * label instead of the constant name.
 */
package cn.zenmerel.ch9140lib.model;

/**
 * 芯片类型
 */
public enum ChipModel {

    CH9140(new byte[]{}, ""),
    CH9141(new byte[]{}, ""),
    CH9143(new byte[]{}, ""),
    UNKNOWN(new byte[]{}, "UNKNOWN"),;

    private byte[] data;

    private String label;

    ChipModel(byte[] data, String label) {
        this.data = data;
        this.label = label;
    }

    /**
     * Enum.valueOf matches the declared constant name exactly, so an unmatched name throws
     * IllegalArgumentException rather than yielding UNKNOWN, and null throws NullPointerException.
     */
    public static ChipModel fromName(String name) {
        return Enum.valueOf(ChipModel.class, name);
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return label;
    }
}
