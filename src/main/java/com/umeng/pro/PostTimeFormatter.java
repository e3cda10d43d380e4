package com.umeng.pro;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels of the plaza posts.
 */
public class PostTimeFormatter {

    /**
     * The label of a post's createTime (epoch milliseconds, as the server sends it): "刚刚" within
     * a minute, then "N分钟前", "N小时前" within a day, "MM-dd" within this year, else
     * "yyyy-MM-dd".
     */
    public static String format(String createTime) {
        long time = Long.parseLong(createTime);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 60_000L) {
            return "刚刚";
        }
        if (elapsed < 3_600_000L) {
            return elapsed / 60_000L + "分钟前";
        }
        if (elapsed < 86_400_000L) {
            return elapsed / 3_600_000L + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
