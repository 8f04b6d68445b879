/*
 * View that embeds the X5 TbsReaderView to display a document in place. The constructor tries to
 * create the reader; if that fails, the field stays null. show() then decides between opening the
 * file and adding a fallback message.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.tencent.smtt.sdk.TbsReaderView;
import com.vellarex.rn.printet.util.FileUtilsX;
import com.vellarex.rn.printet.util.LogUtil;

import java.io.File;

/**
 * 用 X5 的 TbsReaderView 在页面内显示 Excel 文件。
 * 先 displayFile 设定文件，再 show 打开；页面关闭时 onStopDisplay。
 * X5 不提供阅读器时(内核未加载，或 SDK 不带 TbsReaderView)只显示不能预览的提示。
 */
public class SuperFileView2 extends FrameLayout implements TbsReaderView.ReaderCallback {

    private TbsReaderView mTbsReaderView;
    private File file;

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Creating the reader throws when X5 classes or the kernel are not available; catching the
        // error here keeps the page from crashing, and show() falls back to the message.
        try {
            mTbsReaderView = new TbsReaderView(context, this);
            addView(mTbsReaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } catch (RuntimeException | IllegalAccessError e) {
            LogUtil.LogShitou("SuperFileView2--init", "" + e);
        }
    }

    public void displayFile(File file) {
        this.file = file;
    }

    /**
     * 按扩展名让阅读器准备插件，准备好了才打开，否则显示提示；X5 的临时文件放在应用目录的 TbsReaderTemp 下
     */
    public void show() {
        // displayFile must have been called first, otherwise file is null here.
        String name = file.getName();
        // The text after the last dot, e.g. "list.xlsx" gives "xlsx". A name without a dot gives
        // the whole name, since lastIndexOf returns -1.
        String ext = name.substring(name.lastIndexOf(".") + 1);
        // preOpen returns false when the reader cannot handle this extension; a full-size centred
        // message is then added on top instead.
        if (mTbsReaderView == null || !mTbsReaderView.preOpen(ext, false)) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(R.string.yuLanGongNengXu);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
        String tempPath = FileUtilsX.getSystemFilePath(getContext()) + "/TbsReaderTemp";
        // The reader writes its temporary files here, so the folder is created before the file is
        // opened.
        new File(tempPath).mkdirs();
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getPath());
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, tempPath);
        mTbsReaderView.openFile(bundle);
    }

    public void onStopDisplay() {
        if (mTbsReaderView != null) {
            // Lets the reader release the opened file.
            mTbsReaderView.onStop();
        }
    }

    /**
     * Reader callbacks are ignored.
     */
    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }
}
