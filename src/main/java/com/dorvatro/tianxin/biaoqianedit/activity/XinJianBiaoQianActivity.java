/*
 * Builds a new BiaoQian label template on one screen and hands it to EditCZActivity. initSP seeds
 * defaults (40 by 30, option index 0 in both choice rows, gap length 3, no background), and
 * initIntent reads an optional image path from the "value" extra. initViews wires the inputs so
 * that each change is written straight into the shared biaoQian object. Width and height edits,
 * the background switch and image loads all resize the imageBg preview, either through
 * setBgImgSize or the same formula. A new background goes chooseHead → picture selector →
 * onActivityResult → Glide, and the confirm button passes the bean on once the three text fields
 * are non-empty.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.util.DpUtils;
import com.dorvatro.tianxin.biaoqianedit.util.GlideApp;
import com.dorvatro.tianxin.biaoqianedit.util.ScreenUtils;

import java.util.ArrayList;

public class XinJianBiaoQianActivity extends ZjbBaseActivity implements View.OnClickListener{

    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.textViewRight)
    TextView textViewRight;
    @BindView(R.id.viewBar)
    LinearLayout viewBar;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.viewName)
    LinearLayout viewName;
    @BindView(R.id.editKuanDu)
    EditText editKuanDu;
    @BindView(R.id.viewKuanDu)
    LinearLayout viewKuanDu;
    @BindView(R.id.editGaoDu)
    EditText editGaoDu;
    @BindView(R.id.viewGaoDu)
    LinearLayout viewGaoDu;
    @BindView(R.id.textDaYinFangXiang01)
    TextView textDaYinFangXiang01;
    @BindView(R.id.textDaYinFangXiang02)
    TextView textDaYinFangXiang02;
    @BindView(R.id.textDaYinFangXiang03)
    TextView textDaYinFangXiang03;
    @BindView(R.id.textDaYinFangXiang04)
    TextView textDaYinFangXiang04;
    @BindView(R.id.textZhiZhangJianGe01)
    TextView textZhiZhangJianGe01;
    @BindView(R.id.textZhiZhangJianGe02)
    TextView textZhiZhangJianGe02;
    @BindView(R.id.textZhiZhangJianGe03)
    TextView textZhiZhangJianGe03;
    @BindView(R.id.textZhiZhangJianGe04)
    TextView textZhiZhangJianGe04;
    @BindView(R.id.switchImg)
    Switch switchImg;
    @BindView(R.id.textChoose)
    TextView textChoose;
    @BindView(R.id.viewChoosePic)
    LinearLayout viewChoosePic;
    @BindView(R.id.imageBg)
    ImageView imageBg;
    @BindView(R.id.btnQueDing)
    Button btnQueDing;
    @BindView(R.id.viewBg)
    RelativeLayout viewBg;

    /**
     * The label being built; every listener edits this one instance, and it is what the confirm
     * button sends as the "bean" extra.
     */
    private BiaoQian biaoQian;
    /**
     * Print-direction options; the selected index is stored as the label's fangXiang, so that
     * value must stay within 0–3 to index this array.
     */
    private TextView[] textDaYinFangXiang = new TextView[4];
    /**
     * Paper-gap options; the selected index is stored as the label's jianGe, with the same 0–3
     * range rule as the direction array.
     */
    private TextView[] textZhiZhangJianGe = new TextView[4];
    /**
     * Background image path from the launching intent; null or empty means the screen starts
     * without a background.
     */
    private String img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_jian_biao_qian);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initSP() {
        biaoQian = new BiaoQian();
        biaoQian.setName(getString(R.string.xinJianBiaoQian));
        biaoQian.setWidth(40.0F);
        biaoQian.setHeight(30.0F);
        biaoQian.setFangXiang(0);
        biaoQian.setJianGe(0);
        biaoQian.setJianGeLength(3);
        biaoQian.setHasBg(false);
        biaoQian.setBiaoQianViewList(new ArrayList<>());
    }

    @Override
    protected void initIntent() {
        // getStringExtra returns null when the extra is absent, and initViews treats that the same
        // as an empty string.
        img = getIntent().getStringExtra("value");
    }

    @Override
    protected void initViews() {
        textViewTitle.setText(R.string.muBanSheZhi);
        // Fills the arrays from the same IDs bound to the numbered fields, so the loops below can
        // address the options by index.
        textDaYinFangXiang[0] = findViewById(R.id.textDaYinFangXiang01);
        textDaYinFangXiang[1] = findViewById(R.id.textDaYinFangXiang02);
        textDaYinFangXiang[2] = findViewById(R.id.textDaYinFangXiang03);
        textDaYinFangXiang[3] = findViewById(R.id.textDaYinFangXiang04);
        textZhiZhangJianGe[0] = findViewById(R.id.textZhiZhangJianGe01);
        textZhiZhangJianGe[1] = findViewById(R.id.textZhiZhangJianGe02);
        textZhiZhangJianGe[2] = findViewById(R.id.textZhiZhangJianGe03);
        textZhiZhangJianGe[3] = findViewById(R.id.textZhiZhangJianGe04);
        for (int i = 0; i < textDaYinFangXiang.length; i++) {
            // A per-iteration copy so each listener keeps its own index.
            int finalI = i;
            textDaYinFangXiang[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every option before marking the tapped one, so exactly one stays
                    // selected, and that index becomes the stored direction.
                    for (int j = 0; j < textDaYinFangXiang.length; j++) {
                        textDaYinFangXiang[j].setSelected(false);
                    }
                    textDaYinFangXiang[finalI].setSelected(true);
                    biaoQian.setFangXiang(finalI);
                }
            });
        }
        for (int i = 0; i < textZhiZhangJianGe.length; i++) {
            int finalI = i;
            textZhiZhangJianGe[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < textZhiZhangJianGe.length; j++) {
                        textZhiZhangJianGe[j].setSelected(false);
                    }
                    textZhiZhangJianGe[finalI].setSelected(true);
                    biaoQian.setJianGe(finalI);
                }
            });
        }
        // Registered before the branch below, so setChecked(true) there also runs this listener.
        switchImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                viewBg.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                biaoQian.setHasBg(isChecked);
            }
        });
        // With no image the defaults fill the size fields; these setText calls happen before the
        // TextWatchers are added, so they do not trigger them.
        if(TextUtils.isEmpty(img)){
            switchImg.setChecked(false);
            viewBg.setVisibility(View.GONE);
            // Posted so the resize runs on the UI thread after imageBg is attached; with the
            // defaults the preview takes the 40:30 ratio.
            imageBg.post(new Runnable() {
                @Override
                public void run() {
                    setBgImgSize();
                }
            });
            editKuanDu.setText(""+biaoQian.getWidth());
            editGaoDu.setText(""+biaoQian.getHeight());
        }else{
            switchImg.setChecked(true);
            viewBg.setVisibility(View.VISIBLE);
            biaoQian.setPicName(getString(R.string.muBanYi));
            biaoQian.setPicFilePath(img);
            biaoQian.setHasBg(true);
            // The bitmap's pixel size replaces the defaults; its setText calls do fire the
            // watchers (added by then), and the explicit setWidth/setHeight that follow store the
            // same integers.
            GlideApp.with(mContext).asBitmap().load(img).centerCrop().placeholder(R.mipmap.ic_empty).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ViewGroup.LayoutParams layoutParams = imageBg.getLayoutParams();
                    // Preview height keeps the bitmap's aspect ratio over the screen width minus
                    // twice convertDpToPixel(40): with 840 left and an 800×600 bitmap, 840*600/800
                    // = 630.
                    layoutParams.height = (int) (((ScreenUtils.getScreenWidth(mContext) - DpUtils.convertDpToPixel(40, mContext) * 2) * resource.getHeight()) / resource.getWidth());
                    imageBg.setLayoutParams(layoutParams);
                    imageBg.setImageBitmap(resource);
                    editKuanDu.setText(""+resource.getWidth());
                    editGaoDu.setText(""+resource.getHeight());
                    biaoQian.setWidth(resource.getWidth());
                    biaoQian.setHeight(resource.getHeight());
                }
            });
        }
        imageBg.setOnClickListener(this);
        // setSelection puts the cursor after the default name.
        editName.setText(biaoQian.getName());
        editName.setSelection(biaoQian.getName().length());
        editName.requestFocus();
        // Marks the stored options as selected; coming from initSP both indexes are 0 here.
        textDaYinFangXiang[biaoQian.getFangXiang()].setSelected(true);
        textZhiZhangJianGe[biaoQian.getJianGe()].setSelected(true);
        editKuanDu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or unparseable text stores 0, which setBgImgSize treats as no change;
                // fractions are truncated, so "40.7" stores 40.
                String str = s.toString().trim();
                int width;
                if(TextUtils.isEmpty(str)){
                    width = 0;
                }else{
                    // the prefilled value may be a decimal such as "40.0"
                    try {
                        width = (int) Float.parseFloat(str);
                    } catch (NumberFormatException e) {
                        width = 0;
                    }
                }
                biaoQian.setWidth(width);
                setBgImgSize();
            }
        });
        editGaoDu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rules as the width: empty or unparseable text gives 0, and a height of 0
                // sizes the preview to zero height.
                String str = s.toString().trim();
                int height;
                if(TextUtils.isEmpty(str)){
                    height = 0;
                }else{
                    // the prefilled value may be a decimal such as "30.0"
                    try {
                        height = (int) Float.parseFloat(str);
                    } catch (NumberFormatException e) {
                        height = 0;
                    }
                }
                biaoQian.setHeight(height);
                setBgImgSize();
            }
        });
        btnQueDing.setOnClickListener(this);
        imageBack.setOnClickListener(this);
    }

    /**
     * Sizes the preview from the label's own width-to-height ratio, not from any loaded image.
     */
    private void setBgImgSize(){
        // A width of 0 leaves the preview as it is, since the height would divide by it.
        if (biaoQian.getWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageBg.getLayoutParams();
        // For a 40×30 label and 840 pixels left after the margins, 840*30/40 = 630; the int cast
        // truncates any fraction.
        layoutParams.height = (int) (((ScreenUtils.getScreenWidth(mContext) - DpUtils.convertDpToPixel(40, mContext) * 2) * biaoQian.getHeight()) / biaoQian.getWidth());
        imageBg.setLayoutParams(layoutParams);
    }

    @Override
    protected void initRecyclerview() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageBack:
                onBackPressed();
                break;
            case R.id.btnQueDing:
                // Only emptiness is checked; size text that failed to parse has already stored 0
                // through the watchers.
                String name = editName.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(mContext, R.string.qingShuRuBiaoQM, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The name variable is reused for the width text and then the height text.
                name = editKuanDu.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(mContext, R.string.qingShuRuKuanD, Toast.LENGTH_SHORT).show();
                    return;
                }
                name = editGaoDu.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(mContext, R.string.qingShuRuGaoD, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Starts the editor with the current bean, then calls onBackPressed to leave this
                // screen.
                Intent intent = new Intent();
                intent.setClass(mContext, EditCZActivity.class);
                intent.putExtra("bean", biaoQian);
                startActivity(intent);
                onBackPressed();
                break;
            case R.id.imageBg:
                chooseHead();
                break;
        }
    }

    /**
     * Opens the gallery for one image with camera capture allowed and compression on; the result
     * comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    public void chooseHead(){
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .imageFormat(".JPEG")
                .sizeMultiplier(0.5f)
                .compress(true)
                .cropCompressQuality(100)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Single selection mode means the first entry is the picked image; the compressed
                // path is read because compress(true) was requested.
                LocalMedia image = PictureSelector.obtainMultipleResult(data).get(0);
                String path = image.getCompressPath();
                biaoQian.setPicFilePath(path);
                // The timestamp suffix gives each chosen background a distinct name.
                biaoQian.setPicName(getString(R.string.beiJing)+System.currentTimeMillis());
                biaoQian.setHasBg(true);
                // Same sizing as the intent image: the preview takes the bitmap's ratio, and both
                // the size fields and the label switch to its pixel dimensions.
                GlideApp.with(mContext).asBitmap().load(path).centerCrop().placeholder(R.mipmap.ic_empty).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ViewGroup.LayoutParams layoutParams = imageBg.getLayoutParams();
                        layoutParams.height = (int) (((ScreenUtils.getScreenWidth(mContext) - DpUtils.convertDpToPixel(40, mContext) * 2) * resource.getHeight()) / resource.getWidth());
                        imageBg.setLayoutParams(layoutParams);
                        imageBg.setImageBitmap(resource);
                        editKuanDu.setText(""+resource.getWidth());
                        editGaoDu.setText(""+resource.getHeight());
                        biaoQian.setWidth(resource.getWidth());
                        biaoQian.setHeight(resource.getHeight());
                    }
                });
            }
        }
    }
}
