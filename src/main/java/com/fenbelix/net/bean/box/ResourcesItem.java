/*
 * Top-level entry in a Role's resources list, with the same fields as the box-package
 * ChildrenItem; its children start the nested tree.
 */
package com.fenbelix.net.bean.box;

import com.google.gson.annotations.SerializedName;
import com.fenbelix.net.bean.Parent;

import java.io.Serializable;
import java.util.List;

public class ResourcesItem implements Serializable {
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
     * Holds box-package ChildrenItem nodes, which can nest further; null when the key is absent.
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
