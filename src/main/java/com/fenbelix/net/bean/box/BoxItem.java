/*
 * Describes one box as Gson decodes it from list and record responses: identifiers such as
 * gjxNumber, simId and nbId, a group of status objects, a Department and a Point location.
 * Implementing IPos lets a box be handled as a position, with both coordinates read through point.
 * It is Serializable so that a BoxItem, or a BoxRecod that embeds one, can be passed whole.
 */
package com.fenbelix.net.bean.box;

import com.google.gson.annotations.SerializedName;
import com.fenbelix.net.bean.Department;
import com.fenbelix.net.bean.IPos;

import java.io.Serializable;

/**
 * Java serialization follows every non-null nested object, so Point, GjxParam and each status type
 * must also be Serializable, or writing a BoxItem throws NotSerializableException.
 */
public class BoxItem implements Serializable,IPos {
    @SerializedName("lastTime")
    private String lastTime;
    @SerializedName("controllerId")
    private String controllerId;
    @SerializedName("onlineStatus")
    private OnlineStatus onlineStatus;
    @SerializedName("remark")
    private String remark;
    @SerializedName("temperatureStatus")
    private TemperatureStatus temperatureStatus;
    @SerializedName("point")
    private Point point;
    @SerializedName("boxStatus")
    private BoxStatus boxStatus;
    @SerializedName("nbPsk")
    private String nbPsk;
    @SerializedName("gjxNumber")
    private String gjxNumber;
    @SerializedName("gjxParam")
    private GjxParam gjxParam;
    @SerializedName("powerStatus")
    private PowerStatus powerStatus;
    @SerializedName("lockStatus")
    private LockStatus lockStatus;
    @SerializedName("simId")
    private String simId;
    @SerializedName("doorStatus")
    private DoorStatus doorStatus;
    @SerializedName("simStatus")
    private SimStatus simStatus;
    /**
     * Reads 0 when the key is absent, because an int cannot hold null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("position")
    private String position;
    @SerializedName("nbId")
    private String nbId;
    @SerializedName("department")
    private Department department;
    @SerializedName("waterStatus")
    private WaterStatus waterStatus;
    /**
     * Read as an int, so a missing key leaves 0, which cannot be told apart from a real reading of
     * 0.
     */
    @SerializedName("signalValue")
    private int signalValue;

    public String getLastTime() {
        return lastTime;
    }

    public String getControllerId() {
        return controllerId;
    }

    public OnlineStatus getOnlineStatus() {
        return onlineStatus;
    }

    public String getRemark() {
        return remark;
    }

    public TemperatureStatus getTemperatureStatus() {
        return temperatureStatus;
    }

    public Point getPoint() {
        return point;
    }

    public BoxStatus getBoxStatus() {
        return boxStatus;
    }

    public String getNbPsk() {
        return nbPsk;
    }

    public String getGjxNumber() {
        return gjxNumber;
    }

    public GjxParam getGjxParam() {
        return gjxParam;
    }

    public PowerStatus getPowerStatus() {
        return powerStatus;
    }

    public LockStatus getLockStatus() {
        return lockStatus;
    }

    public String getSimId() {
        return simId;
    }

    public DoorStatus getDoorStatus() {
        return doorStatus;
    }

    public SimStatus getSimStatus() {
        return simStatus;
    }

    public int getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public String getNbId() {
        return nbId;
    }

    public Department getDepartment() {
        return department;
    }

    public WaterStatus getWaterStatus() {
        return waterStatus;
    }

    public int getSignalValue() {
        return signalValue;
    }

    /**
     * Delegates to point, so this throws NullPointerException when the JSON had no point key;
     * getLng behaves the same way.
     */
    @Override
    public double getLat() {
        return point.getLat();
    }

    @Override
    public double getLng() {
        return point.getLng();
    }
}
