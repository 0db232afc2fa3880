package com.bixolon.labelprinter.charset;

/**
 * Code page 863 (Canadian French), handed on to the platform's IBM863.
 *
 */
public class Cp863 extends PlatformCharset {

    public Cp863() {
        super("Cp863", "IBM863");
    }
}
