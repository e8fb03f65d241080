/*
 * The operator of a lock history entry, built by Gson from the "user" object in a ListItem. It
 * nests a Role, which in turn lists ResourcesItem nodes, and a Department; each is null when its
 * key is absent. All fields are read-only through getters, including the password string as the
 * server sent it.
 */
package com.fenbelix.net.bean.lock;

import com.google.gson.annotations.SerializedName;
import com.fenbelix.net.bean.Department;

/**
 * 电子锁历史记录的操作人实体
 */
public class User {

    @SerializedName("role")
    private Role role;
    @SerializedName("xuHao")
    private int xuHao;
    @SerializedName("remark")
    private String remark;
    /**
     * audit and active are JSON booleans; an absent key reads as false.
     */
    @SerializedName("audit")
    private boolean audit;
    @SerializedName("active")
    private boolean active;
    @SerializedName("userName")
    private String userName;
    /**
     * userName and fullName are separate strings, both taken as delivered with no checks here.
     */
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("password")
    private String password;
    @SerializedName("id")
    private int id;
    @SerializedName("department")
    private Department department;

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
