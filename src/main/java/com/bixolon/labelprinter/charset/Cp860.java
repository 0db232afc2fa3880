package com.bixolon.labelprinter.charset;

/**
 * Code page 860 (Portuguese), handed on to the platform's IBM860.
 *
 */
public class Cp860 extends PlatformCharset {

    public Cp860() {
        super("Cp860", "IBM860");
    }
}
