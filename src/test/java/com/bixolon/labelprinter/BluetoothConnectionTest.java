/*
 * Checks the Bluetooth side of the printer under Robolectric, with one bonded device registered
 * before each test. findBluetoothPrinters must report that device in a
 * MESSAGE_BLUETOOTH_DEVICE_SET message. Both connect overloads must lead to the same exchange on
 * the socket.
 */
package com.bixolon.labelprinter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.util.Set;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectionTest extends PrinterTestSupport {

    private static final String ADDRESS = "00:11:22:33:44:55";

    private BluetoothDevice device;

    /**
     * Runs before each test, so findBluetoothPrinters has exactly one bonded device to report and
     * connect can resolve that same device by its address.
     */
    @Before
    public void pairPrinter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(adapter).setBondedDevices(Set.of(device));
    }

    @Test
    public void findBluetoothPrintersSendsThePairedDevices() {
        printer.findBluetoothPrinters();

        assertEquals(Set.of(device), await(BixolonLabelPrinter.MESSAGE_BLUETOOTH_DEVICE_SET, ANY).obj);
    }

    @Test
    public void connectOpensASecureSocket() throws Exception {
        printer.connect(ADDRESS);

        talkOverSocket();
    }

    @Test
    public void connectWithSecureZeroOpensAnInsecureSocket() throws Exception {
        printer.connect(ADDRESS, 0);

        talkOverSocket();
    }

    /**
     * Three steps, in this order. The printer first writes ^PI0 with its terminator. The model
     * line fed into the socket must then produce STATE_CONNECTED with arg2 2 for this model. Only
     * after that must a later command such as clearBuffer reach the same socket.
     */
    private void talkOverSocket() throws Exception {
        // Robolectric hands every RFCOMM call of the test the same stand-in socket
        ShadowBluetoothSocket socket = shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));

        assertEquals("^PI0\r\n", read(socket.getOutputStreamSink(), 6));
        socket.getInputStreamFeeder().write(bytes("SLP-D220\r\n"));
        assertEquals(2, await(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_CONNECTED).arg2);

        printer.clearBuffer();
        assertEquals("CB\r\n", read(socket.getOutputStreamSink(), 4));
    }
}
