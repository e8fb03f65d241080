/*
 * Gson fills lat and lng from the keys of the same names; a missing key leaves 0.0, and the bean
 * is Serializable.
 */
package com.fenbelix.net.bean.box;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 箱体的经纬度
 */
public class Point implements Serializable {
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
