package com.bixolon.labelprinter.charset;

/**
 * Code page 866 (Cyrillic), handed on to the platform's IBM866.
 *
 */
public class Cp866 extends PlatformCharset {

    public Cp866() {
        super("Cp866", "IBM866");
    }
}
