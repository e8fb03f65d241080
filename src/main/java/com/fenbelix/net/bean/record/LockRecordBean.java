/*
 * Outgoing record assembled through setters from an Elock, an ElockOptype, a date string and a
 * User, then serialized by Gson as one nested JSON object.
 */
package com.fenbelix.net.bean.record;

import com.google.gson.annotations.SerializedName;
import com.fenbelix.net.bean.user.User;

/**
 *  开锁记录
 */
public class LockRecordBean {

    @SerializedName("elock")
    private Elock elock;

    /**
     * Written to JSON under actionType, not under the field's own name.
     */
    @SerializedName("actionType")
    private ElockOptype elockOptype;

    @SerializedName("opDate")
    private String opDate;

    @SerializedName("user")
    private User user;

    public void setElock(Elock elock) {
        this.elock = elock;
    }

    public void setElockOptype(ElockOptype elockOptype) {
        this.elockOptype = elockOptype;
    }

    public void setOpDate(String opDate) {
        this.opDate = opDate;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
