/*
 * A centered progress dialog for a print job of fenShu copies and yeShu pages. printCount is
 * called repeatedly with the running number of printed labels. Each call either refreshes the
 * page/copy counters or, once the count passes yeShu * fenShu, replaces them with a completion
 * line. Past the completion threshold a call also clears FLAG_KEEP_SCREEN_ON on the caller's
 * window and starts a worker thread. That thread counts down on the confirm view, posting to the
 * UI thread, and dismisses the dialog at zero. Touching outside never closes the dialog; the
 * confirm view runs doWhat and then dismisses.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;

public class PrintIngDialog extends Dialog {
    private AppCompatActivity context;
    int yeShu, fenShu;
    Window window;
    boolean isFenYe;
    private ClickListenerInterface clickListenerInterface;
    // 代表组件的控件
    private TextView textFenShu, textYeShu, textQueDing, textStatus, textWanCheng;

    /**
     * Receives the confirm tap before the dialog closes.
     */
    public interface ClickListenerInterface {
        void doWhat();
    }

    // 关闭Dialog
    private class ConfirmClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.textQueDing) {
                clickListenerInterface.doWhat();
                dismiss();
            }
        }
    }

    /**
     * fenShu is the number of copies and yeShu the number of pages per copy. window is the
     * caller's window, whose keep-screen-on flag is cleared on completion. Both counts must be
     * nonzero before printCount reaches its integer division.
     */
    public PrintIngDialog(AppCompatActivity context, int fenShu, int yeShu, Window window, boolean isFenYe, ClickListenerInterface clickListenerInterface) {
        super(context, R.style.dialog);
        this.context = context;
        this.yeShu = yeShu;
        this.fenShu = fenShu;
        this.window = window;
        this.isFenYe = isFenYe;
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化界面控件
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_printingg, null);
        setContentView(view);
        // Outside touches are ignored, so the progress stays visible while printing.
        setCanceledOnTouchOutside(false);
        textFenShu = view.findViewById(R.id.textFenShu);
        textYeShu = view.findViewById(R.id.textYeShu);
        textQueDing = view.findViewById(R.id.textQueDing);
        textStatus = view.findViewById(R.id.textStatus);
        textWanCheng = view.findViewById(R.id.textWanCheng);
        textWanCheng.setVisibility(View.GONE);

        textFenShu.setText(context.getString(R.string.daYinFenShu0) + fenShu);
        // A one-page job hides the page row. The row still gets its text.
        if (yeShu == 1) {
            textYeShu.setVisibility(View.GONE);
        }
        textYeShu.setText(context.getString(R.string.daYinYeShu0) + yeShu);
        textQueDing.setOnClickListener(new ConfirmClickListener());
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1080 px wide screen gives a 864 px wide dialog.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);
    }

    /**
     * printedCount is the running number of printed labels. With isFenYe, pages repeat inside
     * each copy. Completion is count / yeShu > fenShu, using float division: with yeShu 2 and
     * fenShu 3, a count of 6 gives 3.0 (not done) and 7 gives 3.5 (done).
     */
    public void printCount(int printedCount) {
        if (isFenYe) {
            if ((float) printedCount / yeShu > fenShu) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // The counter is a one-element array so the anonymous runnables can change it. It
                // goes 3, 2, 1, 0 with about a second between steps. The UI post at 0 dismisses,
                // and every call past the threshold starts another such thread.
                final int[] time = {3};
                Runnable runnable = new Runnable() {
                    public void run() {
                        try {
                            while (true) {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (textStatus != null) {
                                            textStatus.setText(R.string.daYinChengGong);
                                            textQueDing.setText(context.getString(R.string.guanBi) + time[0] + context.getString(R.string.sGuanBi));
                                        }
                                        if (time[0] == 0) {
                                            dismiss();
                                        }
                                    }
                                });
                                // The worker stops right after posting the update for 0, so it
                                // never sleeps past the end.
                                if (time[0] == 0) {
                                    break;
                                }
                                Thread.sleep(1000);
                                time[0]--;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                new Thread(runnable).start();
            }
            // The completion line shows the product of the two counts. With fenShu 3 and yeShu 2,
            // it appears from a count of 7 with the number 6.
            if (printedCount > yeShu * fenShu) {
                textYeShu.setVisibility(View.GONE);
                textFenShu.setVisibility(View.GONE);
                textWanCheng.setVisibility(View.VISIBLE);
                textWanCheng.setText((fenShu * yeShu) + context.getString(R.string.yeBiaoQianDaYCG));
            } else {
                // Page within copy is count % yeShu and copy is count / yeShu. With yeShu 2,
                // fenShu 3 and a count of 5, this shows pages 1/2 and copies 2/3. A yeShu of 0
                // makes the % throw ArithmeticException.
                textYeShu.setText(context.getString(R.string.daYinYeShuMH) + printedCount % yeShu + "/" + yeShu);
                textFenShu.setText(context.getString(R.string.daYinFenShuMH) + printedCount / yeShu + "/" + fenShu);
            }
        } else {
            // Without isFenYe the roles swap: the count is divided by fenShu and compared with
            // yeShu. With fenShu 3 and yeShu 2, a count of 7 gives 2.33 > 2, which counts as done.
            if ((float) printedCount / fenShu > yeShu) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                final int[] time = {3};
                Runnable runnable = new Runnable() {
                    public void run() {
                        try {
                            while (true) {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (textStatus != null) {
                                            textStatus.setText(R.string.daYinChengGong);
                                            textQueDing.setText(context.getString(R.string.guanBi) + time[0] + context.getString(R.string.sGuanBi));
                                        }
                                        if (time[0] == 0) {
                                            dismiss();
                                        }
                                    }
                                });
                                if (time[0] == 0) {
                                    break;
                                }
                                Thread.sleep(1000);
                                time[0]--;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                new Thread(runnable).start();
            }
            if (printedCount > yeShu * fenShu) {
                textYeShu.setVisibility(View.GONE);
                textFenShu.setVisibility(View.GONE);
                textWanCheng.setVisibility(View.VISIBLE);
                textWanCheng.setText((fenShu * yeShu) + context.getString(R.string.yeBiaoQianDaYCG));
            } else {
                // Here the row named textYeShu carries the copy label, with count % fenShu over
                // fenShu, and textFenShu carries the page label, with count / fenShu over yeShu. A
                // count of 4 with fenShu 3 and yeShu 2 gives 1/3 and 1/2.
                textYeShu.setText(context.getString(R.string.daYinFenShuMH) + printedCount % fenShu + "/" + fenShu);
                textFenShu.setText(context.getString(R.string.daYinYeShuMH) + printedCount / fenShu + "/" + yeShu);
            }
        }
    }

}
