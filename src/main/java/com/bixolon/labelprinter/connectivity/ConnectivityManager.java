package com.bixolon.labelprinter.connectivity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bixolon.labelprinter.BixolonLabelPrinter;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Connection to the printer over Bluetooth, the network or USB. Everything that happens is told to
 * the handler as messages whose what values are BixolonLabelPrinter's MESSAGE_ constants.
 * Connecting, reading and writing run on threads of their own, never on the caller's.
 *
 */
public class ConnectivityManager {

    private static final UUID SERIAL_PORT_PROFILE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * The raw printing port that findNetworkPrinters probes.
     */
    private static final int RAW_PRINTING_PORT = 9100;

    /**
     * How long one USB read waits for the printer, in ms.
     */
    private static final int USB_READ_TIMEOUT = 100;

    private static final int USB_WRITE_TIMEOUT = 5000;

    /**
     * Largest bulk transfer that every Android version takes at once.
     */
    private static final int USB_MAX_TRANSFER = 16384;

    private final Context mContext;

    private final Handler mHandler;

    /**
     * Opens, writes and closes one after another, so writes go out in the order they were made.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

    /**
     * The open connection, null while not connected. Guarded by this.
     */
    private Connection mConnection;

    /**
     * Counts connect and disconnect calls, so that a connect overtaken by a later call is dropped.
     * Guarded by this.
     */
    private int mRequest;

