package com.fenbelix.net.bean.record;

import com.google.gson.annotations.SerializedName;

/**
 * Outgoing only: the model name sent inside record.Elock.
 */
public class Model {
    @SerializedName("name")
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
