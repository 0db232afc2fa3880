/*
 * Converts between Java strings and printer byte encodings, keyed by an integer code-page property
 * value. The one-argument getBytes maps values 0–22 to single-byte tables. It picks a double-byte
 * encoding from the default locale for any other value. The two-argument getBytes uses the same
 * 0–22 table when the external code page is 0, and a fixed double-byte encoding for external
 * values 1 to 3. getStrings decodes bytes with the same 0–22 table. No state is kept, and the
 * numbered branches build a new charset object on every call.
 */
package com.bixolon.labelprinter.property;

import com.bixolon.labelprinter.charset.Cp437;
import com.bixolon.labelprinter.charset.Cp737;
import com.bixolon.labelprinter.charset.Cp775;
import com.bixolon.labelprinter.charset.Cp850;
import com.bixolon.labelprinter.charset.Cp852;
import com.bixolon.labelprinter.charset.Cp855;
import com.bixolon.labelprinter.charset.Cp857;
import com.bixolon.labelprinter.charset.Cp858;
import com.bixolon.labelprinter.charset.Cp860;
import com.bixolon.labelprinter.charset.Cp862;
import com.bixolon.labelprinter.charset.Cp863;
import com.bixolon.labelprinter.charset.Cp864;
import com.bixolon.labelprinter.charset.Cp865;
import com.bixolon.labelprinter.charset.Cp865AndWindows1252;
import com.bixolon.labelprinter.charset.Cp866;
import com.bixolon.labelprinter.charset.Cp928;
import com.bixolon.labelprinter.charset.Windows1250;
import com.bixolon.labelprinter.charset.Windows1251;
import com.bixolon.labelprinter.charset.Windows1252;
import com.bixolon.labelprinter.charset.Windows1253;
import com.bixolon.labelprinter.charset.Windows1254;
import com.bixolon.labelprinter.charset.Windows1255;
import com.bixolon.labelprinter.charset.Windows1257;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * class with static methods for printer code pages
 *
 */
public final class CodePageManager {

    /**
     * The four double-byte font codes occupy the consecutive byte values 124 to 127, the top of
     * the positive byte range.
     */
    public static final byte DOUBLE_BYTE_FONT_KOREAN = 124;

    public static final byte DOUBLE_BYTE_FONT_CHINESE_BIG5 = 125;

    public static final byte DOUBLE_BYTE_FONT_CHINESE_GB2312 = 126;

    public static final byte DOUBLE_BYTE_FONT_JAPANESE = 127;

    /**
     * gets string as byte array from code page
     * @param string string
     * @param codePage code page property value
     * @return string as byte array
     */
    public static byte[] getBytes(String string, int codePage) {
        // Values 0–22 map to the same tables, in the same order, as in the other getBytes overload
        // and in getStrings, so a change to one mapping has to be made in all three switches; for
        // example, 6 selects Windows1252 in each.
        switch (codePage) {
            case 0:
                return string.getBytes(new Cp437());

            case 1:
                return string.getBytes(new Cp850());

            case 2:
                return string.getBytes(new Cp852());

            case 3:
                return string.getBytes(new Cp860());

            case 4:
                return string.getBytes(new Cp863());

            case 5:
                return string.getBytes(new Cp865());

            case 6:
                return string.getBytes(new Windows1252());

            case 7:
                // Value 7 uses a single combined table for Cp865 and Windows-1252 rather than
                // choosing one of them.
                return string.getBytes(new Cp865AndWindows1252());

            case 8:
                return string.getBytes(new Cp857());

            case 9:
                return string.getBytes(new Cp737());

            case 10:
                return string.getBytes(new Windows1250());

            case 11:
                return string.getBytes(new Windows1253());

            case 12:
                return string.getBytes(new Windows1254());

            case 13:
                return string.getBytes(new Cp855());

            case 14:
                return string.getBytes(new Cp862());

            case 15:
                return string.getBytes(new Cp866());

            case 16:
                return string.getBytes(new Windows1251());

            case 17:
                return string.getBytes(new Windows1255());

            case 18:
                return string.getBytes(new Cp928());

            case 19:
                return string.getBytes(new Cp864());

            case 20:
                return string.getBytes(new Cp775());

            case 21:
                return string.getBytes(new Windows1257());

            case 22:
                return string.getBytes(new Cp858());

            // Any value outside 0–22 lands here, negatives included, such as the -1 that
            // ServiceManager.disconnect stores as its code page.
            default: {
                Locale locale = Locale.getDefault();

                String language = locale.getLanguage();
                String country = locale.getCountry();

                try {
                    // Only the language and country of the default locale decide the encoding.
                    // Korean gives EUC_KR and Japanese gives SHIFT_JIS. Chinese gives EUC_CN for
                    // country CN and GB2312 for any other country, so zh_TW also gets GB2312.
                    // Every other language gets the platform default charset.
                    if (language.equals(new Locale("ko").getLanguage())) {
                        return string.getBytes("EUC_KR");
                    } else if (language.equals(new Locale("ja").getLanguage())) {
                        return string.getBytes("SHIFT_JIS");
                    } else if (language.equals(new Locale("zh").getLanguage())) {
                        if (country.equals("CN")) {
                            return string.getBytes("EUC_CN");
                        }

                        return string.getBytes("GB2312");
                    } else {
                        return string.getBytes();
                    }
                } catch (UnsupportedEncodingException e) {
                    // If the runtime lacks the named encoding, the trace is printed and the
                    // platform default charset is used, so this method returns bytes instead of
                    // throwing.
                    e.printStackTrace();

                    return string.getBytes();
                }
            }
        }
    }

