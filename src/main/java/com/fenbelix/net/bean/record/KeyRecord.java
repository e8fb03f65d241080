/*
 * Record set once through the constructor and serialized by Gson; the Java fields keyId and coreId
 * are written to JSON as keyNum and coreNum.
 */
package com.fenbelix.net.bean.record;

import com.google.gson.annotations.SerializedName;

public class KeyRecord {

    @SerializedName("keyNum")
    private String keyId;

    @SerializedName("actionId")
    private int actionId;

    @SerializedName("time")
    private String time;

    @SerializedName("coreNum")
    private String coreId;

    @SerializedName("userId")
    private int userId;

    /**
     * Argument order differs from field order, and keyId and coreId are both Strings, so swapping
     * them still compiles. time is stored exactly as passed.
     */
    public KeyRecord(int userId, String keyId, String coreId, int actionId, String time) {
        this.keyId = keyId;
        this.actionId = actionId;
        this.time = time;
        this.coreId = coreId;
        this.userId = userId;
    }

    public String getKeyId() {
        return keyId;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTime() {
        return time;
    }

    public String getCoreId() {
        return coreId;
    }

    public int getUserId() {
        return userId;
    }
}
