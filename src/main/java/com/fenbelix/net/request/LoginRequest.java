/*
 * Outgoing login body, set once through the constructor and serialized by Gson; the username field
 * is written under the key userName.
 */
package com.fenbelix.net.request;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("userName")
    private String username;

    @SerializedName("password")
    private String password;

    /**
     * Has no getter, so only Gson serialization reads it.
     */
    @SerializedName("imageCode")
    private String imageCode;

    @SerializedName("uuid")
    private String uuid;

    public LoginRequest(String username, String password, String imageCode, String uuid){
        this.username = username;
        this.password = password;
        this.imageCode = imageCode;
        this.uuid = uuid;
    }

    public String getPassword() {
        return password;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUsername() {
        return username;
    }
}
