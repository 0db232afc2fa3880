package com.bixolon.labelprinter.charset;

/**
 * Code page 928 (Greek, ELOT 928), handed on to the platform's ISO-8859-7.
 *
 */
public class Cp928 extends PlatformCharset {

    public Cp928() {
        super("Cp928", "ISO-8859-7");
    }
}
