/*
 * Failure hook that clears the stored user and posts a LogoutEvent only when the error code equals
 * Constants.TOKEN_EXPIRED; every other failure is left to subclasses.
 */
package com.fenbelix.net.subscribe;

import com.fenbelix.net.LogoutEvent;
import com.fenbelix.utils.Constants;
import com.fenbelix.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

public abstract class NetSubscriber<T> extends AbstractNetSubscriber<T>{
    @Override
    public void onFail(String msg, int errorCode, Throwable origin) {
        if(errorCode==Constants.TOKEN_EXPIRED){
            UserManager.getInstance().cleanUser();
            EventBus.getDefault().post(new LogoutEvent());
        }
    }
}
