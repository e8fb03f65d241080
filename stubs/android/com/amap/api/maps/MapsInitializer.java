// Stand-in for the AMap 3D map's MapsInitializer privacy calls. This stand-in sends nothing anywhere, so it needs
// no consent and nothing reads these flags: they are no-ops.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
