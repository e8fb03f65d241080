/*
 * Gson-mapped role nested inside User, read only through getters. It implements Serializable so
 * that a User holding it can pass through Java serialization.
 */
package com.fenbelix.net.bean.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Role implements Serializable {

    @SerializedName("roleName")
    private String roleName;

    @SerializedName("description")
    private String description;

    @SerializedName("fullName")
    private String fullName;

    /**
     * A single String as received, not split into a list here.
     */
    @SerializedName("resources")
    private String resources;

    @SerializedName("id")
    private int id;

    public String getRoleName(){
        return roleName;
    }

    public String getDescription(){
        return description;
    }

    public String getFullName(){
        return fullName;
    }

    public String getResources(){
        return resources;
    }

    public int getId(){
        return id;
    }
}
