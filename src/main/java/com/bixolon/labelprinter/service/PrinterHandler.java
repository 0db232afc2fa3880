package com.bixolon.labelprinter.service;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bixolon.labelprinter.BixolonLabelPrinter;

import java.util.Arrays;

/**
 * printer handler
 *
 */
public class PrinterHandler extends Handler {

    private static final String TAG = "PrinterHandler";

    private static final boolean D = false;

    private ServiceManager mServiceManager;

    private Handler mUiHandler;

    private CountDownTimer countDownTimer = null;

    private int mCurrentProcess;

    /**
     * Collects a line reply for processes 5 and 6 across several reads. Bytes past 1024 are
     * dropped, and the buffer is zeroed and rewound once the reply ends.
     */
    public byte[] tempBuffer = new byte[1024];
    public int tempPos = 0;

    /**
     * construct handler
     * @param context context
     * @param uiHandler UI handler for UI message handling
     */
    public PrinterHandler(ServiceManager serviceManager, Context context, Handler uiHandler) {
        mServiceManager = serviceManager;
        mUiHandler = uiHandler;

        mCurrentProcess = 0;
    }

    /**
     * construct handler
     * @param context context
     * @param uiHandler UI handler for UI message handling
     * @param core core to use for thread
     */
    public PrinterHandler(ServiceManager serviceManager, Context context, Handler uiHandler, Looper core) {
        super(core);

        mServiceManager = serviceManager;
        mUiHandler = uiHandler;

        mCurrentProcess = 0;
    }

    public int getCurrentProcess() {
        return mCurrentProcess;
    }

    public void setCurrentProcess(int process) {
        mCurrentProcess = process;
    }

    @Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Arg1 2 is not forwarded here. The UI learns of it only when the model reply
                // reaches dispatchMessage: as arg1 2 with the inch width in arg2, or as arg1 0 if
                // the model is not recognised.
                if (msg.arg1 == 2) {
                    // Set before the query is sent so the reply is read as a model name rather
                    // than passed on as a plain response.
                    BixolonLabelPrinter.MESSAGE_CHECKED_MODEL_NAME = true;

                    try {
                        // Blocks this handler's thread for 300 ms; on the main looper the UI
                        // stalls with it.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // ask the printer for its model name
                    mServiceManager.executeCommand(5, 0);
                } else if (msg.arg1 == 1) {
                    mUiHandler.obtainMessage(msg.what, msg.arg1, msg.arg2).sendToTarget();

                    if (mServiceManager.getPrinterModel().equals("")) {
                        // give up if no model name has arrived after 10 seconds
                        if (countDownTimer != null) countDownTimer.cancel();
                        countDownTimer = new CountDownTimer(10000, 10000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                // A finish after a model was recognised does nothing.
                                if (mServiceManager.getPrinterModel().equals("")) {
                                    mServiceManager.disconnect();
                                    mUiHandler.obtainMessage(1, 0, -1, null).sendToTarget();
                                }
                            }
                        }.start();
                    }

                } else {
                    mUiHandler.obtainMessage(msg.what, msg.arg1, msg.arg2).sendToTarget();
                }

                break;

            case 2:
                byte[] buffer = (byte[]) msg.obj;

                dispatchMessage(buffer);

                break;

            case 3:
                byte[] writeBuf = (byte[]) msg.obj;

                break;

            case 4:
                String connectedDeviceName = msg.getData().getString("device_name");
                Message deviceNameMessage = obtainMessage(4);
                Bundle deviceNameBundle = new Bundle();
                deviceNameBundle.putString("device_name", connectedDeviceName);
                deviceNameMessage.setData(deviceNameBundle);
                mUiHandler.sendMessage(deviceNameMessage);

                break;

            case 5:
              String toast = msg.getData().getString("toast");
              Message toastMessage = obtainMessage(5);
              Bundle toastBundle = new Bundle();
              toastBundle.putString("toast", toast);
              toastMessage.setData(toastBundle);
              mUiHandler.sendMessage(toastMessage);

