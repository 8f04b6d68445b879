/*
 * Turns label images into printer byte records. A PrinterWriter chosen by paper width renders each
 * image into rows, and getData re-slices those rows by the PrintBean width. addData encodes each
 * row against the previous one with GetOptimalLine and frames it with a 0x1E header, mode, length
 * and checksum, and quChong folds runs of identical records into one repeat record. The row state
 * fields oldStr, lastSubstring, repeat, num and total are shared by these three methods and reset
 * at the start of every getData call, so one instance must not encode two images at the same time.
 */
package com.vellarex.rn.printet.printutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vellarex.rn.printet.GetOptimalLine;
import com.vellarex.rn.printet.entity.PrintBean;
import com.vellarex.rn.printet.print.GPrinterCommand;
import com.vellarex.rn.printet.print.PrintPic;
import com.vellarex.rn.printet.util.ByteUtils;
import com.vellarex.rn.printet.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 图片打印数据提供者
 */

public class PrintBitMapDataMaker implements PrintDataMaker {

    private  int width;
    private  int height;
    private String qr;
    Context context;
    private PrintBean printBean;

    public PrintBitMapDataMaker(Context context, String qr, int width, int height, PrintBean printBean) {
        this.width= width;
        this.height= height;
        this.qr = qr;
        this.context = context;
        this.printBean = printBean;
    }

