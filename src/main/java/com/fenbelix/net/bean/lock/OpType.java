/*
 * Gson fills name from the JSON key name; Serializable, so it travels with its lock.
 */
package com.fenbelix.net.bean.lock;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 锁的开锁方式
 */
public class OpType implements Serializable {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
