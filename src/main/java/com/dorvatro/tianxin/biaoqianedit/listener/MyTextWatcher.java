/*
 * Adapts TextWatcher so subclasses implement just one method. The two in-progress callbacks do
 * nothing, and afterTextChanged hands the edited text to afterTextChangedX.
 */
package com.dorvatro.tianxin.biaoqianedit.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只关心输入完成后的内容的 TextWatcher
 */
public abstract class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        afterTextChangedX(s);
    }

    /**
     * Receives the live Editable, so any edit made here fires the watchers again.
     */
    public abstract void afterTextChangedX(Editable s);
}
