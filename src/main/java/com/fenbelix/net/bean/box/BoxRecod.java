/*
 * One open and close record from getBoxRecord. The gjx key decodes into a full BoxItem, the dates
 * stay as the server's strings, and user is the box-package User, so the whole record is
 * Serializable.
 */
package com.fenbelix.net.bean.box;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BoxRecod implements Serializable{
    @SerializedName("gjx")
    private BoxItem boxItem;
    @SerializedName("closeDate")
    private String closeDate;
    @SerializedName("xuHao")
    private int xuHao;
    @SerializedName("id")
    private int id;
    @SerializedName("openDate")
    private String openDate;
    /**
     * Integer code copied as sent; it reads 0 when absent.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("user")
    private User user;

    public BoxItem getBoxItem() {
        return boxItem;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public int getXuHao() {
        return xuHao;
    }

    public int getId() {
        return id;
    }

    public String getOpenDate() {
        return openDate;
    }

    public int getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

}
