package com.bixolon.labelprinter.charset;

/**
 * Code page 864 (Arabic), handed on to the platform's IBM864.
 *
 */
public class Cp864 extends PlatformCharset {

    public Cp864() {
        super("Cp864", "IBM864");
    }
}
