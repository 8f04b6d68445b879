/*
 * Steps a decimal number shown in a TextView up or down, either once per call or again and again
 * while a view stays pressed. Each step parses the current text and moves it by 1, or by 0.1 near
 * zero when min is exactly 0.1f. It then clamps the value to the bound it moved toward and writes
 * it back through Arith.singleXiaoShu. Unless noContorl is set, it also hands the new text to a
 * fresh ValueControl built from the stored type, range, layout list and biaoQianPosition. Text
 * that cannot be parsed shows the cuoWuDeShuZ toast instead.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.DragScaleRelativeLayout;

import java.util.List;

public class EditAddDelFloatUtil {
    TextView editText;
    /**
     * Lower bound for del and delQuick; when it equals 0.1f exactly, steps near zero shrink from 1
     * to 0.1.
     */
    private float min =0;
    /**
     * Stays Float.MAX_VALUE for the constructors that take no max, so add then stops only at that
     * limit.
     */
    private float max = Float.MAX_VALUE;
    AppCompatActivity activity;
    int type;
    List<DragScaleRelativeLayout> dragScaleViewList;
    int biaoQianPosition;
 /**
  * When true, steps only rewrite the text and skip ValueControl; only the last constructor can set
  * it.
  */
 boolean noContorl;
    /**
     * Full form: steps are bounded on both sides and forwarded to ValueControl.
     */
    public EditAddDelFloatUtil(AppCompatActivity activity, float min, float max, TextView editText, int type, List<DragScaleRelativeLayout> dragScaleViewList, int biaoQianPosition) {
        this.max=max;
        this.min=min;
        this.editText=editText;
        this.activity=activity;
        this.type=type;
        this.dragScaleViewList=dragScaleViewList;
        this.biaoQianPosition=biaoQianPosition;
    }

    /**
     * Leaves max at Float.MAX_VALUE, and noContorl stays false, so every step still goes to
     * ValueControl.
     */
    public EditAddDelFloatUtil(AppCompatActivity activity, float min,  TextView editText, int type, List<DragScaleRelativeLayout> dragScaleViewList, int biaoQianPosition) {
        this.min=min;
        this.editText=editText;
        this.activity=activity;
        this.type=type;
        this.dragScaleViewList=dragScaleViewList;
        this.biaoQianPosition=biaoQianPosition;
    }
    /**
     * type, dragScaleViewList and biaoQianPosition keep their defaults (0, null, 0), which
     * ValueControl would receive if noContorl were false.
     */
    public EditAddDelFloatUtil(AppCompatActivity activity, float min, TextView editText,boolean noContorl) {
        this.min=min;
        this.editText=editText;
        this.activity=activity;
        this.noContorl=noContorl;
    }
    /**
     * Single step up, skipped when the value is already at or above max. With min 0.1f, "0.5"
     * becomes 0.6, but "1" becomes 2 because the 0.1 step needs a value strictly below 1. With max
     * 5, "4.5" becomes 5.5 and is clamped to 5.
     */
    public void add() {
        try {
            float i = Float.parseFloat(editText.getText().toString().trim());
            if (i >= max) {
                return;
            }
            if (i < 1&&min==0.1f) {
                i = i + 0.1f;
            } else {
                i = i + 1;
            }
            if (i > max) {
                i = max;
            }
            editText.setText(String.valueOf(Arith.singleXiaoShu(i)));
            if(!noContorl){
                new ValueControl(type, min, max, dragScaleViewList, biaoQianPosition, editText).setValue(editText.getText().toString().trim());
            }
        } catch (Exception e) {
            Toast.makeText(activity, R.string.cuoWuDeShuZ, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Repeats the add step every 100 ms on a background thread for as long as view reports
     * pressed. The parsed value lives in a one-element array so the anonymous Runnables can change
     * it. The first setText rewrites the text in float form, so "3" becomes "3.0".
     */
    public void addQuick(final View view) {
        try {
            final float[] i = {Float.parseFloat(editText.getText().toString().trim())};
            editText.setText(String.valueOf(i[0]));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (view.isPressed() ) {
                        try {
                            // Checked before sleeping, so a value at max ends the loop without
                            // another wait.
                            if( i[0] >= max){
                                break;
                            }
                            Thread.sleep(100);
                            if (i[0] < 1&&min==0.1f) {
                                i[0] = i[0] + 0.1f;
                            } else {
                                i[0] = i[0] + 1;
                            }
                            if (i[0] > max) {
                                i[0] = max;
                            }
                            // Text changes must run on the UI thread; the posted Runnable reads
                            // i[0] when it runs, not when it was posted.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    editText.setText(String.valueOf(Arith.singleXiaoShu(i[0])));
                                    if(!noContorl){
                                        new ValueControl(type, min, max, dragScaleViewList, biaoQianPosition, editText).setValue(editText.getText().toString().trim());
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();


        } catch (Exception e) {
            // Covers only parsing and starting the thread; exceptions raised inside the loop do
            // not reach this toast.
            Toast.makeText(activity, R.string.cuoWuDeShuZ, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Single step down, the mirror of add, except that the 0.1 step also applies at exactly 1.
     * With min 0.1f, "1" becomes 0.9, and "0.15" drops to 0.05 and is clamped back to 0.1. Values
     * at or below min are left as they are.
     */
    public void del() {
        try {
            float i = Float.parseFloat(editText.getText().toString().trim());
            if (i <= min) {
                return;
            }
            if (i <= 1&&min==0.1f) {
                i = i - 0.1f;
            } else {
                i = i - 1;
            }
            if (i < min) {
                i = min;
            }
            editText.setText(String.valueOf(Arith.singleXiaoShu(i)));
            if(!noContorl){
                new ValueControl(type, min, max, dragScaleViewList, biaoQianPosition, editText).setValue(editText.getText().toString().trim());
            }
        } catch (Exception e) {
            Toast.makeText(activity, R.string.cuoWuDeShuZ, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Repeats the del step every 100 ms while view is pressed. Unlike addQuick it sleeps before
     * the min check, so once min is reached the loop waits one more interval before it stops.
     */
    public void delQuick( final View view) {
        try {
            final float[] i = {Float.parseFloat(editText.getText().toString().trim())};
            editText.setText(String.valueOf(i[0]));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while ( view.isPressed()) {
                        try {
                            Thread.sleep(100);
                            if (i[0] <= min ) {
                                break;
                            }
                            if (i[0] <= 1&&min==0.1f) {
                                i[0] =i[0] - 0.1f;
                            } else {
                                i[0] = i[0] - 1;
                            }
                            if (i[0] < min) {
                                i[0] = min;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    editText.setText(String.valueOf(Arith.singleXiaoShu(i[0])));
                                    if(!noContorl){
                                        new ValueControl(type, min, max, dragScaleViewList, biaoQianPosition, editText).setValue(editText.getText().toString().trim());
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();


        } catch (Exception e) {
            Toast.makeText(activity, R.string.cuoWuDeShuZ, Toast.LENGTH_SHORT).show();
        }
    }
}
