package com.bixolon.labelprinter;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectionTest extends PrinterTestSupport {

    @Test
    public void connectReportsTheModelAndItsWidth() {
        printer.connect("127.0.0.1", standIn.getPort(), 1000);

        await(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_CONNECTING);
        assertEquals("127.0.0.1", await(BixolonLabelPrinter.MESSAGE_DEVICE_NAME, ANY).getData().getString(BixolonLabelPrinter.DEVICE_NAME));
        Message connected = await(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_CONNECTED);
        assertEquals(4, connected.arg2);
        assertEquals("SLP-D420", connected.obj);
    }
}
