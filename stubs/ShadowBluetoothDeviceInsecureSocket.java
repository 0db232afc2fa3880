/*
 * Stand-in for the Bluetooth device's insecure RFCOMM socket, which Robolectric does not give: a
 * shadow that hands out for the insecure call the same stand-in socket as for the secure one
 * (ShadowBluetoothSocket, whose streams a test feeds and reads).
 */
package com.bixolon.labelprinter.stubs;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.UUID;

@Implements(BluetoothDevice.class)
public class ShadowBluetoothDeviceInsecureSocket extends ShadowBluetoothDevice {

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        return createRfcommSocketToServiceRecord(uuid);
    }
}