                // This also sets the inch width to 0, so the next arg1 1 starts the 10-second wait
                // again.
                mServiceManager.setPrinterModel("");

                break;

            case 6:
                String log = msg.getData().getString("log");
                Message logMessage = obtainMessage(6);
                Bundle logBundle = new Bundle();
                logBundle.putString("log", log);
                logMessage.setData(logBundle);
                mUiHandler.sendMessage(logMessage);

                break;

            case 7:
            case 10:
            case 12:
                mUiHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
                break;

            default:
                break;
        }
    }

    /**
     * Routes a read by the command last sent; with process 0 the bytes are discarded. Each branch
     * that finishes a reply resets the process to 0, so only the first reply per command is
     * delivered.
     */
    private void dispatchMessage(byte[] buffer) {
      switch (mCurrentProcess) {
          case 3:
              mCurrentProcess = 0;

              // copyOfRange pads with zeros: an empty read gives {0} here, and a one-byte read for
              // process 4 gives {b, 0}.
              mUiHandler.obtainMessage(2, 2, -1, Arrays.copyOfRange(buffer, 0 , 1)).sendToTarget();

              break;

          case 4:
              mCurrentProcess = 0;

              mUiHandler.obtainMessage(2, 2, -1, Arrays.copyOfRange(buffer, 0, 2)).sendToTarget();

              break;

          case 5:
          case 6:
              for (int i = 0; buffer != null && i < buffer.length && tempPos < tempBuffer.length; i++)
              {
                  tempBuffer[tempPos++] = buffer[i];
              }

              // A reply ends only when a read ends with '\n'; a '\n' in the middle of a read keeps
              // collecting.
              if (buffer != null && buffer.length > 0 && buffer[buffer.length - 1] == '\n')
              {
                  // text up to the first '\r'; empty if a zero byte comes first
                  int length = 0;

                  // Worked: "SLP-D420\r\n" gives length 8 and text "SLP-D420"; with no '\r' at all
                  // the length stays 0.
                  for (int i = 0; i < tempBuffer.length; i++)
                  {
                      if (tempBuffer[i] == 0) break;

                      if (tempBuffer[i] == '\r')
                      {
                          length = i;
                          break;
                      }
                  }

                  String strTempData = new String(tempBuffer, 0, length);

                  Arrays.fill(tempBuffer, (byte)0);
                  tempPos = 0;

                  if (BixolonLabelPrinter.MESSAGE_CHECKED_MODEL_NAME)
                  {
                      mServiceManager.setPrinterModel(strTempData);

                      if (mServiceManager.getPrinterModel().equals(""))
                      {
                          mUiHandler.obtainMessage(1, 0, -1, strTempData).sendToTarget();

                          if (countDownTimer != null) { countDownTimer.cancel(); countDownTimer = null; }
                      }
                      else
                      {
                          // The raw reply text is sent, not the matched name that getPrinterModel
                          // now returns.
                          mUiHandler.obtainMessage(1, 2, mServiceManager.getPrinterInch(), strTempData).sendToTarget();

                          if (countDownTimer != null) { countDownTimer.cancel(); countDownTimer = null; }
                      }

                      mCurrentProcess = 0;

                      BixolonLabelPrinter.MESSAGE_CHECKED_MODEL_NAME = false;
                  }
                  else
                  {
                      mUiHandler.obtainMessage(2, mCurrentProcess, -1, strTempData).sendToTarget();

                      mCurrentProcess = 0;
                  }
              }

              break;

          case 7:
              int length = mServiceManager.getResponseLength();
              String responseString = null;

              // Worked: expected length 4 with a 10-byte read keeps the first 4 bytes. Zero, a
              // negative value, or a length not below the read size keeps the whole read. Only
              // this one read is used.
              if (length > 0 && length < buffer.length) {
                  responseString = new String(buffer, 0, length);
              } else {
                  responseString = new String(buffer);
              }

              mUiHandler.obtainMessage(2, 7, -1, responseString).sendToTarget();

              mCurrentProcess = 0;
              break;

          default:
              break;
      }
    }
}
