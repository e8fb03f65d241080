/*
 * Carries a minute interval, fixed at construction, for the handler of the online timer task.
 */
package com.fenbelix.lockmanagesysapp.event;

/**
 * 在线定时任务event，time 单位为分钟
 */
public class OnlineTaskEvent {
    private int time;

    public OnlineTaskEvent(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
