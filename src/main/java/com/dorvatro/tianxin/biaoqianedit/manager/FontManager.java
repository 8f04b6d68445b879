/*
 * Builds the font choices for a picker as a new list of 17 FontBean entries in a fixed order, each
 * pairing a font file name with a display name and a selected flag. The flag is true only for the
 * entry whose file name equals the given font, so at most one entry is marked.
 */
package com.dorvatro.tianxin.biaoqianedit.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.model.FontBean;

import java.util.ArrayList;
import java.util.List;

public class FontManager {

    /**
     * TextUtils.equals compares exactly and treats null as unequal to any string, so a null or
     * unknown font, or a case mismatch such as "mingliu.ttf", leaves every flag false.
     */
    public static List<FontBean> initFontList(final Context context, final String font) {

        List<FontBean> fontBeans = new ArrayList<FontBean>();
        fontBeans.add(new FontBean("weiruan.ttf", context.getResources().getString(R.string.xiTong), TextUtils.equals("weiruan.ttf", font)));
        fontBeans.add(new FontBean("MINGLIU.TTF", context.getResources().getString(R.string.fanTiZiTi), TextUtils.equals("MINGLIU.TTF", font)));
        fontBeans.add(new FontBean("迷你简嘟嘟体.ttf", context.getResources().getString(R.string.miNiJianDuDuTi), TextUtils.equals("迷你简嘟嘟体.ttf", font)));
        fontBeans.add(new FontBean("DFPShaoNvW5-GB.ttf", context.getResources().getString(R.string.shaoNvFont), TextUtils.equals("DFPShaoNvW5-GB.ttf", font)));

        // From here the display names are literal strings instead of resources, so they stay the
        // same in every locale.
        fontBeans.add(new FontBean("站酷高端黑修订151105.ttf", "站酷高端黑", TextUtils.equals("站酷高端黑修订151105.ttf", font)));
        fontBeans.add(new FontBean("站酷快乐体2016修订版.ttf", "站酷快乐体", TextUtils.equals("站酷快乐体2016修订版.ttf", font)));
        fontBeans.add(new FontBean("站酷庆科黄油体.ttf", "站酷庆科黄油体", TextUtils.equals("站酷庆科黄油体.ttf", font)));
        fontBeans.add(new FontBean("汉仪贤二体.ttf", "汉仪贤二体", TextUtils.equals("汉仪贤二体.ttf", font)));
        fontBeans.add(new FontBean("濑户字体.ttf", "濑户字体", TextUtils.equals("濑户字体.ttf", font)));
        fontBeans.add(new FontBean("灵动指书手机字体.ttf", "灵动指书手机字体", TextUtils.equals("灵动指书手机字体.ttf", font)));
        fontBeans.add(new FontBean("甜蜜记忆体.ttf", "甜蜜记忆体", TextUtils.equals("甜蜜记忆体.ttf", font)));

        fontBeans.add(new FontBean("可爱萌宠体.ttf", "可爱萌宠体", TextUtils.equals("可爱萌宠体.ttf", font)));
        fontBeans.add(new FontBean("猪猪字体.ttf", "猪猪字体", TextUtils.equals("猪猪字体.ttf", font)));

        // The label adds a suffix, but matching still uses only the bare file name.
        fontBeans.add(new FontBean("Heirloom.ttf", "Heirloom(英文字体)", TextUtils.equals("Heirloom.ttf", font)));
        fontBeans.add(new FontBean("JIBalloonCaps.ttf", "JIBalloonCaps(英文字体)", TextUtils.equals("JIBalloonCaps.ttf", font)));
        fontBeans.add(new FontBean("JISolidBalloonCaps.ttf", "JISolidBalloonCaps(英文字体)", TextUtils.equals("JISolidBalloonCaps.ttf", font)));
        fontBeans.add(new FontBean("KingthingsAnnexx.ttf", "KingthingsAnnexx(英文字体)", TextUtils.equals("KingthingsAnnexx.ttf", font)));

        return fontBeans;
    }

}
