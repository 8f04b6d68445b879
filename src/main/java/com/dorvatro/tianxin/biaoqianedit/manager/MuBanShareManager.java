/*
 * Imports label templates from a password-protected zip archive. unZip checks the extension on the
 * calling thread, then on a new thread extracts the archive into a folder under
 * FileUtilsX.getSystemFilePath, walks the extracted folders, decrypts each template file with
 * AesUtil, parses it into a BiaoQian, points its image paths at the extracted copies, renames it
 * if the name is taken and inserts it through a fresh DaoSession. Results reach the UI only
 * through OnShareListener and runOnUiThread. Every early return on the worker thread goes through
 * showTip, which also deletes the extraction folder.
 */
package com.dorvatro.tianxin.biaoqianedit.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vellarex.rn.printet.util.FileUtilsX;
import com.vellarex.rn.printet.util.LogUtil;
import com.vellarex.rn.printet.util.gson.GenericType;
import com.vellarex.rn.printet.util.gson.GsonUtils;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.MyDialog;
import com.dorvatro.tianxin.biaoqianedit.db.BiaoQianDao;
import com.dorvatro.tianxin.biaoqianedit.db.DaoMaster;
import com.dorvatro.tianxin.biaoqianedit.db.DaoSession;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.util.AesUtil;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.File;
import java.util.List;

public class MuBanShareManager {
    private Context mContext;
    /**
     * Templates inserted by the current run; reset after extraction and read by the success
     * message on the UI thread.
     */
    int sum;

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    OnShareListener onShareListener;

    public MuBanShareManager(Context mContext, DaoMaster daoMaster, OnShareListener onShareListener) {
        this.mContext = mContext;
        this.daoMaster = daoMaster;
        this.onShareListener = onShareListener;
    }


