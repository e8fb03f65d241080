package com.fenbelix.net.bean.box;

import com.google.gson.annotations.SerializedName;

/**
 * 综合箱报警记录. The JSON key gjx fills the BoxItem, as in BoxRecod; user may be null.
 */
public class BoxAlarm {
    @SerializedName("gjx")
    private BoxItem boxItem;
    @SerializedName("user")
    private User user;
    @SerializedName("type")
    private AlarmType type;
    @SerializedName("date")
    private String date;

    public BoxItem getBoxItem() {
        return boxItem;
    }

    public User getUser() {
        return user;
    }

    public AlarmType getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    /**
     * 报警类型
     */
    public static class AlarmType {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
