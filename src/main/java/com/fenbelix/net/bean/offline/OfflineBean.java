/*
 * Gson-mapped response body that pairs the counters total, current, pages and size with a records
 * list of OfflineItem, each carrying its own CoresItem list, and an orders list of OrdersItem
 * column-and-direction pairs. Only getters are offered, so Gson reflection is the sole writer.
 */
package com.fenbelix.net.bean.offline;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfflineBean {

    @SerializedName("total")
    private int total;

    @SerializedName("current")
    private int current;

    @SerializedName("hitCount")
    private boolean hitCount;

    @SerializedName("pages")
    private int pages;

    @SerializedName("size")
    private int size;

    @SerializedName("optimizeCountSql")
    private boolean optimizeCountSql;

    /**
     * Null, not empty, when the records key is absent, so check for null before iterating.
     */
    @SerializedName("records")
    private List<OfflineItem> records;

    /**
     * Object, so a JSON null gives null and a number arrives as a Double; countId behaves the same
     * way.
     */
    @SerializedName("maxLimit")
    private Object maxLimit;

    @SerializedName("searchCount")
    private boolean searchCount;

    @SerializedName("orders")
    private List<OrdersItem> orders;

    @SerializedName("countId")
    private Object countId;

    public int getTotal(){
        return total;
    }

    public int getCurrent(){
        return current;
    }

    public boolean isHitCount(){
        return hitCount;
    }

    public int getPages(){
        return pages;
    }

    public int getSize(){
        return size;
    }

    public boolean isOptimizeCountSql(){
        return optimizeCountSql;
    }

    public List<OfflineItem> getRecords(){
        return records;
    }

    public Object getMaxLimit(){
        return maxLimit;
    }

    public boolean isSearchCount(){
        return searchCount;
    }

    public List<OrdersItem> getOrders(){
        return orders;
    }

    public Object getCountId(){
        return countId;
    }
}
