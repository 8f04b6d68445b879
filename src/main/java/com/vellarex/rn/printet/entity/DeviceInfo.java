/*
 * Plain record pairing a mac string with an int count and an optional Long id; the two-argument
 * constructor leaves id null, so any code that reads id must handle that case.
 */
package com.vellarex.rn.printet.entity;

/**
 * 每台打印机(按蓝牙地址)验证不通过的次数。
 */
public class DeviceInfo {
    private Long id;
    private String mac;
    /**
     * Holds whatever the caller passes; nothing in this class bounds or increments it.
     */
    private int times;

    public DeviceInfo(String mac, int times) {
        this.mac = mac;
        this.times = times;
    }

    public DeviceInfo(Long id, String mac, int times) {
        this.id = id;
        this.mac = mac;
        this.times = times;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getTimes() {
        return this.times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