    /**
     * showLoading and the format-error dialog run on the caller's thread before any worker starts.
     */
    public void unZip(final File file) {
        onShareListener.showLoading(mContext.getString(R.string.jieYaZhong));

        // Only the path suffix is checked, and case-sensitively, so "a.ZIP" is rejected here.
        if (!file.getPath().endsWith(".zip")) {
            onShareListener.hideLoading();
            MyDialog.showTipDialog(mContext, mContext.getString(R.string.wenJianGeShiCuoWu));
            return;
        }

        new Thread(() -> {
            try {
                // The extraction folder is named after the archive under the 模板导入 directory, so
                // importing the same archive again reuses the same path; RecursionDeleteFile runs
                // on it before createFileHold.
                String filePath = FileUtilsX.getSystemFilePath(mContext) + "/模板导入/" + FileUtilsX.getFileName(file);

                File temple = new File(filePath);
                FileUtilsX.RecursionDeleteFile(temple);

                File fileHold = FileUtilsX.createFileHold(temple);

                // Checked after the folder is prepared, so showTip removes that folder again on
                // this failure.
                if (!file.exists()) {
                    showTip(filePath, "模板压缩包不存在" + file.getPath());
                    return;
                }

                // 参数1 解压文件，2 要解压的路径，第三个解压密码
                ZipArchive.unzip(file.getPath(), fileHold.getPath(), "LableSmartPrinter");
                // Reset only once unzip returns; if unzip throws, the outer catch shows the
                // exception and no count.
                sum = 0;

                // Expected layout inside: top-level folders, each holding template subfolders (an
                // .slp file plus its images) and plain verification files; loose files at the top
                // level are skipped by the isDirectory check.
                if (fileHold.isDirectory()) {
                    LogUtil.LogShitou("MuBanShareManager-run", "111111");
                    File files[] = fileHold.listFiles();
                    if (files != null) {

                        // One session serves the whole walk; every insert goes through this dao.
                        daoSession = daoMaster.newSession();
                        BiaoQianDao biaoQianDao = daoSession.getBiaoQianDao();
                        for (File f : files) {
                            if (f != null && f.isDirectory()) {
                                String fileName = f.getName();

                                File[] entries = f.listFiles();
                                for (int i = 0; i < entries.length; i++) {
                                    LogUtil.LogShitou("MuBanShareManager-run", "" + entries[i].getName());
                                    if (entries[i].isDirectory()) {

                                        // 只导入目录中的第一个模板文件
                                        File[] labelFiles = entries[i].listFiles();
                                        for (int j = 0; j < labelFiles.length; j++) {
                                            // Matched by the case-sensitive .slp suffix; other
                                            // files in the subfolder, such as images, are only
                                            // reached through the rewritten paths below.
                                            if (labelFiles[j].getPath().endsWith(".slp")) {

                                                String json = FileUtilsX.getFileContent(labelFiles[j], "slp");
                                                BiaoQian biaoQian = null;
                                                try {
                                                    // A decrypt or parse failure stops the whole import
                                                    // through showTip; templates inserted earlier in
                                                    // this run are not removed.
                                                    String decrypt = AesUtil.getInstance().decrypt(json);

                                                    biaoQian = GsonUtils.parseToGenericObject(decrypt, new GenericType<BiaoQian>() {
                                                    });
                                                } catch (Exception e) {
                                                    showTip(filePath, mContext.getString(R.string.daoRuShiBai));
                                                    e.printStackTrace();
                                                    return;
                                                }
                                                try {
                                                    biaoQian = checkName(biaoQianDao, biaoQian);
                                                    if (biaoQian.getHasBg()) {
                                                        String path = biaoQian.getPicFilePath();
                                                        // Only the last segment of the stored path is kept
                                                        // and joined to this subfolder, e.g. "/a/b/bg.png"
                                                        // becomes "<subfolder>/bg.png", so the image must
                                                        // lie beside the .slp file under that name.
                                                        String tupianmingzi[] = path.split("/");
                                                        String tupianPath = entries[i].getPath() + "/" + tupianmingzi[tupianmingzi.length - 1];
                                                        biaoQian.setPicFilePath(tupianPath);
                                                    }
                                                    List<BiaoQianView> biaoQianViewList = biaoQian.getBiaoQianViewList();
                                                    for (int k = 0; k < biaoQianViewList.size(); k++) {
                                                        BiaoQianView biaoQianView = biaoQianViewList.get(k);
                                                        // Views with type 2 get the same rewrite when
                                                        // imgPath is non-empty; other views keep their
                                                        // stored paths.
                                                        if (biaoQianView.getType() == 2) {
                                                            String path1 = biaoQianView.getImgPath();
                                                            if (!TextUtils.isEmpty(path1)) {
                                                                String tupianmingzi[] = path1.split("/");
                                                                String tupianPath = entries[i].getPath() + "/" + tupianmingzi[tupianmingzi.length - 1];
                                                                biaoQian.getBiaoQianViewList().get(k).setImgPath(tupianPath);
                                                            }
                                                        }
                                                    }
                                                    // A null id lets the database assign a new key
                                                    // instead of reusing the exported one; the import
                                                    // time replaces the stored time and isCould is set
                                                    // to false.
                                                    biaoQian.setId(null);
                                                    biaoQian.setTime(System.currentTimeMillis());
                                                    biaoQian.setIsCould(false);
                                                    biaoQianDao.insert(biaoQian);
                                                    sum += 1;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    showTip(filePath, mContext.getString(R.string.daoRuShiBai));
                                                    return;
                                                }
                                                break;
                                            }
                                        }
                                        // Subfolders never reach the verification below; continue
                                        // skips to the next entry.
                                        continue;
                                    }
                                    if (!entries[i].exists()) {
                                        showTip(filePath, mContext.getString(R.string.buMuBanShiYaSuoB) + entries[i].getPath());
                                        return;
                                    }
                                    // Each plain file must decrypt to the fixed marker text,
                                    // otherwise the import stops with a verification error;
                                    // entries are checked in listFiles order, so templates handled
                                    // before a failing entry stay inserted.
                                    try {
                                        String json = FileUtilsX.getFileContent(entries[i], ".slp");
                                        String decrypt = AesUtil.getInstance().decrypt(json);
                                        if (!TextUtils.equals("验证是不是模板", decrypt)) {
                                            showTip(filePath, mContext.getString(R.string.yanQianShiBai));
                                            return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showTip(filePath, mContext.getString(R.string.yanQianShiBai));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when nothing returned early; shows sum and asks the host to
                // refresh.
                onShareListener.getActivity().runOnUiThread(() -> {

                    onShareListener.hideLoading();
                    MyDialog.showTipDialog(mContext, mContext.getString(R.string.chengGongDaoRu) + sum + mContext.getString(R.string.geMuBan));
                    onShareListener.onRefresh();
                });

            } catch (Exception e) {
                // Any other exception shows its toString; unlike showTip, this path does not
                // delete the extraction folder.
                e.printStackTrace();
                onShareListener.getActivity().runOnUiThread(() -> {
                    onShareListener.hideLoading();
                    MyDialog.showTipDialog(mContext, e.toString());
                });

            }
        }).start();
    }

    /*判断数据库是否含有相同的名字，有的话改名*/
    private BiaoQian checkName(BiaoQianDao biaoQianDao, BiaoQian biaoQian) {
        // Appends "(1)" and checks again until the name is free: with "A" and "A(1)" both stored,
        // "A" ends as "A(1)(1)"; each round costs one count query.
        if (biaoQianDao.queryBuilder().where(BiaoQianDao.Properties.Name.eq(biaoQian.getName())).count() > 0) {
            biaoQian.setName(biaoQian.getName() + "(1)");
            return checkName(biaoQianDao, biaoQian);
        }

        return biaoQian;

    }

    private void showTip(final String filePath, final String strContent) {
        // Deletes the extraction folder on the worker thread, then hides loading and shows the
        // message on the UI thread; callers return right after, ending the import.
        FileUtilsX.RecursionDeleteFile(new File(filePath));
        onShareListener.getActivity().runOnUiThread(() -> {
            onShareListener.hideLoading();
            MyDialog.showTipDialog(mContext, strContent);
        });
    }


    /**
     * Host callbacks; getActivity is dereferenced for every report from the worker thread, so it
     * has to return an Activity for as long as an import runs.
     */
    public interface OnShareListener {
        Activity getActivity();

        void onRefresh();

        void showLoading(String text);

        void hideLoading();
    }
}