    /**
     * The external code page wins over the internal one. External 0 encodes with the single-byte
     * table chosen by the internal value, while 1, 2 and 3 ignore the internal value entirely. For
     * example, (5, 0) gives Cp865 bytes and (5, 1) gives EUC_KR bytes.
     */
    public static byte[] getBytes(String textString, int internalCodePage, int externalCodePage) {

        try {
            if (externalCodePage == 0) {
                switch (internalCodePage) {
                    case 0:
                        return textString.getBytes(new Cp437());

                    case 1:
                        return textString.getBytes(new Cp850());

                    case 2:
                        return textString.getBytes(new Cp852());

                    case 3:
                        return textString.getBytes(new Cp860());

                    case 4:
                        return textString.getBytes(new Cp863());

                    case 5:
                        return textString.getBytes(new Cp865());

                    case 6:
                        return textString.getBytes(new Windows1252());

                    case 7:
                        return textString.getBytes(new Cp865AndWindows1252());

                    case 8:
                        return textString.getBytes(new Cp857());

                    case 9:
                        return textString.getBytes(new Cp737());

                    case 10:
                        return textString.getBytes(new Windows1250());

                    case 11:
                        return textString.getBytes(new Windows1253());

                    case 12:
                        return textString.getBytes(new Windows1254());

                    case 13:
                        return textString.getBytes(new Cp855());

                    case 14:
                        return textString.getBytes(new Cp862());

                    case 15:
                        return textString.getBytes(new Cp866());

                    case 16:
                        return textString.getBytes(new Windows1251());

                    case 17:
                        return textString.getBytes(new Windows1255());

                    case 18:
                        return textString.getBytes(new Cp928());

                    case 19:
                        return textString.getBytes(new Cp864());

                    case 20:
                        return textString.getBytes(new Cp775());

                    case 21:
                        return textString.getBytes(new Windows1257());

                    case 22:
                        return textString.getBytes(new Cp858());

                    // With external page 0, an internal value outside 0–22 falls back to
                    // Windows1252, not to the locale-based choice of the one-argument overload.
                    default:
                        return textString.getBytes(new Windows1252());
                }
            } else if (externalCodePage == 1) {
                return textString.getBytes("EUC_KR");
            } else if (externalCodePage == 2) {
                // Here only the locale's country is tested, not its language: country CN gives
                // EUC_CN and every other country gives GB2312.
                if (Locale.getDefault().getCountry().equals("CN")) {
                    return textString.getBytes("EUC_CN");
                }
                return textString.getBytes("GB2312");
            } else if (externalCodePage == 3) {
                return textString.getBytes("SHIFT_JIS");
            }

        } catch (UnsupportedEncodingException e) {
            // A missing named encoding is reported and replaced by the platform default charset
            // instead of being propagated.
            e.printStackTrace();

            return textString.getBytes();
        }

        // Reached only when the external code page is not 0 to 3, for example 4 or -1, so callers
        // get null rather than bytes in that case.
        return null;
    }

    /**
     * gets string from code page
     * @param buffer byte array
     * @param codePage code page property value
     * @return string
     */
    public static String getStrings(byte[] buffer, int codePage) {
        // Values outside 0–22 decode as Cp437 here, whereas getBytes(String, int) falls back on a
        // locale-based encoding for those values.
        switch (codePage) {
            case 0:
                return new String(buffer, new Cp437());

            case 1:
                return new String(buffer, new Cp850());

            case 2:
                return new String(buffer, new Cp852());

            case 3:
                return new String(buffer, new Cp860());

            case 4:
                return new String(buffer, new Cp863());

            case 5:
                return new String(buffer, new Cp865());

            case 6:
                return new String(buffer, new Windows1252());

            case 7:
                return new String(buffer, new Cp865AndWindows1252());

            case 8:
                return new String(buffer, new Cp857());

            case 9:
                return new String(buffer, new Cp737());

            case 10:
                return new String(buffer, new Windows1250());

            case 11:
                return new String(buffer, new Windows1253());

            case 12:
                return new String(buffer, new Windows1254());

            case 13:
                return new String(buffer, new Cp855());

            case 14:
                return new String(buffer, new Cp862());

            case 15:
                return new String(buffer, new Cp866());

            case 16:
                return new String(buffer, new Windows1251());

            case 17:
                return new String(buffer, new Windows1255());

            case 18:
                return new String(buffer, new Cp928());

            case 19:
                return new String(buffer, new Cp864());

            case 20:
                return new String(buffer, new Cp775());

            case 21:
                return new String(buffer, new Windows1257());

            case 22:
                return new String(buffer, new Cp858());

            default:
                return new String(buffer, new Cp437());
        }
    }
}
