/*
 * Moves the date of one date label by whole days, never below minDate, and mirrors each change
 * into the label view and a text field. add and del take one step. The quick variants start a
 * background thread that posts one step to the UI thread every 100 ms while the given view stays
 * pressed. Every step reads and writes the label at biaoQianPosition, so the list and the position
 * must stay valid while a quick loop runs.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.customview.DragScaleRelativeLayout;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;

import java.util.List;

/**
 * 日期标签的日期加减一天(不早于 minDate)，长按时每 100ms 走一步
 */
public class EditAddDelDateUtil {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    AppCompatActivity activity;
    private long minDate;
    List<DragScaleRelativeLayout> dragScaleViewList;
    int biaoQianPosition;
    TextView textRiQi;

    public EditAddDelDateUtil(AppCompatActivity activity, long minDate, List<DragScaleRelativeLayout> dragScaleViewList, int biaoQianPosition, TextView textRiQi) {
        this.activity = activity;
        this.minDate = minDate;
        this.dragScaleViewList = dragScaleViewList;
        this.biaoQianPosition = biaoQianPosition;
        this.textRiQi = textRiQi;
    }

    public void add() {
        step(DAY);
    }

    public void del() {
        step(-DAY);
    }

    public void addQuick(View view) {
        quick(view, DAY);
    }

    public void delQuick(View view) {
        quick(view, -DAY);
    }

    /**
     * 走一步；早于 minDate 时不动
     */
    private void step(long millis) {
        BiaoQianView biaoQianView = dragScaleViewList.get(biaoQianPosition).getBiaoQianView();
        long date = biaoQianView.getDate() + millis;
        // Only the lower bound is checked: a result equal to minDate is allowed, an earlier one is
        // dropped, and forward steps are unbounded.
        if (date < minDate) {
            return;
        }
        biaoQianView.setDate(date);
        dragScaleViewList.get(biaoQianPosition).setDate();
        textRiQi.setText(DateTransforam.getDateText(activity, biaoQianView.getRiQiYangShi(), date));
    }

    private void quick(final View view, final long millis) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sleeping first means the first step lands 100 ms after the press starts. The
                // loop ends on release, and an interrupt ends it quietly.
                while (view.isPressed()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            step(millis);
                        }
                    });
                }
            }
        }).start();
    }
}
