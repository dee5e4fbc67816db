/*
 * Percent-encodes a string as UTF-8, with lower-case hex digits. Letters, digits, the marks
 * _-!.~'()* and any characters in the optional exception string are left as they are.
 */
package renterix.me.player.util;

import java.io.UnsupportedEncodingException;

public final class UrlEncoder {
  private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

  public static String encodeUrl(String s) {
    return encodeUrlExcept(s, null);
  }

  /**
   * Alternates runs: a run of unreserved characters is copied as it is, and the next run of other
   * characters is encoded byte by byte. Example: "a b" gives "a%20b". Null gives null, and a
   * string with nothing to escape comes back as the same object.
   */
  public static String encodeUrlExcept(String s, String except) {
    if (s == null) return null;

    int length = s.length();
    StringBuilder sb = null;
    for (int i = 0; i < length; ) {
      int start = i;
      while (i < length && isUnreserved(s.charAt(i), except)) {
        i++;
      }

      if (i == length) {
        // nothing to escape
        if (start == 0) return s;
        sb.append(s, start, length);
        return sb.toString();
      } // if

      if (sb == null) { sb = new StringBuilder(); }

      if (i > start) { sb.append(s, start, i); }

      start = i;
      while (i < length && !isUnreserved(s.charAt(i), except)) {
        i++;
      }

      // Encoding a whole run at once keeps surrogate pairs together, so a character outside the
      // BMP becomes its four UTF-8 bytes.
      String unreserved = s.substring(start, i);
      try {
        byte[] utf8 = unreserved.getBytes("UTF-8");
        for (byte b : utf8) {
          sb.append('%');
          // Masking before shifting keeps negative bytes in the index range 0 to 15; for example
          // "é" becomes "%c3%a9".
          sb.append(HEX_DIGITS[(b & 0xf0) >> 4]);
          sb.append(HEX_DIGITS[b & 0xf]);
        } // for
      } catch (UnsupportedEncodingException unused) { throw new AssertionError(unused); }
    } // i

    return (sb == null) ? s : sb.toString();
  }

  private static boolean isUnreserved(char c, String except) {
    return (c >= 'A' && c <= 'Z') ||
        (c >= 'a' && c <= 'z') ||
        (c >= '0' && c <= '9') ||
        ("_-!.~'()*".indexOf(c) != -1) ||
        ((except != null) && (except.indexOf(c) != -1));
  }
}
