/*
 * Holds a decoded authorization answer: the authorize flag, which reads false when the key is
 * absent, and the entries under list, which are null when absent.
 */
package com.fenbelix.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorizeBean extends ApiResult {
    @SerializedName("authorize")
    private boolean authorize;

    @SerializedName("list")
    private List<AuthorizeItem> list;

    public List<AuthorizeItem> getList() {
        return list;
    }

    public boolean isAuthorize() {
        return authorize;
    }
}
