package com.dorbedor.app.view.pinyinsort;

import java.nio.charset.Charset;

/**
 * Pinyin for sorting and searching by name: each common Chinese character (GB2312 level 1, which
 * is ordered by pinyin) becomes the lower-case initial of its pinyin, found from its GB2312 code;
 * letters stay (lower case); other Chinese characters become "#"; anything else stays.
 */
public class CharacterParser {

    private static final int[] CODES = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119,
            49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689,
            54481, 55290};
    private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
    private static final Charset GBK = Charset.forName("GBK");
    private static CharacterParser instance;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            sb.append(initial(text.charAt(i)));
        }
        return sb.toString();
    }

    private char initial(char c) {
        if (c < 128) {
            return Character.toLowerCase(c);
        }
        if (c < 0x4E00 || c > 0x9FA5) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GBK);
        if (bytes.length != 2) {
            return '#';
        }
        int code = (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= CODES[i] && code < CODES[i + 1]) {
                return INITIALS[i];
            }
        }
        return '#';
    }
}
