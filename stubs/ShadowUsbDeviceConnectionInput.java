/*
 * Stand-in for a USB printer's bulk IN endpoint, which Robolectric's UsbDeviceConnection does not
 * have (it sends every bulk transfer out): a shadow that answers a transfer on an IN endpoint with
 * the bytes a test feeds it, up to the length asked, or -1 when none came within the timeout. OUT
 * transfers are left to Robolectric (getOutgoingDataStream).
 */
package com.bixolon.labelprinter.stubs;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.util.ArrayDeque;

@Implements(UsbDeviceConnection.class)
public class ShadowUsbDeviceConnectionInput extends ShadowUsbDeviceConnection {

    private static volatile ShadowUsbDeviceConnectionInput sLastClaimed;

    private final ArrayDeque<Byte> mIncoming = new ArrayDeque<>();

    /**
     * @return the connection whose interface was claimed last, null before any
     */
    public static ShadowUsbDeviceConnectionInput lastClaimed() {
        return sLastClaimed;
    }

    /**
     * Gives the next IN transfers these bytes, as the printer would send them.
     */
    public synchronized void feed(byte[] data) {
        for (byte b : data) {
            mIncoming.add(b);
        }
        notifyAll();
    }

    @Implementation
    @Override
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        boolean claimed = super.claimInterface(intf, force);
        sLastClaimed = this;
        return claimed;
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        if (endpoint.getDirection() != UsbConstants.USB_DIR_IN) {
            return super.bulkTransfer(endpoint, buffer, length, timeout);
        }

        synchronized (this) {
            long deadline = System.currentTimeMillis() + timeout;
            while (mIncoming.isEmpty()) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return -1;
                }
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    return -1;
                }
            }
            int count = 0;
            while (count < length && !mIncoming.isEmpty()) {
                buffer[count++] = mIncoming.poll();
            }
            return count;
        }
    }
}
