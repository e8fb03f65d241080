/*
 * One electronic lock history entry. It joins the lock (Elock), the operator (User) and the
 * operation type (ElockOptype), each built by Gson from the nested JSON object of the same key
 * name. A missing nested object leaves its getter returning null.
 */
package com.fenbelix.net.bean.lock;

import com.google.gson.annotations.SerializedName;

public class ListItem {

    @SerializedName("elockOptype")
    private ElockOptype elockOptype;
    @SerializedName("xuHao")
    private int xuHao;
    /**
     * opDate is the raw date string of this entry.
     */
    @SerializedName("opDate")
    private String opDate;
    @SerializedName("elock")
    private Elock elock;
    @SerializedName("user")
    private User user;
    @SerializedName("id")
    private int id;

    public Elock getElock() {
        return elock;
    }

    public int getXuHao() {
        return xuHao;
    }

    public ElockOptype getElockOptype() {
        return elockOptype;
    }

    public int getId() {
        return id;
    }

    public String getOpDate() {
        return opDate;
    }

    public User getUser() {
        return user;
    }

}
