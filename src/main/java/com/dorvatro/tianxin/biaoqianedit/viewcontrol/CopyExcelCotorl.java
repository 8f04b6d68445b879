/*
 * Copies a given file into an excel folder under the system file path from FileUtilsX, shows a
 * toast for success or failure, and returns the destination path.
 */
package com.dorvatro.tianxin.biaoqianedit.viewcontrol;

import android.content.Context;

import com.vellarex.rn.printet.util.FileUtilsX;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.util.ToastUtils;

import java.io.File;

public class CopyExcelCotorl {
    public static String copy(Context myContext, File file) {
        // Stays empty when the source file is missing, so that case returns "" instead of a path.
        String filePath = "";

        if (file.exists()) {
            filePath = FileUtilsX.getSystemFilePath(myContext) + "/excel";
            File fileFlod = new File(filePath);
            // The folder is created on first use so the copy has a parent directory to write into.
            if (!fileFlod.exists()) {
                fileFlod.mkdirs();
            }
            // The copy keeps the source file's name, so the result is the folder plus that name.
            filePath = filePath + "/" + file.getName();

            boolean isOK = FileUtilsX.copyFile(file.getPath(), filePath);
            if (isOK) {
                ToastUtils.showToast(myContext, myContext.getString(R.string.yiJiangExcel));
            } else {
                ToastUtils.showToast(myContext, myContext.getString(R.string.fuZhiShiBai));
            }
        } else {
            ToastUtils.showToast(myContext, myContext.getString(R.string.fuZhiShiBai));
        }
        // After a failed copy the destination path is still returned; only the toast reports the
        // failure.
        return filePath;
    }
}
