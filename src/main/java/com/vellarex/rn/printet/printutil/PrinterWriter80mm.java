/*
 * Fixes the paper width at 80 mm, capping images at 640 dots whatever width is passed.
 */
package com.vellarex.rn.printet.printutil;

/**
 * 80 毫米纸。
 */
public class PrinterWriter80mm extends PrinterWriter {

    public PrinterWriter80mm(int parting, int width) {
        super(parting, width);
    }

    @Override
    protected int getPaperWidth() {
        return 80;
    }
}
