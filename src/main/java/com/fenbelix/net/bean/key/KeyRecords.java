/*
 * One key operation history entry from KeyRecordBean's records array, filled by Gson by JSON key
 * name with only getters exposed. Each referenced item arrives as an integer id paired with a text
 * value: keyId with keyNum, coreId with coreNum, actionId with action, userId with userName.
 * Unlike KeyItem, it does not implement Serializable.
 */
package com.fenbelix.net.bean.key;

import com.google.gson.annotations.SerializedName;

public class KeyRecords {

    @SerializedName("xuHao")
    private int xuHao;

    @SerializedName("deptName")
    private String deptName;
    @SerializedName("keyId")
    private int keyId;

    @SerializedName("keyNum")
    private String keyNum;
    @SerializedName("coreId")
    private int coreId;

    @SerializedName("coreNum")
    private String coreNum;
    /**
     * actionId is the numeric form of the operation; the action string next to it is kept
     * separately as text.
     */
    @SerializedName("actionId")
    private int actionId;
    @SerializedName("action")
    private String action;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userId")
    private int userId;
    @SerializedName("id")
    private int id;
    /**
     * time is the raw JSON string, not parsed here.
     */
    @SerializedName("time")
    private String time;

    public String getDeptName() {
        return deptName;
    }


    public int getXuHao() {
        return xuHao;
    }

    public int getKeyId() {
        return keyId;
    }

    public int getActionId() {
        return actionId;
    }



    public String getKeyNum() {
        return keyNum;
    }

    public String getAction() {
        return action;
    }

    public int getId() {
        return id;
    }

    public int getCoreId() {
        return coreId;
    }

    public String getTime() {
        return time;
    }


    public String getUserName() {
        return userName;
    }

    public int getUserId() {
        return userId;
    }

    public String getCoreNum() {
        return coreNum;
    }


}
