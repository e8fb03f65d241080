/*
 * Holds the device clock taken from a lock reply. Setters store values unchecked, and getters
 * return them as stored, including the bytes array itself.
 */
package com.fenbelix.locklibrary.control;

/**
 * Device time from the 0A reply. bytes keeps the raw BCD year, month, day, hour and minute.
 */
public class TimeBean {
    /**
     * Two digits only: as the handler test shows, the reply byte 25 becomes year 25, not a full
     * year.
     */
    private int year;
    private int mon;
    private int day;
    private int hour;
    private int min;
    private int sec;
    private byte[] bytes;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMon() {
        return mon;
    }

    public void setMon(int mon) {
        this.mon = mon;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
