/*
 * Builds and drives a bottom-sheet property panel for one element of a label editor: the element
 * at biaoQianPosition in a shared list of DragScaleRelativeLayout views. The constructor inflates
 * one layout and looks up only the widget groups that the element's type uses. show() then copies
 * the element's BiaoQianView model into those widgets and only afterwards wires their listeners.
 * Each edit writes the new value into the model first and then calls the matching redraw method on
 * the layout. Numeric fields go through EditTopDialog or the EditAddDel helpers, choices go
 * through StringSelectDialog, and Excel-bound content reads rows through the GetExcelData
 * callback, with the current row kept on the shared BiaoQian.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.LogUtil;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.activity.EditCZActivity;
import com.dorvatro.tianxin.biaoqianedit.activity.ExcelActivity;
import com.dorvatro.tianxin.biaoqianedit.activity.Fontvity;
import com.dorvatro.tianxin.biaoqianedit.base.MyDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.DragScaleRelativeLayout;
import com.dorvatro.tianxin.biaoqianedit.customview.JuXingView;
import com.dorvatro.tianxin.biaoqianedit.listener.NumTextWatcher;
import com.dorvatro.tianxin.biaoqianedit.manager.FontManager;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.model.FontBean;
import com.dorvatro.tianxin.biaoqianedit.model.ModeBean;
import com.dorvatro.tianxin.biaoqianedit.util.Arith;
import com.dorvatro.tianxin.biaoqianedit.util.DateTransforam;
import com.dorvatro.tianxin.biaoqianedit.util.EditAddDelDateUtil;
import com.dorvatro.tianxin.biaoqianedit.util.EditAddDelFloatUtil;
import com.dorvatro.tianxin.biaoqianedit.util.EditAddDelUtil;
import com.dorvatro.tianxin.biaoqianedit.util.MoneyInputFilter;
import com.dorvatro.tianxin.biaoqianedit.util.ToastUtils;
import com.dorvatro.tianxin.biaoqianedit.viewcontrol.TextControl;

import java.math.BigInteger;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the shared click and long-click handler for the value labels and the plus and minus
 * buttons. Button groups that pick one of several fixed options use their own anonymous listeners
 * instead, so each can capture its index in finalI and write it straight into the model.
 */
public class ShuXingDialog implements View.OnClickListener, View.OnLongClickListener{
    private Dialog dialog;
    private View mInflate;
    private TextView textTitle;
    private View viewYiWeiMa;
    private View viewWenBen;
    private View viewZiTi;
    private View viewErWeiMa;
    private View viewTuPian;
    private View viewXianTiao;
    private View viewShuJuNeiRong;
    private View viewJuXing;
    private View viewBiaoGe;
    private View viewXuanZhuanJiaoDu;
    /**
     * Five rotation buttons. Indexes 0 to 3 stand for 0, 90, 180 and 270 degrees. Index 4 picks a
     * free angle and reveals the degree row under it.
     */
    private TextView[] textTextFangXiang = new TextView[5];
    private TextView textXuanZhuanJiaoDu;
    private TextView textTextShuiPingZhong;
    private TextView textTextChuiZhiZhong;
    private TextView textTextLeft;
    private TextView textTextTop;
    private TextView textTextWidth;
    private TextView textTextHeight;
    private Switch switchWhiteBg;
    private Switch switchZhiDing;
    private Switch switchZhiDi;
    /**
     * Three data-source buttons, indexed by the model's shuJuType of 0, 1 or 2. shuJuNeiRong shows
     * and hides the step rows and the Excel rows to match the selected one.
     */
    private TextView[] textTextShuJuLeiXing = new TextView[3];
    private View viewTextDiBianLiang;
    private TextView textTextContent;
    private TextView textTextDiBianLiang;
    private View viewDiBianCaoZuo;
    private TextView textTextDiBianZhi;
    private ImageView imageTextDiBianDel;
    private ImageView imageTextDiBianAdd;
    private TextView textZiJainJu;
    private ImageView imageZiJianJuAdd;
    private ImageView imageZiJianJuDel;
    private TextView textTextHangJianJu;
    /**
     * Five line-spacing buttons. Indexes 0 to 3 are the presets 1.0, 1.2, 1.5 and 2.0, and index 4
     * marks any other value that was entered or stepped by hand.
     */
    private TextView[] textTextHangJianJuArr = new TextView[5];
    private TextView textTextSize;
    private ImageView imageTextSizeAdd;
    private ImageView imageTextSizeDel;
    /**
     * Four horizontal-alignment buttons indexed by shuiPingDuiQi. While index 3 is active, every
     * character-spacing edit, by tap, button or long press, is refused with a toast.
     */
    private TextView[] textTextSHuiPingDuiQi = new TextView[4];
    private Switch switchTextCuTi;
    private Switch switchTextXieTi;
    private Switch switchTextXiaHuaXian;
    private Switch switchTextShanChuXian;
    private TextView textFont;
    private View viewZiTiChoose;
    private TextView textBianMaMoShi;
    /**
     * Three text-position buttons for a 1D barcode, indexed by the model's wenZiWeiZhi; initView
     * uses that value directly as an array index.
     */
    private TextView[] textWenZiWeiZi = new TextView[3];
    private TextView textBiaoGeXiaoTiaoCuXi;
    private TextView textBiaoGeHangShu;
    private TextView textBiaoGeLieShu;
    private TextView texttuPianWenJian;
    /**
     * Four color-mode buttons shared by PIC and LOGO elements, indexed by the model's colorMode.
     */
    private TextView[] textYanSeMoShi = new TextView[4];
    private Switch switchPingPuXianShi;
    private Switch switchSuoDing;
    private TextView textBianMaMoShiQR;
    /**
     * Four buttons for 2D codes indexed by the model's jiuCuoJiBie, which initView uses directly
     * as an array index, so the stored value must be 0 to 3.
     */
    private TextView[] textJiuCuoJiBie = new TextView[4];
    /**
     * Two line-style buttons. Index 0 hides the dash-gap row and index 1 shows it, both when the
     * panel is filled and when a button is tapped.
     */
    private TextView[] textXianTiaoYangShi = new TextView[2];
    private TextView textXuShiJianGe;
    private View viewXuShiJianGe;
    private TextView textJuXingXianTiaoKuanDu;
    private TextView textYuanJiaoBanJing;
    private View viewYuanJiaoBanJing;
    /**
     * Four shape buttons indexed by juXingXingZhuang. The corner-radius row is visible only while
     * the selected index equals JuXingView.YUAN_JIAO.
     */
    private TextView[] textJuXingXingZhuang = new TextView[4];
    private Switch switchTianChong;
    private ImageView imageScan;
    private View viewExcelValue;
    private TextView textExcelLie;
    private View viewDiBianCaoZuoEcel;
    private ImageView imageDiBianJianExcel;
    private ImageView imageDiBianJiaExcel;
    private ImageView imageDiBianExcelLeft;
    private TextView textTextDiBianExcel;
    private TextView textRiQiYangShiText;
    private View viewRiQi;
    private View viewRiQiYangShi;
    private TextView textRiQi;
    /**
     * Name-to-code tables for the 1D barcode, 2D code and date-style pickers, rebuilt by initView
     * for the matching type. The pickers show and return list positions, while the model stores
     * getMode(), so each name must stay paired with its own code inside one entry.
     */
    List<ModeBean> listYiCodeMode = new ArrayList<>();
    List<ModeBean> listErCodeMode = new ArrayList<>();
    List<ModeBean> listRiQiMode = new ArrayList<>();

    /**
     * Re-entrancy guards for the bring-to-front and send-to-back switches. Each switch's listener
     * unchecks the other switch, and the flag makes the other listener return at once instead of
     * changing the layers a second time.
     */
    private boolean isZhiDing = false;
    private boolean isZhiDi = false;


    /**
     * Exposes the font-name label so code outside the dialog can reach it and set its text.
     */
    public TextView getTextFont() {
        return textFont;
    }

    /**
     * Routes new content into TextControl.setText together with the element list, the position and
     * both the content and step-value labels. Both data-source buttons and every Excel row move
     * pass their text through here.
     */
    public void setContent(String content) {
        TextControl.setText(content,dragScaleViewList,biaoQianPosition,textTextContent,textTextDiBianZhi);

    }
    /**
     * Steps the last digit run of the content down by the element's step amount and writes the
     * result to the step-value label, the content label, the model and the element's view, in that
     * order.
     */
    private void diBianZhiJian() {
        String diBianZhi = textTextDiBianZhi.getText().toString().trim();

      // When the text held no digits, shuJuNeiRong put the wuDiBianZhi placeholder in the
      // step-value label, and there is nothing to step, so the method returns before parsing.
      if (TextUtils.equals(diBianZhi,context.getString(R.string.wuDiBianZhi))){
          return;
      }

        // The model text, not the content label, is searched, so the splice index belongs to
        // exactly the string that is written back below.
        String text = dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getText();

        // The value is the last digit run of the text, so its last occurrence is that run itself.
        // Only that run is replaced. Example: text "A12-0099", value "0099", step 1 gives
        // "A12-0100"; an earlier "12" or "112" elsewhere in the text is left alone.
        int index = text.lastIndexOf(diBianZhi);

        // BigInteger keeps the carry and borrow right for a digit run of any length, so
        // "19999999" plus 1 gives "20000000".
        BigInteger diBianZhiInt = new BigInteger(diBianZhi);
        // The step amount comes from the model as an int and is widened to BigInteger so it can be
        // compared with and subtracted from a run of any length.
        BigInteger diBianLiang = BigInteger.valueOf(dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getDiBianLiang());
        // A step that would go below zero is refused, and the text, labels and model stay
        // unchanged. Example: value "0003" with step 5 gives 3 < 5, so nothing happens; with step
        // 3 it gives "0000".
        if (diBianZhiInt.compareTo(diBianLiang) < 0) {
            return;
        }
        String diBianText = diBianZhiInt.subtract(diBianLiang).toString();
        // Subtraction drops leading zeros, so the result is padded back to the width of the old
        // run. Example: "0100" minus 1 gives BigInteger 99, printed as "99", which is two digits
        // short; "0" is prefixed twice to give "0099".
        if (diBianText.length()<diBianZhi.length()){
            int bu0 = diBianZhi.length() - diBianText.length();
            for (int i = 0; i < bu0; i++) {
                diBianText = "0"+diBianText;

            }
        }

        // After padding, the new digits are exactly as long as the old run, so the splice replaces
        // the run in place and the text before and after it keeps its position.
        text = text.substring(0, index) + diBianText + text.substring(index + diBianZhi.length());

        // The step-value label is updated as well, so the next tap finds the new digits at the end
        // of the text.
        textTextDiBianZhi.setText(diBianText);


        textTextContent.setText(text);

        // setText() on the layout takes no argument, so the model must hold the new text before it
        // is called.
        dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setText(text);
        dragScaleViewList.get(biaoQianPosition).setText();
        TextView textView = dragScaleViewList.get(biaoQianPosition).getTextView();

        // getTextView() can return null, and then only the redraw above applies to the element.
        if (textView!=null){
            textView.setText(dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getText());
        }

    }

    /**
     * Mirror of diBianZhiJian that adds the step amount. It has no lower-bound check, and a carry
     * can make the digit run longer than before.
     */
    private void diBianZhiJia() {

        String diBianZhi = textTextDiBianZhi.getText().toString().trim();

        if (TextUtils.equals(diBianZhi,context.getString(R.string.wuDiBianZhi))){
            return;
        }

        String text = dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getText();

        int index = text.lastIndexOf(diBianZhi);

        BigInteger diBianZhiInt = new BigInteger(diBianZhi);
        BigInteger diBianLiang = BigInteger.valueOf(dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getDiBianLiang());
        // Example: "0099" plus step 1 gives 100; its three digits are one short of four, so one
        // "0" is prefixed to give "0100". "999" plus 1 gives "1000", which is already longer than
        // the run, so no padding happens.
        String diBianText = diBianZhiInt.add(diBianLiang).toString();
        if (diBianText.length()<diBianZhi.length()){
            int bu0 = diBianZhi.length() - diBianText.length();
            for (int i = 0; i < bu0; i++) {
                diBianText = "0"+diBianText;

            }
        }

        // The splice removes the old run's length, so a longer result pushes the rest of the text
        // to the right rather than overwriting it. Example: "X999Y" plus 1 becomes "X1000Y".
        text = text.substring(0, index) + diBianText + text.substring(index + diBianZhi.length());

        textTextDiBianZhi.setText(diBianText);


        textTextContent.setText(text);

        dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setText(text);
        dragScaleViewList.get(biaoQianPosition).setText();
        TextView textView = dragScaleViewList.get(biaoQianPosition).getTextView();

        if (textView!=null){
            textView.setText(dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getText());
        }

    }

    /**
     * Set true while initView copies model values into the widgets and false once it finishes. It
     * is public and static, so code outside this class can read it during that window.
     */
    public static boolean isFilling = false;


    /**
     * Host activity. It starts the font and Excel pickers for a result, and setTuPianListener
     * casts it to EditCZActivity, so for PIC and LOGO elements the host must be that activity.
     */
    AppCompatActivity context;

    /**
     * Shared list of element views owned by the caller. The dialog reads and edits the element at
     * biaoQianPosition, and for layer changes and Excel row moves it walks the whole list.
     */
    List<DragScaleRelativeLayout> dragScaleViewList;
    /**
     * Static, so the constructor's assignment through this replaces the index for every instance
     * and for any reader of ShuXingDialog.biaoQianPosition. It holds -1 until the first dialog is
     * built.
     */
    public static int biaoQianPosition = -1;
    int layoutWidth;
    int layoutHeight;
    /**
     * Requested panel height in pixels; initDialog raises it to a third of the screen height when
     * it is smaller and then uses it for the window.
     */
    private int height;
    /**
     * The label being edited. Its bound Excel source decides whether source button 2 works, and
     * its excelY is the one current row shared by every Excel-bound element.
     */
    private BiaoQian biaoQian;

