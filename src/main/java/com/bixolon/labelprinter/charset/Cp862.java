package com.bixolon.labelprinter.charset;

/**
 * Code page 862 (Hebrew), handed on to the platform's IBM862.
 *
 */
public class Cp862 extends PlatformCharset {

    public Cp862() {
        super("Cp862", "IBM862");
    }
}
