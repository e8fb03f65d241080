/*
 * Gson sets value from the JSON key value; the class is Serializable like the other status beans.
 */
package com.fenbelix.net.bean.box;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * SIM卡状态，value为显示文字
 */
public class SimStatus implements Serializable {
    @SerializedName("value")
    private String value;
}
