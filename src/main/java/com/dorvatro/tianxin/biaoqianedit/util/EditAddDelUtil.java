/*
 * Steps a whole number shown in a TextView by one, either once per call or every 100 ms while a
 * view stays pressed. Unless noContorl is set, each step then passes the new text to a fresh
 * ValueControl built from the stored type, range, layout list and biaoQianPosition. In the default
 * mode the value stops at min and max. With isCircle, going up wraps through 360 and going below
 * min jumps to max. Text that is not an integer shows the cuoWuDeShuZ toast.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.DragScaleRelativeLayout;

import java.util.List;

public class EditAddDelUtil {
    TextView editText;
    private int min =0;
    /**
     * Stays Integer.MAX_VALUE for the constructors that take no max.
     */
    private int max = Integer.MAX_VALUE;
    AppCompatActivity activity;
    int type;
    List<DragScaleRelativeLayout> dragScaleViewList;
    int biaoQianPosition;
    boolean isCircle;   //是否是圆形走
    boolean noContorl=false;   //是否要调节
    /**
     * Bounded, non-circular stepping that is forwarded to ValueControl.
     */
    public EditAddDelUtil(AppCompatActivity activity, int min, int max, TextView editText, int type, List<DragScaleRelativeLayout> dragScaleViewList, int biaoQianPosition) {
        this.max=max;
        this.min=min;
        this.editText=editText;
        this.activity=activity;
        this.type=type;
        this.dragScaleViewList=dragScaleViewList;
        this.biaoQianPosition=biaoQianPosition;
    }
    /**
     * Bounded stepping; passing noContorl as true keeps ValueControl out, so type, list and
     * position can stay unset.
     */
    public EditAddDelUtil(AppCompatActivity activity, int min, int max, TextView editText,boolean noContorl) {
        this.min=min;
        this.max=max;
        this.editText=editText;
        this.activity=activity;
        this.noContorl=noContorl;
    }
    /**
     * The only constructor that turns on isCircle.
     */
    public EditAddDelUtil(AppCompatActivity activity, int min, int max,boolean isCircle,  TextView editText, int type, List<DragScaleRelativeLayout> dragScaleViewList, int biaoQianPosition) {
        this.min=min;
        this.max=max;
        this.editText=editText;
        this.activity=activity;
        this.isCircle=isCircle;
        this.type=type;
        this.dragScaleViewList=dragScaleViewList;
        this.biaoQianPosition=biaoQianPosition;
    }
    /**
     * Leaves max at Integer.MAX_VALUE, so only the lower bound limits the steps.
     */
    public EditAddDelUtil(AppCompatActivity activity, int min,  TextView editText,int type, List<DragScaleRelativeLayout> dragScaleViewList, int biaoQianPosition) {
        this.min=min;
        this.editText=editText;
        this.activity=activity;
        this.type=type;
        this.dragScaleViewList=dragScaleViewList;
        this.biaoQianPosition=biaoQianPosition;
    }
    /**
     * Lower bound only, with the optional ValueControl skip; max stays Integer.MAX_VALUE.
     */
    public EditAddDelUtil(AppCompatActivity activity, int min, TextView editText,boolean noContorl) {
        this.min=min;
        this.editText=editText;
        this.activity=activity;
        this.noContorl=noContorl;
    }
    /**
     * Single step up. Without isCircle, a value at or above max is left unchanged, and because the
     * step is 1 the result never passes max. With isCircle the max check is skipped and the value
     * wraps by 360, so 359 becomes 360 % 360 = 0 whatever max is.
     */
    public void add() {
        try {
            int i = Integer.parseInt(editText.getText().toString().trim());
            if (i >= max&&!isCircle) {
                return;
            }
            i = i + 1;
            if(isCircle){
                i =i%360;
            }
            editText.setText(String.valueOf(i));
            if(!noContorl){
                new ValueControl(type, min, max, dragScaleViewList, biaoQianPosition, editText).setValue(editText.getText().toString().trim());
            }
        } catch (Exception e) {
            ToastUtils.showToast(activity,activity.getString(R.string.cuoWuDeShuZ));
        }
    }

    /**
     * Repeats the add step every 100 ms on a background thread while view is pressed, keeping the
     * value in a one-element array so the Runnables can update it. In circle mode the loop has no
     * upper stop and keeps wrapping until the press ends.
     */
    public void addQuick(final View view) {
        try {
            final int[] i = {Integer.parseInt(editText.getText().toString().trim())};
            editText.setText(String.valueOf(i[0]));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (view.isPressed() ) {
                        try {
                            // Checked before the sleep, so reaching max ends the loop at once.
                            if( i[0] >= max&&!isCircle){
                                break;
                            }
                            Thread.sleep(100);
                            i[0] = i[0] + 1;
                            if(isCircle){
                                i[0] =i[0]%360;
                            }
                            // UI updates are posted to the main thread, which reads i[0] when the
                            // Runnable runs.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    editText.setText(String.valueOf(i[0]));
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


    /**
     * Single step down. Without isCircle, a value at or below min is left unchanged. With
     * isCircle, falling below min jumps to max: with min 0 and max 359, 0 becomes -1 and then 359.
     */
    public void del() {
        try {
            int i = Integer.parseInt(editText.getText().toString().trim());
            if (i <= min&&!isCircle) {
                return;
            }
            i = i - 1;
            if(isCircle&&i<min){
                i =max;
            }
            editText.setText(String.valueOf(i));
            if(!noContorl){
                new ValueControl(type, min, max, dragScaleViewList, biaoQianPosition, editText).setValue(editText.getText().toString().trim());
            }
        } catch (Exception e) {
            Toast.makeText(activity, R.string.cuoWuDeShuZ, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Repeats the del step every 100 ms while view is pressed. It sleeps before the min check, so
     * it waits one more interval after min is reached before stopping. In circle mode it never
     * stops on its own.
     */
    public void delQuick( final View view) {
        try {
            final int[] i = {Integer.parseInt(editText.getText().toString().trim())};
            editText.setText(String.valueOf(i[0]));

            new Thread(new Runnable() {
                @Override
                public void run() {
                    while ( view.isPressed()) {
                        try {
                            Thread.sleep(100);
                            if (i[0] <= min&&!isCircle) {
                                break;
                            }
                            i[0] = i[0] - 1;
                            if(isCircle&&i[0]<min){
                                i[0] =max;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    editText.setText(String.valueOf(i[0]));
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
            // Covers only parsing and starting the thread; exceptions raised inside the loop are
            // not shown here.
            Toast.makeText(activity, R.string.cuoWuDeShuZ, Toast.LENGTH_SHORT).show();
        }
    }
}
