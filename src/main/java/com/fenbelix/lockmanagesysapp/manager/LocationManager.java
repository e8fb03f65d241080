/*
 * Keeps one process-wide AMap location client and caches the latest fix it reports. getInstance
 * builds the single instance with double-checked locking on the volatile field and keeps the
 * Context from the first call, so later calls ignore their argument. Once initMap runs, the client
 * reports a position every five seconds in low-power mode. getLocation returns null until the
 * first callback arrives. getAMapLocationClient returns null until initMap has run.
 */
package com.fenbelix.lockmanagesysapp.manager;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationManager {
    private volatile static LocationManager sInstance;

    private AMapLocationClient mLocationClient = null;
    private Context mContext;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocation mLocation;

    public LocationManager(Context mContext) {
        this.mContext = mContext;
    }

    public static LocationManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationManager.class) {
                if (sInstance == null) {
                    sInstance = new LocationManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call builds and starts a new client with the listener and options below, and replaces
     * the stored client.
     */
    public void initMap() {
        mLocationClient = new AMapLocationClient(mContext);
        AMapLocationListener mLocationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Every update is stored as it arrives, with no check of its error code, so
                // readers get whatever came last.
                mLocation = aMapLocation;

            }
        };
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式为低功耗模式
        mLocationOption.setNeedAddress(true);//设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setOnceLocation(false);//设置是否只定位一次,默认为false
        mLocationOption.setMockEnable(false);//设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setInterval(5000);//设置定位间隔,单位毫秒,默认为5s
        mLocationClient.setLocationOption(mLocationOption);//给定位客户端对象设置定位参数
        mLocationClient.startLocation();
    }

    public AMapLocationClient getAMapLocationClient() {
        return mLocationClient;
    }

    public AMapLocation getLocation(){
        return mLocation;
    }

}
