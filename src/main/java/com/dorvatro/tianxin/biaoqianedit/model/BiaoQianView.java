/*
 * Holds the settings of one element on a drawing board as plain fields with getters and setters:
 * position and size, font and alignment, barcode options, image, line, rectangle and table
 * settings. Each long constructor fills only the fields that its summary's element kind uses
 * (text, date, QR code, barcode, image, line, rectangle, table) and leaves the rest at Java
 * defaults of 0, false or null, so code reading a field must know which constructor or setter
 * filled it. Height, margins, board size, rotation, excelX and the zhiDi, zhiDing and suoDing
 * flags come only from setters. clone() copies shallowly.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

import java.io.Serializable;
import java.util.List;

public class BiaoQianView implements Serializable, Cloneable {
    /**
     * None of the constructors set the four margins; they stay 0 until the setters below are
     * called.
     */
    private float leftMargin;
    private float rightMargin;
    private float topMargin;
    private float bottomMargin;
    /**
     * The board size is filled only through setLyheight and setLywidth; setLywidth accepts an int,
     * so any width set through it is a whole number widened to float.
     */
    private float lyheight;//画板高
    private float lywidth;//画板宽
    /**
     * Every constructor stores the given Long as is and nothing in this class checks it for null,
     * so the non-null rule in the comment is the caller's to keep.
     */
    private Long id;//Long非空，数据id表id
    /**
     * Stored as given; nothing here checks that it matches the constructor used, so the type value
     * and the set of filled fields must be kept in step by the caller.
     */
    private int type;//int非空，控件的类型 //文字 图片 二维码等
    private Long biaoQianID;//外键，标签的ID
    private String text;
    /**
     * Filled by the text, QR code, barcode and image constructors; the other constructors leave it
     * 0.
     */
    private int shuJuType;//数据类型 1：文字 2：日期，
    private int diBianLiang;//底边量
    /**
     * Stored separately from shuiPingDuiQi; no code in this class keeps the two alignment settings
     * consistent with each other.
     */
    private boolean isShuiPingZhong;//是否水平中对齐 true:水平中 false：水平左对齐
    private boolean isChuiZhiZhong;//是否垂直中对齐 true:垂直中

    private float left;//距画板的左距离
    private float top;//距画板的上距离

    private float width;//控件宽
    /**
     * No constructor sets the height, so it is 0 after construction and gets a value only from
     * setHeight.
     */
    private float height;//控件高

    /**
     * A whole percent; the text, date and table constructors fill it, the others leave it 0.
     */
    private int ziJianJu;//字间距 （单位%）

    private float hangJianJu;//行间距

    /**
     * Every constructor except the two-argument one receives this flag and autoHeight, even for
     * kinds such as lines, images and rectangles.
     */
    private boolean autoHuanHang;//自动换行模式
    private boolean autoHeight;//控件高度是否自适应

    //字体相关
    private String ziTiName;//显示名，可能不存在
    private String ziTiFile;//字体文件名字
    private float ziTiSize;
    /**
     * Only the text, date, QR code and table constructors set it; elsewhere it stays 0, the
     * left/top value listed in the comment.
     */
    private int shuiPingDuiQi; //0:靠最左边/上边 1:水平中对齐 2:靠最右边/下边
    private boolean cuTi;
    private boolean xieTi;
    private boolean xiaHuaXian;
    private boolean shanChuXian;
    /**
     * Set by the QR code and barcode constructors only, at a different argument position in each.
     */
    private int bianMaMode;
    /**
     * Only the QR code constructor fills this.
     */
    private int wenZiWeiZhi;
    private int kongBaiWidth;

    /**
     * Among the constructors, only the barcode one fills this and kongBaiWidth; other kinds keep 0
     * unless a setter is used.
     */
    private int jiuCuoJiBie;
    /**
     * Every long constructor takes this flag; the two-argument constructor leaves it false.
     */
    private boolean canYuDaYin;
    /**
     * No constructor sets the rotation; it starts at 0 and only setRoate changes it.
     */
    private int roate;//旋转角度
    /**
     * Filled by the image constructor; all other constructors leave 0, which the comment lists as
     * the black mode.
     */
    private int colorMode;//黑色模式= 0，红色模式= 1
    //图片相关
    private String imgName;
    private String imgPath;
    /**
     * Filled only by the image constructor, together with imgName and imgPath.
     */
    private boolean pingPu;//false否 是true

    //线条相关
    private int xianTiaoYangShi;//线条样式
    /**
     * Held as a float, but the line constructor takes it as an int, so values created that way are
     * whole numbers; setXuShiJianGe can store fractions.
     */
    private float xuShiJianGe;//虚实间隔

    //矩形
    private int juXingXingZhuang;//矩形形状
    private boolean tianChong;//是否填充
    private float JuXingXianTiaoKuanDu;//矩形线条宽度
    /**
     * The rectangle shape, fill flag, outline width and corner radius come only from the rectangle
     * constructor or their setters.
     */
    private float radius;//圆角大小

    /**
     * whiteBg and isBlackBg are two separate flags; no constructor sets either, and nothing here
     * stops both being true or both false.
     */
    private boolean whiteBg;//是否是白底

    private boolean isBlackBg;

    //表格
    private float biaoGeXianTiao;
    private int biaoGeHangShu;
    private int biaoGeLieShu;
    /**
     * The table constructor and setBiaoGeTextList keep the caller's list itself, not a copy, so
     * later changes to that list show up here, and clone() shares it as well.
     */
    private List<String> biaoGeTextList;

    private boolean zhiDi;
    private boolean zhiDing;
    /**
     * Neither these three flags nor excelX are set by any constructor; they start false and 0.
     */
    private boolean suoDing;//true锁定 false解锁

    private int excelX;//第几列数据

    public boolean isBlackBg() {
        return isBlackBg;
    }

    public void setBlackBg(boolean blackBg) {
        isBlackBg = blackBg;
    }

    public int getExcelX() {
        return excelX;
    }

    public void setExcelX(int excelX) {
        this.excelX = excelX;
    }

    public boolean isZhiDing() {
        return zhiDing;
    }

    public void setZhiDing(boolean zhiDing) {
        this.zhiDing = zhiDing;
    }

    public boolean isZhiDi() {
        return zhiDi;
    }

    public void setZhiDi(boolean zhiDi) {
        this.zhiDi = zhiDi;
    }

    public boolean isSuoDing() {
        return suoDing;
    }

    public void setSuoDing(boolean suoDing) {
        this.suoDing = suoDing;
    }

    private int riQiYangShi;//日期样式

    /**
     * Filled by the date constructor, which also sets riQiYangShi; every other constructor leaves
     * both at 0.
     */
    private long date;//日期

    public int getRiQiYangShi() {
        return riQiYangShi;
    }

    public void setRiQiYangShi(int riQiYangShi) {
        this.riQiYangShi = riQiYangShi;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getRoate() {
        return roate;
    }

    public void setRoate(int roate) {
        this.roate = roate;
    }

    /**
     * Fills only id and type; every other field keeps its default, so callers must set the rest
     * through setters before use.
     */
    public BiaoQianView(Long id, int type) {
        this.id = id;
        this.type = type;
    }

    /// <summary>
    /// 构造函数，主要用于读取标签内容
    /// </summary>
    public BiaoQianView(Long id, int type, Long biaoQianID, String text, int shuJuType, int diBianLiang, boolean isShuiPingZhong,
                        boolean isChuiZhiZhong, int left, int top, int width, int ziJianJu, float hangJianJu, boolean autoHuanHang,
                        boolean autoHeight, String ziTiName, String ziTiFile, float ziTiSize, int shuiPingDuiQi, boolean cuTi,
                        boolean xieTi, boolean xiaHuaXian, boolean shanChuXian, boolean canYuDaYin) {
        // Text constructor: left, top and width arrive as int and widen to float; height and all
        // image, barcode, line, rectangle and table fields stay at their defaults.
        this.id = id;
        this.type = type;
        this.biaoQianID = biaoQianID;
        this.text = text;
        this.shuJuType = shuJuType;
        this.diBianLiang = diBianLiang;
        this.isShuiPingZhong = isShuiPingZhong;
        this.isChuiZhiZhong = isChuiZhiZhong;
        this.left = left;
        this.top = top;
        this.width = width;
        this.ziJianJu = ziJianJu;
        this.hangJianJu = hangJianJu;
        this.autoHuanHang = autoHuanHang;
        this.autoHeight = autoHeight;
        this.ziTiName = ziTiName;
        this.ziTiFile = ziTiFile;
        this.ziTiSize = ziTiSize;
        this.shuiPingDuiQi = shuiPingDuiQi;
        this.cuTi = cuTi;
        this.xieTi = xieTi;
        this.xiaHuaXian = xiaHuaXian;
        this.shanChuXian = shanChuXian;
        this.canYuDaYin = canYuDaYin;
    }

    /// <summary>
    /// 构造函数，主要用于读取日期内容
    /// </summary>
    public BiaoQianView(Long id, int type, Long biaoQianID,Long date, int riQiYangShi, boolean isShuiPingZhong,
                        boolean isChuiZhiZhong, int left, int top,  int width, int ziJianJu, float hangJianJu, boolean autoHuanHang,
                        boolean autoHeight, String ziTiName, String ziTiFile, float ziTiSize, int shuiPingDuiQi, boolean cuTi,
                        boolean xieTi, boolean xiaHuaXian, boolean shanChuXian, boolean canYuDaYin) {
        // Date constructor: text and shuJuType are not filled, so they stay null and 0; the
        // content lives in date and riQiYangShi instead.
        this.id = id;
        this.type = type;
        this.biaoQianID = biaoQianID;
        // Unboxing the Long parameter into the long field throws NullPointerException if the
        // caller passes null.
        this.date = date;
        this.riQiYangShi = riQiYangShi;
        this.isShuiPingZhong = isShuiPingZhong;
        this.isChuiZhiZhong = isChuiZhiZhong;
        this.left = left;
        this.top = top;
        this.width = width;
        this.ziJianJu = ziJianJu;
        this.hangJianJu = hangJianJu;
        this.autoHuanHang = autoHuanHang;
        this.autoHeight = autoHeight;
        this.ziTiName = ziTiName;
        this.ziTiFile = ziTiFile;
        this.ziTiSize = ziTiSize;
        this.shuiPingDuiQi = shuiPingDuiQi;
        this.cuTi = cuTi;
        this.xieTi = xieTi;
        this.xiaHuaXian = xiaHuaXian;
        this.shanChuXian = shanChuXian;
        this.canYuDaYin = canYuDaYin;
    }

    /// <summary>
    /// 构造函数，主要用于读取二维码内容
    /// </summary>
    public BiaoQianView(Long id, int type, Long biaoQianID, String text, int shuJuType, int diBianLiang, boolean isShuiPingZhong,
                        boolean isChuiZhiZhong, int left, int top, int width, boolean autoHuanHang,
                        boolean autoHeight, String ziTiName, String ziTiFile, float ziTiSize, int shuiPingDuiQi, int bianMaMode,
                        int wenZiWeiZhi, boolean cuTi,
                        boolean xieTi, boolean xiaHuaXian, boolean shanChuXian, boolean canYuDaYin) {
        // QR code constructor: Java picks between this and the text constructor by parameter
        // types, and the twelfth argument decides it, a boolean autoHuanHang here against an int
        // ziJianJu there; letter and line spacing are not filled.
        this.id = id;
        this.type = type;
        this.biaoQianID = biaoQianID;
        this.text = text;
        this.shuJuType = shuJuType;
        this.diBianLiang = diBianLiang;
        this.isShuiPingZhong = isShuiPingZhong;
        this.isChuiZhiZhong = isChuiZhiZhong;
        this.left = left;
        this.top = top;
        this.width = width;
        this.autoHuanHang = autoHuanHang;
        this.autoHeight =  autoHeight;
        this.ziTiName = ziTiName;
        this.ziTiFile = ziTiFile;
        this.ziTiSize = ziTiSize;
        this.shuiPingDuiQi = shuiPingDuiQi;
        this.bianMaMode = bianMaMode;
        this.wenZiWeiZhi = wenZiWeiZhi;
        this.cuTi = cuTi;
        this.xieTi = xieTi;
        this.xiaHuaXian = xiaHuaXian;
        this.shanChuXian = shanChuXian;
        this.canYuDaYin = canYuDaYin;
    }

    /// <summary>
    /// 构造函数，主要用于读取一维码内容
    /// </summary>
    public BiaoQianView(Long id, int type, Long biaoQianID, String text, int shuJuType, int diBianLiang, boolean isShuiPingZhong,
                        boolean isChuiZhiZhong, int bianMaMode, int left, int top, int width, boolean autoHuanHang,
                        boolean autoHeight, int jiuCuoJiBie, int kongBaiWidth, boolean canYuDaYin) {
        // Barcode constructor: bianMaMode comes right after isChuiZhiZhong here but after
        // shuiPingDuiQi in the QR code constructor, so arguments must be reordered when switching
        // between them; no font fields are filled.
        this.id = id;
        this.type = type;
        this.biaoQianID = biaoQianID;
        this.text = text;
        this.shuJuType = shuJuType;
        this.diBianLiang = diBianLiang;
        this.isShuiPingZhong = isShuiPingZhong;
        this.isChuiZhiZhong = isChuiZhiZhong;
        this.left = left;
        this.top = top;
        this.width = width;
        this.bianMaMode = bianMaMode;
        this.autoHuanHang = autoHuanHang;
        this.autoHeight = autoHeight;
        this.jiuCuoJiBie = jiuCuoJiBie;
        this.kongBaiWidth = kongBaiWidth;
        this.canYuDaYin = canYuDaYin;
    }

    /// <summary>
    /// 构造函数，主要用于读取图片的内容
    /// </summary>
    public BiaoQianView(Long id, int type, Long biaoQianID, String text, int shuJuType, int diBianLiang,
                        boolean isShuiPingZhong,
                        boolean isChuiZhiZhong, int left, int top,  int width, boolean autoHuanHang,
                        boolean autoHeight, String imgPath, String imgName, int colorMode, boolean pingPu, boolean canYuDaYin) {
        // Image constructor: text and shuJuType are kept alongside the image data; the parameters
        // list imgPath before imgName, so swapping them at a call site stores each in the other
        // field.
        this.id = id;
        this.type = type;
        this.biaoQianID = biaoQianID;
        this.text = text;
        this.shuJuType = shuJuType;
        this.diBianLiang = diBianLiang;
        this.isShuiPingZhong = isShuiPingZhong;
        this.isChuiZhiZhong = isChuiZhiZhong;
        this.left = left;
        this.top = top;
        this.width = width;
        this.autoHuanHang = autoHuanHang;
        this.autoHeight = autoHeight;
        this.imgPath = imgPath;
        this.imgName = imgName;
        this.colorMode = colorMode;
        this.pingPu = pingPu;
        this.canYuDaYin = canYuDaYin;
    }

    /// <summary>
    /// 构造函数，主要用于读取直线内容
    /// </summary>
    public BiaoQianView(Long id, int type, Long biaoQianID, int xianTiaoYangShi, int xuShiJianGe, boolean isShuiPingZhong,
                        boolean isChuiZhiZhong, int left, int top, int width, boolean autoHuanHang,
                        boolean autoHeight, boolean canYuDaYin) {
        // Line constructor: the dash spacing arrives as an int and widens to the float field, so a
        // value such as 2.5 cannot be passed this way.
        this.id = id;
        this.type = type;
        this.biaoQianID = biaoQianID;
        this.xianTiaoYangShi = xianTiaoYangShi;
        this.xuShiJianGe = xuShiJianGe;
        this.isShuiPingZhong = isShuiPingZhong;
        this.isChuiZhiZhong = isChuiZhiZhong;
        this.left = left;
        this.top = top;
        this.width = width;
        this.autoHuanHang = autoHuanHang;
        this.autoHeight = autoHeight;
        this.canYuDaYin = canYuDaYin;
    }

    /// <summary>
    /// 构造函数，主要用于读取矩形内容
    /// </summary>
    public BiaoQianView(Long id, int type, Long biaoQianID, int juXingXingZhuang, boolean tianChong,
                        float JuXingXianTiaoKuanDu, float radius, boolean isShuiPingZhong,
                        boolean isChuiZhiZhong, float left, float top, float width, boolean autoHuanHang,
                        boolean autoHeight, boolean canYuDaYin) {
        // Rectangle constructor: the only one taking left, top and width as float, so fractional
        // positions survive; no text or font fields are filled.
        this.id = id;
        this.type = type;
        this.biaoQianID = biaoQianID;
        this.juXingXingZhuang = juXingXingZhuang;
        this.tianChong = tianChong;
        this.JuXingXianTiaoKuanDu = JuXingXianTiaoKuanDu;
        this.radius = radius;
        this.isShuiPingZhong = isShuiPingZhong;
        this.isChuiZhiZhong = isChuiZhiZhong;
        this.left = left;
        this.top = top;
        this.width = width;
        this.autoHuanHang = autoHuanHang;
        this.autoHeight = autoHeight;
        this.canYuDaYin = canYuDaYin;
    }

    /// <summary>
    /// 构造函数，主要用于读取表格内容
    /// </summary>
   public BiaoQianView(Long id, int type, Long biaoQianID, int ziJianJu, float hangJianJu, String ziTiName, String ziTiFile, float ziTiSize,
                       int shuiPingDuiQi, boolean cuTi,
                       boolean xieTi, boolean xiaHuaXian, boolean shanChuXian,
                       float biaoGeXianTiao, int biaoGeHangShu, int biaoGeLieShu, List<String> biaoGeTextList,
                       boolean isShuiPingZhong,
                       boolean isChuiZhiZhong, int left, int top, int width, boolean autoHuanHang,
                       boolean autoHeight, boolean canYuDaYin) {
        // Table constructor: text stays null, so cell contents are read from biaoGeTextList, which
        // is stored by reference together with the row and column counts.
        this.id = id;
        this.type = type;
        this.biaoQianID = biaoQianID;
        this.isShuiPingZhong = isShuiPingZhong;
        this.isChuiZhiZhong = isChuiZhiZhong;
        this.left = left;
        this.top = top;
        this.width = width;
        this.autoHuanHang = autoHuanHang;
        this.biaoGeXianTiao = biaoGeXianTiao;
        this.biaoGeHangShu = biaoGeHangShu;
        this.biaoGeLieShu = biaoGeLieShu;
        this.biaoGeTextList = biaoGeTextList;
        this.autoHeight = autoHeight;
        this.canYuDaYin = canYuDaYin;
        this.ziJianJu = ziJianJu;
        this.hangJianJu = hangJianJu;
        this.autoHuanHang = autoHuanHang;
        this.autoHeight = autoHeight;
        this.ziTiName = ziTiName;
        this.ziTiFile = ziTiFile;
        this.ziTiSize = ziTiSize;
        this.shuiPingDuiQi = shuiPingDuiQi;
        this.cuTi = cuTi;
        this.xieTi = xieTi;
        this.xiaHuaXian = xiaHuaXian;
        this.shanChuXian = shanChuXian;
    }

    public int getKongBaiWidth() {
        return kongBaiWidth;
    }

    public void setKongBaiWidth(int kongBaiWidth) {
        this.kongBaiWidth = kongBaiWidth;
    }

    public float getBiaoGeXianTiao() {
        return biaoGeXianTiao;
    }

    public void setBiaoGeXianTiao(float biaoGeXianTiao) {
        this.biaoGeXianTiao = biaoGeXianTiao;
    }

    public int getBiaoGeHangShu() {
        return biaoGeHangShu;
    }

    public void setBiaoGeHangShu(int biaoGeHangShu) {
        this.biaoGeHangShu = biaoGeHangShu;
    }

    public int getBiaoGeLieShu() {
        return biaoGeLieShu;
    }

    public void setBiaoGeLieShu(int biaoGeLieShu) {
        this.biaoGeLieShu = biaoGeLieShu;
    }

    public List<String> getBiaoGeTextList() {
        return biaoGeTextList;
    }

    /**
     * Keeps the given list object without copying; passing null clears the table text.
     */
    public void setBiaoGeTextList(List<String> biaoGeTextList) {
        this.biaoGeTextList = biaoGeTextList;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getJuXingXingZhuang() {
        return juXingXingZhuang;
    }

    public void setJuXingXingZhuang(int juXingXingZhuang) {
        this.juXingXingZhuang = juXingXingZhuang;
    }

    public boolean isTianChong() {
        return tianChong;
    }

    public void setTianChong(boolean tianChong) {
        this.tianChong = tianChong;
    }

    public float getJuXingXianTiaoKuanDu() {
        return JuXingXianTiaoKuanDu;
    }

    public void setJuXingXianTiaoKuanDu(float juXingXianTiaoKuanDu) {
        JuXingXianTiaoKuanDu = juXingXianTiaoKuanDu;
    }

    public float getXuShiJianGe() {
        return xuShiJianGe;
    }

    public void setXuShiJianGe(float xuShiJianGe) {
        this.xuShiJianGe = xuShiJianGe;
    }

    public int getXianTiaoYangShi() {
        return xianTiaoYangShi;
    }

    public void setXianTiaoYangShi(int xianTiaoYangShi) {
        this.xianTiaoYangShi = xianTiaoYangShi;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getBiaoQianID() {
        return biaoQianID;
    }

    public void setBiaoQianID(Long biaoQianID) {
        this.biaoQianID = biaoQianID;
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    public float getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(float rightMargin) {
        this.rightMargin = rightMargin;
    }

    public float getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(float topMargin) {
        this.topMargin = topMargin;
    }

    public float getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(float bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public float getLywidth() {
        return lywidth;
    }

    /**
     * The int parameter widens to the float field, for example 384 is stored as 384.0f.
     */
    public void setLywidth(int lywidth) {
        this.lywidth = lywidth;
    }

    public float getLyheight() {
        return lyheight;
    }

    public void setLyheight(float lyheight) {
        this.lyheight = lyheight;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getShuJuType() {
        return shuJuType;
    }

    public void setShuJuType(int shuJuType) {
        this.shuJuType = shuJuType;
    }

    public int getDiBianLiang() {
        return diBianLiang;
    }

    public void setDiBianLiang(int diBianLiang) {
        this.diBianLiang = diBianLiang;
    }

    public boolean getIsShuiPingZhong() {
        return isShuiPingZhong;
    }

    public void setIsShuiPingZhong(boolean isShuiPingZhong) {
        this.isShuiPingZhong = isShuiPingZhong;
    }

    public boolean getIsChuiZhiZhong() {
        return isChuiZhiZhong;
    }

    public void setIsChuiZhiZhong(boolean isChuiZhiZhong) {
        this.isChuiZhiZhong = isChuiZhiZhong;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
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

    /**
     * The only way height gets a value, since no constructor sets it.
     */
    public void setHeight(float height) {
        this.height = height;
    }

    public int getZiJianJu() {
        return ziJianJu;
    }

    public void setZiJianJu(int ziJianJu) {
        this.ziJianJu = ziJianJu;
    }

    public float getHangJianJu() {
        return hangJianJu;
    }

    public void setHangJianJu(float hangJianJu) {
        this.hangJianJu = hangJianJu;
    }

    public boolean getAutoHuanHang() {
        return autoHuanHang;
    }

    public void setAutoHuanHang(boolean autoHuanHang) {
        this.autoHuanHang = autoHuanHang;
    }

    public boolean getAutoHeight() {
        return autoHeight;
    }

    public void setAutoHeight(boolean autoHeight) {
        this.autoHeight = autoHeight;
    }

    public String getZiTiName() {
        return ziTiName;
    }

    public void setZiTiName(String ziTiName) {
        this.ziTiName = ziTiName;
    }

    public String getZiTiFile() {
        return ziTiFile;
    }

    public void setZiTiFile(String ziTiFile) {
        this.ziTiFile = ziTiFile;
    }

    public float getZiTiSize() {
        return ziTiSize;
    }

    public void setZiTiSize(float ziTiSize) {
        this.ziTiSize = ziTiSize;
    }

    public int getShuiPingDuiQi() {
        return shuiPingDuiQi;
    }

    public void setShuiPingDuiQi(int shuiPingDuiQi) {
        this.shuiPingDuiQi = shuiPingDuiQi;
    }

    public boolean getCuTi() {
        return cuTi;
    }

    public void setCuTi(boolean cuTi) {
        this.cuTi = cuTi;
    }

    public boolean getXieTi() {
        return xieTi;
    }

    public void setXieTi(boolean xieTi) {
        this.xieTi = xieTi;
    }

    public boolean getXiaHuaXian() {
        return xiaHuaXian;
    }

    public void setXiaHuaXian(boolean xiaHuaXian) {
        this.xiaHuaXian = xiaHuaXian;
    }

    public boolean getShanChuXian() {
        return shanChuXian;
    }

    public void setShanChuXian(boolean shanChuXian) {
        this.shanChuXian = shanChuXian;
    }


    public boolean getCanYuDaYin() {
        return canYuDaYin;
    }

    public void setCanYuDaYin(boolean canYuDaYin) {
        this.canYuDaYin = canYuDaYin;
    }

    public int getBianMaMode() {
        return bianMaMode;
    }

    public void setBianMaMode(int bianMaMode) {
        this.bianMaMode = bianMaMode;
    }

    public int getWenZiWeiZhi() {
        return wenZiWeiZhi;
    }

    public void setWenZiWeiZhi(int wenZiWeiZhi) {
        this.wenZiWeiZhi = wenZiWeiZhi;
    }

    public int getJiuCuoJiBie() {
        return jiuCuoJiBie;
    }

    public void setJiuCuoJiBie(int jiuCuoJiBie) {
        this.jiuCuoJiBie = jiuCuoJiBie;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public int getColorMode() {
        return colorMode;
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public boolean getPingPu() {
        return pingPu;
    }

    public void setPingPu(boolean pingPu) {
        this.pingPu = pingPu;
    }

    public boolean isWhiteBg() {
        return whiteBg;
    }

    public void setWhiteBg(boolean whiteBg) {
        this.whiteBg = whiteBg;
    }

    /**
     * Object.clone copies every field value, so primitives and the Long and String references are
     * copied independently, but biaoGeTextList is the same list object in both; give the copy a
     * new list through setBiaoGeTextList before editing its cells separately.
     */
    @Override
    public  Object clone() {
        BiaoQianView copy=null;
        try{
            // Because the class implements Cloneable, super.clone() does not throw here; the catch
            // path would only print the trace and return null.
            copy=(BiaoQianView)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }
}
