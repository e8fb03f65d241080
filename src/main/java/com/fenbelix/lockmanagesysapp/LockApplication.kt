/*
 * Sets up app-wide services once at process start: the lock manager, scoped-storage handling for
 * permission requests, and Bugly crash reporting.
 */
package com.fenbelix.lockmanagesysapp

import android.app.Application
import com.hjq.permissions.XXPermissions
import com.fenbelix.locklibrary.control.LockManager
import com.tencent.bugly.Bugly

class LockApplication :Application(){
    /**
     * Android calls this once per process before any activity is created, so these services are
     * ready before any screen uses them.
     */
    override fun onCreate() {
        super.onCreate()
        LockManager.getInstance().init(this)
        //声明已适配分区存储
        XXPermissions.setScopedStorage(true);
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false)
    }
}
