/*
 * Canonicalises typed text on a char-array copy, so the caller's string is left as it was.
 */
package com.calbevex.assistivetouch.pink.util;

public final class TextUtil {

    private TextUtil() {
    }

    /**
     * Full-width letters, digits and the ideographic space turn into their ASCII forms, the
     * no-break space into a space, and the result is trimmed; null gives "".
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c == '\u3000' || c == '\u00a0') {
                chars[i] = ' ';
            } else if (c >= '\uFF01' && c <= '\uFF5E') {
                // The full-width block U+FF01..U+FF5E lies 0xFEE0 above ASCII 0x21..0x7E: 'Ａ'
                // U+FF21 becomes U+0041 'A', and '１' becomes '1'.
                chars[i] = (char) (c - 0xFEE0);
            }
        }
        return new String(chars).trim();
    }
}
