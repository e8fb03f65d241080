/*
 * Builds one Retrofit ApiService on first use and hands the same instance to every caller. Its
 * OkHttp client uses the timeouts from Constants and an interceptor that copies the saved login
 * token into a token header. Gson parses dates with Constants.GSON_DATEFORMAT, and calls return
 * RxJava2 types.
 */
package com.fenbelix.net;

import android.text.TextUtils;

import com.fenbelix.base.BuildConfig;
import com.fenbelix.utils.Constants;
import com.fenbelix.utils.UserManager;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService. The base URL is the system property fenbelix.server.url when set,
 * else BuildConfig.SERVER_BASE_URL.
 */
public class HttpFactory {

    /**
     * Built on the first call and then kept; nothing in this class resets it.
     */
    private static ApiService apiService;

    /**
     * synchronized so that two threads making the first call at the same time still build one
     * instance.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Constants.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(Constants.READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(Constants.WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // 登录后保存的token放在请求头token里
                            String token = UserManager.getInstance().getToken();
                            Request request = chain.request();
                            // The token is read on each request, so a login after the build still
                            // applies; a null or empty token leaves the request unchanged.
                            if (!TextUtils.isEmpty(token)) {
                                request = request.newBuilder().header("token", token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            // Fixed at the first build, so setting fenbelix.server.url later has no effect;
            // Retrofit requires the URL to end in a slash.
            apiService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("fenbelix.server.url", BuildConfig.SERVER_BASE_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat(Constants.GSON_DATEFORMAT).create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