    /**
     * 获取图片数据 (二维压缩)
     * <p>
     * 纸张   分辨率 每行字节数  每行像素数 缺省
     * 58 mm  203DPI   32      256    32/48
     * 76 mm  203DPI   47      376    47/72
     * 80 mm  203DPI   48      384    48/72
     *
     * @param width
     * @param isFloyd
     * @return
     */
    public List<ArrayList<byte[]>> getPrintData(int width, boolean isFloyd) {
        List<ArrayList<byte[]>> mList = new ArrayList<>();
        try {
            PrinterWriter printerWriter;
            // Here width is the parameter, not the field: only 58 selects the 58 mm writer and any
            // other value selects the 80 mm one, and both get the fields with height first.
            if (width == 58)
                printerWriter = new PrinterWriter58mm(this.height, this.width);//48 58mm 80:72
            else
                printerWriter = new PrinterWriter80mm(this.height, this.width);
            if (printBean != null) {
                int count = printBean.getFenShu();
                // With fenYe the copies are collated: files f1 and f2 with two copies give f1, f2,
                // f1, f2; otherwise they give f1, f1, f2, f2. Each copy renders its file again and
                // becomes its own list entry.
                if (printBean.isFenYe()) {//分页  循环1次写一个
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < printBean.getFilePath().size(); j++) {
                            ArrayList<byte[]> mBytesL = new ArrayList<>();
                            ArrayList<byte[]> list = printerWriter.getImageByte(printBean.getFilePath().get(j), isFloyd);
                            getData(mBytesL, list);
                            mList.add(mBytesL);
                        }
                    }
                } else {//不分页  循环一次写多个
                    for (int i = 0; i < printBean.getFilePath().size(); i++) {
                        for (int j = 0; j < printBean.getFenShu(); j++) {
                            ArrayList<byte[]> mBytesL = new ArrayList<>();
                            ArrayList<byte[]> list = printerWriter.getImageByte(printBean.getFilePath().get(i), isFloyd);
                            getData(mBytesL, list);
                            mList.add(mBytesL);
                        }
                    }
                }
            } else
                LogUtil.LogShitou("PrintBitMapDataMaker--getPrintData", "null");
        } catch (Exception e) {
            // Any failure is logged, drops every image built so far and returns an empty list.
            e.printStackTrace();
            return new ArrayList<>();
        }
        return mList;
    }

    /**
     * Single bitmap; getData still reads the row width from printBean, so a null entity ends
     * in the empty list.
     */
    public ArrayList<byte[]> getPrintDataX(int width, Bitmap bitmap,boolean isFloyd) {
        try {
            PrinterWriter printerWriter;
            if (width == 58)
                printerWriter = new PrinterWriter58mm(this.height, this.width);//48 58mm 80:72
            else
                printerWriter = new PrinterWriter80mm(this.height, this.width);
            ArrayList<byte[]> mList = new ArrayList<>();
            LogUtil.LogShitou("PrintBitMapDataMaker--getPrintDataX","获取图片byte开始"+System.currentTimeMillis());
            LogUtil.LogShitou("PrintBitMapDataMaker--getPrintDataX","图片宽高"+bitmap.getWidth()+" "+bitmap.getHeight());
            ArrayList<byte[]> list = printerWriter.getImageByte(bitmap,isFloyd);
            LogUtil.LogShitou("PrintBitMapDataMaker--getPrintDataX","获取图片byte结束"+System.currentTimeMillis());
            LogUtil.LogShitou("PrintBitMapDataMaker--getPrintDataX","压缩数据开始"+System.currentTimeMillis());
            getData(mList, list);
            LogUtil.LogShitou("PrintBitMapDataMaker--getPrintDataX","压缩数据长度"+mList.size());
            LogUtil.LogShitou("PrintBitMapDataMaker--getPrintDataX","压缩数据结束"+System.currentTimeMillis());
            return mList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Hex of the row being encoded. getData resets it, so the first row of each image is compared
     * against a zero row.
     */
    private String oldStr;

    private void getData(ArrayList<byte[]> mBytesL, ArrayList<byte[]> list) {
        lastSubstring = "";
        repeat = 0;
        oldStr = "";
        LogUtil.LogShitou("PrintBitMapDataMaker--getData","拼接图片数据开始"+System.currentTimeMillis());
        // Joins every row from the writer into one hex string so it can be re-sliced by the
        // PrintBean width whatever chunks the writer produced; an empty list throws here, and the
        // callers then return an empty list.
        String realCode = ByteUtils.bytesToHexString(list.get(0));
        //拼接图片
        for (int k = 1; k < list.size(); k++) {
            realCode += ByteUtils.bytesToHexString(list.get(k));
        }
        LogUtil.LogShitou("PrintBitMapDataMaker--getData","拼接图片数据结束"+System.currentTimeMillis());
        LogUtil.LogShitou("PrintBitMapDataMaker--getData","图片总长"+realCode.length());
        //进行切割数据
        ArrayList<byte[]> bytesArr = new ArrayList<>();
        // Row length in hex characters, two per byte: a width of 48 bytes slices every 96
        // characters. A zero width throws on the modulo below.
        int width = (int) printBean.getWidth() * 2;
        num = 0;
        // total is the row count rounded up: 1000 characters at 96 per row give 10 full rows with
        // 40 left over, so total is 11.
        if (realCode.length()%width >0)
        {
            total = realCode.length() / width+1;
        }else
        {
            total = realCode.length() / width;
        }
        LogUtil.LogShitou("PrintBitMapDataMaker--getData","总处理数"+total);
        while (true) {
            num = num+1;
            byte[] byteType = {0x1E};// 压缩模式
            byte[] byteResult = new byte[width];// 要返回的结果
            byte[] byteCurText;
            short length;
            // oldStr is reassigned only further down, so byteCurText holds the row before the one
            // sliced next and serves as the reference row for encoding.
            if (TextUtils.isEmpty(oldStr)) {
                byteCurText = new byte[width / 2];
                length = (short) (width / 2);
            }else {
                byteCurText = ByteUtils.hexStringToByte(oldStr);
                length = (short) (width / 2);
            }
            // The last slice may be shorter than width; once it is encoded, the records gathered
            // in bytesArr are copied to mBytesL in one step.
            if (realCode.length() <= width) {
                oldStr = realCode;
                addData(bytesArr, width, byteType, byteResult, byteCurText, length);
                mBytesL.addAll(bytesArr);
                break;
            } else {
                oldStr = realCode.substring(0, width);
                realCode = realCode.substring(width, realCode.length());
                addData(bytesArr, width, byteType, byteResult, byteCurText, length);
            }
        }
    }
    /**
     * Row state carried between addData calls; getData resets all of these and oldStr.
     */
    private String lastSubstring;
    /**
     * num counts the rows passed to addData, so num == total marks the last row, where a pending
     * repeat run has to be flushed.
     */
    int num = 0;
    int total = -1;
    private int repeat = 0;

    private void addData(ArrayList<byte[]> bytesArr, int width, byte[] byteType, byte[] byteResult, byte[] byteCurText, short length) {
        GetOptimalLine getOptimalLine = new GetOptimalLine();
        // Encodes the current row oldStr against the reference row byteCurText into byteResult;
        // ret is how many bytes of byteResult form the payload. byteType[0] is read after this
        // call, so any mode chooseBest stores there goes into the header.
        int ret = getOptimalLine.chooseBest(ByteUtils.hexStringToByte(oldStr), (short) (width / 2), byteCurText, length, (short) (width * 8), byteType, byteResult);//寻找最佳长度
        byte[] byteHead = {0x1E, byteType[0]};//头加压缩模式
        // Payload length, low byte first: ret = 300 gives 0x2C, 0x01.
        byte[] byteNum = {(byte) (ret % 256), (byte) (ret / 256)};//返回数据长度
        String result_curText = ByteUtils.bytesToHexString(byteResult).substring(0, ret * 2);
        // The checksum adds mode, length and payload but not the leading 0x1E, wrapping modulo
        // 256; taking 0xFF minus that sum makes those bytes plus the checksum add up to 0xFF.
        byte cksum = (byte) (byteType[0] + byteNum[0] + byteNum[1]);
        byte[] byteContent = ByteUtils.hexStringToByte(result_curText);
        for (int i = 0; i < byteContent.length; i++) cksum += byteContent[i];
        cksum = (byte) (0xFF - cksum);
        String curSubstring = ByteUtils.bytesToHexString(byteHead) + ByteUtils.bytesToHexString(byteNum) + result_curText + ByteUtils.bytesToHexString(new byte[]{cksum});
        // A record identical to the previous one is only counted; it is written later, inside a
        // repeat record, when a different row arrives or when this is the last row.
        if (TextUtils.equals(lastSubstring, curSubstring)) {
            lastSubstring = curSubstring;
            repeat++;
            if (num == total)
            {
                quChong(bytesArr, curSubstring);
            }
        } else {
            quChong(bytesArr, curSubstring);
        }
    }

    /**
     * Rows A, A, A, B give A, then a repeat record with count 2 (the copies after the first), then
     * B. Rows A, A at the end of an image give A and a repeat record with count 1.
     */
    private void quChong(ArrayList<byte[]> bytesArr, String curSubstring) {
        if (repeat > 0) {
            // The count is little-endian like the data length, and 0x30 is 0x2E + 0x02 + 0x00, so
            // the checksum is again 0xFF minus the bytes after 0x1E: repeat 2 gives 0xCD.
            byte[] byteRepeat = {0x1E, 0x2E, 0x02, 0x00, (byte) ((repeat % 256)), (byte) (repeat / 256), (byte) (255 - (byte) ((repeat % 256)) - 0x30 - (byte) (repeat / 256))};//255 - 字节和
            repeat = 0;
            bytesArr.add(byteRepeat);
            // A last row that belongs to the run is covered by the repeat record.
            if (!TextUtils.equals(lastSubstring, curSubstring))
            bytesArr.add(ByteUtils.hexStringToByte(curSubstring));
        } else {
            repeat = 0;
            bytesArr.add(ByteUtils.hexStringToByte(curSubstring));
        }
        lastSubstring = curSubstring;
    }

    @Override
    public List<ArrayList<byte[]>> getPrintData(int width) {
        return null;
    }

    /**
     * 获取可打印图片数据
     *
     * @return
     */
    @Override
    public List<byte[]> getPrintImage(int width, Bitmap bitmap) {
        // The bitmap is recycled right after init, so the caller cannot draw or reuse it after
        // this call.
        PrintPic pg = PrintPic.getInstance();
        pg.init(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();//回收图片所占的内存
        }
        byte[] sendData = pg.printDraw();
        List<byte[]> list = new ArrayList<>();
        // The image bytes sit between reset and print commands, and print is sent once more after
        // them.
        list.add(GPrinterCommand.reset);
        list.add(GPrinterCommand.print);
        list.add(sendData);
        Log.e("BtService", "image bytes size is :" + sendData.length);
        list.add(GPrinterCommand.print);
        return list;
    }
}
