/*
 * Node nested under a Department, with identity and display fields plus a children list of the
 * same class, so nesting can go to any depth. Absent numbers decode to 0, and absent strings or
 * lists decode to null.
 */
package com.fenbelix.net.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so that a Department holding these nodes serializes whole; Parent is Serializable
 * too, and Gson fills lists with ArrayList.
 */
public class ChildrenItem implements Serializable {
    @SerializedName("parent")
    private Parent parent;
    @SerializedName("areaCode")
    private int areaCode;
    @SerializedName("name")
    private String name;
    @SerializedName("xuHao")
    private int xuHao;
    @SerializedName("id")
    private int id;
    @SerializedName("level")
    private int level;
    @SerializedName("resourceName")
    private String resourceName;
    @SerializedName("href")
    private String href;
    @SerializedName("remark")
    private String remark;
    /**
     * Null rather than empty when the key is absent, so code that walks the tree must check before
     * recursing.
     */
    @SerializedName("children")
    private List<ChildrenItem> children;

    public Parent getParent() {
        return parent;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public List<ChildrenItem> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public int getXuHao() {
        return xuHao;
    }

    public String getRemark() {
        return remark;
    }

    public int getId() {
        return id;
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
}
