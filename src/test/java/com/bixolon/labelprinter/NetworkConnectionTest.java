/*
 * Drives TCP connections from the printer to a local PrinterStandIn and follows the messages the
 * app's Handler receives. These are CONNECTING, then the device name, then a state change carrying
 * the model in obj and a number in arg2. When the connection is refused or lost, a toast and
 * STATE_NONE arrive instead. The class also covers discovery from the Wi-Fi address, replies
 * routed to MESSAGE_READ by process code, silence after disconnect, and the order of many quick
 * writes.
 */
package com.bixolon.labelprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;

import com.bixolon.labelprinter.stubs.PrinterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectionTest extends PrinterTestSupport {

    @Test
    public void connectReportsTheModelAndItsWidth() {
        printer.connect("127.0.0.1", standIn.getPort(), 1000);

        // Messages arrive in order and await drops everything before its match. So the device name
        // and CONNECTED are looked for only after CONNECTING has been consumed.
        await(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_CONNECTING);
        assertEquals("127.0.0.1", await(BixolonLabelPrinter.MESSAGE_DEVICE_NAME, ANY).getData().getString(BixolonLabelPrinter.DEVICE_NAME));
        Message connected = await(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_CONNECTED);
        assertEquals(4, connected.arg2);
        assertEquals("SLP-D420", connected.obj);
    }

    @Test
    public void aModelTheLibraryDoesNotKnowGivesArg1Zero() throws Exception {
        // For a model name the library does not list, the state change carries arg1 0 instead of
        // STATE_CONNECTED, but obj still names the model.
        try (PrinterStandIn other = startStandIn("ABC-100", "127.0.0.1", 0)) {
            printer.connect("127.0.0.1", other.getPort(), 1000);

            await(BixolonLabelPrinter.MESSAGE_DEVICE_NAME, ANY);
            assertEquals("ABC-100", await(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, 0).obj);

            // After 11 seconds of main-looper time the printer no longer reports itself connected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertFalse(printer.isConnected());
        }
    }

    @Test
    public void aPortWhereNothingListensGivesAToastAndStateNone() throws Exception {
        // Binding to port 0 and closing the socket at once yields a free port that nothing listens
        // on, so connect meets a refusal.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        printer.connect("127.0.0.1", port, 1000);

        assertTrue(await(BixolonLabelPrinter.MESSAGE_TOAST, ANY).getData().containsKey(BixolonLabelPrinter.TOAST));
        await(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_NONE);
        assertFalse(printer.isConnected());
    }

    @Test
    public void findNetworkPrintersProbesTheWifiNetwork() throws Exception {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);

        try (PrinterStandIn first = startStandIn("SLP-D420", "127.0.0.2", 9100);
             PrinterStandIn second = startStandIn("SLP-D420", "127.0.0.3", 9100)) {
            printer.findNetworkPrinters(500);

            Object found = await(BixolonLabelPrinter.MESSAGE_NETWORK_DEVICE_SET, ANY).obj;
            assertEquals(new HashSet<>(Set.of("127.0.0.2", "127.0.0.3")), found);
        }
    }

    /**
     * After disconnect, STATE_NONE arrives and clearBuffer writes nothing. The 200 ms sleep gives
     * any stray write time to land before expectSent checks for zero new bytes.
     */
    @Test
    public void disconnectStopsSending() {
        connect();
        assertTrue(printer.isConnected());

        printer.disconnect();
        assertFalse(printer.isConnected());
        await(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_NONE);
        printer.clearBuffer();
        sleep(200);
        expectSent("");
    }

    /**
     * getStatus(false) answers with one status byte and getStatus(true) with two. Each reply comes
     * as MESSAGE_READ with arg1 set to the process code, and the model and firmware arrive as
     * strings.
     */
    @Test
    public void repliesReachTheAppCutByProcess() {
        connect();

        printer.getStatus(false);
        Message status = await(BixolonLabelPrinter.MESSAGE_READ, BixolonLabelPrinter.PROCESS_GET_STATUS);
        assertArrayEquals(new byte[] { 0 }, (byte[]) status.obj);
        printer.getStatus(true);
        status = await(BixolonLabelPrinter.MESSAGE_READ, BixolonLabelPrinter.PROCESS_GET_STATUS);
        assertArrayEquals(new byte[] { 0, 0 }, (byte[]) status.obj);

        printer.getPrinterInformation(BixolonLabelPrinter.PRINTER_INFORMATION_MODEL_NAME);
        assertEquals("SLP-D420", await(BixolonLabelPrinter.MESSAGE_READ, BixolonLabelPrinter.PROCESS_GET_INFORMATION_MODEL_NAME).obj);
        printer.getPrinterInformation(BixolonLabelPrinter.PRINTER_INFORMATION_FIRMWARE_VERSION);
        assertEquals("V1.00", await(BixolonLabelPrinter.MESSAGE_READ, BixolonLabelPrinter.PROCESS_GET_INFORMATION_FIRMWARE_VERSION).obj);

        // A reply length of 4 cuts the answer to its first four characters. The expected bytes
        // hold one query per call above, in call order.
        printer.executeDirectIo("^PI0", true, 4);
        assertEquals("SLP-", await(BixolonLabelPrinter.MESSAGE_READ, BixolonLabelPrinter.PROCESS_EXECUTE_DIRECT_IO).obj);
        expectSent("^cu\r\n^cp\r\n^PI0\r\n^PI2\r\n^PI0\r\n");
        // The byte[] overload also appends the terminator.
        printer.executeDirectIo(bytes("SM10,0"), false, 0);
        expectSent("SM10,0\r\n");
    }

    @Test
    public void aLostConnectionGivesAToastAndStateNone() throws Exception {
        connect();

        // Closing the server from its end must lead to a toast, then STATE_NONE, and then
        // isConnected returning false.
        standIn.close();

        await(BixolonLabelPrinter.MESSAGE_TOAST, ANY);
        await(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_NONE);
        assertFalse(printer.isConnected());
    }

    @Test
    public void writesKeepTheirOrder() {
        connect();
        ByteArrayOutputStream expected = new ByteArrayOutputStream();

        // 300 commands issued back to back must reach the server byte for byte in exactly the
        // order they were called.
        for (int i = 0; i < 300; i++) {
            printer.setMargin(i, 0);
            expected.writeBytes(bytes("SM" + i + ",0\r\n"));
        }

        expectSent(expected.toByteArray());
    }
}
