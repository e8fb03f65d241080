package com.fenbelix.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a BaseBean reply; list is null when the key is missing.
 */
public class PageInfo<T> {
    @SerializedName("list")
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
