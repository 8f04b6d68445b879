/*
 * Settings screen for print values, with five numeric EditTexts, each with a plus and a minus
 * button. The activity registers itself as click and long-click listener on all ten buttons in
 * initViews. A tap makes one step through EditAddDelUtil.add or del, and a long press calls
 * addQuick or delQuick with the pressed view. A new EditAddDelUtil is built for every event, so
 * the only state carried between presses is what the EditText itself holds. The two offset fields
 * pass 0 where the other three pass 1, and all five pass true.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.util.EditAddDelUtil;

/**
 * Implements both listener interfaces itself, so every button's events arrive in onClick and
 * onLongClick and are told apart by view id.
 */
public class DaYinSheZhiActivity extends ZjbBaseActivity implements View.OnClickListener, View.OnLongClickListener {

    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.textViewRight)
    TextView textViewRight;
    @BindView(R.id.viewBar)
    LinearLayout viewBar;
    @BindView(R.id.viewDeviceConnect)
    LinearLayout viewDeviceConnect;
    @BindView(R.id.editDaYinYeShu)
    EditText editDaYinYeShu;
    @BindView(R.id.imageAddDaYinYeShu)
    ImageView imageAddDaYinYeShu;
    @BindView(R.id.imageDelDaYinYeShu)
    ImageView imageDelDaYinYeShu;
    @BindView(R.id.editDaYinFenShu)
    EditText editDaYinFenShu;
    @BindView(R.id.imageAddDaYinFenShu)
    ImageView imageAddDaYinFenShu;
    @BindView(R.id.imageDelDaYinFenShu)
    ImageView imageDelDaYinFenShu;
    @BindView(R.id.editDaYinNongDu)
    EditText editDaYinNongDu;
    @BindView(R.id.imageAddDaYinNongDu)
    ImageView imageAddDaYinNongDu;
    @BindView(R.id.imageDelDaYinNongDu)
    ImageView imageDelDaYinNongDu;
    @BindView(R.id.editShuiPingPianYi)
    EditText editShuiPingPianYi;
    @BindView(R.id.imageAddShuiPingPianYi)
    ImageView imageAddShuiPingPianYi;
    @BindView(R.id.imageDelShuiPingPianYi)
    ImageView imageDelShuiPingPianYi;
    @BindView(R.id.editChuiZhiPianYi)
    EditText editChuiZhiPianYi;
    @BindView(R.id.imageAddChuiZhiPianYi)
    ImageView imageAddChuiZhiPianYi;
    @BindView(R.id.imageDelChuiZhiPianYi)
    ImageView imageDelChuiZhiPianYi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_yin_she_zhi);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initSP() {

    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initViews() {
        // Only the title is set; textViewRight gets no text and no listener here.
        textViewTitle.setText(R.string.daYinSheZHi);

        imageAddDaYinYeShu.setOnClickListener(this);
        imageDelDaYinYeShu.setOnClickListener(this);
        imageAddDaYinYeShu.setOnLongClickListener(this);
        imageDelDaYinYeShu.setOnLongClickListener(this);
        imageAddDaYinFenShu.setOnClickListener(this);
        imageDelDaYinFenShu.setOnClickListener(this);
        imageAddDaYinFenShu.setOnLongClickListener(this);
        imageDelDaYinFenShu.setOnLongClickListener(this);
        imageAddDaYinNongDu.setOnClickListener(this);
        imageDelDaYinNongDu.setOnClickListener(this);
        imageAddDaYinNongDu.setOnLongClickListener(this);
        imageDelDaYinNongDu.setOnLongClickListener(this);
        imageAddShuiPingPianYi.setOnClickListener(this);
        imageDelShuiPingPianYi.setOnClickListener(this);
        imageAddShuiPingPianYi.setOnLongClickListener(this);
        imageDelShuiPingPianYi.setOnLongClickListener(this);
        imageAddChuiZhiPianYi.setOnClickListener(this);
        imageDelChuiZhiPianYi.setOnClickListener(this);
        imageAddChuiZhiPianYi.setOnLongClickListener(this);
        imageDelChuiZhiPianYi.setOnLongClickListener(this);
        // The back button gets only a click listener, so a long press on it never reaches
        // onLongClick.
        imageBack.setOnClickListener(this);
    }

    @Override
    protected void initRecyclerview() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageAddDaYinYeShu:
                // Each press builds a fresh helper bound to this field's EditText, so the step
                // always starts from the text currently shown.
                new EditAddDelUtil(this, 1, editDaYinYeShu, true).add();
                break;
            case R.id.imageDelDaYinYeShu:
                new EditAddDelUtil(this, 1, editDaYinYeShu, true).del();
                break;
            case R.id.imageAddDaYinFenShu:
                new EditAddDelUtil(this, 1, editDaYinFenShu, true).add();
                break;
            case R.id.imageDelDaYinFenShu:
                new EditAddDelUtil(this, 1, editDaYinFenShu, true).del();
                break;
            case R.id.imageAddDaYinNongDu:
                new EditAddDelUtil(this, 1, editDaYinNongDu, true).add();
                break;
            case R.id.imageDelDaYinNongDu:
                new EditAddDelUtil(this, 1, editDaYinNongDu, true).del();
                break;
            case R.id.imageAddShuiPingPianYi:
                // The horizontal offset uses 0 as the second argument, unlike the three fields
                // above, which use 1.
                new EditAddDelUtil(this, 0, editShuiPingPianYi, true).add();
                break;
            case R.id.imageDelShuiPingPianYi:
                new EditAddDelUtil(this, 0, editShuiPingPianYi, true).del();
                break;
            case R.id.imageAddChuiZhiPianYi:
                // The vertical offset pairs with the horizontal one and takes the same 0 argument.
                new EditAddDelUtil(this, 0, editChuiZhiPianYi, true).add();
                break;
            case R.id.imageDelChuiZhiPianYi:
                new EditAddDelUtil(this, 0, editChuiZhiPianYi, true).del();
                break;
            case R.id.imageBack:
                onBackPressed();
                break;
        }
    }

    /**
     * 长按事件
     */
    @Override
    public boolean onLongClick(View v) {
        // Same id mapping as onClick, calling the quick variants, which also receive the pressed
        // view.
        switch (v.getId()) {
            case R.id.imageAddDaYinYeShu:
                new EditAddDelUtil(this, 1, editDaYinYeShu, true).addQuick(v);
                break;
            case R.id.imageDelDaYinYeShu:
                new EditAddDelUtil(this, 1, editDaYinYeShu, true).delQuick(v);
                break;
            case R.id.imageAddDaYinFenShu:
                new EditAddDelUtil(this, 1, editDaYinFenShu, true).addQuick(v);
                break;
            case R.id.imageDelDaYinFenShu:
                new EditAddDelUtil(this, 1, editDaYinFenShu, true).delQuick(v);
                break;
            case R.id.imageAddDaYinNongDu:
                new EditAddDelUtil(this, 1, editDaYinNongDu, true).addQuick(v);
                break;
            case R.id.imageDelDaYinNongDu:
                new EditAddDelUtil(this, 1, editDaYinNongDu, true).delQuick(v);
                break;
            case R.id.imageAddShuiPingPianYi:
                new EditAddDelUtil(this, 0, editShuiPingPianYi, true).addQuick(v);
                break;
            case R.id.imageDelShuiPingPianYi:
                new EditAddDelUtil(this, 0, editShuiPingPianYi, true).delQuick(v);
                break;
            case R.id.imageAddChuiZhiPianYi:
                new EditAddDelUtil(this, 0, editChuiZhiPianYi, true).addQuick(v);
                break;
            case R.id.imageDelChuiZhiPianYi:
                new EditAddDelUtil(this, 0, editChuiZhiPianYi, true).delQuick(v);
                break;
        }
        // Returning false leaves the long press unconsumed, so Android still delivers onClick when
        // the finger lifts, and that tap runs one more add or del step after the quick change.
        return false;
    }
}
