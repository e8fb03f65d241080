/*
 * Wrapper matching a JSON object whose single user key holds a User.
 */
package com.fenbelix.net.bean.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBean implements Serializable {

    @SerializedName("user")
    private User user;

    public User getUser(){
        return user;
    }
}
