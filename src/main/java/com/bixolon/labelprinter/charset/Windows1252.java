package com.bixolon.labelprinter.charset;

/**
 * Windows code page 1252 (Latin 1), handed on to the platform's windows-1252.
 *
 */
public class Windows1252 extends PlatformCharset {

    public Windows1252() {
        super("Windows1252", "windows-1252");
    }
}
