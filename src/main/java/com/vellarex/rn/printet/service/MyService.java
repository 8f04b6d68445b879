/*
 * A bound Android service that drives a Bluetooth printer through PrintQueue. It sends a
 * verification handshake, queues density, width, height and paper settings before each job,
 * streams page data while holding back until the printer reports enough free buffer, and parses
 * every printer reply that arrives as a BtMsgReadEvent over EventBus. A polling thread started in
 * onCreate queues status queries, and buffer queries while printing, every 50 ms once the printer
 * is connected and frist has been cleared. daYinX starts a sender thread that takes pages from
 * fileList or dataList as callers supply them through OnGetFileListener. That thread waits on
 * huanCunInt, isQueryCache, countX and daYinJiStatus, which the reply handler updates. Progress,
 * errors and connection changes go out as broadcasts with the actions "status", "disconnected" and
 * "YanZheng".
 */
package com.vellarex.rn.printet.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vellarex.rn.printet.R;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.bt.BtMsgReadEvent;
import com.vellarex.rn.printet.comm_check;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.entity.DaoMaster;
import com.vellarex.rn.printet.entity.DaoSession;
import com.vellarex.rn.printet.entity.DeviceInfo;
import com.vellarex.rn.printet.entity.DeviceInfoDao;
import com.vellarex.rn.printet.entity.PrintBean;
import com.vellarex.rn.printet.print.PrintQueue;
import com.vellarex.rn.printet.printutil.PrintBitMapDataMaker;
import com.vellarex.rn.printet.util.ACacheX;
import com.vellarex.rn.printet.util.ByteUtils;
import com.vellarex.rn.printet.util.LogUtil;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.security.SecureRandom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyService extends Service {
    boolean yiChang = false;
    /**
     * Shared by the polling thread, the sender thread and the reply handler. printBitmap and
     * daYinX set it; it is cleared by stopPrint, a disconnect, an error status, the buffer-reply
     * watchdog, or the sender reaching zongShu. Every loop that streams data exits when it goes
     * false.
     */
    volatile boolean printIng = false;
    /**
     * While true, the polling thread sends nothing. yanZheng and setFrist set it, and the reply
     * carrying the Bluetooth addresses clears it, so polling starts only after the connection
     * handshake has reached that reply.
     */
    boolean frist = true;
    /**
     * True while the sender thread is streaming a page. Together with isQueryCache it decides
     * which query the polling thread sends.
     */
    boolean isSend = false;
    PrintBean printBean;
    /**
     * Last status decoded from a status reply: 0 ready, 1 busy, 32 to 39 for the error codes in
     * byte 2. The sender thread writes -1 when it takes a page, so it cannot take another until a
     * new status reply overwrites the value. The buffer watchdog writes 88.
     */
    volatile int daYinJiStatus = 0;
    int num = 0;
    int count = 0;
    /**
     * Count of pages the printer is known to have finished. The sender thread takes the next page
     * only when this equals yiDaYinNum, and the status handler advances it when the printer goes
     * from busy back to ready.
     */
    volatile int countX = 0;
    byte[] bytes09 = ByteUtils.hexStringToByte("".replace(" ", ""));
    byte[] bytes18 = ByteUtils.hexStringToByte("".replace(" ", ""));
    /**
     * Command bytes queued as the status query. queryCache sends these followed by byteCache in a
     * single write.
     */
    byte[] byteStatus = {};
    byte[] byteCache = {};
    /**
     * Free buffer space from the latest buffer reply. The sender thread resets it to 0 after each
     * batch, which forces a fresh reading before the next batch is sent.
     */
    private int huanCunInt;
    /**
     * True from the moment a buffer query is queued until its reply arrives. It stops queryCache
     * from queuing a second query and holds back the sender thread and the grayscale path.
     */
    private boolean isQueryCache = false;
    private boolean isDestroy = false;

    /**
     * Buffer threshold. Sending starts only when |huanCunInt| is above it, and each full 500 units
     * above it allow one more hex piece per batch.
     */
    int faZhi = 1000;

    /**
     * Callback through which the service asks the caller for the next page. num is the number of
     * pages already handed over, and the rest are read from the current PrintBean.
     */
    public interface OnGetFileListener {
        void getFile(int num, int totalY, int shuLiang, boolean fenYe);
    }

    private OnGetFileListener onGetFileListener;

    private void setOnGetFileListener(OnGetFileListener onGetFileListener) {
        this.onGetFileListener = onGetFileListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new MyBind. Each one forwards to this same service instance, so all of
        // them share one printer state.
        return new MyBind();
    }

    /**
     * Local Binder whose methods call straight into the service on the caller's thread. The
     * service's private addFilePath, addData and setOnGetFileListener are reached only through it.
     */
    public class MyBind extends Binder {
        public void yanZheng() {
            MyService.this.yanZheng();
        }

        public void daYin(PrintBean printBean, boolean isFloyd) {
            MyService.this.daYin(printBean, isFloyd);
        }

        public void daYinX(PrintBean printBean) {
            MyService.this.daYinX(printBean);
        }

        public PrintBean getPrintBean() {
            return MyService.this.getPrintBean();
        }

        public List<String> addFilePath(List<String> bytes) {
            return MyService.this.addFilePath(bytes);
        }

        public List<byte[]> addData(List<byte[]> bytes, boolean isFloyd) {
            return MyService.this.addData(bytes, isFloyd);
        }

        public void setFrist() {
            MyService.this.setFrist();
        }

        public void stopPrint() {
            MyService.this.stopPrint();
        }

        public int getDaYinJiStatus() {
            return MyService.this.getDaYinJiStatus();
        }

        public void setOnGetFileListener(OnGetFileListener onGetFileListener) {
            MyService.this.setOnGetFileListener(onGetFileListener);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        // Polls the printer for its status (and its free buffer while printing) until the service is destroyed
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs until onDestroy sets isDestroy, and queries the printer only while it is
                // connected and frist is false.
                while (!isDestroy) {
                    try {
                        if (Constant.isconnect && frist == false) {
                            // During a job this asks for the buffer when nothing is being sent and
                            // no buffer query is pending. In the other two cases it asks for
                            // status. When both isSend and isQueryCache are true, this pass sends
                            // nothing.
                            if (printIng) {
                                if (!isSend && !isQueryCache) {
                                    queryCache(1);
                                }

                                if (!isSend && isQueryCache) {
                                    queryStatus();
                                }
                                if (isSend && !isQueryCache) {
                                    queryStatus();
                                }
                            } else {
                                LogUtil.LogShitou("MyService-run", "queryStatus");
                                queryStatus();
                            }
                        }
                        // The 50 ms pause caps polling at about 20 queries per second.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        LogUtil.LogShitou("MyService--run", "");
                        e.printStackTrace();
                    }

                }
            }
        };
        new Thread(runnable).start();

        // Device records keyed by Bluetooth MAC are kept in the database named by
        // Constant.DB_DEVICE, where the verification handler counts mismatched replies.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getApplicationContext(), Constant.DB_DEVICE, null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    /**
     * The reply is decoded by the status branch of onMessageEvent, which sets daYinJiStatus.
     */
    private void queryStatus() {
        PrintQueue.getQueue(getApplicationContext()).add(byteStatus);
    }

    /**
     * The from argument is not read. The query is queued only when none is pending, and
     * isQueryCache stays true until the buffer reply clears it, so repeated calls in between do
     * nothing.
     */
    private void queryCache(int from) {
        if (!isQueryCache) {
            String s = ByteUtils.bytesToHexString(byteStatus) + ByteUtils.bytesToHexString(byteCache);
            PrintQueue.getQueue(getApplicationContext()).add(ByteUtils.hexStringToByte(s));
            isQueryCache = true;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isDestroy = true;

    }

    public PrintBean getPrintBean() {
        return printBean;
    }

    /**
     * Single-image path. A null bean is only logged, but it still replaces the stored printBean.
     */
    public void daYin(PrintBean printBean, boolean isFloyd) {
        this.printBean = printBean;
        if (printBean != null) {
            printBitmap(isFloyd);
        } else {
            Log.i("", "");
        }
    }

    /**
     * Queues one settings batch in this order: the paper-type command picked by
     * AppInfo.zhiZhangType, then density, width and height. It then builds rows with
     * PrintBitMapDataMaker, stores them in printData, resets the counters and sets printIng.
     */
    private void printBitmap(boolean isFloyd) {
        ArrayList<byte[]> arrayList = new ArrayList<>();
        switch (AppInfo.zhiZhangType) {
            case 0:
                arrayList.add(ByteUtils.hexStringToByte("".replace(" ", "")));
                break;
            case 1:
                arrayList.add(ByteUtils.hexStringToByte("".replace(" ", "")));
                break;
            case 2:
                arrayList.add(ByteUtils.hexStringToByte("".replace(" ", "")));
                break;
            case 3:
                arrayList.add(ByteUtils.hexStringToByte("".replace(" ", "")));
                break;
            default:
                arrayList.add(ByteUtils.hexStringToByte("".replace(" ", "")));
                break;
        }
        byte[] bytesNongDu = getBytesNongDu(printBean.getNongDu());
        // Keeps AppInfo.nongDu in step with the density that was sent, on the same 1-based scale
        // the density reply handler uses.
        AppInfo.nongDu = printBean.getNongDu();
        byte[] byteswidth2 = getBytesWidth(printBean.getWidth(), (byte) 0x27);
        byte[] bytesHeight2 = getBytesWidth(printBean.getHeigth(), (byte) 0x26);

        arrayList.add(bytesNongDu);
        arrayList.add(byteswidth2);
        arrayList.add(bytesHeight2);
        PrintQueue.getQueue(getApplicationContext()).add(arrayList);


        PrintBitMapDataMaker printOrderDataMaker = new PrintBitMapDataMaker(MyService.this, "", 58,
                255, printBean);
        printData = (ArrayList<ArrayList<byte[]>>) printOrderDataMaker.getPrintData(58, isFloyd);
        count = 0;
        countX = 0;
        num = printData.size();
        printIng = true;
    }

    /**
     * Converts a size in millimetres to dots at 0.125 mm per dot, truncating any fraction. It
     * builds 1E, type, 02, 00, low, high, checksum, where the checksum is 0xFF minus the byte sum
     * of length, type and content. Example: width 40 gives 320 dots, that is 0x0140, so the
     * content is 00 40 01. The sum is 2+0x27+0x40+1 = 0x6A, the checksum is 0x95, and the frame is
     * 1E 27 02 00 40 01 95. Sizes above 65535 dots do not fit the two bytes.
     */
    private byte[] getBytesWidth(float width, byte type) {
        int widthPx = (int) (width / 0.125f);
        byte[] contentWidth = new byte[]{0x00, (byte) (widthPx % 256), (byte) (widthPx / 256)};
        byte numWidth = (byte) (contentWidth.length - 1);
        byte[] byteswidth = ByteUtils.byteMerger(new byte[]{0x1e, type}, new byte[]{numWidth});
        byte[] byteswidth1 = ByteUtils.byteMerger(byteswidth, contentWidth);
        byte cksumWidth = (byte) (numWidth + type);
        for (int i = 0; i < contentWidth.length; i++) {
            cksumWidth = (byte) (contentWidth[i] + cksumWidth);
        }
        cksumWidth = (byte) (0xff - cksumWidth);
        return ByteUtils.byteMerger(byteswidth1, new byte[]{cksumWidth});
    }

    /**
     * Sends density on a 0-based scale, so nongDu 1 becomes 0. 0xFE minus the sum equals 0xFF
     * minus the sum including the length byte 1, the same checksum scheme as getBytesWidth.
     * Example: nongDu 3 gives content 00 02, the sum 0x43+2 = 0x45, checksum 0xB9, and the frame
     * 1E 43 01 00 02 B9.
     */
    private byte[] getBytesNongDu(int nongDu) {
        byte[] contentWidth = new byte[]{0x00, (byte) (nongDu - 1)};
        byte typeWidth = 67;
        byte[] byteswidth = new byte[]{30, typeWidth, 1};
        byte[] byteswidth1 = ByteUtils.byteMerger(byteswidth, contentWidth);
        byte cksumWidth = typeWidth;
        for (int i = 0; i < contentWidth.length; i++) {
            cksumWidth = (byte) (contentWidth[i] + cksumWidth);
        }
        cksumWidth = (byte) (0xfe - cksumWidth);
        LogUtil.LogShitou("MyService--getBytesNongDu", "" + ByteUtils.bytesToHexString(ByteUtils.byteMerger(byteswidth1, new byte[]{cksumWidth})));
        return ByteUtils.byteMerger(byteswidth1, new byte[]{cksumWidth});
    }


    /**
     * Wraps one row of grayscale dot data as 1E 2B, length, 00, 00 00, row, checksum. The length
     * counts the two zero bytes plus the row and is cast to one byte. The checksum is 0xFF minus
     * the sum of every byte after the leading 0x1E. Example: row AA BB gives length 4, sum
     * 0x2B+4+0xAA+0xBB = 0x194, which truncates to 0x94, so the checksum is 0x6B.
     */
    private byte[] getDianHang(byte[] contentWidth) {
        byte[] content01 = new byte[]{0x00, 0x00};
        byte[] content = ByteUtils.byteMerger(content01, contentWidth);
        byte[] head = new byte[]{0x1e, 0x2b, (byte) content.length, 0x00};
        byte[] ByteSend = ByteUtils.byteMerger(head, content);
        byte cksumWidth = 0x00;
        for (int i = 1; i < ByteSend.length; i++) {
            cksumWidth = (byte) (cksumWidth + ByteSend[i]);
        }

        cksumWidth = (byte) (0xff - cksumWidth);
        LogUtil.LogShitou("MyService--getDianHang", "" + ByteUtils.byteMerger(ByteSend, new byte[]{cksumWidth}));
        return ByteUtils.byteMerger(ByteSend, new byte[]{cksumWidth});

    }


    /**
     * Fixed frame 1E 22 02 00 00 00 DB, since 0xFF-(0x22+2) = 0xDB. The grayscale path queues it
     * after every dot-line frame.
     */
    private byte[] getZouZhi() {
        byte[] content = new byte[]{0x00, 0x00};
        byte[] head = new byte[]{0x1e, 0x22, (byte) content.length, 0x00};
        byte[] ByteSend = ByteUtils.byteMerger(head, content);
        byte cksumWidth = 0x00;
        for (int i = 1; i < ByteSend.length; i++) {
            cksumWidth = (byte) (cksumWidth + ByteSend[i]);
        }

        cksumWidth = (byte) (0xff - cksumWidth);
        LogUtil.LogShitou("", "" + ByteUtils.byteMerger(ByteSend, new byte[]{cksumWidth}));
        return ByteUtils.byteMerger(ByteSend, new byte[]{cksumWidth});

    }

    /**
     * Runs only while disconnected. It clears anything still queued, resets frist so polling stays
     * off, and queues a challenge whose expected answer is kept in Constant.yanZhengStr for the
     * verification reply.
     */
    public void yanZheng() {
        if (Constant.isconnect) {
            return;
        }
        frist = true;
        LogUtil.LogShitou("MyService-yanZheng", "frist " + frist);
        PrintQueue.getQueue(this).clear();
        ArrayList<byte[]> printDataTest = new ArrayList<>();
        String yanZhengType = ACacheX.getAsString(getApplication(), "app", "YANZHENG_TYPE");
        String yanZhengTime = ACacheX.getAsString(getApplication(), "app", "YANZHENG_TIME");
        // The counter value sent as zhengLiu is chosen here. With no stored time marker, it starts
        // at 32 when nothing is stored, or the stored value plus one, with 61 rolling over to 32,
        // and both the marker and the new value are saved. Once the marker exists the stored value
        // is not updated again, so each call sends the stored value plus one. Example: stored 40
        // gives 41 every time. A stored value that is not a number makes parseInt throw.
        if (TextUtils.isEmpty(yanZhengTime)) {
            if (TextUtils.isEmpty(yanZhengType)) {
                yanZhengType = "32";
            } else {
                int type = Integer.parseInt(yanZhengType);
                if (type == 61) {
                    type = 31;
                }
                yanZhengType = String.valueOf(type + 1);
            }
            ACacheX.putAsString(getApplication(), "app", "YANZHENG_TIME", "yanZhengTime");
            ACacheX.putAsString(getApplication(), "app", "YANZHENG_TYPE", yanZhengType);
        } else if (TextUtils.isEmpty(yanZhengType)) {
            yanZhengType = "32";
        } else {
            yanZhengType = String.valueOf(Integer.parseInt(yanZhengType) + 1);
        }
        byte zhengLiu = (byte) Integer.parseInt(yanZhengType);
        byte[] content01 = new byte[]{0x00, zhengLiu};
        SecureRandom secureRandom = new SecureRandom();
        // nextInt(0xff) yields 0 to 254, so each of the four challenge bytes lies in that range.
        int number01 = secureRandom.nextInt(0xff);
        int number02 = secureRandom.nextInt(0xff);
        int number03 = secureRandom.nextInt(0xff);
        int number04 = secureRandom.nextInt(0xff);
        byte[] content02 = new byte[]{(byte) number01, (byte) number02, (byte) number03, (byte) number04};
        byte[] content03 = new byte[]{(byte) number01, (byte) number02, (byte) number03, (byte) number04};
        try {
            // content02 goes into the frame and content03 is handed to CheckX. Any exception is
            // swallowed, so the expected answer is whatever content03 holds once the call ends.
            new comm_check().CheckX(zhengLiu, content02, content03);
        } catch (Exception e) {

        }
        // Four bytes give exactly eight hex characters, which the verification handler compares
        // against eight characters of the printer's reply.
        Constant.yanZhengStr = ByteUtils.bytesToHexString(content03).substring(0, 8);
        LogUtil.LogShitou("BtService", "onHandleIntent:返回  " + Constant.yanZhengStr);
        byte[] content = ByteUtils.byteMerger(content01, content02);
        // Produces 1E 30 05 00 zhengLiu r1 r2 r3 r4 checksum. The content is six bytes, the length
        // byte is one less, and the checksum is 0xFF minus the sum of 0x30, the length byte and
        // the content.
        byte[] head = new byte[]{0x1e, 0x30, (byte) (content.length - 1)};
        byte[] ByteSend = ByteUtils.byteMerger(head, content);
        byte cksumWidth = (byte) (0x30 + content.length - 1);
        for (int i = 0; i < content.length; i++) {
            cksumWidth = (byte) (cksumWidth + content[i]);
        }
        cksumWidth = (byte) (0xff - cksumWidth);
        byte[] byteSent = ByteUtils.byteMerger(ByteSend, new byte[]{cksumWidth});
        printDataTest.add(byteSent);
        byte[] bytesDeviceStatus = new byte[0];
        printDataTest.add(bytesDeviceStatus);
        LogUtil.LogShitou("BtService--onHandleIntent", "" + ByteUtils.bytesToHexString(byteSent));
        PrintQueue.getQueue(getApplicationContext()).add(printDataTest);

    }

    private DaoSession daoSession;

    /**
     * Pages given as lists of hex strings. Binder threads add to it and the sender thread removes
     * from it, which is why the list is synchronized.
     */
    private List<List<String>> fileList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Pages given as lists of raw row bytes. Each row is sent as a dot-line frame followed by a
     * feed frame.
     */
    private List<List<byte[]>> dataList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Total pages for the job, copies times pages. The sender thread finishes when yiDaYinNum
     * reaches it.
     */
    private int zongShu = 0;
    /**
     * Pages handed to the printer so far. It is also the page number passed to getFile and used as
     * the waitingForCache key.
     */
    private volatile int yiDaYinNum = 0;

    /**
     * Appends one page to the queue for the sender thread and returns the same list.
     */
    private List<String> addFilePath(List<String> bytes) {
        fileList.add(bytes);
        return bytes;
    }

    /**
     * isFloyd is not used here; the rows are sent exactly as given.
     */
    private List<byte[]> addData(List<byte[]> bytes, boolean isFloyd) {
        dataList.add(bytes);
        LogUtil.LogShitou("MyService--addData", "" + bytes.size());
        return bytes;
    }

    private ArrayList<ArrayList<byte[]>> printData;


    /**
     * Multi-page job. It clears leftover pages and counters, queues the settings batch with paper
     * type last, and sets printIng. Clearing isQueryCache lets the polling thread issue a fresh
     * buffer query. It then asks for page 0 and starts the sender thread.
     */
    public void daYinX(final PrintBean printBean) {
        LogUtil.LogShitou("", "" + System.currentTimeMillis());
        // Example: 2 copies of 3 pages gives zongShu 6, so 6 pages must be handed over before the
        // job ends.
        zongShu = printBean.getFenShu() * printBean.getYeShu();

        this.printBean = printBean;
        fileList.clear();
        dataList.clear();
        yiDaYinNum = 0;
        countX = 0;

        byte[] bytesJianXiType;
        switch (AppInfo.zhiZhangType) {
            case 0:
                bytesJianXiType = ByteUtils.hexStringToByte("".replace(" ", ""));
                break;
            case 1:
                bytesJianXiType = ByteUtils.hexStringToByte("".replace(" ", ""));
                break;
            case 2:
                bytesJianXiType = ByteUtils.hexStringToByte("".replace(" ", ""));
                break;
            case 3:
                bytesJianXiType = ByteUtils.hexStringToByte("".replace(" ", ""));
                break;
            default:
                bytesJianXiType = ByteUtils.hexStringToByte("".replace(" ", ""));
                break;
        }
        byte[] bytesNongDu = getBytesNongDu(printBean.getNongDu());
        AppInfo.nongDu = printBean.getNongDu();
        byte[] byteswidth2 = getBytesWidth(printBean.getWidth(), (byte) 0x27);
        byte[] bytesHeight2 = getBytesWidth(printBean.getHeigth(), (byte) 0x26);

        ArrayList<byte[]> arrayList = new ArrayList<>();
        arrayList.add(bytesNongDu);
        arrayList.add(byteswidth2);
        arrayList.add(bytesHeight2);
        arrayList.add(bytesJianXiType);

        PrintQueue.getQueue(getApplicationContext()).add(arrayList);
        printIng = true;
        isQueryCache = false;

        if (onGetFileListener != null) {
            onGetFileListener.getFile(yiDaYinNum, printBean.getYeShu(), printBean.getFenShu(), printBean.isFenYe());
            LogUtil.LogShitou("", "" + System.currentTimeMillis());
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                while (printIng) {
                    // A page is taken only when the printer last reported ready and every earlier
                    // page has been confirmed, that is countX == yiDaYinNum. fileList is checked
                    // before dataList.
                    if (daYinJiStatus == 0) {
                        if (fileList.size() > 0 && countX == yiDaYinNum) {
                            // Writing -1 means the next pass skips taking a page until a fresh
                            // status reply arrives.
                            daYinJiStatus = -1;
                            List<String> sendData = fileList.get(0);
                            if (sendData != null && sendData.size() > 0) {
                                int n = 0;
                                fileList.remove(0);
                                while (printIng) {
                                    // Send only while the printer reports more free buffer than the threshold
                                    if (Math.abs(huanCunInt) <= faZhi || isQueryCache) {
                                        while (Math.abs(huanCunInt) <= faZhi && printIng) {
                                            try {
                                                if (Constant.isconnect && printIng) {
                                                    if (Math.abs(huanCunInt) <= faZhi) {
                                                        queryCache(4);
                                                    }
                                                }
                                                Thread.sleep(50);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        continue;
                                    }
                                    isSend = true;
                                    // Example: huanCunInt 3200 with faZhi 1000 gives
                                    // (3200-1000)/500 = 4.4, which truncates to 4 hex pieces in
                                    // this batch.
                                    int sendCount = (int) ((Math.abs(huanCunInt) - faZhi) / 500f);
                                    huanCunInt = 0;
                                    // When the rest of the page fits in the allowance, all
                                    // remaining pieces go out as one write. Otherwise exactly
                                    // sendCount pieces are joined. yiDaNum holds the start index
                                    // because n advances inside the loop.
                                    if (sendData.size() - n <= sendCount) {
                                        String sendByte = "";
                                        int yiDaNum = n;
                                        for (int i = 0; i < sendData.size() - yiDaNum; i++) {
                                            String hexPiece = sendData.get(n);
                                            n++;
                                            sendByte += hexPiece;
                                        }
                                        LogUtil.LogShitou("MyService--run", "发送剩余的开始" + System.currentTimeMillis());
                                        PrintQueue.getQueue(getApplicationContext()).add(ByteUtils.hexStringToByte(sendByte));
                                        LogUtil.LogShitou("MyService--run", "发送剩余的结束" + System.currentTimeMillis());


                                    } else {
                                        String sendByte = "";
                                        for (int i = 0; i < sendCount; i++) {
                                            String hexPiece = sendData.get(n);
                                            n++;
                                            sendByte += hexPiece;
                                        }
                                        LogUtil.LogShitou("MyService--run", "发送分次的开始" + System.currentTimeMillis());
                                        PrintQueue.getQueue(getApplicationContext()).add(ByteUtils.hexStringToByte(sendByte));
                                        LogUtil.LogShitou("MyService--run", "发送分次的结束" + System.currentTimeMillis());
                                    }

                                    // After the last piece, a buffer query is issued so the next
                                    // page starts from a fresh reading. isSend is cleared so the
                                    // polling thread resumes its normal pattern.
                                    if (n >= sendData.size()) {
                                        queryCache(3);
                                        isSend = false;

                                        break;
                                    }
                                }

                                // Progress is broadcast as status value 40 with the page position.
                                // The next page is requested only while fewer than zongShu have
                                // been handed over.
                                yiDaYinNum++;
                                Intent intent = new Intent();
                                intent.setAction("status");
                                intent.putExtra("value", 40);
                                intent.putExtra("position", yiDaYinNum);

                                sendBroadcast(intent);
                                if (onGetFileListener != null && yiDaYinNum < zongShu) {
                                    onGetFileListener.getFile(yiDaYinNum, MyService.this.printBean.getYeShu(), MyService.this.printBean.getFenShu(), MyService.this.printBean.isFenYe());
                                }
                            }
                        } else if (dataList.size() > 0 && countX == yiDaYinNum) {
                            LogUtil.LogShitou("MyService--run", "开始灰度打印");
                            List<byte[]> bytes = dataList.get(0);
                            // While a buffer query is pending, the page stays at the head of the
                            // list and is retried on a later pass.
                            if (!isQueryCache) {
                                dataList.remove(0);
                                LogUtil.LogShitou("MyService--run", "" + bytes.size());
                                for (int i = 0; i < bytes.size(); i++) {
                                    LogUtil.LogShitou("MyService--run", "" + ByteUtils.bytesToHexString(bytes.get(i)));
                                    PrintQueue.getQueue(getApplicationContext()).add(getDianHang(bytes.get(i)));
                                    PrintQueue.getQueue(getApplicationContext()).add(getZouZhi());
                                }

                                yiDaYinNum++;
                                queryCache(2);
                                // The entry stays true until a buffer reply writes false for the
                                // current page number. The watchdog below reads it.
                                waitingForCache.put(yiDaYinNum, isQueryCache);
                                // Allows twice the time for height x 8 dot lines at 240 lines per
                                // second. Example: height 30 gives 240 lines, which is 1 s, so the
                                // wait is 2000 ms.
                                long doubleWait = (long) (printBean.getHeigth() * 8 / 240f * 1000 * 2);
                                int index = yiDaYinNum;
                                // Reports a timeout if the cache query for this page is still unanswered
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(doubleWait);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        // If the buffer reply for this page still has not arrived,
                                        // the job is stopped and status 88 is both stored and
                                        // broadcast.
                                        if (waitingForCache.get(index)) {
                                            printIng = false;
                                            Intent intent = new Intent();
                                            intent.setAction("status");
                                            daYinJiStatus = 88;
                                            intent.putExtra("value", 88);
                                            sendBroadcast(intent);

                                        }
                                    }
                                }).start();


                                if (onGetFileListener != null && yiDaYinNum < zongShu) {
                                    LogUtil.LogShitou("MyService--run", "");
                                    onGetFileListener.getFile(yiDaYinNum, MyService.this.printBean.getYeShu(), MyService.this.printBean.getFenShu(), MyService.this.printBean.isFenYe());
                                }
                            }
                        }
                    }

                    // Checked on every pass, so the thread ends as soon as the last page has been
                    // handed over, without waiting for the printer to confirm it.
                    if (yiDaYinNum == zongShu) {
                        printIng = false;
                        return;
                    }
                }


            }
        };

        new Thread(runnable).start();
    }

    /**
     * Page number mapped to whether that page's buffer query is still unanswered. It is concurrent
     * because the sender, the watchdogs and the reply handler all touch it.
     */
    Map<Integer, Boolean> waitingForCache = new ConcurrentHashMap<>();

    /**
     * Runs off the main thread in EventBus BACKGROUND mode, so toasts are posted to the main
     * Looper. One reply can match several of the branches below, and each matching branch runs.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(BtMsgReadEvent btMsgReadEvent) {
        if (TextUtils.equals("disconnected", btMsgReadEvent.message)) {
            // The toast appears only when the link was up before. Clearing printIng stops any job
            // in progress.
            if (Constant.isconnect) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getApplicationContext(), R.string.daYinJiYiDKLJ);
                    }
                });
            }
            printIng = false;
            Constant.isconnect = false;
            Intent intent = new Intent();
            intent.setAction("disconnected");
            sendBroadcast(intent);
            return;
        }

        if (btMsgReadEvent.buffer == null) {
            return;
        }
        byte[] indata = btMsgReadEvent.buffer;
        // Replies are matched as uppercase-free hex text. Most information branches look for their
        // marker in the first 8 hex characters, that is the first 4 bytes, and parse from
        // character 8 onward.
        String receiver = ByteUtils.bytesToHexString(indata);
        LogUtil.LogShitou("MyService--blueReceiver", "" + receiver);
        if (receiver.contains("")) {
            String[] split = receiver.split("");
            // Takes the 8 hex characters after the marker as the printer's answer to the challenge
            // from yanZheng.
            String s = split[1].substring(0, 8);
            DeviceInfoDao deviceInfoDao = daoSession.getDeviceInfoDao();
            DeviceInfo deviceInfo = deviceInfoDao.queryBuilder()
                    .where(DeviceInfoDao.Properties.Mac.eq(AppInfo.btAddress))
                    .unique();
            if (TextUtils.equals(s, Constant.yanZhengStr)) {
                Constant.isYanZheng = true;
            } else {
                // On a mismatch, the per-MAC record is created with count 0 or has its count
                // raised by one. One second later the link is closed and a failure toast is shown.
                if (deviceInfo == null) {
                    deviceInfo = new DeviceInfo(AppInfo.btAddress, 0);
                    Constant.isYanZheng = true;
                    deviceInfoDao.insert(deviceInfo);

                } else {
                    deviceInfo.setTimes(deviceInfo.getTimes() + 1);
                    if (deviceInfo.getTimes() > 45) {
                        Constant.isYanZheng = false;

                    } else {
                        Constant.isYanZheng = true;
                    }
                    deviceInfoDao.update(deviceInfo);

                }
                Constant.isYanZheng = false;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            PrintQueue.getQueue(getApplicationContext()).disconnect();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(getApplicationContext(), R.string.daYinJiYanZSB);
                                }
                            });


                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                new Thread(runnable).start();



            }
            // The first reply after connecting marks the link as up, queues the follow-up batch
            // when frist is set, and shows the success toast. A "YanZheng" broadcast follows in
            // every case.
            if (!Constant.isconnect) {
                Constant.isconnect = true;
                if (frist) {
                    ArrayList<byte[]> printDataTest = new ArrayList<>();
                    byte[] bytes = {};
                    printDataTest.add(bytes);
                    PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getApplicationContext(), "打印机连接成功");
                    }
                });
            } else {
                Constant.isconnect = true;
            }

            Intent intent = new Intent();
            intent.setAction("YanZheng");
            sendBroadcast(intent);
        }
        if(receiver.contains(""))
        {
            // A reply with this marker ends any job and marks the link as down without a
            // broadcast.
            printIng = false;
            Constant.isconnect = false;
        }

        if (receiver.substring(0, 8).contains("")) {
            // Each information branch queues the same batch whether parsing succeeds or throws, so
            // every reply is followed by the same write.
            ArrayList<byte[]> printDataTest = new ArrayList<>();
            byte[] bytes = {};
            printDataTest.add(bytes);
            try {
                // The device type is chosen from the first 10 hex characters, that is 5 bytes. If
                // neither value matches, AppInfo.deviceType keeps its old value.
                String sub = receiver.substring(0, 10);
                if (TextUtils.equals(sub, "")) {
                    AppInfo.deviceType = getString(R.string.reMinMuShi);

                } else if (TextUtils.equals(sub, "")) {
                    AppInfo.deviceType = getString(R.string.reZhuanYinMuS);

                }
                LogUtil.LogShitou("MyService--blueReceiver", "" + AppInfo.deviceType);
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            } catch (Exception e) {
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            }

        }
        if (receiver.substring(0, 8).contains("")) {
            ArrayList<byte[]> printDataTest = new ArrayList<>();
            byte[] bytes = {};
            printDataTest.add(bytes);
            try {
                String sub = receiver.substring(8, receiver.length());
                // The text runs up to the first "00" in the hex string and is decoded with the
                // platform default charset.
                byte[] reply = ByteUtils.hexStringToByte(sub.split("00")[0]);
                String text = new String(reply);
                LogUtil.LogShitou("MyService--blueReceiver", "" + text);
                AppInfo.soft = text;
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            } catch (Exception e) {
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            }

        }
        if (receiver.substring(0, 8).contains("")) {
            ArrayList<byte[]> printDataTest = new ArrayList<>();
            byte[] bytes = {};
            printDataTest.add(bytes);
            try {
                String sub = receiver.substring(8, receiver.length());
                byte[] reply;
                // An odd-length hex string is padded with a trailing "0" so that it splits into
                // whole bytes.
                if (sub.split("00")[0].length() % 2 == 1) {
                    reply = ByteUtils.hexStringToByte(sub.split("00")[0] + "0");
                } else {
                    reply = ByteUtils.hexStringToByte(sub.split("00")[0]);
                }
                String text = new String(reply);
                LogUtil.LogShitou("MyService--blueReceiver", "" + text);
                AppInfo.hard = text;
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            } catch (Exception e) {
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            }

        }
        if (receiver.substring(0, 8).contains("")) {
            ArrayList<byte[]> printDataTest = new ArrayList<>();
            byte[] bytes = {};
            printDataTest.add(bytes);
            try {
                String sub = receiver.substring(8, receiver.length());
                byte[] reply = ByteUtils.hexStringToByte(sub.split("00")[0]);

                String text = new String(reply);
                LogUtil.LogShitou("MyService--blueReceiver", "" + text);
                AppInfo.changJiaInfo = text;
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            } catch (Exception e) {
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            }

        }
        if (receiver.substring(0, 8).contains("")) {
            ArrayList<byte[]> printDataTest = new ArrayList<>();
            byte[] bytes = {};
            printDataTest.add(bytes);
            try {
                String sub = receiver.substring(8, receiver.length());
                byte[] reply = ByteUtils.hexStringToByte(sub.split("00")[0]);

                String text = new String(reply);
                LogUtil.LogShitou("MyService--blueReceiver", "" + text);
                AppInfo.snCode = text;
                // The serial number is also persisted through ACacheX so it outlives this session.
                ACacheX.putAsString(this, "app", "", AppInfo.snCode);
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            } catch (Exception e) {
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            }

        }

        if (receiver.substring(0, 8).contains("")) {
            ArrayList<byte[]> printDataTest = new ArrayList<>();
            byte[] bytes = {};
            printDataTest.add(bytes);
            try {
                String sub = receiver.substring(8, 12);
                byte[] reply = ByteUtils.hexStringToByte(sub);
                int low = ByteUtils.bytesUInt(reply[0]);
                int high = ByteUtils.bytesUInt(reply[1]);
                // Little-endian two-byte value. Example: bytes 80 01 give 0x80 + 1*256 = 384.
                AppInfo.widthMax = low + (high * 256);
                LogUtil.LogShitou("MyService--blueReceiver", "" + AppInfo.widthMax);
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            } catch (Exception e) {
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            }

        }
        if (receiver.substring(0, 8).contains("")) {
            ArrayList<byte[]> printDataTest = new ArrayList<>();
            byte[] bytes = {};
            printDataTest.add(bytes);
            try {
                String sub = receiver.substring(8, 10);
                byte[] reply = ByteUtils.hexStringToByte(sub.split("00")[0]);
                int value = ByteUtils.bytesUInt(reply[0]);
                LogUtil.LogShitou("MyService--blueReceiver", "" + value);
                AppInfo.dpi = value;
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            } catch (Exception e) {
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            }

        }
        if (receiver.substring(0, 8).contains("")) {
            ArrayList<byte[]> printDataTest = new ArrayList<>();
            byte[] bytes = {};
            printDataTest.add(bytes);
            try {
                LogUtil.LogShitou("MyService--blueReceiver", "" + receiver);
                String sub = receiver.substring(8, 10);
                LogUtil.LogShitou("MyService--blueReceiver", "" + sub);
                byte[] reply = ByteUtils.hexStringToByte(sub);
                int value = ByteUtils.bytesUInt(reply[0]);
                LogUtil.LogShitou("MyService--blueReceiver", "" + value);
                AppInfo.speed = value;
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            } catch (Exception e) {
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            }

        }
        if (receiver.substring(0, 8).contains("")) {
            ArrayList<byte[]> printDataTest = new ArrayList<>();
            byte[] bytes = {};
            printDataTest.add(bytes);
            try {
                String sub = receiver.substring(8, 10);
                byte[] reply = ByteUtils.hexStringToByte(sub);
                int value = ByteUtils.bytesUInt(reply[0]);
                LogUtil.LogShitou("MyService--blueReceiver", "" + value);
                // The printer reports density 0-based. Adding 1 matches the 1-based value that
                // getBytesNongDu subtracts 1 from again.
                AppInfo.nongDu = value + 1;
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            } catch (Exception e) {
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            }

        }
        if (receiver.substring(0, 8).contains("")) {
            ArrayList<byte[]> printDataTest = new ArrayList<>();
            byte[] bytes = {};
            printDataTest.add(bytes);
            try {
                String[] split = receiver.split("");
                String sub1 = split[1].substring(0, 6);
                byte[] reply = ByteUtils.hexStringToByte(sub1);
                // The third byte after the marker becomes AppInfo.zhiZhangType, which selects the
                // paper-type command in printBitmap and daYinX.
                int value = ByteUtils.bytesUInt(reply[2]);
                LogUtil.LogShitou("MyService--blueReceiver", "" + value);
                AppInfo.zhiZhangType = value;
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            } catch (Exception e) {
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            }

        }

        if (receiver.substring(0, 8).contains("")) {
            ArrayList<byte[]> printDataTest = new ArrayList<>();
            byte[] bytes = {};
            printDataTest.add(bytes);
            try {
                String sub = receiver.substring(8, 12);
                byte[] reply = ByteUtils.hexStringToByte(sub);
                int low = ByteUtils.bytesUInt(reply[0]);
                int high = ByteUtils.bytesUInt(reply[1]);
                // Little-endian two-byte value, read the same way as widthMax.
                AppInfo.jianXuLength = low + high * 256;
                LogUtil.LogShitou("MyService--blueReceiver", "" + AppInfo.jianXuLength);
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            } catch (Exception e) {
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            }

        }
        if (receiver.substring(0, 8).contains("")) {
            ArrayList<byte[]> printDataTest = new ArrayList<>();
            byte[] bytes = {};
            printDataTest.add(bytes);
            try {
                String sub = receiver.substring(8, receiver.length());
                byte[] reply = ByteUtils.hexStringToByte(sub.split("00")[0]);

                String text = new String(reply);
                LogUtil.LogShitou("MyService--blueReceiver", "" + text);
                AppInfo.deviceName = text;
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            } catch (Exception e) {
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            }

        }
        if (receiver.substring(0, 8).contains("") || receiver.substring(0, 8).contains("")) {
            ArrayList<byte[]> printDataTest = new ArrayList<>();
            byte[] bytes = {};
            printDataTest.add(bytes);
            try {
                String sub = receiver.substring(8, receiver.length());
                byte[] reply = ByteUtils.hexStringToByte(sub.split("00")[0]);

                String text = new String(reply);
                LogUtil.LogShitou("MyService--blueReceiver", "" + text);
                AppInfo.blueName = text;
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            } catch (Exception e) {
                PrintQueue.getQueue(getApplicationContext()).add(printDataTest);
            }

        }

        if (receiver.substring(0, 8).contains("") || receiver.substring(0, 8).contains("")) {
            try {
                // Two 6-byte addresses, at hex 10 to 22 and 24 to 36, are joined with a comma.
                // frist is cleared whether parsing succeeds or fails, which turns on the polling
                // thread.
                String sub = receiver.substring(10, 22);
                String sub1 = receiver.substring(24, 36);
                AppInfo.blueAddress = sub + "," + sub1;
                LogUtil.LogShitou("MyService--blueReceiver", "" + AppInfo.blueAddress);
                frist = false;
                Intent intent = new Intent();
                intent.setAction("YanZheng");
                sendBroadcast(intent);
            } catch (Exception e) {
                frist = false;
                Intent intent = new Intent();
                intent.setAction("YanZheng");
                sendBroadcast(intent);
            }

        }
        if (receiver.contains("")) {
            String[] split = receiver.split("");
            // Six bytes after the marker. Byte 1 tells ready from busy, and byte 2 carries an
            // error code.
            String sub1 = split[1].substring(0, 12);
            byte[] bytesstatus = ByteUtils.hexStringToByte(sub1);
            int status = 0;
            if (bytesstatus[1] == 0x00) {
                status = 0;
                // On the first ready reply after a busy one, countX catches up with yiDaYinNum.
                // That satisfies the sender's countX == yiDaYinNum check and lets it take the next
                // page.
                if (daYinJiStatus == 1 && countX != yiDaYinNum) {
                    countX = yiDaYinNum;
                }
                // If the pages counted already equal zongShu at that busy-to-ready change, both
                // counters advance and a value-40 progress broadcast goes out.
                if (daYinJiStatus == 1 && zongShu > 0 && countX == zongShu) {
                    yiDaYinNum++;
                    countX++;
                    Intent intent = new Intent();
                    intent.setAction("status");
                    intent.putExtra("value", 40);
                    intent.putExtra("position", yiDaYinNum);
                    sendBroadcast(intent);
                }
            } else {
                status = 1;
            }

            // Codes 0x20 to 0x27 map to the same numbers in decimal, 32 to 39, and each one stops
            // the job. Example: byte 2 of 0x21 gives status 33 and clears printIng.
            switch (bytesstatus[2]) {
                case 0x20:
                    printIng = false;
                    status = 32;
                    break;
                case 0x21:
                    printIng = false;
                    status = 33;
                    break;
                case 0x22:
                    printIng = false;
                    status = 34;
                    break;
                case 0x23:
                    printIng = false;
                    status = 35;
                    break;
                case 0x24:
                    printIng = false;
                    status = 36;
                    break;
                case 0x25:
                    printIng = false;
                    status = 37;
                    break;
                case 0x26:
                    printIng = false;
                    status = 38;
                    break;
                case 0x27:
                    printIng = false;
                    status = 39;
                    break;
                default:
                    break;
            }
            // A broadcast goes out only when the status changes, so repeated polls of the same
            // state stay quiet.
            if(status != daYinJiStatus)
            {
                Intent intent = new Intent();
                intent.setAction("status");
                intent.putExtra("value", status);
                sendBroadcast(intent);
            }

            daYinJiStatus = status;
        }


        if (receiver.contains("")) {
            String[] split = receiver.split("");
            String sub1 = split[1].substring(0, 8);
            byte[] bytesHuanCun = ByteUtils.hexStringToByte(sub1);
            // The four bytes after the marker are reversed before conversion. Clearing
            // isQueryCache and waitingForCache for the current page releases the sender thread and
            // disarms that page's watchdog.
            huanCunInt = ByteUtils.byteToInt(new byte[]{bytesHuanCun[3], bytesHuanCun[2], bytesHuanCun[1], bytesHuanCun[0]});
            isQueryCache = false;
            waitingForCache.put(yiDaYinNum, false);
            LogUtil.LogShitou("MyService--blueReceiver", "" + receiver + "\n接收到currentTimeMillis" + System.currentTimeMillis());
        }


    }

    /**
     * Holds the polling thread idle until the next address reply clears frist again.
     */
    public void setFrist() {
        frist = true;
        LogUtil.LogShitou("MyService-setFrist", "frist " + frist);
    }

    /**
     * Only the flag is cleared. The loops exit at their next check, and anything already in
     * PrintQueue is left there.
     */
    public void stopPrint() {
        printIng = false;
    }

    /**
     * Returns the last decoded status, or -1 or 88 when those were written by the sender thread or
     * the watchdog.
     */
    public int getDaYinJiStatus() {
        return daYinJiStatus;
    }
}
