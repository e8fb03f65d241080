/*
 * Outgoing payload built through setters and written by Gson under the lockId and model keys, as
 * the elock object of LockRecordBean.
 */
package com.fenbelix.net.bean.record;

import com.google.gson.annotations.SerializedName;

public class Elock {

    @SerializedName("lockId")
    private String lockId;

    @SerializedName("model")
    private Model model;

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public void setModel(Model model) {
        this.model = model;
    }
}
