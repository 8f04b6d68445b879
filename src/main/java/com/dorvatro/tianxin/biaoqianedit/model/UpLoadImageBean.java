/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

public class UpLoadImageBean {
}
