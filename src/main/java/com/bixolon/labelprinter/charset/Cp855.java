package com.bixolon.labelprinter.charset;

/**
 * Code page 855 (Cyrillic), handed on to the platform's IBM855.
 *
 */
public class Cp855 extends PlatformCharset {

    public Cp855() {
        super("Cp855", "IBM855");
    }
}
