/*
 * Holds the image and uuid strings nested under VerifyBean's map key in the getVerify response.
 */
package com.fenbelix.net.bean;

import com.google.gson.annotations.SerializedName;

public class Map {
    @SerializedName("image")
    private String image;
    @SerializedName("uuid")
    private String uuid;

    public String getImage() {
        return image;
    }

    public String getUuid() {
        return uuid;
    }
}
