/*
 * Limits numeric text to one digit after the decimal point. init installs a single instance of the
 * filter on a view alongside its other filters. On each edit, filter rebuilds the resulting text
 * and trims inserted characters from the end until the decimal count fits.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数值输入过滤：小数点后最多一位，多出的输入被截掉
 */
public class MoneyInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 1;

    /**
     * 给控件装上过滤器(重复调用只保留一个)。没有输入类型的 EditText 改为可输入带符号小数。
     */
    public static void init(TextView textView) {
        List<InputFilter> filters = new ArrayList<>();
        for (InputFilter filter : textView.getFilters()) {
            if (!(filter instanceof MoneyInputFilter)) {
                filters.add(filter);
            }
        }
        filters.add(new MoneyInputFilter());
        textView.setFilters(filters.toArray(new InputFilter[0]));
        if (textView instanceof EditText && textView.getInputType() == InputType.TYPE_NULL) {
            textView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String head = dest.subSequence(0, dstart).toString();
        String tail = dest.subSequence(dend, dest.length()).toString();
        // 从后往前去掉新输入的字符，直到结果的小数位数合格
        for (int e = end; e >= start; e--) {
            if (isValid(head + source.subSequence(start, e) + tail)) {
                return e == end ? null : source.subSequence(start, e);
            }
        }
        return "";
    }

    private static boolean isValid(String text) {
        int dot = text.indexOf('.');
        // Counts the characters after the first dot; "12.5" has 1 and passes, and text with no dot
        // always passes.
        return dot < 0 || text.length() - dot - 1 <= DECIMAL_DIGITS;
    }
}
