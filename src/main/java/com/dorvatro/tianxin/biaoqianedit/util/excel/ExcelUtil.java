/*
 * Reads the first sheet of a spreadsheet file into a list of rows, each a list of cell strings.
 * readExcel picks the reader by file extension: .xls goes through HSSF and .xlsx through XSSF, and
 * any other extension gives an empty list. If parsing throws, each reader tries the other format
 * once, so a file whose content does not match its extension can still load. A second failure
 * yields an empty list. Absent rows are left out, while absent cells inside a row become empty
 * strings so that column positions stay aligned.
 */
package com.dorvatro.tianxin.biaoqianedit.util.excel;

import android.text.TextUtils;

import com.vellarex.rn.printet.util.LogUtil;
import com.vellarex.rn.printet.util.gson.GsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelUtil {

    String filePath;

    public ExcelUtil(String filePath) {
        this.filePath = filePath;
    }

    public List<List<String>> readExcel() {

        //读取excel，解析
        List<List<String>> dataList;
        // Takes the text after the last dot; a path with no dot yields the whole path, and
        // uppercase "XLS" also fails the case-sensitive match, so both end in an empty list.
        String prefix = filePath.substring(filePath.lastIndexOf(".") + 1);
        if (TextUtils.equals(prefix, "xls")) {
            dataList = readXLSFile(new File(filePath), true);
        } else if (TextUtils.equals(prefix, "xlsx")) {
            dataList = readXLSXFile(new File(filePath), true);
        } else {
            dataList = new ArrayList<>();
        }
        return dataList;
    }


    /**
     * If parsing fails, the other format is tried once, with first false. A second failure returns
     * an empty list rather than retrying again.
     */
    private List<List<String>> readXLSFile(File fileFromUri, boolean first) {
        List<List<String>> dataList;
        try {
            //创建输入流
            FileInputStream myxls;


            myxls = new FileInputStream(fileFromUri);
            // The POIFS container parse throws for input that is not an OLE2 file, such as a
            // zipped .xlsx, which sends control to the fallback below.
            POIFSFileSystem myFileSystem = new POIFSFileSystem(myxls);
            //获取整个excel
            HSSFWorkbook myWorkBook = new HSSFWorkbook(myFileSystem);


            LogUtil.LogShitou("ExcelUtil--readXLSFile", "" + myWorkBook.toString());

            //获取第一个表单sheet
            HSSFSheet mySheet = myWorkBook.getSheetAt(0);

            dataList = new ArrayList<>();

            //第一行不去
            for (int i = 0; i <= mySheet.getLastRowNum(); i++) {
                //获取每一行
                HSSFRow row = mySheet.getRow(i);
                if (row != null) {
                    List<String> dataListX = new ArrayList<>();
                    // getLastCellNum is one past the last cell index, so every cell is visited; a
                    // row with no cells yields an empty inner list.
                    for (int j = 0; j < row.getLastCellNum(); j++) {
                        HSSFCell cell = row.getCell(j);
                        if (cell != null && !cell.equals("")) {
                            // Forcing string type first makes toString return the cell's text,
                            // whatever type the cell held.
                            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
                            dataListX.add(cell.toString());
                        } else {
                            dataListX.add("");
                        }
                    }
                    dataList.add(dataListX);
                }
            }
            // Logs the complete parsed data as JSON.
            LogUtil.LogShitou("ExcelUtil--readXLSFile", "" + GsonUtils.parseObject(dataList));
        } catch (Exception e) {
            LogUtil.LogShitou("ExcelUtil--readXLSFile", "报错咯XLS");

            if (first) {
                // Returns the other reader's result directly, with first false so that a second
                // failure stops there.
                return readXLSXFile(fileFromUri, false);
            }else{
                dataList = new ArrayList<>();
            }
        }
        return dataList;
    }

    /**
     * Mirror of the .xls reader. On failure it tries the .xls format once, with first false, and
     * otherwise returns an empty list.
     */
    private List<List<String>> readXLSXFile(File fileFromUri, boolean first) {
        List<List<String>> dataList;
        try {
            //创建输入流
            FileInputStream is = null;
            // Errors in opening the stream or building the workbook are only printed and leave a
            // null. That null throws by the time getSheetAt runs, so the outer catch still starts
            // the fallback.
            try {
                is = new FileInputStream(fileFromUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            XSSFWorkbook workbook = null;
            try {
                workbook = new XSSFWorkbook(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
            //获取第一个表单
            XSSFSheet mySheet = workbook.getSheetAt(0);

            dataList = new ArrayList<>();

            //第一行不去
            for (int i = 0; i <= mySheet.getLastRowNum(); i++) {
                //获取每一行
                XSSFRow row = mySheet.getRow(i);
                if (row != null) {
                    List<String> dataListX = new ArrayList<>();
                    // Same row and cell walk as the .xls reader, with empty strings for absent
                    // cells.
                    for (int j = 0; j < row.getLastCellNum(); j++) {
                        XSSFCell cell = row.getCell(j);
                        if (cell != null && cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
                            // 数字按 .xls 的写法转成文字，XSSF 自己转会写成 "12.0"、"6.90123456789E12"
                            dataListX.add(NumberToTextConverter.toText(cell.getNumericCellValue()));
                        } else if (cell != null && !cell.equals("")) {
                            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
                            dataListX.add(cell.toString());
                        } else {
                            dataListX.add("");
                        }
                    }
                    dataList.add(dataListX);
                }
            }
            LogUtil.LogShitou("ExcelUtil--readXLSXFile", "" + GsonUtils.parseObject(dataList));
        } catch (Exception e) {
            LogUtil.LogShitou("ExcelUtil--readXLSXFile", "报错咯XLSX");

            if (first) {
                // Mirror of the .xls fallback: one retry with the other format, then an empty
                // list.
                return readXLSFile(fileFromUri, false);
            }else{
                dataList = new ArrayList<>();
            }
        }
        return dataList;
    }

}
