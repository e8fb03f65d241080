/*
 * One entry of an authorization list, keeping its sn and time exactly as the JSON strings give
 * them.
 */
package com.fenbelix.net.bean;

import com.google.gson.annotations.SerializedName;

public class AuthorizeItem {
    @SerializedName("sn")
    private String sn;
    @SerializedName("time")
    private String time;

    public String getSn() {
        return sn;
    }

    public String getTime() {
        return time;
    }
}
