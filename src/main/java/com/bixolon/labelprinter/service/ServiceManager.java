/*
 * Sits between the caller, the connection layer and PrinterHandler. It builds the handler on the
 * given looper, or the current thread's, and gives it to a new ConnectivityManager. Discovery,
 * connect, disconnect and write calls delegate to ConnectivityManager. It holds per-printer state:
 * code page, model name, inch width, print speed, density and the expected direct-I/O response
 * length. Query methods set the handler's current process before writing, so the reply is
 * interpreted accordingly. setPrinterModel turns the model reply into a canonical name and an inch
 * width.
 */
package com.bixolon.labelprinter.service;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;

import com.bixolon.labelprinter.BixolonLabelPrinter;
import com.bixolon.labelprinter.connectivity.ConnectivityManager;
import com.bixolon.labelprinter.utility.Command;

import java.nio.ByteBuffer;

/**
 * BIXOLON service manager.
 *
 */
public class ServiceManager {

    public static final String TAG = "ServiceManager";

    public static final boolean D = false;

    private Context mContext;

    private PrinterHandler mPrinterHandler;
    private ConnectivityManager mConnectivityManager;

    /**
     * Starts at the Windows-1252 constant and becomes -1 on disconnect, a value the
     * CodePageManager switches treat as out of range.
     */
    private int mCodePage;
    /**
     * 2, 3 or 4 for a recognised model and 0 when none is recognised.
     */
    private int mPrinterInch;
    /**
     * Empty means no model recognised; PrinterHandler's timeout and connect check both test for
     * "".
     */
    private String mPrinterModel;
    private int mPrintSpeed;
    private int mPrintDensity;

    /**
     * Read by PrinterHandler to cut a direct-I/O reply; 0 means the whole received chunk is used.
     */
    private int mResponseLength;

    /**
     * construct service manager.
     * @param context context
     * @param uiHandler UI handler for UI message handling
     */
    public ServiceManager(Context context, Handler uiHandler, Looper mainLooper) {
        /*
         * set print language to windows 1252 by default
         */
        mCodePage = BixolonLabelPrinter.CODE_PAGE_WCP1252_LATIN1;
        mPrinterModel = "";
        mContext = context;

        // Without a looper, the handler binds to the calling thread's looper; Android's Handler
        // throws if that thread has none.
        if (mainLooper == null) {
            mPrinterHandler = new PrinterHandler(this, mContext, uiHandler);
        } else {
            mPrinterHandler = new PrinterHandler(this, mContext, uiHandler, mainLooper);
        }


        // The handler has to exist first, because the connectivity layer receives it here to post
        // its events.
        mConnectivityManager = new ConnectivityManager(mContext, mPrinterHandler);
    }

    /**
     * Finds printer that is currently paired.
     */
    public void findBluetoothPrinters() {
        mConnectivityManager.findBluetoothPrinters();
    }

    /**
     * Finds printers on the network.
     */
    public void findNetworkPrinters(int timeout) {
        mConnectivityManager.findNetworkPrinters(timeout);
    }

    /**
     * Finds printer that is currently connected using USB.
     */
    public void findUsbPrinters() {
        mConnectivityManager.findUsbPrinters();
    }

    /**
     * Connects to printer with ambient address.
     * @param address address
     */
    public void connect(String address) {
        mConnectivityManager.connect(address);
    }

    /**
     * Connects to printer with ambient address.
     * @param address address
     * @param port port
     */
    public void connect(String address, int port) {
        mConnectivityManager.connect(address, port);
    }

    /**
     * Connects to printer with ambient address.
     * @param address address
     * @param port port
     * @param timeout timeout
     */
    public void connect(String address, int port, int timeout) {
        mConnectivityManager.connect(address, port, timeout);
    }

    /**
     * Connects to printer connected to USB.
     * @param usbDevice USB device
     */
    public void connect(UsbDevice usbDevice) {
        mConnectivityManager.connect(usbDevice);
    }

    /**
     * Connects to printer.
     */
    public void connect() {
        mConnectivityManager.connect();
    }

    /**
     * Gets whether connected to printer.
     */
    public boolean isConnected() {
        return mConnectivityManager.isConnected();
    }

    /**
     * Disconnects from printer.
     */
    public void disconnect() {
        /*
         * reinitialize code page
         */
        mCodePage = -1;

        // Resetting the process first means any data still arriving after disconnect is dropped by
        // the handler.
        mPrinterHandler.setCurrentProcess(BixolonLabelPrinter.PROCESS_NONE);

        mConnectivityManager.disconnect();
    }

    public int getCodePage()
    {
        return mCodePage;
    }

    public void setCodePage(int codePage) {
        mCodePage = codePage;
    }

    /**
     * Gets the printer's print speed.
     * @return the printer's print speed
     */
    int getPrintSpeed() {
        // Speed is only stored here; no method in this class writes it to the printer.
        return mPrintSpeed;
    }

