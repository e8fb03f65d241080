/*
 * Model record decoded from the modelByName key: numeric id and classId, which read 0 when absent,
 * plus the name and treaty strings.
 */
package com.fenbelix.net.bean;

import com.google.gson.annotations.SerializedName;

public class ModelBean {
    @SerializedName("classId")
    private int classId;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("treaty")
    private String treaty;

    public int getClassId() {
        return classId;
    }

    public String getTreaty() {
        return treaty;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
