/*
 * Displays one BiaoQian with its name and size, a preview that Glide loads from getPicBase64(),
 * and a download button. On every bind it counts local greenDAO rows with the same name. It stores
 * that result on the item with setIsCould and uses it to set the button's selected state. Tapping
 * the button reports the row's data position through OnDownloadListener. When a same-named label
 * already exists locally, a two-button dialog asks first, and the callback runs only on confirm.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.LogUtil;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.TwoBtnDialog;
import com.dorvatro.tianxin.biaoqianedit.db.BiaoQianDao;
import com.dorvatro.tianxin.biaoqianedit.db.DaoMaster;
import com.dorvatro.tianxin.biaoqianedit.db.DaoSession;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.util.GlideApp;
import com.dorvatro.tianxin.biaoqianedit.util.greenDao.MyOpenHelper;

public class OnLineViewHolder extends BaseViewHolder<BiaoQian> {

    private final TextView textName;
    private final ImageView imageDown;
    private final ImageView imageImg;
    /**
     * Each holder opens its own session through MyOpenHelper at construction and reuses it for the
     * query in every bind.
     */
    private final DaoSession daoSession;
    /**
     * The item from the latest setData, kept so the click handler can read the isCould flag set
     * during that bind.
     */
    BiaoQian data;
    //外部点击回调接口
    private OnDownloadListener onDownloadListener;

    //下载
    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        // Must be set before the button is tapped, since both download paths call the listener
        // directly.
        this.onDownloadListener = onDownloadListener;
    }

    //点击下载监听接口，回调给外部使用这个接口监听的class
    public interface OnDownloadListener {
        void downLoad(int position);

    }

    public OnLineViewHolder(ViewGroup parent, int res) {
        super(parent, res);

        MyOpenHelper helper = new MyOpenHelper(getContext(), Constant.DB_NAME, null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();

        textName = $(R.id.textName);
        imageImg = $(R.id.imageImg);
        imageDown = $(R.id.imageDown);

        //设置下载的点击监听
        imageDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, and a negative value means no current data row, so the click
                // is logged and dropped.
                final int position = getDataPosition();
                if (position < 0) {
                    LogUtil.LogShitou("OnLineViewHolder--onClick", "出现小于0的情况" + position);
                    return;
                }

                if (data.isCould()) {
                    // isCould was set true in setData when a same-named label exists locally, so
                    // the user must confirm; doCancel leaves everything unchanged.
                    new TwoBtnDialog(getContext(), getContext().getString(R.string.tiShi), getContext().getString(R.string.benDiYiCunZXTMZBQMBSFJXXZ), getContext().getString(R.string.shi), getContext().getString(R.string.fou), new TwoBtnDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            // position is final and captured when the dialog opens, so confirm
                            // reports the row that was tapped.
                            onDownloadListener.downLoad(position);
                        }

                        @Override
                        public void doCancel() {

                        }
                    }).show();
                } else {
                    onDownloadListener.downLoad(position);
                }
            }
        });

    }

    @Override
    public void setData(BiaoQian data) {
        super.setData(data);
        this.data = data;
        // Example: name "A", width 40 and height 30 give the text "A(40*30)".
        textName.setText(data.getName() + "(" + data.getWidth() + "*" + data.getHeight() + ")");
        GlideApp.with(getContext())
                .load(data.getPicBase64())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerInside()
                .placeholder(R.mipmap.ic_empty)
                .into(imageImg);

        // A count above zero marks the item as already stored locally. The button is then shown
        // unselected, and it is selected only when no such label exists.
        BiaoQianDao biaoQianDao = daoSession.getBiaoQianDao();
        //查询本地是否已存在同名标签
        if (biaoQianDao.queryBuilder().where(BiaoQianDao.Properties.Name.eq(data.getName())).count() > 0) {
            data.setIsCould(true);
            imageDown.setSelected(!data.getIsCould());
        } else {
            data.setIsCould(false);
            imageDown.setSelected(!data.getIsCould());
        }

    }
}
