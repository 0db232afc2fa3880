/*
 * Stand-in for the label printer, a device that is not rebuilt here. It listens on TCP, prints each
 * command it receives as a line (bytes outside printable ASCII as \xNN) and answers the queries the
 * library makes: ^PI0 with its model name, ^PI2 with a firmware version line, ^cu with one status
 * byte and ^cp with two. Run alone: java stubs/PrinterStandIn.java [port] [model] [address]
 * (defaults 9100, SLP-D420, 127.0.0.1); tests start it in-process.
 */
package com.bixolon.labelprinter.stubs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrinterStandIn implements Closeable {

    private static final byte[] FIRMWARE_VERSION = "V1.00\r\n".getBytes(StandardCharsets.US_ASCII);

    private final ServerSocket mServer;
    private final String mModel;
    private final PrintStream mLog;
    private final ByteArrayOutputStream mReceived = new ByteArrayOutputStream();
    private final List<Socket> mClients = new CopyOnWriteArrayList<>();

    /**
     * Starts listening.
     * @param port TCP port, 0 for any free one
     * @param model model name that ^PI0 answers
     * @param address address to listen on
     * @param log where each received command is printed
     */
    public PrinterStandIn(int port, String model, String address, PrintStream log) throws IOException {
        mModel = model;
        mLog = log;
        mServer = new ServerSocket();
        mServer.bind(new InetSocketAddress(InetAddress.getByName(address), port));
        Thread acceptor = new Thread(this::accept, "printer stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    /**
     * @return every byte received so far, from all clients
     */
    public byte[] received() {
        synchronized (mReceived) {
            return mReceived.toByteArray();
        }
    }

    /**
     * Stops listening and closes every client connection.
     */
    @Override
    public void close() throws IOException {
        mServer.close();
        for (Socket client : mClients) {
            client.close();
        }
    }

    private void accept() {
        try {
            while (true) {
                Socket client = mServer.accept();
                mClients.add(client);
                Thread serve = new Thread(() -> serve(client), "printer stand-in client");
                serve.setDaemon(true);
                serve.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void serve(Socket client) {
        mLog.println("connected: " + client.getRemoteSocketAddress());
        StringBuilder line = new StringBuilder();
        boolean carriageReturn = false;
        byte[] buffer = new byte[4096];
        try (InputStream in = client.getInputStream(); OutputStream out = client.getOutputStream()) {
            int length;
            while ((length = in.read(buffer)) > 0) {
                synchronized (mReceived) {
                    mReceived.write(buffer, 0, length);
                }
                for (int i = 0; i < length; i++) {
                    int b = buffer[i] & 0xff;
                    if (carriageReturn && b == '\n') {
                        // "\r\n" ends a command
                        mLog.println(line);
                        answer(line.toString(), out);
                        line.setLength(0);
                        carriageReturn = false;
                        continue;
                    }
                    if (carriageReturn) {
                        line.append("\\x0D");
                    }
                    carriageReturn = b == '\r';
                    if (b >= 0x20 && b < 0x7f) {
                        line.append((char) b);
                    } else if (!carriageReturn) {
                        line.append(String.format("\\x%02X", b));
                    }
                }
            }
        } catch (IOException e) {
            // the client went away
        }
        mLog.println("disconnected: " + client.getRemoteSocketAddress());
    }

    private void answer(String command, OutputStream out) throws IOException {
        switch (command) {
            case "^PI0":
                out.write((mModel + "\r\n").getBytes(StandardCharsets.US_ASCII));
                break;
            case "^PI2":
                out.write(FIRMWARE_VERSION);
                break;
            case "^cu":
                // status normal
                out.write(new byte[] { 0x00 });
                break;
            case "^cp":
                out.write(new byte[] { 0x00, 0x00 });
                break;
            default:
                return;
        }
        out.flush();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
        String model = args.length > 1 ? args[1] : "SLP-D420";
        String address = args.length > 2 ? args[2] : "127.0.0.1";
        PrinterStandIn printer = new PrinterStandIn(port, model, address, System.out);
        System.out.println("printer stand-in " + model + " listening on " + address + ":" + printer.getPort());
        // serve until the process is stopped
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            printer.close();
        }
    }
}
