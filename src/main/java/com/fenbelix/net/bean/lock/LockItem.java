/*
 * An electronic lock as a row, filled by Gson from same-named JSON keys, with nested Model,
 * Department and OpType objects. Through getLng and getLat it implements IPos, so it can be used
 * wherever code expects an IPos position. It is Serializable, but Java serialization throws at run
 * time unless every non-null nested object is serializable too.
 */
package com.fenbelix.net.bean.lock;

import com.google.gson.annotations.SerializedName;
import com.fenbelix.net.bean.Department;
import com.fenbelix.net.bean.IPos;

import java.io.Serializable;

public class LockItem implements Serializable, IPos {

    @SerializedName("model")
    private Model model;
    @SerializedName("remark")
    private String remark;
    @SerializedName("active")
    private boolean active;
    @SerializedName("opDate")
    private String opDate;
    @SerializedName("lockId")
    private String lockId;
    @SerializedName("department")
    private Department department;
    /**
     * An absent lng or lat reads as 0.0, so a lock with no coordinates still yields a position at
     * zero.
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

    /**
     * Part of IPos; returns the stored longitude exactly as Gson read it.
     */
    @Override
    public double getLng() {
        return lng;
    }

    public OpType getOpType() {
        return opType;
    }

    public boolean isActive() {
        return active;
    }

    public String getRemark() {
        return remark;
    }

    public Model getModel() {
        return model;
    }

    public int getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public String getOpDate() {
        return opDate;
    }

    public Department getDepartment() {
        return department;
    }



    /**
     * Part of IPos; returns the stored latitude, 0.0 when the JSON had none.
     */
    @Override
    public double getLat() {
        return lat;
    }
}
