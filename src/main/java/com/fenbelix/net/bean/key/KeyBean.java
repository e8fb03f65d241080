/*
 * One page of electronic keys as Gson reads it from a paged JSON response. The rows sit in records
 * as KeyItem objects. total, pages, current and size carry the paging numbers exactly as the
 * server reports them. Nothing here computes or checks them against the length of records.
 */
package com.fenbelix.net.bean.key;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 电子钥匙分页列表实体
 */
public class KeyBean {

    @SerializedName("searchCount")
    private boolean searchCount;
    @SerializedName("pages")
    private int pages;
    @SerializedName("total")
    private int total;
    @SerializedName("optimizeCountSql")
    private boolean optimizeCountSql;
    @SerializedName("hitCount")
    private boolean hitCount;
    @SerializedName("current")
    private int current;
    @SerializedName("size")
    private int size;
    /**
     * maxLimit and countId are typed Object, so Gson yields whatever JSON arrives: null, a Double
     * for a number, a String, or a map for an object.
     */
    @SerializedName("maxLimit")
    private Object maxLimit;
    @SerializedName("countId")
    private Object countId;
    /**
     * orders is untyped for the same reason, so each element comes back in Gson's generic form and
     * needs a cast before use.
     */
    @SerializedName("orders")
    private List<Object> orders;
    @SerializedName("records")
    private List<KeyItem> records;

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }

    public boolean isHitCount() {
        return hitCount;
    }

    public int getPages() {
        return pages;
    }

    public int getSize() {
        return size;
    }

    public boolean isOptimizeCountSql() {
        return optimizeCountSql;
    }

    public List<KeyItem> getRecords() {
        return records;
    }

    public Object getMaxLimit() {
        return maxLimit;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public List<Object> getOrders() {
        return orders;
    }

    public Object getCountId() {
        return countId;
    }
}
