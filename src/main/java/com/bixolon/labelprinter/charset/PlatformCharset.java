package com.bixolon.labelprinter.charset;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/**
 * A printer code page whose encoding and decoding are handed on to the platform's charset of the
 * same page.
 *
 */
abstract class PlatformCharset extends Charset {

    private final Charset mPlatformCharset;

    /**
     * @param name name of the printer code page
     * @param platformName name of the platform charset that does the work
     */
    PlatformCharset(String name, String platformName) {
        super(name, null);

        mPlatformCharset = Charset.forName(platformName);
    }

    @Override
    public boolean contains(Charset charset) {
        return mPlatformCharset.contains(charset);
    }

    @Override
    public CharsetDecoder newDecoder() {
        return mPlatformCharset.newDecoder();
    }

    @Override
    public CharsetEncoder newEncoder() {
        return mPlatformCharset.newEncoder();
    }
}