    /**
     * Set printers' print speed.
     * @param speed print speed
     */
    void setPrintSpeed(int speed) {
        mPrintSpeed = speed;
    }

    /**
     * Gets the printer's print density.
     * @return the printer's print density
     */
    int getPrintDensity() {
        // Density is only stored here; no method in this class writes it to the printer.
        return mPrintDensity;
    }

    /**
     * Sets the printer's print density.
     * @param density print density
     */
    void setPrintDensity(int density) {
        mPrintDensity = density;
    }

    public int getResponseLength() {
        return mResponseLength;
    }

    public void setResponseLength(int length) {
        mResponseLength = length;
    }

    /**
     * Write bytes.
     * @param buffer command buffer
     */
    public void bytesWrite(byte[] buffer) {
        mConnectivityManager.write(buffer);
    }

    /**
     * Execute command.
     * @param command command string
     * @param set not used; the terminator is always appended
     */
    public void executeCommand(String command, boolean set) {
        // The string is encoded with the platform default charset, not through CodePageManager.
        executeCommand(command.getBytes(), set);
    }

    /**
     * Execute command.
     * @param buffer command byte buffer
     * @param set not used; the terminator is always appended
     */
    public void executeCommand(byte[] buffer, boolean set) {
        // The buffer is sized exactly to command plus terminator, so array() returns just those
        // bytes with no spare room.
        ByteBuffer byteBuffer = ByteBuffer.allocate(buffer.length + Command.TERMINATER.getBytes().length);
        byteBuffer.put(buffer);
        byteBuffer.put(Command.TERMINATER.getBytes());

        mConnectivityManager.write(byteBuffer.array());
    }

    /**
     * Execute command.
     * @param process process type
     * @param command command string
     */
    public void executeCommand(int process, String command) {
        executeCommand(process, command.getBytes());
    }

    /**
     * Execute command.
     * @param process process type
     * @param command command byte buffer
     */
    public void executeCommand(int process, byte[] command) {
        switch (process) {
        case BixolonLabelPrinter.PROCESS_EXECUTE_DIRECT_IO:
        {
            // Room is left for exactly two terminator bytes, unlike the boolean overload, which
            // sizes by the terminator's actual encoded length.
            ByteBuffer buffer = ByteBuffer.allocate(command.length + 2);
            buffer.put(command);
            buffer.put(Command.TERMINATER.getBytes());

            // The process must be set before the write so the reply, which may arrive right away,
            // is routed as direct I/O.
            mPrinterHandler.setCurrentProcess(process);

            mConnectivityManager.write(buffer.array());
        }
        break;

        // Any other process is ignored, and nothing is written.
        default:
            break;
        }
    }

    /**
     * Execute command.
     * @param process process type
     * @param param additional parameter
     */
    public void executeCommand(int process, int param) {
        // Each query sets the handler's process first and then writes its command with the
        // terminator; an unknown process writes nothing.
        switch (process) {
        case BixolonLabelPrinter.PROCESS_GET_STATUS_1BYTE:
            mPrinterHandler.setCurrentProcess(process);

            mConnectivityManager.write("^cu" + Command.TERMINATER);
            break;

        case BixolonLabelPrinter.PROCESS_GET_STATUS_2BYTE:
            mPrinterHandler.setCurrentProcess(process);

            mConnectivityManager.write("^cp" + Command.TERMINATER);
            break;

          case BixolonLabelPrinter.PROCESS_GET_INFORMATION_MODEL_NAME:
              mPrinterHandler.setCurrentProcess(process);

              // This is the same query PrinterHandler sends on connection to learn the model name.
              mConnectivityManager.write("^PI0" + Command.TERMINATER);
            break;

        case BixolonLabelPrinter.PROCESS_GET_INFORMATION_FIRMWARE_VERSION:
            mPrinterHandler.setCurrentProcess(process);

            mConnectivityManager.write("^PI2" + Command.TERMINATER);
            break;

          default:
            break;
        }
    }

    /**
     * Valid only after a model reply has been parsed; 0 if the model was not recognised.
     */
    public int getPrinterInch() {
        return mPrinterInch;
    }

    public String getPrinterModel() {
      return mPrinterModel;
    }

