/*
 * Generic wrapper that maps the JSON key pageInfo to a PageInfo typed by the item class T.
 */
package com.fenbelix.net.bean;

import com.google.gson.annotations.SerializedName;

public class BaseBean<T> {
    @SerializedName("pageInfo")
    private PageInfo<T> pageInfo;

    public PageInfo<T> getPageInfo() {
        return pageInfo;
    }
}
