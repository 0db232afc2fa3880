package com.bixolon.labelprinter.charset;

/**
 * Code page 852 (Latin 2), handed on to the platform's IBM852.
 *
 */
public class Cp852 extends PlatformCharset {

    public Cp852() {
        super("Cp852", "IBM852");
    }
}
