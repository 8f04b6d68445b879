/*
 * Static helpers that build a new bitmap from an input for printing, or write one to the cache as
 * PNG. The two black-and-white converters differ: one thresholds each pixel alone, while the other
 * diffuses error over a three-row neighbourhood, keeping shading in photos.
 */
package com.vellarex.rn.printet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放、旋转、灰度、黑白化与保存。
 */
public class BitmapUtil {

    /** 缩放到指定宽高(像素) */
    public static Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // Scale factors are new size over old size: 200 down to 100 wide gives 0.5.
        matrix.postScale(((float) newWidth) / bm.getWidth(), ((float) newHeight) / bm.getHeight());
        // filter true selects bilinear filtering, which smooths the scaled result.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /** 顺时针旋转 degrees 度 */
    public static Bitmap rotateBitmap(Bitmap bm, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For angles that are not a multiple of 90, the result grows to the rotated bounding box,
        // with transparent corners.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /** 灰度图，保留透明度 */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        Bitmap bmpGray = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpGray);
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps each pixel to its luminance while alpha passes through unchanged.
        cm.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGray;
    }

    /** 按阈值二值化：灰度高于 tmp 为白，否则为黑，透明度不变 */
    public static Bitmap convertToBMW(Bitmap bmp, int w, int h, int tmp) {
        int[] pixels = new int[w * h];
        // w and h must not exceed the bitmap size, or getPixels throws; smaller values take the
        // top-left part only.
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Pure red gives 255 * 0.3 = 76, which with tmp 128 turns black.
            int gray = (int) (Color.red(p) * 0.3 + Color.green(p) * 0.59 + Color.blue(p) * 0.11);
            // A gray equal to tmp counts as black.
            int v = gray > tmp ? 255 : 0;
            pixels[i] = Color.argb(Color.alpha(p), v, v, v);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Jarvis-Judice-Ninke 误差扩散抖动，透明处按白色，输出黑白图 */
    public static Bitmap jarvisJudiceNinkeDithering(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] gray = new float[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float g = Color.red(p) * 0.299f + Color.green(p) * 0.587f + Color.blue(p) * 0.114f;
            gray[i] = 255 - Color.alpha(p) * (255 - g) / 255f;
        }
        // Rows are current, next and the one after; columns run x-2 to x+2; the weights sum to 48,
        // matching the divisor below.
        int[][] weights = {{0, 0, 0, 7, 5}, {3, 5, 7, 5, 3}, {1, 3, 5, 3, 1}};
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float old = gray[y * w + x];
                // Output pixels are opaque gray 0 or 255; the original alpha only affects the
                // blend above.
                int v = old < 128 ? 0 : 255;
                pixels[y * w + x] = Color.rgb(v, v, v);
                float err = (old - v) / 48f;
                for (int dy = 0; dy < 3; dy++) {
                    int ny = y + dy;
                    // Rows past the bottom drop their share of the error.
                    if (ny >= h) {
                        break;
                    }
                    for (int dx = -2; dx <= 2; dx++) {
                        int nx = x + dx;
                        int wt = weights[dy][dx + 2];
                        // Zero weights skip the current pixel and the already processed ones on
                        // the same row.
                        if (wt != 0 && nx >= 0 && nx < w) {
                            gray[ny * w + nx] += err * wt;
                        }
                    }
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** 保存为 PNG 到应用缓存目录，返回文件路径；失败返回 null */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // getExternalCacheDir returns null when external storage is unavailable, hence the
        // fallback to the internal cache.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // Named by the current time in milliseconds, so two saves in the same millisecond write
        // the same file.
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            LogUtil.LogShitou("BitmapUtil--saveBitmap", "" + e);
            return null;
        }
    }
}
