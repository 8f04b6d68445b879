package com.baishi.zxlibrary.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for com.baishi.zxlibrary's CodeUtils (a ZXing wrapper no registry serves): draws
 * barcodes and 2-D codes with ZXing core, black on transparent. The format numbers are the app's
 * valuefinal.YiWeiMaType (1-D) and valuefinal.ErWeiMaType (2-D); the error-correction index is
 * 0..3 for L, M, Q, H.
 */
public class CodeUtils {

    /** YiWeiMaType 0..12 in order */
    private static final BarcodeFormat[] YI_WEI = {BarcodeFormat.UPC_EAN_EXTENSION, BarcodeFormat.CODABAR,
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_8,
            BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.MAXICODE, BarcodeFormat.RSS_14,
            BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E};
    /** ErWeiMaType 0..3 in order */
    private static final BarcodeFormat[] ER_WEI = {BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};

    /**
     * 1-D barcode with no quiet zone; throws for content the format cannot encode or a format
     * ZXing cannot write
     */
    public static Bitmap getBarCodeWithoutPadding(int format, String contents, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 0);
        return toBitmap(new MultiFormatWriter().encode(contents, YI_WEI[format], width, height, hints));
    }

    /**
     * 2-D code; a logo, when given, is drawn in the middle at a fifth of the width
     */
    public static Bitmap createImage(String contents, int errorCorrectionLevel, int format, int width, int height, Bitmap logo) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        if (ER_WEI[format] == BarcodeFormat.QR_CODE) {
            // values() 的顺序为 L, M, Q, H
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.values()[errorCorrectionLevel]);
        }
        Bitmap bitmap = toBitmap(new MultiFormatWriter().encode(contents, ER_WEI[format], width, height, hints));
        if (logo != null) {
            int size = bitmap.getWidth() / 5;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(Bitmap.createScaledBitmap(logo, size, size, true), (bitmap.getWidth() - size) / 2f, (bitmap.getHeight() - size) / 2f, null);
        }
        return bitmap;
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
