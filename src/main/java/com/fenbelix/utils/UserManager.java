/*
 * Holds the signed-in user's token in SharedPreferences through SPUtils, and the user object in a
 * field backed by the CacheDoubleUtils cache, behind one lazily created instance. saveLoginInfo
 * fills both the field and the cache. getUserInfo reloads from the cache when the field is empty.
 * cleanUser clears the field, the cache entry and the token.
 */
package com.fenbelix.utils;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fenbelix.net.bean.user.UserBean;

public class UserManager {

    private SPUtils sharedPreUtils;
    private final static String KEY_SYS_USER = "key_sys_user";
    public static final String SP_USER_TOKEN = "sp_user_token";
    /**
     * volatile keeps the double-checked locking from handing another thread a partly constructed
     * instance.
     */
    private volatile static UserManager sInstance;
    private UserBean userInfo;

    public static UserManager getInstance() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    private UserManager() {
        sharedPreUtils = SPUtils.getInstance();
    }


    public void setToken(String token) {
        sharedPreUtils.put(SP_USER_TOKEN, token);
    }

    public String getToken() {
        return sharedPreUtils.getString(SP_USER_TOKEN);
    }

    public void cleanUser() {
        userInfo = null;
        CacheDoubleUtils.getInstance().remove(KEY_SYS_USER);
        SPUtils.getInstance().remove(SP_USER_TOKEN);
    }

    public void saveLoginInfo(UserBean login) {
        this.userInfo = login;
        CacheDoubleUtils.getInstance().put(KEY_SYS_USER, login);
    }

    public UserBean getUserInfo() {
        if (userInfo == null) {
            // The cast requires that whatever was stored under this key is a UserBean.
            userInfo = (UserBean) CacheDoubleUtils.getInstance().getSerializable(KEY_SYS_USER);
        }
        return userInfo;
    }

}
