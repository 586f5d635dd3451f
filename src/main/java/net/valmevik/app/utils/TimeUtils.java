package net.valmevik.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for posts and the birthday, which is kept as an epoch-ms String.
 */
public class TimeUtils {

    private static final String DAY = "yyyy-M-d";

    /**
     * 刚刚, N分钟前 or N小时前 within a day, else the date and time.
     */
    public static String getTimeString(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String setStringTime(String time) {
        return getTimeString(Long.parseLong(time));
    }

    /**
     * "1990-5-3" to the epoch ms of that day's local midnight, as a String.
     */
    public static String dateToStamp(String date) {
        try {
            return String.valueOf(new SimpleDateFormat(DAY, Locale.getDefault()).parse(date).getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    /**
     * Epoch ms String back to "1990-5-3", the form dateToStamp reads.
     */
    public static String stampToDate(String stamp) {
        return new SimpleDateFormat(DAY, Locale.getDefault()).format(new Date(Long.parseLong(stamp)));
    }
}
