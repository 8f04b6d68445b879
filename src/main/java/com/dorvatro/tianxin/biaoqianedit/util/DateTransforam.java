/*
 * Formats millisecond timestamps by a numbered date style, parses one fixed pattern and prints
 * another. Styles 3, 10 and the default build their pattern from a string resource, so the output
 * depends on the app's language resources and the default locale.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.content.Context;

import com.dorvatro.tianxin.biaoqianedit.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间戳(毫秒)互转
 */
public class DateTransforam {

    /**
     * 按日期样式编号格式化(编号与属性面板的日期样式一致)：
     * 0 年月日, 1 yyyy.MM.dd, 2 yyyy-MM-dd, 3 年月日HH时mm分ss秒, 4 yyyy-MM-dd HH:mm:ss, 5 yyyy-MM-dd HH:mm,
     * 6 yyyy.MM.dd HH:mm:ss, 7 yyyy.MM.dd HH:mm, 8 HH:mm:ss, 9 HH:mm, 10 年月日 HH:mm:ss；其他编号按 0。
     * “年月日”取自字符串 yyyyNianmmYueddRi，它同时是日期格式(如 yyyy年MM月dd日)。
     */
    public static String getDateText(Context context, int riQiYangShi, long date) {
        // This value is read here because styles 3, 10 and the default embed it, and the fallback
        // below swaps it out.
        String nianYueRi = context.getString(R.string.yyyyNianmmYueddRi);
        String pattern;
        switch (riQiYangShi) {
            case 1:
                pattern = "yyyy.MM.dd";
                break;
            case 2:
                pattern = "yyyy-MM-dd";
                break;
            case 3:
                pattern = nianYueRi + "HH时mm分ss秒";
                break;
            case 4:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
            case 5:
                pattern = "yyyy-MM-dd HH:mm";
                break;
            case 6:
                pattern = "yyyy.MM.dd HH:mm:ss";
                break;
            case 7:
                pattern = "yyyy.MM.dd HH:mm";
                break;
            case 8:
                pattern = "HH:mm:ss";
                break;
            case 9:
                pattern = "HH:mm";
                break;
            case 10:
                pattern = nianYueRi + " HH:mm:ss";
                break;
            default:
                pattern = nianYueRi;
                break;
        }
        try {
            // SimpleDateFormat throws IllegalArgumentException on an invalid pattern, such as
            // unquoted ASCII letters in the resource. The retry keeps the rest of the pattern, so
            // style 3 becomes "yyyy-MM-dd" followed by HH时mm分ss秒.
            return format(pattern, date);
        } catch (IllegalArgumentException e) {
            // 资源里的年月日样式不是合法的日期格式时按 yyyy-MM-dd
            return format(pattern.replace(nianYueRi, "yyyy-MM-dd"), date);
        }
    }

    private static String format(String pattern, long date) {
        // A new formatter is made on every call, so no SimpleDateFormat state is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(date));
    }

    /**
     * "yyyy-M-d"(月、日可为一位)转时间戳
     */
    public static long dateToStampX(String s) throws ParseException {
        // One-digit and zero-padded months and days both parse to local midnight of that day in
        // the default time zone. Text that does not start with a date throws ParseException.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(s).getTime();
    }

    /**
     * 时间戳转 yyyyMMddHHmmss(可用于文件名)
     */
    public static String stampToDateXX(long millis) {
        // Locale.US keeps ASCII digits, so the 14-character result sorts in time order.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }
}
