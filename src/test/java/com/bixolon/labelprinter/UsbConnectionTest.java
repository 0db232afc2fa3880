/*
 * Checks the label printer library's USB path under Robolectric. A shadow USB manager holds one
 * printer-class device and one mass-storage device, each with a bulk IN and a bulk OUT endpoint,
 * and both have permission granted. Tests drive the shared printer and wait for its handler
 * messages. talkOverUsb then reads commands from the claimed connection's outgoing stream and
 * feeds replies through ShadowUsbDeviceConnectionInput, so it must run after a connect call.
 */
package com.bixolon.labelprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.bixolon.labelprinter.stubs.ShadowUsbDeviceConnectionInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsbManager;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UsbConnectionTest extends PrinterTestSupport {

    private ShadowUsbManager usbManager;
    private UsbDevice usbPrinter;

    @Before
    public void attachDevices() {
        usbManager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class));
        usbPrinter = usbDevice("/dev/bus/usb/001/002", UsbConstants.USB_CLASS_PRINTER);
        // The mass-storage device is attached with permission too, so only its interface class can
        // keep it out of the printer set and out of the default connect.
        usbManager.addOrUpdateUsbDevice(usbPrinter, true);
        usbManager.addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/003", UsbConstants.USB_CLASS_MASS_STORAGE), true);
    }

    @Test
    public void findUsbPrintersSendsOnlyPrinterClassDevices() {
        printer.findUsbPrinters();

        assertEquals(Set.of(usbPrinter), await(BixolonLabelPrinter.MESSAGE_USB_DEVICE_SET, ANY).obj);
    }

    @Test
    public void connectToADeviceUsesItsBulkEndpoints() throws Exception {
        printer.connect(usbPrinter);

        talkOverUsb();
    }

    @Test
    public void connectWithoutADeviceTakesTheFirstPrinter() throws Exception {
        // Both attached devices have permission, so the talk succeeding shows the printer-class
        // device was chosen over the mass-storage one.
        printer.connect();

        talkOverUsb();
    }

    @Test
    public void aDeviceWithoutPermissionGivesAToastAndStateNone() {
        usbManager.revokePermission(usbPrinter, RuntimeEnvironment.getApplication().getPackageName());
        // Recorded before connecting, so the assertSame below shows that no interface was claimed
        // without permission.
        ShadowUsbDeviceConnectionInput claimedBefore = ShadowUsbDeviceConnectionInput.lastClaimed();

        printer.connect(usbPrinter);

        await(BixolonLabelPrinter.MESSAGE_TOAST, ANY);
        await(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_NONE);
        assertSame(claimedBefore, ShadowUsbDeviceConnectionInput.lastClaimed());
    }

    private void talkOverUsb() throws Exception {
        await(BixolonLabelPrinter.MESSAGE_DEVICE_NAME, ANY);
        ShadowUsbDeviceConnectionInput connection = ShadowUsbDeviceConnectionInput.lastClaimed();

        // The library's first query is ^PI0, six bytes with its CR LF. The model-name reply fed
        // next lets the connection reach STATE_CONNECTED.
        assertEquals("^PI0\r\n", read(connection.getOutgoingDataStream(), 6));
        connection.feed(bytes("SLP-D420\r\n"));
        assertEquals(4, await(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_CONNECTED).arg2);

        printer.clearBuffer();
        assertEquals("CB\r\n", read(connection.getOutgoingDataStream(), 4));
    }

    private static UsbDevice usbDevice(String name, int interfaceClass) {
        UsbInterface usbInterface = new UsbInterface(0, 0, "interface", interfaceClass, 1, 2);
        // Address 0x81 has the IN direction bit set and 0x01 does not. The shadow therefore
        // answers reads on the first from fed bytes and records writes on the second. Both
        // endpoints are bulk with 64-byte packets.
        usbInterface.setEndpoints(new Parcelable[] {
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0) });
        UsbConfiguration configuration = new UsbConfiguration(1, "configuration", 0, 0);
        configuration.setInterfaces(new Parcelable[] { usbInterface });
        return new UsbDevice.Builder(name, 1, 2, 0, 0, 0, "maker", "printer", "1.0",
                new UsbConfiguration[] { configuration }, "serial", false, false, false, false, false).build(new IUsbSerialReader.Default());
    }
}
