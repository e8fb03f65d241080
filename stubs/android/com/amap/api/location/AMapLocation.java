// Stand-in for AMap location's AMapLocation: a fix handed to the listener, copied from an Android Location.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }
}
