/*
 * Holds int codes 1 and 2 and an empty marker annotation kept only in source, not in class files.
 */
package com.dorvatro.tianxin.biaoqianedit.value;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DateType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface DateTypeDef {
    }

    public static final int saomage = 1;
    public static final int test = 2;

}
