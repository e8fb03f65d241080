/*
 * An electronic lock nested inside a ListItem history entry, built by Gson from the "elock" JSON
 * object. Besides its flat fields it nests Model, Department and OpType objects, which Gson builds
 * recursively and leaves null when their keys are missing. It carries the same fields as LockItem
 * plus xuHao. It implements neither IPos nor Serializable, so it cannot be used where either is
 * required.
 */
package com.fenbelix.net.bean.lock;

import com.google.gson.annotations.SerializedName;
import com.fenbelix.net.bean.Department;

public class Elock {

    @SerializedName("xuHao")
    private int xuHao;
    @SerializedName("model")
    private Model model;
    @SerializedName("remark")
    private String remark;
    @SerializedName("active")
    private boolean active;
    /**
     * opDate is kept as the raw string from the JSON.
     */
    @SerializedName("opDate")
    private String opDate;
    @SerializedName("lockId")
    private String lockId;
    @SerializedName("department")
    private Department department;
    /**
     * lng and lat default to 0.0 when absent, which cannot be told apart from a real zero
     * coordinate.
     */
    @SerializedName("lng")
    private double lng;
    @SerializedName("opType")
    private OpType opType;
    @SerializedName("position")
    private String position;
    @SerializedName("id")
    private int id;
    @SerializedName("lat")
    private double lat;

    public String getLockId() {
        return lockId;
    }

    public double getLng() {
        return lng;
    }

    public OpType getOpType() {
        return opType;
    }

    public int getXuHao() {
        return xuHao;
    }

    public boolean isActive() {
        return active;
    }

    public Model getModel() {
        return model;
    }

    public String getRemark() {
        return remark;
    }

    public int getId() {
        return id;
    }

    public String getOpDate() {
        return opDate;
    }

    public String getPosition() {
        return position;
    }

    public Department getDepartment() {
        return department;
    }


    public double getLat() {
        return lat;
    }
}
