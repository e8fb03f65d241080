/*
 * Recursive resource node decoded by Gson. ResourcesItem lists these under a Role, and each node
 * may hold further nodes of the same class, so the tree can nest to any depth.
 */
package com.fenbelix.net.bean.box;

import com.google.gson.annotations.SerializedName;
import com.fenbelix.net.bean.Parent;

import java.io.Serializable;
import java.util.List;

/**
 * Node under a role's resources, distinct from the bean package ChildrenItem. It has no name or
 * area fields.
 */
public class ChildrenItem implements Serializable {
    @SerializedName("parent")
    private Parent parent;
    @SerializedName("id")
    private int id;
    @SerializedName("level")
    private int level;
    @SerializedName("resourceName")
    private String resourceName;
    @SerializedName("href")
    private String href;
    /**
     * Refers to this box-package class, not the bean one; a leaf may show null here instead of an
     * empty list.
     */
    @SerializedName("children")
    private List<ChildrenItem> children;

    public Parent getParent() {
        return parent;
    }

    public List<ChildrenItem> getChildren() {
        return children;
    }

    public int getLevel() {
        return level;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getHref() {
        return href;
    }

    public int getId() {
        return id;
    }

}
