/*
 * Unwraps an ApiResult on top of the transport handling. Code 20000 sends its data to
 * onApiSuccess, and any other code goes to onApiError. A TOKEN_EXPIRED code also clears the stored
 * user and posts a LogoutEvent.
 */
package com.fenbelix.net.subscribe;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.fenbelix.net.LogoutEvent;
import com.fenbelix.net.bean.ApiResult;
import com.fenbelix.utils.Constants;
import com.fenbelix.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

public abstract class ApiResultSubscriber<T> extends NetSubscriber<ApiResult<T>> {

    public static final int CODE_SUCCESS=20000;


    /**
     * When true, onApiError shows no toast; onFail still toasts any non-empty message.
     */
    private boolean silent=false;


    public ApiResultSubscriber(){
        super();
    }

    public ApiResultSubscriber(boolean silent){
        this.silent=silent;
    }

    /**
     * Left empty so subclasses need not handle completion.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(ApiResult<T> data) {
        if (data.getCode()!=CODE_SUCCESS){
            onApiError(data);
            if(data.getCode()==Constants.TOKEN_EXPIRED){
                UserManager.getInstance().cleanUser();
                EventBus.getDefault().post(new LogoutEvent());
            }
        }else{
            onApiSuccess(data.getData());
        }
    }

    public abstract void onApiSuccess(T data);

    public void onApiError(ApiResult<T> data){
        if(!silent){
            ToastUtils.showShort(data.getMessage());
        }
    }

    @Override
    public void onFail(String msg, int errorCode, Throwable origin) {
        // Runs the HTTP-level token-expired check in NetSubscriber before showing the message.
        super.onFail(msg, errorCode, origin);
        if(!TextUtils.isEmpty(msg)){
            ToastUtils.showShort(msg);
        }
    }

    public boolean isSilent() {
        return silent;
    }

}
