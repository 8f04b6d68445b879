/*
 * Holds one label's page size, print settings, background picture data and list of BiaoQianView
 * elements. It is Serializable and shallow-Cloneable, and Gson turns the whole object into the
 * JSON that TempleteZipManager encrypts into each label's .slp file. The nested
 * BiaoQianViewConverter lets greenDAO store the element list as a single JSON string column and
 * read it back.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

import com.vellarex.rn.printet.util.gson.GenericType;
import com.vellarex.rn.printet.util.gson.GsonUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * <p>描述：标签实体</p>
 */
public class BiaoQian implements Serializable, Cloneable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the fields.
     */
    private static final long serialVersionUID = -8656921596705827556L;

    /**
     * 标签编号
     */
    private Long id;

    /**
     * 标签名字
     */
    private String name;
    /**
     * 标签宽度
     */
    private float width;
    /**
     * 标签高度
     */
    private float height;
    /**
     * 打印方向
     */
    private int fangXiang;

    /**
     * 间隔类型
     */
    private int jianGe;

    /**
     * 间隔长度
     */
    private int jianGeLength;

    /**
     * 背景图片名字
     */
    private String picName;

    /**
     * 如果有背景
     * 背景的地址
     */

    private String picFilePath;

    /**
     * 背景图片的颜色模式
     */
    private int picColorMode;

    /**
     * 背景图片的Base64
     */
    private String picBase64;


    /**
     * excel表格
     */
    private String excel;
    /**
     * excel第一行
     */
    private int excelY;
    /**
     * 打印浓度
     */
    private int nongDu;
    /**
     * 打印速度
     */
    private int speed;
    /**
     * 水平偏移
     */
    private double shuiPingPianYi;
    /**
     * 垂直偏移
     */
    private double chuiZhiPianYi;

    /**
     * 是否锁定输入
     */
    private boolean suoDing;

    /**
     * Only this flag decides whether TempleteZipManager copies the file at picFilePath into the
     * template; a set path with hasBg false is ignored.
     */
    private boolean hasBg;

    /**
     * Like every other non-transient field, this is written by Gson when the label is turned into
     * JSON for its .slp file.
     */
    private boolean isCould;
    /**
     * 时间
     */
    private long time;

    /**
     * This list may be null, and the converter keeps null as null. However, TempleteZipManager
     * calls size() on it, so a label that is being zipped needs a non-null list.
     */
    private List<BiaoQianView> biaoQianViewList;

    /**
     * Assigns every field in declaration order and stores the list reference as passed, so the
     * caller's list and this label share the same elements.
     */
    public BiaoQian(Long id, String name, float width, float height, int fangXiang, int jianGe, int jianGeLength,
                    String picName, String picFilePath, int picColorMode, String picBase64, String excel, int excelY, int nongDu,
                    int speed, double shuiPingPianYi, double chuiZhiPianYi, boolean suoDing, boolean hasBg, boolean isCould, long time,
                    List<BiaoQianView> biaoQianViewList) {
        this.id = id;
        this.name = name;
        this.width = width;
        this.height = height;
        this.fangXiang = fangXiang;
        this.jianGe = jianGe;
        this.jianGeLength = jianGeLength;
        this.picName = picName;
        this.picFilePath = picFilePath;
        this.picColorMode = picColorMode;
        this.picBase64 = picBase64;
        this.excel = excel;
        this.excelY = excelY;
        this.nongDu = nongDu;
        this.speed = speed;
        this.shuiPingPianYi = shuiPingPianYi;
        this.chuiZhiPianYi = chuiZhiPianYi;
        this.suoDing = suoDing;
        this.hasBg = hasBg;
        this.isCould = isCould;
        this.time = time;
        this.biaoQianViewList = biaoQianViewList;
    }

    /**
     * Leaves references null, numbers zero and flags false, so a new label has no background and a
     * null element list until setters run.
     */
    public BiaoQian() {
    }

    public boolean isCould() {
        return isCould;
    }

    public void setCould(boolean could) {
        isCould = could;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes this label.
     */
    public List<BiaoQianView> getBiaoQianViewList() {
        return biaoQianViewList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getFangXiang() {
        return fangXiang;
    }

    public void setFangXiang(int fangXiang) {
        this.fangXiang = fangXiang;
    }

    public int getJianGe() {
        return jianGe;
    }

    public void setJianGe(int jianGe) {
        this.jianGe = jianGe;
    }

    public int getJianGeLength() {
        return jianGeLength;
    }

    public void setJianGeLength(int jianGeLength) {
        this.jianGeLength = jianGeLength;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicFilePath() {
        return picFilePath;
    }

    public void setPicFilePath(String picFilePath) {
        this.picFilePath = picFilePath;
    }

    public String getExcel() {
        return excel;
    }

    public void setExcel(String excel) {
        this.excel = excel;
    }

    public int getNongDu() {
        return nongDu;
    }

    public void setNongDu(int nongDu) {
        this.nongDu = nongDu;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public double getShuiPingPianYi() {
        return shuiPingPianYi;
    }

    public void setShuiPingPianYi(double shuiPingPianYi) {
        this.shuiPingPianYi = shuiPingPianYi;
    }

    public double getChuiZhiPianYi() {
        return chuiZhiPianYi;
    }

    public void setChuiZhiPianYi(double chuiZhiPianYi) {
        this.chuiZhiPianYi = chuiZhiPianYi;
    }

    public boolean isSuoDing() {
        return suoDing;
    }

    public void setSuoDing(boolean suoDing) {
        this.suoDing = suoDing;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Reads the same field as isSuoDing, so both getters always agree.
     */
    public boolean getSuoDing() {
        return suoDing;
    }

    public boolean getHasBg() {
        return hasBg;
    }

    public void setHasBg(boolean hasBg) {
        this.hasBg = hasBg;
    }

    public void setBiaoQianViewList(List<BiaoQianView> biaoQianViewList) {
        this.biaoQianViewList = biaoQianViewList;
    }

    public String getPicBase64() {
        return picBase64;
    }

    public void setPicBase64(String picBase64) {
        this.picBase64 = picBase64;
    }

    public int getPicColorMode() {
        return picColorMode;
    }

    public void setPicColorMode(int picColorMode) {
        this.picColorMode = picColorMode;
    }

    @Override
    public Object clone() {
        // This is a shallow copy. The clone shares biaoQianViewList and its BiaoQianView objects
        // with the original, so edits through either are seen by both. Because the class
        // implements Cloneable, super.clone does not throw here and copy is not left null.
        BiaoQian copy = null;
        try {
            copy = (BiaoQian) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    /**
     * This is a second accessor pair over the same field as isCould and setCould; writing through
     * either pair changes what both read.
     */
    public boolean getIsCould() {
        return isCould;
    }

    public void setIsCould(boolean isCould) {
        this.isCould = isCould;
    }

    public int getExcelY() {
        return excelY;
    }

    public void setExcelY(int excelY) {
        this.excelY = excelY;
    }

    /**
     * greenDAO uses this converter to map the List<BiaoQianView> property to one String column and
     * back. Both directions pass null through unchanged.
     */
    public static class BiaoQianViewConverter implements PropertyConverter<List<BiaoQianView>, String> {
        @Override
        public List<BiaoQianView> convertToEntityProperty(String databaseValue) {
            // A null column value yields a null list, not an empty one.
            if (databaseValue == null) {
                return null;
            }
            // The empty-bodied anonymous subclass carries the full List<BiaoQianView> type past
            // erasure, so the parser can build BiaoQianView objects for each JSON element.
            List<BiaoQianView> biaoQianViews = GsonUtils.parseToGenericObject(
                    databaseValue, new GenericType<List<BiaoQianView>>() {
                    });
            return biaoQianViews;
        }

        @Override
        public String convertToDatabaseValue(List<BiaoQianView> entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                // Uses the same GsonUtils.parseObject as the .slp export, so the column holds each
                // element's fields as a JSON array.
                return GsonUtils.parseObject(entityProperty);
            }
        }
    }
}
