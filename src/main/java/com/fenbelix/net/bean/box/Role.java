/*
 * Role decoded for a User: the name, description and id, plus a resources list of ResourcesItem
 * trees.
 */
package com.fenbelix.net.bean.box;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Role implements Serializable {
    @SerializedName("roleName")
    private String roleName;
    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private int id;
    /**
     * Null when absent; each entry can nest box-package ChildrenItem nodes to any depth.
     */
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
