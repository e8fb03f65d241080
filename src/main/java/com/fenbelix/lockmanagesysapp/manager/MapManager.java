/*
 * Turns lists of positioned items into clickable AMap markers, and builds lists of BaseParam
 * name/value pairs. One instance is kept through double-checked locking. setAMap must be given the
 * map before getMarker is called, or createMarker throws NullPointerException. Each marker stores
 * its source item as its object, so a marker click can get that item back.
 */
package com.fenbelix.lockmanagesysapp.manager;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.fenbelix.lockmanagesysapp.model.BaseParam;
import com.fenbelix.net.bean.IPos;

import java.util.ArrayList;
import java.util.List;

public class MapManager {
    private volatile static MapManager sInstance;
    private Context mContext;
    private AMap aMap;

    public MapManager(Context mContext) {
        this.mContext = mContext;
    }


    public static MapManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MapManager.class) {
                if (sInstance == null) {
                    sInstance = new MapManager(context);
                }
            }
        }
        return sInstance;
    }

    public void setAMap(AMap aMap) {
        this.aMap = aMap;
    }

    /**
     * Every element must implement IPos, or the cast throws ClassCastException. An empty list
     * returns an empty list and adds nothing to the map. Markers go onto the map one by one, so a
     * failure partway through leaves the earlier markers shown.
     */
    public <T> List<Marker> getMarker(List<T> list, int resId) {
        List<Marker> markerList = new ArrayList<>();
        Marker marker = null;
        for (T t : list) {
            marker = createMarker(resId, ((IPos) t).getLat(), ((IPos) t).getLng());
            marker.setInfoWindowEnable(true);
            marker.setClickable(true);
            marker.setObject(t);
            markerList.add(marker);
        }
        return markerList;
    }

    private Marker createMarker(int resId, double lat, double lng) {
        if (aMap == null) {
            throw new NullPointerException();
        }
        MarkerOptions markerOption = new MarkerOptions();
        LatLng latLng = new LatLng(lat, lng);
        markerOption.position(latLng).icon(BitmapDescriptorFactory.fromResource(resId));
        return aMap.addMarker(markerOption);

    }

    public BaseParam createBaseParam(String name, String value) {
        return new BaseParam(name, value);
    }

    /**
     * Returns this so calls chain. For example, addDataList(list, "a", "1").addDataList(list, "b",
     * "2") appends two entries in that order.
     */
    public MapManager addDataList(List<BaseParam> list, String name, String value) {
        list.add(createBaseParam(name, value));
        return this;
    }

}
