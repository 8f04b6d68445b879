/*
 * Runs the settings screen. The stored font code and print mode come from ACacheX in initSP, and
 * initViews depends on both. initViews fills each row from cached values and the global Constant
 * flags, and it attaches listeners to the two switches. Every row tap arrives in onViewClicked,
 * which the generated binding attaches. A tap either copies the serial, clears the cache, or opens
 * another screen. The font picker is started for a result, and onActivityResult writes the chosen
 * code back under the same key initSP reads. The cloud switch's listener shares the isCheckIng
 * flag with each place that sets that switch from code.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.ACacheX;
import com.vellarex.rn.printet.util.LogUtil;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.YanZhengDialog;
import com.dorvatro.tianxin.biaoqianedit.interfacepage.OnOkListener;
import com.dorvatro.tianxin.biaoqianedit.manager.FontManager;
import com.dorvatro.tianxin.biaoqianedit.manager.QQManager;
import com.dorvatro.tianxin.biaoqianedit.model.FontBean;
import com.dorvatro.tianxin.biaoqianedit.model.Login;
import com.dorvatro.tianxin.biaoqianedit.util.DataCleanManager;
import com.dorvatro.tianxin.biaoqianedit.util.UpgradeUtils;
import com.dorvatro.tianxin.biaoqianedit.util.VersionUtils;

import java.util.List;

public class SheZhiActivity extends ZjbBaseActivity {

    TextView textViewTitle;
    TextView textVersion;
    TextView textAcache;
    ImageView imageBack;
    TextView textViewRight;
    LinearLayout viewBar;
    TextView textDeviceName;
    LinearLayout viewDeviceConnect;
    LinearLayout viewLocalDemo;
    LinearLayout viewCurretVersion;
    LinearLayout viewClearAcache;
    Switch switchCloud;
    TextView textLanagues;
    TextView textFont;
    TextView textSn;
    LinearLayout viewExcel;
    LinearLayout viewLanagues;
    LinearLayout viewFont;
    LinearLayout viewSn;
    LinearLayout viewQQ;
    LinearLayout viewYinSiZHengCe;
    TextView textMode;
    Switch switchPrint;
    private String font;//字体代码
    private String mode;
    /**
     * Serial number read in initViews. When it is null or empty, tapping the serial row does
     * nothing.
     */
    private String sn;
    /**
     * Set to true around every setChecked call made from code on switchCloud. The listener then
     * returns early instead of handling the change as a user toggle.
     */
    boolean isCheckIng = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_she_zhi);
        // Fills the view fields and click listeners through SheZhiActivity_ViewBinding. Any code
        // that reads those fields has to run after this call.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initSP() {
        font = ACacheX.getAsString(mContext, "FONT", "FONT");
        mode = ACacheX.getAsString(mContext, "app", "Mode");
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initViews() {
        textViewTitle.setText(R.string.sheZhi);
        // Shows the stored Bluetooth name only when it is non-empty and Constant.isconnect is
        // true. Otherwise the row shows the search prompt.
        textDeviceName.setText(!TextUtils.isEmpty(AppInfo.btName) && Constant.isconnect ? AppInfo.btName : getString(R.string.souSuo));
        textVersion.setText("v" + VersionUtils.getCurrVersionName(mContext));
        textAcache.setText(getSize());
        // Assigns the sn field inline, so the clipboard copy in onViewClicked uses the same value
        // shown here.
        if (TextUtils.isEmpty(sn = ACacheX.getAsString(mContext, "app", "SN"))) {
            textSn.setText(R.string.weiCengLianJieGuo);
        } else {
            textSn.setText(getString(R.string.copy_kuohao) + sn);
        }
        switchCloud.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isCheckIng) {
                    return;
                }
                if (isChecked) {
                    // 验证通过前保持关闭，验证成功后再打开
                    isCheckIng = true;
                    // Reverts the user's toggle while the guard is set, so the revert does not
                    // re-enter this listener and open a second dialog.
                    switchCloud.setChecked(false);
                    isCheckIng = false;
                    // The dialog gets login state and loading show/hide from the base activity
                    // through these callbacks.
                    new YanZhengDialog(mContext, new OnOkListener() {
                        @Override
                        public Login getUserInfo() {
                            return login;
                        }

                        @Override
                        public boolean isLogin() {
                            return SheZhiActivity.this.isLogin;
                        }

                        @Override
                        public void showLoading() {
                            showLoadingDialog();
                        }

                        @Override
                        public void hideLoading() {
                            cancelLoadingDialog();
                        }

                        @Override
                        public void ok(int position) {
                            // On success the global flag is set first. The guarded
                            // setChecked(true) then shows the switch on without reopening the
                            // dialog.
                            Constant.isLogin = true;
                            isCheckIng = true;
                            switchCloud.setChecked(true);
                            isCheckIng = false;
                        }
                    }).show();
                } else {
                    // Turning the switch off needs no verification. It only clears the global
                    // flag.
                    Constant.isLogin = false;
                }
            }
        });
        // The initial state mirrors Constant.isLogin. The guard stops a true value from opening
        // the verification dialog while the screen loads.
        isCheckIng = true;
        switchCloud.setChecked(Constant.isLogin);
        isCheckIng = false;

        getResources().getDisplayMetrics();
        String language = ACacheX.getAsString(mContext, "LANGAGUES", "LANGAGUES");
        LogUtil.LogShitou("SheZhiActivity--initViews", " " + language);
        // The label follows the stored language code; any other code, or none, shows xitongmoren.
        if (TextUtils.equals(language, "CN")) {
            textLanagues.setText(getResources().getString(R.string.jianTiZhongWen));
        } else if (TextUtils.equals(language, "TW")) {
            textLanagues.setText(getResources().getString(R.string.fanTiZhongWen));
        } else if (TextUtils.equals(language, "EN")) {
            textLanagues.setText(getResources().getString(R.string.english));
        } else {
            textLanagues.setText(getResources().getString(R.string.xitongmoren));
        }

        // Shows the display name of the first entry whose code equals the stored font. If none
        // match, textFont keeps the text from the layout.
        List<FontBean> fontBeans = FontManager.initFontList(mContext, font);
        for (int i = 0; i < fontBeans.size(); i++) {
            if (TextUtils.equals(font, fontBeans.get(i).getFont())) {
                textFont.setText(fontBeans.get(i).getFontName());
                break;
            }
        }
        // The row is hidden, but onViewClicked still has a case for its id.
        viewQQ.setVisibility(View.GONE);
        // Mode is stored as the localized label itself. For example, a stored value equal to
        // getString(piaoJu) in the current locale turns the switch on, and any other value,
        // including null, falls to biaoQian.
        if (TextUtils.equals(mode, getResources().getString(R.string.piaoJu))) {
            switchPrint.setChecked(true);
            textMode.setText(getResources().getString(R.string.piaoJu));
        } else {
            switchPrint.setChecked(false);
            textMode.setText(getResources().getString(R.string.biaoQian));
        }
        // The listener is attached after the initial setChecked above, so loading the stored mode
        // does not write it back.
        switchPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the same localized label string that the comparison above reads on the
                // next visit.
                ACacheX.putAsString(mContext, "app", "Mode", isChecked ? getResources().getString(R.string.piaoJu) : getResources().getString(R.string.biaoQian));
                textMode.setText(isChecked ? getResources().getString(R.string.piaoJu) : getResources().getString(R.string.biaoQian));
            }
        });


    }

    @Override
    protected void initRecyclerview() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Handles clicks for every row wired in SheZhiActivity_ViewBinding. The view id picks the
     * action, and an id not listed does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewQQ:
                QQManager.toQQ(mContext, "123456789");
                break;
            case R.id.viewSn:
                // With no stored serial there is nothing to copy, and no toast is shown.
                if (TextUtils.isEmpty(sn)) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(sn);
                Toast.makeText(mContext, R.string.yiFuZhiDaoJQB, Toast.LENGTH_SHORT).show();
                break;
            case R.id.viewFont:
                Intent intent3 = new Intent();
                intent3.setClass(mContext, Fontvity.class);
                intent3.putExtra("value", font);
                // 2023 must match the request code checked in onActivityResult, or the chosen font
                // is ignored.
                startActivityForResult(intent3, 2023);
                break;
            case R.id.viewLanagues:
                Intent intent2 = new Intent();
                intent2.setClass(mContext, LanaguesActivity.class);
                startActivity(intent2);
                break;
            case R.id.viewExcel:
                Intent intent4 = new Intent();
                intent4.setClass(mContext, ExcelActivity.class);
                startActivity(intent4);
                break;
            case R.id.viewLocalDemo:
                Intent intent = new Intent();
                intent.setClass(mContext, BenDiMuBanActivity.class);
                startActivity(intent);
                break;
            case R.id.imageBack:
                onBackPressed();
                break;
            case R.id.viewDeviceConnect:
                SearchBluetoothActivity.startSearchActivity(SheZhiActivity.this, 1);
                break;
            case R.id.viewCurretVersion:
                UpgradeUtils.checkUpgrade(mContext, Constant.Url.GETVER);
                break;
            case R.id.viewClearAcache:
                DataCleanManager.clearAllCache(this);
                // The size is recomputed after clearing, so the label shows what remains.
                textAcache.setText(getSize());
                Toast.makeText(this, R.string.huanCunQingChuWB, Toast.LENGTH_SHORT).show();
                break;
            case R.id.viewYinSiZHengCe:
                Intent intent5 = new Intent();
                intent5.putExtra("title", getBaseContext().getString(R.string.yinShiZhengCe));
                intent5.putExtra("url", "http://www.privacy.example/YSZC.html");
                intent5.setClass(mContext, WebXActivity.class);
                startActivity(intent5);
                break;
        }
    }

    /**
     * Returns the cache size text from DataCleanManager, or null if that call throws. The
     * exception is only printed.
     */
    private String getSize() {
        String value = null;
        try {
            value = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2019 for request 2023 is accepted. The returned code and title update
        // the label, and the code is saved under the FONT key that initSP reads.
        if (resultCode == 2019 && requestCode == 2023) {
            font = data.getStringExtra("value");
            String title = data.getStringExtra("title");
            textFont.setText(title);
            ACacheX.putAsString(mContext, "FONT", "FONT", font);
        }
    }
}
