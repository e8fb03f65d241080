/*
 * Gson fills name from the JSON key name, which is the operation type's label.
 */
package com.fenbelix.net.bean.lock;

import com.google.gson.annotations.SerializedName;

/**
 * 电子锁记录的操作类型
 */
public class ElockOptype {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
