/*
 * Converts between Java strings and NUL-terminated byte buffers from native code. Native code
 * measures where the C string ends, and Java decodes only the bytes before that point, with either
 * the platform default charset or a named one.
 */
package com.pelmezo.ktv.thunderjni.thunderapi;

import java.io.UnsupportedEncodingException;

public class TDStringHelper {
    private static native int TDGetCStringLength(byte[] c_string);

    private static native String TDGetVisibleUnicodeString(byte[] pC_string, int max_chars);

    public static String decodeCString(byte[] pC_string) {
        int nLength = TDGetCStringLength(pC_string);
        // The platform default charset is used, so output depends on the device's setting.
        return new String(pC_string, 0, nLength);
    }

    public static String decodeVisibleUnicode(byte[] pString, int nLength) {
        return TDGetVisibleUnicodeString(pString, nLength);
    }

    public static String decodeCStringWithCharset(byte[] pC_string, String charset) throws UnsupportedEncodingException{
        int nLength = TDGetCStringLength(pC_string);
        return new String(pC_string, 0, nLength,charset);
    }
    public static byte[] encodeGbk(String string) throws UnsupportedEncodingException{
        byte[] bytes = null;
        // A null string gives a null array rather than an exception.
        if(string != null){
           bytes = string.getBytes("GBK");
        }
        return bytes;
    }
}
