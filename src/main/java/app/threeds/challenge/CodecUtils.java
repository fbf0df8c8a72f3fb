/*
 * Static helpers for decoding Base64 into UTF-8 text, checking for empty strings through
 * TextUtils, and lowercase hex encoding of bytes.
 */
package app.threeds.challenge;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class CodecUtils {
    /**
     * Decodes a base64 string into a UTF-8 string.
     */
    public static String decodeBase64(String encodedStr, int flags) {
        if (encodedStr == null) {
            throw new IllegalArgumentException("encodedStr should not be null");
        }
        byte[] data;

        // Base64.decode throws IllegalArgumentException on malformed input; every Java platform
        // must support UTF-8, so the catch below is not expected to run.
        data = Base64.decode(encodedStr, flags);
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Behaves the same as {@link CodecUtils#decodeBase64(String, int)} with the
     * {@link Base64#NO_WRAP} and {@link Base64#URL_SAFE} flags.
     */
    public static String decodeBase64Default(String encodedStr) {
        return decodeBase64(encodedStr, Base64.NO_WRAP | Base64.URL_SAFE);

    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static String toHex(byte[] data) {
        final int len = data.length;
        final StringBuilder result = new StringBuilder(2 * len);
        for (int i = 0; i < len; i++) {
            // Masking after the shift keeps negative bytes right: byte -81 (0xAF) shifts to -6,
            // the mask gives 10, printed "a", and the low nibble 15 gives "f", so the result is
            // "af"; each byte yields exactly two characters.
            result.append(Integer.toHexString((data[i] >> 4) & 0x0f));
            result.append(Integer.toHexString(data[i] & 0x0f));
        }
        return result.toString();
    }
}
