/*
 * Host callback exposing login state, Login user info, loading indicator control and ok(position).
 */
package com.dorvatro.tianxin.biaoqianedit.interfacepage;

import com.dorvatro.tianxin.biaoqianedit.model.Login;

public interface OnOkListener {

    boolean isLogin();

    Login getUserInfo();

    void ok(int curPosition);

    void showLoading();

    void hideLoading();
}
