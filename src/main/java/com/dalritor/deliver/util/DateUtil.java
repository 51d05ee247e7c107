/*
 * Gives the current hour of the day in 24-hour form.
 */
package com.dalritor.deliver.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 当前小时, 两位数字, 如"09"
     */
    public static String geHour() {
        // HH runs from 00 to 23, so 9 pm gives "21".
        return new SimpleDateFormat("HH", Locale.CHINA).format(new Date());
    }
}
