/*
 * Shared date format patterns, network timeout values and the status code treated as an expired
 * token, all implicitly public static final.
 */
package com.fenbelix.utils;

public interface Constants {

    String DATETIME_PATTERN_POINT = "yyyy/MM/dd";
    String DATE_PATTERN = "yyyy-MM-dd HH:mm";
    String DATE_PATTERN_YEAR = "yyyy-MM";
    String DATE_PATTERN_YEAR_MONTH = "yyyy-MM-dd";
    String DATE_PATTERN_POINT = "yyyy.MM.dd";
    String DATE_PATTERN_CN = "yyyy年MM月dd日";
    //gson 转化时间时用到的日期格式
    String GSON_DATEFORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    int CONNECT_TIMEOUT = 10;
    int READ_TIMEOUT = 10;
    int WRITE_TIMEOUT = 10;
    /**
     * 401 is the HTTP Unauthorized status code.
     */
    int TOKEN_EXPIRED = 401;
}
