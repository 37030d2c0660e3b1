/*
 * Fills the lookup tables once in a static initializer. encode then converts input three bytes at
 * a time into four table characters, and pads a trailing one or two bytes with '='.
 */
package com.telrirex.work.util;

// Encodes a byte array into a Base64 string.
public final class Base64Encoder {
  private static final char[] ENCODE_TABLE = new char[64];
  private static final byte[] DECODE_TABLE = new byte[128];

  static {
    // Unlisted codes in DECODE_TABLE hold 0xFF. ENCODE_TABLE holds A–Z, a–z, 0–9, '+' and '/' at
    // indexes 0 to 63.
    for (int i = 0; i < DECODE_TABLE.length; i++) {
      DECODE_TABLE[i] = (byte) 0xFF;
    }
    for (int i = 'Z'; i >= 'A'; i--) {
      DECODE_TABLE[i] = (byte) (i - 'A');
    }
    for (int i = 'z'; i >= 'a'; i--) {
      DECODE_TABLE[i] = (byte) (i - 'a' + 26);
    }
    for (int i = '9'; i >= '0'; i--) {
      DECODE_TABLE[i] = (byte) (i - '0' + 52);
    }
    DECODE_TABLE['+'] = 62;
    DECODE_TABLE['/'] = 63;
    for (int i = 0; i <= 25; i++) {
      ENCODE_TABLE[i] = (char) ('A' + i);
    }
    for (int i = 26, j = 0; i <= 51; i++, j++) {
      ENCODE_TABLE[i] = (char) ('a' + j);
    }
    for (int i = 52, j = 0; i <= 61; i++, j++) {
      ENCODE_TABLE[i] = (char) ('0' + j);
    }
    ENCODE_TABLE[62] = '+';
    ENCODE_TABLE[63] = '/';
  }

  public static String encode(byte[] data) {
    // Null input returns null, and empty input returns an empty string.
    if (data == null) {
      return null;
    }
    int numberBits = data.length * 8;
    if (numberBits == 0) {
      return "";
    }

    int lastBits = numberBits % 24;
    int numberTriplets = numberBits / 24;
    // Allocates four characters for each started three-byte group. For example, 5 bytes give
    // numberBits 40, numberTriplets 1 and lastBits 16, so 8 characters are allocated.
    char result[] = new char[(lastBits != 0 ? numberTriplets + 1 : numberTriplets) * 4];

    int dataIndex = 0;
    byte first = 0;
    int di = 0;
    // Convert numberTriplets bytes to base64-digits
    for (int i = 0; i < numberTriplets; i++) {
      first = data[dataIndex++];
      byte second = data[dataIndex++];
      byte third = data[dataIndex++];
      byte low4 = (byte) (second & 0xf);
      byte low2 = (byte) (first & 3);
      // Java's shift sign-extends a negative byte, and the XOR clears those extended bits. For
      // example, first = -128 gives 32, the unsigned top six bits of 0x80; the same applies to the
      // top four bits of second and the top two of third.
      byte val1 = (byte) ((first & ~0x7f) == 0 ? first >> 2 : first >> 2 ^ 0xc0);
      byte val2 = (byte) ((second & ~0x7f) == 0 ? second >> 4 : second >> 4 ^ 0xf0);
      byte val3 = (byte) ((third & ~0x7f) == 0 ? third >> 6 : third >> 6 ^ 0xfc);
      if (val1 < ENCODE_TABLE.length) {
        result[di++] = ENCODE_TABLE[val1];
      }
      // The second character joins the low 2 bits of first with the top 4 of second. The third
      // joins the low 4 of second with the top 2 of third.
      result[di++] = ENCODE_TABLE[val2 | low2 << 4];
      result[di++] = ENCODE_TABLE[low4 << 2 | val3];
      result[di++] = ENCODE_TABLE[third & 0x3f]; // BYTE 4: low 6 bits
    }
    // Add padding characters to the end, if necessary
    if (lastBits == 8) {
      if (dataIndex < data.length) {
        first = data[dataIndex];
      }
      byte low2 = (byte) (first & 3);
      byte val1 = (byte) ((first & ~0x7f) == 0 ? first >> 2 : first >> 2 ^ 0xc0);
      if (val1 < ENCODE_TABLE.length) {
        result[di++] = ENCODE_TABLE[val1];
      }
      result[di++] = ENCODE_TABLE[low2 << 4];
      result[di] = '=';
      result[di + 1] = '=';
    } else if (lastBits == 16) {
      if (dataIndex < data.length) {
        first = data[dataIndex];
      }
      dataIndex++;
      byte second = data[dataIndex];
      byte low4 = (byte) (second & 0xf);
      byte low2 = (byte) (first & 3);
      byte val1 = (byte) ((first & ~0x7f) == 0 ? first >> 2 : first >> 2 ^ 0xc0);
      byte val2 = (byte) ((second & ~0x7f) == 0 ? second >> 4 : second >> 4 ^ 0xf0);
      if (val1 < ENCODE_TABLE.length) {
        result[di++] = ENCODE_TABLE[val1];
      }
      result[di++] = ENCODE_TABLE[val2 | low2 << 4];
      result[di] = ENCODE_TABLE[low4 << 2];
      result[di + 1] = '=';
    }
    return new String(result);
  }
}