    /**
     * construct connectivity manager.
     * @param context context
     * @param handler handler that gets the connection's messages
     */
    public ConnectivityManager(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * Sends the paired Bluetooth devices.
     */
    public void findBluetoothPrinters() {
        Set<BluetoothDevice> devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();

        mHandler.obtainMessage(BixolonLabelPrinter.MESSAGE_BLUETOOTH_DEVICE_SET, devices).sendToTarget();
    }

    /**
     * Probes the hosts of the Wi-Fi /24 network on the raw printing port, all at once, and sends
     * the addresses that accepted.
     * @param timeout connect timeout of each probe in ms
     */
    public void findNetworkPrinters(final int timeout) {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // IPv4 address with its first byte lowest
        final int address = wifiManager.getConnectionInfo().getIpAddress();
        final String network = (address & 0xff) + "." + (address >> 8 & 0xff) + "." + (address >> 16 & 0xff) + ".";

        new Thread(new Runnable() {
            @Override
            public void run() {
                final Set<String> printers = Collections.synchronizedSet(new HashSet<String>());
                List<Thread> probes = new ArrayList<>();

                for (int host = 1; host <= 254; host++) {
                    final String hostAddress = network + host;
                    Thread probe = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try (Socket socket = new Socket()) {
                                socket.connect(new InetSocketAddress(hostAddress, RAW_PRINTING_PORT), timeout);
                                printers.add(hostAddress);
                            } catch (IOException e) {
                                // no printer at this address
                            }
                        }
                    });
                    probe.start();
                    probes.add(probe);
                }

                try {
                    for (Thread probe : probes) {
                        probe.join();
                    }
                } catch (InterruptedException e) {
                    return;
                }

                mHandler.obtainMessage(BixolonLabelPrinter.MESSAGE_NETWORK_DEVICE_SET, printers).sendToTarget();
            }
        }).start();
    }

    /**
     * Sends the attached USB printers.
     */
    public void findUsbPrinters() {
        mHandler.obtainMessage(BixolonLabelPrinter.MESSAGE_USB_DEVICE_SET, getUsbPrinters()).sendToTarget();
    }

    /**
     * Connects to a Bluetooth printer over a secure RFCOMM socket.
     * @param address MAC address
     */
    public void connect(String address) {
        connect(address, 1);
    }

    /**
     * Connects to a Bluetooth printer's serial port profile.
     * @param address MAC address
     * @param secure 0 for an insecure RFCOMM socket, any other value for a secure one
     */
    public void connect(final String address, final int secure) {
        connect(new Opener() {
            @Override
            public Connection open() throws IOException {
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
                BluetoothSocket socket = (secure != 0)
                        ? device.createRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE)
                        : device.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE);
                try {
                    socket.connect();
                } catch (IOException e) {
                    socket.close();
                    throw e;
                }
                return new StreamConnection(device.getName(), socket, socket.getInputStream(), socket.getOutputStream());
            }
        });
    }

    /**
     * Connects to a network printer over TCP.
     * @param host host name or address
     * @param port port
     * @param timeout connect timeout in ms
     */
    public void connect(final String host, final int port, final int timeout) {
        connect(new Opener() {
            @Override
            public Connection open() throws IOException {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(host, port), timeout);
                } catch (IOException e) {
                    socket.close();
                    throw e;
                }
                return new StreamConnection(host, socket, socket.getInputStream(), socket.getOutputStream());
            }
        });
    }

    /**
     * Connects to a USB printer; the app needs the permission for it.
     * @param usbDevice USB device
     */
    public void connect(final UsbDevice usbDevice) {
        connect(new Opener() {
            @Override
            public Connection open() throws IOException {
                return openUsbPrinter(usbDevice);
            }
        });
    }

    /**
     * Connects to the first attached USB printer.
     */
    public void connect() {
        Set<UsbDevice> printers = getUsbPrinters();

        connect(printers.isEmpty() ? null : printers.iterator().next());
    }

    public synchronized boolean isConnected() {
        return mConnection != null;
    }

    /**
     * Closes the connection once the writes made before have gone out.
     */
    public void disconnect() {
        final Connection connection;
        synchronized (this) {
            connection = mConnection;
            mConnection = null;
            mRequest++;
        }

        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                if (connection != null) {
                    connection.close();
                }
                sendState(BixolonLabelPrinter.STATE_NONE);
            }
        });
    }

    /**
     * Writes to the printer; nothing is sent while not connected.
     * @param buffer bytes to send
     */
    public void write(final byte[] buffer) {
        final Connection connection;
        synchronized (this) {
            connection = mConnection;
        }
        if (connection == null) {
            return;
        }

        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    connection.write(buffer);
                } catch (IOException e) {
                    connectionLost(connection);
                }
            }
        });
    }

    /**
     * Writes a string in the platform default charset.
     * @param string string to send
     */
    public void write(String string) {
        write(string.getBytes());
    }

    private void connect(final Opener opener) {
        final Connection old;
        final int request;
        synchronized (this) {
            old = mConnection;
            mConnection = null;
            request = ++mRequest;
        }

        sendState(BixolonLabelPrinter.STATE_CONNECTING);

        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                if (old != null) {
                    old.close();
                }

                Connection connection;
                try {
                    connection = opener.open();
                } catch (IOException | RuntimeException e) {
                    sendToast("Unable to connect device: " + e.getMessage());
                    sendState(BixolonLabelPrinter.STATE_NONE);
                    return;
                }

                synchronized (ConnectivityManager.this) {
                    if (request != mRequest) {
                        // disconnected or connected elsewhere meanwhile
                        connection.close();
                        return;
                    }
                    mConnection = connection;
                }

                read(connection);

                sendString(BixolonLabelPrinter.MESSAGE_DEVICE_NAME, BixolonLabelPrinter.DEVICE_NAME, connection.mName);

                sendState(BixolonLabelPrinter.STATE_CONNECTED);
            }
        });
    }

    /**
     * Sends each read as MESSAGE_READ until the connection ends.
     */
    private void read(final Connection connection) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[1024];
                try {
                    int length;
                    while ((length = connection.read(buffer)) > 0) {
                        synchronized (ConnectivityManager.this) {
                            if (mConnection != connection) {
                                return;
                            }
                        }
                        mHandler.obtainMessage(BixolonLabelPrinter.MESSAGE_READ, length, -1, Arrays.copyOf(buffer, length)).sendToTarget();
                    }
                } catch (IOException e) {
                    // the connection ended
                }
                connectionLost(connection);
            }
        }).start();
    }

    private void connectionLost(Connection connection) {
        synchronized (this) {
            if (mConnection != connection) {
                return;
            }
            mConnection = null;
        }

        connection.close();
        sendToast("Device connection was lost");
        sendState(BixolonLabelPrinter.STATE_NONE);
    }

    private void sendState(int state) {
        mHandler.obtainMessage(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    private void sendToast(String toast) {
        sendString(BixolonLabelPrinter.MESSAGE_TOAST, BixolonLabelPrinter.TOAST, toast);
    }

    /**
     * Sends a message that carries one string in its bundle.
     */
    private void sendString(int what, String key, String value) {
        Message message = mHandler.obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    private UsbManager getUsbManager() {
        return (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
    }

    private Set<UsbDevice> getUsbPrinters() {
        Set<UsbDevice> printers = new HashSet<>();
        for (UsbDevice device : getUsbManager().getDeviceList().values()) {
            if (getPrinterInterface(device) != null) {
                printers.add(device);
            }
        }
        return printers;
    }

    private static UsbInterface getPrinterInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return device.getInterface(i);
            }
        }
        return null;
    }

    private Connection openUsbPrinter(UsbDevice device) throws IOException {
        if (device == null) {
            throw new IOException("No USB printer attached");
        }

        UsbManager usbManager = getUsbManager();
        if (!usbManager.hasPermission(device)) {
            throw new IOException("No permission for the USB printer");
        }

        UsbInterface printer = getPrinterInterface(device);
        UsbEndpoint in = null;
        UsbEndpoint out = null;
        for (int i = 0; printer != null && i < printer.getEndpointCount(); i++) {
            UsbEndpoint endpoint = printer.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    in = endpoint;
                } else {
                    out = endpoint;
                }
            }
        }
        if (in == null || out == null) {
            throw new IOException("Not a USB printer");
        }

        UsbDeviceConnection connection = usbManager.openDevice(device);
        if (connection == null || !connection.claimInterface(printer, true)) {
            throw new IOException("Cannot open the USB printer");
        }
        return new UsbConnection(device.getDeviceName(), connection, printer, in, out);
    }

    private interface Opener {
        Connection open() throws IOException;
    }

    private abstract static class Connection {

        final String mName;

        Connection(String name) {
            mName = name;
        }

        /**
         * Waits for bytes from the printer.
         * @return number of bytes read, -1 once the connection has ended
         */
        abstract int read(byte[] buffer) throws IOException;

        abstract void write(byte[] buffer) throws IOException;

        abstract void close();
    }

    /**
     * A Bluetooth or TCP socket.
     */
    private static final class StreamConnection extends Connection {

        private final Closeable mSocket;
        private final InputStream mInput;
        private final OutputStream mOutput;

        StreamConnection(String name, Closeable socket, InputStream input, OutputStream output) {
            super(name);
            mSocket = socket;
            mInput = input;
            mOutput = output;
        }

        @Override
        int read(byte[] buffer) throws IOException {
            return mInput.read(buffer);
        }

        @Override
        void write(byte[] buffer) throws IOException {
            mOutput.write(buffer);
            mOutput.flush();
        }

        @Override
        void close() {
            try {
                mSocket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /**
     * The bulk endpoints of a USB printer interface.
     */
    private static final class UsbConnection extends Connection {

        private final UsbDeviceConnection mConnection;
        private final UsbInterface mInterface;
        private final UsbEndpoint mIn;
        private final UsbEndpoint mOut;
        private volatile boolean mClosed;

        UsbConnection(String name, UsbDeviceConnection connection, UsbInterface printer, UsbEndpoint in, UsbEndpoint out) {
            super(name);
            mConnection = connection;
            mInterface = printer;
            mIn = in;
            mOut = out;
        }

        @Override
        int read(byte[] buffer) {
            while (!mClosed) {
                // a negative result means nothing came within the timeout
                int length = mConnection.bulkTransfer(mIn, buffer, buffer.length, USB_READ_TIMEOUT);
                if (length > 0) {
                    return length;
                }
            }
            return -1;
        }

        @Override
        void write(byte[] buffer) throws IOException {
            for (int offset = 0; offset < buffer.length; offset += USB_MAX_TRANSFER) {
                byte[] part = Arrays.copyOfRange(buffer, offset, Math.min(buffer.length, offset + USB_MAX_TRANSFER));
                if (mConnection.bulkTransfer(mOut, part, part.length, USB_WRITE_TIMEOUT) < 0) {
                    throw new IOException("USB write failed");
                }
            }
        }

        @Override
        void close() {
            mClosed = true;
            mConnection.releaseInterface(mInterface);
            mConnection.close();
        }
    }
}
