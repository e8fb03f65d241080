/*
 * Gson serializes it under the four annotated keys; it has only a constructor and no getters.
 */
package com.fenbelix.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 注册用户，作为请求体发送。手机号和验证码另外放在请求参数里。
 */
public class RegisterBean {
    @SerializedName("remark")
    private String remark;
    @SerializedName("password")
    private String password;
    @SerializedName("userName")
    private String userName;
    @SerializedName("fullName")
    private String fullName;

    /**
     * Any argument left null is omitted from the JSON, since the Gson here does not serialize
     * nulls.
     */
    public RegisterBean(String remark, String password, String userName, String fullName) {
        this.remark = remark;
        this.password = password;
        this.userName = userName;
        this.fullName = fullName;
    }
}
