package com.dorvatro.tianxin.biaoqianedit.model;

/**
 * 登录用户信息。只作为 OnOkListener.getUserInfo() 的类型，没有成员被读取。
 */
public class Login {
}
