/*
 * Works one character at a time. Each character is tested against the Chinese range, and only
 * matches are run through a single ICU transliterator that is built lazily. The full pinyin, the
 * initials and the display name all build on that test. The transliterator is shared static state;
 * it is created and used only inside one synchronized method, so concurrent callers never touch it
 * at the same time.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.icu.text.Transliterator;

import java.util.regex.Pattern;

/**
 * Pinyin of app labels, for the app picker's sort letters and search: Chinese characters become
 * their toneless pinyin (ICU's Han-Latin transliteration), other characters stay.
 */
public final class PinyinUtil {

    /**
     * One character in U+4E00..U+9FA5; containsChinese uses find(), so a single such character
     * anywhere in the text is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4E00-\\u9FA5]");
    private static Transliterator transliterator;

    private PinyinUtil() {
    }

    private static synchronized String toPinyin(String text) {
        if (transliterator == null) {
            // Han-Latin gives pinyin with tone marks and Latin-ASCII then strips the marks, which
            // is why the output is toneless ASCII.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text);
    }

    public static boolean containsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    /** Each Chinese character's pinyin, run together: "微信" gives "weixin". */
    public static String getFullPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // Splits by UTF-16 unit, so a character outside the Basic plane becomes two
            // surrogates; neither matches the range, so both are appended unchanged and rejoin in
            // the output.
            String c = text.substring(i, i + 1);
            sb.append(containsChinese(c) ? toPinyin(c).trim() : c);
        }
        return sb.toString();
    }

    /** The first letter of each Chinese character's pinyin, other characters kept: "微信" gives "wx". */
    public static String getInitials(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            if (containsChinese(c)) {
                String pinyin = toPinyin(c).trim();
                // An empty transliteration adds nothing instead of failing on charAt(0).
                if (pinyin.length() > 0) {
                    sb.append(pinyin.charAt(0));
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The name with any Chinese characters written as pinyin. */
    public static String convertName(Context context, String name) {
        // null gives "", and text without Chinese comes back unchanged; the context argument is
        // not read.
        return containsChinese(name) ? getFullPinyin(name) : (name == null ? "" : name);
    }

    /** A search input without spaces and the apostrophes that separate pinyin syllables. */
    public static String toSearchKey(String input) {
        // For example "ｗｅｉ'ｘｉｎ " is normalized to "wei'xin", and dropping the apostrophe gives
        // "weixin".
        return TextUtil.normalize(input).replace(" ", "").replace("'", "");
    }
}
