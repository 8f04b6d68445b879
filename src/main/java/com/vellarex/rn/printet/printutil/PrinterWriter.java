/*
 * getImageByte scales a bitmap down to the printable width, converts it once to packed dot rows
 * with the static toRows and slices the result into blocks of parting rows. Subclasses only supply
 * the paper width, which caps the configured width. toRows is also called directly by the raster
 * image builder.
 */
package com.vellarex.rn.printet.printutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.vellarex.rn.printet.util.BitmapUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 把图片转成打印机的点阵行：每点 1 位(1 为黑)，高位在左，每行 (宽 + 7) / 8 字节，末尾不足一字节补 0；
 * 每 parting 行为一块返回。比打印宽度宽的图按比例缩小到打印宽度(1 毫米 8 点)。
 */
public abstract class PrinterWriter {
    /** 每块的行数 */
    private final int parting;
    /** 打印宽度(毫米) */
    private final int width;

    public PrinterWriter(int parting, int width) {
        this.parting = parting;
        this.width = width;
    }

    /** 纸宽(毫米)，打印宽度不超过它 */
    protected abstract int getPaperWidth();

    public ArrayList<byte[]> getImageByte(String path, boolean isFloyd) {
        return getImageByte(BitmapFactory.decodeFile(path), isFloyd);
    }

    public ArrayList<byte[]> getImageByte(Bitmap bitmap, boolean isFloyd) {
        // Width 80 on 58 mm paper gives min(80, 58) * 8 = 464 dots.
        int maxDots = Math.min(width, getPaperWidth()) * 8;
        if (bitmap.getWidth() > maxDots) {
            // Height keeps the aspect ratio with integer division: 928 by 300 becomes 464 by 150.
            bitmap = BitmapUtil.setImgSize(bitmap, maxDots, bitmap.getHeight() * maxDots / bitmap.getWidth());
        }
        byte[] rows = toRows(bitmap, isFloyd);
        int rowBytes = (bitmap.getWidth() + 7) / 8;
        ArrayList<byte[]> list = new ArrayList<>();
        for (int y = 0; y < bitmap.getHeight(); y += parting) {
            int end = Math.min(y + parting, bitmap.getHeight());
            // Rows are stored one after another, so each block is a single byte range; with
            // parting 24 and 50 rows the blocks hold 24, 24 and 2 rows.
            list.add(Arrays.copyOfRange(rows, y * rowBytes, end * rowBytes));
        }
        return list;
    }

    /**
     * 整幅图的点阵行。isFloyd 为 Floyd-Steinberg 误差扩散(7/16 右，3/16 左下，5/16 下，1/16 右下)，
     * 否则灰度低于 128 为黑；透明处按白色。
     */
    public static byte[] toRows(Bitmap bitmap, boolean isFloyd) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] gray = new float[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float g = Color.red(p) * 0.299f + Color.green(p) * 0.587f + Color.blue(p) * 0.114f;
            // Blends gray over white by alpha: a fully transparent pixel gives 255 (white), and an
            // opaque one keeps its own gray.
            gray[i] = 255 - Color.alpha(p) * (255 - g) / 255f;
        }
        int rowBytes = (w + 7) / 8;
        byte[] rows = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float old = gray[y * w + x];
                boolean black = old < 128;
                if (black) {
                    // x = 10 sets bit 0x80 >> 2 = 0x20 in byte 1 of the row.
                    rows[y * rowBytes + x / 8] |= 0x80 >> (x % 8);
                }
                if (isFloyd) {
                    // Error is taken after thresholding, so a black pixel passes positive error
                    // onward and a white one passes zero or negative error.
                    float err = old - (black ? 0 : 255);
                    spread(gray, w, h, x + 1, y, err * 7 / 16);
                    spread(gray, w, h, x - 1, y + 1, err * 3 / 16);
                    spread(gray, w, h, x, y + 1, err * 5 / 16);
                    spread(gray, w, h, x + 1, y + 1, err / 16);
                }
            }
        }
        return rows;
    }

    private static void spread(float[] gray, int w, int h, int x, int y, float err) {
        // No y >= 0 test is needed because targets lie only on the current row or the next.
        if (x >= 0 && x < w && y < h) {
            gray[y * w + x] += err;
        }
    }
}
