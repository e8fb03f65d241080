/*
 * A LinearLayout that keeps a String-to-String map; setMapData puts the given map object in place
 * of the current one.
 */
package com.fenbelix.lockmanagesysapp.view;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.HashMap;

public class TextShowView extends LinearLayout {
    private HashMap<String, String> mapData = new HashMap<>();

    public TextShowView(Context context) {
        super(context);
    }

    public void setMapData(HashMap map) {
        this.mapData = map;
    }

}
