/*
 * Gson-mapped element of an offline item's cores list. Gson fills each field by reflection from
 * the JSON key named in its @SerializedName, and the class offers only getters. A key missing from
 * the JSON leaves an int at 0, a boolean at false and a reference at null.
 */
package com.fenbelix.net.bean.offline;

import com.google.gson.annotations.SerializedName;

public class CoresItem {

    @SerializedName("deptId")
    private int deptId;

    @SerializedName("deptName")
    private String deptName;

    @SerializedName("id")
    private int id;

    /**
     * Typed Object so any JSON shape parses: Gson yields a Double for a number, a String for text
     * and a map for an object, so callers must check the type before casting. The same holds for
     * lng and oName.
     */
    @SerializedName("lat")
    private Object lat;

    @SerializedName("lng")
    private Object lng;

    @SerializedName("location")
    private String location;

    @SerializedName("modelId")
    private int modelId;

    @SerializedName("modelName")
    private String modelName;

    @SerializedName("num")
    private String num;

    @SerializedName("oName")
    private Object oName;

    @SerializedName("remark")
    private String remark;

    /**
     * False both when the JSON says false and when the key is absent.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("xuHao")
    private int xuHao;

    public String getDeptName(){
        return deptName;
    }

    public Object getLng(){
        return lng;
    }

    public int getModelId(){
        return modelId;
    }

    public String getNum(){
        return num;
    }

    public int getXuHao(){
        return xuHao;
    }

    public int getDeptId(){
        return deptId;
    }

    public String getRemark(){
        return remark;
    }

    public String getModelName(){
        return modelName;
    }

    public String getLocation(){
        return location;
    }

    public int getId(){
        return id;
    }

    public Object getOName(){
        return oName;
    }

    public Object getLat(){
        return lat;
    }

    public boolean isStatus(){
        return status;
    }
}
