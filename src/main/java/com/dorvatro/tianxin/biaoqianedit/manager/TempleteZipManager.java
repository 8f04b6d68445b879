/*
 * Builds a template folder from a list of labels, then zips that folder into a file beside it. The
 * folder is wiped first and gets an encrypted marker file. Each label then gets its own subfolder
 * holding copies of its background and image files, plus its Gson JSON encrypted into a .slp file.
 * Finally any earlier archive at the folder path plus ".zip" is deleted and the folder is zipped
 * to that path.
 */
package com.dorvatro.tianxin.biaoqianedit.manager;

import android.text.TextUtils;

import com.vellarex.rn.printet.util.FileUtilsX;
import com.vellarex.rn.printet.util.gson.GsonUtils;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.util.AesUtil;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.File;
import java.util.List;

/**
 * <p>描述： 对标签模板进行压缩</p>
 */
public class TempleteZipManager {

    /**
     * 压缩模板
     *
     * @param template     模板文件夹路径
     * @param biaoQianList 要压缩的标签
     */
    public static void zip(String template, List<BiaoQian> biaoQianList) {
        // 先清空文件夹
        FileUtilsX.RecursionDeleteFile(new File(template));
        // The check.slp marker holds a fixed phrase encrypted with the shared AesUtil instance. A
        // failure here is only printed, so the labels and the zip are still produced without the
        // marker.
        try {
            String s = AesUtil.getInstance().encrypt("验证是不是模板");

            FileUtilsX.saveString(new File(template, "check.slp"), s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 添加所有的标签
        for (int i = 0; i < biaoQianList.size(); i++) {
            // 标签
            BiaoQian biaoQian = biaoQianList.get(i);

            // 在压缩文件夹生成标签的文件夹
            File fileHoldChlid = FileUtilsX.createFileHold(new File(template, biaoQian.getName()));
            // 有没有背景图
            if (biaoQian.getHasBg()) {
                // The background is copied only when hasBg is set, the path is non-empty and the
                // file exists; a missing file is skipped without any error.
                String picFilePath = biaoQian.getPicFilePath();
                if (!TextUtils.isEmpty(picFilePath)) {
                    File fileBg = new File(picFilePath);
                    if (fileBg.exists()) {
                        // 复制背景图片
                        FileUtilsX.copyFile(picFilePath, fileHoldChlid.getPath() + "/" + fileBg.getName());
                    }
                }
            }
            // 添加所有的参数
            List<BiaoQianView> biaoQianViewList = biaoQian.getBiaoQianViewList();
            // Copies keep only the source file name, so an image at /a/x.png is written as <label
            // subfolder>/x.png.
            for (int j = 0; j < biaoQianViewList.size(); j++) {
                BiaoQianView biaoQianView = biaoQianViewList.get(j);
                // 是图片：添加图片
                if (biaoQianView.getType() == 2) {
                    String imgPath = biaoQianView.getImgPath();
                    if (!TextUtils.isEmpty(imgPath)) {
                        File file = new File(imgPath);
                        if (file.exists()) {
                            // 复制图片
                            FileUtilsX.copyFile(imgPath, fileHoldChlid.getPath() + "/" + file.getName());
                        }
                    }
                }
            }
            // 生成slp加密文件
            String parseObject = GsonUtils.parseObject(biaoQian);
            // The whole label is serialized, including its view list and file paths. If encryption
            // or writing fails, that label has no .slp file but the loop goes on to the next
            // label.
            try {
                String encrypt = AesUtil.getInstance().encrypt(parseObject);
                FileUtilsX.saveString(new File(fileHoldChlid, biaoQian.getName() + ".slp"), encrypt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The old archive is removed before zipping so the new one is not built on a stale
            // file. Any failure is printed and the method still returns normally.
            FileUtilsX.RecursionDeleteFile(new File(template + ".zip"));
            ZipArchive.zip(template, template + ".zip", "LableSmartPrinter");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
