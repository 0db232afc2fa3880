/*
 * Base for the printer tests. Before each test it starts a PrinterStandIn server on a free local
 * port and builds the printer with a main-looper Handler that copies every message into a list.
 * After each test it disconnects the printer and closes the server. Tests call connect first, then
 * read results through await, which pumps the main looper and consumes the list. expectSent
 * compares the bytes the server received since a mark that moves forward after each check.
 */
package com.bixolon.labelprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bixolon.labelprinter.stubs.PrinterStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A BixolonLabelPrinter as an app makes it, with a Handler of the app's own that records what it
 * gets, and the printer stand-in on this machine.
 */
public abstract class PrinterTestSupport {

    /**
     * Integer.MIN_VALUE serves as the wildcard for arg1, a value that no expected message carries.
     */
    protected static final int ANY = Integer.MIN_VALUE;

    /**
     * Filled by the Handler while await idles the main looper, and emptied as await scans it.
     */
    protected final List<Message> messages = new ArrayList<>();
    protected BixolonLabelPrinter printer;
    protected PrinterStandIn standIn;
    /**
     * Offset into the server's received bytes up to which output has been checked. connect sets it
     * past the connection exchange and each expectSent moves it to the end.
     */
    private int mark;

    @Before
    public void createPrinter() throws IOException {
        // Port 0 lets the system choose a free port; tests read it back with getPort.
        standIn = startStandIn("SLP-D420", "127.0.0.1", 0);
        Handler app = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        printer = new BixolonLabelPrinter(RuntimeEnvironment.getApplication(), app, Looper.getMainLooper());
    }

    @After
    public void stopStandIn() throws IOException {
        printer.disconnect();
        standIn.close();
    }

    protected static PrinterStandIn startStandIn(String model, String address, int port) throws IOException {
        // The server's log goes to a null stream, so the tests print nothing.
        return new PrinterStandIn(port, model, address, new PrintStream(OutputStream.nullOutputStream()));
    }

    /** Connects to the stand-in and waits until the model is known. */
    protected void connect() {
        printer.connect("127.0.0.1", standIn.getPort(), 1000);
        await(BixolonLabelPrinter.MESSAGE_STATE_CHANGE, BixolonLabelPrinter.STATE_CONNECTED);
        // Bytes written while connecting are skipped by setting the mark here.
        mark = standIn.received().length;
    }

    /**
     * Waits for the first message with that what and arg1 (ANY for any) and drops it and all the
     * messages before it.
     */
    protected Message await(int what, int arg1) {
        // Each pass idles the looper, then walks the list from the oldest message and removes
        // every message it looks at. Unmatched earlier messages are therefore lost to later
        // awaits. The call fails after 10 s.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
                Message message = it.next();
                it.remove();
                if (message.what == what && (arg1 == ANY || message.arg1 == arg1)) {
                    return message;
                }
            }
            if (System.currentTimeMillis() > deadline) {
                fail("no message " + what + "/" + arg1);
            }
            sleep(10);
        }
    }

    /** Asserts that exactly these bytes reach the printer next. */
    protected void expectSent(byte[] expected) {
        long deadline = System.currentTimeMillis() + 10000;
        byte[] received;
        // Waits until at least the expected count has arrived past the mark, or 10 s pass. The
        // extra 50 ms then catches bytes beyond the expected ones, so surplus output fails this
        // assertion instead of spilling into the next check.
        while ((received = standIn.received()).length < mark + expected.length && System.currentTimeMillis() < deadline) {
            sleep(10);
        }
        sleep(50);
        received = standIn.received();
        assertArrayEquals(expected, Arrays.copyOfRange(received, mark, received.length));
        mark = received.length;
    }

    protected void expectSent(String expected) {
        expectSent(bytes(expected));
    }

    /** Reads n bytes that the library writes to a stand-in stream, running the main looper meanwhile. */
    protected static String read(InputStream in, int n) throws IOException {
        long deadline = System.currentTimeMillis() + 10000;
        // Polls available() until n bytes are ready or 10 s pass. On timeout it reads only what is
        // there, so the string can be shorter than n.
        while (in.available() < n && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        byte[] data = new byte[Math.min(n, in.available())];
        in.read(data);
        return new String(data, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    protected static byte[] bytes(String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    protected static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
