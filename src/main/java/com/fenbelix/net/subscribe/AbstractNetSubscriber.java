/*
 * RxJava subscriber base that forwards each emitted value to onSuccess and turns every error into
 * a single onFail call. That call carries a message, an error code and the original throwable.
 * Subclasses supply onSuccess, onFail and onComplete. The code is the HTTP status for HTTP errors
 * handled in the try block and 0 otherwise, and NetSubscriber compares it against the
 * token-expired constant.
 */
package com.fenbelix.net.subscribe;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.fenbelix.base.BuildConfig;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class AbstractNetSubscriber<T> extends DisposableSubscriber<T> {

    public final static String TAG = AbstractNetSubscriber.class.getSimpleName();

    public abstract void onSuccess(T data);

    public abstract void onFail(String msg, int errorCode, Throwable origin);


    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        Log.d(TAG, "onError"+e.getMessage(),e);
        if (e instanceof HttpException) {
            Log.d(TAG, "请求服务器出错：" + e.getMessage(), e);
            HttpException httpException = (HttpException) e;
            try {
                // Statuses 500, 404, 403 and 307 get fixed texts. Any other status, such as 401,
                // passes the server's error body text as the message together with that same
                // status code.
                int errorCode = httpException.code();
                if (errorCode == 500) {
                    onFail("服务器发生错误", errorCode, e);
                } else if (errorCode == 404) {
                    onFail("请求地址不存在", errorCode, e);
                } else if (errorCode == 403) {
                    onFail("请求被服务器拒绝", errorCode, e);
                } else if (errorCode == 307) {
                    onFail("请求被重定向到其他页面", errorCode, e);
                } else  {
                    // If the response or its error body is null, or reading it throws, control
                    // lands in the catch below, which reports code 0 instead of the HTTP status.
                    String errorMessage=httpException.response().errorBody().string();
                    onFail(errorMessage, errorCode, e);
                }
            } catch (Exception e1) {
                // Debug builds show the internal exception text; release builds show a generic
                // try-later message.
                if (BuildConfig.DEBUG) {
                    onFail(e1.getMessage(), 0, e);
                    LogUtils.e(e1, "");
                } else {
                    onFail("服务暂时不可用，请稍等！", 0, e);// unexpected error
                }
            }
        } else if (e instanceof JsonSyntaxException) {//注意解析gson时，如果服务器返回的是字符串而不是json对象,解析过程会失败
            if (BuildConfig.DEBUG) {
                onFail("json解析失败！！！" + e.getMessage(), 0, e);
                LogUtils.w("json解析失败！！！");
                e.printStackTrace();
            } else {
                onFail("服务暂时不可用，请稍等！", 0, e);// unexpected error
            }
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            LogUtils.w("请检查机器网络");
            e.printStackTrace();
            onFail("连接异常，请检查网络!", 0, e);
        } else {
            if (BuildConfig.DEBUG) {
                onFail("未知错误" + e.getMessage(), 0, e);
                e.printStackTrace();
            } else {
                onFail("错误:" + e.getMessage(), 0, e);// unexpected error
            }
        }

    }

}
