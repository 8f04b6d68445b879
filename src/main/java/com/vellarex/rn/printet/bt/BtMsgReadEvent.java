/*
 * Each constructor sets one field, message or buffer, and leaves the other null.
 */
package com.vellarex.rn.printet.bt;

/**
 * 蓝牙读到的数据，或连接断开的通知(message 为 "disconnected")，经 EventBus 发给 MyService。
 */
public class BtMsgReadEvent {
    public String message;
    public byte[] buffer;

    public BtMsgReadEvent(String message) {
        this.message = message;
    }

    public BtMsgReadEvent(byte[] buffer) {
        this.buffer = buffer;
    }
}