    /**
     * Stores the arguments and builds the dialog at once, so biaoQianPosition must already index
     * an element of the list. Widgets are filled and wired later, by show().
     */
    public ShuXingDialog(AppCompatActivity context, BiaoQian biaoQian, List<DragScaleRelativeLayout> dragScaleViewList, int biaoQianPosition, int layoutWidth, int layoutHeight, int height) {
        this.context = context;
        this.dragScaleViewList = dragScaleViewList;
        this.biaoQianPosition = biaoQianPosition;
        this.layoutWidth = layoutWidth;
        this.layoutHeight = layoutHeight;
        this.height = height;
        this.biaoQian = biaoQian;
        initDialog();

    }

    /**
     * Source of Excel rows. It must be set before show() whenever the element's shuJuType is 2,
     * because shuJuNeiRong reads row 0 from it while filling the panel.
     */
    GetExcelData getExcelData;
    /**
     * Called when the image-file row is tapped; if none has been set, the tap does nothing.
     */
    OnChoosePicListener onChoosePicListener;

    public void setGetExcelData(GetExcelData getExcelData) {
        this.getExcelData = getExcelData;
    }

    public void setOnChoosePicListener(OnChoosePicListener onChoosePicListener) {
        this.onChoosePicListener = onChoosePicListener;
    }

    /**
     * Called by the scan button next to the content; if none has been set, the tap does nothing.
     */
    OnScanListener onScanListener;

    public void setOnScanListener(OnScanListener onScanListener) {
        this.onScanListener = onScanListener;
    }

