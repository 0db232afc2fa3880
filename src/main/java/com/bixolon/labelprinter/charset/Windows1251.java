package com.bixolon.labelprinter.charset;

/**
 * Windows code page 1251 (Cyrillic), handed on to the platform's windows-1251.
 *
 */
public class Windows1251 extends PlatformCharset {

    public Windows1251() {
        super("Windows1251", "windows-1251");
    }
}
