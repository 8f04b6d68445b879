/*
 * Turns printer status codes into dialogs. A printing status updates the count on the progress
 * dialog, and each error status replaces the single-button dialog with a new one showing its
 * message and closes the progress dialog. Statuses 0 and 1 only dismiss the message dialog.
 * daYinJiZhuangTai stores the progress dialog it receives in a field, so it has to run before
 * showYiChang can close that dialog. Status codes not listed in the switch do nothing.
 */
package com.dorvatro.tianxin.biaoqianedit.viewcontrol;

import android.content.Context;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.DaYinDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.PrintIngDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.SingleBtnDialog;

public class DaYinStatusViewControl {
    private Context context;
    private SingleBtnDialog singleBtnDialog;
    private DaYinDialog daYinDialog;
    public DaYinStatusViewControl(Context context, SingleBtnDialog singleBtnDialog) {
        this.context = context;
        this.singleBtnDialog=singleBtnDialog;
    }

    /**
     * Dispatches on status: char cases match their character codes, so the printing case is 40,
     * the errors are 32 through 39, and the offline case is 88.
     */
    public void daYinJiZhuangTai(int status, int printNum,DaYinDialog daYinDialog) {
        // Stored before the switch so showYiChang closes the current progress dialog; passing null
        // means none will be closed.
        this.daYinDialog=daYinDialog;
        switch (status) {
            // The character '(' equals 40, so status 40 means printing, and printNum is passed on
            // as the count.
            case '('://正在打印
                if (daYinDialog != null) {
                    PrintIngDialog printIngDialog = daYinDialog.getPrintIngDialog();
                    if (printIngDialog != null) {
                        printIngDialog.printCount(printNum);
                    }
                }
                break;
            case '!':
                showYiChang(context.getString(R.string.daYinJiQueZ));//打印机缺纸
                break;
            // The escaped double quote is code 34, between '!' (33) and '#' (35).
            case '\"':
                showYiChang(context.getString(R.string.daYinJiGuoW));//打印机过温
                break;
            case '#':
                showYiChang(context.getString(R.string.daYinJiDianYGG));//打印机电压过高
                break;
            case '$':
                showYiChang(context.getString(R.string.daYinJiDianCLGD));
                break;
            case '%':
                showYiChang(context.getString(R.string.kaZhiHuoZheDWCW));
                break;
            case '&':
                showYiChang(context.getString(R.string.daYinJiQieDaoCW));//打印机切刀错误
                break;
            case '\'':
                showYiChang(context.getString(R.string.weiQuZhiCuoW));//未取纸错误
                break;
            // The space character is code 32, the lowest of the error codes.
            case ' ':
                showYiChang(context.getString(R.string.daYinJiKaiG));//打印机开盖
                break;
            // Statuses 1 and 0 dismiss the dialog but keep the field, so a later error dismisses
            // it again before replacing it.
            case 1:
                if (singleBtnDialog != null) {
                    singleBtnDialog.dismiss();
                }
                break;
            case 88://打印机离线
                showYiChang(context.getString(R.string.dayinjilixian));
                break;
            case 0:
                if (singleBtnDialog != null) {
                    singleBtnDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Shows msg in a fresh single-button dialog, first dismissing any earlier one so only one is
     * shown, then closes the progress dialog from the last status call.
     */
    private void showYiChang(String msg) {
        if (singleBtnDialog != null) {
            singleBtnDialog.dismiss();
            singleBtnDialog = null;
        }
        singleBtnDialog = new SingleBtnDialog(context,msg,context.getString(R.string.queRen));
        // The listener reads the field at click time, so it closes whichever dialog the field
        // holds then.
        singleBtnDialog.setClicklistener(new SingleBtnDialog.ClickListenerInterface() {
            @Override
            public void doWhat() {
                singleBtnDialog.dismiss();
            }
        });
        singleBtnDialog.setMsg(msg);
        singleBtnDialog.show();
        // An error ends the print view, so the progress dialog is closed after the message
        // appears.
        if (daYinDialog != null) {
            PrintIngDialog printIngDialog = daYinDialog.getPrintIngDialog();
            if (printIngDialog != null) {
                printIngDialog.dismiss();
            }
        }
    }

}
