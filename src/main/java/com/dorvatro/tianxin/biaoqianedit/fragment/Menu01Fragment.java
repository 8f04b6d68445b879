/*
 * Shows a menu of ten tappable views and turns each tap into an EventBusMsg posted on the default
 * EventBus, whose string is the tapped view's id name, so the action itself is carried out by
 * whatever subscribes to those messages. onCreateView inflates the layout once, binds ButterKnife
 * and calls init() on that first pass only, and returns the same cached view on later passes.
 */
package com.dorvatro.tianxin.biaoqianedit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseFragment;
import com.dorvatro.tianxin.biaoqianedit.eventbus.EventBusMsg;

import org.greenrobot.eventbus.EventBus;

public class Menu01Fragment extends ZjbBaseFragment {

    /**
     * Cached root view, kept across onCreateView calls so each fragment instance inflates the
     * layout only once.
     */
    private View inflate;
    private Unbinder unbinder;

    public Menu01Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_menu01, container, false);
            unbinder = ButterKnife.bind(this, inflate);
            init();
        }
        // Binds on every pass, so the click bindings also apply when the cached view is returned
        // again; the Unbinder from the first pass is replaced.
        unbinder = ButterKnife.bind(this, inflate);
        // A reused view may still sit in the container from an earlier pass, and a View can have
        // only one parent, so it is detached first; adding it again while attached would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) inflate.getParent();
        if (parent != null) {
            parent.removeView(inflate);
        }
        return inflate;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initSP() {

    }

    @Override
    protected void findID() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initRecyclerview() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each id maps to a message string equal to its own resource name, e.g. viewBaoCun posts
     * "viewBaoCun"; subscribers must compare these exact strings.
     */
    @OnClick({R.id.viewWenBen, R.id.viewYiWeiMa, R.id.viewErWeiMa, R.id.viewJuXing, R.id.viewBiaoGe, R.id.viewXianTiao, R.id.viewTuPian, R.id.viewRiQi, R.id.viewLogo, R.id.viewBaoCun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewWenBen:
                EventBus.getDefault().post(new EventBusMsg("viewWenBen"));
                break;
            case R.id.viewYiWeiMa:
                EventBus.getDefault().post(new EventBusMsg("viewYiWeiMa"));
                break;
            case R.id.viewErWeiMa:
                EventBus.getDefault().post(new EventBusMsg("viewErWeiMa"));
                break;
            case R.id.viewJuXing:
                EventBus.getDefault().post(new EventBusMsg("viewJuXing"));
                break;
            case R.id.viewBiaoGe:
                EventBus.getDefault().post(new EventBusMsg("viewBiaoGe"));
                break;
            case R.id.viewXianTiao:
                EventBus.getDefault().post(new EventBusMsg("viewXianTiao"));
                break;
            case R.id.viewTuPian:
                EventBus.getDefault().post(new EventBusMsg("viewTuPian"));
                break;
            case R.id.viewRiQi:
                EventBus.getDefault().post(new EventBusMsg("viewRiQi"));
                break;
            case R.id.viewLogo:
                EventBus.getDefault().post(new EventBusMsg("viewLogo"));
                break;
            case R.id.viewBaoCun:
                EventBus.getDefault().post(new EventBusMsg("viewBaoCun"));
                break;
        }
    }
}
