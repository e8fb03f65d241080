/*
 * A permission resource node inside a Role. Gson builds it with its parent and children objects
 * nested, so the JSON can carry a tree of resources. level, resourceName and href are copied as
 * given.
 */
package com.fenbelix.net.bean.lock;

import com.google.gson.annotations.SerializedName;
import com.fenbelix.net.bean.ChildrenItem;
import com.fenbelix.net.bean.Parent;

import java.util.List;

public class ResourcesItem {

    @SerializedName("parent")
    private Parent parent;
    @SerializedName("level")
    private int level;
    @SerializedName("resourceName")
    private String resourceName;
    @SerializedName("href")
    private String href;
    @SerializedName("id")
    private int id;
    /**
     * A missing children key leaves getChildren null rather than an empty list, so callers that
     * walk the tree must check for null.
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
