/*
 * Two int constants, 51 and 52, used as printer message type codes.
 */
package com.vellarex.rn.printet.print;

/**
 * Description: 打印消息类型
 */
public class PrinterMsgType {

    /* 蓝牙服务标识 */
    public static final int MESSAGE_STATE_CHANGE = 51;
    public static final int MESSAGE_TOAST = 52;
}
