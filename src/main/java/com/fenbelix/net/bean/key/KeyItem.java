/*
 * One electronic key row, filled by Gson from an element of KeyBean's records array. Each field
 * takes the JSON key of the same name, and absent keys leave 0, false or null. It implements
 * Serializable so a row can be passed on through Java serialization.
 */
package com.fenbelix.net.bean.key;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KeyItem implements Serializable {

    @SerializedName("xuHao")
    private int xuHao;
    @SerializedName("modelName")
    private String modelName;
    @SerializedName("deptName")
    private String deptName;
    /**
     * deptId and modelId carry numeric references, while deptName and modelName carry the display
     * text. Both sit flat in the row rather than in nested objects.
     */
    @SerializedName("deptId")
    private int deptId;
    @SerializedName("modelId")
    private int modelId;
    @SerializedName("remark")
    private String remark;
    @SerializedName("id")
    private int id;
    @SerializedName("status")
    private boolean status;
    @SerializedName("num")
    private String num;

    public String getModelName() {
        return modelName;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getModelId() {
        return modelId;
    }

    public String getNum() {
        return num;
    }

    public int getXuHao() {
        return xuHao;
    }

    public int getDeptId() {
        return deptId;
    }

    public String getRemark() {
        return remark;
    }

    public int getId() {
        return id;
    }

    public boolean isStatus() {
        return status;
    }

}
