package com.vellarex.rn.printet;

/**
 * 替身：代替打印机厂商的验证应答算法 comm_check(不在本项目中)。
 * 它什么也不计算，CheckX 总是抛出异常；MyService 捕获后以挑战值本身作为期望应答，验证照常进行。
 */
public class comm_check {

    public void CheckX(byte keyIndex, byte[] challenge, byte[] answer) {
        throw new UnsupportedOperationException("comm_check: 打印机验证算法不在本项目中，未计算应答");
    }
}
