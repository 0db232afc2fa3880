/*
 * Receives messages handed in through the ConnectivityManager that ServiceManager builds around
 * it. It forwards connection state, device name, toast, log and device-set messages to the UI
 * handler. Read data is interpreted by mCurrentProcess, which ServiceManager sets just before
 * writing each query, and is reset to PROCESS_NONE once a reply is handled. On connection it asks
 * for the model name, collects the reply in tempBuffer until a chunk ends in '\n', and passes it
 * to ServiceManager.setPrinterModel. A 10-second CountDownTimer started on STATE_CONNECTING
 * disconnects if no model was recognised by then. The static flag
 * BixolonLabelPrinter.MESSAGE_CHECKED_MODEL_NAME separates the connection-time model query from a
 * caller's query.
 */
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

    /**
     * Owner of the printer state; used both to send the model query and to store and read the
     * recognised model.
     */
    private ServiceManager mServiceManager;

    /**
     * Every result and forwarded notification is posted here; this handler never updates the UI
     * itself.
     */
    private Handler mUiHandler;

    /**
     * Pending model-check timeout, or null; it is replaced on each STATE_CONNECTING while no model
     * is known, and cleared once a model is recognised.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * Tells dispatchMessage how to read the next incoming bytes; while it is PROCESS_NONE, read
     * data is dropped.
     */
    private int mCurrentProcess;

    /**
     * Collects model or firmware reply fragments across several reads; bytes past the 1024th are
     * discarded until the buffer is cleared.
     */
    public byte[] tempBuffer = new byte[1024];
    /**
     * Next free index in tempBuffer; it is reset to 0 together with the buffer when a reply line
     * ends.
     */
    public int tempPos = 0;

    /**
     * construct handler
     * @param context context
     * @param uiHandler UI handler for UI message handling
     */
    public PrinterHandler(ServiceManager serviceManager, Context context, Handler uiHandler) {
        mServiceManager = serviceManager;
        mUiHandler = uiHandler;

        mCurrentProcess = BixolonLabelPrinter.PROCESS_NONE;
    }

    /**
     * construct handler
     * @param context context
     * @param uiHandler UI handler for UI message handling
     * @param core core to use for thread
     */
    public PrinterHandler(ServiceManager serviceManager, Context context, Handler uiHandler, Looper core) {
        // Binds this handler to the given looper; the other constructor uses the calling thread's
        // looper.
        super(core);

        mServiceManager = serviceManager;
        mUiHandler = uiHandler;

        mCurrentProcess = BixolonLabelPrinter.PROCESS_NONE;
    }

    public int getCurrentProcess() {
        return mCurrentProcess;
    }

    /**
     * ServiceManager calls this before writing a query, so the reply is routed by the new value.
     */
    public void setCurrentProcess(int process) {
        mCurrentProcess = process;
    }

    @Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
            case BixolonLabelPrinter.MESSAGE_STATE_CHANGE:
                // STATE_CONNECTED is not forwarded here. The UI learns of it only when the model
                // reply reaches dispatchMessage: as STATE_CONNECTED with the inch width in arg2, or
                // as STATE_NONE if the model is not recognised.
                if (msg.arg1 == BixolonLabelPrinter.STATE_CONNECTED) {
                    // Marks the upcoming model reply as the connection check, so dispatchMessage
                    // stores the model instead of posting it as a read result.
                    BixolonLabelPrinter.MESSAGE_CHECKED_MODEL_NAME = true;

                    try {
                        // This blocks this handler's looper thread for 300 ms, so any other
                        // message queued on it waits as well.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // ask the printer for its model name
                    mServiceManager.executeCommand(BixolonLabelPrinter.PROCESS_GET_INFORMATION_MODEL_NAME, 0);
                } else if (msg.arg1 == BixolonLabelPrinter.STATE_CONNECTING) {
                    // The connecting state itself is forwarded unchanged before the timeout is
                    // armed.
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
                                    // arg2 is -1 and obj is null here, unlike the STATE_NONE sent
                                    // from dispatchMessage, which carries the unrecognised reply
                                    // text.
                                    mUiHandler.obtainMessage(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_NONE, -1, null).sendToTarget();
                                }
                            }
                        }.start();
                    }

                } else {
                    // Every state other than connected and connecting, such as STATE_NONE, passes
                    // straight through.
                    mUiHandler.obtainMessage(msg.what, msg.arg1, msg.arg2).sendToTarget();
                }

                break;

            case BixolonLabelPrinter.MESSAGE_READ:
                // The bytes are interpreted by the private overload below according to
                // mCurrentProcess.
                dispatchMessage((byte[]) msg.obj);

                break;

            case BixolonLabelPrinter.MESSAGE_WRITE:
                // Write confirmations are ignored and not forwarded.
                break;

            case BixolonLabelPrinter.MESSAGE_DEVICE_NAME:
                String connectedDeviceName = msg.getData().getString(BixolonLabelPrinter.DEVICE_NAME);
                // The copy is obtained from this handler, but sendMessage on the UI handler
                // delivers it there.
                Message deviceNameMessage = obtainMessage(BixolonLabelPrinter.MESSAGE_DEVICE_NAME);
                Bundle deviceNameBundle = new Bundle();
                deviceNameBundle.putString(BixolonLabelPrinter.DEVICE_NAME, connectedDeviceName);
                deviceNameMessage.setData(deviceNameBundle);
                mUiHandler.sendMessage(deviceNameMessage);

                break;

            case BixolonLabelPrinter.MESSAGE_TOAST:
              String toast = msg.getData().getString(BixolonLabelPrinter.TOAST);
              Message toastMessage = obtainMessage(BixolonLabelPrinter.MESSAGE_TOAST);
              Bundle toastBundle = new Bundle();
              toastBundle.putString(BixolonLabelPrinter.TOAST, toast);
              toastMessage.setData(toastBundle);
              mUiHandler.sendMessage(toastMessage);

                // This also sets the inch width to 0, so the next STATE_CONNECTING starts the
                // 10-second wait again.
                mServiceManager.setPrinterModel("");

                break;

            case BixolonLabelPrinter.MESSAGE_LOG:
                // Log text is copied into a fresh bundle and posted to the UI handler.
                String log = msg.getData().getString(BixolonLabelPrinter.LOG);
                Message logMessage = obtainMessage(BixolonLabelPrinter.MESSAGE_LOG);
                Bundle logBundle = new Bundle();
                logBundle.putString(BixolonLabelPrinter.LOG, log);
                logMessage.setData(logBundle);
                mUiHandler.sendMessage(logMessage);

                break;

            case BixolonLabelPrinter.MESSAGE_BLUETOOTH_DEVICE_SET:
            case BixolonLabelPrinter.MESSAGE_USB_DEVICE_SET:
            case BixolonLabelPrinter.MESSAGE_NETWORK_DEVICE_SET:
                // Device-set messages carry their payload object to the UI handler as-is.
                mUiHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
                break;

            default:
                break;
        }
    }

    /**
     * This is an overload, not an override, of Handler.dispatchMessage(Message), since it takes a
     * byte array.
     */
    private void dispatchMessage(byte[] buffer) {
      switch (mCurrentProcess) {
          case BixolonLabelPrinter.PROCESS_GET_STATUS_1BYTE:
              mCurrentProcess = BixolonLabelPrinter.PROCESS_NONE;

              // Both status variants are reported to the UI as PROCESS_GET_STATUS; copyOfRange
              // pads with zero, so an empty reply still yields one byte, 0.
              mUiHandler.obtainMessage(BixolonLabelPrinter.MESSAGE_READ, BixolonLabelPrinter.PROCESS_GET_STATUS, -1, Arrays.copyOfRange(buffer, 0 , 1)).sendToTarget();

              break;

          case BixolonLabelPrinter.PROCESS_GET_STATUS_2BYTE:
              mCurrentProcess = BixolonLabelPrinter.PROCESS_NONE;

              // A one-byte reply yields two bytes, the second being 0, because copyOfRange pads
              // past the end.
              mUiHandler.obtainMessage(BixolonLabelPrinter.MESSAGE_READ, BixolonLabelPrinter.PROCESS_GET_STATUS, -1, Arrays.copyOfRange(buffer, 0, 2)).sendToTarget();

              break;

          case BixolonLabelPrinter.PROCESS_GET_INFORMATION_MODEL_NAME:
          case BixolonLabelPrinter.PROCESS_GET_INFORMATION_FIRMWARE_VERSION:
              // Chunks are appended in arrival order; a reply split over several reads is joined
              // here.
              for (int i = 0; buffer != null && i < buffer.length && tempPos < tempBuffer.length; i++)
              {
                  tempBuffer[tempPos++] = buffer[i];
              }

              // The reply counts as complete only when the chunk's last byte is '\n'; a '\n' in
              // the middle of a chunk does not end it.
              if (buffer != null && buffer.length > 0 && buffer[buffer.length - 1] == '\n')
              {
                  // text up to the first '\r'; empty if a zero byte comes first
                  int length = 0;

                  // For example, collected bytes "SLP-D220\r\n" give length 8 and the text
                  // "SLP-D220"; a reply with no '\r' before the trailing zeros gives an empty
                  // string.
                  for (int i = 0; i < tempBuffer.length; i++)
                  {
                      if (tempBuffer[i] == 0) break;

                      if (tempBuffer[i] == '\r')
                      {
                          length = i;
                          break;
                      }
                  }

                  // Decoded with the platform default charset, not through CodePageManager.
                  String strTempData = new String(tempBuffer, 0, length);

                  // Clearing to zero is needed for the next reply, whose scan stops at the first
                  // zero byte.
                  Arrays.fill(tempBuffer, (byte)0);
                  tempPos = 0;

                  if (BixolonLabelPrinter.MESSAGE_CHECKED_MODEL_NAME)
                  {
                      // setPrinterModel reduces the reply to a known model name or to "" and sets
                      // the inch width along with it.
                      mServiceManager.setPrinterModel(strTempData);

                      if (mServiceManager.getPrinterModel().equals(""))
                      {
                          // obj carries the raw reply, so the UI can see what the printer
                          // answered.
                          mUiHandler.obtainMessage(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_NONE, -1, strTempData).sendToTarget();

                          // the model-check timer keeps running and closes the connection
                      }
                      else
                      {
                          // arg2 carries the inch width that setPrinterModel derived, e.g. 2 for
                          // SLP-D220.
                          mUiHandler.obtainMessage(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_CONNECTED, mServiceManager.getPrinterInch(), strTempData).sendToTarget();

                          // Cancelling here keeps the timeout from firing for a connection whose
                          // model is now known.
                          if (countDownTimer != null) { countDownTimer.cancel(); countDownTimer = null; }
                      }

                      mCurrentProcess = BixolonLabelPrinter.PROCESS_NONE;

                      // Cleared so that later model queries from a caller go to the MESSAGE_READ
                      // branch.
                      BixolonLabelPrinter.MESSAGE_CHECKED_MODEL_NAME = false;
                  }
                  else
                  {
                      // arg1 tells the UI whether this was the model-name or the firmware-version
                      // query.
                      mUiHandler.obtainMessage(BixolonLabelPrinter.MESSAGE_READ, mCurrentProcess, -1, strTempData).sendToTarget();

                      mCurrentProcess = BixolonLabelPrinter.PROCESS_NONE;
                  }
              }

              break;

          case BixolonLabelPrinter.PROCESS_EXECUTE_DIRECT_IO:
              // The length comes from ServiceManager.setResponseLength. If it is 0, negative or
              // not shorter than the chunk, the whole chunk is used. For example, length 4 with a
              // 10-byte chunk gives its first 4 bytes.
              int length = mServiceManager.getResponseLength();
              String responseString = null;

              if (length > 0 && length < buffer.length) {
                  responseString = new String(buffer, 0, length);
              } else {
                  responseString = new String(buffer);
              }

              // Only this one chunk is reported; the process is reset right after, so any further
              // chunk of the same reply is dropped.
              mUiHandler.obtainMessage(BixolonLabelPrinter.MESSAGE_READ, BixolonLabelPrinter.PROCESS_EXECUTE_DIRECT_IO, -1, responseString).sendToTarget();

              mCurrentProcess = BixolonLabelPrinter.PROCESS_NONE;
              break;

          // PROCESS_NONE and any other process discard the data.
          default:
              break;
      }
    }
}
