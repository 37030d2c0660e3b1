/*
 * Decodes standard Base64 text to bytes, skipping spaces, tabs, CR and LF, and returns null
 * instead of throwing on input it rejects. A static decode table maps each ASCII code to its 6-bit
 * value or to 0xFF, and a matching encode table maps values back to characters. decode compacts
 * out whitespace, checks the length, decodes every full group of four, then handles the last group
 * apart because only it may end in '=' padding.
 */
package com.dorbedor.loss.support;

public class Base64Codec {

    /**
     * Indexed by char code; isValidBase64Char checks a code is below 128 before any lookup.
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    private static final char[] ENCODE_TABLE = new char[64];

    // Static initializer for decoding table
    static {
        // Fill entire table with 0xFF, which indicates invalid Base64 characters.
        for (int i = 0; i < 128; i++) {
            // Valid entries are 0..63, so the 0xFF marker can never be mistaken for a real value.
            DECODE_TABLE[i] = (byte) 0xFF;
        }

        // Fill in applicable values.
        for (int i = 'Z'; i >= 'A'; i--) {
            // This gives A-Z 0..25, a-z 26..51, 0-9 52..61, then + 62 and / 63.
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;
    }

    // Static initializer for encoding table.
    static {
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 0, j = 26; i <= 25; i++, j++) {
            ENCODE_TABLE[j] = (char) ('a' + i);
        }
        for (int i = 0, j = 52; i <= 9; i++, j++) {
            ENCODE_TABLE[j] = (char) ('0' + i);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    // Compacts non-whitespace characters to the front of the array and returns their count
    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }

        // Count characters that aren't whitespace
        int newSize = 0;
        int len = data.length;
        // The write index never passes the read index, so the in-place copy loses nothing; slots
        // past the returned count keep stale chars.
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }

    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    /**
     * Decodes a Base64-encoded <code>String</code> to a <code>byte[]</code>.
     */
    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }

        char[] chars = s.toCharArray();
        int sLen = removeWhitespace(chars);

        // For example 6 chars give null, while 8 chars give two groups.
        if ((sLen % 4) != 0) {
            // String length must be a multiple of four.
            return null;
        }

        int numGroups = sLen / 4;
        // An empty or all-whitespace string decodes to an empty array.
        if (numGroups == 0) {
            return new byte[0];
        }
        // Sized for three bytes per group; padding makes the real result shorter, handled by
        // copying below.
        byte[] bytes = new byte[numGroups * 3];
        int i = 0;
        int b1, b2, b3, b4;
        int sIx = 0, dIx = 0;
        // Every group but the last needs four alphabet chars; '=' is not in the table, so early
        // padding gives null.
        for (i = 0; i < numGroups - 1; i++) {
            char c1 = chars[sIx++];
            char c2 = chars[sIx++];
            char c3 = chars[sIx++];
            char c4 = chars[sIx++];
            if (!isValidBase64Char(c1)) {
                return null;
            }
            if (!isValidBase64Char(c2)) {
                return null;
            }
            if (!isValidBase64Char(c3)) {
                return null;
            }
            if (!isValidBase64Char(c4)) {
                return null;
            }
            b1 = DECODE_TABLE[c1];
            b2 = DECODE_TABLE[c2];
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];
            // Four 6-bit values form 24 bits split into three bytes; each byte cast keeps only the
            // low 8 bits.
            bytes[dIx++] = (byte) ((b1 << 2) | (b2 >> 4));
            bytes[dIx++] = (byte) ((((b2 & 0x0F) << 4) | ((b3 >> 2) & 0x0F)));
            bytes[dIx++] = (byte) ((b3 << 6) | b4);
        }
        // handle last group, may have padding:
        // xx== --> c
        // xxx= --> cc
        // xxxx --> ccc
        char c1 = chars[sIx++];
        char c2 = chars[sIx++];
        char c3;
        char c4;
        if (!isValidBase64Char(c1)) {
            return null;
        }
        if (!isValidBase64Char(c2)) {
            return null;
        }
        b1 = DECODE_TABLE[c1];
        b2 = DECODE_TABLE[c2];
        c3 = chars[sIx++];
        c4 = chars[sIx++];
        // Which chars are padding decides how many bytes the last group yields.
        if (isValidBase64Char(c3) && isValidBase64Char(c4)) {
            // xxxx --> ccc
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];
            bytes[dIx++] = (byte) ((b1 << 2) | (b2 >> 4));
            bytes[dIx++] = (byte) ((((b2 & 0x0F) << 4) | ((b3 >> 2) & 0x0F)));
            bytes[dIx++] = (byte) ((b3 << 6) | b4);
            return bytes;
        } else if (isPadding(c3) && isPadding(c4)) {
            // xx== --> c
            if ((b2 & 0x0F) != 0) {
                // Only the top two bits of b2 reach the single output byte, so any set low bit is
                // rejected.
                return null;
            }
            byte[] result = new byte[i * 3 + 1];
            System.arraycopy(bytes, 0, result, 0, i * 3);
            result[dIx++] = (byte) ((b1 << 2) | (b2 >> 4));
            return result;
        } else if (!isPadding(c3) && isPadding(c4)) {
            // xxx= --> cc
            b3 = DECODE_TABLE[c3];
            // Only b3's top four bits reach the output, so its low two bits must be zero.
            if ((b3 & 0x03) != 0) {
                return null;
            }
            // Here i is numGroups - 1 and dIx is i * 3. Example "TWE=": T=19, W=22, E=4 give
            // (19<<2)|(22>>4)=77 and (6<<4)|(4>>2)=97, length 0*3+2=2.
            byte[] result = new byte[i * 3 + 2];
            System.arraycopy(bytes, 0, result, 0, i * 3);
            result[dIx++] = (byte) ((b1 << 2) | (b2 >> 4));
            result[dIx++] = (byte) ((((b2 & 0x0F) << 4) | ((b3 >> 2) & 0x0F)));
            return result;
        } else {
            // Any other mix, such as '=' followed by a letter, is rejected.
            return null;
        }
    }

    private static boolean isPadding(char octect) {
        return octect == '=';
    }

    private static boolean isValidBase64Char(char ch) {
        // Codes of 128 and above fail before indexing, keeping the lookup in bounds.
        return ch < 128 && DECODE_TABLE[ch] != (byte) 0xFF;
    }
}
