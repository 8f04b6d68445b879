/*
 * Keeps one shared instance whose init stores the dot rows, bytes per row and height of a bitmap,
 * which printDraw then prefixes with the raster header. Because the state is shared, a second init
 * replaces the earlier image, and printDraw needs init to have run first.
 */
package com.vellarex.rn.printet.print;

import android.graphics.Bitmap;

import com.vellarex.rn.printet.printutil.PrinterWriter;

/**
 * ESC/POS 光栅位图：init 时就把图片转成黑白点阵(之后图片可以回收)，printDraw 给出 GS v 0 指令。
 */
public class PrintPic {
    private static PrintPic instance;
    private byte[] rows;
    private int rowBytes;
    private int height;

    public static synchronized PrintPic getInstance() {
        if (instance == null) {
            instance = new PrintPic();
        }
        return instance;
    }

    public void init(Bitmap bitmap) {
        rows = PrinterWriter.toRows(bitmap, false);
        // A width of 100 dots gives (100 + 7) / 8 = 13 bytes per row.
        rowBytes = (bitmap.getWidth() + 7) / 8;
        height = bitmap.getHeight();
    }

    /** 1D 76 30 00 xL xH yL yH 点阵，x 为每行字节数，y 为行数 */
    public byte[] printDraw() {
        byte[] data = new byte[8 + rows.length];
        // Counts above 255 split into a low and a high byte: 300 rows give yL 44 and yH 1.
        byte[] head = {0x1D, 0x76, 0x30, 0x00, (byte) (rowBytes % 256), (byte) (rowBytes / 256), (byte) (height % 256), (byte) (height / 256)};
        System.arraycopy(head, 0, data, 0, 8);
        System.arraycopy(rows, 0, data, 8, rows.length);
        return data;
    }
}
