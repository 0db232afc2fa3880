package com.bixolon.labelprinter.charset;

/**
 * Code page 857 (Turkish), handed on to the platform's IBM857.
 *
 */
public class Cp857 extends PlatformCharset {

    public Cp857() {
        super("Cp857", "IBM857");
    }
}
