package com.fenbelix.locklibrary.control;

/**
 * One parsed lock reply: the reply code, its status ("01" ok), a message and optional data.
 * code, status and msg start empty so a message-only bean can be compared safely.
 */
public class DetailBean {
    private String code = "";
    private String status = "";
    private String msg = "";
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
