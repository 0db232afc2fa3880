package com.bixolon.labelprinter.charset;

/**
 * Code page 775 (Baltic), handed on to the platform's IBM775.
 *
 */
public class Cp775 extends PlatformCharset {

    public Cp775() {
        super("Cp775", "IBM775");
    }
}
