/*
 * Gson target for key history; the JSON "records" array becomes a list of KeyRecords, or stays
 * null if the key is absent.
 */
package com.fenbelix.net.bean.key;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeyRecordBean {
    @SerializedName("records")
    private List<KeyRecords> records;

    public List<KeyRecords> getRecords() {
        return records;
    }

}
