package com.bixolon.labelprinter.utility;

/**
 * printer command constants
 *
 */
public final class Command {

    /**
     * Ends every command sent to the printer; ServiceManager sizes its buffers for these two bytes.
     */
    public static final String TERMINATER = "\r\n";
}
