/*
 * One controller row, built by Gson from an element of the "records" array that ControllerBean
 * holds. Gson fills each private field by reflection from the JSON key of the same name. Callers
 * get only getters, so values stay as delivered. A key absent from the JSON leaves its field at 0,
 * 0.0, false or null. Implementing Serializable lets a row be passed on through Java
 * serialization.
 */
package com.fenbelix.net.bean.controller;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 智能控制器列表项实体
 */
public class ControllerItem implements Serializable {

    @SerializedName("xuHao")
    private int xuHao;
    @SerializedName("deptId")
    private int deptId;
    @SerializedName("deptName")
    private String deptName;
    @SerializedName("modelId")
    private int modelId;
    @SerializedName("modelName")
    private String modelName;
    @SerializedName("ip")
    private String ip;
    @SerializedName("location")
    private String location;
    /**
     * num is kept as text, unlike the integer id, so leading zeros or letters in the JSON value
     * survive.
     */
    @SerializedName("num")
    private String num;
    /**
     * Longitude and latitude arrive as JSON numbers. Missing coordinates read back as 0.0, which
     * looks the same as a real zero.
     */
    @SerializedName("lng")
    private double lng;
    @SerializedName("lat")
    private double lat;
    @SerializedName("status")
    private boolean status;
    @SerializedName("amount")
    private int amount;
    @SerializedName("remark")
    private String remark;
    @SerializedName("id")
    private int id;
    /**
     * lastTime holds the raw JSON string; nothing here parses or checks its format.
     */
    @SerializedName("lastTime")
    private String lastTime;

    public String getLastTime() {
        return lastTime;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getAmount() {
        return amount;
    }

    public double getLng() {
        return lng;
    }

    public int getModelId() {
        return modelId;
    }

    public String getNum() {
        return num;
    }

    public String getIp() {
        return ip;
    }

    public int getXuHao() {
        return xuHao;
    }

    public int getDeptId() {
        return deptId;
    }

    public String getRemark() {
        return remark;
    }

    public String getModelName() {
        return modelName;
    }


    public String getLocation() {
        return location;
    }

    public int getId() {
        return id;
    }


    public double getLat() {
        return lat;
    }

    public boolean isStatus() {
        return status;
    }
}
