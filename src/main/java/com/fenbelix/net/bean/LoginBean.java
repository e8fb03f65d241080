/*
 * Decoded login response holding the token string, which is null if the key is missing.
 */
package com.fenbelix.net.bean;

import com.google.gson.annotations.SerializedName;

public class LoginBean {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
