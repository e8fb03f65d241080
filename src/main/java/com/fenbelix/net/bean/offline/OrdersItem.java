/*
 * One element of OfflineBean's orders list read from JSON: the column string and the asc flag,
 * which is false when absent.
 */
package com.fenbelix.net.bean.offline;

import com.google.gson.annotations.SerializedName;

public class OrdersItem {

    @SerializedName("asc")
    private boolean asc;

    @SerializedName("column")
    private String column;

    public boolean isAsc(){
        return asc;
    }

    public String getColumn(){
        return column;
    }
}
