/*
 * An immutable font entry: the asset file name, the label shown to the user and whether it is the
 * current font. Nothing can change the flag after construction.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

/**
 * 字体：assets 中的文件名、显示名、是否正在使用
 */
public class FontBean {

    private String font;
    private String fontName;
    private boolean used;

    public FontBean(String font, String fontName, boolean used) {
        this.font = font;
        this.fontName = fontName;
        this.used = used;
    }

    public String getFont() {
        return font;
    }

    public String getFontName() {
        return fontName;
    }

    public boolean isUsed() {
        return used;
    }
}
