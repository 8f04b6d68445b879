/*
 * Shows an integer as text and lets the user change it, either by tapping to open a popup editor
 * or through step methods called by other controls. The popup is built on the first tap and
 * reused; when it closes, valid input replaces the text and the keyboard is hidden. add and del
 * step by one, and del stops at min. addQuick and delQuick keep stepping every 100 ms on a
 * background thread while a given view stays pressed, sending each value to handler, which calls
 * setText.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.popup.QMUIPopup;
import com.dorvatro.tianxin.biaoqianedit.util.MoneyInputFilter;

public class PopupNumEditText extends AppCompatTextView implements View.OnClickListener {


    private QMUIPopup mNormalPopup;

    private EditText editText;

    /**
     * Lower bound for del and delQuick: del changes nothing at or below it, and delQuick stops
     * once it gets there. add and addQuick have no bound.
     */
    private int min = 0;//小于min不能再小了

    /**
     * Created without a Looper argument, so it runs on the thread that built the view. The quick
     * methods' threads send it messages with what = 1 and the new text under "key".
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                String key = bundle.getString("key");
                setText(key);
            }
            super.handleMessage(msg);
        }
    };

    public PopupNumEditText(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public PopupNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public PopupNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the first tap builds the popup, the editor and their listeners; later taps reuse
        // them.
        if (mNormalPopup == null) {
            mNormalPopup = new QMUIPopup(getContext(), QMUIPopup.DIRECTION_NONE);
            editText = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.popup_edit, null);
            editText.setLayoutParams(mNormalPopup.generateLayoutParam(getWidth(), getHeight()));
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        mNormalPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            MoneyInputFilter.init(editText);
            mNormalPopup.setContentView(editText);
            mNormalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Empty input keeps the current text. Otherwise the input is parsed and
                    // written back normalized, for example "007" becomes "7". Input that does not
                    // parse, such as "1.5", shows a toast and keeps the old text.
                    String s = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            setText(String.valueOf(Integer.parseInt(s)));
                        } catch (Exception e) {
                            Toast.makeText(getContext(), R.string.shuRuLeCuoWDSZ, Toast.LENGTH_SHORT).show();
                            setText(getText());
                        }
                    }
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            });
        }
        // Animation, direction and offset are applied again on every tap; the Y offset is minus a
        // third of this view's height.
        mNormalPopup.setAnimStyle(QMUIPopup.ANIM_AUTO);
        mNormalPopup.setPreferredDirection(QMUIPopup.DIRECTION_BOTTOM);
        mNormalPopup.setPositionOffsetYWhenBottom(-getHeight() / 3);
        mNormalPopup.show(v);
        // The current value is shown as the hint, so the editor opens empty, and closing it
        // without typing keeps the value.
        editText.setHint(getText().toString().trim());
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Text that is not an integer only raises a toast and is left unchanged.
     */
    public void add() {
        String s = getText().toString().trim();
        try {
            String str = String.valueOf(Integer.parseInt(s) + 1);
            setText(str);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.cuoWuDeShuZ, Toast.LENGTH_SHORT).show();
        }
    }

    public void addQuick(final View view) {
        String s = getText().toString().trim();
        try {
            // A one-element array lets the thread's runnable update the count. The first setText
            // writes the parsed value back, so "05" becomes "5" before any stepping.
            final int[] value = {Integer.parseInt(s)};
            setText(String.valueOf(value[0]));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass sleeps 100 ms and then adds one, so holding the view for about
                    // half a second adds roughly five; releasing it ends the loop at the next
                    // check.
                    while (view.isPressed()) {
                        try {
                            Thread.sleep(100);
                            value[0] = value[0] + 1;
                            Message msg = new Message();
                            msg.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString("key", String.valueOf(value[0]));
                            msg.setData(bundle);
                            // 切回主线程更新文字
                            handler.sendMessage(msg);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.cuoWuDeShuZ, Toast.LENGTH_SHORT).show();
        }
    }


    public void del() {
        String s = getText().toString().trim();
        try {
            int i = Integer.parseInt(s);
            // With min 0, text "0" stays "0" and "3" becomes "2".
            if (i <= min) {
                return;
            } else {
                String str = String.valueOf(i - 1);
                setText(str);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.cuoWuDeShuZ, Toast.LENGTH_SHORT).show();
        }
    }

    public void delQuick(final View view) {
        String s = getText().toString().trim();
        try {
            final int[] i = {Integer.parseInt(s)};
            setText(String.valueOf(i[0]));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (view.isPressed()) {
                        try {
                            // Unlike addQuick, the value steps before the sleep and stops at min:
                            // starting from "2" with min 0, it sends 1, then 0, then returns even
                            // if the view is still pressed.
                            if (i[0] > min) {
                                i[0] = i[0] - 1;
                                Thread.sleep(100);
                                Message msg = new Message();
                                msg.what = 1;
                                Bundle bundle = new Bundle();
                                bundle.putString("key", String.valueOf(i[0]));
                                msg.setData(bundle);
                                // 切回主线程更新文字
                                handler.sendMessage(msg);
                            } else {
                                return;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.cuoWuDeShuZ, Toast.LENGTH_SHORT).show();
        }

    }
}
