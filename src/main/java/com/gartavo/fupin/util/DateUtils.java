/*
 * Formats times with the China locale and the default time zone: a date from epoch seconds, and
 * the current time as a compact stamp.
 */
package com.gartavo.fupin.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    // seconds 为秒数（调用方传 毫秒/1000）
    public static String formatDate(long seconds) {
        // The input is multiplied by 1000 because Date takes milliseconds: 86400 becomes 86400000
        // ms, one day after the epoch.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    // 可用作文件名，不含 ':' 和 '/'
    public static String currentDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