    /**
     * Models are tested in order as substrings, and the first match wins, so text around the name
     * is tolerated. For example, "SLP-D220 V1.0" gives SLP-D220 with width 2. Input with no known
     * name, including "", clears the model to "" with width 0.
     */
    void setPrinterModel(String model) {
        if (model.indexOf("SLP-T400") >= 0) {
            mPrinterModel = "SLP-T400";
            mPrinterInch = 4;
        } else if (model.indexOf("SLP-D400") >= 0) {
            mPrinterModel = "SLP-D400";
            mPrinterInch = 4;
        } else if (model.indexOf("SLP-T403") >= 0) {
            mPrinterModel = "SLP-T403";
            mPrinterInch = 4;
        } else if (model.indexOf("SLP-D403") >= 0) {
            mPrinterModel = "SLP-D403";
            mPrinterInch = 4;
        } else if (model.indexOf("SLP-TX400") >= 0) {
            mPrinterModel = "SLP-TX400";
            mPrinterInch = 4;
        } else if (model.indexOf("SLP-TX403") >= 0) {
            mPrinterModel = "SLP-TX403";
            mPrinterInch = 4;
        } else if (model.indexOf("SLP-D220") >= 0) {
            mPrinterModel = "SLP-D220";
            mPrinterInch = 2;
        } else if (model.indexOf("SLP-D223") >= 0) {
            mPrinterModel = "SLP-D223";
            mPrinterInch = 2;
        } else if (model.indexOf("SLP-DX220") >= 0) {
            mPrinterModel = "SLP-DX220";
            mPrinterInch = 2;
        } else if (model.indexOf("SLP-DX223") >= 0) {
            mPrinterModel = "SLP-DX223";
            mPrinterInch = 2;
        } else if (model.indexOf("SLP-D420") >= 0) {
            mPrinterModel = "SLP-D420";
            mPrinterInch = 4;
        } else if (model.indexOf("SLP-D423") >= 0) {
            mPrinterModel = "SLP-D423";
            mPrinterInch = 4;
        } else if (model.indexOf("SLP-DX420") >= 0) {
            mPrinterModel = "SLP-DX420";
            mPrinterInch = 4;
        } else if (model.indexOf("SLP-DX423") >= 0) {
            mPrinterModel = "SLP-DX423";
            mPrinterInch = 4;
        } else if (model.indexOf("SRP-770") >= 0) {
            // Inside this branch the reply must equal the name exactly. A reply such as "SRP-770II
            // V1" matches the substring test but neither equality, so the model and width keep
            // their previous values.
            if(model.equals("SRP-770II"))
            {
                mPrinterModel = "SRP-770II";
                mPrinterInch = 4;
            }
            else if(model.equals("SRP-770III"))
            {
                mPrinterModel = "SRP-770III";
                mPrinterInch = 4;
            }

        } else if (model.indexOf("SRP-E770III") >= 0) {
            mPrinterModel = "SRP-E770III";
            mPrinterInch = 4;
        } else if (model.indexOf("SLP-TX420") >= 0) {
            mPrinterModel = "SLP-TX420";
            mPrinterInch = 4;
        } else if (model.indexOf("SLP-TX423") >= 0) {
            mPrinterModel = "SLP-TX423";
            mPrinterInch = 4;
        } else if (model.indexOf("SLP-TX220") >= 0) {
            mPrinterModel = "SLP-TX220";
            mPrinterInch = 2;
        } else if (model.indexOf("SLP-TX223") >= 0) {
            mPrinterModel = "SLP-TX223";
            mPrinterInch = 2;
        } else if (model.indexOf("SLP-DL410") >= 0) {
            mPrinterModel = "SLP-DL410";
            mPrinterInch = 4;
        } else if (model.indexOf("SLP-DL413") >= 0) {
            mPrinterModel = "SLP-DL413";
            mPrinterInch = 4;
        } else if (model.indexOf("SPP-L3000") >= 0) {
            mPrinterModel = "SPP-L3000";
            mPrinterInch = 3;
        } else if (model.indexOf("XT5-40") >= 0) {
            mPrinterModel = "XT5-40";
            mPrinterInch = 4;
        } else if (model.indexOf("XT5-43") >= 0) {
            mPrinterModel = "XT5-43";
            mPrinterInch = 4;
        } else if (model.indexOf("XT5-46") >= 0) {
            mPrinterModel = "XT5-46";
            mPrinterInch = 4;
        } else if (model.indexOf("SPP-L310") >= 0) {
            mPrinterModel = "SPP-L310";
            mPrinterInch = 3;
        } else if (model.indexOf("SPP-L410") >= 0) {
            mPrinterModel = "SPP-L410";
            mPrinterInch = 4;
        } else if (model.indexOf("XQ-840") >= 0) {
            mPrinterModel = "XQ-840";
            mPrinterInch = 4;
        } else if (model.indexOf("XQ-843") >= 0) {
            mPrinterModel = "XQ-843";
            mPrinterInch = 4;
        } else if (model.indexOf("XL5-40") >= 0) {
            mPrinterModel = "XL5-40";
            mPrinterInch = 4;
        } else if (model.indexOf("XL5-43") >= 0) {
            mPrinterModel = "XL5-43";
            mPrinterInch = 4;
        } else if (model.indexOf("XD5-40d") >= 0) {
            mPrinterModel = "XD5-40d";
            mPrinterInch = 4;
        } else if (model.indexOf("XD5-43d") >= 0) {
            mPrinterModel = "XD5-43d";
            mPrinterInch = 4;
        } else {
            // An empty model makes PrinterHandler report STATE_NONE; if the 10-second timeout is
            // still running, it then disconnects.
            mPrinterModel = "";
            mPrinterInch = 0;
        }
    }
}
