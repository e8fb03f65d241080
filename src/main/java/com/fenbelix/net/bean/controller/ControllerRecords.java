/*
 * One entry of a controller's operation log, filled by Gson from an element of the "records" array
 * in ControllerDetail. Each field takes the JSON key of the same name, and absent keys leave nulls
 * or zeros. Only getters are exposed, so the values stay as the server sent them.
 */
package com.fenbelix.net.bean.controller;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ControllerRecords implements Serializable {

    @SerializedName("xuHao")
    private int xuHao;
    @SerializedName("deptName")
    private String deptName;
    @SerializedName("modelName")
    private String modelName;
    @SerializedName("ip")
    private String ip;
    @SerializedName("elockNum")
    private String elockNum;
    /**
     * action is free text rather than an enum, so an unfamiliar action value still deserializes
     * without error.
     */
    @SerializedName("action")
    private String action;
    @SerializedName("user")
    private String user;
    @SerializedName("ncNum")
    private String ncNum;
    @SerializedName("id")
    private int id;
    /**
     * time is kept as the raw string, with no parsing here.
     */
    @SerializedName("time")
    private String time;

    public String getElockNum() {
        return elockNum;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getIp() {
        return ip;
    }

    public int getXuHao() {
        return xuHao;
    }

    public String getAction() {
        return action;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }


    public String getUser() {
        return user;
    }

    public String getNcNum() {
        return ncNum;
    }
}
