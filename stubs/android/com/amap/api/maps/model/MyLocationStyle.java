// Stand-in for the AMap 3D map's MyLocationStyle: keeps the my-location display type.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int myLocationType;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }
}
