/*
 * User decoded inside box records, linked to a Role with its resource tree and to a Department.
 * Missing booleans read false and missing ints read 0.
 */
package com.fenbelix.net.bean.box;

import com.google.gson.annotations.SerializedName;
import com.fenbelix.net.bean.Department;

import java.io.Serializable;

/**
 * User embedded in box records; Serializable like the Department it holds, so a record can be
 * passed on whole.
 */
public class User implements Serializable {
    @SerializedName("password")
    private String password;
    /**
     * Role, ResourcesItem and the box-package ChildrenItem are all Serializable, so the whole
     * resource chain serializes with the user.
     */
    @SerializedName("role")
    private Role role;
    /**
     * audit and active are primitive booleans, so an absent key reads as false rather than as
     * unknown.
     */
    @SerializedName("audit")
    private boolean audit;
    @SerializedName("active")
    private boolean active;
    @SerializedName("xuHao")
    private int xuHao;
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("remark")
    private String remark;
    @SerializedName("id")
    private int id;
    @SerializedName("department")
    private Department department;
    @SerializedName("userName")
    private String userName;

    public String getPassword() {
        return password;
    }

    public Role getRole() {
        return role;
    }

    public boolean isAudit() {
        return audit;
    }

    public int getXuHao() {
        return xuHao;
    }

    public boolean isActive() {
        return active;
    }

    public String getFullName() {
        return fullName;
    }

    public String getRemark() {
        return remark;
    }

    public int getId() {
        return id;
    }

    public Department getDepartment() {
        return department;
    }

    public String getUserName() {
        return userName;
    }
}
