/*
 * Drives one row of an Excel file list, showing the file name and handling preview, add and delete
 * taps. The row kind is fixed when the holder is built, so button visibility is set in the
 * constructor rather than on each bind. setData stores the file in data, which the click handlers
 * read. The adapter supplies the delete and bind listeners, which receive the row's data position.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.FileUtilsX;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.activity.ExcelShowActivity;
import com.dorvatro.tianxin.biaoqianedit.base.MyDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.TwoBtnDialog;
import com.dorvatro.tianxin.biaoqianedit.util.ToastUtils;
import com.dorvatro.tianxin.biaoqianedit.valuefinal.ExcelFrom;

import java.io.File;

/**
 * List row for an Excel file. type (an ExcelFrom code) picks the buttons. BIAOQIAN and LOCAL show
 * preview and add, with LOCAL relabelling add. Any other type shows preview and delete.
 */
public class ExcelViewHolder extends BaseViewHolder<File> {
    private final TextView textName;
    private final TextView textSee;
    private final TextView textDel;
    File data;
    OnBindListener onBindListener;
    /**
     * Read only in the constructor, to choose which buttons show.
     */
    int type;

    public void setOnBindListener(OnBindListener onBindListener) {
        this.onBindListener = onBindListener;
    }

    OnDelListener onDelListener;

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    private final TextView textAdd;

    public ExcelViewHolder(ViewGroup parent, int res, int type) {
        super(parent, res);
        this.type = type;
        textName = $(R.id.textName);
        textSee = $(R.id.textSee);
        textDel = $(R.id.textDel);
        textAdd = $(R.id.textAdd);

        // Delete asks for confirmation, removes the file from storage, then reports the position
        // so the adapter can drop the row.
        textDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TwoBtnDialog(getContext(), getContext().getString(R.string.jingGao), getContext().getString(R.string.gaiWenJianKeNeng), getContext().getString(R.string.shanChu), getContext().getString(R.string.quXiao), new TwoBtnDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        FileUtilsX.deleteFile(data);
                        onDelListener.del(getDataPosition());
                        ToastUtils.showToast(getContext(), getContext().getString(R.string.shanChuChengGong));
                    }

                    @Override
                    public void doCancel() {

                    }
                }).show();
            }
        });

        // The grey colour reflects the preview flag at construction, whereas the tap handler
        // checks the flag's current value.
        if (!Constant.isExcelCanShow) {
            textSee.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray999999));
        }

        textSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With preview enabled, the file path is passed to ExcelShowActivity under the
                // extra key value; otherwise a tip says preview is unavailable.
                if (Constant.isExcelCanShow) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ExcelShowActivity.class);
                    intent.putExtra("value", data.getPath());
                    getContext().startActivity(intent);
                } else {
                    MyDialog.showTipDialog(getContext(), getContext().getString(R.string.yuLanGongNengXu));
                }
            }
        });

        textAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add does nothing when no bind listener is set.
                if (onBindListener != null) {
                    onBindListener.bind(getDataPosition());
                }
            }
        });

        if (type == ExcelFrom.BIAOQIAN) {
            textDel.setVisibility(View.GONE);
            textSee.setVisibility(View.VISIBLE);
            textAdd.setVisibility(View.VISIBLE);
        } else if (type == ExcelFrom.LOCAL) {
            textDel.setVisibility(View.GONE);
            textSee.setVisibility(View.VISIBLE);
            textAdd.setVisibility(View.VISIBLE);
            textAdd.setText(getContext().getText(R.string.tianJia));
        } else {
            textDel.setVisibility(View.VISIBLE);
            textSee.setVisibility(View.VISIBLE);
            textAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(File data) {
        super.setData(data);
        this.data = data;
        // Only the file name is shown, not its path.
        textName.setText(data.getName());

    }

    public interface OnDelListener {
        void del(int position);
    }

    public interface OnBindListener {
        void bind(int position);
    }
}
