/*
 * Contract for builders of printer byte data from a paper width and, for images, a bitmap.
 */
package com.vellarex.rn.printet.printutil;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public interface PrintDataMaker {

    public List<ArrayList<byte[]>> getPrintData(int mm);

    public List<byte[]> getPrintImage(int mm,Bitmap mBitmap);
}