    /**
     * Saves the element's position through baoCunWeiZhi, inflates the layout, finds the widgets
     * every type shares and then only the groups the element's type needs. Widgets of the other
     * groups stay null, so initView and setListener must switch on the same types and touch the
     * same groups as this method.
     */
    private void initDialog() {
        dragScaleViewList.get(biaoQianPosition).baoCunWeiZhi();
        BiaoQianView biaoQianView = dragScaleViewList.get(biaoQianPosition).getBiaoQianView();

        mInflate = LayoutInflater.from(context).inflate(R.layout.dialog_shuxing_text, null);
        // ButterKnife.bind fills viewWhiteBlack and switchWhiteBlack, so it must run before the
        // setVisibility call on viewWhiteBlack below.
        ButterKnife.bind(this, mInflate);
        dialog = new Dialog(context, R.style.dialog);

        textTitle = mInflate.findViewById(R.id.textTitle);
        viewYiWeiMa = mInflate.findViewById(R.id.viewYiWeiMa);
        viewWenBen = mInflate.findViewById(R.id.viewWenBen);
        viewZiTi = mInflate.findViewById(R.id.viewZiTi);
        viewErWeiMa = mInflate.findViewById(R.id.viewErWeiMa);
        viewTuPian = mInflate.findViewById(R.id.viewTuPian);
        viewXianTiao = mInflate.findViewById(R.id.viewXianTiao);
        viewShuJuNeiRong = mInflate.findViewById(R.id.viewShuJuNeiRong);
        viewJuXing = mInflate.findViewById(R.id.viewJuXing);
        viewBiaoGe = mInflate.findViewById(R.id.viewBiaoGe);
        viewXuanZhuanJiaoDu = mInflate.findViewById(R.id.viewXuanZhuanJiaoDu);
        viewRiQi= mInflate.findViewById(R.id.viewRiQi);


        textTextFangXiang[0] = mInflate.findViewById(R.id.textTextFangXiang01);
        textTextFangXiang[1] = mInflate.findViewById(R.id.textTextFangXiang02);
        textTextFangXiang[2] = mInflate.findViewById(R.id.textTextFangXiang03);
        textTextFangXiang[3] = mInflate.findViewById(R.id.textTextFangXiang04);
        textTextFangXiang[4] = mInflate.findViewById(R.id.textTextFangXiang05);

        textXuanZhuanJiaoDu = mInflate.findViewById(R.id.textXuanZhuanJiaoDu);
        textTextShuiPingZhong = mInflate.findViewById(R.id.textTextShuiPingZhong);
        textTextChuiZhiZhong = mInflate.findViewById(R.id.textTextChuiZhiZhong);


        textTextLeft = mInflate.findViewById(R.id.textTextLeft);
        textTextTop = mInflate.findViewById(R.id.textTextTop);
        textTextWidth = mInflate.findViewById(R.id.textTextWidth);
        textTextHeight = mInflate.findViewById(R.id.textTextHeight);
        viewTextWidth = mInflate.findViewById(R.id.viewTextWidth);
        viewTextHeight = mInflate.findViewById(R.id.viewTextHeight);
        switchWhiteBg = mInflate.findViewById(R.id.switchWhiteBg);

        switchTextCanYuDaYin = mInflate.findViewById(R.id.switchTextCanYuDaYin);
        switchSuoDing = mInflate.findViewById(R.id.switchSuoDing);
        switchZhiDing = mInflate.findViewById(R.id.switchZhiDing);
        switchZhiDi = mInflate.findViewById(R.id.switchZhiDi);
        // The black-and-white row is hidden by default and turned back on only for TEXT and RIQI,
        // the two types whose listeners include setHeiBaiListener.
        viewWhiteBlack.setVisibility(View.GONE);
        // The type decides which widget groups are looked up. Example: an ERWEIMA element gets the
        // data-content and 2D-code groups but not the font group, so textTextSize stays null for
        // it and setZiTiListener must not run for that type.
        switch (biaoQianView.getType()) {
            case DragScaleRelativeLayout.TEXT:
                findShuJuNeiRong();
                findIDWenBen();
                findZiTi();
                viewWhiteBlack.setVisibility(View.VISIBLE);
                break;
            case DragScaleRelativeLayout.PIC:
                findTuPian();
                break;
            case DragScaleRelativeLayout.ERWEIMA:
                findShuJuNeiRong();
                findErWeiMa();
                break;
            case DragScaleRelativeLayout.YIWEIMA:
                findShuJuNeiRong();
                findIDYiWeiMa();
                findZiTi();

                break;
            case DragScaleRelativeLayout.LINE:
                findXianTiao();
                break;
            case DragScaleRelativeLayout.LOGO:
                findTuPian();
                break;
            case DragScaleRelativeLayout.JUXING:
                findJuXing();
                break;
            case DragScaleRelativeLayout.BIAOGE:
                findBiaoGe();
                findZiTi();
                break;
            case DragScaleRelativeLayout.RIQI:
                findIDRiQi();
                findIDWenBen();
                findZiTi();
                viewWhiteBlack.setVisibility(View.VISIBLE);
                break;
        }


        dialog.setContentView(mInflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogFenXiang);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels;
        // The panel is never shorter than a third of the screen. Example: on a screen 1920 pixels
        // tall, a request of 500 becomes 640, while a request of 800 is kept.
        if (this.height < d.heightPixels / 3f) {
            this.height = (int) (d.heightPixels / 3f);
        }
        lp.height = this.height;

        dialogWindow.setAttributes(lp);


        // Clears the shared flag that show() checks, so after this panel is dismissed show() can
        // open a dialog again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Constant.dialogShow  = false;
            }
        });
    }

    /**
     * Bound by ButterKnife in initDialog rather than looked up with findViewById.
     */
    @BindView(R.id.viewWhiteBlack)
    LinearLayout viewWhiteBlack;
    @BindView(R.id.switchWhiteBlack)
    Switch switchWhiteBlack;
    /**
     * Looks up the date-style row, its name label and the date label used by RIQI elements;
     * setRiQiListener wires the row and the date label to onClick.
     */
    private void findIDRiQi() {
        viewRiQiYangShi = mInflate.findViewById(R.id.viewRiQiYangShi);
        textRiQiYangShiText = mInflate.findViewById(R.id.textRiQiYangShi);
        textRiQi = mInflate.findViewById(R.id.textRiQi);

    }

    /**
     * Finds the three table value labels; their plus and minus buttons are looked up by id
     * directly in setBiaoGeListener.
     */
    private void findBiaoGe() {
        textBiaoGeXiaoTiaoCuXi = mInflate.findViewById(R.id.textBiaoGeXiaoTiaoCuXi);
        textBiaoGeHangShu = mInflate.findViewById(R.id.textBiaoGeHangShu);
        textBiaoGeLieShu = mInflate.findViewById(R.id.textBiaoGeLieShu);
    }

    /**
     * Rectangle group: four shape buttons, the stroke-width label, the corner-radius row with its
     * label, and the fill switch.
     */
    private void findJuXing() {
        textJuXingXingZhuang[0] = mInflate.findViewById(R.id.textJuXingXingZhuang01);
        textJuXingXingZhuang[1] = mInflate.findViewById(R.id.textJuXingXingZhuang02);
        textJuXingXingZhuang[2] = mInflate.findViewById(R.id.textJuXingXingZhuang03);
        textJuXingXingZhuang[3] = mInflate.findViewById(R.id.textJuXingXingZhuang04);

        textJuXingXianTiaoKuanDu = mInflate.findViewById(R.id.textJuXingXianTiaoKuanDu);
        viewYuanJiaoBanJing = mInflate.findViewById(R.id.viewYuanJiaoBanJing);
        textYuanJiaoBanJing = mInflate.findViewById(R.id.textYuanJiaoBanJing);


        switchTianChong = mInflate.findViewById(R.id.switchTianChong);
    }

    /**
     * Finds the content group shared by TEXT, ERWEIMA and YIWEIMA: the three data-source buttons,
     * the step amount and step-value controls, the manual step buttons, the Excel column and row
     * controls, and the scan button.
     */
    private void findShuJuNeiRong() {
        textTextShuJuLeiXing[0] = mInflate.findViewById(R.id.textTextShuJuLeiXing01);
        textTextShuJuLeiXing[1] = mInflate.findViewById(R.id.textTextShuJuLeiXing02);
        textTextShuJuLeiXing[2] = mInflate.findViewById(R.id.textTextShuJuLeiXing03);
        viewTextDiBianLiang = mInflate.findViewById(R.id.viewTextDiBianLiang);
        viewExcelValue = mInflate.findViewById(R.id.viewExcelValue);
        textTextContent = mInflate.findViewById(R.id.textTextContent);
        textTextDiBianLiang = mInflate.findViewById(R.id.textTextDiBianLiang);
        imageTextDiBianDel = mInflate.findViewById(R.id.imageTextDiBianDel);
        imageTextDiBianAdd = mInflate.findViewById(R.id.imageTextDiBianAdd);
        textTextDiBianZhi = mInflate.findViewById(R.id.textTextDiBianZhi);
        viewDiBianCaoZuo = mInflate.findViewById(R.id.viewDiBianCaoZuo);

        imageDiBianJian = mInflate.findViewById(R.id.imageDiBianJian);
        imageDiBianJia = mInflate.findViewById(R.id.imageDiBianJia);
        imageScan = mInflate.findViewById(R.id.imageScan);


        viewDiBianCaoZuoEcel = mInflate.findViewById(R.id.viewDiBianCaoZuoEcel);
        imageDiBianJianExcel = mInflate.findViewById(R.id.imageDiBianJianExcel);
        imageDiBianJiaExcel = mInflate.findViewById(R.id.imageDiBianJiaExcel);
        textTextDiBianExcel = mInflate.findViewById(R.id.textTextDiBianExcel);
        textExcelLie = mInflate.findViewById(R.id.textExcelLie);
        imageDiBianExcelLeft = mInflate.findViewById(R.id.imageDiBianExcelLeft);

    }

    private void findXianTiao() {
        textXianTiaoYangShi[0] = mInflate.findViewById(R.id.textXianTiaoYangShi01);
        textXianTiaoYangShi[1] = mInflate.findViewById(R.id.textXianTiaoYangShi02);
        textXuShiJianGe = mInflate.findViewById(R.id.textXuShiJianGe);
        viewXuShiJianGe = mInflate.findViewById(R.id.viewXuShiJianGe);
    }

    /**
     * Image group, found for both PIC and LOGO elements: color-mode buttons, the file-name label
     * and the tile switch.
     */
    private void findTuPian() {
        textYanSeMoShi[0] = mInflate.findViewById(R.id.textYanSeMoShi01);
        textYanSeMoShi[1] = mInflate.findViewById(R.id.textYanSeMoShi02);
        textYanSeMoShi[2] = mInflate.findViewById(R.id.textYanSeMoShi03);
        textYanSeMoShi[3] = mInflate.findViewById(R.id.textYanSeMoShi04);
        texttuPianWenJian = mInflate.findViewById(R.id.texttuPianWenJian);
        switchPingPuXianShi = mInflate.findViewById(R.id.switchPingPuXianShi);

    }

    private void findErWeiMa() {
        textJiuCuoJiBie[0] = mInflate.findViewById(R.id.textJiuCuoJiBie01);
        textJiuCuoJiBie[1] = mInflate.findViewById(R.id.textJiuCuoJiBie02);
        textJiuCuoJiBie[2] = mInflate.findViewById(R.id.textJiuCuoJiBie03);
        textJiuCuoJiBie[3] = mInflate.findViewById(R.id.textJiuCuoJiBie04);
        textBianMaMoShiQR = mInflate.findViewById(R.id.textBianMaMoShiQR);
    }

    /**
     * Font group, found for TEXT, YIWEIMA, BIAOGE and RIQI: size with its step buttons, four
     * alignment buttons, four style switches and the font chooser row.
     */
    private void findZiTi() {
        textTextSize = mInflate.findViewById(R.id.textTextSize);
        imageTextSizeAdd = mInflate.findViewById(R.id.imageTextSizeAdd);
        imageTextSizeDel = mInflate.findViewById(R.id.imageTextSizeDel);

        textTextSHuiPingDuiQi[0] = mInflate.findViewById(R.id.textTextSHuiPingDuiQi01);
        textTextSHuiPingDuiQi[1] = mInflate.findViewById(R.id.textTextSHuiPingDuiQi02);
        textTextSHuiPingDuiQi[2] = mInflate.findViewById(R.id.textTextSHuiPingDuiQi03);
        textTextSHuiPingDuiQi[3] = mInflate.findViewById(R.id.textTextSHuiPingDuiQi04);


        switchTextCuTi = mInflate.findViewById(R.id.switchTextCuTi);
        switchTextXieTi = mInflate.findViewById(R.id.switchTextXieTi);
        switchTextXiaHuaXian = mInflate.findViewById(R.id.switchTextXiaHuaXian);
        switchTextShanChuXian = mInflate.findViewById(R.id.switchTextShanChuXian);
        viewZiTiChoose = mInflate.findViewById(R.id.viewZiTiChoose);
        textFont = mInflate.findViewById(R.id.textFont);
    }

    /**
     * Spacing group found for TEXT and RIQI: character spacing with its step buttons, the
     * line-spacing label and its five preset buttons.
     */
    private void findIDWenBen() {
        textZiJainJu = mInflate.findViewById(R.id.textZiJainJu);
        imageZiJianJuAdd = mInflate.findViewById(R.id.imageZiJianJuAdd);
        imageZiJianJuDel = mInflate.findViewById(R.id.imageZiJianJuDel);
        textTextHangJianJu = mInflate.findViewById(R.id.textTextHangJianJu);


        textTextHangJianJuArr[0] = mInflate.findViewById(R.id.textTextHangJianJu01);
        textTextHangJianJuArr[1] = mInflate.findViewById(R.id.textTextHangJianJu02);
        textTextHangJianJuArr[2] = mInflate.findViewById(R.id.textTextHangJianJu03);
        textTextHangJianJuArr[3] = mInflate.findViewById(R.id.textTextHangJianJu04);
        textTextHangJianJuArr[4] = mInflate.findViewById(R.id.textTextHangJianJu05);


    }

    private void findIDYiWeiMa() {
        textBianMaMoShi = mInflate.findViewById(R.id.textBianMaMoShi);

        textWenZiWeiZi[0] = mInflate.findViewById(R.id.textWenZiWeiZi01);
        textWenZiWeiZi[1] = mInflate.findViewById(R.id.textWenZiWeiZi02);
        textWenZiWeiZi[2] = mInflate.findViewById(R.id.textWenZiWeiZi03);


    }

    /**
     * Copies the element's model into the widgets. Each case of the type switch sets the title,
     * makes the type's groups visible, hides the other groups and fills the visible ones.
     * Rotation, position, size, background, print, lock and layer controls are then filled the
     * same way for every type.
     */
    private void initView() {


        //加载视图
        isFilling = true;
        BiaoQianView biaoQianView = dragScaleViewList.get(biaoQianPosition).getBiaoQianView();

        switch (biaoQianView.getType()) {
            case DragScaleRelativeLayout.TEXT:
                textTitle.setText(R.string.wenBenShuXing);
                viewShuJuNeiRong.setVisibility(View.VISIBLE);
                viewYiWeiMa.setVisibility(View.GONE);
                viewWenBen.setVisibility(View.VISIBLE);
                viewErWeiMa.setVisibility(View.GONE);
                viewZiTi.setVisibility(View.VISIBLE);
                viewTuPian.setVisibility(View.GONE);
                viewXianTiao.setVisibility(View.GONE);
                viewJuXing.setVisibility(View.GONE);
                viewBiaoGe.setVisibility(View.GONE);
                viewRiQi.setVisibility(View.GONE);
                setWenBen(biaoQianView);
                setZiTiView(biaoQianView);
                shuJuNeiRong(biaoQianView);
                break;
            case DragScaleRelativeLayout.PIC:
                //图片
                textTitle.setText(R.string.tuPianShuXing);
                viewShuJuNeiRong.setVisibility(View.GONE);
                viewYiWeiMa.setVisibility(View.GONE);
                viewWenBen.setVisibility(View.GONE);
                viewErWeiMa.setVisibility(View.GONE);
                viewZiTi.setVisibility(View.GONE);
                viewTuPian.setVisibility(View.VISIBLE);
                viewXianTiao.setVisibility(View.GONE);
                viewJuXing.setVisibility(View.GONE);
                viewBiaoGe.setVisibility(View.GONE);
                viewRiQi.setVisibility(View.GONE);

                // All four buttons are cleared first so that only the stored mode ends up
                // selected.
                for (int i = 0; i < textYanSeMoShi.length; i++) {

                    textYanSeMoShi[i].setSelected(false);
                }

                // A stored color mode of 3 or more is written back to the model as 1 before a
                // button is selected, so opening the panel can change the model. Example:
                // colorMode 3 becomes 1, and the second button is selected.
                if (biaoQianView.getColorMode() >= 3) {

                    biaoQianView.setColorMode(1);
                }
                textYanSeMoShi[biaoQianView.getColorMode()].setSelected(true);
                texttuPianWenJian.setText(biaoQianView.getImgName());
                switchPingPuXianShi.setChecked(biaoQianView.getPingPu());

                break;
            case DragScaleRelativeLayout.ERWEIMA:
                //二维码
                textTitle.setText(R.string.erWeiMaShuX);
                viewShuJuNeiRong.setVisibility(View.VISIBLE);
                viewYiWeiMa.setVisibility(View.GONE);
                viewWenBen.setVisibility(View.GONE);
                viewErWeiMa.setVisibility(View.VISIBLE);
                viewZiTi.setVisibility(View.GONE);
                viewTuPian.setVisibility(View.GONE);
                viewXianTiao.setVisibility(View.GONE);
                viewJuXing.setVisibility(View.GONE);
                viewBiaoGe.setVisibility(View.GONE);
                viewRiQi.setVisibility(View.GONE);
                // The table is cleared before it is filled, because initView runs each time show()
                // proceeds and would otherwise append the four entries again.
                listErCodeMode.clear();
                listErCodeMode.add(new ModeBean("QR_CODE", 0));
                listErCodeMode.add(new ModeBean("DATA_MATRIX", 1));
                listErCodeMode.add(new ModeBean("PDF_417", 2));
                listErCodeMode.add(new ModeBean("AZTEC", 3));

                for (int i = 0; i < textJiuCuoJiBie.length; i++) {
                    textJiuCuoJiBie[i].setSelected(false);
                }
                textJiuCuoJiBie[biaoQianView.getJiuCuoJiBie()].setSelected(true);


                // Shows the name whose code matches the stored mode. If no entry matches, the loop
                // ends without a hit and the label keeps its previous text.
                for (int i = 0; i < listErCodeMode.size(); i++) {
                    if (biaoQianView.getBianMaMode() == listErCodeMode.get(i).getMode()) {
                        textBianMaMoShiQR.setText(listErCodeMode.get(i).getName());
                        break;
                    }
                }

                shuJuNeiRong(biaoQianView);
                break;
            case DragScaleRelativeLayout.YIWEIMA:
                //一维码
                textTitle.setText(R.string.YiWeiMaShuX);
                viewShuJuNeiRong.setVisibility(View.VISIBLE);
                viewYiWeiMa.setVisibility(View.VISIBLE);
                viewWenBen.setVisibility(View.GONE);
                viewErWeiMa.setVisibility(View.GONE);
                viewZiTi.setVisibility(View.VISIBLE);
                viewTuPian.setVisibility(View.GONE);
                viewXianTiao.setVisibility(View.GONE);
                viewJuXing.setVisibility(View.GONE);
                viewBiaoGe.setVisibility(View.GONE);
                viewRiQi.setVisibility(View.GONE);
                // Display order differs from code order: CODE_128 comes first with code 4, and
                // code 0 is tenth. bianMaMoShi maps picker positions through this same list, so
                // reordering entries changes what the user sees but never the codes stored in the
                // model.
                listYiCodeMode.clear();
                listYiCodeMode.add(new ModeBean("CODE_128", 4));
                listYiCodeMode.add(new ModeBean("UPC_A", 11));
                listYiCodeMode.add(new ModeBean("UPC_E", 12));
                listYiCodeMode.add(new ModeBean("EAN_13", 6));
                listYiCodeMode.add(new ModeBean("EAN_8", 5));
                listYiCodeMode.add(new ModeBean("CODE_39", 2));
                listYiCodeMode.add(new ModeBean("ITF25", 7));
                listYiCodeMode.add(new ModeBean("CODABAR", 1));
                listYiCodeMode.add(new ModeBean("CODE_93", 3));
                listYiCodeMode.add(new ModeBean("UPC_EAN_EXTENSION", 0));
                listYiCodeMode.add(new ModeBean("MAXICODE", 8));
                listYiCodeMode.add(new ModeBean("RSS_14", 9));
                listYiCodeMode.add(new ModeBean("RSS_EXPANDED", 10));
                for (int i = 0; i < textWenZiWeiZi.length; i++) {
                    textWenZiWeiZi[i].setSelected(false);
                }
                // wenZiWeiZhi indexes the three text-position buttons, so it must be 0, 1 or 2.
                textWenZiWeiZi[biaoQianView.getWenZiWeiZhi()].setSelected(true);

                for (int i = 0; i < listYiCodeMode.size(); i++) {
                    if (biaoQianView.getBianMaMode() == listYiCodeMode.get(i).getMode()) {
                        textBianMaMoShi.setText(listYiCodeMode.get(i).getName());
                        break;
                    }
                }
                setZiTiView(biaoQianView);
                shuJuNeiRong(biaoQianView);
                break;
            case DragScaleRelativeLayout.LINE:
                //线条
                textTitle.setText(R.string.xianTiaoShuXIng);
                viewShuJuNeiRong.setVisibility(View.GONE);
                viewYiWeiMa.setVisibility(View.GONE);
                viewWenBen.setVisibility(View.GONE);
                viewErWeiMa.setVisibility(View.GONE);
                viewZiTi.setVisibility(View.GONE);
                viewTuPian.setVisibility(View.GONE);
                viewXianTiao.setVisibility(View.VISIBLE);
                viewJuXing.setVisibility(View.GONE);
                viewBiaoGe.setVisibility(View.GONE);
                viewRiQi.setVisibility(View.GONE);

                for (int i = 0; i < textXianTiaoYangShi.length; i++) {
                    textXianTiaoYangShi[i].setSelected(false);
                }
                // The dash-gap row shows only when the style is not 0. Example: style 1 shows the
                // row with the gap passed through Arith.singleXiaoShu; style 0 hides it.
                textXianTiaoYangShi[biaoQianView.getXianTiaoYangShi()].setSelected(true);
                textXuShiJianGe.setText(String.valueOf(Arith.singleXiaoShu(biaoQianView.getXuShiJianGe())));
                viewXuShiJianGe.setVisibility(biaoQianView.getXianTiaoYangShi() == 0 ? View.GONE : View.VISIBLE);

                break;
            case DragScaleRelativeLayout.LOGO:
                textTitle.setText(R.string.tuPianShuXing);
                viewShuJuNeiRong.setVisibility(View.GONE);
                viewYiWeiMa.setVisibility(View.GONE);
                viewWenBen.setVisibility(View.GONE);
                viewErWeiMa.setVisibility(View.GONE);
                viewZiTi.setVisibility(View.GONE);
                viewTuPian.setVisibility(View.VISIBLE);
                viewXianTiao.setVisibility(View.GONE);
                viewJuXing.setVisibility(View.GONE);
                viewBiaoGe.setVisibility(View.GONE);
                viewRiQi.setVisibility(View.GONE);
                for (int i = 0; i < textYanSeMoShi.length; i++) {
                    textYanSeMoShi[i].setSelected(false);
                }
                // Same rewrite of a color mode of 3 or more to 1 as for PIC, applied before the
                // button is selected.
                if (biaoQianView.getColorMode() >= 3) {
                    biaoQianView.setColorMode(1);
                }
                textYanSeMoShi[biaoQianView.getColorMode()].setSelected(true);
                texttuPianWenJian.setText(biaoQianView.getImgName());
                switchPingPuXianShi.setChecked(biaoQianView.getPingPu());
                break;
            case DragScaleRelativeLayout.JUXING:
                textTitle.setText(R.string.juXingShuXing);
                viewShuJuNeiRong.setVisibility(View.GONE);
                viewYiWeiMa.setVisibility(View.GONE);
                viewWenBen.setVisibility(View.GONE);
                viewErWeiMa.setVisibility(View.GONE);
                viewZiTi.setVisibility(View.GONE);
                viewTuPian.setVisibility(View.GONE);
                viewXianTiao.setVisibility(View.GONE);
                viewJuXing.setVisibility(View.VISIBLE);
                viewBiaoGe.setVisibility(View.GONE);
                viewRiQi.setVisibility(View.GONE);

                for (int i = 0; i < textJuXingXingZhuang.length; i++) {
                    textJuXingXingZhuang[i].setSelected(false);
                }
                // Shape index 0 to 3 selects a button. The radius row follows the same rule as the
                // shape listener, visible only for JuXingView.YUAN_JIAO.
                textJuXingXingZhuang[biaoQianView.getJuXingXingZhuang()].setSelected(true);
                switchTianChong.setChecked(biaoQianView.isTianChong());
                textJuXingXianTiaoKuanDu.setText(String.valueOf(biaoQianView.getJuXingXianTiaoKuanDu()));
                textYuanJiaoBanJing.setText(String.valueOf(biaoQianView.getRadius()));
                viewYuanJiaoBanJing.setVisibility(biaoQianView.getJuXingXingZhuang() == JuXingView.YUAN_JIAO ? View.VISIBLE : View.GONE);
                break;
            case DragScaleRelativeLayout.BIAOGE:
                textTitle.setText(R.string.biaoGeShuXing);
                viewShuJuNeiRong.setVisibility(View.GONE);
                viewYiWeiMa.setVisibility(View.GONE);
                viewWenBen.setVisibility(View.GONE);
                viewErWeiMa.setVisibility(View.GONE);
                // Tables use the font group too; style and alignment edits on a table later redraw
                // the whole table through biaoGe().
                viewZiTi.setVisibility(View.VISIBLE);
                viewTuPian.setVisibility(View.GONE);
                viewXianTiao.setVisibility(View.GONE);
                viewJuXing.setVisibility(View.GONE);
                viewBiaoGe.setVisibility(View.VISIBLE);
                viewRiQi.setVisibility(View.GONE);
                textBiaoGeXiaoTiaoCuXi.setText(String.valueOf(biaoQianView.getBiaoGeXianTiao()));
                textBiaoGeHangShu.setText(String.valueOf(biaoQianView.getBiaoGeHangShu()));
                textBiaoGeLieShu.setText(String.valueOf(biaoQianView.getBiaoGeLieShu()));
                setZiTiView(biaoQianView);
                break;
            case DragScaleRelativeLayout.RIQI:
                // Two entries are built from the localized yyyyNianmmYueddRi string, so this table
                // is rebuilt with the context on each fill. Codes are not in list order: code 10
                // sits at position 3 and code 3 at position 4.
                listRiQiMode.clear();
                listRiQiMode.add(new ModeBean(context.getString(R.string.yyyyNianmmYueddRi), 0));
                listRiQiMode.add(new ModeBean("yyyy.MM.dd", 1));
                listRiQiMode.add(new ModeBean("yyyy-MM-dd", 2));

                listRiQiMode.add(new ModeBean(context.getString(R.string.yyyyNianmmYueddRi)+" HH:mm:ss", 10));
                listRiQiMode.add(new ModeBean(context.getString(R.string.yyyyNianmmYueddRi)+"HH时mm分ss秒", 3));
                listRiQiMode.add(new ModeBean("yyyy-MM-dd HH:mm:ss", 4));
                listRiQiMode.add(new ModeBean("yyyy-MM-dd HH:mm", 5));
                listRiQiMode.add(new ModeBean("yyyy.MM.dd HH:mm:ss", 6));
                listRiQiMode.add(new ModeBean("yyyy.MM.dd HH:mm", 7));
                listRiQiMode.add(new ModeBean("HH:mm:ss", 8));
                listRiQiMode.add(new ModeBean("HH:mm", 9));
                textTitle.setText(R.string.riQiShuXing);
                viewShuJuNeiRong.setVisibility(View.GONE);
                viewYiWeiMa.setVisibility(View.GONE);
                viewWenBen.setVisibility(View.VISIBLE);
                viewErWeiMa.setVisibility(View.GONE);
                viewZiTi.setVisibility(View.VISIBLE);
                viewTuPian.setVisibility(View.GONE);
                viewXianTiao.setVisibility(View.GONE);
                viewJuXing.setVisibility(View.GONE);
                viewBiaoGe.setVisibility(View.GONE);
                viewRiQi.setVisibility(View.VISIBLE);
                // setRiQiView searches listRiQiMode, so it must run after the table above is
                // built.
                setRiQiView(biaoQianView);
                setZiTiView(biaoQianView);
                setWenBen(biaoQianView);
                break;
        }
        // Rotation of 0, 90, 180 or 270 selects one of the four fixed buttons; any other angle
        // selects the fifth button and shows the degree row. Example: an angle of 45 selects index
        // 4, shows the row and puts "45" in its label.
        int roate = biaoQianView.getRoate();
        viewXuanZhuanJiaoDu.setVisibility(View.GONE);
        switch (roate) {
            case 0:
                textTextFangXiang[0].setSelected(true);
                break;
            case 90:
                textTextFangXiang[1].setSelected(true);
                break;
            case 180:
                textTextFangXiang[2].setSelected(true);
                break;
            case 270:
                textTextFangXiang[3].setSelected(true);
                break;
            default:
                textTextFangXiang[4].setSelected(true);
                viewXuanZhuanJiaoDu.setVisibility(View.VISIBLE);
                break;
        }
        textXuanZhuanJiaoDu.setText(String.valueOf(roate));
        // Shows the element's centre, width and height; see setLocation for the conversion.
        setLocation(biaoQianView);
        switchWhiteBg.setChecked(biaoQianView.isWhiteBg());
        switchWhiteBlack.setChecked(biaoQianView.isBlackBg());
        switchTextCanYuDaYin.setChecked(biaoQianView.getCanYuDaYin());

        // Lock and layer states are read from the layout object, not from the BiaoQianView model.
        switchSuoDing.setChecked(dragScaleViewList.get(biaoQianPosition).isSuoDing());
        switchZhiDing.setChecked(dragScaleViewList.get(biaoQianPosition).isZhiDing());
        switchZhiDi.setChecked(dragScaleViewList.get(biaoQianPosition).isZhiDi());
        // Cleared only after every widget above has been filled.
        isFilling = false;
    }

    /**
     * Shows the style name for the stored style code, falling back to the first entry when no code
     * matches, and formats the stored date with DateTransforam.getDateText, which receives the raw
     * code rather than the list position. Example: code 4 sits at position 5, so the label reads
     * "yyyy-MM-dd HH:mm:ss".
     */
    private void setRiQiView(BiaoQianView biaoQianView) {
        int riQiYangShi = biaoQianView.getRiQiYangShi();
        int index = 0;

        for (int i = 0; i < listRiQiMode.size(); i++) {

            if (riQiYangShi == listRiQiMode.get(i).getMode()) {
                index = i;
                break;
            }
        }


        textRiQiYangShiText.setText(listRiQiMode.get(index).getName());
        textRiQi.setText(DateTransforam.getDateText(context,riQiYangShi,biaoQianView.getDate()));
    }

    /**
     * Selects the button for the stored shuJuType, shows the rows for that source, then copies the
     * text, the step amount and the last digit run into their labels. shuJuType indexes
     * textTextShuJuLeiXing, so it must be 0, 1 or 2.
     */
    public void shuJuNeiRong( BiaoQianView biaoQianView) {

        int shuJuType = biaoQianView.getShuJuType();

        LogUtil.LogShitou("ShuXingDialog--shuJuNeiRong",shuJuType+"");

        for (int i = 0; i < textTextShuJuLeiXing.length; i++) {
            textTextShuJuLeiXing[i].setSelected(false);
        }
        textTextShuJuLeiXing[shuJuType].setSelected(true);
        // Source 0: no step rows and no Excel rows; the content label can be tapped for editing
        // and the scan button is available.
        if (shuJuType == 0) {
            viewTextDiBianLiang.setVisibility(View.GONE);
            viewDiBianCaoZuo.setVisibility(View.GONE);
            viewExcelValue.setVisibility(View.GONE);
            textTextContent.setEnabled(true);
            imageScan.setEnabled(true);
            imageScan.setVisibility(View.VISIBLE);
            viewDiBianCaoZuoEcel.setVisibility(View.GONE);
        } else if (shuJuType == 1) {
            viewTextDiBianLiang.setVisibility(View.VISIBLE);
            viewDiBianCaoZuo.setVisibility(View.VISIBLE);
            viewExcelValue.setVisibility(View.GONE);
            textTextContent.setEnabled(true);
            imageScan.setEnabled(true);
            imageScan.setVisibility(View.VISIBLE);
            viewDiBianCaoZuoEcel.setVisibility(View.GONE);
        } else if (shuJuType == 2) {
            viewTextDiBianLiang.setVisibility(View.GONE);
            viewDiBianCaoZuo.setVisibility(View.GONE);
            viewExcelValue.setVisibility(View.VISIBLE);
            textTextContent.setEnabled(false);
            imageScan.setEnabled(false);
            imageScan.setVisibility(View.GONE);
            viewDiBianCaoZuoEcel.setVisibility(View.VISIBLE);
            // Row 0 of the data supplies the column name shown for the element's excelX.
            textExcelLie.setText(getExcelData.getData().get(0).get(biaoQianView.getExcelX()));
            // The counter is one-based over all rows, row 0 included. Example: excelY 0 with 10
            // rows shows "1/10", and the last row, excelY 9, shows "10/10".
            textTextDiBianExcel.setText((biaoQian.getExcelY() + 1) + "/" + getExcelData.getData().size());
        }
        String text = biaoQianView.getText();
        textTextContent.setText(text);
        int diBianLiang = biaoQianView.getDiBianLiang();

        // The step amount label is filled for every source, even when its row is hidden, so
        // switching to source 1 shows the stored value at once.
        textTextDiBianLiang.setText(String.valueOf(diBianLiang));
        MoneyInputFilter.init(textTextDiBianLiang);

        // The last run of digits in the text becomes the value that the step buttons change.
        // Example: "No.A12-0045" splits into "", "12" and "0045", so the value is "0045". Text
        // with no digit at all, such as "ABC", splits into an empty array, and empty text into
        // one empty piece; both show the wuDiBianZhi placeholder.
        String[] split = text.split("\\D+");

        if (split.length > 0 && !split[split.length - 1].isEmpty()) {
            String s = split[split.length - 1];

            textTextDiBianZhi.setText(s);
        } else {
            textTextDiBianZhi.setText(R.string.wuDiBianZhi);
        }
    }

    /**
     * Fills the font group. The size is cast to int for display, so a stored 12.7 shows as "12".
     */
    private void setZiTiView(BiaoQianView biaoQianView) {
        textTextSize.setText(String.valueOf((int) biaoQianView.getZiTiSize()));
        for (int i = 0; i < textTextSHuiPingDuiQi.length; i++) {
            textTextSHuiPingDuiQi[i].setSelected(false);
        }
        // shuiPingDuiQi indexes the four alignment buttons, so it must be 0 to 3.
        textTextSHuiPingDuiQi[biaoQianView.getShuiPingDuiQi()].setSelected(true);
        switchTextCuTi.setChecked(biaoQianView.getCuTi());
        switchTextXieTi.setChecked(biaoQianView.getXieTi());
        switchTextXiaHuaXian.setChecked(biaoQianView.getXiaHuaXian());
        switchTextShanChuXian.setChecked(biaoQianView.getShanChuXian());
        // The font name shown is that of the first entry whose file matches the model's; with no
        // match the label keeps its earlier text.
        List<FontBean> fontBeans = FontManager.initFontList(context,biaoQianView.getZiTiFile());
        for (int i = 0; i < fontBeans.size(); i++) {
            if (TextUtils.equals(biaoQianView.getZiTiFile(), fontBeans.get(i).getFont())) {
                textFont.setText(fontBeans.get(i).getFontName());
                break;
            }
        }
    }


    /**
     * Fills character and line spacing. Line spacing is compared with exact float equality against
     * the presets 1.0, 1.2, 1.5 and 2.0; any other value, such as 1.3, selects the fifth button.
     * The preset buttons store the same float literals, so values they set always match here.
     */
    private void setWenBen(BiaoQianView biaoQianView) {
        textZiJainJu.setText(String.valueOf(biaoQianView.getZiJianJu()));
        float hangJianJu = biaoQianView.getHangJianJu();
        textTextHangJianJu.setText(String.valueOf(hangJianJu));
        if (hangJianJu == 1f) {
            setHangJianJuSelect(0);
        } else if (hangJianJu == 1.2f) {
            setHangJianJuSelect(1);
        } else if (hangJianJu == 1.5f) {
            setHangJianJuSelect(2);
        } else if (hangJianJu == 2f) {
            setHangJianJuSelect(3);
        } else {
            setHangJianJuSelect(4);
        }
    }

    /**
     * Wires the listeners of the groups initDialog found for this type, then the controls every
     * type shares. It runs after initView each time show() proceeds, and each setOn...Listener
     * call replaces the listener set the time before.
     */
    private void setListener() {
        //监听
        BiaoQianView biaoQianView = dragScaleViewList.get(biaoQianPosition).getBiaoQianView();

        switch (biaoQianView.getType()) {
            case DragScaleRelativeLayout.TEXT:
                setHeiBaiListener();
                setWenBenListener();
                setZiTiListener();
                setShuJuNeiRongListener();
                break;
            case DragScaleRelativeLayout.PIC:
                //图片
                setTuPianListener();
                break;
            case DragScaleRelativeLayout.ERWEIMA:
                //二维码
                setErWeiMaListener();
                setShuJuNeiRongListener();

                break;
            case DragScaleRelativeLayout.YIWEIMA:
                //一维码
                setYiWeiMaListener();
                setZiTiListener();
                setShuJuNeiRongListener();

                break;
            case DragScaleRelativeLayout.LINE:
                //线条
                setXianTiaoListener();
                break;
            case DragScaleRelativeLayout.LOGO:
                //图片
                setTuPianListener();

                break;
            case DragScaleRelativeLayout.JUXING:
                setJuXingListener();
                break;
            case DragScaleRelativeLayout.BIAOGE:
                setZiTiListener();
                setBiaoGeListener();
                break;
            case DragScaleRelativeLayout.RIQI:
                setHeiBaiListener();
                setRiQiListener();
                setZiTiListener();
                setWenBenListener();
                break;
        }
        // Each rotation button captures its index in finalI.
        for (int i = 0; i < textTextFangXiang.length; i++) {

            final int finalI = i;
            textTextFangXiang[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All five buttons are cleared before one is selected, so only one rotation
                    // button is lit.
                    for (int i = 0; i < textTextFangXiang.length; i++) {
                        textTextFangXiang[i].setSelected(false);
                    }
                    textTextFangXiang[finalI].setSelected(true);
                    // Fixed buttons write finalI * 90 to the model and rotate the view. Example:
                    // index 2 sets 180 and hides the degree row. Index 4 only reveals the row; the
                    // angle changes when a value is typed or stepped there.
                    if (finalI < 4) {
                        dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setRoate(finalI * 90);
                        dragScaleViewList.get(biaoQianPosition).setRotationDrag(finalI * 90);
                        viewXuanZhuanJiaoDu.setVisibility(View.GONE);
                        textXuanZhuanJiaoDu.setText(String.valueOf(finalI * 90));
                    } else {
                        viewXuanZhuanJiaoDu.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
        textTextShuiPingZhong.setOnClickListener(this);
        textTextChuiZhiZhong.setOnClickListener(this);
        MoneyInputFilter.init(textXuanZhuanJiaoDu);
        textXuanZhuanJiaoDu.setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddXuanZhuanJiaoDu).setOnClickListener(this);
        mInflate.findViewById(R.id.imageDelXuanZhuanJiaoDu).setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddXuanZhuanJiaoDu).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageDelXuanZhuanJiaoDu).setOnLongClickListener(this);

        MoneyInputFilter.init(textTextLeft);
        textTextLeft.setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddLeft).setOnClickListener(this);
        mInflate.findViewById(R.id.imageDelLeft).setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddLeft).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageDelLeft).setOnLongClickListener(this);
        MoneyInputFilter.init(textTextTop);
        textTextTop.setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddTop).setOnClickListener(this);
        mInflate.findViewById(R.id.imageDelTop).setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddTop).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageDelTop).setOnLongClickListener(this);

        MoneyInputFilter.init(textTextWidth);
        textTextWidth.setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddWidth).setOnClickListener(this);
        mInflate.findViewById(R.id.imageDelWidth).setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddWidth).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageDelWidth).setOnLongClickListener(this);
        MoneyInputFilter.init(textTextHeight);
        textTextHeight.setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddHeight).setOnClickListener(this);
        mInflate.findViewById(R.id.imageDelHeight).setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddHeight).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageDelHeight).setOnLongClickListener(this);
        // The white-background flag is stored in the model and then drawn through setBg().
        switchWhiteBg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setWhiteBg(checked);
                dragScaleViewList.get(biaoQianPosition).setBg();
            }

        });
        switchTextCanYuDaYin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Only the model flag changes here; nothing is redrawn.
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setCanYuDaYin(checked);

            }

        });

        switchSuoDing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Lock is stored on the layout itself, where initView reads it back through
                // isSuoDing().
                dragScaleViewList.get(biaoQianPosition).setSuoDing(checked);

            }

        });

        // Bring-to-front: clears the top flag and elevation on every element, then gives this one
        // elevation 1 and drops its bottom flag. The setChecked(false) on switchZhiDi fires that
        // switch's listener, which returns at once because isZhiDing is still true.
        switchZhiDing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // While the send-to-back listener is running, its own uncheck of this switch
                // arrives here and is ignored.
                if (isZhiDi){
                 return;
                }else {
                    isZhiDing = true;
                }
                if (checked){
                    for (int i = 0; i < dragScaleViewList.size(); i++) {
                        dragScaleViewList.get(i).setZhiDing(false);
                        // View.setElevation exists from API 21 on; on older devices only the flags
                        // change and the drawing order stays as it was.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            dragScaleViewList.get(i).setElevation(0);
                        }
                    }
                    dragScaleViewList.get(biaoQianPosition).setZhiDing(true);
                    dragScaleViewList.get(biaoQianPosition).setZhiDi(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        dragScaleViewList.get(biaoQianPosition).setElevation(1);
                    }
                    switchZhiDi.setChecked(false);


                }else {
                    // Unchecking only clears this element's flag and elevation; the other elements
                    // keep theirs.
                    dragScaleViewList.get(biaoQianPosition).setZhiDing(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        dragScaleViewList.get(biaoQianPosition).setElevation(0);
                    }
                }
                // Reset only after the whole change, including the nested uncheck of the other
                // switch, has finished.
                isZhiDing = false;

            }

        });
        // Send-to-back mirrors the top switch, with elevation -1 so the element sits under the
        // others at elevation 0. isZhiDi is raised only on the checked path, the one path that
        // unchecks the other switch.
        switchZhiDi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (isZhiDing){
                    return;
                }
                if (checked){
                    isZhiDi = true;
                    for (int i = 0; i < dragScaleViewList.size(); i++) {
                        dragScaleViewList.get(i).setZhiDi(false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            dragScaleViewList.get(i).setElevation(0);
                        }
                    }
                    dragScaleViewList.get(biaoQianPosition).setZhiDi(true);
                    dragScaleViewList.get(biaoQianPosition).setZhiDing(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        dragScaleViewList.get(biaoQianPosition).setElevation(-1);
                    }
                    switchZhiDing.setChecked(false);
                    isZhiDi = false;
                }else {
                    dragScaleViewList.get(biaoQianPosition).setZhiDi(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        dragScaleViewList.get(biaoQianPosition).setElevation(0);
                    }
                }
            }

        });
    }

    /**
     * Only TEXT and RIQI call this, the same two types for which initDialog makes the row visible.
     */
    private void setHeiBaiListener() {
        switchWhiteBlack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dragScaleViewList.get(biaoQianPosition).setWhiteBlack(isChecked);
            }
        });
    }

    /**
     * The date step buttons, the date label and the style row are all sent to onClick, and the
     * step buttons also to onLongClick.
     */
    private void setRiQiListener() {
        mInflate.findViewById(R.id.imageRiQiDel).setOnClickListener(this);
        mInflate.findViewById(R.id.imageRiQiAdd).setOnClickListener(this);
        mInflate.findViewById(R.id.imageRiQiDel).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageRiQiAdd).setOnLongClickListener(this);
        textRiQi.setOnClickListener(this);
        viewRiQiYangShi.setOnClickListener(this);
    }

    /**
     * Table value labels open EditTopDialog, and their plus and minus buttons step on tap and
     * repeat on long press through onLongClick.
     */
    private void setBiaoGeListener() {
        mInflate.findViewById(R.id.textBiaoGeXiaoTiaoCuXi).setOnClickListener(this);
        mInflate.findViewById(R.id.textBiaoGeHangShu).setOnClickListener(this);
        mInflate.findViewById(R.id.textBiaoGeLieShu).setOnClickListener(this);

        mInflate.findViewById(R.id.imageDelBiaoGeXianTiao).setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddBiaoGeXianTiao).setOnClickListener(this);
        mInflate.findViewById(R.id.imageDelBiaoGeXianTiao).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageAddBiaoGeXianTiao).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageDelBiaoGeHangShu).setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddBiaoGeHangShu).setOnClickListener(this);
        mInflate.findViewById(R.id.imageDelBiaoGeHangShu).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageAddBiaoGeHangShu).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageDelBiaoGeLieShu).setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddBiaoGeLieShu).setOnClickListener(this);
        mInflate.findViewById(R.id.imageDelBiaoGeLieShu).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageAddBiaoGeLieShu).setOnLongClickListener(this);
    }

    /**
     * Each shape button stores its index, redraws through juXing() and sets the radius row's
     * visibility.
     */
    private void setJuXingListener() {
        for (int i = 0; i < textJuXingXingZhuang.length; i++) {
            final int finalI = i;

            textJuXingXingZhuang[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < textJuXingXingZhuang.length; i++) {
                        textJuXingXingZhuang[i].setSelected(false);
                    }
                    textJuXingXingZhuang[finalI].setSelected(true);
                    dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setJuXingXingZhuang(finalI);
                    dragScaleViewList.get(biaoQianPosition).juXing();
                    viewYuanJiaoBanJing.setVisibility(finalI == JuXingView.YUAN_JIAO ? View.VISIBLE : View.GONE);
                }
            });
        }
        // The fill switch stores the flag and redraws the rectangle through juXing().
        switchTianChong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setTianChong(b);
                dragScaleViewList.get(biaoQianPosition).juXing();
            }

        });

        mInflate.findViewById(R.id.textJuXingXianTiaoKuanDu).setOnClickListener(this);
        mInflate.findViewById(R.id.textYuanJiaoBanJing).setOnClickListener(this);
        mInflate.findViewById(R.id.imageDelJuXingXianTiao).setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddJuXingXianTiao).setOnClickListener(this);
        mInflate.findViewById(R.id.imageDelJuXingXianTiao).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageAddJuXingXianTiao).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageDelYuanJiaoBanJing).setOnClickListener(this);
        mInflate.findViewById(R.id.imageAddYuanJiaoBanJing).setOnClickListener(this);
        mInflate.findViewById(R.id.imageDelYuanJiaoBanJing).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageAddYuanJiaoBanJing).setOnLongClickListener(this);
    }

    /**
     * Source buttons 0 and 1 store the type, refresh the rows and push the current model text back
     * through setContent. Button 2 needs an Excel source bound to the label.
     */
    private void setShuJuNeiRongListener() {

        for (int i = 0; i < textTextShuJuLeiXing.length; i++) {
            final int finalI = i;

            textTextShuJuLeiXing[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalI == 1) {
                        dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setShuJuType(finalI);
                        shuJuNeiRong(dragScaleViewList.get(biaoQianPosition).getBiaoQianView());
                        setContent(dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getText());
                    } else if (finalI == 0) {
                        dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setShuJuType(finalI);
                        shuJuNeiRong(dragScaleViewList.get(biaoQianPosition).getBiaoQianView());
                        setContent(dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getText());
                    } else if (finalI == 2) {
                        // Without a bound source the type is not changed; a tip dialog offers to
                        // open ExcelActivity with type 1, and its result comes back to the host
                        // activity under request code 2020.
                        if (TextUtils.isEmpty(biaoQian.getExcel())) {
                            MyDialog.showTipCaoZuoDialog(context, context.getString(R.string.qingXianBangDingSJY), new MyDialog.OnCaoZuoListener() {
                                @Override
                                public void caoZuo() {
                                    Intent intent = new Intent();
                                    intent.setClass(context, ExcelActivity.class);
                                    intent.putExtra("type", 1);
                                    context.startActivityForResult(intent, 2020);
                                }
                            });
                        } else {
                            // With a source, the type is stored first so shuJuNeiRong shows the
                            // Excel rows, and the content becomes the cell at the shared row
                            // excelY and the element's column excelX.
                            dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setShuJuType(finalI);
                            shuJuNeiRong(dragScaleViewList.get(biaoQianPosition).getBiaoQianView());
                            setContent(getExcelData.getData().get(biaoQian.getExcelY()).get(dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getExcelX()));
                        }
                    }
                }
            });

        }
        // The content label, the step amount and all step and Excel buttons go to onClick; only
        // the step-amount buttons also repeat on long press.
        textTextContent.setOnClickListener(this);
        textTextDiBianLiang.setOnClickListener(this);

        imageTextDiBianDel.setOnClickListener(this);
        imageTextDiBianDel.setOnLongClickListener(this);
        imageTextDiBianAdd.setOnClickListener(this);
        imageTextDiBianAdd.setOnLongClickListener(this);

        imageDiBianJian.setOnClickListener(this);
        imageDiBianJia.setOnClickListener(this);
        viewExcelValue.setOnClickListener(this);
        imageDiBianJianExcel.setOnClickListener(this);
        imageDiBianJiaExcel.setOnClickListener(this);
        imageDiBianExcelLeft.setOnClickListener(this);
        imageScan.setOnClickListener(this);
    }

    private void setXianTiaoListener() {
        for (int i = 0; i < textXianTiaoYangShi.length; i++) {
            final int finalI = i;
            // Each style button stores its index and redraws through xianTiaoYangShi(); index 1
            // reveals the dash-gap row.
            textXianTiaoYangShi[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < textXianTiaoYangShi.length; i++) {
                        textXianTiaoYangShi[i].setSelected(false);
                    }
                    textXianTiaoYangShi[finalI].setSelected(true);
                    dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setXianTiaoYangShi(finalI);
                    dragScaleViewList.get(biaoQianPosition).xianTiaoYangShi();
                    if (finalI == 1) {
                        viewXuShiJianGe.setVisibility(View.VISIBLE);
                    } else {
                        viewXuShiJianGe.setVisibility(View.GONE);
                    }
                }
            });

        }
        mInflate.findViewById(R.id.imageXuShiJianGeDel).setOnClickListener(this);
        mInflate.findViewById(R.id.textXuShiJianGe).setOnClickListener(this);
        mInflate.findViewById(R.id.imageXuShiJianGeAdd).setOnClickListener(this);
        mInflate.findViewById(R.id.imageXuShiJianGeDel).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageXuShiJianGeAdd).setOnLongClickListener(this);
    }

    /**
     * Color-mode buttons store the index and redraw through setTuPian(). The host's picture
     * callback is replaced, so after a new image is chosen this dialog's file label shows the
     * model's new name.
     */
    private void setTuPianListener() {
        mInflate.findViewById(R.id.viewTuPianWenJian).setOnClickListener(this);
        for (int i = 0; i < textYanSeMoShi.length; i++) {
            final int finalI = i;
            textYanSeMoShi[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < textYanSeMoShi.length; i++) {
                        textYanSeMoShi[i].setSelected(false);
                    }
                    textYanSeMoShi[finalI].setSelected(true);
                    dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setColorMode(finalI);
                    dragScaleViewList.get(biaoQianPosition).setTuPian();
                }
            });
        }
        ((EditCZActivity) context).setOnGetPicListener(new EditCZActivity.OnGetPicListener() {
            @Override
            public void getPic() {
                texttuPianWenJian.setText(dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getImgName());
            }
        });
        // The tile switch stores the flag and redraws the picture through setTuPian().
        switchPingPuXianShi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setPingPu(checked);
                dragScaleViewList.get(biaoQianPosition).setTuPian();
            }

        });

    }

    /**
     * The code-type row opens bianMaMoShiQr; each error-level button stores its index and redraws
     * through setErWeiMa().
     */
    private void setErWeiMaListener() {
        mInflate.findViewById(R.id.viewBianMaMoShiQR).setOnClickListener(this);
        for (int i = 0; i < textJiuCuoJiBie.length; i++) {
            final int finalI = i;
            textJiuCuoJiBie[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < textJiuCuoJiBie.length; i++) {
                        textJiuCuoJiBie[i].setSelected(false);
                    }
                    textJiuCuoJiBie[finalI].setSelected(true);
                    dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setJiuCuoJiBie(finalI);

                    dragScaleViewList.get(biaoQianPosition).setErWeiMa();
                }
            });

        }

    }

    /**
     * Each font control writes the model before redrawing. A table redraws as a whole through
     * biaoGe(); other types call the single-style method for the changed property.
     */
    private void setZiTiListener() {
        textTextSize.setOnClickListener(this);
        imageTextSizeAdd.setOnClickListener(this);
        imageTextSizeDel.setOnClickListener(this);
        imageTextSizeAdd.setOnLongClickListener(this);
        imageTextSizeDel.setOnLongClickListener(this);
        for (int i = 0; i < textTextSHuiPingDuiQi.length; i++) {
            final int finalI = i;
            textTextSHuiPingDuiQi[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setShuiPingDuiQi(finalI);
                    for (int i = 0; i < textTextSHuiPingDuiQi.length; i++) {
                        textTextSHuiPingDuiQi[i].setSelected(false);
                    }
                    textTextSHuiPingDuiQi[finalI].setSelected(true);
                    if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getType()==DragScaleRelativeLayout.BIAOGE){
                        dragScaleViewList.get(biaoQianPosition).biaoGe();
                    }else {
                        dragScaleViewList.get(biaoQianPosition).shuiPingDuiQi();
                    }

                }
            });

        }
        switchTextCuTi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setCuTi(checked);
                if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getType()==DragScaleRelativeLayout.BIAOGE){
                    dragScaleViewList.get(biaoQianPosition).biaoGe();
                }else {
                    dragScaleViewList.get(biaoQianPosition).cuTi();
                }
            }

        });
        switchTextXieTi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setXieTi(checked);
                if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getType()==DragScaleRelativeLayout.BIAOGE){
                    dragScaleViewList.get(biaoQianPosition).biaoGe();
                }else {
                    dragScaleViewList.get(biaoQianPosition).xieTi();
                }
            }

        });
        switchTextXiaHuaXian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setXiaHuaXian(checked);
                if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getType()==DragScaleRelativeLayout.BIAOGE){
                    dragScaleViewList.get(biaoQianPosition).biaoGe();
                }else {
                    dragScaleViewList.get(biaoQianPosition).xiaHuaXian();
                }
            }

        });
        switchTextShanChuXian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setShanChuXian(checked);
                if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getType()==DragScaleRelativeLayout.BIAOGE){
                    dragScaleViewList.get(biaoQianPosition).biaoGe();
                }else {
                    dragScaleViewList.get(biaoQianPosition).shanChuXian();
                }
            }

        });
        viewZiTiChoose.setOnClickListener(this);

    }

    /**
     * The code-type row opens bianMaMoShi; each text-position button stores its index and redraws
     * through wenZiWeiZhi().
     */
    private void setYiWeiMaListener() {
        mInflate.findViewById(R.id.viewBianMaMoShi).setOnClickListener(this);
        for (int i = 0; i < textWenZiWeiZi.length; i++) {
            final int finalI = i;
            textWenZiWeiZi[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < textWenZiWeiZi.length; i++) {
                        textWenZiWeiZi[i].setSelected(false);
                    }
                    textWenZiWeiZi[finalI].setSelected(true);
                    dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setWenZiWeiZhi(finalI);
                    dragScaleViewList.get(biaoQianPosition).wenZiWeiZhi();
                }
            });

        }
    }

    /**
     * Character spacing and line spacing both step on tap and repeat on long press; their labels
     * open EditTopDialog.
     */
    private void setWenBenListener() {
        textZiJainJu.setOnClickListener(this);
        imageZiJianJuAdd.setOnClickListener(this);
        imageZiJianJuDel.setOnClickListener(this);
        imageZiJianJuAdd.setOnLongClickListener(this);
        imageZiJianJuDel.setOnLongClickListener(this);

        mInflate.findViewById(R.id.imageHangJianJuAdd).setOnClickListener(this);
        mInflate.findViewById(R.id.imageHangJianJuDel).setOnClickListener(this);
        mInflate.findViewById(R.id.imageHangJianJuAdd).setOnLongClickListener(this);
        mInflate.findViewById(R.id.imageHangJianJuDel).setOnLongClickListener(this);
        textTextHangJianJu.setOnClickListener(this);


        for (int i = 0; i < textTextHangJianJuArr.length; i++) {
            final int finalI = i;
            textTextHangJianJuArr[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DragScaleRelativeLayout dragScaleRelativeLayout = dragScaleViewList.get(biaoQianPosition);
                    // Presets 0 to 3 set the spacing, redraw, write a fixed label such as "1.2"
                    // and move the selection. Case 4 only moves the selection and leaves the
                    // spacing as it was.
                    switch (finalI) {
                        case 0:
                            dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setHangJianJu(1f);
                            dragScaleRelativeLayout.hangJianJu();
                            textTextHangJianJu.setText("1.0");
                            setHangJianJuSelect(0);
                            break;
                        case 1:
                            dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setHangJianJu(1.2f);
                            dragScaleRelativeLayout.hangJianJu();
                            textTextHangJianJu.setText("1.2");
                            setHangJianJuSelect(1);
                            break;
                        case 2:
                            dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setHangJianJu(1.5f);
                            dragScaleRelativeLayout.hangJianJu();
                            textTextHangJianJu.setText("1.5");
                            setHangJianJuSelect(2);
                            break;
                        case 3:
                            dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setHangJianJu(2f);
                            dragScaleRelativeLayout.hangJianJu();
                            textTextHangJianJu.setText("2.0");
                            setHangJianJuSelect(3);
                            break;
                        case 4:
                            setHangJianJuSelect(4);
                            break;
                    }
                }
            });

        }
    }

    /**
     * Proceeds only while Constant.dialogShow is false; the flag is raised before anything else
     * and lowered by the dismiss listener. initView runs before setListener, so on the first show
     * filling the switches reaches no listener and writes nothing back to the model.
     */
    public void show() {
        if (!Constant.dialogShow) {
            Constant.dialogShow = true;
            initView();
            setListener();
            dialog.show();
        }
    }

    /**
     * Dispatches taps by view id. Value labels open EditTopDialog with a title, the label, this
     * dialog, a NumTextWatcher kind and a lower and upper bound. Plus and minus buttons build a
     * one-off EditAddDelUtil or EditAddDelFloatUtil with the same kind and call add() or del().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textZiJainJu:
                if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getShuiPingDuiQi() == 3) {
                    ToastUtils.showToast(context, context.getString(R.string.ziJianJuLaSZTBZC));
                    return;
                }
                // Character spacing can be typed from 0 up to Integer.MAX_VALUE once the alignment
                // check above passes.
                new EditTopDialog(context, context.getString(R.string.ziJianJu), textZiJainJu, dialog, NumTextWatcher.ZIJIANJU, 0, Integer.MAX_VALUE, dragScaleViewList, biaoQianPosition).show();
                break;
            case R.id.imageDelBiaoGeHangShu:
                // Table rows and columns step with a floor of 1, the same floor their editors use.
                new EditAddDelUtil(context, 1, textBiaoGeHangShu, NumTextWatcher.BIAOGEHANGSHU, dragScaleViewList, biaoQianPosition).del();
                break;
            case R.id.imageAddBiaoGeHangShu:
                new EditAddDelUtil(context, 1, textBiaoGeHangShu, NumTextWatcher.BIAOGEHANGSHU, dragScaleViewList, biaoQianPosition).add();
                break;
            case R.id.imageDelBiaoGeLieShu:
                new EditAddDelUtil(context, 1, textBiaoGeLieShu, NumTextWatcher.BIAOGELIESHU, dragScaleViewList, biaoQianPosition).del();
                break;
            case R.id.imageAddBiaoGeLieShu:
                new EditAddDelUtil(context, 1, textBiaoGeLieShu, NumTextWatcher.BIAOGELIESHU, dragScaleViewList, biaoQianPosition).add();
                break;
            case R.id.imageDelBiaoGeXianTiao:
                new EditAddDelFloatUtil(context, 0.1f, textBiaoGeXiaoTiaoCuXi, NumTextWatcher.BIAOGEXIANTIAO, dragScaleViewList, biaoQianPosition).del();
                break;
            case R.id.imageAddBiaoGeXianTiao:
                new EditAddDelFloatUtil(context, 0.1f, textBiaoGeXiaoTiaoCuXi, NumTextWatcher.BIAOGEXIANTIAO, dragScaleViewList, biaoQianPosition).add();
                break;
            case R.id.imageAddXuanZhuanJiaoDu:
                // Rotation steps stay within 0 and 359, matching the range of the rotation editor.
                new EditAddDelUtil(context, 0, 359, true, textXuanZhuanJiaoDu, NumTextWatcher.ROATE, dragScaleViewList, biaoQianPosition).add();
                break;
            case R.id.imageDelXuanZhuanJiaoDu:
                new EditAddDelUtil(context, 0, 359, true, textXuanZhuanJiaoDu, NumTextWatcher.ROATE, dragScaleViewList, biaoQianPosition).del();
                break;
            case R.id.textTextShuiPingZhong:
                // Centering goes straight to the layout; the position labels are not refreshed
                // here.
                dragScaleViewList.get(biaoQianPosition).shuiPingJuZhong();
                break;
            case R.id.textTextChuiZhiZhong:
                dragScaleViewList.get(biaoQianPosition).chuiZhiJuZhong();
                break;
            // The picker opens on the current date, not on the stored one. DatePicker months are
            // 0-based, so March arrives as 2 and is written as 3 in the string handed to
            // DateTransforam.dateToStampX.
            case R.id.textRiQi: {
                Calendar c = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {
                            dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setDate(DateTransforam.dateToStampX(year+"-"+(month+1)+"-"+dayOfMonth));
                            dragScaleViewList.get(biaoQianPosition).setDate();
                            setRiQiView(dragScaleViewList.get(biaoQianPosition).getBiaoQianView());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                },c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            }
        case R.id.imageRiQiDel:
            try {
                // The step helper gets a lower bound parsed from a fixed date string; if that
                // parse fails, the exception is logged and nothing steps.
                new EditAddDelDateUtil(context, DateTransforam.dateToStampX("1900-01-01"),dragScaleViewList, biaoQianPosition,textRiQi).del();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            break;
        case R.id.imageRiQiAdd:
            try {
                new  EditAddDelDateUtil(context, DateTransforam.dateToStampX("1900-01-01"),dragScaleViewList, biaoQianPosition,textRiQi).add();
            } catch (ParseException e) {
                LogUtil.LogShitou("ShuXingDialog","onClick: 异常");
                e.printStackTrace();
            }
            break;
        case R.id.textTextLeft:
                // Centre position can be typed anywhere from -Integer.MAX_VALUE to
                // Integer.MAX_VALUE, so an element may be placed at negative coordinates.
                new EditTopDialog(context, context.getString(R.string.zhongXinWeiZhiZ), textTextLeft, dialog, NumTextWatcher.LEFT, -Integer.MAX_VALUE, Integer.MAX_VALUE, dragScaleViewList, biaoQianPosition).show();
                break;
            case R.id.textTextTop:
                new EditTopDialog(context, context.getString(R.string.zhongXinWeiZhiS), textTextTop, dialog, NumTextWatcher.TOP, -Integer.MAX_VALUE, Integer.MAX_VALUE, dragScaleViewList, biaoQianPosition).show();
                break;

            case R.id.textTextWidth:
                // Width and height accept values from 0.1 upward.
                new EditTopDialog(context, context.getString(R.string.kuanDu), textTextWidth, dialog, NumTextWatcher.WIDTH, 0.1f, Integer.MAX_VALUE, dragScaleViewList, biaoQianPosition).show();
                break;
            case R.id.textTextHeight:
                new EditTopDialog(context, context.getString(R.string.gaoDu), textTextHeight, dialog, NumTextWatcher.HEIGHT, 0.1f, Integer.MAX_VALUE, dragScaleViewList, biaoQianPosition).show();
                break;
            case R.id.imageDelLeft:
                // The floor of -Float.MAX_VALUE leaves the position free to step below zero.
                new EditAddDelFloatUtil(context, -Float.MAX_VALUE, textTextLeft, NumTextWatcher.LEFT, dragScaleViewList, biaoQianPosition).del();
                break;
            case R.id.imageAddLeft:
                new EditAddDelFloatUtil(context, -Float.MAX_VALUE, textTextLeft, NumTextWatcher.LEFT, dragScaleViewList, biaoQianPosition).add();
                break;
            case R.id.imageDelTop:
                new EditAddDelFloatUtil(context, -Float.MAX_VALUE, textTextTop, NumTextWatcher.TOP, dragScaleViewList, biaoQianPosition).del();
                break;
            case R.id.imageAddTop:
                new EditAddDelFloatUtil(context, -Float.MAX_VALUE, textTextTop, NumTextWatcher.TOP, dragScaleViewList, biaoQianPosition).add();
                break;
            case R.id.imageDelWidth:
                new EditAddDelFloatUtil(context, 0.1f, textTextWidth, NumTextWatcher.WIDTH, dragScaleViewList, biaoQianPosition).del();
                break;
            case R.id.imageAddWidth:
                new EditAddDelFloatUtil(context, 0.1f, textTextWidth, NumTextWatcher.WIDTH, dragScaleViewList, biaoQianPosition).add();
                break;
            case R.id.imageDelHeight:
                new EditAddDelFloatUtil(context, 0.1f, textTextHeight, NumTextWatcher.HEIGHT, dragScaleViewList, biaoQianPosition).del();
                break;
            case R.id.imageAddHeight:
                new EditAddDelFloatUtil(context, 0.1f, textTextHeight, NumTextWatcher.HEIGHT, dragScaleViewList, biaoQianPosition).add();
                break;

            case R.id.textTextContent:
                // The content editor also receives the step-value label, through the constructor
                // that takes a boolean flag.
                new EditTopDialog(context, true,textTextDiBianZhi, context.getString(R.string.shuJuNeiRong), textTextContent, dialog, dragScaleViewList, biaoQianPosition).show();
                break;
            case R.id.textTextDiBianLiang:
                // The step amount is held between 1 and 10 here and in both of its step buttons.
                new EditTopDialog(context, context.getString(R.string.diBianliang), textTextDiBianLiang, dialog, NumTextWatcher.DIBIANLIANG, 1, 10, dragScaleViewList, biaoQianPosition).show();
                break;
            case R.id.imageTextDiBianDel:
                new EditAddDelUtil(context, 1, 10, textTextDiBianLiang, NumTextWatcher.DIBIANLIANG, dragScaleViewList, biaoQianPosition).del();
                break;
            case R.id.imageTextDiBianAdd:
                new EditAddDelUtil(context, 1, 10, textTextDiBianLiang, NumTextWatcher.DIBIANLIANG, dragScaleViewList, biaoQianPosition).add();
                break;
            case R.id.imageZiJianJuDel:
                // Character spacing cannot change while alignment is 3. The same check appears for
                // textZiJainJu and in onLongClick, and they must be kept together.
                if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getShuiPingDuiQi() == 3) {
                    ToastUtils.showToast(context, context.getString(R.string.ziJianJuLaSZTBZC));
                    return;
                }
                new EditAddDelUtil(context, 0, textZiJainJu, NumTextWatcher.ZIJIANJU, dragScaleViewList, biaoQianPosition).del();
                break;
            case R.id.imageZiJianJuAdd:
                if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getShuiPingDuiQi() == 3) {
                    ToastUtils.showToast(context, context.getString(R.string.ziJianJuLaSZTBZC));
                    return;
                }
                new EditAddDelUtil(context, 0, textZiJainJu, NumTextWatcher.ZIJIANJU, dragScaleViewList, biaoQianPosition).add();
                break;
            case R.id.imageTextSizeAdd:
                // Font size steps with a floor of 1, the same floor as its editor.
                new EditAddDelFloatUtil(context, 1f, textTextSize, NumTextWatcher.ZITIDAXIAO, dragScaleViewList, biaoQianPosition).add();
                break;
            case R.id.imageTextSizeDel:
                new EditAddDelFloatUtil(context, 1f, textTextSize, NumTextWatcher.ZITIDAXIAO, dragScaleViewList, biaoQianPosition).del();
                break;
            case R.id.textTextSize:
                new EditTopDialog(context, context.getString(R.string.ziTiDaXiao), textTextSize, dialog, NumTextWatcher.ZITIDAXIAO, 1f, Integer.MAX_VALUE, dragScaleViewList, biaoQianPosition).show();
                break;
            case R.id.viewBianMaMoShi:
                bianMaMoShi();


                break;
            case R.id.viewRiQiYangShi:
                riQiMoShi();
                break;
            case R.id.textJuXingXianTiaoKuanDu:
                new EditTopDialog(context, context.getString(R.string.juXingXianTiaoKD), textJuXingXianTiaoKuanDu, dialog, NumTextWatcher.JUXINGXIANTIAOKUANDU, 0.1f, Integer.MAX_VALUE, dragScaleViewList, biaoQianPosition).show();
                break;
            case R.id.imageDelJuXingXianTiao:
                new EditAddDelFloatUtil(context, 0.1f, textJuXingXianTiaoKuanDu, NumTextWatcher.JUXINGXIANTIAOKUANDU, dragScaleViewList, biaoQianPosition).del();

                break;
            case R.id.imageAddJuXingXianTiao:
                new EditAddDelFloatUtil(context, 0.1f, textJuXingXianTiaoKuanDu, NumTextWatcher.JUXINGXIANTIAOKUANDU, dragScaleViewList, biaoQianPosition).add();

                break;
            case R.id.imageDelYuanJiaoBanJing:
                new EditAddDelFloatUtil(context, 0.1f, textYuanJiaoBanJing, NumTextWatcher.YUANJIAOBANJING, dragScaleViewList, biaoQianPosition).del();

                break;
            case R.id.imageAddYuanJiaoBanJing:
                new EditAddDelFloatUtil(context, 0.1f, textYuanJiaoBanJing, NumTextWatcher.YUANJIAOBANJING, dragScaleViewList, biaoQianPosition).add();

                break;
            case R.id.textBiaoGeHangShu:
                new EditTopDialog(context, context.getString(R.string.biaoGeHangShu), textBiaoGeHangShu, dialog, NumTextWatcher.BIAOGEHANGSHU, 1f, Integer.MAX_VALUE, dragScaleViewList, biaoQianPosition).show();

                break;
            case R.id.textBiaoGeLieShu:
                new EditTopDialog(context, context.getString(R.string.biaoGeLieShu), textBiaoGeLieShu, dialog, NumTextWatcher.BIAOGELIESHU, 1f, Integer.MAX_VALUE, dragScaleViewList, biaoQianPosition).show();

                break;
            case R.id.textBiaoGeXiaoTiaoCuXi:
                new EditTopDialog(context, context.getString(R.string.biaoGeXianTiaoCX), textBiaoGeXiaoTiaoCuXi, dialog, NumTextWatcher.BIAOGEXIANTIAO, 0.1f, Integer.MAX_VALUE, dragScaleViewList, biaoQianPosition).show();

                break;
            case R.id.textXuanZhuanJiaoDu:
                new EditTopDialog(context, context.getString(R.string.xuanZhuanJiaoDu), textXuanZhuanJiaoDu, dialog, NumTextWatcher.ROATE, 0, 359f, dragScaleViewList, biaoQianPosition).show();

                break;
            case R.id.viewTuPianWenJian:
                if (onChoosePicListener!=null){
                    onChoosePicListener.choosePic();
                }

                break;
            case R.id.textYuanJiaoBanJing:
                new EditTopDialog(context, context.getString(R.string.yuanJiaoBanJing), textYuanJiaoBanJing, dialog, NumTextWatcher.YUANJIAOBANJING, 0.1f, Integer.MAX_VALUE, dragScaleViewList, biaoQianPosition).show();

                break;
            case R.id.textXuShiJianGe:
                new EditTopDialog(context, context.getString(R.string.xuShiJianGe), textXuShiJianGe, dialog, NumTextWatcher.XUSHIJIANGE, 0.1f, Integer.MAX_VALUE, dragScaleViewList, biaoQianPosition).show();

                break;
            case R.id.imageXuShiJianGeDel:
                new EditAddDelFloatUtil(context, 0.1f, textXuShiJianGe, NumTextWatcher.XUSHIJIANGE, dragScaleViewList, biaoQianPosition).del();
                break;
            case R.id.imageXuShiJianGeAdd:
                new EditAddDelFloatUtil(context, 0.1f, textXuShiJianGe, NumTextWatcher.XUSHIJIANGE, dragScaleViewList, biaoQianPosition).add();
                break;
            case R.id.viewBianMaMoShiQR:
                bianMaMoShiQr();

                break;
            case R.id.imageHangJianJuDel:
                new EditAddDelFloatUtil(context, 1f, textTextHangJianJu, NumTextWatcher.HANGJIANJU, dragScaleViewList, biaoQianPosition).del();
                break;
            case R.id.imageHangJianJuAdd:
                new EditAddDelFloatUtil(context, 1f, textTextHangJianJu, NumTextWatcher.HANGJIANJU, dragScaleViewList, biaoQianPosition).add();
                break;
            case R.id.textTextHangJianJu:
                new EditTopDialog(context, context.getString(R.string.hangJianJu), textTextHangJianJu, dialog, NumTextWatcher.HANGJIANJU, 1f, Integer.MAX_VALUE, dragScaleViewList, biaoQianPosition).show();
                break;
            case R.id.viewZiTiChoose:
                // Starts Fontvity with the current font file under the "value" extra; the choice
                // comes back to the host activity under request code 2023.
                Intent intent = new Intent();
                intent.setClass(context, Fontvity.class);
                intent.putExtra("value",dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getZiTiFile());
                context.startActivityForResult(intent,2023);
                break;
            // Manual step buttons work on the last digit run of the content; see diBianZhiJian and
            // diBianZhiJia.
            case R.id.imageDiBianJian:
                diBianZhiJian();

                break;
            case R.id.imageDiBianJia:
                diBianZhiJia();
                break;
            // Excel row buttons move the shared row and refresh every Excel-bound element.
            case R.id.imageDiBianJianExcel:
                excelDel();
                break;
            case R.id.imageDiBianJiaExcel:
                excelAdd();
                break;
            case R.id.imageScan:
                if (onScanListener!=null){
                    onScanListener.scan();
                }
                break;
            case R.id.imageDiBianExcelLeft:
                excelLeft();
                break;
            case R.id.viewExcelValue:
                chooseExcelLie();
                break;
        }

    }

    /**
     * Jumps back to row 0 when the shared row is above it, then refreshes this element's rows and
     * content and every other Excel-bound element.
     */
    private void excelLeft() {
        if (biaoQian.getExcelY() > 0) {
            biaoQian.setExcelY(0);
            shuJuNeiRong(dragScaleViewList.get(biaoQianPosition).getBiaoQianView());
            setContent(getExcelData.getData().get(biaoQian.getExcelY()).get(dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getExcelX()));
            changeAllExcelLabel();
        }
    }

    /**
     * Moves the shared row forward by one, stopping at the last index. Example: with 10 rows it
     * stops at excelY 9. When the row is too short for the element's column, the read throws and
     * the content falls back to an empty string.
     */
    private void excelAdd() {
        if (biaoQian.getExcelY() < getExcelData.getData().size() - 1) {
            biaoQian.setExcelY(biaoQian.getExcelY() + 1);
            shuJuNeiRong(dragScaleViewList.get(biaoQianPosition).getBiaoQianView());
            try {
                setContent(getExcelData.getData().get(biaoQian.getExcelY()).get(dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getExcelX()));
            } catch (Exception e) {
                setContent("");
            }
            changeAllExcelLabel();
        }
    }

    /**
     * Moves the shared row back by one, stopping at 0; a missing cell gives empty content, as in
     * excelAdd.
     */
    private void excelDel() {
        if (biaoQian.getExcelY() > 0) {
            biaoQian.setExcelY(biaoQian.getExcelY() - 1);
            shuJuNeiRong(dragScaleViewList.get(biaoQianPosition).getBiaoQianView());
            try {
                setContent(getExcelData.getData().get(biaoQian.getExcelY()).get(dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getExcelX()));
            } catch (Exception e) {
                setContent("");
            }
            changeAllExcelLabel();
        }
    }

    /**
     * Each element with shuJuType 2 gets the cell at the shared row and its own column. Example:
     * row 3, element A at column 0 and element B at column 2 get data[3][0] and data[3][2]. A
     * missing cell gives empty text, and each changed element is redrawn through setText().
     */
    private void changeAllExcelLabel() {
        for (int i = 0; i < dragScaleViewList.size(); i++) {
            BiaoQianView biaoQianView = dragScaleViewList.get(i).getBiaoQianView();
            if (biaoQianView.getShuJuType() == 2) {
                try {
                    dragScaleViewList.get(i).getBiaoQianView().setText(getExcelData.getData().get(biaoQian.getExcelY()).get(dragScaleViewList.get(i).getBiaoQianView().getExcelX()));
                } catch (Exception e) {
                    dragScaleViewList.get(i).getBiaoQianView().setText("");
                }
                dragScaleViewList.get(i).setText();
            }
        }
    }

    /**
     * Lists row 0 as column names with the current excelX preselected. A pick stores the column,
     * updates the header, refreshes the rows and loads the cell at the shared row, or empty text
     * when that cell is missing.
     */
    private void chooseExcelLie() {

        StringSelectDialog.show(context, context.getString(R.string.shuJuLieMing), dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getExcelX(), getExcelData.getData().get(0), new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setExcelX(position);
                textExcelLie.setText(getExcelData.getData().get(0).get(position));
                shuJuNeiRong(dragScaleViewList.get(biaoQianPosition).getBiaoQianView());
                try{

                    setContent(getExcelData.getData().get(biaoQian.getExcelY()).get(position));
                }catch (Exception e){
                    setContent("");
                }
            }
        });
    }

    /**
     * Builds the picker list from listYiCodeMode names and preselects the entry whose code matches
     * the model, or position 0 when none does. The picked position is mapped back through the same
     * list, so the stored code is the entry's getMode(), not the position.
     */
    private void bianMaMoShi() {

        List<String> list = new ArrayList<>();
        for (int i = 0; i < listYiCodeMode.size(); i++) {
            list.add(listYiCodeMode.get(i).getName());
        }
        int index = 0;

        for (int i = 0; i < listYiCodeMode.size(); i++) {

            if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getBianMaMode() == listYiCodeMode.get(i).getMode()) {
                index = i;
                break;
            }
        }

        StringSelectDialog.show(context, context.getString(R.string.bianMaMuShi), index, list, new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                textBianMaMoShi.setText(listYiCodeMode.get(position).getName());
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setBianMaMode(listYiCodeMode.get(position).getMode());

                dragScaleViewList.get(biaoQianPosition).setYiWeiMa();
            }
        });

    }
    /**
     * Same pattern for date styles: the picked position maps back to a style code through
     * listRiQiMode, the element is redrawn through setDate(), and the panel's date line follows.
     */
    private void riQiMoShi() {

        List<String> list = new ArrayList<>();
        for (int i = 0; i < listRiQiMode.size(); i++) {
            list.add(listRiQiMode.get(i).getName());
        }
        int index = 0;

        for (int i = 0; i < listRiQiMode.size(); i++) {

            if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getRiQiYangShi() == listRiQiMode.get(i).getMode()) {
                index = i;
                break;
            }
        }

        StringSelectDialog.show(context, context.getString(R.string.riqiyangshi), index, list, new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                textRiQiYangShiText.setText(listRiQiMode.get(position).getName());
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setRiQiYangShi(listRiQiMode.get(position).getMode());
                dragScaleViewList.get(biaoQianPosition).setDate();
                // The date line below is redrawn in the new style too.
                setRiQiView(dragScaleViewList.get(biaoQianPosition).getBiaoQianView());
            }
        });

    }

    /**
     * Same pattern for 2D codes through listErCodeMode, with the element redrawn through
     * setErWeiMa().
     */
    private void bianMaMoShiQr() {

        List<String> list = new ArrayList<>();
        for (int i = 0; i < listErCodeMode.size(); i++) {
            list.add(listErCodeMode.get(i).getName());
        }
        int index = 0;
        for (int i = 0; i < listErCodeMode.size(); i++) {

            if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getBianMaMode() == listErCodeMode.get(i).getMode()) {
                index = i;
                break;
            }
        }
        StringSelectDialog.show(context, context.getString(R.string.bianMaMuShi), index, list, new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                textBianMaMoShiQR.setText(listErCodeMode.get(position).getName());
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setBianMaMode(listErCodeMode.get(position).getMode());
                dragScaleViewList.get(biaoQianPosition).setErWeiMa();
            }
        });

    }
    /**
     * Clears all five line-spacing buttons and selects one; position must be 0 to 4.
     */
    public void setHangJianJuSelect(int position){
        for (int i = 0; i < textTextHangJianJuArr.length; i++) {
            textTextHangJianJuArr[i].setSelected(false);
        }
        textTextHangJianJuArr[position].setSelected(true);
    }
    /**
     * Looked up in initDialog for every type and filled by setLocation.
     */
    private View viewTextWidth;
    private View viewTextHeight;
    private Switch switchTextCanYuDaYin;
    private ImageView imageDiBianJian;
    private ImageView imageDiBianJia;

    /**
     * Shows the element's centre and size converted with EditCZActivity.danWeiMM. The centre is
     * the left or top edge plus half the size. Example: left 100, width 60, danWeiMM 8 gives (100
     * + 30) / 8 = 16.25, passed through Arith.singleXiaoShu before display.
     */
    public void setLocation(BiaoQianView biaoQianView) {
        float widthHalf = biaoQianView.getWidth() / 2f;
        float heightHalf = biaoQianView.getHeight() / 2f;
        float left = (biaoQianView.getLeft() + widthHalf) / EditCZActivity.danWeiMM;
        float top = (biaoQianView.getTop() + heightHalf) / EditCZActivity.danWeiMM;

        textTextLeft.setText(String.valueOf(Arith.singleXiaoShu(left)));
        textTextTop.setText(String.valueOf(Arith.singleXiaoShu(top)));

        // Size removes DragScaleRelativeLayout.offsetPx on both sides first. Example: width 200,
        // offsetPx 10, danWeiMM 8 gives (200 - 20) / 8 = 22.5.
        float width = Arith.singleXiaoShu((biaoQianView.getWidth() - DragScaleRelativeLayout.offsetPx * 2) / EditCZActivity.danWeiMM);
        float height = Arith.singleXiaoShu((biaoQianView.getHeight() - DragScaleRelativeLayout.offsetPx * 2) / EditCZActivity.danWeiMM);
        // TEXT and RIQI show width only; their height row is hidden and its label is not
        // refreshed.
        if (biaoQianView.getType() == DragScaleRelativeLayout.TEXT || biaoQianView.getType() == DragScaleRelativeLayout.RIQI) {
            textTextWidth.setText(String.valueOf(width));
            viewTextWidth.setVisibility(View.VISIBLE);
            viewTextHeight.setVisibility(View.GONE);

        } else {
            textTextWidth.setText(String.valueOf(width));
            textTextHeight.setText(String.valueOf(height));
            viewTextWidth.setVisibility(View.VISIBLE);
            viewTextHeight.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Returning true consumes the long press, so no extra click (one more step) follows when the
     * finger lifts.
     */
    @Override
    public boolean onLongClick(View v) {
        // Long presses build the same helpers as the taps but call addQuick or delQuick with the
        // pressed view; the character-spacing cases keep the alignment check.
        switch (v.getId()) {

            case R.id.imageZiJianJuDel:
                if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getShuiPingDuiQi() == 3) {
                    ToastUtils.showToast(context, context.getString(R.string.ziJianJuLaSZTBZC));
                    return true;
                }
                new EditAddDelUtil(context, 0, textZiJainJu, NumTextWatcher.ZIJIANJU, dragScaleViewList, biaoQianPosition).delQuick(v);
                break;
            case R.id.imageZiJianJuAdd:
                if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getShuiPingDuiQi() == 3) {
                    ToastUtils.showToast(context, context.getString(R.string.ziJianJuLaSZTBZC));
                    return true;
                }
                new EditAddDelUtil(context, 0, textZiJainJu, NumTextWatcher.ZIJIANJU, dragScaleViewList, biaoQianPosition).addQuick(v);
                break;
            case R.id.imageTextSizeAdd:
                new EditAddDelFloatUtil(context, 1f, textTextSize, NumTextWatcher.ZITIDAXIAO, dragScaleViewList, biaoQianPosition).addQuick(v);
                break;
            case R.id.imageTextSizeDel:
                new EditAddDelFloatUtil(context, 1f, textTextSize, NumTextWatcher.ZITIDAXIAO, dragScaleViewList, biaoQianPosition).delQuick(v);
                break;
            case R.id.imageXuShiJianGeDel:
                new EditAddDelFloatUtil(context, 0.1f, textXuShiJianGe, NumTextWatcher.XUSHIJIANGE, dragScaleViewList, biaoQianPosition).delQuick(v);
                break;
            case R.id.imageXuShiJianGeAdd:
                new EditAddDelFloatUtil(context, 0.1f, textXuShiJianGe, NumTextWatcher.XUSHIJIANGE, dragScaleViewList, biaoQianPosition).addQuick(v);
                break;
            case R.id.imageHangJianJuDel:
                new EditAddDelFloatUtil(context, 1f, textTextHangJianJu, NumTextWatcher.HANGJIANJU, dragScaleViewList, biaoQianPosition).delQuick(v);
                break;
            case R.id.imageHangJianJuAdd:
                new EditAddDelFloatUtil(context, 1f, textTextHangJianJu, NumTextWatcher.HANGJIANJU, dragScaleViewList, biaoQianPosition).addQuick(v);
                break;
            case R.id.imageDelYuanJiaoBanJing:
                new EditAddDelFloatUtil(context, 0.1f, textYuanJiaoBanJing, NumTextWatcher.YUANJIAOBANJING, dragScaleViewList, biaoQianPosition).delQuick(v);

                break;
            case R.id.imageAddYuanJiaoBanJing:
                new EditAddDelFloatUtil(context, 0.1f, textYuanJiaoBanJing, NumTextWatcher.YUANJIAOBANJING, dragScaleViewList, biaoQianPosition).addQuick(v);

                break;
            case R.id.imageDelJuXingXianTiao:
                new EditAddDelFloatUtil(context, 0.1f, textJuXingXianTiaoKuanDu, NumTextWatcher.JUXINGXIANTIAOKUANDU, dragScaleViewList, biaoQianPosition).delQuick(v);

                break;
            case R.id.imageAddJuXingXianTiao:
                new EditAddDelFloatUtil(context, 0.1f, textJuXingXianTiaoKuanDu, NumTextWatcher.JUXINGXIANTIAOKUANDU, dragScaleViewList, biaoQianPosition).addQuick(v);

                break;
            case R.id.imageDelHeight:
                new EditAddDelFloatUtil(context, 0.1f, textTextHeight, NumTextWatcher.HEIGHT, dragScaleViewList, biaoQianPosition).delQuick(v);
                break;
            case R.id.imageAddHeight:
                new EditAddDelFloatUtil(context, 0.1f, textTextHeight, NumTextWatcher.HEIGHT, dragScaleViewList, biaoQianPosition).addQuick(v);
                break;
            case R.id.imageDelWidth:
                new EditAddDelFloatUtil(context, 0.1f, textTextWidth, NumTextWatcher.WIDTH, dragScaleViewList, biaoQianPosition).delQuick(v);
                break;
            case R.id.imageAddWidth:
                new EditAddDelFloatUtil(context, 0.1f, textTextWidth, NumTextWatcher.WIDTH, dragScaleViewList, biaoQianPosition).addQuick(v);
                break;
            case R.id.imageDelTop:
                // Position long presses use -Integer.MAX_VALUE as their floor.
                new EditAddDelFloatUtil(context, -Integer.MAX_VALUE, textTextTop, NumTextWatcher.TOP, dragScaleViewList, biaoQianPosition).delQuick(v);
                break;
            case R.id.imageAddTop:
                new EditAddDelFloatUtil(context, -Integer.MAX_VALUE, textTextTop, NumTextWatcher.TOP, dragScaleViewList, biaoQianPosition).addQuick(v);
                break;
            case R.id.imageDelLeft:
                new EditAddDelFloatUtil(context, -Integer.MAX_VALUE, textTextLeft, NumTextWatcher.LEFT, dragScaleViewList, biaoQianPosition).delQuick(v);
                break;
            case R.id.imageAddLeft:
                new EditAddDelFloatUtil(context, -Integer.MAX_VALUE, textTextLeft, NumTextWatcher.LEFT, dragScaleViewList, biaoQianPosition).addQuick(v);
                break;
            case R.id.imageDelXuanZhuanJiaoDu:
                new EditAddDelUtil(context, 0, 359, true, textXuanZhuanJiaoDu, NumTextWatcher.ROATE, dragScaleViewList, biaoQianPosition).delQuick(v);
                break;
            case R.id.imageAddXuanZhuanJiaoDu:
                new EditAddDelUtil(context, 0, 359, true, textXuanZhuanJiaoDu, NumTextWatcher.ROATE, dragScaleViewList, biaoQianPosition).addQuick(v);
                break;
            case R.id.imageDelBiaoGeXianTiao:
                new EditAddDelFloatUtil(context, 0.1f, textBiaoGeXiaoTiaoCuXi, NumTextWatcher.BIAOGEXIANTIAO, dragScaleViewList, biaoQianPosition).delQuick(v);
                break;
            case R.id.imageAddBiaoGeXianTiao:
                new EditAddDelFloatUtil(context, 0.1f, textBiaoGeXiaoTiaoCuXi, NumTextWatcher.BIAOGEXIANTIAO, dragScaleViewList, biaoQianPosition).addQuick(v);
                break;
            case R.id.imageDelBiaoGeHangShu:
                new EditAddDelUtil(context, 1, textBiaoGeHangShu, NumTextWatcher.BIAOGEHANGSHU, dragScaleViewList, biaoQianPosition).delQuick(v);

                break;
            case R.id.imageAddBiaoGeHangShu:
                new EditAddDelUtil(context, 1, textBiaoGeHangShu, NumTextWatcher.BIAOGEHANGSHU, dragScaleViewList, biaoQianPosition).addQuick(v);

                break;
            case R.id.imageDelBiaoGeLieShu:
                new EditAddDelUtil(context, 1, textBiaoGeLieShu, NumTextWatcher.BIAOGELIESHU, dragScaleViewList, biaoQianPosition).delQuick(v);

                break;
            case R.id.imageAddBiaoGeLieShu:
                new EditAddDelUtil(context, 1, textBiaoGeLieShu, NumTextWatcher.BIAOGELIESHU, dragScaleViewList, biaoQianPosition).addQuick(v);

                break;
            case R.id.imageTextDiBianDel:
                new EditAddDelUtil(context, 1, 10, textTextDiBianLiang, NumTextWatcher.DIBIANLIANG, dragScaleViewList, biaoQianPosition).delQuick(v);
                break;
            case R.id.imageRiQiDel:
                try {
                    new EditAddDelDateUtil(context, DateTransforam.dateToStampX("1900-01-01"),dragScaleViewList, biaoQianPosition,textRiQi).delQuick(v);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imageRiQiAdd:
                try {
                    new EditAddDelDateUtil(context, DateTransforam.dateToStampX("1900-01-01"),dragScaleViewList, biaoQianPosition,textRiQi).addQuick(v);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imageTextDiBianAdd:
                new EditAddDelUtil(context, 1, 10, textTextDiBianLiang, NumTextWatcher.DIBIANLIANG, dragScaleViewList, biaoQianPosition).addQuick(v);
                break;

        }

        // Returns true for every id, including ids with no case here.
        return true;

    }

    /**
     * Set through setOnChoosePicListener and called from the image-file row in onClick.
     */
    public interface OnChoosePicListener {
        void  choosePic();

    }

    /**
     * Returns the Excel data as rows of cells. Index 0 also supplies the column names for the
     * picker and the header label, and the row counter counts it.
     */
    public interface GetExcelData {
        List<List<String>> getData();
    }

    /**
     * Set through setOnScanListener and called from the scan button in onClick.
     */
    public interface OnScanListener {
        void scan();
    }
}
