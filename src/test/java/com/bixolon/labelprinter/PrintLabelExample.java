/*
 * Plays the app's side of a whole session against the printer at the host and port given as system
 * properties. It connects, sets the media width and length, draws text, a barcode and a QR code,
 * prints one label, asks for the status and disconnects. After each step that needs an answer,
 * waitFor spins the main looper until the Handler has recorded the matching message, so the steps
 * run in this order. Every message is printed to standard output.
 */
package com.bixolon.labelprinter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * An app's part: connects to the printer at -Dprinter.host and -Dprinter.port, prints one label and
 * asks the status. Run it against the printer stand-in (see the README):
 * mvn -q test -Dtest=PrintLabelExample -Dprinter.host=127.0.0.1 -Dprinter.port=9100
 */
@RunWith(RobolectricTestRunner.class)
public class PrintLabelExample {

    /**
     * Holds a copy of the newest message only. waitFor checks just this one after each looper
     * pass, so it matches only if the wanted message is the last to arrive in that pass.
     */
    private Message last;

    @Test
    public void printLabel() {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message because the looper recycles the original once
                // handleMessage returns.
                last = Message.obtain(msg);
                Object obj = msg.obj instanceof byte[] ? Arrays.toString((byte[]) msg.obj) : msg.obj;
                switch (msg.what) {
                    case BixolonLabelPrinter.MESSAGE_STATE_CHANGE:
                        // The model and the arg2 number are printed only when obj is set, as it is
                        // on the CONNECTED message.
                        System.out.println("state " + msg.arg1 + (msg.obj != null ? ", model " + obj + ", " + msg.arg2 + " inch" : ""));
                        break;
                    case BixolonLabelPrinter.MESSAGE_DEVICE_NAME:
                        System.out.println("device " + msg.getData().getString(BixolonLabelPrinter.DEVICE_NAME));
                        break;
                    case BixolonLabelPrinter.MESSAGE_READ:
                        System.out.println("reply to process " + msg.arg1 + ": " + obj);
                        break;
                    case BixolonLabelPrinter.MESSAGE_TOAST:
                        System.out.println("toast " + msg.getData().getString(BixolonLabelPrinter.TOAST));
                        break;
                    default:
                        System.out.println("message " + msg.what + ": " + obj);
                }
            }
        };
        // Both the Handler and the printer use the main looper, which runs only while waitFor
        // idles it.
        BixolonLabelPrinter printer = new BixolonLabelPrinter(RuntimeEnvironment.getApplication(), handler, Looper.getMainLooper());

        printer.connect(System.getProperty("printer.host", "127.0.0.1"), Integer.getInteger("printer.port", 9100), 5000);
        waitFor(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_CONNECTED);

        // These calls return without waiting for any answer; only getStatus below is followed by a
        // wait.
        printer.setWidth(832);
        printer.setLength(400, 24, BixolonLabelPrinter.MEDIA_TYPE_GAP, 0);
        printer.drawText("Label printer", 50, 50, BixolonLabelPrinter.FONT_SIZE_18, 1, 1, 0,
                BixolonLabelPrinter.ROTATION_NONE, false, true, BixolonLabelPrinter.TEXT_ALIGNMENT_NONE);
        printer.draw1dBarcode("0123456789", 50, 120, BixolonLabelPrinter.BARCODE_CODE128, 2, 6, 80,
                BixolonLabelPrinter.ROTATION_NONE, BixolonLabelPrinter.HRI_BELOW_FONT_SIZE_2, 0);
        printer.drawQrCode("www.example.com", 500, 120, BixolonLabelPrinter.QR_CODE_MODEL2,
                BixolonLabelPrinter.ECC_LEVEL_15, 4, BixolonLabelPrinter.ROTATION_NONE);
        printer.print(1, 1);

        printer.getStatus(false);
        waitFor(BixolonLabelPrinter.MESSAGE_READ, BixolonLabelPrinter.PROCESS_GET_STATUS);

        printer.disconnect();
        waitFor(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_NONE);
    }

    /** Runs the main looper, as an app's would run, until that message has come. */
    private void waitFor(int what, int arg1) {
        // Fifteen seconds, against the ten that PrinterTestSupport allows.
        long deadline = System.currentTimeMillis() + 15000;
        while (last == null || last.what != what || last.arg1 != arg1) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the printer did not answer");
            }
            // idle runs the messages already due, and the 10 ms sleep gives the printer's
            // background work time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
