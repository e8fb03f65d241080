/*
 * Gson target for the controller list response; the JSON "records" array fills list, which stays
 * null when that key is missing.
 */
package com.fenbelix.net.bean.controller;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 智能控制器列表实体
 */
public class ControllerBean {

    @SerializedName("records")
    private List<ControllerItem> list;

    public List<ControllerItem> getList() {
        return list;
    }
}
