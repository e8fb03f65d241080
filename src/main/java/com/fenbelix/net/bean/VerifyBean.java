/*
 * Wraps the map key of the getVerify response, which holds the image and uuid.
 */
package com.fenbelix.net.bean;

import com.google.gson.annotations.SerializedName;

public class VerifyBean {
    @SerializedName("map")
    private Map map;

    public Map getMap() {
        return map;
    }
}
