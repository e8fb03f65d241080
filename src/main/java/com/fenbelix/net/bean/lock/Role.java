/*
 * A user's role as Gson reads it from the nested "role" object. Its granted resources arrive as a
 * list of ResourcesItem nodes. A missing resources key leaves that list null.
 */
package com.fenbelix.net.bean.lock;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Role {

    @SerializedName("roleName")
    private String roleName;
    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private int id;
    @SerializedName("resources")
    private List<ResourcesItem> resources;

    public String getRoleName() {
        return roleName;
    }

    public String getDescription() {
        return description;
    }

    public List<ResourcesItem> getResources() {
        return resources;
    }

    public int getId() {
        return id;
    }
}
