/*
 * Builds request frames for a lock device and decodes the device's replies. Each request method
 * packs its parameter bytes (possibly none) and passes them, with an operation code from
 * InstructEum, to LockFrameCodec.buildFrame, then returns the finished frame for the caller to
 * send. Some of these methods also log the frame as hex. Received bytes go to parseResponse, which
 * adds them as hex strings to a shared buffer, cuts complete frames out of it and passes each one
 * to resolveFrame. resolveFrame turns a frame into a DetailBean and hands it to the callback
 * registered through setCallback, if there is one.
 */
package app.lock.command;

import android.util.Log;

import com.fenbelix.locklibrary.constant.InstructEum;
import com.fenbelix.locklibrary.control.DetailBean;
import com.fenbelix.locklibrary.control.KeyBean;
import com.fenbelix.locklibrary.control.TimeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 组装锁设备协议指令并解析锁端返回的数据。
 * <p>业务层只需要调用对应的方法获取完整帧即可发送，收到响应时交由 {@link #parseResponse(byte[])} 处理。</p>
 */
public class LockCommandHandler {

    /**
     * Receiver for decoded replies; while it is null, resolveFrame builds each DetailBean and then
     * drops it.
     */
    private DetailCallback callback;
    /**
     * Hex strings of received bytes not yet used in a frame; the buffer is kept across
     * parseResponse calls, so a frame split over several reads is joined before it is decoded.
     */
    private List<String> hexBuffer = new ArrayList<>();

    /**
     * The caller's bytes become the parameter block unchanged.
     */
    public byte[] setBluetooth(byte[] bytes) {
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_SET_BLUETOOTH.getOperateCode(), bytes);
        LockFrameCodec.toHexList(data);
        return data;
    }

    /**
     * Asks for device information with an empty parameter block.
     */
    public byte[] getDeviceInfo() {
        byte[] parms = new byte[0];
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_GET_DEVINFO.getOperateCode(), parms);
        LockFrameCodec.toHexList(data);
        return data;
    }

    public byte[] openLock() {
        // The parameter block is always eight 0xFF bytes, and the frame is logged as hex before it
        // is returned.
        byte[] parms = new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff};
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_OPEN_LOCK.getOperateCode(), parms);
        List<String> list = LockFrameCodec.toHexList(data);
        Log.e("www", list.toString());
        return data;
    }

    public byte[] getHandState() {
        byte[] parms = new byte[0];
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_HAND_STATE.getOperateCode(), parms);
        LockFrameCodec.toHexList(data);
        return data;
    }

    public byte[] getKeyId() {
        // The parameter block is always four 0xFF bytes.
        byte[] parms = new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff};
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_GET_KEYID.getOperateCode(), parms);
        LockFrameCodec.toHexList(data);
        return data;
    }

    /**
     * 开启钥匙
     */
    public byte[] openKey(byte[] oldKeyByte) {
        // The 6-byte block is the fixed prefix 0x32 0x00 followed by oldKeyByte, so oldKeyByte may
        // be at most 4 bytes or arraycopy throws IndexOutOfBoundsException; a shorter key leaves
        // zero bytes at the end, and a null key throws NullPointerException.
        byte[] parmsKey = new byte[6];
        byte[] parmsId = new byte[]{(byte) 0x32, (byte) 0x00};
        System.arraycopy(parmsId, 0, parmsKey, 0, parmsId.length);
        System.arraycopy(oldKeyByte, 0, parmsKey, parmsId.length, oldKeyByte.length);
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_OPEN_KEY.getOperateCode(), parmsKey);
        LockFrameCodec.toHexList(data);
        return data;
    }

    public byte[] setKeyId(byte[] id, byte[] key) {
        // id and key are placed one after the other in an 8-byte block; a 4-byte id and a 4-byte
        // key fill it exactly, a shortfall is left as zeros, and a combined length above 8 makes
        // arraycopy throw.
        byte[] parms = new byte[8];
        System.arraycopy(id, 0, parms, 0, id.length);
        System.arraycopy(key, 0, parms, id.length, key.length);
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_SET_KEYID.getOperateCode(), parms);
        // Logs the frame as signed decimal bytes, not as hex.
        Log.e("www", Arrays.toString(data));
        LockFrameCodec.toHexList(data);
        return data;
    }

    /**
     * 修改区号
     */
    public byte[] sendAreCode(byte[] newKeyByte, byte[] oldKeyByte) {
        // Same 8-byte layout as setKeyId: newKeyByte first, then oldKeyByte straight after it,
        // with the same length limit.
        byte[] parms = new byte[8];
        System.arraycopy(newKeyByte, 0, parms, 0, newKeyByte.length);
        System.arraycopy(oldKeyByte, 0, parms, newKeyByte.length, oldKeyByte.length);
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_SEND_ARECODE.getOperateCode(), parms);
        LockFrameCodec.toHexList(data);
        return data;
    }

    /**
     * 修改部门编号
     */
    public byte[] setDepart(byte[] newKeyByte, byte[] oldKeyByte) {
        // Same layout as sendAreCode: the new value first, then the old one, in 8 bytes at most.
        byte[] parms = new byte[8];
        System.arraycopy(newKeyByte, 0, parms, 0, newKeyByte.length);
        System.arraycopy(oldKeyByte, 0, parms, newKeyByte.length, oldKeyByte.length);
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_SET_DEPART.getOperateCode(), parms);
        LockFrameCodec.toHexList(data);
        return data;
    }

    /**
     * 获取开锁记录
     */
    public byte[] getLockRecord() {
        // The request carries no parameters; the device's record reply arrives as code 2B in
        // resolveFrame.
        byte[] parms = new byte[0];
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_GET_LOCK_RECORD.getOperateCode(), parms);
        List<String> list = LockFrameCodec.toHexList(data);
        Log.e("www", list.toString());
        return data;
    }

    public byte[] sendNull() {
        // Sends the operation with an empty parameter block.
        byte[] parms = new byte[0];
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_SEND_NULL.getOperateCode(), parms);
        LockFrameCodec.toHexList(data);
        return data;
    }


    public byte[] getTime() {
        // The reply to this request is decoded under code 0A in resolveFrame.
        byte[] parms = new byte[0];
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_GET_TIME.getOperateCode(), parms);
        LockFrameCodec.toHexList(data);
        return data;
    }

    /**
     * 设置开锁任务
     */
    public byte[] setOpenTask(byte[] time, byte[] key) {
        // time and then key go into an 8-byte block; their lengths together may be at most 8, and
        // any bytes left over stay zero.
        byte[] parms = new byte[8];
        System.arraycopy(time, 0, parms, 0, time.length);
        System.arraycopy(key, 0, parms, time.length, key.length);
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_SET_OPEN_TASK.getOperateCode(), parms);
        List<String> list = LockFrameCodec.toHexList(data);
        Log.e("www", list.toString());
        return data;
    }

    /**
     * 设置开锁时间
     */
    public byte[] setOpenTime(byte[] time, byte[] duration) {
        // The 10-byte block holds time, then duration, then one 0xFF straight after them; for
        // example, a 6-byte time and a 3-byte duration fill it exactly, with 0xFF at index 9. If
        // time and duration together exceed 9 bytes, the last copy throws.
        byte[] parms = new byte[10];
        byte[] num = new byte[]{(byte) 0xff};
        System.arraycopy(time, 0, parms, 0, time.length);
        System.arraycopy(duration, 0, parms, time.length, duration.length);
        System.arraycopy(num, 0, parms, time.length + duration.length, num.length);
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_SET_OPEN_TIME.getOperateCode(), parms);
        List<String> list = LockFrameCodec.toHexList(data);
        Log.e("www", list.toString());
        return data;
    }

    /**
     * 设置开锁权限
     */
    public byte[] setOpenPerm(byte[] lockId, byte[] type) {
        // The 9-byte block holds lockId, then four 0xFF bytes in the department slot, then type; a
        // 4-byte lockId and a 1-byte type fill it exactly.
        byte[] parms = new byte[9];
        byte[] deptId = new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff};
        System.arraycopy(lockId, 0, parms, 0, lockId.length);
        System.arraycopy(deptId, 0, parms, lockId.length, deptId.length);
        System.arraycopy(type, 0, parms, lockId.length + deptId.length, type.length);
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_SET_OPEN_PERM.getOperateCode(), parms);
        List<String> list = LockFrameCodec.toHexList(data);
        Log.e("www", list.toString());
        return data;
    }


    /**
     * 获取开锁任务
     */
    public byte[] getOpenTask() {
        // Asks for the stored unlock task, with no parameters.
        byte[] parms = new byte[0];
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_GET_OPEN_TASK.getOperateCode(), parms);
        List<String> list = LockFrameCodec.toHexList(data);
        Log.e("www", list.toString());
        return data;
    }

    /**
     * 获取开锁权限
     */
    public byte[] getOpenPerm() {
        // Asks for the stored unlock permission, with no parameters.
        byte[] parms = new byte[0];
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_GET_OPEN_PERM.getOperateCode(), parms);
        List<String> list = LockFrameCodec.toHexList(data);
        Log.e("www", list.toString());
        return data;
    }

    /**
     * 获取开锁时间
     */
    public byte[] getOpenTime() {
        // Asks for the stored unlock time, with no parameters.
        byte[] parms = new byte[0];
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_GET_OPEN_TIME.getOperateCode(), parms);
        List<String> list = LockFrameCodec.toHexList(data);
        Log.e("www", list.toString());
        return data;
    }

    /**
     * 清空开锁权限
     */
    public byte[] cleanOpenPerm() {
        // Asks the device to clear its permissions, with no parameters.
        byte[] parms = new byte[0];
        byte[] data = LockFrameCodec.buildFrame(InstructEum.IST_CLEAN_OPEN_PERM.getOperateCode(), parms);
        List<String> list = LockFrameCodec.toHexList(data);
        Log.e("www", list.toString());
        return data;
    }

    /**
     * Takes any chunk of received bytes; one frame may span several chunks, and one chunk may hold
     * several frames. A frame is the AA entry, two more entries, and then count entries, where
     * count is the third entry read as hex, so the frame is count + 3 entries long. For example,
     * the buffer [00, AA, BB, 02, 10, 01] drops 00, reads a count of 2, needs 5 entries, and
     * extracts [AA, BB, 02, 10, 01].
     */
    public void parseResponse(byte[] detailBytes) {
        Log.e("detailBytes", Arrays.toString(detailBytes));
        List<String> datas = LockFrameCodec.toHexList(detailBytes);
        hexBuffer.addAll(datas);
        while (hexBuffer.contains("AA")){
            int start = hexBuffer.indexOf("AA");
            // bytes before the header belong to no frame
            hexBuffer.subList(0, start).clear();
            // After the clear, the header sits at index 0.
            start = 0;
            // wait for the length byte of the frame
            if (hexBuffer.size() < start + 3){
                break;
            }
            String countStr = hexBuffer.get(start + 2);
            // Reading with radix 16 means a value such as 0A gives 10; an entry that is not hex
            // text throws NumberFormatException.
            int count = Integer.parseInt(countStr, 16);
            // wait until the whole frame has arrived
            if (hexBuffer.size() < start + count + 3){
                break;
            }
            // Copy first, because subList is a view: clear() removes these entries from hexBuffer,
            // and the loop then looks for the next header.
            List<String> subList = hexBuffer.subList(start, start + count + 3);
            List<String> frame = new ArrayList<>(subList);
            subList.clear();
            // The callback fires on the caller's thread, inside this call, once for each complete
            // frame and in the order the frames arrived.
            resolveFrame(frame);
        }
        // with no header left, nothing buffered can start a frame
        if (!hexBuffer.contains("AA")) {
            // After a break for an incomplete frame, the buffer still begins with AA, so it is
            // kept for the next call.
            hexBuffer.clear();
        }
    }

    /**
     * Entry 3 is the reply code and entry 4 is the status; a frame shorter than 5 entries is
     * dropped with no callback. Codes that carry extra data check their own minimum length and
     * also return early without a callback.
     */
    private void resolveFrame(List<String> frame) {
        Log.e("resolutBytes", frame.toString());
        if (frame.size() < 5) {
            return;
        }
        DetailBean detailBean = new DetailBean();
        detailBean.setCode(frame.get(3));
        // The data defaults to an empty string, so codes with no payload still carry a non-null
        // value.
        detailBean.setData("");
        String status = frame.get(4);
        // 01 means success wherever a case picks between two messages; only some cases store the
        // status.
        boolean bStatus =status.equalsIgnoreCase("01");
        // A code that matches no case still reaches the callback, carrying only its code and the
        // empty data; the labels are uppercase, so a lowercase code would match no case.
        switch (frame.get(3)) {
            case "05":
                detailBean.setStatus(status);
                detailBean.setMsg(bStatus?"蓝牙修改成功":"蓝牙修改失败");
                break;
            case "07":
            // Codes 07 and 10 report the same unlock result.
            case "10":
                detailBean.setStatus(status);
                detailBean.setMsg(bStatus?"开锁成功":"开锁失败");
                break;
            case "08":
                detailBean.setStatus(status);
                detailBean.setMsg(bStatus?"手柄开启":"手柄关闭");
                break;
            case "11":
                if (frame.size() < 13) {
                    return;
                }
                // Entries 5 to 8 hold the lock id and entries 9 to 12 the department, each turned
                // into an int by hexListToInt.
                List<String> lockIdList = frame.subList(5, 9);
                int lockId = LockFrameCodec.hexListToInt(lockIdList);
                List<String> lockDeptList = frame.subList(9, 13);
                int lockDept = LockFrameCodec.hexListToInt(lockDeptList);
                KeyBean keyBean = new KeyBean(lockId, lockDept);
                detailBean.setStatus(status);
                detailBean.setData(keyBean);
                detailBean.setMsg("获取锁芯id成功");
                break;
            case "12":
                detailBean.setStatus(status);
                detailBean.setMsg(bStatus?"设置锁芯id成功":"设置锁芯id失败");
                break;
            case "13":
                detailBean.setStatus(status);
                detailBean.setMsg(bStatus?"设置锁芯秘钥成功":"设置锁芯秘钥失败");
                break;
            case "16":
                detailBean.setMsg("获取锁芯超时");
                break;
            case "24":
                detailBean.setMsg("获取任务");
                break;
            case "26":
                detailBean.setMsg("获取权限");
                break;
            case "25":
                detailBean.setMsg("获取任务时间");
                break;
            case "2B":
                if (frame.size() < 21) {
                    return;
                }
                // Only entries 15 to 20 are used, formatted as month-day hour:minute:second |type,
                // for example 03-15 08:30:00 |01; entries 5 to 14 are not read.
                String mo = frame.get(15);
                String d = frame.get(16);
                String h = frame.get(17);
                String mi = frame.get(18);
                String s = frame.get(19);
                String type = frame.get(20);
                detailBean.setData(mo+"-"+d+" "+h+":"+mi+":"+s+" |"+type);
                detailBean.setMsg("获取开锁记录");
                break;
            case "22":
                detailBean.setMsg("设置时间");
                break;
            case "21":
                detailBean.setMsg("设置任务");
                break;
            case "23":
                detailBean.setMsg("设置权限");
                break;
            case "2A":
                detailBean.setMsg("清空权限");
                break;
            case "29":
                detailBean.setMsg("删除权限");
                break;
            case "FF":
                detailBean.setMsg("已连接蓝牙");
                break;
            case "0A":
                if (frame.size() < 10) {
                    return;
                }
                TimeBean timeBean = new TimeBean();
                // The entries are read as decimal text, so 12 gives 12, and an entry containing
                // hex letters throws NumberFormatException; here entry 4 is the year, not a
                // status.
                timeBean.setYear(Integer.parseInt(frame.get(4)));
                timeBean.setMon(Integer.parseInt(frame.get(5)));
                timeBean.setDay(Integer.parseInt(frame.get(6)));
                timeBean.setHour(Integer.parseInt(frame.get(7)));
                timeBean.setMin(Integer.parseInt(frame.get(8)));
                timeBean.setSec(Integer.parseInt(frame.get(9)));
                // The byte copy takes the five entries at indices 4 to 8, from year to minute.
                timeBean.setBytes(LockFrameCodec.hexListToBytes(frame.subList(4, 9)));
                detailBean.setData(timeBean);
                detailBean.setMsg("获取设备时间");
                break;
        }
        // With no callback registered, the reply is not delivered anywhere.
        if (callback!=null){
            callback.detailMessage(detailBean);
        }
    }

    /**
     * Replaces any earlier receiver; passing null stops delivery.
     */
    public void setCallback(DetailCallback callback) {
        this.callback = callback;
    }
}
