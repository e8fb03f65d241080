package com.fenbelix.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every reply. code 20000 means success; data is the payload.
 */
public class ApiResult<T> {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
