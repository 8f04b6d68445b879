/*
 * Builds a full-width dialog pinned to the bottom of the screen where the user sets nongDu, yeShu
 * and fenShu, selects textYanSeMoShi01 or textYanSeMoShi02 and a switchFenYe order, then starts a
 * print through MyService.MyBind. The constructor inflates the layout into a ViewHolder, fills the
 * views from AppInfo and the passed flags, then routes every button to onClick and onLongClick on
 * this object. Showing is gated by the static Constant.dialogShow flag, which show sets and the
 * dismiss listener clears. On print, the typed values are validated, the dialog is replaced by a
 * PrintIngDialog, and a background thread builds a PrintBean from the views and the BiaoQian size
 * and hands it to daYinX.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.entity.PrintBean;
import com.vellarex.rn.printet.service.MyService;
import com.vellarex.rn.printet.util.LogUtil;
import com.vellarex.rn.printet.util.ToastUtil;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.MyDialog;
import com.dorvatro.tianxin.biaoqianedit.interfacepage.OnOkListener;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.util.EditAddDelUtil;
import com.dorvatro.tianxin.biaoqianedit.util.MoneyInputFilter;
import com.dorvatro.tianxin.biaoqianedit.util.ToastUtils;

public class DaYinDialog implements View.OnClickListener, View.OnLongClickListener {
    AppCompatActivity context;
    private Dialog dialog;
    private View mInflate;
    private ViewHolder holder;
    private BiaoQian biaoQian;
    private PrintIngDialog printIngDialog;
    /**
     * Not read anywhere in this class, and the nongDu shown comes from printerNongDu instead.
     */
    private int nongDu = 5;
    /**
     * Copied from AppInfo.nongDu in setListener, and the nongDu watcher labels this value with
     * genSuiDaYinJ.
     */
    private int printerNongDu;
    /**
     * yeShu and fenShu only seed the initial text of 1, and onClick reads the current EditText
     * contents instead of these fields.
     */
    private int yeShu = 1;
    private int fenShu = 1;
    MyService.MyBind mbind;
    /**
     * When false, initView hides viewYeShu so the yeShu controls are not shown.
     */
    private boolean diZeng = false;
    Window window;
    OnSetIsFloyd onSetIsFloyd;
    /**
     * Upper limit for yeShu. At the default Integer.MAX_VALUE, the over-limit branches in onClick
     * and checkMax cannot run, because parseInt never returns more.
     */
    int max = Integer.MAX_VALUE;
    OnGetExcelSizeMax onGetExcelSizeMax;
    private OnOkListener onOkListener;

    /**
     * getFloyd is read once in initView to preselect one of the two mode views, and setFloyd is
     * called whenever the user taps either of them.
     */
    public interface OnSetIsFloyd {
        public void setFloyd(boolean isFloyd);

        public boolean getFloyd();
    }


    /**
     * getSize is only used to build the message shown when yeShu exceeds max.
     */
    public interface OnGetExcelSizeMax {
        public int getSize();
    }

    /**
     * 获取到最大值
     */
    public void setOnGetExcelSizeMax(OnGetExcelSizeMax onGetExcelSizeMax, int max) {
        // Must be set before max is lowered below Integer.MAX_VALUE is ever reached by input,
        // since the over-limit messages call getSize on this listener.
        this.onGetExcelSizeMax = onGetExcelSizeMax;
        this.max = max;
    }

    /**
     * 显示加载Loading
     */
    public void setOnOkListener(OnOkListener onOkListener) {
        // Must be set before printing with a connected printer, because that path calls
        // showLoading on this listener.
        this.onOkListener = onOkListener;
    }

    /**
     * Order matters: initDialog builds the holder and fills the views, and setListener needs that
     * holder. onSetIsFloyd must be non-null because initView reads it.
     */
    public DaYinDialog(AppCompatActivity context, BiaoQian biaoQian, boolean diZeng,
                       MyService.MyBind mbind, Window window, OnSetIsFloyd onSetIsFloyd) {
        this.context = context;
        this.biaoQian = biaoQian;
        this.mbind = mbind;
        this.diZeng = diZeng;
        this.window = window;
        this.onSetIsFloyd = onSetIsFloyd;
        initDialog();
        setListener();
    }

    private void initDialog() {
        // On the constructor's path mInflate is still null here, so the layout is inflated and the
        // ViewHolder is stored as the view's tag.
        if (mInflate != null) {
            holder = (ViewHolder) mInflate.getTag();
        } else {
            mInflate = LayoutInflater.from(context).inflate(R.layout.dialog_dayin, null);
            holder = new ViewHolder(mInflate);
            mInflate.setTag(holder);
        }
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(mInflate);
        // Clears the shared flag on every dismissal, whether from btnQuXiao, from printing or from
        // outside, so a later show call is allowed again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Constant.dialogShow = false;
            }
        });
        //获得dialog的window窗口
        Window wt = dialog.getWindow();
        //设置window属性
        wt.setGravity(Gravity.BOTTOM);
        wt.setWindowAnimations(R.style.dialogFenXiang);
        //获得window窗口的属性
        android.view.WindowManager.LayoutParams lp = wt.getAttributes();
        // Only the width is overridden to the full screen pixel width, and the height keeps
        // whatever the dialog style gives.
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        //设置属性
        lp.width = d.widthPixels; // 宽度为全屏
        //给window窗口设置属性
        wt.setAttributes(lp);
        initView();
    }

    private void initView() {
        // editName shows AppInfo.btName and does not feed into the PrintBean.
        holder.editName.setText(AppInfo.btName);
        holder.textYeShu.setText(String.valueOf(yeShu));
        holder.textFenShu.setText(String.valueOf(fenShu));
        // Exactly one of the two mode views starts selected, matching the current getFloyd value.
        holder.textYanSeMoShi01.setSelected(!onSetIsFloyd.getFloyd());
        holder.textYanSeMoShi02.setSelected(onSetIsFloyd.getFloyd());
        MoneyInputFilter.init(holder.editName);
        MoneyInputFilter.init(holder.textYeShu);
        MoneyInputFilter.init(holder.textFenShu);
        if (diZeng == false) {
            holder.viewYeShu.setVisibility(View.GONE);
        } else {
            holder.viewYeShu.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        holder.btnDaYin.setOnClickListener(this);
        holder.btnQuXiao.setOnClickListener(this);
        holder.textNongDu.setOnClickListener(this);
        holder.textYeShu.setOnClickListener(this);
        holder.textFenShu.setOnClickListener(this);
        holder.imageAddNongDu.setOnClickListener(this);
        holder.imageDelNongDu.setOnClickListener(this);
        holder.imageAddNongDu.setOnLongClickListener(this);
        holder.imageDelNongDu.setOnLongClickListener(this);
        holder.imageAddYeShu.setOnClickListener(this);
        holder.imageDelYeShu.setOnClickListener(this);
        holder.imageAddYeShu.setOnLongClickListener(this);
        holder.imageDelYeShu.setOnLongClickListener(this);
        holder.imageAddFenShu.setOnClickListener(this);
        holder.imageDelFenShu.setOnClickListener(this);
        holder.imageAddFenShu.setOnLongClickListener(this);
        holder.imageDelFenShu.setOnLongClickListener(this);
        holder.textYanSeMoShi01.setOnClickListener(this);
        holder.textYanSeMoShi02.setOnClickListener(this);
        // Re-labels textNongDuX on every change to textNongDu, including the setText calls made by
        // the add and delete buttons.
        holder.textNongDu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                // Assumes the text is a whole number.
                int i = Integer.parseInt(trim);
                if (i == 6) {
                    holder.textNongDuX.setText(R.string.zhengChang6);
                } else if (i == 10) {
                    holder.textNongDuX.setText(R.string.jiaoNong10);
                } else if (i == 15) {
                    holder.textNongDuX.setText(R.string.zuiNong15);
                } else {
                    // Values without a named preset are shown as plain digits, for example 7 shows
                    // "7".
                    holder.textNongDuX.setText("" + i);
                }
                // Checked last so it overrides a preset name. For example, if printerNongDu is 10, the
                // value 10 shows genSuiDaYinJ rather than jiaoNong10.
                if (i == printerNongDu)
                    holder.textNongDuX.setText(R.string.genSuiDaYinJ);
            }
        });
        // Must be assigned before the setText that follows, because the watcher compares against
        // printerNongDu during that call.
        printerNongDu = AppInfo.nongDu;
        holder.textNongDu.setText(String.valueOf(printerNongDu));
        // The two strings show the page order for each switch state: checked gives whole sets in
        // sequence, and unchecked repeats each page before moving on.
        holder.switchFenYe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                holder.textFenYe.setText(isChecked ? "1,2,3;1,2,3" : "1,1;2,2;3,3");
            }
        });
        // Set after the listener is attached, so when this call changes the state, textFenYe is
        // filled with the checked text.
        holder.switchFenYe.setChecked(true);
    }

    /**
     * Does nothing while Constant.dialogShow is true, so a second call, or any other dialog using
     * that flag, cannot stack another copy.
     */
    public void show() {
        if (!Constant.dialogShow) {
            Constant.dialogShow = true;
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDaYin:
                // These locals shadow the fields, so validation and printing always use what is
                // typed now.
                final String fenShu = holder.textFenShu.getText().toString().trim();
                String yeShu = holder.textYeShu.getText().toString().trim();
                // Checks run in a fixed order, and the first failure shows its message and returns
                // without printing. The order is empty fenShu, empty yeShu, zero fenShu, zero
                // yeShu, then yeShu above max.
                if (TextUtils.isEmpty(fenShu)) {
                    Toast.makeText(context, R.string.qingShuRuFenS, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(yeShu)) {
                    Toast.makeText(context, R.string.qingShuRuYeS, Toast.LENGTH_SHORT).show();
                    return;
                }
                final int fenShuInt = Integer.parseInt(fenShu);
                final int yeShuInt = Integer.parseInt(yeShu);
                if (fenShuInt == 0) {
                    Toast.makeText(context, R.string.fenShuBiXuDY0, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (yeShuInt == 0) {
                    Toast.makeText(context, R.string.yeShuBiXuDY0, Toast.LENGTH_SHORT).show();
                    return;
                }
                // With max 20 and yeShu 25, the text is reset to 20, a tip naming 20, getSize and
                // getExcelY is shown, and the user must press print again.
                if (yeShuInt > max) {
                    holder.textYeShu.setText(String.valueOf(max));
                    MyDialog.showTipDialog(context, context.getString(R.string.YeShuBuNengDY) + max + context.getString(R.string.yinWeiChangDuWei) + onGetExcelSizeMax.getSize() + context.getString(R.string.qiShiWeiZhiWei) + biaoQian.getExcelY());
                    return;
                }
                if (!Constant.isconnect) {
                    ToastUtil.showToast(context, R.string.daYinJiWeiLJ);
                } else {
                    // When connected, the setup dialog closes first, the host window is kept awake
                    // for the print, and the loading indicator is shown before the progress dialog
                    // appears.
                    dialog.dismiss();
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    onOkListener.showLoading();
                    // The progress dialog receives the counts and the fenYe state, and its
                    // callback stops the running print through mbind.
                    printIngDialog = new PrintIngDialog(context, fenShuInt, yeShuInt, window, holder.switchFenYe.isChecked(), new PrintIngDialog.ClickListenerInterface() {
                        @Override
                        public void doWhat() {
                            mbind.stopPrint();
                        }
                    });
                    printIngDialog.show();
                    // Runs off the UI thread after a 100 ms pause, then reads nongDu and fenYe
                    // from the views at that moment.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            PrintBean printBean = new PrintBean();
                            printBean.setFenYe(holder.switchFenYe.isChecked());
                            printBean.setNongDu(Integer.parseInt(holder.textNongDu.getText().toString().trim()));
                            printBean.setFenShu(fenShuInt);
                            printBean.setYeShu(yeShuInt);

                            // Orientations 1 and 3 swap the label's width and height. For example,
                            // a 40 by 30 label is sent as 30 by 40. Orientations 0, 2 and any
                            // other value keep the size as stored.
                            switch (biaoQian.getFangXiang()) {
                                case 0:
                                    printBean.setWidth(biaoQian.getWidth());
                                    printBean.setHeigth(biaoQian.getHeight());
                                    break;
                                case 1:
                                    printBean.setWidth(biaoQian.getHeight());
                                    printBean.setHeigth(biaoQian.getWidth());
                                    break;
                                case 2:
                                    printBean.setWidth(biaoQian.getWidth());
                                    printBean.setHeigth(biaoQian.getHeight());
                                    break;
                                case 3:
                                    printBean.setWidth(biaoQian.getHeight());
                                    printBean.setHeigth(biaoQian.getWidth());
                                    break;
                                default:
                                    printBean.setWidth(biaoQian.getWidth());
                                    printBean.setHeigth(biaoQian.getHeight());
                                    break;
                            }
                            // Hands the finished bean to the service binder, which performs the
                            // print.
                            mbind.daYinX(printBean);
                        }
                    };
                    new Thread(runnable).start();
                }
                break;
            case R.id.btnQuXiao:
                dialog.dismiss();
                break;
            case R.id.imageAddFenShu:
                LogUtil.LogShitou("DaYinDialog--onClick", max + "");
                // The fenShu and the yeShu delete buttons pass no upper bound, unlike nongDu,
                // which passes 15, and yeShu add, which passes max.
                new EditAddDelUtil(context, 1, holder.textFenShu, true).add();
                holder.textFenShu.clearFocus();
                break;
            case R.id.imageAddNongDu:
                new EditAddDelUtil(context, 1, 15, holder.textNongDu, true).add();
                break;
            case R.id.imageAddYeShu:
                // checkMax stops the add when yeShu is empty, zero, or already at or above max.
                if (checkMax()) return;
                new EditAddDelUtil(context, 1, max, holder.textYeShu, true).add();
                holder.textYeShu.clearFocus();
                break;
            case R.id.imageDelFenShu:
                new EditAddDelUtil(context, 1, holder.textFenShu, true).del();
                holder.textFenShu.clearFocus();
                break;
            case R.id.imageDelNongDu:
                new EditAddDelUtil(context, 1, 15, holder.textNongDu, true).del();
                break;
            case R.id.imageDelYeShu:
                new EditAddDelUtil(context, 1, holder.textYeShu, true).del();
                holder.textYeShu.clearFocus();
                break;
            // The two mode views act as a radio pair: selecting one deselects the other and
            // reports the choice through onSetIsFloyd.
            case R.id.textYanSeMoShi01:
                holder.textYanSeMoShi01.setSelected(true);
                holder.textYanSeMoShi02.setSelected(false);
                onSetIsFloyd.setFloyd(false);
                break;
            case R.id.textYanSeMoShi02:
                holder.textYanSeMoShi01.setSelected(false);
                holder.textYanSeMoShi02.setSelected(true);
                onSetIsFloyd.setFloyd(true);
                break;
        }
    }

    /**
     * Returns true when adding must be blocked, after showing a message. Unlike onClick, it uses
     * >=, so with max 20 and text 20 the add is refused and the value stays at 20, while text 25
     * is reset to 20.
     */
    private boolean checkMax() {
        String yeShu = holder.textYeShu.getText().toString().trim();
        if (TextUtils.isEmpty(yeShu)) {
            Toast.makeText(context, R.string.qingShuRuYeS, Toast.LENGTH_SHORT).show();
            return true;
        }
        final int yeShuInt = Integer.parseInt(yeShu);
        if (yeShuInt == 0) {
            Toast.makeText(context, R.string.yeShuBiXuDY0, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (yeShuInt >= max) {
            holder.textYeShu.setText(String.valueOf(max));
            ToastUtils.showToast(context, context.getString(R.string.YeShuBuNengDY) + max + context.getString(R.string.yinWeiChangDuWei) + onGetExcelSizeMax.getSize() + context.getString(R.string.qiShiWeiZhiWei) + biaoQian.getExcelY());
            return true;
        }
        return false;
    }

    /**
     * Long presses on the six add and delete buttons use the quick variants, and the nongDu pair
     * passes 5 where a single click passes 1.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.imageAddNongDu:
                new EditAddDelUtil(context, 5, 15, holder.textNongDu, true).addQuick(v);
                break;
            case R.id.imageDelNongDu:
                new EditAddDelUtil(context, 5, 15, holder.textNongDu, true).delQuick(v);
                break;
            case R.id.imageAddYeShu:
                new EditAddDelUtil(context, 1, holder.textYeShu, true).addQuick(v);
                break;
            case R.id.imageDelYeShu:
                new EditAddDelUtil(context, 1, holder.textYeShu, true).delQuick(v);
                break;
            case R.id.imageAddFenShu:
                new EditAddDelUtil(context, 1, holder.textFenShu, true).addQuick(v);
                break;
            case R.id.imageDelFenShu:
                new EditAddDelUtil(context, 1, holder.textFenShu, true).delQuick(v);
                break;
        }
        // Returning false leaves the long press unconsumed, so Android still delivers a click when
        // the press ends.
        return false;
    }

    /**
     * Holds the nineteen views of dialog_dayin, filled by ButterKnife.bind from their ids when the
     * holder is built.
     */
    static class ViewHolder {
        @BindView(R.id.editName)
        TextView editName;
        @BindView(R.id.viewName)
        LinearLayout viewName;
        @BindView(R.id.textNongDu)
        TextView textNongDu;
        @BindView(R.id.imageDelNongDu)
        ImageView imageDelNongDu;
        @BindView(R.id.imageAddNongDu)
        ImageView imageAddNongDu;
        @BindView(R.id.textYeShu)
        EditText textYeShu;
        @BindView(R.id.imageDelYeShu)
        ImageView imageDelYeShu;
        @BindView(R.id.imageAddYeShu)
        ImageView imageAddYeShu;
        @BindView(R.id.textFenShu)
        EditText textFenShu;
        @BindView(R.id.textNongDuX)
        TextView textNongDuX;
        @BindView(R.id.textFenYe)
        TextView textFenYe;
        @BindView(R.id.textYanSeMoShi01)
        TextView textYanSeMoShi01;
        @BindView(R.id.textYanSeMoShi02)
        TextView textYanSeMoShi02;
        @BindView(R.id.imageDelFenShu)
        ImageView imageDelFenShu;
        @BindView(R.id.imageAddFenShu)
        ImageView imageAddFenShu;
        @BindView(R.id.btnQuXiao)
        Button btnQuXiao;
        @BindView(R.id.btnDaYin)
        Button btnDaYin;
        @BindView(R.id.viewYeShu)
        LinearLayout viewYeShu;
        @BindView(R.id.switchFenYe)
        Switch switchFenYe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Returns null until a print has started on a connected printer, and after that the most
     * recently created progress dialog.
     */
    public PrintIngDialog getPrintIngDialog() {
        return printIngDialog;
    }
}
