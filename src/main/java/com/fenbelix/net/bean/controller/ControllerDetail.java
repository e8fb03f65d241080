/*
 * Gson target for a controller's operation log. The JSON "records" array becomes a list of
 * ControllerRecords, and getList returns null when that key is absent.
 */
package com.fenbelix.net.bean.controller;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 智能控制器操作记录列表实体
 */
public class ControllerDetail implements Serializable {

    @SerializedName("records")
    private List<ControllerRecords> list;

    public List<ControllerRecords> getList() {
        return list;
    }
}
