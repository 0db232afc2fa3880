package com.bixolon.labelprinter.charset;

/**
 * Windows code page 1250 (Latin 2), handed on to the platform's windows-1250.
 *
 */
public class Windows1250 extends PlatformCharset {

    public Windows1250() {
        super("Windows1250", "windows-1250");
    }
}
