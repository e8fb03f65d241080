/*
 * Receives each decoded lock reply as a DetailBean, one call for each complete frame.
 */
package app.lock.command;

import com.fenbelix.locklibrary.control.DetailBean;

public interface DetailCallback {
   void detailMessage(DetailBean detailBean);
}
