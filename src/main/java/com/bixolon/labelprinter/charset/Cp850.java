package com.bixolon.labelprinter.charset;

/**
 * Code page 850 (Latin 1), handed on to the platform's IBM850.
 *
 */
public class Cp850 extends PlatformCharset {

    public Cp850() {
        super("Cp850", "IBM850");
    }
}
