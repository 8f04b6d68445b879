package com.vellarex.rn.printet;

import java.util.Arrays;

/**
 * 为一行点阵选最短的编码，给 PrintBitMapDataMaker 的行帧 1E T Llo Lhi 数据 CK 用：
 * <ul>
 * <li>0x2A 原样：本行的字节；</li>
 * <li>0x2C 行程：(个数 1-255, 字节值) 成对，依次展开即本行；</li>
 * <li>0x2D 差分：本行与上一行逐字节异或后的行程对，展开后再与上一行异或即本行。</li>
 * </ul>
 * 一样短时取靠前的一种。
 */
public class GetOptimalLine {
    public static final byte RAW = 0x2A;
    public static final byte RLE = 0x2C;
    public static final byte DIFF = 0x2D;

    /**
     * @param curRow  本行
     * @param curLen  本行字节数
     * @param prevRow 上一行(第一行时全为 0)
     * @param prevLen 上一行字节数，超出部分按 0
     * @param maxBits result 的容量(位)，最长的行程编码也只有本行的两倍，放得下
     * @param type    type[0] 写入选中的编码
     * @param result  写入编码后的数据
     * @return 数据的字节数
     */
    public int chooseBest(byte[] curRow, short curLen, byte[] prevRow, short prevLen, short maxBits, byte[] type, byte[] result) {
        byte[] delta = new byte[curLen];
        for (int i = 0; i < curLen; i++) {
            delta[i] = (byte) (curRow[i] ^ (i < prevLen ? prevRow[i] : 0));
        }
        byte[] best = Arrays.copyOf(curRow, curLen);
        type[0] = RAW;
        byte[] rle = runLength(curRow, curLen);
        if (rle.length < best.length) {
            best = rle;
            type[0] = RLE;
        }
        byte[] diff = runLength(delta, curLen);
        if (diff.length < best.length) {
            best = diff;
            type[0] = DIFF;
        }
        System.arraycopy(best, 0, result, 0, best.length);
        return best.length;
    }

    private static byte[] runLength(byte[] data, int len) {
        byte[] out = new byte[len * 2];
        int n = 0;
        for (int i = 0; i < len; ) {
            int count = 1;
            while (i + count < len && count < 255 && data[i + count] == data[i]) {
                count++;
            }
            out[n++] = (byte) count;
            out[n++] = data[i];
            i += count;
        }
        return Arrays.copyOf(out, n);
    }
}
