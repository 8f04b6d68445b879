/*
 * A one-field message object whose public key names the action being signalled.
 */
package com.dorvatro.tianxin.biaoqianedit.eventbus;

/**
 * EventBus 消息，key 为触发的操作名(如 "viewWenBen")
 */
public class EventBusMsg {

    public String key;

    public EventBusMsg(String key) {
        this.key = key;
    }
}
