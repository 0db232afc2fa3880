package com.bixolon.labelprinter.charset;

/**
 * Windows code page 1253 (Greek), handed on to the platform's windows-1253.
 *
 */
public class Windows1253 extends PlatformCharset {

    public Windows1253() {
        super("Windows1253", "windows-1253");
    }
}
