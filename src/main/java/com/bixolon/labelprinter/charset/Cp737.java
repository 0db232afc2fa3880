package com.bixolon.labelprinter.charset;

/**
 * Code page 737 (Greek), handed on to the platform's IBM737.
 *
 */
public class Cp737 extends PlatformCharset {

    public Cp737() {
        super("Cp737", "IBM737");
    }
}
