/*
 * Gson-mapped entry of OfflineBean's records list, itself holding a nested list of CoresItem;
 * values are reachable only through getters.
 */
package com.fenbelix.net.bean.offline;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfflineItem {

    /**
     * Gson builds each CoresItem in this list; the list is null when the key is missing.
     */
    @SerializedName("cores")
    private List<CoresItem> cores;

    @SerializedName("deptId")
    private int deptId;

    /**
     * Kept as the raw JSON string with no parsing here, so any date handling falls to the caller;
     * startTime is the same.
     */
    @SerializedName("endTime")
    private String endTime;

    @SerializedName("fullName")
    private String fullName;

    @SerializedName("id")
    private int id;

    @SerializedName("minute")
    private int minute;

    @SerializedName("name")
    private String name;

    /**
     * Object-typed as in CoresItem, so its runtime class depends on the JSON value.
     */
    @SerializedName("oName")
    private Object oName;

    @SerializedName("remark")
    private String remark;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("userId")
    private int userId;

    @SerializedName("xuHao")
    private int xuHao;

    public List<CoresItem> getCores(){
        return cores;
    }

    public int getXuHao(){
        return xuHao;
    }

    public String getName(){
        return name;
    }

    public int getDeptId(){
        return deptId;
    }

    public String getFullName(){
        return fullName;
    }

    public String getStartTime(){
        return startTime;
    }

    public String getRemark(){
        return remark;
    }

    public int getId(){
        return id;
    }

    public String getEndTime(){
        return endTime;
    }

    public Object getOName(){
        return oName;
    }

    public int getUserId(){
        return userId;
    }

    public int getMinute(){
        return minute;
    }
}
