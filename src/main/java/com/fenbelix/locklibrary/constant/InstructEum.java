/*
 * Lists the lock commands, each pairing a running index with a display name, the one-byte operate
 * code carried in frames and a longer remark; the enum only stores these four values and returns
 * them through getters.
 */
package com.fenbelix.locklibrary.constant;

public enum InstructEum {
    /**
     * Index and operate code are separate numberings. Index runs from 0x0 to 0x2C with gaps and
     * out of declaration order (IST_CLOSE_LOCK is 0x6 but comes after IST_OPEN_KEY at 0x7), so
     * neither value equals ordinal().
     */
    IST_SET_BLUETOOTH(0X0, "蓝牙名", (byte) 0x05, "设置蓝牙名"),
    IST_GET_DEVINFO(0X1, "设备信息", (byte) 0x06, "设备信息查询"),
    IST_OPEN_LOCK(0X2, "开锁", (byte) 0x07, "无源锁"),
    IST_HAND_STATE(0X3, "手柄状态", (byte) 0x08, "手柄状态"),
    IST_GET_TIME(0X4, "获取时间", (byte) 0x0A, "获取时间"),
    IST_SET_TIME(0X5, "设置时间", (byte) 0x0B, "设置时间"),
    /**
     * (byte) 0xff narrows to -1 in Java's signed byte, so compare getOperateCode() with (byte)
     * 0xff, not with the int 255.
     */
    IST_SEND_NULL(0XB, "空指令", (byte) 0xff, "空指令"),
    IST_OPEN_KEY(0X7, "开钥匙", (byte) 0X10, "有源锁"),
    IST_CLOSE_LOCK(0X6, "关机", (byte) 0X0C, "关机"),
    IST_SET_DELAY(0XC, "延时时长", (byte) 0X0D, "设置自动断电延时时长"),
    /**
     * Names are not unique: this one equals IST_SET_DELAY's, IST_RESET_KEY shares one with
     * IST_SEND_ARECODE, and IST_GET_OPEN_TIME shares one with IST_GET_TIME, so identify commands
     * by constant or operate code rather than by name.
     */
    IST_GET_DELAY(0XD, "延时时长", (byte) 0X0E, "获取自动延时时长"),
    IST_GET_BATTERY(0XE, "电量信息", (byte) 0X0F, "获取电子钥匙电量信息"),
    IST_GET_KEYID(0X8, "获取锁芯id", (byte) 0X11, "获取锁芯id"),
    IST_SET_KEYID(0X9, "设置锁芯id", (byte) 0X12, "设置锁芯id"),
    IST_SEND_ARECODE(0XA, "锁芯秘钥", (byte) 0X13, "设置锁芯区域码"),
    IST_GET_VERSION(0XF, "获取版本", (byte) 0X14, "获取电子锁芯的硬件版本号+固件版本号"),
    IST_RESET_KEY(0X10, "锁芯秘钥", (byte) 0X15, "重置电子锁芯秘钥"),
    IST_GET_TIMEOUT(0X11, "超时返回", (byte) 0X16, "获取锁芯信息超时返回"),
    IST_SET_DEPART(0X12, "锁芯部门", (byte) 0X17, "设置锁芯部门id指令"),
    IST_GET_LOCK_RECORD(0X13, "开锁记录", (byte) 0X2B, "获取开锁记录"),
    IST_CLEAN_LOCK_RECORD(0X14, "开锁记录", (byte) 0X2c, "清空钥匙中开锁记录"),

    IST_SET_OPEN_TASK(0X15, "下发任务", (byte) 0X21, "下发任务"),
    IST_SET_OPEN_TIME(0X16, "下发时间", (byte) 0X22, "下发时间"),
    IST_SET_OPEN_PERM(0X17, "下发权限", (byte) 0X23, "下发权限"),
    IST_GET_OPEN_TASK(0X18, "获取任务", (byte) 0X24, "获取任务"),
    IST_GET_OPEN_TIME(0X19, "获取时间", (byte) 0X25, "获取时间"),
    IST_GET_OPEN_PERM(0X1A, "获取权限", (byte) 0X26, "获取权限"),
    IST_DELETE_OPEN_TASK(0X1D, "删除权限", (byte) 0X29, "获取任务"),
    IST_CLEAN_OPEN_PERM(0X1E, "清空权限", (byte) 0X2A, "获取任务"),

    IST_INSERT_PRINT(0X29, "指纹录入", (byte) 0X41, "指纹录入"),
    IST_DELETE_PRINT(0X2A, "指纹删除", (byte) 0X42, "指纹删除"),
    IST_PRINT_STATUS(0X2B, "查询录入状态", (byte) 0X43, "查询用户指纹录入状态"),
    IST_GET_PRINT(0X2C, "获取指纹", (byte) 0X44, "获取指纹");


    private int index;
    private String name;
    private byte operateCode;
    private String remarks;

    InstructEum(int index, String name, byte operateCode, String remarks) {
        this.index = index;
        this.name = name;
        this.operateCode = operateCode;
        this.remarks = remarks;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public byte getOperateCode() {
        return operateCode;
    }
}
