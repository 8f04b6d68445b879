/*
 * Fixes the paper width at 58 mm, so getImageByte scales images to at most 464 dots whatever width
 * is passed.
 */
package com.vellarex.rn.printet.printutil;

/**
 * 58 毫米纸。
 */
public class PrinterWriter58mm extends PrinterWriter {

    public PrinterWriter58mm(int parting, int width) {
        super(parting, width);
    }

    @Override
    protected int getPaperWidth() {
        return 58;
    }
}
