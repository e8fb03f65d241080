/*
 * Holds a serializable pair of lock id and department id, set once in the constructor and read
 * through getters.
 */
package com.fenbelix.locklibrary.control;

import java.io.Serializable;

public class KeyBean implements Serializable {
    private int lockId;
    private int deptId;

    public KeyBean(int lockId, int deptId) {
        this.lockId = lockId;
        this.deptId = deptId;
    }

    public int getLockId() {
        return lockId;
    }

    public int getDeptId() {
        return deptId;
    }

    /**
     * Prints both ids, for example KeyBean{lockId=5, deptId=2}.
     */
    @Override
    public String toString() {
        return "KeyBean{" +
                "lockId=" + lockId +
                ", deptId=" + deptId +
                '}';
    }
}
