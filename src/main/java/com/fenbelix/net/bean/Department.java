/*
 * Department decoded from JSON and embedded in BoxItem and the box-package User; it is
 * Serializable so those objects can serialize along with it. Its children are bean-package
 * ChildrenItem nodes, which add level, resourceName and href.
 */
package com.fenbelix.net.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Department implements Serializable{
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
    @SerializedName("remark")
    private String remark;
    /**
     * Null when the JSON omits children; each node can nest further children of its own.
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

}
