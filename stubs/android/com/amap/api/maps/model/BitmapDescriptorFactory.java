// Stand-in for the AMap 3D map's BitmapDescriptorFactory: icons from bitmap (PNG) resources.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
