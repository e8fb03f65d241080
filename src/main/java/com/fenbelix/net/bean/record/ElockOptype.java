/*
 * Outgoing action-type object whose id is written as 1 unless setId changes it first.
 */
package com.fenbelix.net.bean.record;

import com.google.gson.annotations.SerializedName;

public class ElockOptype {

    @SerializedName("id")
    private int id=1;

    public void setId(int id) {
        this.id = id;
    }
}
