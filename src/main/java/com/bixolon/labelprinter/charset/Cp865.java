package com.bixolon.labelprinter.charset;

/**
 * Code page 865 (Nordic), handed on to the platform's IBM865.
 *
 */
public class Cp865 extends PlatformCharset {

    public Cp865() {
        super("Cp865", "IBM865");
    }
}
