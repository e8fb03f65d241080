/*
 * Gson fills value from the JSON key value; Serializable lets the bean be passed whole in a
 * Bundle.
 */
package com.fenbelix.net.bean.box;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 电源状态，value为显示文字
 */
public class PowerStatus implements Serializable {
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }
}
