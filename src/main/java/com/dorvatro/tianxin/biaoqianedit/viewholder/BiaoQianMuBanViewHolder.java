/*
 * Binds one saved label template to a list row and handles its delete, rename and cloud-upload
 * actions. The constructor opens a greenDAO session on the app database and wires the click
 * listeners. setData then stores the bound template in data, which every handler reads. Upload
 * runs in three stages: upLoad checks the template and queues the image files to send, upLoadImg
 * posts each file and writes the returned value into a cloned copy, and once every file has
 * succeeded uploadBiaoQian posts that clone. The OnOkListener drives the loading indicator across
 * these stages, while the adapter listeners receive item clicks and deletions by data position.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.ACacheX;
import com.vellarex.rn.printet.util.BitmapUtil;
import com.vellarex.rn.printet.util.LogUtil;
import com.vellarex.rn.printet.util.ToastUtil;
import com.vellarex.rn.printet.util.gson.GenericType;
import com.vellarex.rn.printet.util.gson.GsonUtils;
import com.vellarex.rn.printet.util.gson.HttpResult;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.MyDialog;
import com.dorvatro.tianxin.biaoqianedit.base.ToLoginActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.EditDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.TwoBtnDialog;
import com.dorvatro.tianxin.biaoqianedit.db.BiaoQianDao;
import com.dorvatro.tianxin.biaoqianedit.db.DaoMaster;
import com.dorvatro.tianxin.biaoqianedit.db.DaoSession;
import com.dorvatro.tianxin.biaoqianedit.interfacepage.OnAdapterDelListener;
import com.dorvatro.tianxin.biaoqianedit.interfacepage.OnOkListener;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.model.HttpResultImg;
import com.dorvatro.tianxin.biaoqianedit.model.OkObject;
import com.dorvatro.tianxin.biaoqianedit.model.UploadImg;
import com.dorvatro.tianxin.biaoqianedit.util.ApiClient;
import com.dorvatro.tianxin.biaoqianedit.util.DpUtils;
import com.dorvatro.tianxin.biaoqianedit.util.ImgToBase64;
import com.dorvatro.tianxin.biaoqianedit.util.ListUtil;
import com.dorvatro.tianxin.biaoqianedit.util.ScreenUtils;
import com.dorvatro.tianxin.biaoqianedit.util.ToastUtils;
import com.dorvatro.tianxin.biaoqianedit.util.greenDao.MyOpenHelper;
import com.dorvatro.tianxin.biaoqianedit.valuefinal.ShuJuType;

import org.greenrobot.greendao.database.Database;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BiaoQianMuBanViewHolder extends BaseViewHolder<BiaoQian> {
    private final TextView textName;
    private final ImageView imageImg;
    private final ImageView imageCould;
    private final ImageView imageRename;
    private final View viewReName;
    private final View viewCould;
    private final View viewDel;
    /**
     * Set by setData and read by every click handler, so the handlers act on the template most
     * recently bound to this row.
     */
    BiaoQian data;
    private final DaoSession daoSession;
    private final BiaoQianDao biaoQianDao;
    /**
     * Screen width minus a 12 dp margin, converted to pixels once at construction.
     */
    private final float width;
    private final ImageView imageDel;
    private final TextView textCould;
    private OnOkListener onOkListener;
    private OnAdapterDelListener onAdapterDelListener;

    public interface OnItemClickListener {
        void click(int position);
    }

    OnItemClickListener onItemClickListener;
    /**
     * num counts file uploads that have succeeded in the current upload run, uploadImgList holds
     * the files queued for that run, and biaoQian is the clone that collects the returned values
     * and is finally posted.
     */
    private int num;
    private List<UploadImg> uploadImgList;
    private BiaoQian biaoQian;
    /**
     * Decoded preview of the bound template, replaced on each setData.
     */
    private Bitmap bitmap;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnOkListener(OnOkListener onOkListener) {
        this.onOkListener = onOkListener;
    }

    public void setOnAdapterDelListener(OnAdapterDelListener onAdapterDelListener) {
        this.onAdapterDelListener = onAdapterDelListener;
    }

    public BiaoQianMuBanViewHolder(ViewGroup parent, int res) {
        super(parent, res);
        textName = $(R.id.textName);
        imageImg = $(R.id.imageImg);
        imageCould = $(R.id.imageCould);
        imageRename = $(R.id.imageRename);
        viewCould = $(R.id.viewCould);
        viewReName = $(R.id.viewReName);
        viewDel = $(R.id.viewDel);
        textCould = $(R.id.textCould);
        // Each holder opens its own helper and session on the same named database; biaoQianDao
        // serves delete, rename and marking a template as uploaded.
        MyOpenHelper helper = new MyOpenHelper(getContext(), Constant.DB_NAME
                , null);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        biaoQianDao = daoSession.getBiaoQianDao();

        width = ScreenUtils.getScreenWidth(getContext()) - DpUtils.convertDpToPixel(12, getContext());

        imageDel = $(R.id.imageDel);
        viewDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On confirm, the row is re-read by the bound id before it is removed, then the
                // adapter gets the data position so it can drop the item from the list.
                new TwoBtnDialog(getContext(), getContext().getString(R.string.tiShi), getContext().getString(R.string.queDingYaoShanCGMBM), getContext().getString(R.string.queDing), getContext().getString(R.string.quXiao), new TwoBtnDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        BiaoQian biaoQian = biaoQianDao.queryBuilder().where(BiaoQianDao.Properties.Id.eq(data.getId())).unique();
                        biaoQianDao.delete(biaoQian);
                        onAdapterDelListener.del(getDataPosition());
                    }

                    @Override
                    public void doCancel() {

                    }
                }).show();
            }
        });

        viewCould.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //根据data.isCould()来判断是否上传
                if (data.isCould()) {
                    // An already uploaded template only gets a tip here, and no upload is started.
                    MyDialog.showTipDialog(getContext(), "已上传云端");
                    return;
                }
                upLoad();
            }
        });

        viewReName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rename();
            }
        });
        imageImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview tap passes the data position to the item listener, which is called
                // without a null check and so must be set before any tap.
                onItemClickListener.click(getDataPosition());
            }
        });
    }

    @Override
    public void setData(BiaoQian data) {
        super.setData(data);
        this.data = data;
        // Title reads name(width*height); a template named Box of 40 by 30 shows as Box(40*30).
        textName.setText(data.getName() + "(" + data.getWidth() + "*" + data.getHeight() + ")");
        bitmap = ImgToBase64.base64ToBitmap(data.getPicBase64());
        imageImg.setImageBitmap(bitmap);
        // The upload control shows only while logged in. imageCould is selected for templates not
        // yet uploaded, and textCould shows the uploaded or upload label to match.
        viewCould.setVisibility(Constant.isLogin ? View.VISIBLE : View.GONE);
        imageCould.setSelected(!data.isCould());
        textCould.setText(data.isCould() ? getContext().getString(R.string.yiShangChuan) : getContext().getString(R.string.shangChuan));
    }

    private void upLoad() {
        if (data.getPicName().contains("@@@")) {
            String[] strings = data.getPicName().split("@@@");
            if (strings.length <= 2) {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.qingChongXinBaoCHSC));
                return;
            }
        } else {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.qingChongXinBaoCHSC));
            return;
        }
        // The loading indicator is shown from here on, so each early return below hides it again.
        // num and the queue are reset so a new run counts from zero.
        onOkListener.showLoading();
        uploadImgList = new ArrayList<>();
        num = 0;
        //上传原始背景图片
        if (data.getHasBg()) {
            // The background file is queued under index -1, which tells the upload callback to
            // write its result to picFilePath.
            File file = new File(data.getPicFilePath());
            if (file.exists()) {
                LogUtil.LogShitou("BiaoQianMuBanViewHolder--upLoad-1", "" + data.getPicFilePath());
                uploadImgList.add(new UploadImg(-1, data.getPicFilePath()));
            } else {
                onOkListener.hideLoading();
                ToastUtils.showToast(getContext(), "本地文件丢失");
                return;
            }
        }
        //上传merge图片
        String merge = data.getPicBase64();
        // The stored composite image is decoded and written to a file because only files are
        // uploaded; index -2 routes its result to picBase64.
        Bitmap bitmap = ImgToBase64.base64ToBitmap(merge);
        String myPictureFileName = BitmapUtil.saveBitmap(getContext(), bitmap);
        uploadImgList.add(new UploadImg(-2, myPictureFileName));

        // Views of type 2 carry image files. Each is queued under its position in the view list,
        // which the callback uses to find the matching view in the copied list. A single missing
        // file aborts the whole upload.
        List<BiaoQianView> list = data.getBiaoQianViewList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 2) {

                LogUtil.LogShitou("BiaoQianMuBanViewHolder--upLoad", "" + list.get(i).getImgPath());
                File imgFile = new File(list.get(i).getImgPath());
                if (imgFile.exists()) {
                    uploadImgList.add(new UploadImg(i, list.get(i).getImgPath()));
                } else {
                    onOkListener.hideLoading();
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.benDiWenJianDS));
                    return;
                }
            }
        }
        // The work is done on a clone, so the bound template and its stored row keep their local
        // paths. The Excel binding is cleared on the clone only.
        biaoQian = (BiaoQian) data.clone();
        biaoQian.setExcel("");
        biaoQian.setExcelY(0);
        try {
            // The view list is deep-copied, so changing excelX, the data type and later the image
            // paths on the copy leaves the bound views untouched. The copy keeps the original
            // order, which the queued indexes rely on.
            List<BiaoQianView> viewListCopy = ListUtil.deepCopy(list);
            for (int i = 0; i < viewListCopy.size(); i++) {
                viewListCopy.get(i).setExcelX(0);
                // Excel data is sent as hand-entered data, as the Excel fields were cleared.
                if (viewListCopy.get(i).getShuJuType() == ShuJuType.EXCEL) {
                    viewListCopy.get(i).setShuJuType(ShuJuType.HAND);

                }

            }
            biaoQian.setBiaoQianViewList(viewListCopy);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }


        // All queued uploads start at once without waiting for each other; completion is detected
        // by counting successes in upLoadImg.
        if (uploadImgList.size() > 0) {
            for (int i = 0; i < uploadImgList.size(); i++) {
                upLoadImg(uploadImgList.get(i));
            }
        } else {
            uploadBiaoQian(biaoQian);
        }
    }

    /**
     * Upload target for image files; no extra form fields are sent.
     */
    private OkObject getUpImgOkObject() {
        String contents = Constant.Url.UPIMG;
        HashMap<String, String> params = new HashMap<>();
        return new OkObject(params, contents);
    }


    /**
     * Posts one file and, on status 10000, writes the returned result into the clone field chosen
     * by the upload's index. The template is posted only when num reaches the queue size. With a
     * background, the composite and two image views queued, the fourth success triggers the post.
     * A failed file leaves num short, so the template is not posted in that run.
     */
    private void upLoadImg(final UploadImg uploadImg) {

        ApiClient.upFile(getContext(), getUpImgOkObject(), new File(uploadImg.getFilePath()), new ApiClient.UpLoadCallBack() {
            @Override
            public void onSuccess(String response) {

                HttpResultImg output = GsonUtils.parseToGenericObject(response, new GenericType<HttpResultImg>() {
                });
                // Any status other than success ends the loading indicator before that status is
                // handled.
                if (output.getStatus() != 10000) onOkListener.hideLoading();
                if (output.getStatus() == 10000) {
                    num++;
                    //赋值
                    if (uploadImg.getIndex() == -1) {
                        LogUtil.LogShitou("BiaoQianMuBanViewHolder--onSuccess", uploadImg.getIndex() + " " + output.getResult());
                        biaoQian.setPicFilePath(output.getResult());
                    } else if (uploadImg.getIndex() == -2) {
                        LogUtil.LogShitou("BiaoQianMuBanViewHolder--onSuccess", uploadImg.getIndex() + " " + output.getResult());
                        biaoQian.setPicBase64(output.getResult());
                    } else {
                        LogUtil.LogShitou("BiaoQianMuBanViewHolder--onSuccess", uploadImg.getIndex() + " " + output.getResult());
                        biaoQian.getBiaoQianViewList().get(uploadImg.getIndex()).setImgPath(output.getResult());
                    }
                    if (num == uploadImgList.size()) {
                        LogUtil.LogShitou("BiaoQianMuBanViewHolder--赋值后", "" + GsonUtils.parseObject(biaoQian));
                        uploadBiaoQian(biaoQian);
                    }
                } else if (output.getStatus() == 3) {
                    // Status 3 sends the user to the login screen.
                    ToLoginActivity.toLoginActivity(getContext());
                } else//请求失败
                {
                    Toast.makeText(getContext(), output.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError() {
                onOkListener.hideLoading();
                Toast.makeText(getContext(), R.string.qingQiuShiBai, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void uploadProgress(float progress) {

            }
        });
    }

    /**
     * A rename is refused when any stored template already has the entered name. This template's
     * own row also matches, so confirming the unchanged name shows the name-exists toast. On
     * success the bound object, the row title and the stored row are all updated, and only then
     * does the dialog close.
     */
    private void rename() {
        final EditDialog editDialog = new EditDialog(getContext(), getContext().getString(R.string.xiuGaiBiaoQianMZ)
                , getContext().getString(R.string.qingShuRuBiaoQMC)
                , data.getName(), getContext().getString(R.string.chongMingM), getContext().getString(R.string.quXiao));
        editDialog.setClicklistener(new EditDialog.ClickListenerInterface() {
            @Override
            public void doConfirm(String intro) {
                List<BiaoQian> list = biaoQianDao.queryBuilder().where(BiaoQianDao.Properties.Name.eq(intro)).list();
                if (list.size() > 0) {
                    ToastUtil.showToast(getContext(), R.string.biaoQianMingYiCZ);
                    return;
                }
                data.setName(intro);
                textName.setText(intro + "(" + data.getWidth() + "*" + data.getHeight() + ")");
                biaoQianDao.update(data);

                editDialog.dismiss();
            }

            @Override
            public void doCancel() {

            }
        });
        editDialog.show();
    }

    /**
     * contents is the clone as JSON, device_token comes from the app cache, and s_title is the
     * name. simg_url is the clone's picBase64, which after the uploads holds the server result for
     * the composite image rather than base64 text.
     */
    private OkObject getOkObject(BiaoQian biaoQian) {
        String contents = Constant.Url.UPTEMPLATE;
        HashMap<String, String> params = new HashMap<>();
        params.put("contents", GsonUtils.parseObject(biaoQian));
        String acache = "device_id ";
        String value = ACacheX.getAsString(getContext(), "app", acache);
        params.put("device_token", value);
        params.put("simg_url", biaoQian.getPicBase64());
        params.put("s_title", biaoQian.getName());
        return new OkObject(params, contents);
    }

    /**
     * Posts the prepared clone. Only status 10000 marks the template uploaded, both on the bound
     * object and on the stored row re-read by id. imageCould is deselected and textCould
     * updated to match.
     */
    private void uploadBiaoQian(BiaoQian biaoQian) {
        ApiClient.post(getContext(), getOkObject(biaoQian), new ApiClient.CallBack() {
            @Override
            public void onSuccess(String response) {

                LogUtil.LogShitou("BiaoQianMuBanViewHolder--onSuccess", response + "");

                // Loading is hidden as soon as a response arrives, whatever its status.
                onOkListener.hideLoading();
                HttpResult<Object> output = GsonUtils.parseToGenericObject(response, new GenericType<HttpResult<Object>>() {
                });
                // Any exception while applying the result ends in the data-error toast. One case
                // is unique() finding no row for the id.
                try {
                    if (output.getStatus() == 10000) {
                        data.setIsCould(true);
                        //修改数据的状态
                        BiaoQian biaoQian = biaoQianDao.queryBuilder().where(BiaoQianDao.Properties.Id.eq(data.getId())).unique();
                        biaoQian.setIsCould(true);
                        biaoQianDao.update(biaoQian);
                        imageCould.setSelected(false);
                        textCould.setText(getContext().getString(R.string.yiShangChuan));
                        onOkListener.hideLoading();
                        Toast.makeText(getContext(), R.string.shangChuanChengGong, Toast.LENGTH_SHORT).show();
                    } else if (output.getStatus() == 3) {
                        ToLoginActivity.toLoginActivity(getContext());
                    } else//请求失败
                    {
                        Toast.makeText(getContext(), output.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(getContext(), R.string.shuJuChuCuo);
                    return;
                }
            }

            @Override
            public void onError() {
                // A failed request hides loading and shows the request-failed toast; nothing is
                // marked uploaded.
                onOkListener.hideLoading();
                Toast.makeText(getContext(), R.string.qingQiuShiBai, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
