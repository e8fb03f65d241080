/*
 * Receives each lock reply or local notice that LockManager forwards as a DetailBean.
 */
package com.fenbelix.locklibrary.control;

public interface LockCallBack {
    void detailMessage(DetailBean bean);
}
