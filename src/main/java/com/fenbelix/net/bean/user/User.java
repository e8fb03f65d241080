/*
 * Gson-mapped account data with a nested Role and Department, reached through getters only.
 * Because it implements Serializable, Java serialization of a User also writes its role and
 * department. Both types must therefore stay Serializable, or writing a non-null one throws
 * NotSerializableException.
 */
package com.fenbelix.net.bean.user;

import com.google.gson.annotations.SerializedName;
import com.fenbelix.net.bean.Department;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Holds the password string exactly as it appeared in the JSON.
     */
    @SerializedName("password")
    private String password;

    @SerializedName("role")
    private Role role;

    @SerializedName("active")
    private boolean active;

    @SerializedName("remark")
    private String remark;

    @SerializedName("id")
    private int id;

    @SerializedName("userName")
    private String userName;

    @SerializedName("department")
    private Department department;

    public String getPassword(){
        return password;
    }

    public Role getRole(){
        return role;
    }

    public boolean isActive(){
        return active;
    }

    public String getRemark(){
        return remark;
    }

    public int getId(){
        return id;
    }

    public String getUserName(){
        return userName;
    }

    public Department getDepartment(){
        return department;
    }
}
