/*
 * add appends arrays to a shared list and schedules write on one daemon executor thread; write
 * drains the list in order and reconnects when there is no stream or the saved default address
 * differs from the connected one. connect opens an RFCOMM socket, records the device in AppInfo
 * and starts one reader thread per connection. The list, socket and stream are guarded by the
 * instance lock, while the blocking connect and write run outside it.
 */
package com.vellarex.rn.printet.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.bt.BtMsgReadEvent;
import com.vellarex.rn.printet.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 打印队列：把加入的字节按顺序写到默认打印机的蓝牙串口(SPP)，没有连到默认打印机时先连接。
 * 连接后由读线程把收到的字节经 EventBus 发出(BtMsgReadEvent)，连接断开时发 "disconnected"。
 */
public class PrintQueue {
    /**
     * Standard Serial Port Profile service UUID used to open the RFCOMM channel.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static PrintQueue mInstance;

    private Context mContext;
    private final ArrayList<byte[]> mQueue = new ArrayList<>();
    /** 单线程依次写，连接和写都不在调用方线程 */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PrintQueue");
        thread.setDaemon(true);
        return thread;
    });
    private BluetoothSocket mSocket;
    private OutputStream mOut;

    private PrintQueue() {
    }

    public static synchronized PrintQueue getQueue(Context context) {
        if (mInstance == null) {
            mInstance = new PrintQueue();
        }
        // Refreshed on each call, so the singleton keeps the application context rather than the
        // caller's context.
        mInstance.mContext = context.getApplicationContext();
        return mInstance;
    }

    /** 空数组不发送 */
    public void add(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        synchronized (this) {
            mQueue.add(bytes);
        }
        // One task per array; a task that finds the list already drained by an earlier task
        // returns at once.
        writer.execute(this::write);
    }

    public void add(ArrayList<byte[]> bytesList) {
        for (byte[] bytes : bytesList) {
            add(bytes);
        }
    }

    /** 清空还没发出的数据 */
    public synchronized void clear() {
        mQueue.clear();
    }

    /** 清空队列并关闭连接 */
    public synchronized void disconnect() {
        mQueue.clear();
        close();
    }

    private void write() {
        while (true) {
            byte[] bytes;
            OutputStream out;
            synchronized (this) {
                if (mQueue.isEmpty()) {
                    return;
                }
                // Taken under the lock, so once removed it is still sent even if clear runs
                // afterwards.
                bytes = mQueue.remove(0);
                // 默认打印机已换成另一台：关掉旧连接，下面连接新的默认打印机
                if (mOut != null && !AppInfo.btAddress.equals(PrintUtil.getDefaultBluethoothDeviceAddress(mContext))) {
                    close();
                }
                out = mOut;
            }
            // Connecting happens outside the lock because socket.connect blocks; on failure the
            // current array and all remaining ones are discarded and the disconnected event is
            // posted.
            if (out == null && (out = connect()) == null) {
                clear();
                EventBus.getDefault().post(new BtMsgReadEvent("disconnected"));
                return;
            }
            try {
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                LogUtil.LogShitou("PrintQueue--write", "" + e);
                synchronized (this) {
                    // Only tear down if the failed stream is still the current one, so a newer
                    // connection opened meanwhile is not closed; disconnect also empties the list,
                    // so the loop returns at the next empty check unless add has run since.
                    if (mOut == out) {
                        disconnect();
                    }
                }
            }
        }
    }

    /** 连接默认打印机并启动读线程，失败返回 null */
    private OutputStream connect() {
        String address = PrintUtil.getDefaultBluethoothDeviceAddress(mContext);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // Blocks until the link is up or throws IOException, which makes connect return null
            // below.
            socket.connect();
            AppInfo.btAddress = device.getAddress();
            AppInfo.btName = device.getName();
            OutputStream out = socket.getOutputStream();
            // Published under the lock so write and the reader thread see the new socket and
            // stream together.
            synchronized (this) {
                mSocket = socket;
                mOut = out;
            }
            startReader(socket, socket.getInputStream());
            return out;
        } catch (IOException e) {
            LogUtil.LogShitou("PrintQueue--connect", "" + e);
            return null;
        }
    }

    private void startReader(final BluetoothSocket socket, final InputStream in) {
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                int n;
                // read returns -1 at end of stream, ending the loop; each chunk is copied because
                // the buffer is reused for the next read.
                while ((n = in.read(buffer)) > 0) {
                    EventBus.getDefault().post(new BtMsgReadEvent(Arrays.copyOf(buffer, n)));
                }
            } catch (IOException e) {
                LogUtil.LogShitou("PrintQueue--read", "" + e);
            }
            synchronized (PrintQueue.this) {
                // Skip closing when a newer socket has replaced this one; the disconnected event
                // is still posted either way.
                if (mSocket == socket) {
                    close();
                }
            }
            EventBus.getDefault().post(new BtMsgReadEvent("disconnected"));
        }, "PrintQueue-read");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Callers hold the lock; both fields are reset even when close throws, so the next write
     * reconnects.
     */
    private void close() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                LogUtil.LogShitou("PrintQueue--close", "" + e);
            }
        }
        mSocket = null;
        mOut = null;
    }
}
