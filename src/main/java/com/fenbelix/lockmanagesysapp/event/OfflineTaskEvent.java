/*
 * Event object carrying one OfflineItem, which is set once in the constructor and read back
 * through getItem.
 */
package com.fenbelix.lockmanagesysapp.event;

import com.fenbelix.net.bean.offline.OfflineItem;

public class OfflineTaskEvent {
    private OfflineItem item;

    public OfflineTaskEvent(OfflineItem item) {
        this.item = item;
    }



    public OfflineItem getItem() {
        return item;
    }


}
