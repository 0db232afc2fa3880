package com.bixolon.labelprinter.charset;

/**
 * Code page 437 (USA), handed on to the platform's IBM437.
 *
 */
public class Cp437 extends PlatformCharset {

    public Cp437() {
        super("Cp437", "IBM437");
    }
}
